/*
 * Receives removed or changed transport contexts. CallbackAdapter.execute calls onItemRemoved with
 * count 1.
 */
package app.tasks2;

import com.google.android.datatransport.runtime.TransportContext;

public interface ItemListener {

    void onItemRemoved(TransportContext item, int count);

    void onItemChanged(TransportContext item, int index, boolean state);
}

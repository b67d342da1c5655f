/*
 * Click listener that ignores clicks; it holds no state, so the single shared INSTANCE is enough.
 */
package app.processvideo.tasks;

import android.view.View;

public final class ProcessClickListener implements View.OnClickListener {
    public static final ProcessClickListener INSTANCE = new ProcessClickListener();

    // Consumes the click without further action.
    @Override
    public final void onClick(View view) {
    }
}

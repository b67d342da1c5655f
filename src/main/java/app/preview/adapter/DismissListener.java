/*
 * Dismiss handler that tells the owning text-frame adapter its data changed whenever the dialog
 * closes, by any route.
 */
package app.preview.adapter;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final TextFrameAdapter owner;
    public DismissListener(TextFrameAdapter owner) {
        this.owner = owner;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.notifyDataSetChanged();
    }
}

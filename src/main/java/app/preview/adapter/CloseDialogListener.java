/*
 * Click handler that first tells the owning text-frame adapter its data changed and then dismisses
 * the dialog it was given.
 */
package app.preview.adapter;

import android.app.Dialog;
import android.view.View;

public final class CloseDialogListener implements View.OnClickListener {
    public final TextFrameAdapter owner;
    public final Dialog dialog;
    public CloseDialogListener(TextFrameAdapter owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        owner.notifyDataSetChanged();
        dialog.dismiss();
    }
}

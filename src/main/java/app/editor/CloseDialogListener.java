/*
 * Click handler that dismisses the dialog it was built with, whatever view was clicked.
 */
package app.editor;

import android.app.Dialog;
import android.view.View;

public final class CloseDialogListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    public CloseDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public final Dialog dialog;
}

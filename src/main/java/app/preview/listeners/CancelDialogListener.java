/*
 * Closes two dialogs on a click: the alert that fired the event and the dialog captured at
 * construction.
 */
package app.preview.listeners;

import android.app.Dialog;
import android.content.DialogInterface;

// Dialog cancel listener.
public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public final Dialog dialog;

    public CancelDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The parameter shadows the field, so this cancels the clicked alert and the next line
        // dismisses the stored dialog.
        dialog.cancel();
        this.dialog.dismiss();
    }
}

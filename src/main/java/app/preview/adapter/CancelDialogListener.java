package app.preview.adapter;

import android.content.DialogInterface;

/**
 * Closes the dialog without any other action.
 */
public final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        // cancel() rather than dismiss(), so any OnCancelListener on the dialog also runs.
        dialogInterface.cancel();
    }
}

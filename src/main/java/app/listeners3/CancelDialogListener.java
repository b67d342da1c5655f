/*
 * Cancels the dialog when the button this listener is attached to is clicked, whatever the button
 * index.
 */
package app.listeners3;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}

/*
 * Dialog button listener that cancels its dialog whichever button is pressed.
 */
package app.preview.adapter;

import android.content.DialogInterface;

public final class CancelDialogClick implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

/*
 * Negative-button handler for the video delete prompt; it only closes the dialog.
 */
package projectlist;

import android.content.DialogInterface;

public final class VideoCancelListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick (DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

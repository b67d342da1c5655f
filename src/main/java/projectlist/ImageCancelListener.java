/*
 * Negative-button handler for the project delete prompt; it only dismisses the dialog and leaves
 * the entry as it is.
 */
package projectlist;

import android.content.DialogInterface;

public final class ImageCancelListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(
            DialogInterface dialogInterface,
            int i) {
        dialogInterface.dismiss();
    }
}

/*
 * Closes its dialog on click. The watermark dialog attaches it to the save-now button, so choosing
 * to save keeps the watermark.
 */
package app.listeners4;

import android.app.Dialog;
import android.view.View;

public final class WatermarkDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public WatermarkDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}

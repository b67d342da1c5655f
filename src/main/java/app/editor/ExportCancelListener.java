/*
 * Cancels a running video export from its dialog. It stops the exporter, dismisses the dialog and
 * finishes the export activity, in that order.
 */
package app.editor;

import android.app.Dialog;
import android.view.View;

import com.jalvomex.photowithmusic.v2.VideoExportActivity;

public final class ExportCancelListener implements View.OnClickListener {
    public final VideoExportActivity activity;
    public final Dialog dialog;
    public ExportCancelListener(VideoExportActivity activity, Dialog dialog) { this.activity=activity; this.dialog=dialog; }
    @Override public void onClick(View v) {
        activity.exporter.cancel();
        dialog.dismiss();
        activity.finish();
    }
}

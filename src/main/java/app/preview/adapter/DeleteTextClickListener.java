/*
 * Builds and shows a confirmation dialog when its view is clicked. Only the positive button acts:
 * it removes the text frame at the stored index from the shared SlideshowState.seekItems list and
 * then asks the adapter to reload its text frames. The negative button has no listener of its own,
 * so it just closes the dialog and nothing changes.
 */
package app.preview.adapter;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.jalvomex.photowithmusic.R;

import app.callbacks.SlideshowState;

/**
 * Asks for confirmation and then removes a text frame.
 */
public final class DeleteTextClickListener implements View.OnClickListener {
    public final TextFrameAdapter host;
    /**
     * Captured when the listener is created but read only when the user confirms, so it refers to
     * whatever frame sits at that position at that moment.
     */
    public final int index;

    @Override
    public final void onClick(View view) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(host.activity, R.style.dialog);
        dialogBuilder.setTitle(com.trinity.R.string.app_name);
        dialogBuilder.setMessage(host.activity.getString(R.string.str_wr_delete_context_text));

        dialogBuilder.setPositiveButton(host.activity.getString(R.string.str_wr_context_text_button_delete), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(final DialogInterface dialog, final int which) {
                /* Remove the text frame and refresh the list. */
                SlideshowState.seekItems.remove(index);
                // Reload after the removal so the adapter shows the shortened list.
                host.loadTextFrames();
            }
        });

        dialogBuilder.setNegativeButton(host.activity.getText(R.string.str_wr_context_text_button_back), null);

        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    public DeleteTextClickListener(TextFrameAdapter textFrameAdapter, int n) {
        host = textFrameAdapter;
        index = n;
    }
}

/*
 * Delete-button handler for one label row that shows a confirmation dialog whose Delete button
 * hands the same position to ConfirmDeleteListener.
 */
package app.preview.adapter;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.jalvomex.photowithmusic.R;
import graphics.DrawingHelpers;

public final class DeleteLabelClickListener implements View.OnClickListener {

    public final LabelAdapter adapter;
    public final int position;

    public DeleteLabelClickListener(LabelAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity, R.style.dialog);
        builder.setTitle("Delete Label !");
        // The message shows the row position, which is also the label's index in
        // SlideshowState.effectList.
        String message = DrawingHelpers.concatWithInt("Are you sure to delete Label", position, " ?");
        builder.setMessage(message);
        builder.setPositiveButton("Delete", new ConfirmDeleteListener(adapter, position));
        // With a null listener, Cancel only closes the dialog.
        builder.setNegativeButton("Cancel", null);
        builder.show();

    }
}

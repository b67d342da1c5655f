/*
 * Dismisses the supplied dialog on a click and then appends the captured text frame to the shared
 * SlideshowState.seekItems list.
 */
package app.preview.listeners;

import android.app.Dialog;
import android.view.View;

import app.callbacks.SlideshowState;
import app.model.TextFrame;

import com.jalvomex.photowithmusic.v1.slideshowcreator.AddTextVideoActivity;

// Dialog click listener that adds a text frame to the list.
public final class AddToListClickListener implements View.OnClickListener {
    public final AddTextVideoActivity activity;
    public final Dialog dialog;
    public final TextFrame frame;

    public AddToListClickListener(AddTextVideoActivity activity, Dialog dialog, TextFrame frame) {
        this.activity = activity;
        this.dialog = dialog;
        this.frame = frame;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The frame itself is added, not a copy, so later edits to it remain visible through the
        // list.
        SlideshowState.seekItems.add(frame);
    }
}

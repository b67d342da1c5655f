package app.preview.adapter;

import android.app.Dialog;
import android.view.View;

import app.model.TextFrame;
import app.callbacks.SlideshowState;

/**
 * Closes the dialog and appends the prepared text frame to the list.
 */
public final class AddTextClickListener2 implements View.OnClickListener {
    public final Dialog dialog;
    public final TextFrameAdapter host;
    public final TextFrame item;

    @Override
    public final void onClick(View view) {
        // The dialog closes before the list changes.
        dialog.dismiss();
        // Appended at the end, so the new frame gets the highest index and existing indices stay
        // valid.
        SlideshowState.seekItems.add(item);
        host.loadTextFrames(); // Refresh the list to show the new text frame.
    }

    public AddTextClickListener2(TextFrameAdapter textFrameAdapter, Dialog dialog, TextFrame textFrame) {
        host = textFrameAdapter;
        this.dialog = dialog;
        item = textFrame;
    }
}

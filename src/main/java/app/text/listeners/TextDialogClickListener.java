/*
 * Gives a TextDialog a click listener that holds the dialog passed to its constructor and ignores
 * which view was clicked.
 */
package app.text.listeners;

import android.view.View;

import com.jalvomex.photowithmusic.v2.text.TextDialog;

/**
 * Every click dismisses the dialog.
 */
public final class TextDialogClickListener implements View.OnClickListener {
    public final TextDialog dialog;

    public TextDialogClickListener(TextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}

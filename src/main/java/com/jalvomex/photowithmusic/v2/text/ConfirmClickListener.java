/*
 * Handles the confirm tap of a TextDialog: it first detaches the dialog's text watcher, then saves
 * the current text when there is any, and finally dismisses the dialog.
 */
package com.jalvomex.photowithmusic.v2.text;

import android.text.Editable;
import android.view.View;

import java.util.Objects;

public final class ConfirmClickListener implements View.OnClickListener {
    public final TextDialog dialog;

    public ConfirmClickListener(TextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        TextDialog dialog = this.dialog;
        if (dialog.editText != null) {
            dialog.editText.removeTextChangedListener(dialog.textWatcher);
        }
        AutoResizingEditText autoResizingEditText = this.dialog.editText;
        Editable text = autoResizingEditText != null ? autoResizingEditText.getText() : null;
        // With no edit field the save is skipped, but the dialog is still dismissed.
        if (text != null) {
            TextDialog.saveText(this.dialog, text);
        }
        Objects.requireNonNull(this.dialog);
        this.dialog.dismiss();
    }
}

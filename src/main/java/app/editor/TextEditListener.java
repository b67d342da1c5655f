/*
 * Callback for a text sticker that opens a TextEditorDialog prefilled with the sticker's current
 * text when asked to show the text dialog. Dismissal goes to an EditorDismissListener built for
 * the editor panel with code 1. The dialog's result listener is a DelegatingCallback built with
 * code 7. The click, edit-started and edit-finished callbacks do nothing.
 */
package app.editor;

import android.view.View;

import com.jalvomex.photowithmusic.v1.photoeditor.view.StrokeTextView;
import com.jalvomex.photowithmusic.v1.photoeditor.photoeditor.EditorState;
import com.jalvomex.photowithmusic.v2.TextEditorPanel;
import app.callbacks2.DelegatingCallback;
import callbacks.EditorDismissListener;
import app.editor.overlay.TextEditorDialog;

public final class TextEditListener implements EditorState.TextEditCallback {
    public final TextEditorPanel editor;
    public final StrokeTextView textView;
    public final View view;

    public TextEditListener(TextEditorPanel editor, StrokeTextView textView, View view) {
        this.editor = editor;
        this.textView = textView;
        this.view = view;
    }

    @Override
    public final void onClick() {
    }

    @Override
    public final void onEditFinished() {
    }

    @Override
    public final void onEditStarted() {
    }

    @Override
    public final void showTextDialog() {
        String trim = this.textView.getText().toString();
        this.textView.getCurrentTextColor();
        TextEditorPanel editor = this.editor;
        TextEditorDialog dialog = new TextEditorDialog(editor.activity, trim);
        // Both listeners are attached before show(), so they are in place from the moment the
        // dialog appears.
        dialog.setOnDismissListener(new EditorDismissListener(editor, 1));
        dialog.listener = new DelegatingCallback(editor, 7);
        dialog.show();
    }
}

package callbacks;

import android.content.DialogInterface;

import com.jalvomex.photowithmusic.v1.photoeditor.photoeditor.EditorState;
import com.jalvomex.photowithmusic.v2.TextEditorPanel;

/**
 * What happens when a text dialog closes, chosen by kind; target must be the type its kind casts
 * to.
 */
public final class EditorDismissListener implements DialogInterface.OnDismissListener {
    public final Object target;
    public final int kind;

    public EditorDismissListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 1: {
                // The editor's text sticker keeps the text its view shows once the dialog is gone.
                TextEditorPanel panel = (TextEditorPanel) target;
                if (panel.strokeTextView != null) {
                    EditorState.contentText = panel.strokeTextView.getText().toString();
                }
                return;
            }
            default:
                return;
        }
    }
}

package callbacks;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.tabs.TabLayout;
import com.jalvomex.photowithmusic.v1.photoeditor.activity.EditPhotoActivity;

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
            case 0: {
                // The photo editor's text dialog: the keyboard goes, and while the image tools
                // show, their first tab is chosen.
                EditPhotoActivity activity = (EditPhotoActivity) target;
                View view = activity.getCurrentFocus();
                if (view != null) {
                    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                if (activity.mainToolPanel != null && activity.mainToolPanel.getVisibility() == View.VISIBLE) {
                    TabLayout.Tab tab = activity.imageTabLayout.getTabAt(0);
                    if (tab != null) {
                        tab.select();
                    }
                }
                return;
            }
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

package label.editor;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.tabs.TabLayout;
import com.jalvomex.photowithmusic.v1.slideshowcreator.labeloverlay.AddLabelForVideoActivity;

import java.util.Objects;

/**
 * Hides the keyboard and selects the first tab if the tool panel is visible when the dialog is dismissed.
 */
public final class LabelDismissListener implements DialogInterface.OnDismissListener {
    public final AddLabelForVideoActivity activity;

    public LabelDismissListener(AddLabelForVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AddLabelForVideoActivity c = this.activity;
        // The value is unused. Reading it only initialises the activity class if needed.
        Typeface typeface = AddLabelForVideoActivity.customTypeface;
        // With no focused view there is no window token, so hiding the keyboard is skipped.
        View view = c.getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) c.getSystemService(c.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        View mainToolPanel = c.mainToolPanel;
        // The tab change happens only while mainToolPanel exists and is VISIBLE.
        if (mainToolPanel != null && mainToolPanel.getVisibility() == View.VISIBLE) {
            TabLayout.Tab tab = c.imageTabLayout.getTabAt(0);
            // Throws if getTabAt(0) returns null, so select() is never called on null.
            Objects.requireNonNull(tab);
            tab.select();
        }
    }
}

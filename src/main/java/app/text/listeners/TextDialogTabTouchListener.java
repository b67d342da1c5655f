/*
 * Touch handler that sends the dialog's TabLayout back to its first tab. A press, action 0
 * (ACTION_DOWN), while another tab is selected selects tab 0 and consumes the event; every other
 * case returns false and lets the touch pass on.
 */
package app.text.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.jalvomex.photowithmusic.v2.text.TextDialog;

public final class TextDialogTabTouchListener implements View.OnTouchListener {
    public final TextDialog dialog;

    public TextDialogTabTouchListener(TextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        TabLayout.Tab firstTab;
        TabLayout tabLayout = dialog.tabLayout;
        // A null tabLayout doesn't return here; it falls through and ends at the null firstTab
        // check.
        if (tabLayout != null && tabLayout.getSelectedTabPosition() == 0) {
            return false;
        }
        if (event.getAction() != 0) {
            return false;
        }
        // A touch while another tab is shown switches back to the first tab
        TabLayout tabLayout2 = dialog.tabLayout;
        if (tabLayout2 != null) {
            firstTab = tabLayout2.getTabAt(0);
        } else {
            firstTab = null;
        }
        if (firstTab == null) {
            return false;
        }
        firstTab.select();
        // Returning true consumes the press, so the touched view doesn't also handle it.
        return true;
    }
}

/*
 * Runs addTextOnTextTab when a tab is selected or reselected; that method acts only when the tab's
 * position equals the activity's tabCount. Reselection first records the position in
 * imageTabIndex.
 */
package callbacks;

import android.widget.Toast;

import com.google.android.material.tabs.TabLayout;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.photoeditor.activity.EditPhotoActivity;

/**
 * Photo editor image tools: choosing the Text tab adds a text layer (at most 6 layers); a tab
 * chosen again is kept in imageTabIndex (as the label screen's tab listener does).
 */
public final class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final EditPhotoActivity activity;

    public TabSelectListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        addTextOnTextTab(tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Only reselection updates imageTabIndex; a plain selection leaves it unchanged.
        activity.imageTabIndex = tab.getPosition();
        addTextOnTextTab(tab);
    }

    public final void addTextOnTextTab(TabLayout.Tab tab) {
        // The Text tab is recognised only by its position, so the tab order and tabCount must
        // agree.
        if (tab.getPosition() == activity.tabCount) {
            // With layerCount 5, one more text is added; at 6 or more, the max-text toast shows
            // instead.
            if (activity.layerCount < 6) {
                activity.photoEditor.addText(activity.getString(R.string.doubletap), activity.getResources().getColor(android.R.color.white));
            } else {
                Toast.makeText(activity, R.string.maxtext, Toast.LENGTH_SHORT).show();
            }
        }
    }
}

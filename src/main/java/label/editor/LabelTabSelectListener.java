package label.editor;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.google.android.material.tabs.TabLayout;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.slideshowcreator.labeloverlay.AddLabelForVideoActivity;

/**
 * Tab selection listener that adds a text label when the text tab is chosen.
 */
public final class LabelTabSelectListener implements TabLayout.OnTabSelectedListener {
    public final AddLabelForVideoActivity activity;

    public LabelTabSelectListener(AddLabelForVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    @SuppressLint("ResourceType")
    public void onTabSelected(TabLayout.Tab tab) {
        // Text is added only when tab.getPosition() equals textTabIndex.
        int d = tab.getPosition();
        AddLabelForVideoActivity c = this.activity;
        if (d == c.textTabIndex) {
            // Caps the layers at 6. At 6 or more, a toast is shown and nothing is added.
            if (c.layerCount < 6) {
                // Adds the double-tap prompt string in white.
                c.photoEditor.addText(c.getString(R.string.doubletap), this.activity.getResources().getColor(android.R.color.white));
            } else {
                Toast.makeText(c, R.string.maxtext, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    @SuppressLint("ResourceType")
    public void onTabReselected(TabLayout.Tab tab) {
        // Stores tab.getPosition() before running the same text check as onTabSelected. The local copy below is unused.
        this.activity.imageTabIndex = tab.getPosition();
        AddLabelForVideoActivity c = this.activity;
        int imageTabIndex = c.imageTabIndex;
        if (tab.getPosition() == c.textTabIndex) {
            if (c.layerCount < 6) {
                c.photoEditor.addText(c.getString(R.string.doubletap), this.activity.getResources().getColor(android.R.color.white));
            } else {
                Toast.makeText(c, R.string.maxtext, Toast.LENGTH_SHORT).show();
            }
        }
    }
}

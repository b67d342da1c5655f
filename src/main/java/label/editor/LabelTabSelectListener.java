package label.editor;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.google.android.material.tabs.TabLayout;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.slideshowcreator.labeloverlay.AddLabelForVideoActivity;

/**
 * Tab selection listener that adds a text label when the text tab is chosen.
 */
public final class LabelTabSelectListener implements TabLayout.d_2 {
    public final AddLabelForVideoActivity activity;

    public LabelTabSelectListener(AddLabelForVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    }

    @Override
    @SuppressLint("ResourceType")
    public void b(TabLayout.Tab tab) {
        // Text is added only when tab.d equals textTabIndex.
        int d = tab.d;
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
    public void c(TabLayout.Tab tab) {
        // Stores tab.d before running the same text check as b. The local copy below is unused.
        this.activity.imageTabIndex = tab.d;
        AddLabelForVideoActivity c = this.activity;
        int imageTabIndex = c.imageTabIndex;
        if (tab.d == c.textTabIndex) {
            if (c.layerCount < 6) {
                c.photoEditor.addText(c.getString(R.string.doubletap), this.activity.getResources().getColor(android.R.color.white));
            } else {
                Toast.makeText(c, R.string.maxtext, Toast.LENGTH_SHORT).show();
            }
        }
    }
}

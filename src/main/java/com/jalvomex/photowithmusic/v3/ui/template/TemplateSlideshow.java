/*
 * Shows every stored template in a two-column grid and routes a tap by where that theme is. The
 * default theme, whose link is "none", opens the photo picker directly. A theme whose video is
 * already in ExportFileHelper.themeDir opens the picker with its file name. Any other theme is
 * handed to the single DownloadDialog created in initLayout.
 */
package com.jalvomex.photowithmusic.v3.ui.template;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v3.base.BaseActivityV3;
import com.jalvomex.photowithmusic.v3.enum_.MediaKind;
import com.jalvomex.photowithmusic.v3.ui.pick_media.PickMediaActivity;

import java.io.File;

import app.data.ThemeLinkData;
import app.gallery.adapter.SlideshowThemeAdapter;
import download.DownloadDialog;
import export.ExportFileHelper;
import kotlin.Unit;
import screen.ScreenMetrics;
import templates.TemplateStore;

/**
 * All slideshow themes in a two-column grid (home's "more" button). A theme that is on the
 * device, or the default one, opens the photo picker for it; any other is downloaded first, and
 * the download dialog's Next opens the picker.
 */
public final class TemplateSlideshow extends BaseActivityV3 {
    public final SlideshowThemeAdapter adapter = new SlideshowThemeAdapter();
    public DownloadDialog downloadDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_template_slideshow;
    }

    @Override
    public void initLayout() {
        ScreenMetrics.init(this);
        setToolbarTitle(getString(R.string.templates));
        for (ThemeLinkData theme : TemplateStore.getTemplates()) {
            adapter.items.add(theme);
        }
        RecyclerView list = findViewById(R.id.newThemeListView);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        list.setAdapter(adapter);
        downloadDialog = new DownloadDialog(this);
    }

    @Override
    public void initActions() {
        adapter.onThemeSelected = theme -> {
            onThemeSelected(theme);
            return Unit.INSTANCE;
        };
    }

    public void onThemeSelected(ThemeLinkData theme) {
        // Highlights the tapped theme by its file name before choosing a route.
        adapter.selectedTheme = theme.fileName;
        adapter.refresh();
        // The file checked is themeDir + "/" + fileName + ".mp4". A theme named "x" therefore
        // looks for themeDir/x.mp4.
        String themeFile = ExportFileHelper.themeDir + "/" + theme.fileName + ".mp4";
        if ("none".equals(theme.link)) {
            PickMediaActivity.Companion.startMultipleMediaPicking(this, MediaKind.PHOTO);
        } else if (new File(themeFile).exists()) {
            PickMediaActivity.Companion.startMultipleMediaPicking(this, MediaKind.PHOTO, theme.fileName);
        } else {
            // The dialog is bound to the theme and the adapter before startDownload, and the same
            // dialog is reused for every download.
            downloadDialog.bind(theme, adapter);
            downloadDialog.startDownload();
        }
    }
}

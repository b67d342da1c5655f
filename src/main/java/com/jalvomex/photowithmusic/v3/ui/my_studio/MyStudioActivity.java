/*
 * Lists the .mp4 files in ExportFileHelper.outputFolder in a three-column grid and reads the
 * folder again on every onResume, so the screen shows deletions and new exports. StudioAdapter
 * holds the rows and reports taps, long presses, checkbox toggles and row menus through callback
 * fields that initActions sets. Every deletion goes through deleteSelected on a worker thread.
 */
package com.jalvomex.photowithmusic.v3.ui.my_studio;

import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v3.base.BaseActivityV3;
import com.libs.galleryvideo.VideoPlayActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import app.gallery.adapter.StudioAdapter;
import app.listeners4.ActivityTask;
import app.models.StudioItem;
import export.ExportFileHelper;
import kotlin.Unit;

/**
 * The videos this app made (ExportFileHelper.outputFolder), newest first under date headers; a
 * tap plays one. A long press shows the checkboxes, and a checked row shows the delete action for
 * the checked videos; a row's menu deletes that video.
 */
public final class MyStudioActivity extends BaseActivityV3 {
    public static final int CODE = 1008;
    public final StudioAdapter studioAdapter = new StudioAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.activity_template_slideshow;
    }

    @Override
    public void initLayout() {
        setToolbarTitle(getString(R.string.my_studio));
        RecyclerView list = findViewById(R.id.newThemeListView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header rows span all three columns, so each date header sits on its own line
                // above its videos.
                return studioAdapter.getItemViewType(position) == R.layout.item_header_view_date ? 3 : 1;
            }
        });
        list.setLayoutManager(layoutManager);
        list.setAdapter(studioAdapter);
    }

    @Override
    public void initActions() {
        studioAdapter.onItemClick = item -> {
            VideoPlayActivity.launchWithAd(this, item.path, false, false, false);
            return Unit.INSTANCE;
        };
        studioAdapter.onItemLongClick = () -> {
            // Selection mode applies to the whole adapter, and notifyDataSetChanged rebinds every
            // row so all the checkboxes appear at once.
            studioAdapter.selectionMode = true;
            studioAdapter.notifyDataSetChanged();
            return Unit.INSTANCE;
        };
        studioAdapter.onSelectionToggled = selected -> {
            // The toggled value is not read, so every toggle shows the delete action, whether the
            // box was checked or unchecked.
            setupMenuItemsForFullScreen(R.drawable.ph_icdelete, () -> {
                deleteSelected();
                return Unit.INSTANCE;
            });
            findViewById(R.id.menu_done).setVisibility(View.VISIBLE);
            return Unit.INSTANCE;
        };
        studioAdapter.onMenuOpen = (menuIcon, item) -> {
            PopupMenu popup = new PopupMenu(this, menuIcon);
            popup.inflate(R.menu.menu_my_studio);
            popup.setOnMenuItemClickListener(menuItem -> {
                // The row is marked checked and then deleted through the multi-select path, so any
                // rows that were already checked are deleted with it.
                item.selected = true;
                deleteSelected();
                return true;
            });
            popup.show();
            return Unit.INSTANCE;
        };
    }

    /** Deletes the checked videos off the UI thread (ActivityTask kind 4). */
    public void deleteSelected() {
        new Thread(new ActivityTask(this, 4)).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up files that were made or removed while another screen was in
        // front.
        loadVideos();
    }

    public void loadVideos() {
        // listFiles returns null when the folder is missing or cannot be read, and the list is
        // then empty.
        File[] files = new File(ExportFileHelper.outputFolder).listFiles((dir, name) -> name.endsWith(".mp4"));
        ArrayList<StudioItem> items = new ArrayList<>();
        if (files != null) {
            // Sorted by modification time, newest first. Files with equal times keep the order
            // listFiles gave, which listFiles does not define.
            Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
            for (File file : files) {
                // Each file's length is read here on the UI thread, once per file on every resume.
                items.add(new StudioItem(file.getAbsolutePath(), file.lastModified(), duration(file)));
            }
        }
        studioAdapter.setItems(items);
        studioAdapter.notifyDataSetChanged();
    }

    private static long duration(File file) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(file.getAbsolutePath());
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();
            // The metadata value is the length in ms as text. A missing value or any failure gives
            // 0.
            return value == null ? 0 : Long.parseLong(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /** A video was deleted: the media store forgets it (may run off the UI thread). */
    public void onVideoDeleted(String path) {
        MediaScannerConnection.scanFile(this, new String[]{path}, null, null);
    }

    /** An unreadable file was removed from the studio folder: the media store forgets it. */
    public void onFileDeleted(String path) {
        MediaScannerConnection.scanFile(this, new String[]{path}, null, null);
    }
}

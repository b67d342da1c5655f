/*
 * Previews one theme on the current slide and the slide after it, and applies the theme on
 * request. The constructor fills the shared temporary slide list with those two images and pairs
 * each with the chosen theme. It then clears Glide's memory cache and the temp directory, restarts
 * the preloader if there is one, and queues ImageCreatorService. bindSelectButton puts the theme
 * into the selected-theme list at the current position and then rebuilds the preview list and
 * effects.
 */
package com.jalvomex.photowithmusic.v1.slideshowcreator;

import android.content.Intent;
import android.view.View;

import app.callbacks.SlideshowState;

import app.listeners2.ClickDispatcher;

import com.bumptech.glide.Glide;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.slideshowcreator.data.ObjectImageForVideo;
import com.jalvomex.photowithmusic.v1.slideshowcreator.data.ObjectThemeForVideo;
import com.jalvomex.photowithmusic.v1.slideshowcreator.service.ImageCreatorService;

import model.SlideItem;

import java.util.ArrayList;

import app.media.files.AppDirs;

/**
 * Handles single slide theme selection.
 */
public final class ThemeSelector {

    public PreviewActivity preview;

    public ObjectThemeForVideo theme;

    public ThemeSelector(PreviewActivity preview, ObjectThemeForVideo theme) {
        this.preview = preview;
        this.theme = theme;

        int position = SlideshowState.currentImage.position;
        theme.type.toString();

        // The list is cleared first, so it holds exactly these two slides; position + 1 must be a
        // valid index into the preview items.
        SlideshowState.tempItems.clear();

        SlideItem item0 = new SlideItem();
        item0.duration = 0;
        item0.path = SlideshowState.previewItems.get(position).path;
        SlideshowState.tempItems.add(item0);


        SlideItem item1 = new SlideItem();
        item1.duration = 0;
        item1.path = SlideshowState.previewItems.get(position + 1).path;
        SlideshowState.tempItems.add(item1);


        // One theme entry for each temporary slide, in the same order, so both slides use the
        // chosen theme.
        SlideshowState.cachedThemes.clear();
        int size = SlideshowState.tempItems.size();
        for (int i = 0; i < size; i++) {
            SlideshowState.cachedThemes.add(theme);
        }

        Glide.get(preview).clearMemory();
        Object myReturnedShare = AppDirs.rootDir;
        AppDirs.clearTempDir();

        // Restart the preview playback from the first frame
        if (preview.imagePreloader != null) {
            preview.imagePreloader.isStopped = false;
            System.currentTimeMillis();
            preview.preloadIndex = 0;
            // Preloading restarts from index 0 after a 30 ms delay on the preview's handler.
            preview.preloadHandler.postDelayed(preview.imagePreloader, Math.round(30.0F));
        }

        SlideshowState.isFinishRequested = true;
        // Shared state is reset before the service is queued: image paths are cleared, and sound
        // and export are turned off.
        SlideshowState.imagePaths.clear();
        SlideshowState.isAdShown = true;
        SlideshowState.isExporting = false;
        SlideshowState.isSoundOn = false;

        Intent intent = new Intent(preview, ImageCreatorService.class);

        ImageCreatorService.enqueue(preview, intent);

        // Clicks on the close button go to ClickDispatcher with code 4 for this selector.
        preview.findViewById(R.id.btnCloseViewSelectSingleTheme).setOnClickListener(new ClickDispatcher(this,4));

    }

    /**
     * Binds the click event of the apply button.
     */
    public void bindSelectButton() {
        preview.applySingleThemeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectImageForVideo imageForVideo = SlideshowState.currentImage;

                if (imageForVideo != null) {
                    int position = imageForVideo.position;
                    // The list is copied so it can be cleared and rebuilt, and only the entry at
                    // the current position is replaced: with position 2, the third entry becomes
                    // this theme and the others keep their order.
                    ArrayList<ObjectThemeForVideo> themes = new ArrayList<>();
                    for (int i = 0; i < SlideshowState.selectedThemes.size(); i++) {
                        themes.add((ObjectThemeForVideo) SlideshowState.selectedThemes.get(i));
                    }
                    SlideshowState.selectedThemes.clear();
                    for (int i = 0; i < themes.size(); i++) {
                        if (i == position) {
                            SlideshowState.selectedThemes.add(theme);
                        } else {
                            SlideshowState.selectedThemes.add(themes.get(i));
                        }
                    }

                    preview.singleThemeView.setVisibility(View.GONE);
                    if(preview.imagePreloader != null) {
                        // The single-theme preloader stops before the main list and effects are
                        // rebuilt.
                        preview.imagePreloader.isStopped = true;
                    }


                    preview.imageItemsAdapter.loadItems();
                    preview.imageItemsAdapter.notifyDataSetChanged();
                    preview.applyEffectsAsync();
                }
            }
        });
    }
}

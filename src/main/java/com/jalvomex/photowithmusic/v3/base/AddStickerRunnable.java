/*
 * Adds a chosen sticker bitmap to the slide show in two places. It adds a StickerAddedDataModel to
 * the sticker adapter, where it becomes the selected item. It also adds a StickerView inside the
 * sticker container. A null bitmap changes nothing.
 */
package com.jalvomex.photowithmusic.v3.base;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import app.callbacks.ViewIds;

import com.jalvomex.photowithmusic.v3.custom_view.StickerView;
import com.jalvomex.photowithmusic.v3.models.StickerAddedDataModel;

import kotlin.jvm.internal.Intrinsics;

import app.gallery.adapter.StickerAddedAdapter;

public final class AddStickerRunnable implements Runnable {
    public final Bitmap bitmap;
    public final BaseSlideShow slideShow;

    public AddStickerRunnable(Bitmap bitmap, BaseSlideShow slideShow) {
        this.bitmap = bitmap;
        this.slideShow = slideShow;
    }

    @Override
    public final void run() {
        Bitmap bitmap = this.bitmap;
        BaseSlideShow baseSlideShow = this.slideShow;
        Intrinsics.checkNotNullParameter(baseSlideShow, "this$0");
        if (bitmap != null) {
            // One ID is generated here and given both to the model and to the StickerView, so the
            // list entry and the view on screen share it.
            int generateViewId = View.generateViewId();
            StickerAddedDataModel stickerAddedDataModel = new StickerAddedDataModel(bitmap, true, 0, baseSlideShow.getTotalDuration(), generateViewId);
            baseSlideShow.stickerAdapter.clearEditState();
            StickerAddedAdapter stickerAdapter = baseSlideShow.stickerAdapter;
            // Take the previously selected sticker out of edit mode before selecting the new one
            StickerAddedDataModel selectedModel = (StickerAddedDataModel) stickerAdapter.selected;
            if (selectedModel != null) {
                selectedModel.setInEdit(false);
            }
            stickerAdapter.items.add(stickerAddedDataModel);
            stickerAdapter.selected = stickerAddedDataModel;
            stickerAdapter.notifyDataSetChanged();
            FrameLayout frameLayout = (FrameLayout) baseSlideShow.findViewById(ViewIds.stickerContainer);
            StickerView stickerView = new StickerView(baseSlideShow, null);
            // The view is sized against the container's current width and height, read at the
            // moment this runs.
            stickerView.setBitmap(bitmap, true, ((FrameLayout) baseSlideShow.findViewById(ViewIds.stickerContainer)).getWidth(), ((FrameLayout) baseSlideShow.findViewById(ViewIds.stickerContainer)).getHeight());
            stickerView.setId(generateViewId);
            // Deleting from the view runs RemoveStickerAction with both this view and its model,
            // so the two are removed together.
            stickerView.setDeleteCallback(baseSlideShow.new RemoveStickerAction(stickerView, stickerAddedDataModel));
            frameLayout.addView(stickerView);
            baseSlideShow.addStickerView(stickerAddedDataModel, false);
        }
    }
}

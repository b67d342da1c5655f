/*
 * Connects the crop view's handle callbacks to one image sticker's model: during a drag the start
 * or end time is written straight into the model, and on release the start handle also seeks the
 * preview.
 */
package handlers;

import android.view.View;

import com.jalvomex.photowithmusic.v3.base.BaseSlideShow;
import com.jalvomex.photowithmusic.v3.custom_view.CropVideoTimeView;
import com.jalvomex.photowithmusic.v3.models.StickerAddedDataModel;

/**
 * Moves an image sticker's time range with the crop view's handles, like the text stickers do:
 * the model follows the drag, and the preview seeks to the new start when the start handle is
 * released.
 */
public final class StickerTimeChangeListener implements CropVideoTimeView.OnChangeListener {
    public final BaseSlideShow slideShow;
    public final View toolView;
    public final StickerAddedDataModel model;

    public StickerTimeChangeListener(BaseSlideShow slideShow, View toolView, StickerAddedDataModel model) {
        this.slideShow = slideShow;
        this.toolView = toolView;
        this.model = model;
    }

    @Override
    public void onStartChange(float value) {
        // Every callback first calls setSickerPlayIcon with toolView before updating the model.
        slideShow.setSickerPlayIcon(toolView);
        // The float value is cut to whole milliseconds, e.g. 1234.9 becomes 1234.
        model.setStartTimeMilSec((int) value);
    }

    @Override
    public void onEndChange(float value) {
        slideShow.setSickerPlayIcon(toolView);
        model.setEndTimeMilSec((int) value);
    }

    @Override
    public void onStartChanged(float value) {
        slideShow.setSickerPlayIcon(toolView);
        model.setStartTimeMilSec((int) value);
        // Seeks to the start as read back from the model, after it was set.
        slideShow.seekPreviewTo(model.getStartTimeMilSec());
    }

    @Override
    public void onEndChanged(float value) {
        slideShow.setSickerPlayIcon(toolView);
        model.setEndTimeMilSec((int) value);
    }
}

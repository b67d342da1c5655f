/*
 * Handles list actions on the editing screen's photo strip. Removing deletes the entry from the
 * shared preview list, refreshes the adapter and updates the seek bar range. Selecting marks one
 * item as current, refreshes the list and loads that item's image into the large preview with
 * Glide.
 */
package app.listeners3;

import actions.ListActionCallback;
import app.callbacks.SlideshowState;

import com.libs.selectdata.activity.EditSelectedPhotoActivity;
import com.jalvomex.photowithmusic.R;

public final class PhotoSelectListener implements ListActionCallback {

    public final EditSelectedPhotoActivity activity;

    @Override
    public final void onRemove(int index) {
        SlideshowState.previewItems.remove(index);
        activity.mPhotoListAdapter.notifyDataSetChanged();
        activity.updateSeekBarRange();
    }

    @Override
    public final void onSelect(int index) {
        EditSelectedPhotoActivity editSelectedPhotoActivity = activity;
        editSelectedPhotoActivity.currentItemSelect = index;
        int position = 0;
        // Every item is cleared and only the one at currentItemSelect is set, so at most one item
        // has isCurrent true. SeekBarListener relies on that flag to pick which item gets a new
        // duration.
        while (position < SlideshowState.previewItems.size()) {
            SlideshowState.previewItems.get(position).isCurrent = false;
            if (position == editSelectedPhotoActivity.currentItemSelect) {
                SlideshowState.previewItems.get(position).isCurrent = true;
            }
            position++;
        }
        editSelectedPhotoActivity.mPhotoListAdapter.notifyDataSetChanged();
        com.bumptech.glide.request.BaseRequestOptions<com.bumptech.glide.request.RequestOptions> options = new com.bumptech.glide.request.RequestOptions();
        // The image is center-cropped, with one drawable shown while loading and another if
        // loading fails. The dontAnimate call below turns off Glide's transition, so switching
        // photos shows the new image without a fade.
        options.centerCrop().placeholder(R.drawable.__picker_ic_photo_black_48dp).error(R.drawable.__picker_ic_broken_image_black_48dp);
        com.bumptech.glide.Glide.with(editSelectedPhotoActivity.mInstance).load(SlideshowState.previewItems.get(editSelectedPhotoActivity.currentItemSelect).path).apply(options).dontAnimate().into(editSelectedPhotoActivity.imageViewPhoto);
    }

    public PhotoSelectListener(EditSelectedPhotoActivity editSelectedPhotoActivity) {
        this.activity = editSelectedPhotoActivity;
    }
}

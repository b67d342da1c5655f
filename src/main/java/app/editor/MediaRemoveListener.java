/*
 * Handles actions from the selected-media list on the shared SlideshowState.mediaItems list. A
 * remove deletes the item and then refreshes the photo list, the total text and the pager.
 * onSelect does nothing.
 */
package app.editor;

import android.annotation.SuppressLint;

import app.adapters.MediaPagerAdapter;
import app.callbacks.SlideshowState;
import actions.ListActionCallback;

import com.jalvomex.photowithmusic.v2.MediaSelectActivity;

public final class MediaRemoveListener implements ListActionCallback {

    public final MediaSelectActivity activity;

    public MediaRemoveListener(MediaSelectActivity mediaSelectActivity) {
        super();
        activity = mediaSelectActivity;
    }

    @SuppressLint("CheckResult")
    @Override
    public final void onSelect(int i) {
    }

    @Override
    public final void onRemove(int i) {
        // An index at or past the end is ignored, and a negative index throws from remove.
        if (i < SlideshowState.mediaItems.size()) {
            SlideshowState.mediaItems.remove(i);
            activity.photoAdapter.notifyDataSetChanged();
            activity.updateTotalText();
            // The current page is saved first, because setAdapter moves the pager back to its
            // first page. A saved page past the new end is clamped by the pager.
            int position = activity.viewPager.getCurrentItem();
            activity.pagerAdapter = new MediaPagerAdapter(activity.getSupportFragmentManager(), activity.listener);
            activity.viewPager.setAdapter(activity.pagerAdapter);
            activity.viewPager.setCurrentItem(position);
        } else {
            int size = SlideshowState.mediaItems.size();
        }
    }
}

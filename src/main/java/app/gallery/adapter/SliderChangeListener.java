/*
 * Links a start/end range slider in a music row to its AudioItem and to the adapter's listener.
 * While dragging, it copies the slider's start offset and length into the item and reports both.
 * On release it copies only the length and reports it. Pause and resume do nothing.
 */
package app.gallery.adapter;

import android.view.View;

import app.callbacks.ViewIds;
import com.jalvomex.photowithmusic.v3.adapter.MusicListAdapter;
import com.jalvomex.photowithmusic.v3.custom_view.ControlSliderStartEnd;
import items.AudioItem;

public final class SliderChangeListener implements ControlSliderStartEnd.SliderListener {

    public final AudioItem item;
    public final View view;
    public final MusicListAdapter adapter;

    public SliderChangeListener(AudioItem audioItem, View view, MusicListAdapter musicListAdapter) {
        this.item = audioItem;
        this.view = view;
        this.adapter = musicListAdapter;
    }

    @Override
    public final void onSliderChanged() {
        AudioItem audioItem = this.item;
        View view2 = this.view;
        MusicListAdapter musicListAdapter = this.adapter;
        // Values are read from the slider in the row's view on every event, so the item always
        // matches the slider's latest position.
        audioItem.startOffset = ((ControlSliderStartEnd) view2.findViewById(ViewIds.audioControllerEdit)).getStartOffset();
        audioItem.length = ((ControlSliderStartEnd) view2.findViewById(ViewIds.audioControllerEdit)).getLength();
        // The length is narrowed to int for the listener, while the item keeps its own field type.
        musicListAdapter.listener.onRangeChanged(audioItem.startOffset, (int) audioItem.length);
    }

    @Override
    public final void onSliderReleased() {
        View view2 = this.view;
        AudioItem audioItem = this.item;
        MusicListAdapter musicListAdapter = this.adapter;
        audioItem.length = ((ControlSliderStartEnd) view2.findViewById(ViewIds.audioControllerEdit)).getLength();
        MusicListAdapter.MusicListListener musicListListener = musicListAdapter.listener;
        // With no listener, the release stores the new length and reports nothing.
        if (musicListListener != null) {
            musicListListener.onRangeReleased((int) audioItem.length);
        }
    }

    /**
     * Pausing and resuming the slider intentionally has no effect on the item or the listener.
     */
    @Override
    public final void onSliderPause() {
    }

    @Override
    public final void onSliderResume() {
    }
}

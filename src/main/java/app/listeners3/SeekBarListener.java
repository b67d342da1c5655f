/*
 * Applies the seek bar's value, when the user lets go of the thumb, as the duration of the photo
 * marked current in the shared preview list. Seeking in progress and the start of a touch are
 * ignored.
 */
package app.listeners3;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.SlideshowState;
import com.warkiz.widget.OnSeekChangeListener;

import com.warkiz.widget.SeekParams;
import com.libs.selectdata.activity.EditSelectedPhotoActivity;
import com.warkiz.widget.IndicatorSeekBar;

public final class SeekBarListener implements OnSeekChangeListener {

    public final EditSelectedPhotoActivity activity;

    @Override
    public final void onSeeking(SeekParams seekParams) {
    }

    @Override
    public final void onStartTrackingTouch(IndicatorSeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
        // Progress is multiplied by 1000 before it is stored, so progress 3 stores 3000.
        int progress = indicatorSeekBar.getProgress() * 1000;
        if (SlideshowState.previewItems != null) {
            for (int position = 0; position < SlideshowState.previewItems.size(); position++) {
                // Only items with isCurrent set get the new value, and PhotoSelectListener keeps
                // that to one. If no item is marked, nothing changes, but the adapter is still
                // refreshed.
                if (SlideshowState.previewItems.get(position).isCurrent) {
                    SlideshowState.previewItems.get(position).duration = progress;
                }
            }
            RecyclerView.Adapter adapter = this.activity.mPhotoListAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public SeekBarListener(EditSelectedPhotoActivity editSelectedPhotoActivity) {
        this.activity = editSelectedPhotoActivity;
    }
}

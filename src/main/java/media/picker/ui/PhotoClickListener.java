/*
 * Adds a tapped grid image to the slideshow selection while the shared preview list is below the
 * configured maximum; otherwise it shows a toast naming the limit. Nothing happens while the
 * adapter has no listener, and that listener must be the picker activity because it is cast to
 * that type.
 */
package media.picker.ui;

import android.view.View;
import android.widget.Toast;

import app.callbacks.SlideshowState;

import com.libs.selectdata.activity.PickImageForSlideshowActivity;
import com.libs.selectdata.model.ConstantValues;

import model.SlideItem;

public class PhotoClickListener implements View.OnClickListener {
    public final GridAdapter adapter;
    public final SlideItem item;

    public PhotoClickListener(GridAdapter adapter, int position, SlideItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            PickImageForSlideshowActivity activity = (PickImageForSlideshowActivity) adapter.listener;
            // The check is strictly less than, so once the count equals maxImages further taps
            // only show the toast.
            if (SlideshowState.previewItems.size() < ConstantValues.maxImages) {
                activity.addSelectedItem(item);
            } else {
                Toast.makeText(activity,
                        new StringBuilder("Limit ").append(ConstantValues.maxImages).append(" images").toString(),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}

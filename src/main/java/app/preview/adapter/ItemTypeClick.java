/*
 * Handles a click on one item of ImageItemsAdapter, choosing the action by the item's type. For an
 * IMAGE it opens a dialog whose spinner lists fixed delays from 0.1s to 15.0s and preselects the
 * one matching the item's current duration. Saving is left to DelayDoneClick on the Done button.
 * For a THEME it makes the item the current image in SlideshowState and shows the activity's
 * single-theme view. It then pauses playback, preloading and music. Other types do nothing.
 */
package app.preview.adapter;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.slideshowcreator.PreviewActivity;
import com.jalvomex.photowithmusic.v1.slideshowcreator.data.ObjectImageForVideo;

import app.callbacks.SlideshowState;

import java.util.ArrayList;
import java.util.Objects;

public final class ItemTypeClick implements View.OnClickListener {

    public final ImageItemsAdapter adapter;
    /**
     * Only its type is read. The delay dialog gets the duration through the adapter's items at
     * position instead.
     */
    public final ObjectImageForVideo image;
    public final int position;

    public ItemTypeClick(ImageItemsAdapter imageItemsAdapter, ObjectImageForVideo objectImageForVideo, int i) {
        this.adapter = imageItemsAdapter;
        this.image = objectImageForVideo;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        ImageItemsAdapter imageItemsAdapter = this.adapter;
        ObjectImageForVideo objectImageForVideo = this.image;
        int i = this.position;
        Objects.requireNonNull(imageItemsAdapter);
        switch (objectImageForVideo.type) {
            case IMAGE: {
                Dialog dialog = new Dialog(imageItemsAdapter.activity);
                dialog.setContentView(R.layout.dialog_select_time_delay_of_img);
                // Colour 0 is fully transparent, so only the dialog layout's own background shows.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog.setCancelable(true);
                ArrayList arrayList = new ArrayList<>();
                // Each entry is a tab, a number and "s". Both the loop below and DelayDoneClick
                // strip whitespace and "s" to read the number, so any new entry has to keep that
                // form.
                arrayList.add("\t0.1s");
                java.util.Collections.addAll(arrayList, "\t0.5s", "\t1.0s", "\t1.5s", "\t2.0s");
                java.util.Collections.addAll(arrayList, "\t3.0s", "\t4.0s", "\t5.0s", "\t6.0s");
                java.util.Collections.addAll(arrayList, "\t7.0s", "\t8.0s", "\t9.0s", "\t10.0s");
                java.util.Collections.addAll(arrayList, "\t11.0s", "\t12.0s", "\t13.0s", "\t14.0s");
                arrayList.add("\t15.0s");
                Spinner spinner = (Spinner) dialog.findViewById(R.id.spinnder);
                spinner.setAdapter(new ArrayAdapter(imageItemsAdapter.activity, android.R.layout.simple_spinner_dropdown_item, arrayList));
                // Gives the duration in seconds, rounded to one decimal. A
                // duration-to-transitionDuration ratio of 1.5 is scaled to 15, rounded, and
                // divided back to 1.5, which equals the parsed "\t1.5s".
                float round = (float) (Math.round(imageItemsAdapter.items.get(i).image.duration / SlideshowState.transitionDuration * 10.0F) / 10.0);
                // preselect the entry that matches the current delay
                for (int i2 = 0; i2 < arrayList.size(); i2++) {
                    if (Float.parseFloat(((String) arrayList.get(i2)).replaceAll("\\s+", "").replace("s", "")) == round) {
                        // A rounded value that is not in the list, such as 0.3, matches nothing,
                        // and the spinner keeps its default selection.
                        spinner.setSelection(i2);
                    }
                }
                int i3 = imageItemsAdapter.items.get(i).position;
                ((TextView) dialog.findViewById(R.id.tvDone)).setOnClickListener(new DelayDoneClick(imageItemsAdapter, spinner, i, dialog));
                dialog.show();
                break;
            }
            case THEME: {
                SlideshowState.currentImage = objectImageForVideo;
                imageItemsAdapter.activity.singleThemeView.setVisibility(View.VISIBLE);
                PreviewActivity previewActivity = imageItemsAdapter.activity;
                previewActivity.playbackController.pauseWithFade();
                PreviewActivity.ImagePreloader imagePreloader = previewActivity.imagePreloader;
                if (imagePreloader != null) {
                    imagePreloader.isStopped = true;
                }
                previewActivity.pauseMusic();
                break;
            }
            default:
                break;
        }
    }
}

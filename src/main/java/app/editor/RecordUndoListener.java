/*
 * Undoes the last recorded clip. It drops the newest entry from the activity's media list,
 * progress segments and time list, then logs how many clips remain.
 */
package app.editor;

import android.view.View;

import com.trinity.util.LoggerCore;
import com.jalvomex.photowithmusic.v2.RecordActivity;
import com.jalvomex.photowithmusic.v2.entity.MediaItem;
import com.jalvomex.photowithmusic.v2.view.LineProgressView;

import java.util.ArrayList;

public final class RecordUndoListener implements View.OnClickListener {
    public final RecordActivity activity;

    @Override
    public final void onClick(View view) {
        RecordActivity activity = this.activity;
        // Nothing is removed when there are no clips. Otherwise timeList must also hold an entry,
        // or its remove(size - 1) throws IndexOutOfBoundsException.
        if (activity.medias.size() > 0) {
            ArrayList<MediaItem> medias = activity.medias;
            medias.remove(medias.size() - 1);
            
            LineProgressView progress = activity.progressView;
            if (!progress.segments.isEmpty()) {
                ArrayList segments = progress.segments;
                segments.remove(segments.size() - 1);
                // invalidate redraws the progress bar without the removed segment.
                progress.invalidate();
            }
            
            ArrayList timeList = activity.timeList;
            timeList.remove(timeList.size() - 1);
        }
        LoggerCore.e("mMedias: " + activity.medias.size());
    }

    public RecordUndoListener(RecordActivity activity) {
        this.activity = activity;
    }
}

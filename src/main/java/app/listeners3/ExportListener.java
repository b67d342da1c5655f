/*
 * Reacts to the stages of a video export started from the photo editing screen. Progress updates a
 * percentage label, failure shows a message, and cancel deletes the output file. Completion
 * records the project time, wraps the output file as a video MediaItem stored in
 * SlideshowState.selectedMusic, and opens the editor. The output path and duration given to the
 * constructor are used by the cancel and complete steps.
 */
package app.listeners3;

import android.content.Intent;

import app.callbacks.SlideshowState;
import app.media.files.NetworkUtils;

import com.libs.selectdata.activity.EditSelectedPhotoActivity;
import com.libs.selectdata.activity.PickImageForSlideshowActivity;
import com.trinity.listener.OnExportListener;
import com.trinity.util.LoggerCore;
import com.jalvomex.photowithmusic.v1.mp3cutter.ConstantSound;
import com.jalvomex.photowithmusic.v2.EditorActivity;
import com.jalvomex.photowithmusic.v2.MediaSelectActivity;
import com.jalvomex.photowithmusic.v2.ProjectJson;
import com.jalvomex.photowithmusic.v2.entity.MediaItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class ExportListener implements OnExportListener {

    public final EditSelectedPhotoActivity activity;
    public final String outputPath;
    public final int duration;

    @Override
    public final void onExportCanceled() {
        new File(this.outputPath).delete();
    }

    @Override
    public final void onExportComplete() {
        EditSelectedPhotoActivity editSelectedPhotoActivity = activity;
        StringBuilder sb2 = new StringBuilder("VideoExportActivity onExportComplete ConstantSound.yourAudioPath: ");
        sb2.append(ConstantSound.yourAudioPath);
        LoggerCore.e(sb2.toString());
        // The status text is the current local time in the pattern hours:minutes:seconds, then a
        // comma, then day/month/four-digit year.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss,dd/MM/yyyy");
        ProjectJson.setProjectStatus(dateFormat.format(Calendar.getInstance().getTime()));
        ProjectJson.readJsonFile(ProjectJson.projectFile.getAbsolutePath()).toString();
        PickImageForSlideshowActivity.finishInstance();
        MediaSelectActivity.finishActivity();
        // The output video becomes a MediaItem with no content Uri, the label "Video" and zero for
        // both numeric arguments. Its type is then set to 11 and its duration to the value passed
        // to the constructor.
        MediaItem mediaItem = new MediaItem((android.net.Uri) null, this.outputPath, "Video", 0, 0);
        mediaItem.setmType(11);
        mediaItem.setDuration(this.duration);
        SlideshowState.selectedMusic = mediaItem;
        Intent intent = new Intent(editSelectedPhotoActivity.getApplication(), EditorActivity.class);
        editSelectedPhotoActivity.startActivity(intent);
        // These repeat the two finish calls made above. After them the editing screen itself
        // finishes, so going back from the editor does not return to it.
        PickImageForSlideshowActivity.finishInstance();
        MediaSelectActivity.finishActivity();
        editSelectedPhotoActivity.finish();
    }

    @Override
    public final void onExportFailed(int errorCode) {
        NetworkUtils.showMessage(this.activity.mInstance, "Failed to create Media!");
    }

    @Override
    public final void onExportProgress(float progress) {
        // Progress arrives as a fraction: 0.457 times 100 is 45.7, truncated by the int cast to
        // 45, shown as "Loading Buffer...45%".
        this.activity.tvLoadingProgcess.setText("Loading Buffer..." + ((int) (progress * 100.0f)) + "%");
    }

    public ExportListener(EditSelectedPhotoActivity editSelectedPhotoActivity, String path, int duration) {
        this.activity = editSelectedPhotoActivity;
        this.outputPath = path;
        this.duration = duration;
    }
}

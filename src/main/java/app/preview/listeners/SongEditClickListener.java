/*
 * With kind 0 it hides the volume view, records the slideshow length in Constant.durationVideo and
 * opens MainSongEdit for a result with the selected song's path. Any other kind selects border 7
 * and a 640x425 preview size.
 */
package app.preview.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.callbacks.SlideshowState;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.mp3cutter.MainSongEdit;
import com.jalvomex.photowithmusic.v1.slideshowcreator.PreviewActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.utils.Constant;

// Opens the song editor, or selects border 7 with a 640x425 preview.
public final class SongEditClickListener implements View.OnClickListener {
    public final PreviewActivity activity;
    public final int kind;

    public SongEditClickListener(PreviewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                activity.volumeControlView.setVisibility(View.GONE);
                try {
                    int state = activity.themeIndices[4];
                    // The total duration divided by transitionDuration gives whole seconds,
                    // truncated by the int cast.
                    int seconds = (int) (SlideshowState.computeTotalDuration() / SlideshowState.transitionDuration);
                    // The seek bar's maximum uses the raw total, not the converted seconds.
                    activity.playTimeSeekBar.setMax((int) SlideshowState.computeTotalDuration());
                    // Video length in whole seconds, stored in milliseconds
                    Constant.durationVideo = (Integer.valueOf(seconds / 60).intValue() * 60
                            + Integer.valueOf(seconds % 60).intValue()) * 1000;
                    Intent intent = new Intent(activity, MainSongEdit.class);
                    // If no song is selected, this dereference throws and the catch below reports
                    // it as a toast.
                    intent.putExtra("mp3file", SlideshowState.selectedMediaSource.path);
                    intent.putExtra("class", "v1");
                    intent.putExtra("FROM_ACTIVITY", 0);
                    // Request code 101 lets the activity identify the editor's result when it
                    // returns.
                    activity.startActivityForResult(intent, 101);
                } catch (Exception e) {
                    // Every exception in this block, including a missing song, ends here instead
                    // of crashing the click.
                    Toast.makeText(activity.getApplication(), activity.getString(R.string.toast_error) + e, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                activity.showBorder(7);
                activity.setPreviewSize(640, 425);
                break;
        }
    }
}

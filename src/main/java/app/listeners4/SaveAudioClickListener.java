/*
 * Handles three save-style clicks selected by kind. Kind 0 dismisses the change-music confirm
 * dialog and closes that screen. Kind 1 asks a quotes adapter to share the quote text in second
 * through a fixed package name and label. Any other kind cuts the span between a sound chooser's
 * start and end markers into a background audio file with CutAudioTask, behind an indeterminate
 * progress dialog, then closes the chooser panel.
 */
package app.listeners4;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import app.callbacks.SlideshowState;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.VideoChangeMusicActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.utils.Constant;
import com.jalvomex.photowithmusic.v2.EditorActivity;
import com.jalvomex.photowithmusic.v2.editor.CutterSoundChooser;

import app.adapters.QuotesAdapter;
import app.editor.effect.CutAudioTask;

import java.io.File;
import java.util.Objects;

public final class SaveAudioClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public SaveAudioClickListener(Object target, Object dialog, int kind) {this.kind = kind;this.first = target;this.second = dialog;}
    @Override
    public final void onClick(View view) {switch(kind){
        case(0):
        VideoChangeMusicActivity self = (VideoChangeMusicActivity)first;
        Dialog dialog = (Dialog)second;
        int state = VideoChangeMusicActivity.DEFAULT_STATE;
        Objects.requireNonNull(self);
        // The dialog is dismissed before finish so it does not outlive its window.
        dialog.dismiss();
        self.finish();
        break;
        case(1): ((QuotesAdapter)first).shareQuote("com.facebook.katana", "Facebook"
                ,(String)second); break;
        default:CutterSoundChooser chooser = (CutterSoundChooser) first;
                EditorActivity editor = (EditorActivity) second;
                if (chooser.playing) {chooser.stopPlayback();}
                // Without a loaded media player nothing is cut, but the player is still cleared
                // and the panel closed below.
                if (chooser.mediaPlayer != null) {

                    chooser.mediaPlayer.getDuration();
                    int durationVideo = Constant.durationVideo;
                    try {
                        // Every save targets the same audio_background.mp3 name inside the
                        // slideshow output folder.
                        File file = new File(SlideshowState.outputFile, "audio_background.mp3");
                        file.getAbsolutePath();
                        CharSequence outputPath = file.getAbsolutePath();
                        if (outputPath == null) {
                            chooser.showPlayError(new Exception(),R.string.no_unique_filename);
                        } else {
                            // Marker positions in pixels are converted to seconds, then to frame
                            // indices, by the waveform view.
                            double startTime = chooser.waveformView.pixelsToSeconds(chooser.startPos);
                            double endTime = chooser.waveformView.pixelsToSeconds(chooser.endPos);
                            int startFrame = chooser.waveformView.secondsToFrames(startTime);
                            int endFrame = chooser.waveformView.secondsToFrames(endTime);
                            chooser.progressDialog = new ProgressDialog(chooser.activity);
                            // Style 0 is the spinner style; with indeterminate set and cancelling
                            // disabled, the dialog stays up until something dismisses it.
                            chooser.progressDialog.setProgressStyle(0);
                            chooser.progressDialog.setTitle(R.string.progress_dialog_saving);
                            chooser.progressDialog.setIndeterminate(true);
                            chooser.progressDialog.setCancelable(false);
                            chooser.progressDialog.show();
                            // The last argument rounds the length to the nearest second: markers
                            // at 2.0 s and 7.4 s give (int)(5.4 + 0.5) = 5.
                            CutAudioTask cutTask = new CutAudioTask(chooser, (String)outputPath, startFrame, endFrame, (int)(endTime - startTime + 0.5D));
                            cutTask.start();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Failures are logged and shown in a short toast; the panel still closes
                        // afterwards.
                        Toast.makeText(chooser.activity, "Opps: " + e, Toast.LENGTH_SHORT).show();
                    }
                }

            if (chooser.mediaPlayer != null && chooser.mediaPlayer.isPlaying()) {
                chooser.mediaPlayer.stop();
            }
            // The player reference is cleared whatever the outcome, so a later click on this
            // chooser skips the cut until a new player is set.
            chooser.mediaPlayer = null;
            editor.chooserPanel.dismissChooser();
        break;
    }}
}

/*
 * Shows a non-cancelable dialog that plays one audio file given by path, with a title, elapsed and
 * total time labels, a play/pause button and a seek bar. showDialog builds the views, reads the
 * duration from file metadata, prepares a MediaPlayer and then calls startPlayback. startPlayback
 * starts the player and posts progressUpdater on a main-thread Handler, which re-posts itself
 * every 100 ms while playing. The play/pause button goes to PairedClickListener action 0 and the
 * exit button to ActionClickListener action 0, both of which read mediaPlayer and dialog from this
 * object. showDialog must run before startPlayback can do anything, since it creates the handler,
 * views and player.
 */
package app.handlers;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalvomex.photowithmusic.R;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.snapping.ToastUtils;

public final class AudioPlayerDialog {

    public Activity activity;
    public Dialog dialog;
    public String path;
    public TextView startTimeView;
    /**
     * Static, so it is shared by every instance; the constructor resets it to 0 so the next
     * startPlayback sets the seek bar maximum once, and later resumes skip that step.
     */
    public static int durationApplied;
    public MediaPlayer mediaPlayer;
    /**
     * Positions are kept in milliseconds as doubles, cast to long for the time labels and to int
     * for the seek bar.
     */
    public double durationMs;
    public double currentMs;
    public TextView finalTimeView;
    public SeekBar seekBar;
    public Handler handler;


    public AudioPlayerDialog(Activity activity, String path) {
        this.activity = activity;
        this.path = path;
        this.currentMs = 0.0;
        this.durationMs = 0.0;
        this.durationApplied = 0;

    }

    /**
     * While the dialog is showing and the player is playing, re-posts itself every 100 ms to keep
     * the elapsed label and the seek bar in step with the player.
     */
    public Runnable progressUpdater = new Runnable() {
        public void run() {
            // Returning here without re-posting ends the update chain once the dialog is
            // dismissed.
            if (dialog == null || !dialog.isShowing()) {
                return;
            }
            //update progress
            currentMs = mediaPlayer.getCurrentPosition();
            // Formats as minutes and then the seconds left within the minute, without zero
            // padding; for example, 125000 ms gives 2 minutes and 125 − 120 = 5 seconds, which
            // shows as "2:5".
            startTimeView.setText(String.format("%d:%d",
                    TimeUnit.MILLISECONDS.toMinutes((long) currentMs),
                    TimeUnit.MILLISECONDS.toSeconds((long) currentMs) -
                            TimeUnit.MINUTES.toSeconds(
                                    TimeUnit.MILLISECONDS.toMinutes((long)
                                            currentMs))));
            seekBar.setProgress((int) currentMs);
            // Re-posts only while playing, so a pause ends the chain and the next startPlayback
            // starts a new one.
            if (mediaPlayer.isPlaying()) {
                handler.postDelayed(this, 100);
            }
        }
    };


    public final void startPlayback() {

        // Does nothing until showDialog has created both the player and the handler.
        if (mediaPlayer != null && handler != null) {

            mediaPlayer.start();
            durationMs = mediaPlayer.getDuration();
            currentMs = mediaPlayer.getCurrentPosition();

            // The seek bar maximum is the player's duration in ms, so seek bar progress values map
            // directly to seekTo positions.
            if (durationApplied == 0) {
                seekBar.setMax((int) durationMs);
                durationApplied = 1;
            }

            finalTimeView.setText(String.format("%d:%d",
                    TimeUnit.MILLISECONDS.toMinutes((long) durationMs),
                    TimeUnit.MILLISECONDS.toSeconds((long) durationMs) -
                            TimeUnit.MINUTES.toSeconds(
                                    TimeUnit.MILLISECONDS.toMinutes((long)
                                            durationMs))));

            startTimeView.setText(String.format("%d:%d",
                    TimeUnit.MILLISECONDS.toMinutes((long) currentMs),
                    TimeUnit.MILLISECONDS.toSeconds((long) currentMs) -
                            TimeUnit.MINUTES.toSeconds(
                                    TimeUnit.MILLISECONDS.toMinutes((long)
                                            currentMs))));

            seekBar.setProgress((int) currentMs);

            //keep track of current progress
            handler.postDelayed(progressUpdater, 100);
        }
    }

    public final void showDialog() {
        handler = new Handler(Looper.getMainLooper());

        dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both requests to hide the title happen before setContentView, which Android requires for
        // window features.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_player_audio);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);


        // Takes the text after the last slash and removes ".mp3", so "/music/song.mp3" shows as
        // "song"; replace removes every occurrence, not only the suffix.
        String nameWithExtension = path.substring(path.lastIndexOf("/") + 1);
        String name = nameWithExtension.replace(".mp3", "");
        TextView tvTitle = dialog.findViewById(R.id.title2);
        tvTitle.setText(name);
        startTimeView = dialog.findViewById(R.id.tvStartTime);
        finalTimeView = dialog.findViewById(R.id.tvFinalTime);
        seekBar = dialog.findViewById(R.id.seekbar);


        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        // The total time is shown from metadata before the player is prepared; if the duration key
        // is missing, the label keeps its layout text until startPlayback sets it from the player.
        mmr.setDataSource(path);
        String durationText = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            mmr.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (durationText != null) {
            long duration = Long.parseLong(durationText);
            finalTimeView.setText(String.format("%d:%d",
                    TimeUnit.MILLISECONDS.toMinutes(duration),
                    TimeUnit.MILLISECONDS.toSeconds(duration) -
                            TimeUnit.MINUTES.toSeconds(
                                    TimeUnit.MILLISECONDS.toMinutes(duration))));
        }


        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // If setDataSource or prepare fails, the dialog is dismissed and a toast is shown, then
        // the method returns.
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
        } catch (Exception ex) {
            dialog.dismiss();
            ToastUtils.showToast(activity, "Can not play this audio!");
            return;
        }


        // Playback starts automatically, before the listeners are wired and before the dialog is
        // shown.
        startPlayback();


        ImageView cancel = dialog.findViewById(R.id.btnPlay);
        // The button's own ImageView is passed as the extra so the paired listener can swap
        // between the play and pause icons.
        cancel.setOnClickListener(new PairedClickListener(AudioPlayerDialog.this, cancel, 0));

        View exitApp = dialog.findViewById(R.id.exitapp);
        exitApp.setOnClickListener(new ActionClickListener(AudioPlayerDialog.this, 0));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Only user drags seek the player; the updater's own setProgress calls also reach
                // this callback with fromUser false and are ignored, which avoids seeking in a
                // loop.
                if (fromUser && mediaPlayer != null) {
                    mediaPlayer.seekTo(progress);
                    seekBar.setProgress(progress);
                    currentMs = mediaPlayer.getCurrentPosition();
                    startTimeView.setText(String.format("%d:%d",
                            TimeUnit.MILLISECONDS.toMinutes((long) currentMs),
                            TimeUnit.MILLISECONDS.toSeconds((long) currentMs) -
                                    TimeUnit.MINUTES.toSeconds(
                                            TimeUnit.MILLISECONDS.toMinutes((long)
                                                    currentMs))));
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        dialog.show();
    }


}

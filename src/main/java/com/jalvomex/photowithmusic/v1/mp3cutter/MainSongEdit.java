/*
 * Wires the views in onCreate, starts ProcessSongTask to fill the song list and, if the intent
 * carries an existing mp3file path, opens that song at once. Opening a song runs loadSong, then
 * LoadThread on a worker, then loadSound on the main thread, which resets the range and the scroll
 * state. Every scroll, drag, fling and playback step goes through refreshWaveform, which owns
 * offset, targetOffset and flingVelocity and places the markers. Saving turns the marker pixels
 * into frames, writes on a worker, and hands back to onCutSaved through the main handler. Any path
 * that swaps the song or leaves the screen stops playback first.
 */
package com.jalvomex.photowithmusic.v1.mp3cutter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.BaseActivity;
import com.jalvomex.photowithmusic.v1.mp3cutter.ultils.MarkerView;
import com.jalvomex.photowithmusic.v1.mp3cutter.ultils.WaveformView;
import com.jalvomex.photowithmusic.v1.videomakerv2.utils.Constant;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import app.callbacks.MultiActionClickListener;
import app.callbacks.SecondaryActionClickListener;
import app.callbacks.SlideshowState;
import app.handlers.LoadSongsTask;
import app.handlers.SongEditCancelListener;
import app.handlers.SongEditCloseListener;
import app.handlers.SongItemClickListener;
import app.listeners3.ViewClickListener;
import app.listeners5.ListenerAdapter;
import app.media.files.AppDirs;
import app.tasks2.MultiTaskRunnable;
import media.MediaInfo;

/**
 * The MP3 cutter: lists the device's songs ("Songs") or the cuts made before ("Cropped"), shows
 * the chosen song's waveform with a start and an end marker, plays the range between them, and
 * writes that range as an MP3 into AppDirs.cropAudioDir. Opened with "class" = "v1" by a screen
 * that waits for a song (request 101), the cut becomes SlideshowState.selectedMediaSource and
 * the screen ends with result code 101.
 */
public class MainSongEdit extends BaseActivity implements WaveformView.WaveformListener, MarkerView.MarkerListener {

    /**
     * This is a result code, not a request code, so the caller has to look for 101 in resultCode.
     */
    public static final int RESULT_SONG_CUT = 101;
    /** Least milliseconds between two progress bar updates while a song is decoded. */
    public static final int PROGRESS_UPDATE_INTERVAL = 100;

    /**
     * Bound to the main looper; worker threads post every UI change through it.
     */
    public Context context;
    public Handler handler;
    public String fromClass;
    /**
     * Scales the marker insets and is passed to the waveform in loadSound.
     */
    public float density;

    public TextView titleText;
    public TextView croppedTab;
    public TextView songsTab;
    public TextView startText;
    public TextView endText;
    public ImageView playButton;
    public RecyclerView songList;
    public WaveformView waveformView;
    public MarkerView startMarker;
    public MarkerView endMarker;

    public ArrayList<MediaInfo> audioList = new ArrayList<>();
    public MediaInfo selectedSong;
    public String songName;
    public String songPath;
    public boolean songChanged;
    /**
     * -1 when no list row is playing.
     */
    public int playingIndex = -1;

    public SoundFile soundFile;
    public MediaPlayer mediaPlayer;
    public ProgressDialog progressDialog;
    /** True while the song is being decoded; cancelling the progress dialog clears it. */
    public boolean dialogShowing;
    /**
     * The start time for throttling decode progress; it is reset on every load.
     */
    public long lastUpdateTime;

    public boolean playing;
    /**
     * The millisecond at which refreshWaveform stops playback; startPlayback sets it.
     */
    public int playEndMs;
    /**
     * startPos, endPos, maxPos and offset are waveform pixels at the current zoom, and the marker
     * drags keep 0 <= startPos <= endPos <= maxPos.
     */
    public int startPos;
    public int endPos;
    public int maxPos;
    public int offset;
    /**
     * The offset that easing moves toward; flingVelocity loses 80 on each refresh until it reaches
     * 0.
     */
    public int targetOffset;
    public int flingVelocity;
    /**
     * True from touch down to release on the waveform or a marker; while it is set, fling and
     * easing are skipped and setTargetOffset ignores new goals.
     */
    public boolean dragging;
    /**
     * touchX and the fields below snapshot the state at touch down, so a drag applies the total
     * movement since then rather than the change between events.
     */
    public float touchX;
    public int touchStartPos;
    public int touchEndPos;
    public int offsetOnDown;
    /**
     * The waveform's width in pixels, 0 until onWaveformMeasured; half of it is used to centre the
     * playhead or a marker.
     */
    public int viewWidth;
    public int markerLeftInset;
    public int markerRightInset;
    public int markerTopOffset;
    public int markerBottomOffset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_edit);
        context = this;
        handler = new Handler(Looper.getMainLooper());
        // The value is compared with "v1" to decide whether the cut is returned to the caller.
        fromClass = getIntent().getStringExtra("class");
        density = getResources().getDisplayMetrics().density;
        // 13 dp at density 2.0 becomes 26 pixels; the cast truncates, so 13 dp at density 1.5
        // gives 19.
        markerLeftInset = (int) (13 * density);
        markerRightInset = (int) (13 * density);
        markerTopOffset = (int) (10 * density);
        markerBottomOffset = (int) (10 * density);

        titleText = findViewById(R.id.tvSongTitle);
        croppedTab = findViewById(R.id.tvCroppedTab);
        songsTab = findViewById(R.id.tvSongsTab);
        startText = findViewById(R.id.tvStartTime);
        endText = findViewById(R.id.tvEndTime);
        playButton = findViewById(R.id.play);
        songList = findViewById(R.id.rvSongs);
        songList.setLayoutManager(new LinearLayoutManager(this));
        waveformView = findViewById(R.id.waveform);
        // The activity listens to both the waveform and the markers; the marker callbacks tell the
        // two markers apart by identity.
        waveformView.setListener(this);
        startMarker = findViewById(R.id.startmarker);
        startMarker.setListener(this);
        endMarker = findViewById(R.id.endmarker);
        endMarker.setListener(this);

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback always starts at the start marker; because startPlayback toggles, a
                // second tap stops it.
                startPlayback(startPos);
            }
        });
        findViewById(R.id.btnSaveCut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveCut();
            }
        });
        // Zoom and reset go to shared kind-switched listeners, and kind 1 must match their
        // branches for this screen.
        findViewById(R.id.mZoomInButton).setOnClickListener(new SecondaryActionClickListener(this, 1));
        findViewById(R.id.btnResetMarkers).setOnClickListener(new ViewClickListener(this, 1));
        songsTab.setOnClickListener(new MultiActionClickListener(this, 1));
        croppedTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                croppedTab.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                songsTab.setTextColor(ContextCompat.getColor(context, R.color.light_black_AA));
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                // The cropped list is reloaded every time the tab is tapped, so newly saved cuts
                // appear.
                new LoadSongsTask(MainSongEdit.this).execute();
            }
        });
        updatePlayButton();

        // The device's songs are listed first; a song handed over by the caller is opened at once.
        songsTab.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        croppedTab.setTextColor(ContextCompat.getColor(context, R.color.light_black_AA));
        // The song list loads in the background while a passed-in mp3file starts decoding
        // alongside it.
        new ProcessSongTask().execute();
        String mp3File = getIntent().getStringExtra("mp3file");
        // A path that does not exist is ignored without notice, and only the list is shown.
        if (mp3File != null && new File(mp3File).exists()) {
            songName = new File(mp3File).getName();
            songPath = mp3File;
            openSelectedSong();
        }
    }

    /** Shows the list in the song list, nothing selected. */
    public static void showSongList(MainSongEdit editor, ArrayList<MediaInfo> songs) {
        editor.songList.setAdapter(new SongAdapter(editor, songs));
    }

    /** Opens songPath (set together with songName by the caller). */
    public void openSelectedSong() {
        loadSong(songPath);
    }

    /** -1: no list row is playing, so the player stops. */
    public void setPlayingIndex(int index) {
        playingIndex = index;
        // Any negative index counts as none.
        if (index < 0 && playing) {
            stopPlayback();
        }
    }

    /** Decodes the song on a worker thread behind a progress dialog; loadSound follows. */
    public void loadSong(String path) {
        // The old player is stopped and released before the path changes, so no sound from the
        // previous song continues while the next one decodes.
        if (playing) {
            stopPlayback();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        songPath = path;
        // A matching songName set by the caller is kept; otherwise it comes from the file name, so
        // /music/a.mp3 gives a.mp3.
        if (songName == null || !path.endsWith(songName)) {
            songName = new File(path).getName();
        }
        titleText.setText(songName);
        lastUpdateTime = System.currentTimeMillis();
        // Set before the thread starts; LoadThread reads it to decide whether the user is still
        // waiting for the load.
        dialogShowing = true;
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(R.string.progress_dialog_loading);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new SongEditCancelListener(this));
        progressDialog.show();
        // ListenerAdapter with kind 0 receives the decoding progress, and the thread posts its
        // result back through the main handler.
        new LoadThread(this, new ListenerAdapter(this, 0)).start();
    }

    /** Shows the decoded song with the whole song (or, for "v1", the video's length) selected. */
    public void loadSound(SoundFile sound) {
        // A null sound leaves the previous waveform and range in place.
        if (sound == null) {
            return;
        }
        soundFile = sound;
        waveformView.setSoundFile(sound);
        waveformView.applyDensity(density);
        maxPos = waveformView.getMaxPos();
        startPos = 0;
        endPos = maxPos;
        // For the v1 caller, the end marker starts at the video's length but never past the song:
        // a 30 s video over a 3 min song selects 0 to 30 s.
        if ("v1".equals(fromClass) && Constant.durationVideo > 0) {
            endPos = Math.min(maxPos, waveformView.millisecsToPixels(Constant.durationVideo));
        }
        // The scroll state is zeroed so the new song opens at its start with no leftover fling.
        offset = 0;
        targetOffset = 0;
        flingVelocity = 0;
        dragging = false;
        refreshWaveform();
        updateLabels();
    }

    /** Shows a read failure; its button closes the cutter. */
    public static void handleReadError(MainSongEdit editor, IOException e) {
        // The exception message, when there is one, goes on a second line under the fixed text.
        String message = editor.getResources().getText(R.string.read_error) + (e.getMessage() != null ? "\n" + e.getMessage() : "");
        new AlertDialog.Builder(editor).setTitle(R.string.alert_title_failure).setMessage(message)
                .setPositiveButton(R.string.alert_ok_button, new SongEditCloseListener(editor)).setCancelable(false).show();
    }

    public String formatTime(int pixels) {
        // The labels stay blank until a song is set on the waveform.
        if (!waveformView.initialized) {
            return "";
        }
        // Seconds with two decimals in US format, so the separator is always a dot, as in 12.50.
        return String.format(Locale.US, "%.2f", waveformView.pixelsToSeconds(pixels));
    }

    public void updateLabels() {
        startText.setText(formatTime(startPos));
        endText.setText(formatTime(endPos));
    }

    public void updatePlayButton() {
        playButton.setImageResource(playing ? R.drawable.ic_pause_new : R.drawable.ic_play);
        playButton.setContentDescription(getResources().getText(playing ? R.string.stop : R.string.play));
    }

    /** Plays from the given pixel to the end marker (or to the end when past it); again stops. */
    public synchronized void startPlayback(int startPixel) {
        // A tap while playing stops playback instead, so one button toggles.
        if (playing) {
            stopPlayback();
            return;
        }
        // Without a player the song decoded but could not be prepared, so the tap does nothing.
        if (soundFile == null || mediaPlayer == null) {
            return;
        }
        try {
            int playStartMs = waveformView.pixelsToMillisecs(startPixel);
            // From inside the range, playback runs to the end marker; starting at or past the end
            // marker, it runs to the song's end.
            playEndMs = waveformView.pixelsToMillisecs(startPixel < endPos ? endPos : maxPos);
            // The completion listener covers the song ending before playEndMs, and refreshWaveform
            // covers reaching playEndMs.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    stopPlayback();
                }
            });
            mediaPlayer.seekTo(playStartMs);
            mediaPlayer.start();
            playing = true;
            refreshWaveform();
            updatePlayButton();
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.play_error) + " " + e, Toast.LENGTH_SHORT).show();
        }
    }

    public synchronized void stopPlayback() {
        // pause rather than stop keeps the player prepared, so the next startPlayback can seek and
        // start without preparing again.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        // -1 is passed as no playback position.
        waveformView.setPlayback(-1);
        playing = false;
        updatePlayButton();
    }

    public int clamp(int pos) {
        // Limits to 0..maxPos: with maxPos 500, -20 gives 0 and 620 gives 500.
        return Math.max(0, Math.min(maxPos, pos));
    }

    /**
     * One display step: follows playback, scrolls by a fling or eases toward targetOffset, then
     * draws the waveform and puts the markers over the start and end.
     */
    public synchronized void refreshWaveform() {
        // Nothing moves or is drawn until a song is set on the waveform.
        if (!waveformView.initialized) {
            return;
        }
        // While playing, the view follows the playhead and aims to keep it centred;
        // setTargetOffset ignores that aim during a drag.
        if (playing) {
            int now = mediaPlayer.getCurrentPosition();
            int pixels = waveformView.millisecsToPixels(now);
            waveformView.setPlayback(pixels);
            setTargetOffset(pixels - viewWidth / 2);
            // This is checked only on a refresh, so playback stops on the first refresh at or past
            // playEndMs, not exactly on it.
            if (now >= playEndMs) {
                stopPlayback();
            }
        }
        // During a drag the touch handlers set offset directly, so neither fling nor easing moves
        // it.
        if (!dragging) {
            if (flingVelocity != 0) {
                // Each step moves a thirtieth of the velocity and takes 80 off the velocity's
                // size: 1000 moves 33, then 920 moves 30, and so on until below 80 it becomes 0.
                offset += flingVelocity / 30;
                flingVelocity = flingVelocity > 80 ? flingVelocity - 80 : flingVelocity < -80 ? flingVelocity + 80 : 0;
                // The fling stops at either end: the view's middle may not pass maxPos, and offset
                // may not go below 0.
                if (offset + viewWidth / 2 > maxPos) {
                    offset = maxPos - viewWidth / 2;
                    flingVelocity = 0;
                }
                if (offset < 0) {
                    offset = 0;
                    flingVelocity = 0;
                }
                targetOffset = offset;
            } else {
                // Easing moves a tenth of the distance per step when more than 10 pixels away,
                // otherwise one pixel: 100 away moves 10, then 9, then 8.
                int delta = targetOffset - offset;
                offset += delta > 10 ? delta / 10 : delta > 0 ? 1 : delta < -10 ? delta / 10 : delta < 0 ? -1 : 0;
            }
        }
        waveformView.setParameters(startPos, endPos, offset);
        waveformView.invalidate();
        // Marker x positions are relative to the scrolled view: the start marker is shifted left
        // by its inset, and the end marker's right edge sits at endPos plus its inset. Both are
        // floored at 0, so a marker scrolled off the left stays at the edge.
        int startX = Math.max(0, startPos - offset - markerLeftInset);
        int endX = Math.max(0, endPos - offset - endMarker.getWidth() + markerRightInset);
        startMarker.setLayoutParams(new AbsoluteLayout.LayoutParams(-2, -2, startX, markerTopOffset));
        // The end marker sits at the bottom of the waveform and the start marker at the top.
        endMarker.setLayoutParams(new AbsoluteLayout.LayoutParams(-2, -2, endX, waveformView.getMeasuredHeight() - endMarker.getHeight() - markerBottomOffset));
    }

    /** The view's middle stays within the song. */
    public void setTargetOffset(int goal) {
        // During a drag the user controls offset, so automatic scroll goals are dropped.
        if (dragging) {
            return;
        }
        targetOffset = goal;
        // With maxPos 1000 and viewWidth 400 the goal is capped at 800; the lower bound is applied
        // last, so a song shorter than half the view gets 0.
        if (targetOffset + viewWidth / 2 > maxPos) {
            targetOffset = maxPos - viewWidth / 2;
        }
        if (targetOffset < 0) {
            targetOffset = 0;
        }
    }

    /** Writes the selected range into AppDirs.cropAudioDir on a worker thread. */
    public void saveCut() {
        // Without a decoded song there is nothing to cut.
        if (soundFile == null) {
            Toast.makeText(this, "Choose a song first", Toast.LENGTH_SHORT).show();
            return;
        }
        if (playing) {
            stopPlayback();
        }
        // Pixels become seconds and then frames, so the cut follows the decoder's frame
        // boundaries, such as 1024 samples per AAC frame.
        final int startFrame = waveformView.secondsToFrames(waveformView.pixelsToSeconds(startPos));
        final int endFrame = waveformView.secondsToFrames(waveformView.pixelsToSeconds(endPos));
        // The duration reported with the cut comes from the marker positions in milliseconds.
        final long durationMs = waveformView.pixelsToMillisecs(endPos) - waveformView.pixelsToMillisecs(startPos);
        // Markers on the same frame would give an empty cut, so the save is refused.
        if (endFrame <= startFrame) {
            Toast.makeText(this, R.string.too_small_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // The extension is cut at the last dot, so a.b.mp3 gives a.b, and the timestamp keeps
        // repeated cuts of one song apart.
        String base = songName.contains(".") ? songName.substring(0, songName.lastIndexOf('.')) : songName;
        final File outFile = new File(AppDirs.cropAudioDir, base + "_" + System.currentTimeMillis() + ".mp3");
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle(R.string.progress_dialog_saving);
        progressDialog.setIndeterminate(true);
        // Not cancellable: the write runs to the end, and the dialog closes only when the worker
        // posts back.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The result goes back through handler, so the dialogs are touched only on the main
        // thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    // writeFile takes a start frame and a frame count, hence endFrame -
                    // startFrame.
                    soundFile.writeFile(outFile, startFrame, endFrame - startFrame);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            onCutSaved(outFile, durationMs);
                        }
                    });
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            // An IOException whose message is exactly this text gets the no-space
                            // message; any other gets the general write error.
                            CharSequence message = "No space left on device".equals(e.getMessage())
                                    ? getResources().getText(R.string.no_space_error) : getResources().getText(R.string.write_error);
                            new AlertDialog.Builder(MainSongEdit.this).setTitle(R.string.alert_title_failure).setMessage(message)
                                    .setPositiveButton(R.string.alert_ok_button, null).setCancelable(false).show();
                        }
                    });
                }
            }
        }.start();
    }

    public void onCutSaved(File outFile, long durationMs) {
        MediaInfo cut = new MediaInfo();
        cut.path = outFile.getAbsolutePath();
        cut.name = outFile.getName();
        cut.title = outFile.getName();
        cut.duration = durationMs;
        // For v1, the cut is left in shared state, its path is returned in the result and the
        // cutter closes; any other caller gets a toast and the screen stays open.
        if ("v1".equals(fromClass)) {
            SlideshowState.selectedMediaSource = cut;
            setResult(RESULT_SONG_CUT, new Intent().putExtra("path", cut.path));
            finish();
            return;
        }
        Toast.makeText(this, "Saved: " + cut.path, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playing) {
            stopPlayback();
        }
    }

    @Override
    public void onDestroy() {
        // Cleared first so that a LoadThread finishing late shows no error toast for a screen that
        // is gone.
        dialogShowing = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    // The waveform: dragging scrolls it, a fling keeps it scrolling.
    @Override
    public void onTouchDown(float x) {
        dragging = true;
        touchX = x;
        offsetOnDown = offset;
        // A touch stops any fling that is in progress.
        flingVelocity = 0;
    }

    @Override
    public void onDragMove(float x) {
        // offset = offsetOnDown + (touchX - x): a touch down at 300 with offset 50 that moves to
        // 250 gives 100, clamped to the song.
        offset = clamp((int) (touchX - x + offsetOnDown));
        refreshWaveform();
    }

    @Override
    public void onDragEnd() {
        dragging = false;
        // The easing goal is set to where the drag ended, so the view does not slide back.
        targetOffset = offset;
        refreshWaveform();
    }

    @Override
    public void onFling(float velocityX) {
        dragging = false;
        targetOffset = offset;
        // The velocity is negated so that a fling to the right scrolls toward the song's start,
        // matching the drag direction.
        flingVelocity = (int) -velocityX;
        refreshWaveform();
    }

    @Override
    public void onWaveformMeasured() {
        // viewWidth is 0 until the first measure.
        viewWidth = waveformView.getMeasuredWidth();
        // A refresh is needed only if something is still moving.
        if (targetOffset != offset || playing || flingVelocity != 0) {
            refreshWaveform();
        }
    }

    // The markers: dragging one moves the start or the end of the range.
    @Override
    public void onDragStart(float x) {
        dragging = true;
        touchX = x;
        // Both marker positions are saved, since either marker may be the one dragged.
        touchStartPos = startPos;
        touchEndPos = endPos;
    }

    @Override
    public void onMarkerDrag(MarkerView marker, float x) {
        float delta = x - touchX;
        if (marker == startMarker) {
            // The start marker cannot pass the end marker, nor the end marker the start: with
            // endPos 300, dragging the start to 350 leaves it at 300.
            startPos = Math.min(clamp((int) (touchStartPos + delta)), endPos);
        } else {
            endPos = Math.max(clamp((int) (touchEndPos + delta)), startPos);
        }
        refreshWaveform();
        updateLabels();
    }

    @Override
    public void onMarkerDragEnd(MarkerView marker) {
        // Releasing a marker lets fling and easing run again.
        dragging = false;
        // After release, the view scrolls so the dragged marker ends up centred.
        setTargetOffset((marker == startMarker ? startPos : endPos) - viewWidth / 2);
        refreshWaveform();
    }

    @Override
    public void onMarkerTouchUp(MarkerView marker) {
        // dragging is left unchanged here, and the refresh runs 100 ms later on the main handler.
        setTargetOffset((marker == startMarker ? startPos : endPos) - viewWidth / 2);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshWaveform();
            }
        }, 100);
    }

    @Override
    public void onMarkerEnter() {
    }

    @Override
    public void onMarkerDraw() {
    }

    @Override
    public void onMarkerKeyUp() {
    }

    /** Decodes songPath and prepares the player; a read failure goes to handleReadError. */
    public static final class LoadThread extends Thread {
        public final MainSongEdit outer;
        public final SoundFile.ProgressListener listener;

        public LoadThread(MainSongEdit outer, SoundFile.ProgressListener listener) {
            this.outer = outer;
            this.listener = listener;
        }

        @Override
        public void run() {
            try {
                // Decoding runs here, off the main thread; a null result is handled below as an
                // unsupported file.
                final SoundFile sound = SoundFile.create(outer.songPath, listener);
                MediaPlayer player = null;
                try {
                    player = new MediaPlayer();
                    player.setDataSource(outer.songPath);
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    player.prepare();
                } catch (Exception e) {
                    // The waveform still shows; only playback is missing.
                    e.printStackTrace();
                    if (player != null) {
                        player.release();
                    }
                    player = null;
                }
                final MediaPlayer preparedPlayer = player;
                outer.progressDialog.dismiss();
                outer.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Null means the file type was not recognised: the prepared player is
                        // released and, unless the load was cancelled, a toast says so.
                        if (sound == null) {
                            if (preparedPlayer != null) {
                                preparedPlayer.release();
                            }
                            if (outer.dialogShowing) {
                                Toast.makeText(outer, R.string.bad_extension_error, Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                        // The player is assigned on the main thread just before loadSound, so the
                        // new sound and its player arrive together.
                        outer.mediaPlayer = preparedPlayer;
                        outer.loadSound(sound);
                    }
                });
            } catch (IOException e) {
                outer.progressDialog.dismiss();
                // MultiTaskRunnable with kind 3 carries the read failure over to the main thread.
                outer.handler.post(new MultiTaskRunnable(this, e, 3));
            }
        }
    }

    /** Lists the device's songs (MediaStore) and shows them. */
    public final class ProcessSongTask extends AsyncTask<Void, Void, ArrayList<MediaInfo>> {
        @Override
        public ArrayList<MediaInfo> doInBackground(Void... voids) {
            ArrayList<MediaInfo> songs = new ArrayList<>();
            Uri collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String[] projection = new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME,
                    MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION};
            Cursor cursor = null;
            try {
                // Only rows flagged as music are returned, sorted by title, and the column order
                // in projection fixes the indexes 0 to 4 read below.
                cursor = getContentResolver().query(collection, projection, MediaStore.Audio.Media.IS_MUSIC + " != ?", new String[]{"0"},
                        MediaStore.Audio.Media.TITLE + " ASC");
                while (cursor != null && cursor.moveToNext()) {
                    MediaInfo song = new MediaInfo();
                    song.path = cursor.getString(1);
                    song.name = cursor.getString(2);
                    song.title = cursor.getString(3);
                    song.duration = cursor.getLong(4);
                    // The content Uri is built from the row's _ID.
                    song.uri = ContentUris.withAppendedId(collection, cursor.getLong(0));
                    // A path this app cannot read is copied through its content Uri when chosen.
                    song.fromUri = song.path == null || !new File(song.path).canRead();
                    if (song.name == null) {
                        // A missing display name falls back to the file name, then to the title.
                        song.name = song.path != null ? new File(song.path).getName() : song.title;
                    }
                    songs.add(song);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return songs;
        }

        @Override
        public void onPostExecute(ArrayList<MediaInfo> songs) {
            // Runs on the main thread and replaces audioList with the new list.
            audioList = songs;
            showSongList(MainSongEdit.this, audioList);
            if (songs.isEmpty()) {
                Toast.makeText(context, "Empty!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** The song rows; the tapped row is marked. */
    public static final class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongHolder> {
        public final MainSongEdit outer;
        public final ArrayList<MediaInfo> songs;
        /**
         * Selection is kept per position inside the adapter, so it resets whenever a new adapter
         * is set.
         */
        public final SparseBooleanArray selectedItems = new SparseBooleanArray();
        public int selectedPosition = -1;

        public SongAdapter(MainSongEdit outer, ArrayList<MediaInfo> songs) {
            this.outer = outer;
            this.songs = songs;
        }

        @Override
        public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SongHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song_edit, parent, false));
        }

        @Override
        public void onBindViewHolder(SongHolder holder, int position) {
            MediaInfo song = songs.get(position);
            // The title is preferred, with the display name used when the title is missing.
            holder.title.setText(song.title != null ? song.title : song.name);
            boolean selected = selectedItems.get(position, false);
            holder.title.setTextColor(ContextCompat.getColor(outer, selected ? R.color.colorPrimary : R.color.light_black_AA));
            // A new listener is made on every bind, carrying the bound position.
            holder.itemView.setOnClickListener(new SongItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return songs.size();
        }

        public static final class SongHolder extends RecyclerView.ViewHolder {
            public final TextView title;

            public SongHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tvSongName);
            }
        }
    }
}

/*
 * Shows an audio track's waveform in an editor panel and lets the user choose a section whose
 * length equals Constant.durationVideo, then preview it with a MediaPlayer. All positions
 * (startPos, endPos, offset, offsetGoal, maxPos) are waveform pixels. Touch, fling and marker
 * callbacks from WaveformView and MarkerView change these positions and then call updateDisplay,
 * which advances the playback cursor, eases or flings the scroll, and lays out both markers. The
 * constructor wires the views and, for a path other than "record", shows a loading dialog and
 * starts SeekTestThread and AudioLoadThread.
 */
package com.jalvomex.photowithmusic.v2.editor;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.listeners4.SaveAudioClickListener;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.mp3cutter.SoundFile;
import com.jalvomex.photowithmusic.v1.mp3cutter.ultils.MarkerView;
import com.jalvomex.photowithmusic.v1.mp3cutter.ultils.WaveformView;
import com.jalvomex.photowithmusic.v1.videomakerv2.utils.Constant;
import com.jalvomex.photowithmusic.v2.EditorActivity;

import app.editor.effect.AudioLoadThread;
import app.editor.effect.CloseEditorClickListener;
import app.editor.effect.CutterCancelListener;
import app.editor.effect.SeekTestThread;

import graphics.DrawingHelpers;

import clicks.DeleteClickListener;
import clicks.ItemClickListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Objects;

import app.tasks2.ListenerAdapter;

import media.MediaFile;
import media.MediaInfo;

import app.media.model.MusicTrack;

import app.editor.overlay.ClickRouter;

import app.listeners3.ViewClickListener;

public final class CutterSoundChooser extends Chooser implements MarkerView.MarkerListener, WaveformView.WaveformListener {
    public static final int DEFAULT_INDEX = 0;
    public EditorActivity activity;
    public float density;
    public boolean dragging;
    /**
     * Selection end in waveform pixels. Every place here that moves the selection sets it to
     * startPos plus the video duration in pixels.
     */
    public int endPos;
    public int endPosOnDown;
    public MarkerView endMarker;
    public boolean endMarkerVisible;
    public MediaInfo editParams;
    public File audioFile;
    /**
     * Scroll speed set by onFling and decayed one step per updateDisplay call; zero means no fling
     * is running.
     */
    public int flingVelocity;
    public Handler handler;
    public long loadStartTime;
    public boolean loading;
    public int markerOffsetEnd;
    public int markerOffsetTop;
    public int markerOffsetX;
    public int markerOffsetY;
    /**
     * Largest waveform pixel; clampOffset and the scroll limits use it as the upper bound.
     */
    public int maxPos;
    public MediaPlayer mediaPlayer;
    /**
     * Waveform pixel shown at the view's left edge: a pixel p is drawn at x = p - offset.
     */
    public int offset;
    /**
     * Scroll target that updateDisplay eases offset toward while no fling is running.
     */
    public int offsetGoal;
    public int offsetOnDown;
    public ImageView playButton;
    public int playEndMs;
    public int playStartMs;
    public boolean playing;
    public ProgressDialog progressDialog;
    /**
     * Milliseconds added to the MediaPlayer position to get a position in the whole track. It is
     * nonzero only when the player was given a byte range starting at playStartMs.
     */
    public int seekOffset;
    public int startPos;
    public int startPosOnDown;
    public MarkerView startMarker;
    public boolean startMarkerVisible;
    public boolean subsetPlayable;
    public SoundFile soundFile;
    public String soundPath = null;
    public float touchX;
    public int viewWidth;
    public WaveformView waveformView;
    public ImageView zoomInButton;
    public ImageView zoomOutButton;
    public String filePath = "record";
    public MusicTrack soundItem;

    /**
     * Limits a pixel to 0..maxPos inclusive: with maxPos 800, -5 gives 0 and 900 gives 800. Used
     * for the scroll offset and for marker positions.
     */
    public final int clampOffset(int offset2) {
        if (offset2 < 0) {
            return 0;
        }
        int i = this.maxPos;
        return offset2 > i ? i : offset2;
    }

    /**
     * Seconds for a waveform pixel with two decimals, with hundredths rounded half up. Until the
     * waveform is initialized it returns an empty string, so marker descriptions then carry no
     * time.
     */
    public final String formatTime(int pixels) {
        WaveformView waveformView2 = this.waveformView;
        if (waveformView2 == null || !waveformView2.initialized) {
            return "";
        }
        double time = this.waveformView.pixelsToSeconds(pixels);
        int whole = (int) time;
        int hundredths = (int) ((time - whole) * 100.0d + 0.5d);
        // Rounding can reach 100 hundredths: 3.996 s gives 100, which carries into whole so the
        // result prints as 4.00.
        if (hundredths >= 100) {
            whole++;
            hundredths -= 100;
            if (hundredths < 10) {
                hundredths *= 10;
            }
        }
        if (hundredths < 10) {
            return whole + ".0" + hundredths;
        }
        return whole + "." + hundredths;
    }

    /**
     * Same as setOffsetGoalNoUpdate, followed by an immediate redraw.
     */
    private void setOffsetGoal(int offset2) {
        setOffsetGoalNoUpdate(offset2);
        updateDisplay();
    }

    /**
     * Ignored while dragging is true. Otherwise the goal is clamped so the view's centre does not
     * pass maxPos: with maxPos 1000 and viewWidth 400, a goal of 900 becomes 800. A negative
     * result becomes 0.
     */
    private void setOffsetGoalNoUpdate(int offset2) {
        if (!this.dragging) {
            this.offsetGoal = offset2;
            int i = this.offsetGoal;
            int i2 = this.viewWidth;
            if (i + (i2 / 2) > this.maxPos) {
                this.offsetGoal = this.maxPos - (i2 / 2);
            }
            if (this.offsetGoal < 0) {
                this.offsetGoal = 0;
            }
        }
    }

    /**
     * Sets the activity result to 0 with an empty Intent, then shows a non-cancelable failure
     * dialog with the given message. Its OK button runs CloseEditorClickListener.
     */
    public final void showPlayError(Exception cause, int messageResId) {
        CharSequence runtimeError = getResources().getText(messageResId);
        Objects.toString(runtimeError);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        cause.printStackTrace(new PrintWriter(bos, true));
        bos.toString();
        CharSequence title = getResources().getText(R.string.alert_title_failure);
        this.activity.setResult(0, new Intent());
        new AlertDialog.Builder(this.activity, R.style.dialog).setTitle(title).setMessage(runtimeError).setPositiveButton(R.string.alert_ok_button, new CloseEditorClickListener(this)).setCancelable(false).show();
    }

    /**
     * Prints the exception's stack trace; throws NullPointerException first if chooser is null.
     */
    public static void logException(CutterSoundChooser chooser, Exception e) {
        Objects.requireNonNull(chooser);
        e.printStackTrace();
        e.toString();
    }

    /**
     * Shows the pause icon and the "stop" description while playing, and the play icon otherwise;
     * call it after any change to playing.
     */
    public final void updatePlayButton() {
        if (this.playing) {
            this.playButton.setImageResource(R.drawable.ic_pause_new);
            this.playButton.setContentDescription(getResources().getText(R.string.stop));
            return;
        }
        this.playButton.setImageResource(R.drawable.play_button);
        this.playButton.setContentDescription(getResources().getText(R.string.play));
    }

    /**
     * Enables each zoom button only when WaveformView reports that zoom direction is still
     * available.
     */
    public final void updateZoomButtons() {
        this.zoomInButton.setEnabled(this.waveformView.canZoomIn());
        this.zoomOutButton.setEnabled(this.waveformView.canZoomOut());
    }

    /**
     * Toggles the preview: a call while playing only stops. Nothing happens when mediaPlayer is
     * null or startPixel is -1. The stop point depends on where playback begins: before the start
     * marker it stops at the start marker, past the end marker it runs to maxPos, and otherwise it
     * stops at the end marker. Any exception while preparing or starting shows the play_error
     * dialog.
     */
    public final synchronized void startPlayback(int startPixel) {
        if (this.playing) {
            stopPlayback();
            return;
        }
        if (this.mediaPlayer != null) {
            if (startPixel != -1) {
                try {
                    this.playStartMs = this.waveformView.pixelsToMillisecs(startPixel);
                    if (startPixel < this.startPos) {
                        this.playEndMs = this.waveformView.pixelsToMillisecs(this.startPos);
                    } else if (startPixel > this.endPos) {
                        this.playEndMs = this.waveformView.pixelsToMillisecs(this.maxPos);
                    } else {
                        this.playEndMs = this.waveformView.pixelsToMillisecs(this.endPos);
                    }
                    this.seekOffset = 0;
                    // Milliseconds become seconds, then frames, then byte offsets into the source
                    // file; for example, 2500 ms is passed as 2.5 s.
                    int startFrame = this.waveformView.secondsToFrames(this.playStartMs * 0.001d);
                    int endFrame = this.waveformView.secondsToFrames(this.playEndMs * 0.001d);
                    int startByte = this.soundFile.frameToByteOffset(startFrame);
                    int endByte = this.soundFile.frameToByteOffset(endFrame);
                    // With subsetPlayable set and both offsets valid, the player gets only the
                    // bytes from startByte up to endByte. Its clock then starts at playStartMs,
                    // which seekOffset records. Otherwise the player keeps its current data
                    // source.
                    if (this.subsetPlayable && startByte >= 0 && endByte >= 0) {
                        try {
                            this.mediaPlayer.reset();
                            // 3 is AudioManager.STREAM_MUSIC.
                            this.mediaPlayer.setAudioStreamType(3);
                            this.mediaPlayer.setDataSource(new FileInputStream(this.audioFile.getAbsolutePath()).getFD(), startByte, endByte - startByte);
                            this.mediaPlayer.prepare();
                            this.seekOffset = this.playStartMs;
                        } catch (Exception e) {
                            System.out.println("Exception trying to play file subset");
                            this.mediaPlayer.reset();
                            this.mediaPlayer.setAudioStreamType(3);
                            this.mediaPlayer.setDataSource(this.audioFile.getAbsolutePath());
                            this.mediaPlayer.prepare();
                            this.seekOffset = 0;
                        }
                    }
                    this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public final synchronized void onCompletion(MediaPlayer arg0) {
                            CutterSoundChooser.this.stopPlayback();
                        }
                    });
                    this.playing = true;
                    // A whole-file source must be seeked to playStartMs; a byte-range source
                    // already begins there.
                    if (this.seekOffset == 0) {
                        this.mediaPlayer.seekTo(this.playStartMs);
                    }
                    this.mediaPlayer.start();
                    updateDisplay();
                    updatePlayButton();
                } catch (Exception e2) {
                    showPlayError(e2, R.string.play_error);
                }
            }
        }
    }

    /**
     * Pauses the player rather than releasing it, hides the playback cursor with -1 and resets the
     * play button. It runs on completion and when updateDisplay sees playEndMs reached.
     */
    public final synchronized void stopPlayback() {
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
        }
        this.waveformView.setPlayback(-1);
        this.playing = false;
        updatePlayButton();
    }

    /**
     * Single redraw step shared by every callback: it moves the playback cursor, updates offset,
     * pushes startPos, endPos and offset to the waveform, and places the markers. Each call
     * advances a fling or the easing by one step only, so motion continues only while something
     * keeps calling it.
     */
    public final synchronized void updateDisplay() {
        int millisecsToPixels;
        if (this.playing) {
            // The player position plus seekOffset gives a position in the whole track. The view is
            // re-centred on the cursor, and playback stops once playEndMs is reached.
            int now = this.mediaPlayer.getCurrentPosition() + this.seekOffset;
            millisecsToPixels = this.waveformView.millisecsToPixels(now);
            this.waveformView.setPlayback(millisecsToPixels);
            setOffsetGoalNoUpdate(millisecsToPixels - (this.viewWidth / 2));
            if (now >= this.playEndMs) {
                stopPlayback();
            }
        }
        if (!this.dragging) {
            int i = this.flingVelocity;
            if (i != 0) {
                // Each step moves offset by a thirtieth of the velocity and shrinks the velocity
                // by 80 toward zero. A velocity of 400 moves 13 px and leaves 320, then moves 10
                // px and leaves 240; once within ±80 it drops to 0.
                int i2 = i / 30;
                if (i > 80) {
                    this.flingVelocity = i - 80;
                } else if (i < -80) {
                    this.flingVelocity = i + 80;
                } else {
                    this.flingVelocity = 0;
                }
                this.offset += i2;
                // Reaching either scroll end clamps offset and cancels the fling.
                if (this.offset + (this.viewWidth / 2) > this.maxPos) {
                    this.offset = this.maxPos - (this.viewWidth / 2);
                    this.flingVelocity = 0;
                }
                if (this.offset < 0) {
                    this.offset = 0;
                    this.flingVelocity = 0;
                }
                // The goal follows the fling so that easing does not pull the view back afterward.
                this.offsetGoal = this.offset;
            } else {
                // Without a fling, offset eases toward offsetGoal. It moves a tenth of the gap
                // when the gap exceeds 10 px, and 1 px otherwise: a gap of 55 moves 5, a gap of 7
                // moves 1, and -55 moves -5.
                int offsetDelta = this.offsetGoal - this.offset;
                if (offsetDelta > 10) {
                    offsetDelta /= 10;
                } else if (offsetDelta > 0) {
                    offsetDelta = 1;
                } else if (offsetDelta < -10) {
                    offsetDelta /= 10;
                } else if (offsetDelta < 0) {
                    offsetDelta = -1;
                }
                this.offset += offsetDelta;
            }
        }
        this.waveformView.setParameters(this.startPos, this.endPos, this.offset);
        this.waveformView.invalidate();
        this.startMarker.setContentDescription(getResources().getText(R.string.start_marker) + " " + formatTime(this.startPos));
        this.endMarker.setContentDescription(getResources().getText(R.string.end_marker) + " " + formatTime(this.endPos));
        // The start marker sits markerOffsetX left of startPos on screen. Once it is wholly past
        // the left edge it is made transparent and pinned at x 0. A posted runnable makes it
        // opaque again when it returns.
        int startX = (this.startPos - this.offset) - this.markerOffsetX;
        if (this.startMarker.getWidth() + startX < 0) {
            if (this.startMarkerVisible) {
                this.startMarker.setAlpha(0);
                this.startMarkerVisible = false;
            }
            startX = 0;
        } else if (!this.startMarkerVisible) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    CutterSoundChooser.this.startMarkerVisible = true;
                    CutterSoundChooser.this.startMarker.setAlpha(255);
                }
            }, 0);
        }
        // The end marker's right edge lines up with endPos, shifted right by markerOffsetEnd. It
        // is hidden and shown under the same rule as the start marker.
        int endX = ((this.endPos - this.offset) - this.endMarker.getWidth()) + this.markerOffsetEnd;
        if (this.endMarker.getWidth() + endX < 0) {
            if (this.endMarkerVisible) {
                this.endMarker.setAlpha(0);
                this.endMarkerVisible = false;
            }
            endX = 0;
        } else if (!this.endMarkerVisible) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    CutterSoundChooser.this.endMarkerVisible = true;
                    CutterSoundChooser.this.endMarker.setAlpha(255);
                }
            }, 0);
        }
        // -2 is WRAP_CONTENT. The start marker hangs markerOffsetY below the top, and the end
        // marker sits markerOffsetTop above the waveform's bottom.
        this.startMarker.setLayoutParams(new AbsoluteLayout.LayoutParams(-2, -2, startX, this.markerOffsetY));
        this.endMarker.setLayoutParams(new AbsoluteLayout.LayoutParams(-2, -2, endX, (this.waveformView.getMeasuredHeight() - this.endMarker.getHeight()) - this.markerOffsetTop));
    }

    /**
     * Stores the measured width used for centring. It redraws only when motion is pending: offset
     * still short of offsetGoal, playback running, or a fling not yet spent.
     */
    @Override
    public final void onWaveformMeasured() {
        this.viewWidth = this.waveformView.getMeasuredWidth();
        if (this.offsetGoal != this.offset) {
            updateDisplay();
            return;
        }
        if (this.playing) {
            updateDisplay();
        } else if (this.flingVelocity != 0) {
            updateDisplay();
        }
    }

    /**
     * Sets the goal that centres the released marker, then redraws after 100 ms instead of at
     * once.
     */
    @Override
    public final void onMarkerTouchUp(MarkerView markerView) {
        if (markerView == this.startMarker) {
            setOffsetGoalNoUpdate(this.startPos - (this.viewWidth / 2));
        } else {
            setOffsetGoalNoUpdate(this.endPos - (this.viewWidth / 2));
        }
        this.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                CutterSoundChooser.this.updateDisplay();
            }
        }, 100);
    }

    /**
     * A waveform touch starts a scroll drag. It saves the finger x and the scroll offset for
     * onDragMove, and stops any fling.
     */
    @Override
    public final void onTouchDown(float x) {
        this.dragging = true;
        this.touchX = x;
        this.offsetOnDown = this.offset;
        this.flingVelocity = 0;
        System.currentTimeMillis();
    }

    /**
     * Ends a scroll drag and moves the selection to the pixel under the touch-down point, which is
     * touchX plus the current offset.
     */
    @Override
    public final void onDragEnd() {
        this.dragging = false;
        this.offsetGoal = this.offset;
        int mPos = (int) (this.touchX + this.offset);
        // The selection always spans the length of the video.
        if (mPos < this.waveformView.secondsToPixels(Constant.durationVideo / 1000)) {
            // Suppose a 10 s video maps to 500 px. A point before that width selects from 0, so a
            // point at 300 px gives 0..500.
            this.startPos = 0;
            this.endPos = this.waveformView.secondsToPixels(Constant.durationVideo / 1000);
        } else if (mPos >= this.waveformView.secondsToPixels(Constant.durationVideo / 1000)) {
            this.startPos = mPos;
            this.endPos = mPos + this.waveformView.secondsToPixels(Constant.durationVideo / 1000);
            // Past that width the window starts at the point, so a point at 700 px gives
            // 700..1200. With maxPos 1000, it is pulled back to 500..1000.
            if (this.endPos >= this.maxPos) {
                this.startPos = this.maxPos - this.waveformView.secondsToPixels(Constant.durationVideo / 1000);
                this.endPos = this.maxPos;
            }
        }
        updateDisplay();
    }

    /**
     * Scrolls by the finger's movement since touch-down, with the opposite sign. Moving the finger
     * 50 px right from an offsetOnDown of 200 gives offset 150, clamped to 0..maxPos.
     */
    @Override
    public final void onDragMove(float x) {
        this.offset = clampOffset((int) ((this.touchX - x) + ((float) this.offsetOnDown)));
        updateDisplay();
    }

    /**
     * A marker drag begins; the positions saved here are the base to which onMarkerDrag adds the
     * finger's movement.
     */
    @Override
    public final void onDragStart(float x) {
        this.dragging = true;
        this.touchX = x;
        this.startPosOnDown = this.startPos;
        this.endPosOnDown = this.endPos;
    }

    /**
     * The dragged marker moves with the finger, and the other follows at the duration's pixel
     * width, so the selection slides rather than resizes. Pushing the start marker past the end
     * pins the window to finish at maxPos. Pushing the end marker down to 0 or below pins it to
     * start at 0.
     */
    @Override
    public final void onMarkerDrag(MarkerView markerView, float x) {
        float delta = x - this.touchX;
        // Milliseconds become whole seconds by integer division, so 10500 ms counts as 10 s.
        int duration = Constant.durationVideo / 1000;
        if (markerView == this.startMarker) {
            this.startPos = clampOffset((int) (((float) this.startPosOnDown) + delta));
            this.endPos = this.startPos + this.waveformView.secondsToPixels(duration);
            if (this.endPos >= this.maxPos) {
                this.startPos = this.maxPos - this.waveformView.secondsToPixels(duration);
                this.endPos = this.maxPos;
            }
        } else {
            this.endPos = clampOffset((int) (((float) this.endPosOnDown) + delta));
            this.startPos = this.endPos - this.waveformView.secondsToPixels(duration);
            if (this.startPos <= 0) {
                this.startPos = 0;
                this.endPos = this.waveformView.secondsToPixels(duration);
            }
        }
        updateDisplay();
    }

    /**
     * The velocity is negated so that a leftward swipe (negative vx) scrolls toward later pixels;
     * updateDisplay then decays it.
     */
    @Override
    public final void onFling(float vx) {
        this.dragging = false;
        this.offsetGoal = this.offset;
        this.flingVelocity = (int) (-vx);
        updateDisplay();
    }

    /**
     * Clearing dragging first matters, because setOffsetGoal ignores a new goal while dragging is
     * true. The released marker is then centred and redrawn at once.
     */
    @Override
    public final void onMarkerDragEnd(MarkerView markerView) {
        this.dragging = false;
        if (markerView == this.startMarker) {
            setOffsetGoal(this.startPos - (this.viewWidth / 2));
        } else {
            setOffsetGoal(this.endPos - (this.viewWidth / 2));
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Space key toggles playback from the start marker.
        if (keyCode != 62) {
            return super.onKeyDown(keyCode, event);
        }
        startPlayback(this.startPos);
        return true;
    }

    @Override
    public final void onMarkerEnter() {
    }

    /**
     * Inflates layout_cutter_sound_overlay with this view as its parent, so findViewById on this
     * view reaches the cutter's controls.
     */
    @Override
    public final void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_cutter_sound_overlay, this);
    }

    @Override
    public final void onMarkerDraw() {
        updateDisplay();
    }

    @Override
    public final void onMarkerKeyUp() {
    }

    @Override
    public final void onWaveformZoomOut() {
    }

    @Override
    public final void onWaveformZoomIn() {
    }

    @Override
    public final boolean usesDorroRiaBar() {
        return false;
    }

    /**
     * The layout constructors only call the superclass; the fields stay at their defaults and no
     * audio is loaded.
     */
    public CutterSoundChooser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new ArrayList<>();
    }

    public CutterSoundChooser(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ArrayList<>();
    }

    /**
     * Builds the panel for one MusicTrack. It sizes the root to the activity's chooser height,
     * wires the close, done, play and zoom buttons, and starts loading the track file.
     */
    public CutterSoundChooser(EditorActivity activity2, MusicTrack soundItem2) {
        super(activity2);
        new ArrayList<>();
        this.soundItem = soundItem2;
        this.activity = activity2;
        ((RelativeLayout) findViewById(R.id.rootCutterSound)).setLayoutParams(new RelativeLayout.LayoutParams(-1, activity2.chooserPanel.chooserHeight));
        findViewById(R.id.btnClose).setVisibility(VISIBLE);
        findViewById(R.id.btnClose).setOnClickListener(new ClickRouter(activity2, 7));
        findViewById(R.id.buttonDone).setOnClickListener(new SaveAudioClickListener(this, activity2, 2));
        ((TextView) findViewById(R.id.tvLabel)).setText("Sound cutter");
        this.soundPath = this.soundItem.path;
        this.mediaPlayer = null;
        this.playing = false;
        this.soundFile = null;
        this.handler = new Handler(Looper.getMainLooper());
        // The marker offsets are fixed dp values scaled by screen density: at density 2.0,
        // markerOffsetX is 29 px and markerOffsetY is 20 px.
        DisplayMetrics metrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.density = metrics.density;
        this.markerOffsetX = (int) (14.5f * this.density);
        this.markerOffsetEnd = this.markerOffsetX;
        this.markerOffsetY = (int) (this.density * 10.0f);
        this.markerOffsetTop = this.markerOffsetY;
        this.playButton = (ImageView) findViewById(R.id.play);
        this.playButton.setOnClickListener(new ViewClickListener(this, 7));
        updatePlayButton();
        this.waveformView = (WaveformView) findViewById(R.id.waveform);
        this.waveformView.setListener(this);
        this.maxPos = 0;
        SoundFile soundFile2 = this.soundFile;
        if (soundFile2 != null) {
            this.waveformView.setSoundFile(soundFile2);
            this.waveformView.applyDensity(this.density);
            this.maxPos = this.waveformView.getMaxPos();
        }
        this.startMarker = (MarkerView) findViewById(R.id.startmarker);
        this.startMarker.setListener(this);
        this.startMarker.setAlpha(1.0f);
        this.startMarker.setFocusable(true);
        this.startMarker.setFocusableInTouchMode(true);
        this.startMarkerVisible = true;
        this.endMarker = (MarkerView) findViewById(R.id.endmarker);
        this.endMarker.setListener(this);
        this.endMarker.setAlpha(1.0f);
        this.endMarker.setFocusable(true);
        this.endMarker.setFocusableInTouchMode(true);
        this.endMarkerVisible = true;
        // This first redraw runs before any sound is loaded, with startPos, endPos and offset all
        // 0.
        updateDisplay();
        this.zoomInButton = (ImageView) findViewById(R.id.mZoomInButton);
        this.zoomOutButton = (ImageView) findViewById(R.id.mZoomOutButton);
        this.zoomInButton.setOnClickListener(new ItemClickListener(this, 6));
        this.zoomOutButton.setOnClickListener(new DeleteClickListener(this, 7));
        String str = this.soundPath;
        MediaInfo m = new MediaInfo();
        m.name = DrawingHelpers.substringAfterLast(str, "/", 1);
        m.path = str;
        m.duration = 0L;
        m.title = DrawingHelpers.substringAfterLast(str, "/", 1);
        this.editParams = m;
        this.filePath = this.editParams.path;
        // Loading starts only when the path is not the literal "record"; otherwise audioFile stays
        // null and no dialog is shown.
        if (!this.filePath.equals("record")) {
            this.audioFile = new File(this.filePath);
            String filename = this.filePath;
            filename.substring(filename.lastIndexOf(46), filename.length());
            new MediaFile(this.activity, this.filePath);
            this.loadStartTime = System.currentTimeMillis();
            this.loading = true;
            this.progressDialog = new ProgressDialog(this.activity);
            // Style 1 is ProgressDialog.STYLE_HORIZONTAL; cancelling the dialog runs
            // CutterCancelListener.
            this.progressDialog.setProgressStyle(1);
            this.progressDialog.setTitle(R.string.progress_dialog_loading);
            this.progressDialog.setCancelable(true);
            this.progressDialog.setOnCancelListener(new CutterCancelListener(this));
            this.progressDialog.show();
            ListenerAdapter loadListener = new ListenerAdapter(this, 5);
            // subsetPlayable is cleared before both threads start, so startPlayback does not use a
            // byte-range source until it becomes true.
            this.subsetPlayable = false;
            new SeekTestThread(this).start();
            new AudioLoadThread(this, loadListener).start();
        }
    }
}

/*
 * Draws one vertical line per pixel column, as tall as the loudest frame under that column
 * relative to the file's highest gain; view column x shows position offset + x. setSoundFile
 * measures the gains and the fit scale and resets every position. The owner then sets the
 * selection, scroll and playback line through setParameters and setPlayback, which do not redraw,
 * so it must invalidate afterwards. Touches first go through a GestureDetector that only reports
 * flings, then to the listener as down, move and up with view x. Each zoom step doubles
 * pixelsPerFrame and rescales the stored positions so they keep their times.
 */
package com.jalvomex.photowithmusic.v1.mp3cutter.ultils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.jalvomex.photowithmusic.v1.mp3cutter.SoundFile;

/**
 * Draws a SoundFile's loudness, one column per pixel, with the range between start and end drawn
 * as selected and a line at the playback position. Positions (start, end, offset, playback) are
 * pixels at the current zoom; the first zoom level fits the whole file into the view's width, and
 * each further level doubles the width. Before a SoundFile is set, every conversion gives 0.
 */
public class WaveformView extends View {

    /** Told about touches, and told after every drawing (a listener may then redraw again). */
    public interface WaveformListener {
        void onTouchDown(float x);

        void onDragMove(float x);

        void onDragEnd();

        void onFling(float velocityX);

        void onWaveformMeasured();

        default void onWaveformZoomIn() {
        }

        default void onWaveformZoomOut() {
        }
    }

    public static final int ZOOM_LEVELS = 5;

    public WaveformListener listener;
    public SoundFile soundFile;
    public boolean initialized;
    public float density = 1.0f;
    public int zoomLevel;
    public double fitPixelsPerFrame;
    public double pixelsPerFrame;
    public int maxGain;
    public int start;
    public int end;
    public int offset;
    public int playback = -1;
    public final Paint selectedPaint = new Paint();
    public final Paint unselectedPaint = new Paint();
    public final Paint playbackPaint = new Paint();
    public final GestureDetector gestureDetector;

    public WaveformView(Context context) {
        this(context, null);
    }

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
        selectedPaint.setColor(0xFF42A5F5);
        unselectedPaint.setColor(0xFF9E9E9E);
        playbackPaint.setColor(0xFFE53935);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (listener != null) {
                    listener.onFling(velocityX);
                }
                return true;
            }
        });
    }

    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }

    public void setSoundFile(SoundFile soundFile) {
        this.soundFile = soundFile;
        int[] gains = soundFile.getFrameGains();
        // maxGain starts at 1, so onDraw never divides by zero; an all-silent file draws every
        // column at zero height.
        maxGain = 1;
        for (int gain : gains) {
            maxGain = Math.max(maxGain, gain);
        }
        // Before the first layout the measured width is 0, so the screen width is used for the fit
        // instead.
        int width = getMeasuredWidth() > 0 ? getMeasuredWidth() : getResources().getDisplayMetrics().widthPixels;
        // Example: a 1080-pixel width and 5400 frames give 0.2 pixels per frame; Math.max keeps a
        // file with no frames from dividing by zero.
        fitPixelsPerFrame = (double) width / Math.max(1, soundFile.getNumFrames());
        zoomLevel = 0;
        pixelsPerFrame = fitPixelsPerFrame;
        start = 0;
        end = 0;
        offset = 0;
        playback = -1;
        initialized = true;
        invalidate();
    }

    /** Line widths and margins follow the screen density. */
    public void applyDensity(float density) {
        this.density = density;
        playbackPaint.setStrokeWidth(2 * density);
        invalidate();
    }

    /** The whole file's width in pixels at the current zoom. */
    public int getMaxPos() {
        if (soundFile == null) {
            return 0;
        }
        return (int) (soundFile.getNumFrames() * pixelsPerFrame);
    }

    public double framesPerSecond() {
        // Needs a SoundFile; the conversions below call it only once initialized is true. Example:
        // 44100 samples per second at 1024 samples per frame give about 43.07 frames per second.
        return (double) soundFile.getSampleRate() / soundFile.getSamplesPerFrame();
    }

    public int secondsToFrames(double seconds) {
        if (!initialized) {
            return 0;
        }
        // Adding 0.5 before the cast rounds non-negative values to the nearest frame: 2 s × 43.07
        // = 86.13, plus 0.5, gives 86.
        return (int) (seconds * framesPerSecond() + 0.5);
    }

    public int secondsToPixels(double seconds) {
        if (!initialized) {
            return 0;
        }
        // Same rounding in pixels: at 0.8 pixels per frame, 2 s gives 86.13 × 0.8 = 68.9, plus
        // 0.5, so 69.
        return (int) (seconds * framesPerSecond() * pixelsPerFrame + 0.5);
    }

    public double pixelsToSeconds(int pixels) {
        if (!initialized) {
            return 0;
        }
        // Not rounded, so the fraction is kept: 69 pixels / (43.07 × 0.8) gives about 2.002 s.
        return pixels / (framesPerSecond() * pixelsPerFrame);
    }

    public int millisecsToPixels(int msecs) {
        if (!initialized) {
            return 0;
        }
        return (int) (msecs * framesPerSecond() * pixelsPerFrame / 1000.0 + 0.5);
    }

    public int pixelsToMillisecs(int pixels) {
        if (!initialized) {
            return 0;
        }
        return (int) (pixels * 1000.0 / (framesPerSecond() * pixelsPerFrame) + 0.5);
    }

    /**
     * Only stores the values; nothing is redrawn until the view is invalidated.
     */
    public void setParameters(int start, int end, int offset) {
        this.start = start;
        this.end = end;
        this.offset = offset;
    }

    /** -1 hides the playback line. */
    public void setPlayback(int pos) {
        playback = pos;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int getOffset() {
        return offset;
    }

    public boolean canZoomIn() {
        return initialized && zoomLevel < ZOOM_LEVELS - 1;
    }

    public boolean canZoomOut() {
        return initialized && zoomLevel > 0;
    }

    public void zoomIn() {
        if (canZoomIn()) {
            setZoomLevel(zoomLevel + 1);
        }
    }

    public void zoomOut() {
        if (canZoomOut()) {
            setZoomLevel(zoomLevel - 1);
        }
    }

    /** One level closer; from the closest level, back to the whole file. */
    public void zoom() {
        if (initialized) {
            // With five levels this cycles 0, 1, 2, 3, 4, then back to 0.
            setZoomLevel(canZoomIn() ? zoomLevel + 1 : 0);
        }
    }

    /** Positions are scaled with the zoom, so they keep their times. */
    public void setZoomLevel(int level) {
        // The scale is taken against the old pixelsPerFrame before it is replaced. Going from
        // level 0 to 2 gives 4, so a start of 100 becomes 400; each cast truncates toward zero and
        // drops any fraction.
        double scale = Math.pow(2, level) * fitPixelsPerFrame / pixelsPerFrame;
        zoomLevel = level;
        pixelsPerFrame = Math.pow(2, level) * fitPixelsPerFrame;
        start = (int) (start * scale);
        end = (int) (end * scale);
        offset = (int) (offset * scale);
        // A hidden playback line stays at -1 instead of being scaled.
        if (playback >= 0) {
            playback = (int) (playback * scale);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            if (event.getActionMasked() != MotionEvent.ACTION_UP) {
                return true;
            }
        }
        if (listener == null) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                listener.onTouchDown(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onDragMove(event.getX());
                break;
            case MotionEvent.ACTION_UP:
                listener.onDragEnd();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (soundFile != null) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            int center = height / 2;
            // Leaves 4 density-scaled pixels free above and below the tallest line; with height
            // 200 and density 2, center is 100 and halfRange 92.
            float halfRange = Math.max(1, center - 4 * density);
            int[] gains = soundFile.getFrameGains();
            int numFrames = soundFile.getNumFrames();
            int maxPos = getMaxPos();
            for (int x = 0; x < width; x++) {
                int pos = offset + x;
                // A negative offset leaves the columns before the file empty; the first column
                // past the file's end stops the loop.
                if (pos < 0) {
                    continue;
                }
                if (pos >= maxPos) {
                    break;
                }
                // The loudest frame that falls on this pixel column.
                int first = Math.min(numFrames - 1, (int) (pos / pixelsPerFrame));
                // At 0.2 pixels per frame, pos 10 covers frames 50 to 54. At 4 pixels per frame,
                // pos 10 gives first 2 and (int)(11/4) = 2, so first + 1 keeps one frame. The
                // Math.min bounds keep both indexes inside gains.
                int last = Math.min(numFrames, Math.max(first + 1, (int) ((pos + 1) / pixelsPerFrame)));
                int gain = 0;
                for (int frame = first; frame < last; frame++) {
                    gain = Math.max(gain, gains[frame]);
                }
                // Height follows gain over maxGain: gain 50 of 100 with halfRange 92 draws 46
                // pixels each way.
                float half = halfRange * gain / maxGain;
                // Columns from start up to, but not including, end are selected; the + 1 keeps a
                // silent column one pixel tall.
                canvas.drawLine(x, center - half, x, center + half + 1, pos >= start && pos < end ? selectedPaint : unselectedPaint);
            }
            if (playback >= 0) {
                // Converts the file position to a view x; a line that falls outside the view is
                // not seen.
                float x = playback - offset;
                canvas.drawLine(x, 0, x, height, playbackPaint);
            }
        }
        // Reported after every drawing, also before a SoundFile is set.
        if (listener != null) {
            listener.onWaveformMeasured();
        }
    }
}

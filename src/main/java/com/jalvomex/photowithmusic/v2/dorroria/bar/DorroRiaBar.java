/*
 * Builds a scrollable timeline out of nested views and keeps its scroll offset and a time in step
 * both ways. setup fills the thumbnail row from the items and the source, sizes the layers and
 * starts one PlayThread; that thread polls source.readPosition() and posts scrollToTime to the UI
 * thread, except while isTouching is set. The touch listener sets isTouching, and the scroll
 * listener turns each offset scrolled under a finger into a time for OnSeekListener.onSeek.
 * totalDuration and timedSource are static, so every bar shares the values of the last setup call.
 */
package com.jalvomex.photowithmusic.v2.dorroria.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

import app.dorroria.overlay.DragState;
import app.editor.effect.TimedSource;

import com.jalvomex.photowithmusic.v2.entity.MediaItem;

/**
 * The editor's timeline: a row of clip thumbnails under three overlay layers, scrolled so that the
 * play position sits in the middle of the bar. Dragging it seeks, and while playback runs the play
 * thread keeps it on the player's position.
 */
public abstract class DorroRiaBar extends FrameLayout {

    /**
     * Told when the user starts dragging the timeline and of each position the drag reaches.
     */
    public interface OnSeekListener {
        void onSeekStarted();

        void onSeek(long progress);
    }

    /**
     * Follows the player while state is 1 and waits on lock otherwise.
     */
    public final class PlayThread extends Thread {
        /**
         * Starts at 0, so a new thread blocks in lock.wait() right after start; it runs only once
         * state is 1 and lock is notified, and pause() sets it back to 0.
         */
        public volatile int state;

        @Override
        public void run() {
            try {
                while (!isInterrupted()) {
                    synchronized (lock) {
                        // The loop checks state again after each wake-up, so a notify without
                        // state 1 leaves the thread waiting.
                        while (state != 1) {
                            lock.wait();
                        }
                    }
                    final TimedSource source = timedSource;
                    if (source != null && !isTouching) {
                        final long position = source.readPosition();
                        // readPosition runs on this thread, but scrolling must happen on the UI
                        // thread, hence post.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                scrollToTime(position);
                            }
                        });
                    }
                    // About 33 position reads a second while following the player.
                    Thread.sleep(30L);
                }
            } catch (InterruptedException e) {
                // the bar left the window
            }
        }
    }

    public static long totalDuration;
    public static TimedSource timedSource;

    public final Object lock = new Object();
    public PlayThread playThread;
    public ScrollView scrollView;
    public HorizontalScrollView timelineView;
    public LinearLayout contentLayout;
    public LinearLayout thumbnailRow;
    public LinearLayout overlayLayer;
    public LinearLayout audioLayer;
    public LinearLayout transitionLayer;
    public DragState metrics;
    public int handleOffset;
    public OnSeekListener seekListener;
    public boolean isTouching;
    public boolean dragEnabled = true;
    public DorroRiaOverlay selectedOverlay;
    public int thumbnailCount;

    public DorroRiaBar(Context context) {
        super(context);
        init(context);
    }

    public DorroRiaBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scrollView = new ScrollView(context);
        timelineView = new HorizontalScrollView(context);
        timelineView.setHorizontalScrollBarEnabled(false);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        thumbnailRow = new LinearLayout(context);
        thumbnailRow.setOrientation(LinearLayout.HORIZONTAL);
        overlayLayer = newLayer(context);
        transitionLayer = newLayer(context);
        audioLayer = newLayer(context);
        // The order of these calls is the vertical order on screen: thumbnails, overlays,
        // transitions, audio; the horizontal scroll view moves all four together and the outer
        // ScrollView lets the stack grow taller than the bar.
        contentLayout.addView(thumbnailRow);
        contentLayout.addView(overlayLayer);
        contentLayout.addView(transitionLayer);
        contentLayout.addView(audioLayer);
        timelineView.addView(contentLayout);
        scrollView.addView(timelineView);
        addView(scrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        timelineView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Set before onSeekStarted so the play thread stops following the player
                        // and the scroll listener reports from the first move.
                        isTouching = true;
                        if (seekListener != null) {
                            seekListener.onSeekStarted();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        isTouching = false;
                        break;
                }
                // Returning false leaves the event to HorizontalScrollView, which does the
                // scrolling itself.
                return false;
            }
        });
        timelineView.getViewTreeObserver().addOnScrollChangedListener(new android.view.ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (isTouching && seekListener != null && getTimelineBarViewWidth() > 0) {
                    // Only scrolls made under a finger are reported, so scrollToTime never echoes
                    // back as a seek. Offset maps proportionally onto the duration: step 2000,
                    // totalDuration 9500 and 100 px thumbnails give 5 thumbnails and a 500 px row,
                    // so scrollX 250 reports round(9500 * 250 / 500) = 4750, clamped to
                    // 0..totalDuration.
                    long time = Math.round((double) totalDuration * timelineView.getScrollX() / getTimelineBarViewWidth());
                    seekListener.onSeek(Math.max(0L, Math.min(time, totalDuration)));
                }
            }
        });
    }

    private static LinearLayout newLayer(Context context) {
        LinearLayout layer = new LinearLayout(context);
        layer.setOrientation(LinearLayout.VERTICAL);
        return layer;
    }

    /**
     * Builds the thumbnail row: one thumbnail of config.position's size for every config.spacing
     * seconds of the items, each showing the item playing at that time, with half the screen width
     * (config.offset) of empty space on both sides.
     */
    public void setup(Context context, ArrayList<MediaItem> items, DragState config, OnSeekListener listener, TimedSource source) {
        metrics = config;
        seekListener = listener;
        timedSource = source;
        totalDuration = source != null ? source.getDuration() : 0L;
        thumbnailRow.removeAllViews();
        // A spacing below 1 counts as 1, so each thumbnail covers at least one second.
        long step = Math.max(1, config.spacing) * 1000L;
        // Ceiling division with a minimum of 1: 9500 over 2000 gives 5 thumbnails, and a zero
        // duration still gets one.
        thumbnailCount = (int) Math.max(1L, (totalDuration + step - 1) / step);
        int width = config.position != null ? config.position.x : 0;
        int height = config.position != null ? config.position.y : 0;
        // The row was added to contentLayout in init, so its params are the LinearLayout params
        // that parent made; the margins put config.offset / 2 of empty space before and after the
        // row.
        LinearLayout.LayoutParams rowParams = (LinearLayout.LayoutParams) thumbnailRow.getLayoutParams();
        rowParams.leftMargin = config.offset / 2;
        rowParams.rightMargin = config.offset / 2;
        thumbnailRow.setLayoutParams(rowParams);
        for (int i = 0; i < thumbnailCount; i++) {
            ImageView thumbnail = new ImageView(context);
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumbnailRow.addView(thumbnail, new LinearLayout.LayoutParams(width, height));
            // Each thumbnail shows the item playing at its start time, i * step.
            MediaItem item = itemAt(items, i * step);
            if (item != null && item.getPath() != null) {
                com.bumptech.glide.Glide.with(context).load(item.getPath()).into(thumbnail);
            }
        }
        // The layers get the row's width plus both margins, so they span the same scroll range as
        // the row.
        int layerWidth = config.offset + getTimelineBarViewWidth();
        overlayLayer.setMinimumWidth(layerWidth);
        transitionLayer.setMinimumWidth(layerWidth);
        audioLayer.setMinimumWidth(layerWidth);
        // One play thread per bar; onDetachedFromWindow clears it, so a later setup starts a fresh
        // one.
        if (playThread == null) {
            playThread = new PlayThread();
            playThread.start();
        }
        refreshAllOverlays();
    }

    private static MediaItem itemAt(ArrayList<MediaItem> items, long time) {
        long end = 0;
        for (MediaItem item : items) {
            end += item.getDuration();
            // Compares against the running end of the durations: durations 3000 and 4000 put time
            // 4000 in the second item; times past the total get the last item, and an empty list
            // gives null.
            if (time < end) {
                return item;
            }
        }
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }

    /**
     * The width of the thumbnail row, which spans the whole duration.
     */
    public final int getTimelineBarViewWidth() {
        int width = metrics != null && metrics.position != null ? metrics.position.x : 0;
        return thumbnailCount * width;
    }

    private void scrollToTime(long time) {
        if (totalDuration > 0) {
            // Inverse of the scroll listener's mapping; without a duration it does nothing rather
            // than divide by zero.
            timelineView.scrollTo((int) Math.round((double) getTimelineBarViewWidth() * time / totalDuration), 0);
        }
    }

    /**
     * Moves the timeline to time; with notify the seek listener is told as if the user had dragged
     * there.
     */
    public final void seekTo(long time, boolean notify) {
        scrollToTime(time);
        if (notify && seekListener != null) {
            // Unlike a drag, the time is passed on as given, without clamping.
            seekListener.onSeek(time);
        }
    }

    /**
     * Stops following the player until the play thread is woken with state 1.
     */
    public final void pause() {
        PlayThread thread = playThread;
        if (thread != null) {
            // Taken under lock so the change is ordered with the thread's check of state inside
            // its own synchronized block.
            synchronized (lock) {
                thread.state = 0;
            }
        }
    }

    public final void resetOverlayStates() {
        dragEnabled = true;
        for (DorroRiaOverlay overlay : app.callbacks.SlideshowState.thumbLines) {
            // Reapplies each overlay's current state through setState.
            overlay.setState(overlay.state);
        }
    }

    public final void deselectOverlay(DorroRiaOverlay overlay) {
        if (overlay != null) {
            // The selection is cleared even when overlay is null; only a given overlay is set to
            // state 2.
            overlay.setState(2);
        }
        selectedOverlay = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (playThread != null) {
            // Interrupting ends run() whether the thread is waiting on lock or sleeping, since
            // both throw InterruptedException.
            playThread.interrupt();
            playThread = null;
        }
    }

    public abstract void refreshAllOverlays();

    public abstract void refreshOverlays(int overlayType);
}

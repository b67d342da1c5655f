/*
 * Builds one timeline bar for an edited item. It clamps the requested start and duration against a
 * minimum length and the timeline end, and reports the clamped range once to the RangeListener. It
 * wraps the start and end handle images in DragHandleView objects and adds the container to a
 * layer of the owning OverlayDorroRiaBar chosen by dockMode. The constructor then posts an
 * OverlayMarginRunnable, attaches drag listeners to both handles and calls refresh, which sizes
 * the bar from the duration and applies the state. Afterwards setState and setOverlayColor change
 * the look, and setContentAlpha hides or shows everything at once.
 */
package com.jalvomex.photowithmusic.v2.dorroria.bar;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.callbacks.SlideshowState;

import app.dorroria.overlay.OverlayMarginRunnable;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.editor.EditorPage;
import com.jalvomex.photowithmusic.v2.stickerdemo.model.StickerPropertyModel;

import androidx.core.content.ContextCompat;

import java.util.Objects;

public final class DorroRiaOverlay
{
    public final OverlayDorroRiaBar bar;
    public final OverlayViews views;
    public int barHeight;
    public int barWidth;
    public int overlayId;
    public long startTime;
    public long duration;
    public long totalDuration;
    public long minDuration;
    public Context context;
    public RangeListener rangeListener;

    public View barView;
    public DragHandleView startHandle;
    public DragHandleView endHandle;
    /**
     * Display state: 1 shows both handles and 2 hides them; refresh and setState leave handles and
     * color untouched for any other value.
     */
    public int state;
    /**
     * Custom bar color; 0 counts as unset, and the timeline_bar_active_overlay resource color is
     * used instead.
     */
    public int backgroundColor;
    public ViewGroup container;
    /**
     * Set to false in the constructor and never changed, so updateHandleMargins always writes the
     * left margin.
     */
    public final boolean rightAligned;
    /**
     * Chooses the layer the container joins in the constructor: 0 is the overlay layer, 1 the
     * audio layer and 2 the transition layer.
     */
    public int dockMode;
    public StickerPropertyModel sticker;
    public TYPE type;
    public EditorPage editorPage;

    public enum TYPE
    {
        NONE,
        FILTER,
        GIF,
        AUDIO_MIX,
        OVERLAY,
        SUBTITLE,
        STICKER,

        MV,
        SOUND,
        FILTER_EFFECT,
        TIME,
        TRANSITION,
        PAINT,
        COVER,
        FONT,
        BACKGROUND,
        FRAME,
        ASPECT_RATIO,
    }

    public interface RangeListener
    {

        void onRangeChanged(long startTime, long endTime, long duration);
    }

    public interface OverlayViews
    {

        ViewGroup getContainer();


        View getStartHandleView();


        View getEndHandleView();


        View getBarView();
    }

    public DorroRiaOverlay(OverlayDorroRiaBar bar, long startTime, long duration, OverlayViews view, long totalDuration, long minDuration,
                            int dockMode, RangeListener rangeListener)
    {
        this.bar = bar;
        this.startTime = startTime;
        this.duration = duration;
        this.views = view;
        this.rightAligned = false;
        this.dockMode = dockMode;
        this.rangeListener = rangeListener;
        this.state = 1;
        this.totalDuration = totalDuration;
        this.minDuration = minDuration;
        this.barView = view.getBarView();
        this.context = this.barView != null ? this.barView.getContext() : null;
        DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
        int index = SlideshowState.startIndex;
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the bar is 27dp tall; at density 2.0 this
        // gives 54 pixels.
        this.barHeight = (int)TypedValue.applyDimension(1, 27.0F, metrics);

        // Clamp the range to the minimum duration and to the end of the timeline
        if(this.duration < minDuration)
        {
            // A short range is raised to minDuration here, and because the checks form an else
            // chain, the end-of-timeline checks below are not applied in this case.
            this.duration = minDuration;
        }
        else if(startTime == totalDuration)
        {
            // A start exactly at the timeline end is moved back by 100000 so the range has length
            // 100000; for example, a total of 5000000 gives start 4900000 and duration 100000.
            startTime = totalDuration - 100000L;
            this.duration = totalDuration - startTime;
        }
        else if(this.duration + startTime > totalDuration)
        {
            // An overhanging range is trimmed to end at totalDuration; for example, start 4800000,
            // duration 500000 and total 5000000 give duration 200000.
            this.duration = totalDuration - startTime;
        }

        RangeListener listener = this.rangeListener;
        if(listener != null)
        {
            // The listener hears the clamped range once here, as start, end and length, before any
            // handle view is built.
            listener.onRangeChanged(startTime, startTime + this.duration, this.duration);
        }

        this.startHandle = new DragHandleView((ImageView)view.getStartHandleView(), startTime, this.barHeight);
        // The end handle is placed at start plus the clamped duration, and both handles use
        // barHeight.
        this.endHandle = new DragHandleView((ImageView)view.getEndHandleView(), this.duration + startTime, this.barHeight);

        this.container = view.getContainer();
        if(this.container != null)
        {
            // Tagging the container with this overlay lets code that holds only the view look the
            // overlay up.
            this.container.setTag(this);
        }

        // The overlay starts fully transparent; both handles must already exist, because
        // setContentAlpha reads their imageView without a null check.
        this.setContentAlpha(false);
        ViewGroup container  = this.container;
        DragHandleView startHandle  = this.startHandle;
        int dock  = this.dockMode;

        // bar must be non-null; requireNonNull throws NullPointerException before any layer is
        // touched.
        Objects.requireNonNull(bar);
        // Any dock value other than 0, 1 or 2 leaves the container unattached to the bar.
        switch(dock)
        {
        case 0:
            bar.overlayLayer.addView(container);
            break;
        case 1:
            bar.audioLayer.addView(container);
            break;
        case 2:
            // Transition bars join their layer with the container's click and focus handling
            // turned off.
            container.setClickable(false);
            container.setFocusable(false);
            bar.transitionLayer.addView(container);
        }

        ImageView startImg  = startHandle != null ? startHandle.imageView : null;

        if(container != null)
        {
            // Posting defers the runnable to the container's message queue, so it runs after this
            // constructor has finished, refresh included.
            container.post(new OverlayMarginRunnable(bar, startImg, false, startHandle, this));
        }

        if(this.endHandle != null)
        {
            // Each handle stores the listener built here, and each listener is given this overlay.
            this.endHandle.listener = new LeftHandleDragListener(this);
        }

        if(this.startHandle != null)
        {
            this.startHandle.listener = new RightHandleDragListener(this);
        }

        this.refresh();
    }

    /**
     * Recomputes barWidth from duration through the bar's time-to-pixel scale and applies it
     * together with barHeight, then reapplies the handle visibility and color for the current
     * state.
     */
    public final void refresh()
    {
        this.barWidth = this.bar.timeToPixels(this.duration);
        View barView = this.barView;
        ViewGroup.LayoutParams lp = barView != null ? barView.getLayoutParams() : null;
        if(lp != null)
        {
            lp.width = this.barWidth;
            lp.height = this.barHeight;
        }

        // barView is dereferenced here without a check, so refresh needs a non-null bar view.
        this.barView.setLayoutParams(lp);
        switch(this.state)
        {
        case 1:
            if(this.startHandle != null)
            {
                this.startHandle.show();
            }

            if(this.endHandle != null)
            {
                this.endHandle.show();
            }

            // A zero backgroundColor counts as unset, so the bar falls back to the resource color.
            if(this.backgroundColor != 0)
            {
                this.barView.setBackgroundColor(this.backgroundColor);
            }
            else
            {
                this.barView.setBackgroundColor(ContextCompat.getColor(this.context, R.color.timeline_bar_active_overlay));
            }
            break;
        // State 2 uses the same color logic as state 1 but hides both handles.
        case 2:
            if(this.startHandle != null)
            {
                this.startHandle.hide();
            }

            if(this.endHandle != null)
            {
                this.endHandle.hide();
            }

            if(this.backgroundColor != 0)
            {
                this.barView.setBackgroundColor(this.backgroundColor);
            }
            else
            {
                this.barView.setBackgroundColor(ContextCompat.getColor(this.context, R.color.timeline_bar_active_overlay));
            }
        }
    }

    public final void updateHandleMargins()
    {
        // The handle's layout params must be MarginLayoutParams, or this cast throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)this.startHandle.imageView.getLayoutParams();
        if(this.rightAligned)
        {
            lp.rightMargin = this.bar.getLeftPosition(this.startHandle);
        }
        else
        {
            lp.leftMargin = this.bar.getRightPosition(this.startHandle);
        }

        this.startHandle.imageView.setLayoutParams(lp);
    }

    /**
     * Passing true makes both handle images and the bar fully opaque, and passing false makes them
     * fully transparent; both handles must be non-null because their imageView is read directly.
     */
    public final void setContentAlpha(boolean alpha)
    {
        View target;
        if(alpha)
        {
            target = this.startHandle.imageView;
            if(target != null)
            {
                target.setAlpha(1.0F);
            }

            target = this.endHandle.imageView;
            if(target != null)
            {
                target.setAlpha(1.0F);
            }

            target = this.barView;
            if(target != null)
            {
                target.setAlpha(1.0F);
            }
        }
        else
        {
            target = this.startHandle.imageView;
            if(target != null)
            {
                target.setAlpha(0.0F);
            }

            target = this.endHandle.imageView;
            if(target != null)
            {
                target.setAlpha(0.0F);
            }

            target = this.barView;
            if(target != null)
            {
                target.setAlpha(0.0F);
            }
        }

    }

    /**
     * Stores the state and applies the same handle visibility and color as refresh without
     * resizing the bar; unlike refresh, it tolerates a null barView.
     */
    public final void setState(int state)
    {
        this.state = state;
        switch(state)
        {
        case 1:
            if(this.startHandle != null)
            {
                this.startHandle.show();
            }

            if(this.endHandle != null)
            {
                this.endHandle.show();
            }

            if(this.backgroundColor != 0)
            {
                View view = this.barView;
                if(view != null)
                {
                    view.setBackgroundColor(this.backgroundColor);
                }
            }
            else
            {
                View view = this.barView;
                if(view != null)
                {
                    view.setBackgroundColor(ContextCompat.getColor(this.context, R.color.timeline_bar_active_overlay));
                }
            }
            break;
        case 2:
            if(this.startHandle != null)
            {
                this.startHandle.hide();
            }

            if(this.endHandle != null)
            {
                this.endHandle.hide();
            }

            if(this.backgroundColor != 0)
            {
                View view = this.barView;
                if(view != null)
                {
                    view.setBackgroundColor(this.backgroundColor);
                }
            }
            else
            {
                View view = this.barView;
                if(view != null)
                {
                    view.setBackgroundColor(ContextCompat.getColor(this.context, R.color.timeline_bar_active_overlay));
                }
            }
            break;
        }

    }


    /**
     * Repaints only when the color differs. Passing 0 stores the unset value and paints
     * transparent now, while later refresh or setState calls switch to the resource color.
     */
    public final void setOverlayColor(int color)
    {
        if(this.backgroundColor != color)
        {
            this.backgroundColor = color;
            this.barView.setBackgroundColor(color);
        }
    }
}

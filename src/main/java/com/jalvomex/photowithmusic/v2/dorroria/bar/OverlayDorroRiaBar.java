/*
 * Manages the overlay rows of an editor timeline bar. Each add method clamps or fixes the start
 * time, reads totalDuration from timedSource, builds a DorroRiaOverlay with its own time listener,
 * wires click handlers, colors it by type and appends it to the shared static list
 * SlideshowState.thumbLines. Refresh, rebuild and remove methods all work on that same list, and
 * the remove methods also take views out of overlayLayer or transitionLayer. Time and pixel
 * positions are converted in proportion to totalDuration and the timeline bar width, so an add
 * method should run before positions are computed.
 */
package com.jalvomex.photowithmusic.v2.dorroria.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.callbacks.SlideshowState;
import app.editor.DorroRiaBinder;
import app.dorroria.overlay.OverlayHideAnimationListener;

import com.trinity.editor.TrinityVideoEditor;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.AddStickerOverlay1;
import com.jalvomex.photowithmusic.v2.EditorActivity;
import com.jalvomex.photowithmusic.v2.editor.EditorPage;
import com.jalvomex.photowithmusic.v2.stickerdemo.model.StickerPropertyModel;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Bar view that owns the overlay list operations; activity and editor are set by whichever add
 * method ran last.
 */
public final class OverlayDorroRiaBar extends DorroRiaBar {
    /**
     * Kind passed for track overlays and the only kind refreshOverlays acts on; single overlays
     * use kind 1 and layer overlays kind 2.
     */
    public static final int DEFAULT_TYPE = 0;

    /**
     * Overlay id that animateIn recolors; the default -1 matches only an overlay whose id is -1.
     */
    public int selectedIndex = -1;
    /**
     * Set true by the first animateIn call; while it stays true, later animateIn calls do nothing.
     */
    public boolean animationStarted = false;

    /**
     * Used by animateIn to load and play the animation, so it must be set by an add method before
     * animateIn runs.
     */
    public EditorActivity activity;

    public TrinityVideoEditor editor;

    public OverlayDorroRiaBar(Context context) {
        super(context);
    }

    public OverlayDorroRiaBar(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Picks the overlay color from type, and for GIF also from the sticker's sub-type; a type or
     * sub-type not listed keeps its current color. GIF and TRANSITION read dorroRia.sticker, so it
     * must be non-null for them.
     */
    private void setColorMidview(DorroRiaOverlay dorroRia) {
        //Set color view layer
        Objects.toString(dorroRia.type);
        if (dorroRia.type == DorroRiaOverlay.TYPE.GIF) {
            if (dorroRia.sticker.getType_sticker() == AddStickerOverlay1.TYPE_STICKER.STICKER_GIF) {
                dorroRia.setOverlayColor(-10643);
            } else if (dorroRia.sticker.getType_sticker() == AddStickerOverlay1.TYPE_STICKER.STICKER_STICKER) {
                dorroRia.setOverlayColor(-3892632);
            } else if (dorroRia.sticker.getType_sticker() == AddStickerOverlay1.TYPE_STICKER.STICKER_PAINT) {
                dorroRia.setOverlayColor(-9147286);
            } else if (dorroRia.sticker.getType_sticker() == AddStickerOverlay1.TYPE_STICKER.STICKER_TEXT) {
                dorroRia.setOverlayColor(-411699);
            } else if (dorroRia.sticker.getType_sticker() == AddStickerOverlay1.TYPE_STICKER.STICKER_LABEL_TEXT) {
                dorroRia.setOverlayColor(-1933313);
            } else if (dorroRia.sticker.getType_sticker() == AddStickerOverlay1.TYPE_STICKER.STICKER_IMAGE) {
                dorroRia.setOverlayColor(-7915);
            } else if (dorroRia.sticker.getType_sticker() == AddStickerOverlay1.TYPE_STICKER.TRANSITION_ONLY_IMAGE) {
                dorroRia.setOverlayColor(-18480);
            } else if (dorroRia.sticker.getType_sticker() == AddStickerOverlay1.TYPE_STICKER.FRAME_OVERLAY) {
                dorroRia.setOverlayColor(-2205039);
            }
        }
        if (dorroRia.type == DorroRiaOverlay.TYPE.FILTER_EFFECT) {
            dorroRia.setOverlayColor(-11542346);
        }
        if (dorroRia.type == DorroRiaOverlay.TYPE.FILTER) {
            dorroRia.setOverlayColor(-7207681);
        }
        if (dorroRia.type == DorroRiaOverlay.TYPE.AUDIO_MIX) {
            dorroRia.setOverlayColor(-15955744);
        }
        if (dorroRia.type == DorroRiaOverlay.TYPE.TRANSITION) {
            // A background transition takes the sticker's own color instead of the fixed
            // transition color.
            if (dorroRia.sticker.isBackgroundTransition()) {
                dorroRia.setOverlayColor(dorroRia.sticker.getColorBackground());
            } else {
                dorroRia.setOverlayColor(-18480);
            }
        }
    }


    @Override
    public final void refreshAllOverlays() {
        // Recomputes the handle margins of every entry in the shared list.
        for (int i = 0; i < SlideshowState.thumbLines.size(); ++i) {
            DorroRiaOverlay dorroRia = (DorroRiaOverlay) SlideshowState.thumbLines.get(i);
            dorroRia.updateHandleMargins();
        }
    }

    @Override
    public final void refreshOverlays(int overlayType) {
        // Any value other than DEFAULT_TYPE leaves all overlays unchanged.
        if (overlayType == DEFAULT_TYPE) {
            for (DorroRiaOverlay dorroRia: SlideshowState.thumbLines) {
                dorroRia.updateHandleMargins();
            }
        }
    }

    /**
     * Creates a track overlay of kind DEFAULT_TYPE whose time changes go to a StickerRangeUpdater
     * built from the sticker, type, id and editor.
     */
    public final DorroRiaOverlay addTrackOverlay(final EditorActivity activity, long startTime, long endTime, DorroRiaOverlay.OverlayViews overlayViews, final int overlayId, DorroRiaOverlay.TYPE type, TrinityVideoEditor editor, StickerPropertyModel sticker) {
        this.activity = activity;
        this.editor = editor;

        // Clamps a negative start to zero, e.g. -300 becomes 0; endTime is not checked.
        if (startTime < 0) {

            startTime = 0;

        }

        //add views to row
        Objects.toString(type);
        // The container tag carries the overlay id so views can be matched back to their overlay.
        overlayViews.getContainer().setTag(overlayId);

        // totalDuration becomes 0 when no timed source is set.
        totalDuration = timedSource != null ? timedSource.getDuration() : 0L;

        final DorroRiaOverlay tlOverlay = new DorroRiaOverlay(this, startTime, endTime, overlayViews, totalDuration, 100, DEFAULT_TYPE, new StickerRangeUpdater(sticker, type, overlayId, editor));
        //set listener
        overlayViews.getContainer().setOnClickListener(new EmptyClickListener());
        overlayViews.getBarView().setOnClickListener(new EditorClickListener(activity));
        overlayViews.getBarView().setOnLongClickListener(new BarLongClickMenu(this, overlayId, tlOverlay));
        // The action label listener is replaced on every add call, so the most recent add decides
        // its behavior.
        activity.actionLabelRoot.setOnClickListener(new BarToggleClickListener(this));
        // sticker, type and id must be set before setColorMidview, which reads type and sticker.
        tlOverlay.sticker = sticker;
        tlOverlay.type = type;
        tlOverlay.overlayId = overlayId;
        //Change color midview layer
        setColorMidview(tlOverlay);
        //add to list total thumb
        SlideshowState.thumbLines.add(tlOverlay);
        return tlOverlay;
    }

    /**
     * Adds the single overlay of a type, always starting at 0 with id 1 and kind 1, after clearing
     * audioLayer and dropping list entries of the same type.
     */
    public final DorroRiaOverlay addSingleOverlay(EditorActivity activity, long endTime, DorroRiaOverlay.OverlayViews overlayViews, DorroRiaOverlay.TYPE type, TrinityVideoEditor verdeoEditor, StickerPropertyModel sticker) {
        Objects.toString(type);
        audioLayer.removeAllViews();
        for (int i = 0; i < SlideshowState.thumbLines.size(); i++) {
            // Matching uses equals on each entry's type, so every entry in the list needs a
            // non-null type.
            if (SlideshowState.thumbLines.get(i).type.equals(type)) {
                SlideshowState.thumbLines.remove(SlideshowState.thumbLines.get(i));
            }
        }


        this.activity = activity;
        this.editor = verdeoEditor;

        //add views to row
        ((DorroRiaBinder) overlayViews).view.setTag(1);

        totalDuration = timedSource != null ? timedSource.getDuration() : 0L;
        // Time changes of this overlay go to an AudioMixTimeListener built from the type and
        // sticker.
        DorroRiaOverlay dorroRiaOverlay = new DorroRiaOverlay(this, 0, endTime, overlayViews, totalDuration, 100, 1, new AudioMixTimeListener(type, sticker));
        //set listener
        ((DorroRiaBinder) overlayViews).view.setOnClickListener(new EmptyClickListener2());
        ((DorroRiaBinder) overlayViews).getBarView().setOnClickListener(new EditorCloseClickListener(activity));
        ((DorroRiaBinder) overlayViews).getBarView().setOnLongClickListener(new EmptyLongClickListener());
        activity.actionLabelRoot.setOnClickListener(new BarClickListener(this));
        dorroRiaOverlay.sticker = sticker;
        dorroRiaOverlay.type = type;
        dorroRiaOverlay.overlayId = 1;
        //Change color midview layer
        setColorMidview(dorroRiaOverlay);
        //add to list total thumb
        SlideshowState.thumbLines.add(dorroRiaOverlay);
        return dorroRiaOverlay;
    }

    /**
     * Same steps as addTrackOverlay but with kind 2, a StickerTimeListener and a different set of
     * click handlers.
     */
    public final DorroRiaOverlay addLayerOverlay(EditorActivity activity, long startTime, long endTime, DorroRiaOverlay.OverlayViews overlayViews, int overlayId, DorroRiaOverlay.TYPE type, TrinityVideoEditor editor, StickerPropertyModel sticker) {
        Objects.toString(type);
        this.activity = activity;
        this.editor = editor;

        if (startTime < 0) {

            startTime = 0;

        }

        //add views to row
        overlayViews.getContainer().setTag(overlayId);

        totalDuration = timedSource != null ? timedSource.getDuration() : 0L;

        // Time changes of this overlay go to a StickerTimeListener built from the sticker, type,
        // id and editor.
        DorroRiaOverlay dorroRiaOverlay = new DorroRiaOverlay(this, startTime, endTime, overlayViews, totalDuration, 100, 2, new StickerTimeListener(sticker, type, overlayId, editor));
        //set listener
        overlayViews.getContainer().setOnClickListener(new NoOpClickListener());

        overlayViews.getBarView().setOnClickListener(new EditorOpenClickListener(activity));
        overlayViews.getBarView().setOnLongClickListener(new NoOpLongClickListener(this, overlayId, dorroRiaOverlay));
        activity.actionLabelRoot.setOnClickListener(new OverlayBarClickListener(this));
        dorroRiaOverlay.sticker = sticker;
        dorroRiaOverlay.type = type;
        dorroRiaOverlay.overlayId = overlayId;
        //add color
        setColorMidview(dorroRiaOverlay);
        //add to list total thumb
        SlideshowState.thumbLines.add(dorroRiaOverlay);
        return dorroRiaOverlay;
    }

    /**
     * Recolors every overlay whose id equals selectedIndex, then plays slide_bottom on the action
     * label, with OverlayHideAnimationListener receiving the animation events.
     */
    public static void animateIn(OverlayDorroRiaBar view) {
        int selectedOverlayIndex = view.selectedIndex;
        if (!view.animationStarted) {
            view.animationStarted = true;
            for (int i = 0; i < SlideshowState.thumbLines.size(); i++) {
                DorroRiaOverlay dorroRia = SlideshowState.thumbLines.get(i);
                if (dorroRia.overlayId == selectedOverlayIndex) {
                    view.setColorMidview(dorroRia);
                }
            }
            // view.activity is dereferenced here, so an add method must have run first.
            Animation slide = AnimationUtils.loadAnimation(view.activity, R.anim.slide_bottom);
            view.activity.actionLabelRoot.startAnimation(slide);
            slide.setAnimationListener(new OverlayHideAnimationListener(view));
        }
    }

    /**
     * Gives static callers access to the private color logic.
     */
    public static void updateOverlayColor(OverlayDorroRiaBar view, DorroRiaOverlay dorroRia) {
        view.setColorMidview(dorroRia);
    }


    /**
     * Computes half of metrics.offset, minus the handle image width, minus the start time in
     * pixels, plus handleOffset; e.g. offset 1000, width 40, 200 px, handleOffset 10 gives 500 -
     * 40 - 200 + 10 = 270. Returns 0 without a handle or image, and the measured width is 0 before
     * layout.
     */
    public final int getLeftPosition(DragHandleView handle) {
        //to know the size of the views dynamically
        int outValue = 0;
        if ((handle != null ? handle.imageView : null) != null) {
            outValue = (int) (metrics.offset / 2 - handle.imageView.getMeasuredWidth() - this.timeToPixels(handle.startTime) + handleOffset);
        }
        return outValue;
    }

    /**
     * Mirrors getLeftPosition but adds the start pixels and subtracts handleOffset: with the same
     * numbers, 500 - 40 + 200 - 10 = 650.
     */
    public final int getRightPosition(DragHandleView handle) {
        int outValue = 0;
        if ((handle != null ? handle.imageView : null) != null) {
            int v = metrics.offset / 2 - handle.imageView.getMeasuredWidth();
            outValue = (int) (v + this.timeToPixels(handle.startTime) - handleOffset);
        }
        return outValue;
    }

    public final long pixelsToTime(float pixels) {
        // Scales pixels by totalDuration over the bar width and rounds; e.g. 125 px on a 500 px
        // bar with duration 10000 gives 2500.
        return (long) (float) Math.rint((totalDuration * pixels) / this.getTimelineBarViewWidth());
    }

    public final int timeToPixels(long time) {
        // Inverse of pixelsToTime: 2500 on a 500 px bar with duration 10000 gives 125 px; the 1.0f
        // makes the division floating point before rounding.
        return (int) (float) Math.rint((this.getTimelineBarViewWidth() * time * 1.0f) / totalDuration);
    }

    /**
     * Clears all three layers and the shared list, then walks a saved copy of the old entries and
     * hands each one that has a sticker back to the activity's add methods; entries without a
     * sticker are dropped.
     */
    public final void rebuildOverlays(EditorActivity editorActivity) {
        overlayLayer.removeAllViews();
        audioLayer.removeAllViews();
        transitionLayer.removeAllViews();
        // The copy is needed because the list is cleared before the loop reads the old entries.
        ArrayList<DorroRiaOverlay> tempThumbLines = new ArrayList<>();
        for (int i = 0; i < SlideshowState.thumbLines.size(); i++) {
            tempThumbLines.add(SlideshowState.thumbLines.get(i));
        }
        SlideshowState.thumbLines.clear();
        for (int i = 0; i < tempThumbLines.size(); i++) {
            DorroRiaOverlay dorroRia = tempThumbLines.get(i);

            long startTime = dorroRia.startTime;
            if (dorroRia.sticker != null) {

                if (dorroRia.type.equals(DorroRiaOverlay.TYPE.AUDIO_MIX)) {
                    // Audio entries use the activity's total duration rather than the entry's own
                    // times.
                    editorActivity.addAudioOverlay(editorActivity.totalDuration, dorroRia.sticker);
                }
                if (dorroRia.type.equals(DorroRiaOverlay.TYPE.GIF)) {
                    // A GIF entry holding a transition sticker goes to addGifOverlay with the
                    // sticker's own start and duration, and only when its effect is non-null.
                    if (dorroRia.sticker.getType_sticker() == AddStickerOverlay1.TYPE_STICKER.TRANSITION) {
                        if (dorroRia.sticker.getmEffect() != null) {
                            Objects.toString(dorroRia.type);
                            editorActivity.addGifOverlay(dorroRia.overlayId, dorroRia.sticker.getStartTime(), dorroRia.sticker.getDuration(), dorroRia.sticker);
                        }
                    } else if (dorroRia.sticker.getmEffect() != null) {
                        Objects.toString(dorroRia.type);
                        editorActivity.addThumbOverlay(dorroRia.overlayId, dorroRia.sticker, dorroRia.type);
                    }
                } else if (dorroRia.sticker.getmEffect() != null) {
                    Objects.toString(dorroRia.type);
                    editorActivity.addThumbOverlay(dorroRia.overlayId, dorroRia.sticker, dorroRia.type);
                }
            }
        }
    }

    /**
     * Removes every entry whose editor page is FILTER_EFFECT_TEMP; entries with no page are kept.
     */
    public final void removeFilterEffectOverlays() {
        // Matches are collected first and removed afterwards so that indexes do not shift while
        // the list is scanned.
        ArrayList<DorroRiaOverlay> transitionOverlays = new ArrayList<>();
        for (int i2 = 0; i2 < SlideshowState.thumbLines.size(); i2++) {
            if (SlideshowState.thumbLines.get(i2).editorPage != null) {
                Objects.toString(SlideshowState.thumbLines.get(i2).editorPage);
                if (SlideshowState.thumbLines.get(i2).editorPage.equals(EditorPage.FILTER_EFFECT_TEMP)) {
                    transitionOverlays.add(SlideshowState.thumbLines.get(i2));
                }
            } else {
                int index = SlideshowState.thumbLines.get(i2).overlayId;
            }
        }
        for (int i3 = 0; i3 < transitionOverlays.size(); i3++) {
            SlideshowState.thumbLines.remove((DorroRiaOverlay) transitionOverlays.get(i3));
        }
        SlideshowState.thumbLines.size();
    }

    /**
     * Returns the sticker of the last removed overlay whose id matches, or null when none matched.
     * Only overlayLayer children tagged with a DorroRiaOverlay are checked.
     */
    public final StickerPropertyModel removeOverlaysByIndex(int index) {
        StickerPropertyModel objSticker = null;
        for (int i = 0; i < overlayLayer.getChildCount(); i++) {
            View child = overlayLayer.getChildAt(i);
            if (child.getTag() instanceof DorroRiaOverlay) {
                DorroRiaOverlay removeOverlay = (DorroRiaOverlay) child.getTag();
                if (removeOverlay.overlayId == index) {
                    objSticker = removeOverlay.sticker;
                    overlayLayer.removeView(removeOverlay.container);
                    SlideshowState.thumbLines.remove(removeOverlay);
                }
            }
        }
        return objSticker;
    }

    /**
     * Takes the views of the given overlay out of the layers and the overlay itself out of the
     * shared list, matching views by overlayId; null does nothing.
     */
    public final void removeOverlayViews(DorroRiaOverlay thumb) {
        if (thumb != null) {
            int i;
            // Only GIF overlays with a transition sticker are searched in transitionLayer;
            // thumb.sticker must be non-null for GIF overlays.
            if (thumb.type == DorroRiaOverlay.TYPE.GIF && thumb.sticker.getType_sticker() == AddStickerOverlay1.TYPE_STICKER.TRANSITION) {
                i = 0;
                while (true) {
                    if (i >= transitionLayer.getChildCount()) {
                        break;
                    }
                    View child = transitionLayer.getChildAt(i);
                    if (child.getTag() instanceof DorroRiaOverlay) {
                        DorroRiaOverlay removeOverlay = (DorroRiaOverlay) child.getTag();
                        if (removeOverlay.overlayId == thumb.overlayId) {
                            transitionLayer.removeView(removeOverlay.container);
                            SlideshowState.thumbLines.remove(thumb);
                        }
                    }
                    i++;
                }
            }
            // overlayLayer is searched for every overlay type, including transition ones already
            // handled above.
            for (i = 0; i < overlayLayer.getChildCount(); i++) {
                View child = overlayLayer.getChildAt(i);
                if (child.getTag() instanceof DorroRiaOverlay) {
                    DorroRiaOverlay dorroRiaOverlay = (DorroRiaOverlay) child.getTag();
                    if (dorroRiaOverlay.overlayId == thumb.overlayId) {
                        overlayLayer.removeView(dorroRiaOverlay.container);
                        SlideshowState.thumbLines.remove(thumb);
                    }
                }
            }
        }
    }
}

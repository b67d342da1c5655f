/*
 * Swaps the editor's list container for one chooser view at a time, and activeChooser holds the
 * chooser on screen or null when there is none. showChooser records the panel's size and top
 * margin and lifts slidePanel by the chooser height plus 10dp. When the chooser's usesDorroRiaBar
 * is true, it also scales panel and overlay down to scaleRatio. dismissChooser reverses these
 * steps from the recorded values, so it relies on an earlier showChooser on the same instance.
 * Each animation is given a 250 ms duration.
 */
package app.editor.effect;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.jalvomex.photowithmusic.v2.EditorActivity;
import com.jalvomex.photowithmusic.v2.editor.Chooser;
import com.jalvomex.photowithmusic.v2.editor.CutterSoundChooser;
import com.jalvomex.photowithmusic.v2.editor.EditorPage;
import com.jalvomex.photowithmusic.v2.editor.MusicMixChooser;

/**
 * Shows a chooser panel at the bottom of the editor, shrinking the preview
 * to make room for it, and restores the layout when the chooser is dismissed.
 */
public final class ChooserPanelAnimator {
    public final RelativeLayout root;
    public final ViewGroup listContainer;
    public final View panel;
    public final View previewPanel;
    public final View overlay;
    public final View slidePanel;
    /**
     * Panel's top margin as recorded when a chooser is shown, or 0 if the panel's layout params
     * have no margins; both scale animations start from or end at this value.
     */
    public int topMargin;
    public int parentHeight;
    public int panelWidth;
    public int panelHeight;
    public int chooserHeight;
    /**
     * Absolute difference between 10dp in pixels and topMargin; at full shrink the top margin
     * becomes |topMargin - marginOffset|. Example: topMargin 0 at density 3 gives marginOffset 30,
     * so the margin moves from 0 to 30 px.
     */
    public int marginOffset;
    /**
     * Raised translationY for slidePanel, equal to minus (10dp + chooserHeight): density 3 with
     * chooserHeight 300 gives -330. Only values from -999 to -1 are animated, on show and on
     * dismiss alike.
     */
    public int translationStart;
    /**
     * Fraction of its recorded size that the panel shrinks to. It starts at 0.6 and is recomputed
     * in showChooser for each chooser that uses the bar.
     */
    public float scaleRatio;
    public Chooser activeChooser;
    /**
     * When set, it must be an EditorActivity, because the dismiss animation casts it to call
     * resumePlayback once the panel is back to full size.
     */
    public PanelHost host;

    /**
     * Declares no methods; dismissChooser reaches the host only through a cast to EditorActivity.
     */
    public interface PanelHost {
    }

    public ChooserPanelAnimator(RelativeLayout root, ViewGroup listContainer,
                          View panel, View previewPanel, View overlay, View slidePanel) {
        this.root = root;
        this.listContainer = listContainer;
        this.panel = panel;
        this.previewPanel = previewPanel;
        this.overlay = overlay;
        this.slidePanel = slidePanel;
        this.scaleRatio = 0.6f;
    }

    /**
     * Only the FILTER, SOUND and MV pages close the open chooser; any other page leaves it
     * showing.
     */
    public void onPageSelected(EditorPage page) {
        switch (page) {
            case FILTER:
            case SOUND:
            case MV:
                dismissChooser();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when no chooser is active. Otherwise it stops CutterSoundChooser playback or
     * releases a MusicMixChooser first, then brings back the preview and list and makes the list
     * items clickable again. Finally it detaches the chooser so that a later showChooser can add
     * it again.
     */
    public void dismissChooser() {
        Chooser chooser = this.activeChooser;
        if (chooser != null) {
            if (chooser instanceof CutterSoundChooser)
                ((CutterSoundChooser) chooser).stopPlayback();
            if (this.activeChooser instanceof MusicMixChooser)
                ((MusicMixChooser) this.activeChooser).release();
            slideInFromBottom(previewPanel);
            this.previewPanel.setVisibility(View.VISIBLE);
            slideOutToTop(listContainer);
            this.listContainer.setVisibility(View.VISIBLE);
            int childCount = this.listContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                this.listContainer.getChildAt(i).setClickable(true);
            }
            // Uses the same range as the check in showChooser, so slidePanel is only lowered when
            // it was raised.
            if (-1000 < translationStart && translationStart < 0) {
                ObjectAnimator a = ObjectAnimator.ofFloat(this.slidePanel, "translationY", this.translationStart, 0.0f);
                a.setDuration(250L);
                a.start();
            }
            // Grows panel and overlay from scaleRatio back to 1. At a = 1 the margin formula gives
            // |topMargin|, which is the value recorded on show.
            if (this.activeChooser != null && this.activeChooser.usesDorroRiaBar()) {
                ValueAnimator fadeAnim = ValueAnimator.ofFloat(this.scaleRatio, 1.0f);
                fadeAnim.setDuration(250L);
                fadeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public final void onAnimationUpdate(ValueAnimator animation) {
                        float a = (Float) animation.getAnimatedValue();
                        // Requires the panel's layout params to be FrameLayout.LayoutParams, or
                        // this cast throws ClassCastException.
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ChooserPanelAnimator.this.panel.getLayoutParams();
                        lp.height = (int) (ChooserPanelAnimator.this.panelHeight * a);
                        lp.width = (int) (ChooserPanelAnimator.this.panelWidth * a);
                        lp.setMargins(0, (int) Math.abs(ChooserPanelAnimator.this.topMargin -
                                ((1.0f - a) * ChooserPanelAnimator.this.marginOffset) / (1.0f - ChooserPanelAnimator.this.scaleRatio)), 0, 0);
                        ChooserPanelAnimator.this.panel.setLayoutParams(lp);
                        ChooserPanelAnimator.this.overlay.setLayoutParams(lp);
                        // Playback on the host resumes on the frame where the panel reaches full
                        // size.
                        if (a == 1.0f) {
                            PanelHost ph = ChooserPanelAnimator.this.host;
                            if (ph != null && ph != null) {
                                ((EditorActivity) ph).resumePlayback();
                            }
                        }
                    }
                });
                fadeAnim.start();
            }
            // Starts the slide-down, then removes the chooser from its parent straight away and
            // clears activeChooser.
            if (this.activeChooser != null) {
                slideOutToBottom(activeChooser);
                View chooserView = this.activeChooser;
                if (chooserView.getParent() != null) {
                    ((ViewGroup) chooserView.getParent()).removeView(chooserView);
                }
                this.activeChooser = null;
            }
        }
    }

    // ---- Show panel ----

    public void showChooser(final Chooser chooser) {
        // Acts only when no chooser is showing, so switching choosers needs a dismissChooser
        // first.
        if (this.activeChooser == null) {
            this.previewPanel.setVisibility(View.GONE);
            // Sizes are captured before anything changes so that dismissChooser can restore them.
            // The panel must already be laid out, because getWidth and getHeight return 0 before
            // layout.
            ViewGroup.LayoutParams lp = this.panel.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams)
                this.topMargin = ((ViewGroup.MarginLayoutParams) lp).topMargin;
            else
                this.topMargin = 0;
            this.parentHeight = this.root.getHeight();
            this.panelWidth = this.panel.getWidth();
            this.panelHeight = this.panel.getHeight();
            this.chooserHeight = chooser.getCalculateHeight();
            this.listContainer.getHeight();
            this.marginOffset = (int) Math.abs(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f,
                    this.root.getResources().getDisplayMetrics()) - topMargin);
            this.translationStart = (int) ((0 - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f,
                    this.root.getResources().getDisplayMetrics())) - chooserHeight);
            if (-999 <= translationStart && translationStart <= -1) {
                ObjectAnimator slideUp = ObjectAnimator.ofFloat(this.slidePanel, "translationY", 0, translationStart);
                slideUp.setDuration(250L);
                slideUp.start();
            }
            if (this.activeChooser != chooser) {
                slideOutToTop(listContainer);
                int totalChildren = this.listContainer.getChildCount();
                for (int i = 0; i < totalChildren; ++i) {
                    this.listContainer.getChildAt(i).setClickable(false);
                }
                if (chooser.usesDorroRiaBar()) {
                    // Picks the scale at which the panel fits above the chooser with 20dp to
                    // spare. Example: parentHeight 1920, chooserHeight 600, density 3 (60 px) and
                    // panelHeight 1500 give (1920-600-60)/1500 = 0.84. Ratios of 0.95 or more snap
                    // to 1.
                    this.scaleRatio = (float) (this.parentHeight - this.chooserHeight -
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, this.root.getResources().getDisplayMetrics()))
                            / this.panelHeight;
                    if (this.scaleRatio >= 0.95f) {
                        this.scaleRatio = 1.0f;
                    }
                    ValueAnimator fadeOut = ValueAnimator.ofFloat(1.0f, this.scaleRatio);
                    fadeOut.setDuration(250L);
                    fadeOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public final void onAnimationUpdate(ValueAnimator animation) {
                            float a = (Float) animation.getAnimatedValue();
                            ViewGroup.LayoutParams pp = ChooserPanelAnimator.this.panel.getLayoutParams();
                            pp.height = (int) (ChooserPanelAnimator.this.panelHeight * a);
                            pp.width = (int) (ChooserPanelAnimator.this.panelWidth * a);
                            ViewGroup.MarginLayoutParams mp;
                            // Non-margin params are wrapped so that setMargins works, and the same
                            // params object is then set on both panel and overlay.
                            if (pp instanceof ViewGroup.MarginLayoutParams)
                                mp = (ViewGroup.MarginLayoutParams) pp;
                            else
                                mp = new ViewGroup.MarginLayoutParams(pp);
                            mp.setMargins(0, (int) Math.abs(ChooserPanelAnimator.this.topMargin -
                                    ((1.0f - a) * ChooserPanelAnimator.this.marginOffset) / (1.0f - ChooserPanelAnimator.this.scaleRatio)), 0, 0);
                            ChooserPanelAnimator.this.panel.setLayoutParams(mp);
                            ChooserPanelAnimator.this.overlay.setLayoutParams(mp);
                            if (a == ChooserPanelAnimator.this.scaleRatio) {
                                PanelHost ph = ChooserPanelAnimator.this.host;
                            }
                        }
                    });
                    fadeOut.start();
                }
                RelativeLayout.LayoutParams chooserLP;
                // A MusicMixChooser fills the root (-1 is MATCH_PARENT); other choosers wrap their
                // content height (-2 is WRAP_CONTENT).
                if (chooser instanceof MusicMixChooser) {
                    chooserLP = new RelativeLayout.LayoutParams(-1, -1);
                } else {
                    chooserLP = new RelativeLayout.LayoutParams(-1, -2);
                }
                // Rule 12 is RelativeLayout.ALIGN_PARENT_BOTTOM, which pins the chooser to the
                // bottom edge of root.
                chooserLP.addRule(12);
                this.root.addView(chooser, chooserLP);
                slideInFromBottom(chooser);
                // Set last, so activeChooser only ever refers to a chooser that is already
                // attached to root.
                this.activeChooser = chooser;
            }
        }
    }

    // ---- Animations ----

    public void slideOutToTop(View v) {
        // Builds an upward move by the view's own height, with a HideAfterAnimation listener that
        // sets the view GONE when the move ends.
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        anim.setDuration(250);
        anim.setAnimationListener(new HideAfterAnimation(v));
    }

    public void slideInFromBottom(View v) {
        // Moves the view up from one own-height below its position into its place.
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        anim.setDuration(250);
        v.startAnimation(anim);
    }

    public void slideOutToBottom(View v) {
        // Moves the view down by one own-height without hiding it afterwards; dismissChooser
        // removes the chooser itself.
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        anim.setDuration(250);
        v.startAnimation(anim);
    }

    // ---- Query helpers ----

    public boolean hasActiveChooser() {
        // True from a showChooser that adds a chooser until the next dismissChooser.
        return this.activeChooser != null;
    }

}

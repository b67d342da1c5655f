/*
 * Built with a target, an optional second object and a kind, then posted; run casts the stored
 * objects according to the kind.
 */
package dispatch;

import com.jalvomex.photowithmusic.v3.base.BaseSlideShow;
import com.jalvomex.photowithmusic.v3.base.StickerChosenListener;

import app.listeners5.MultiListener;
import app.templates.ScrollLoadListener;
import app.templates.TemplatesFragment;
import library.PagedVideoTask;

/**
 * One runnable for two posted jobs; kind picks the branch. 2: load a chosen sticker into the slide
 * show (run on a worker thread). 3: request the next page of a template category.
 */
public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final Object second;
    public final int kind;

    public DispatchRunnable(Object target, int kind) {
        this.target = target;
        // With this constructor second stays null, so it suits the default branch, which reads
        // only target.
        this.second = null;
        this.kind = kind;
    }

    public DispatchRunnable(Object target, Object second, int kind) {
        this.target = target;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                // target is the sticker as a String, and second is the BaseSlideShow that receives
                // it.
                StickerChosenListener.loadStickerBitmap((String) this.target, (BaseSlideShow) this.second);
                return;
            // Every kind but 2 lands here, not only 3.
            default:
                // The page number was already advanced by the scroll listener. The result is
                // appended to the grid by MultiListener.onLoaded.
                TemplatesFragment fragment = ((ScrollLoadListener) this.target).fragment;
                // The request carries the category label, the page as text and the app package
                // name. getActivity must be non-null here, so the fragment has to be attached when
                // this runs.
                new PagedVideoTask(new MultiListener(fragment, 3), fragment.category.label, String.valueOf(fragment.page), fragment.getActivity().getPackageName()).execute(new String[0]);
                return;
        }
    }
}

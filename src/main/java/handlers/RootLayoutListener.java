/*
 * Listens to every global layout pass of the editor and copies the square preview's size onto the
 * sticker container's layout params.
 */
package handlers;

import android.view.ViewTreeObserver;

import com.jalvomex.photowithmusic.v3.base.BaseSlideShow;

/**
 * Once the editor's root is laid out, gives the sticker container the size of the square
 * preview, so stickers and texts line up with the slides.
 */
public final class RootLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BaseSlideShow slideShow;

    public RootLayoutListener(BaseSlideShow slideShow) {
        this.slideShow = slideShow;
    }

    @Override
    public void onGlobalLayout() {
        android.view.View preview = slideShow.findViewById(com.jalvomex.photowithmusic.R.id.slideBgPreview);
        android.view.View stickers = slideShow.findViewById(com.jalvomex.photowithmusic.R.id.stickerContainer);
        // A width of 0 means the preview isn't laid out yet, so nothing is copied until a later
        // pass.
        if (preview == null || stickers == null || preview.getWidth() == 0) {
            return;
        }
        // Only a real size change calls requestLayout; since that layout fires this listener
        // again, an unconditional call would keep requesting layouts.
        if (stickers.getLayoutParams().width != preview.getWidth() || stickers.getLayoutParams().height != preview.getHeight()) {
            stickers.getLayoutParams().width = preview.getWidth();
            stickers.getLayoutParams().height = preview.getHeight();
            stickers.requestLayout();
        }
    }
}

/*
 * Ties one sticker view to the overlay's selection, sticker list and container. Activation moves
 * edit mode from the old selection to the touched sticker. Deletion removes this listener's own
 * view from both the list and stickerRoot, and bring-to-front moves the sticker to the end of the
 * list.
 */
package app.editor;

import com.jalvomex.photowithmusic.v2.AddStickerOverlay1;
import com.jalvomex.photowithmusic.v2.stickerdemo.view.StickerView;

public final class StickerActionListener implements StickerView.StickerListener {
    public final AddStickerOverlay1 overlay;
    public final StickerView view;
    public StickerActionListener(AddStickerOverlay1 overlay, StickerView view) {
        this.overlay = overlay;
        this.view = view;
    }
    @Override public void onStickerActivated(StickerView sv) {
        // selectedSticker must already be set, because the previous selection is taken out of edit
        // mode first.
        overlay.selectedSticker.setInEdit(false);
        overlay.selectedSticker = sv;
        sv.setInEdit(true);
    }
    @Override public void onStickerDeleted() {
        overlay.stickerViews.remove(view);
        overlay.stickerRoot.removeView(view);
    }
    @Override public void onStickerBroughtToFront(StickerView stickerView) {
        int currentIndex = overlay.stickerViews.indexOf(stickerView);
        // A sticker that is already last is left alone; e.g. in a list of three, index 2 returns
        // here.
        if (currentIndex == overlay.stickerViews.size() - 1) return;
        StickerView removed = overlay.stickerViews.remove(currentIndex);
        // Adding at the current size appends, so the sticker becomes the last entry; only the list
        // order changes here.
        overlay.stickerViews.add(overlay.stickerViews.size(), removed);
    }
}

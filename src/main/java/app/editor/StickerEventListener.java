/*
 * Handles events from a single sticker view against the overlay's state. Activation moves edit
 * mode to the touched sticker, and deletion drops the bound view from the list and from
 * stickerRoot. Bring-to-front moves the sticker to the end of stickerViews.
 */
package app.editor;

import com.jalvomex.photowithmusic.v2.AddStickerOverlay1;
import com.jalvomex.photowithmusic.v2.stickerdemo.view.StickerView;

public final class StickerEventListener implements StickerView.StickerListener {
    public final AddStickerOverlay1 overlay;
    public final StickerView view;
    public StickerEventListener(AddStickerOverlay1 overlay, StickerView view) {
        this.overlay = overlay;
        this.view = view;
    }
    @Override public void onStickerActivated(StickerView stickerView) {
        // The previous selection is taken out of edit mode first, so selectedSticker must not be
        // null here.
        overlay.selectedSticker.setInEdit(false);
        overlay.selectedSticker = stickerView;
        stickerView.setInEdit(true);
    }
    @Override public void onStickerDeleted() {
        // Removal uses the view captured at construction, not an argument, so each listener
        // deletes only its own sticker.
        overlay.stickerViews.remove(view);
        overlay.stickerRoot.removeView(view);
    }
    @Override public void onStickerBroughtToFront(StickerView stickerView) {
        int currentIndex = overlay.stickerViews.indexOf(stickerView);
        // The last index is already the end position, e.g. index 3 of four entries, so nothing is
        // moved.
        if (currentIndex == overlay.stickerViews.size() - 1) return;
        StickerView removed = overlay.stickerViews.remove(currentIndex);
        // Inserting at size appends, so after the remove the sticker lands in the last slot.
        overlay.stickerViews.add(overlay.stickerViews.size(), removed);
    }
}

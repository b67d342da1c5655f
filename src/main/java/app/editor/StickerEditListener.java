/*
 * Links one sticker view to the controller's sticker list and layer. Deleting removes the sticker
 * from both, bringing it to front reorders only the list, and activating it moves edit mode to the
 * chosen sticker.
 */
package app.editor;

import com.jalvomex.photowithmusic.v2.EditorStickerController;
import com.jalvomex.photowithmusic.v2.stickerdemo.view.StickerView;

import java.util.ArrayList;

public final class StickerEditListener implements StickerView.StickerListener {
    public final StickerView view;
    public final EditorStickerController editor;

    @Override
    public final void onStickerDeleted() {
        // Both removals are needed so the list and the on-screen layer stay in step.
        editor.stickers.remove(this.view);
        editor.stickerLayer.removeView(this.view);
    }

    /** Moves the given sticker to the end of the list unless it is already there. */
    @Override
    public final void onStickerBroughtToFront(StickerView view) {
        // Tracing [A, B, C] with A: index 0 differs from 2, so A is removed and appended, giving
        // [B, C, A]. A view missing from a non-empty list makes remove(-1) throw.
        int index = editor.stickers.indexOf(view);
        int lastIndex = editor.stickers.size() - 1;
        if (index != lastIndex) {
            StickerView removed = editor.stickers.remove(index);
            ArrayList<StickerView> stickers = editor.stickers;
            lastIndex = stickers.size();
            stickers.add(lastIndex, removed);
        }

    }

    @Override
    public final void onStickerActivated(StickerView selected) {
        // activeSticker must be non-null here. The old sticker leaves edit mode before the new one
        // enters it, so the previous one stops showing as editing.
        this.editor.activeSticker.setInEdit(false);
        this.editor.activeSticker = selected;
        selected.setInEdit(true);
    }

    public StickerEditListener(EditorStickerController editor,
                        StickerView view) {
        this.editor = editor;
        this.view = view;
    }
}

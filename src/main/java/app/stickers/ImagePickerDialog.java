package app.stickers;

import labeltools.OverlaySheet;

/**
 * The Overlays/Summer sheet of the label and photo screens.
 */
public class ImagePickerDialog extends OverlaySheet {
    @Override
    public int category() {
        return 8;
    }
}

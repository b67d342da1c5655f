/*
 * Implements WheelView.Listener and keeps the TextDialog passed to its constructor; it overrides
 * no methods itself.
 */
package app.text.listeners;

import com.jalvomex.photowithmusic.v2.text.TextDialog;
import com.jalvomex.photowithmusic.v2.view.WheelView;

public final class TextDialogWheelListener implements WheelView.Listener {
    public final TextDialog dialog;

    public TextDialogWheelListener(TextDialog dialog) {
        this.dialog = dialog;
    }
}

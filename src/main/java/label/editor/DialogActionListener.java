/*
 * Two shared instances, labelReset with kind 0 and backgroundPick with kind 1, act as dialog click
 * handlers. onClick branches on kind and reads one static field of the matching screen, ignoring
 * the dialog and the button pressed.
 */
package label.editor;

import android.content.DialogInterface;
import android.graphics.Typeface;

import com.jalvomex.photowithmusic.v1.slideshowcreator.labeloverlay.AddLabelForVideoActivity;
import com.jalvomex.photowithmusic.v2.editor.BackgroundChooser;

/**
 * Dialog button handler that does nothing beyond reading a static of the owning screen.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public static final DialogActionListener labelReset = new DialogActionListener(0);
    public static final DialogActionListener backgroundPick = new DialogActionListener(1);

    public final int kind;

    public DialogActionListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                Typeface tf = AddLabelForVideoActivity.customTypeface;

                break;
            }
            // Any kind other than 0 lands here, including 1.
            default: {
                int background = BackgroundChooser.backgroundIndex;
                break;
            }
        }
    }
}

/*
 * Provides two shared dialog button listeners whose onClick returns without doing anything for
 * either kind; OK_LISTENER serves as the Cancel button of the color picker that ClickRouter opens.
 */
package app.editor.overlay;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public static final DialogClickListener OK_LISTENER = new DialogClickListener(0);
    public static final DialogClickListener CANCEL_LISTENER = new DialogClickListener(1);

    public final int kind;

    public DialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int i) {
        switch (kind) {
            case 0:
                int style = ColorTextFragment.DEFAULT_STYLE;
                return;
            default:
                return;
        }
    }
}

/*
 * Clears the chooser's loading flag when the dialog is cancelled, so AudioLoadThread skips its
 * follow-up action once the load finishes.
 */
package app.editor.effect;

import android.content.DialogInterface;

import com.jalvomex.photowithmusic.v2.editor.CutterSoundChooser;

public final class CutterCancelListener implements DialogInterface.OnCancelListener {
    public final CutterSoundChooser chooser;

    public CutterCancelListener(CutterSoundChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.chooser.loading = false;
    }
}

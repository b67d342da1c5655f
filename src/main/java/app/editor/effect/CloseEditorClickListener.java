/*
 * Dialog button handler that finishes the activity held by the given CutterSoundChooser; it
 * ignores which, so any button closes it.
 */
package app.editor.effect;

import android.content.DialogInterface;

import com.jalvomex.photowithmusic.v2.editor.CutterSoundChooser;

public final class CloseEditorClickListener implements DialogInterface.OnClickListener {
    public final CutterSoundChooser chooser;

    public CloseEditorClickListener(CutterSoundChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.chooser.activity.finish();
    }
}

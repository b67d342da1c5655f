/*
 * When the dialog it is attached to is canceled, clears MainSongEdit's dialogShowing flag so the
 * editor knows that dialog is no longer open.
 */
package app.handlers;

import android.content.DialogInterface;

import com.jalvomex.photowithmusic.v1.mp3cutter.MainSongEdit;

public final class SongEditCancelListener implements DialogInterface.OnCancelListener {
    public final MainSongEdit editor;

    public SongEditCancelListener(MainSongEdit edit) {
        this.editor = edit;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        editor.dialogShowing = false;
    }
}

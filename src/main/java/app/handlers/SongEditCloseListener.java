/*
 * Closes the MainSongEdit activity when the dialog button it is attached to is pressed; the button
 * index i is ignored.
 */
package app.handlers;

import android.content.DialogInterface;

import com.jalvomex.photowithmusic.v1.mp3cutter.MainSongEdit;

public final class SongEditCloseListener implements DialogInterface.OnClickListener {
    public final MainSongEdit editor;

    public SongEditCloseListener(MainSongEdit edit) {
        this.editor = edit;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.editor.finish();
    }
}

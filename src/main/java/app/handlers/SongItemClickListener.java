/*
 * Handles a tap on a row in MainSongEdit's song list. It marks that row as the only selected one,
 * clears the playing index and, when the row differs from the last selected one, resolves a file
 * path for the song and opens it. It then records the position, sets songChanged and refreshes the
 * adapter.
 */
package app.handlers;

import android.view.View;
import android.widget.Toast;

import com.application.MyApplication;
import com.jalvomex.photowithmusic.v1.mp3cutter.MainSongEdit;

import java.io.File;

import org.apache.commons.io.FileUtils;

public final class SongItemClickListener implements View.OnClickListener {
    public final MainSongEdit.SongAdapter holder;
    public final int position;

    public SongItemClickListener(MainSongEdit.SongAdapter holder, int i) {
        this.holder = holder;
        this.position = i;

    }

    @Override
    public final void onClick(View view) {
        // Clearing the map before putting the position leaves exactly one selected row.
        this.holder.selectedItems.clear();
        this.holder.selectedItems.put(this.position, true);
        this.holder.outer.setPlayingIndex(-1);
        // Tapping the row that is already selected skips reopening, but songChanged is still set
        // and the list is still refreshed.
        if (this.holder.selectedPosition != this.position) {
            this.holder.outer.selectedSong = this.holder.outer.audioList.get(this.position);

            if (this.holder.outer.selectedSong.fromUri) {
                try {
                    MainSongEdit holder2 = this.holder.outer;

                    String str = this.holder.outer.selectedSong.name;
                    // songName is set before the copy, so if the copy fails, songName changes
                    // while songPath keeps its earlier value.
                    holder2.songName = str;
                    File file = new File(MyApplication.instance.getBaseDir(), str);
                    // A song picked by content URI is copied into the base directory under its
                    // name so it has a file path; FileUtils overwrites a file of the same name.
                    FileUtils.copyInputStreamToFile(this.holder.outer.getContentResolver().openInputStream(this.holder.outer.selectedSong.uri), file);
                    this.holder.outer.songPath = file.getAbsolutePath();
                    this.holder.outer.openSelectedSong();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this.holder.outer.context, "Can't Add this Mp3", Toast.LENGTH_SHORT).show();
                }
            } else {
                try {
                    MainSongEdit holder3 = this.holder.outer;
                    holder3.songName = this.holder.outer.selectedSong.name;
                    // Local songs are opened directly from their stored path with no copy.
                    holder3.songPath = this.holder.outer.selectedSong.path;
                    this.holder.outer.openSelectedSong();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    Toast.makeText(this.holder.outer.context, "Can't Add this Mp3", Toast.LENGTH_SHORT).show();
                }
            }
        }
        this.holder.selectedPosition = this.position;
        this.holder.outer.songChanged = true;
        this.holder.notifyDataSetChanged();
    }
}

/*
 * Lists the .mp3 files in the cropped-audio directory on a background thread and hands them to
 * MainSongEdit. doInBackground builds a MediaInfo for each matching file. onPostExecute runs on
 * the main thread and either loads the first file found and shows the list in reverse order, or
 * shows "Empty!" and recolors the two tabs.
 */
package app.handlers;

import android.os.AsyncTask;
import android.widget.Toast;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.mp3cutter.MainSongEdit;

import java.io.File;
import java.util.ArrayList;

import androidx.core.content.ContextCompat;

import app.media.files.AppDirs;
import media.MediaInfo;

public final class LoadSongsTask extends AsyncTask {
    public final MainSongEdit editor;

    public LoadSongsTask(MainSongEdit edit) {
        super();
        editor = edit;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final Object doInBackground(Object[] avoid) {
        ArrayList<MediaInfo> audioInList = new ArrayList<>();

        String ourPath = AppDirs.cropAudioDir.getAbsolutePath();

        File yourDir = new File(ourPath);
        // Creates the directory when missing; any exception during the scan, including a null
        // listing, is printed and the entries collected so far are returned.
        if (!yourDir.exists())
            yourDir.mkdir();

        try {
            for (File file : yourDir.listFiles()) {
                MediaInfo item = new MediaInfo();
                item.path = file.getAbsolutePath();
                item.title = file.getName();
                item.name = file.getName();
                item.fromUri = false;
                // The entry is built first and kept only if its path ends in ".mp3"; the check is
                // case-sensitive, so ".MP3" files are skipped.
                if (item.path == null || !item.path.endsWith(".mp3"))
                    continue;
                audioInList.add(item);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return audioInList;
    }

    @Override
    public final void onPostExecute(Object obj0) {
        ArrayList<MediaInfo> audioInList = (ArrayList<MediaInfo>) obj0;

        super.onPostExecute(audioInList);

        if (audioInList.size() > 0) {
            // Loads the first scanned file, which becomes the last entry of audioList after
            // reversal; for example, a scan of [a, b, c] loads a and stores [c, b, a].
            this.editor.loadSong(audioInList.get(0).path);
            this.editor.audioList = new ArrayList<>();
            this.editor.audioList.clear();
            // add in reverse order
            int size = audioInList.size();
            while (--size >= 0) {
                this.editor.audioList.add(audioInList.get(size));
            }
            MainSongEdit.showSongList(editor, editor.audioList);
            return;
        }
        Toast.makeText(this.editor.context, "Empty!", Toast.LENGTH_SHORT).show();
        // With nothing found, the cropped tab is dimmed and the songs tab gets the primary color.
        this.editor.croppedTab.setTextColor(ContextCompat.getColor(this.editor.context, R.color.light_black_AA));
        this.editor.songsTab.setTextColor(ContextCompat.getColor(this.editor.context, R.color.colorPrimary));
    }

}

/*
 * Handles a tap on a music row in one of three ways. A track marked downloaded is treated as a
 * local file at url, copied into the temp audio directory and passed to playCallback. Otherwise,
 * if the target file already exists, it is played directly. Otherwise the row switches to its
 * waiting view and the adapter's DownloadTask fetches url.
 */
package app.adapters;

import android.view.View;

import com.trinity.util.LoggerCore;

import java.io.File;

import org.apache.commons.io.FileUtils;

import app.media.files.AppDirs;
import app.media.model.MusicTrack;

public final class Mp3DownloadClickListener implements View.OnClickListener {
    public final File file;
    public final MusicTrack item;
    public final MusicAdapter.MusicViewHolder musicViewHolder;
    public final MusicAdapter owner;
    public final String url;

    public Mp3DownloadClickListener(MusicAdapter musicAdapter, MusicTrack musicTrack, String str, File file, MusicAdapter.MusicViewHolder musicViewHolder) {
        this.owner = musicAdapter;
        this.item = musicTrack;
        this.url = str;
        this.file = file;
        this.musicViewHolder = musicViewHolder;
    }

    @Override
    public final void onClick(View view) {
        String str = "filename : ";
        if (this.item.downloaded) {
            try {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("URL MP3 : ");
                stringBuilder.append(this.url);
                LoggerCore.e(stringBuilder.toString());
                String str2 = this.url;
                // The copy keeps the last path segment as its name, so "/x/y/song.mp3" becomes
                // "song.mp3"; with no slash, lastIndexOf gives -1 and the whole string is used.
                str2 = str2.substring(str2.lastIndexOf("/") + 1);
                stringBuilder = new StringBuilder();
                stringBuilder.append(str);
                stringBuilder.append(str2);
                LoggerCore.e(stringBuilder.toString());
                File file = AppDirs.tempAudioDir;
                if (!file.exists()) {
                    file.mkdirs();
                }
                File file2 = new File(file, str2);
                // An existing file with the same name in the temp directory is overwritten by the
                // copy.
                FileUtils.copyFile(new File(this.url), file2);
                file2.getAbsolutePath();
                this.item.path = file2.getAbsolutePath();
                this.owner.playCallback.onSongPicked(this.item);
            } catch (Exception e) {
                e.toString();
            }
        } else if (this.file.exists()) {
            this.item.path = this.file.getAbsolutePath();
            this.owner.playCallback.onSongPicked(this.item);
        } else {
            this.musicViewHolder.downloadButton.setVisibility(View.GONE);
            this.musicViewHolder.waitingView.setVisibility(View.VISIBLE);
            this.owner.new DownloadTask(this.musicViewHolder.downloadStatusText, this.musicViewHolder.waitingView).execute(new String[]{this.url});
        }
    }
}

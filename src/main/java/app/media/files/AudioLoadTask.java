/*
 * Fills the shared media source list, on a background thread, with the .mp3 files directly inside
 * the crop audio folder, showing the given layout while it runs. Afterwards it either shows a
 * not-found toast or shows an interstitial. That interstitial's callback opens the audio cutter
 * list with the speedVideo value.
 */
package app.media.files;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.ads.AdBannerManager;
import app.ads.AdManager;
import app.callbacks.SlideshowState;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.mp3cutter.ViewAllAudioCutterActivity;

import media.MediaInfo;

import java.io.File;

public final class AudioLoadTask extends AsyncTask {
    public final LocalMediaLoader mediaLoader;
    public final RelativeLayout layout;

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        this.layout.setVisibility(View.VISIBLE);
    }

    @Override
    public final Object doInBackground(Object[] objects) {
        String absolutePath = AppDirs.cropAudioDir.getAbsolutePath();
        File folder = new File(absolutePath);
        if (folder.exists()) {
            folder.mkdir();
        }
        // listFiles returns null when the folder is missing or is not a directory, which ends the
        // task with nothing added.
        if (folder.listFiles() == null) {
            return null;
        }
        int length = folder.listFiles().length;
        // Walks the listing from the last index to the first and calls listFiles again for each
        // entry, so items are added in reverse listing order and subfolders are not entered.
        while (true) {
            length--;
            if (length < 0) {
                return null;
            }
            File file = folder.listFiles()[length];
            MediaInfo mediaInfo = new MediaInfo();
            String path = file.getAbsolutePath();
            mediaInfo.path = path;
            mediaInfo.name = file.getName();
            mediaInfo.title = file.getName();
            // Only names ending in lower-case ".mp3" are added; the MediaInfo built for any other
            // file is discarded.
            if (path != null && path.endsWith(".mp3")) {
                SlideshowState.mediaSourceList.add(mediaInfo);
            }
        }
    }

    @Override
    public final void onPostExecute(Object o) {
        super.onPostExecute((Void) o);
        this.layout.setVisibility(View.GONE);
        // This task never clears the list, so entries left from earlier runs also count toward
        // this check.
        if (SlideshowState.mediaSourceList.size() <= 0) {
            Context context = this.mediaLoader.activity;
            Toast.makeText(context, context.getString(R.string.toast_not_found_item), Toast.LENGTH_SHORT).show();
            return;
        }
        SlideshowState.mediaSourceList.size();
        // The list screen opens from the ad callback once the ad is dismissed or fails.
        AdBannerManager.getInstance().presentInterstitial(this.mediaLoader.activity, AdManager.interstitialAd,
                new SpeedVideoAdCallback(this.mediaLoader, ViewAllAudioCutterActivity.class));
    }

    public AudioLoadTask(LocalMediaLoader mediaLoader, RelativeLayout layout) {
        super();
        this.mediaLoader = mediaLoader;
        this.layout = layout;
    }
}

/*
 * Scans folders in background tasks and fills the shared slideshow lists. loadVideos walks the
 * whole folder tree for .mp4 files, reverses their order and shows an interstitial that opens the
 * video album. loadPhotos takes .png and .jpg files from the top level and opens the photo viewer
 * on the first one. Both show the given layout during the scan and a not-found toast when nothing
 * matches.
 */
package app.media.files;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.format.Formatter;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.ads.AdBannerManager;
import app.ads.AdManager;
import app.callbacks.SlideshowState;

import com.libs.galleryvideo.VideoAlbumActivity;
import com.libs.galleryvideo.model.VideoData;
import com.libs.selectdata.activity.ViewPhotoActivity;
import com.jalvomex.photowithmusic.R;

import model.SlideItem;

import java.io.File;
import java.util.ArrayList;

public final class LocalMediaLoader {
    /**
     * The context for toasts, file size formatting and intents, also read by the ad callback and
     * the audio task.
     */
    public Activity activity;

    public LocalMediaLoader(Activity context) {
        this.activity = context;
    }

    public final void loadVideos(File baseDir, final RelativeLayout progressBar) {
        // The list is cleared on the calling thread before the task starts, so it is empty while
        // the scan runs.
        SlideshowState.videoList.clear();

        new AsyncTask<Void, Void, Void>() {

            @Override
            public final void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public final Void doInBackground(Void... voids) {
                File folder = new File(baseDir.getAbsolutePath());
                if (folder.exists()) {
                    folder.mkdir();
                }
                // A missing or unreadable folder gives null here and ends the scan, which leads to
                // the not-found toast.
                if (folder.listFiles() == null) {
                    return null;
                }
                collectVideos(folder);
                return null;
            }

            @Override
            public final void onPostExecute(Void result) {
                super.onPostExecute(result);
                progressBar.setVisibility(View.GONE);
                if (SlideshowState.videoList.size() <= 0) {
                    Context context = activity;
                    Toast.makeText(context, context.getString(R.string.toast_not_found_item), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reverse the collected order.
                ArrayList<VideoData> arrayList = new ArrayList();
                // For example, collected [a, b, c] becomes [c, b, a].
                int size = SlideshowState.videoList.size();
                while (true) {
                    size--;
                    if (size < 0) {
                        break;
                    }
                    arrayList.add(SlideshowState.videoList.get(size));
                }
                // The shared list is refilled in place rather than replaced, so code that holds
                // the same list object sees the new order.
                SlideshowState.videoList.clear();
                for (int i = 0; i < arrayList.size(); i++) {
                    SlideshowState.videoList.add(arrayList.get(i));
                }
                AdBannerManager.getInstance().presentInterstitial(activity, AdManager.interstitialAd,
                        new SpeedVideoAdCallback(LocalMediaLoader.this, VideoAlbumActivity.class));
            }
        }.execute(new Void[0]);
    }

    /**
     * Recurses depth-first into subfolders. A VideoData is built for every file, but only paths
     * ending in lower-case ".mp4" are added.
     */
    public final void collectVideos(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collectVideos(file);
            } else {
                System.out.println(file.getName());
                VideoData videoData = new VideoData();
                String path = file.getAbsolutePath();

                videoData.videoFullPath = path;
                videoData.videoName = file.getName();
                // dateTaken is the file's last-modified time in milliseconds since the epoch.
                videoData.dateTaken = file.lastModified();
                // The size becomes short readable text such as "1.2 MB", formatted for the
                // activity's locale.
                videoData.setVideoSize(Formatter.formatShortFileSize(activity, file.length()));

                if (path != null &&
                        path.endsWith(".mp4")) {
                    SlideshowState.videoList.add(videoData);
                }
            }
        }
    }

    /**
     * Only top-level files are checked, and the folder is listed again for each index.
     */
    public final void loadPhotos(File baseDir, final RelativeLayout progressBar) {
        baseDir.getAbsolutePath();
        // The preview list is cleared before the scan, so only this run's files reach the viewer.
        SlideshowState.previewItems.clear();

        new AsyncTask<Void, Void, Void>() {

            @Override
            public final void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public final Void doInBackground(Void... voids) {
                String basePath = baseDir.getAbsolutePath();
                File folder = new File(basePath);
                if (folder.exists()) {
                    folder.mkdir();
                }
                if (folder.listFiles() == null) {
                    return null;
                }
                // Entries are read from the last index to the first, so the list holds them in
                // reverse listing order.
                int length = folder.listFiles().length;
                SlideItem slideItem;
                while (true) {
                    length--;
                    if (length >= 0) {
                        File file = folder.listFiles()[length];
                        slideItem = new SlideItem();
                        slideItem.isCurrent = false;
                        String path = file.getAbsolutePath();
                        slideItem.path = path;
                        if (path != null && path.endsWith(".png") || path.endsWith(".jpg")) {
                            SlideshowState.previewItems.add(slideItem);
                        }
                    } else {
                        return null;
                    }
                }
            }

            @Override
            public final void onPostExecute(Void result) {
                super.onPostExecute(result);
                progressBar.setVisibility(View.GONE);
                if (SlideshowState.previewItems.size() <= 0) {
                    Context context = activity;
                    Toast.makeText(context, context.getString(R.string.toast_not_found_item), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The viewer gets "class" set to "v1" and "data" set to the path of the first
                // collected item, which is the last match in listing order.
                Intent intent = new Intent(activity, ViewPhotoActivity.class);
                intent.putExtra("class", "v1");
                intent.putExtra("data", SlideshowState.previewItems.get(0).path);
                activity.startActivity(intent);
            }
        }.execute(new Void[0]);
    }
}

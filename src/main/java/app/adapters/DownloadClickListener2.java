/*
 * Handles a tap on a sticker's download button. It first marks the tapped position as selected. In
 * version-2 mode it hands the item and the adapter's callback to a StickerDownloader, after
 * replacing a "-1" typeKey with the item's title. Otherwise it drives a ThemeDownloader step by
 * step: it fills in its fields, relabels and resets its dialog, builds a download manager, and
 * then either reports an existing target folder at once or queues an HTTP download of the item's
 * duration URL into that folder. Progress and completion then arrive through the downloader's
 * inner ThemeDownloadListener.
 */
package app.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.clicks.MultiClickListener;
import com.coolerfall.download.OkHttpDownloader;
import okhttp3.OkHttpClient;
import app.media.model.MediaInfo;
import app.media.files.NetworkUtils;
import app.sticker.StickerDownloader;
import app.sticker.ThemeDownloader;
import app.listeners.PreviewListener;
import com.coolerfall.download.DownloadManager;
import com.coolerfall.download.DownloadRequest;
import com.coolerfall.download.Priority;
import com.jalvomex.photowithmusic.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

public final class DownloadClickListener2 implements View.OnClickListener{

    public final StickerAdapter adapter;
    public final int position;
    public final MediaInfo item;

    public DownloadClickListener2(StickerAdapter stickerAdapter, int i, MediaInfo mediaInfo) {
        adapter = stickerAdapter;
        position = i;
        item = mediaInfo;
    }


    @Override
    public void onClick(View view) {
        // Set before any branch, so the tapped cell is highlighted on the next redraw even if the
        // download never finishes.
        adapter.selectedIndex = position;
        if (adapter.isVersion2) {
            if (adapter.typeKey.equalsIgnoreCase("-1")) {
                StickerAdapter stickerAdapter = adapter;
                // This overwrites the adapter-wide key, not just this item's. Later binds and taps
                // in this adapter, ApplyClickListener included, stop taking their "-1" branches
                // unless the title itself is "-1".
                stickerAdapter.typeKey = item.title;
            }

            new StickerDownloader((Activity) adapter.context, adapter.stickerDir, adapter.typeKey, adapter).startDownload(item, adapter.callback);
        } else {
            ThemeDownloader effectThemeDownloader = new ThemeDownloader((Activity) adapter.context, adapter);
            MediaInfo mediaInfo = item;
            PreviewListener callback = adapter.callback;
            // The existence check and the download callback below read these fields, so they must
            // be set first.
            effectThemeDownloader.resourceInfo = mediaInfo;
            effectThemeDownloader.listener = callback;
            effectThemeDownloader.dialog.dismiss();
            // The dialog views are looked up and relabelled on every tap. The progress bar is
            // reset to zero and made visible for a fresh download.
            View findViewById = effectThemeDownloader.dialog.findViewById(R.id.tv_title);
            ((TextView) findViewById).setText(effectThemeDownloader.activity.getString(R.string.str_first_time_to_use));
            View findViewById2 = effectThemeDownloader.dialog.findViewById(R.id.tvDownloading);
            effectThemeDownloader.statusText = (TextView) findViewById2;
            TextView textView = effectThemeDownloader.statusText;
            textView.setText(effectThemeDownloader.activity.getString(R.string.str_first_time_to_use_sub));
            View findViewById3 = effectThemeDownloader.dialog.findViewById(R.id.progress_download_video);
            effectThemeDownloader.progressBar = (ProgressBar) findViewById3;
            ProgressBar progressBar = effectThemeDownloader.progressBar;
            progressBar.setVisibility(View.VISIBLE);
            ProgressBar progressBar2 = effectThemeDownloader.progressBar;
            progressBar2.setProgress(0);
            View findViewById4 = effectThemeDownloader.dialog.findViewById(R.id.ll_cancel_download);
            CardView cardView = (CardView) findViewById4;
            cardView.setCardBackgroundColor(-1166766);
            View findViewById5 = effectThemeDownloader.dialog.findViewById(R.id.tvCancel);
            ((TextView) findViewById5).setText(effectThemeDownloader.activity.getString(R.string.str_cancel));
            ProgressBar progressBar3 = effectThemeDownloader.progressBar;
            progressBar3.setVisibility(View.VISIBLE);
            cardView.setOnClickListener(new MultiClickListener(effectThemeDownloader, 9));
            Window window = effectThemeDownloader.dialog.getWindow();
            // -1 is the platform's MATCH_PARENT value, so the dialog window fills the screen in
            // both directions.
            window.setLayout(-1, -1);
            Dialog dialog = effectThemeDownloader.dialog;
            // A manager is built only when the dialog exists and is not yet showing. It uses an
            // OkHttp client with default settings and a pool of three threads. Otherwise
            // downloader keeps whatever value the ThemeDownloader already holds.
            if (dialog != null) {
                if (!dialog.isShowing()) {
                    DownloadManager.Builder managerBuilder = new DownloadManager.Builder();
                    managerBuilder.context(effectThemeDownloader.activity);
                    OkHttpClient.Builder configBuilder = new OkHttpClient.Builder();
                    OkHttpClient config = configBuilder.build();
                    managerBuilder.downloader(OkHttpDownloader.create(config));
                    managerBuilder.threadPoolSize(3);
                    effectThemeDownloader.downloader = managerBuilder.build();
                }
            }
            String duration2 = effectThemeDownloader.resourceInfo.duration;

            int lastIndexOf = duration2.lastIndexOf("/");
            String substring = duration2.substring(lastIndexOf + 1);

            substring.replace(".zip", "");
            File newPath = new File(effectThemeDownloader.resourceInfo.path);
            // The same resourceInfo.path is wrapped three times. Only targetDir is stored on the
            // downloader.
            effectThemeDownloader.targetDir = new File(effectThemeDownloader.resourceInfo.path);
            File file4 = new File(effectThemeDownloader.resourceInfo.path);
            newPath.getAbsolutePath();
            file4.getAbsolutePath();
            effectThemeDownloader.targetDir.getAbsolutePath();
            // If the item's folder already exists, nothing is fetched. The listener gets the item
            // immediately and the downloader's callback is told to redraw.
            if (file4.exists()) {
                file4.getAbsolutePath();
                effectThemeDownloader.listener.onPreviewChanged(effectThemeDownloader.resourceInfo);
                effectThemeDownloader.callback.notifyDataSetChanged();
            } else if (NetworkUtils.isNetworkAvailable(effectThemeDownloader.activity)) {
                // Creates the target folder so the archive can be written inside it. For example,
                // path "/base/effect/x" plus "hearts.zip" gives "/base/effect/x/hearts.zip".
                newPath.mkdirs();
                // the archive keeps its original file name, extension included
                String stringBuilder2 = newPath.getAbsolutePath() + "/" + substring;
                try {
                    // The dialog is shown only if it is not already visible.
                    if (!effectThemeDownloader.dialog.isShowing()) {
                        effectThemeDownloader.dialog.show();
                    }

                    DownloadManager manager = effectThemeDownloader.downloader;
                    DownloadRequest.Builder downloadRequestBuilder = new DownloadRequest.Builder();
                    downloadRequestBuilder.url(duration2);
                    // The request retries five times, three seconds apart. It reports progress
                    // once per second and runs at high priority.
                    downloadRequestBuilder.retryTime(5);
                    TimeUnit unit = TimeUnit.SECONDS;
                    downloadRequestBuilder.retryInterval(3, TimeUnit.SECONDS);
                    downloadRequestBuilder.progressInterval(1, TimeUnit.SECONDS);
                    downloadRequestBuilder.priority(Priority.HIGH);
                    downloadRequestBuilder.allowedNetworkTypes(1);
                    downloadRequestBuilder.destinationFilePath(stringBuilder2);
                    downloadRequestBuilder.downloadCallback(effectThemeDownloader.new ThemeDownloadListener());

                    // The id returned for the queued request is kept on the downloader as taskId.
                    effectThemeDownloader.taskId = manager.add(downloadRequestBuilder.build());
                } catch (Exception e) {
                    // Exceptions from showing the dialog or queuing the request are caught here
                    // and not rethrown.
                    e.getMessage();
                    e.toString();
                }
            } else {
                NetworkUtils.showMessage(
                        effectThemeDownloader.activity,
                        "Please Connect to Internet to Download Data!");
            }
        }
    }

}

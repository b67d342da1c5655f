/*
 * Handles a tap on one filter row. It marks the row as selected, prepares a FilterDownloader and
 * its progress dialog, and then either applies the filter or starts fetching its zip. The archive
 * name comes from the summary URL of the FileInfo. If a file of that name already sits in the base
 * directory's "filter" folder, the filter goes straight to the adapter's ClipListener. Otherwise,
 * with a network available, a download is queued whose progress and result go to
 * FilterDownloadListener; without a network only a message is shown.
 */
package app.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.handlers.ActionClickListener;
import com.coolerfall.download.OkHttpDownloader;
import app.sticker.FilterDownloader;
import graphics.DrawingHelpers;
import okhttp3.OkHttpClient;
import app.media.model.FileInfo;
import app.media.files.NetworkUtils;

import com.application.MyApplication;
import com.coolerfall.download.Priority;
import com.trinity.util.LoggerCore;
import com.jalvomex.photowithmusic.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Listens for clicks on items in the filter recycler view. Uses the filter when its archive is
 * already present, otherwise downloads the archive for the selected item.
 */
public final class FilterClickListener implements View.OnClickListener {
  /**
   * Row position captured at bind time and written to selectedIndex on click.
   */
  public final int position;

  public final FilterAdapter filterAdapter;

  public final FileInfo filterItem;

  public FilterClickListener(FilterAdapter filterAdapter, int position, FileInfo filterItem) {
    this.filterAdapter = filterAdapter;
    this.position = position;
    this.filterItem = filterItem;
  }

  @Override
  public void onClick(View view) {
    LoggerCore.e("Filter item click");
    // A new downloader is made per click; its dialog views and listener are set up below, before
    // any download starts.
    FilterDownloader filterDownloader =
        new FilterDownloader((Activity) this.filterAdapter.context, this.filterAdapter);
    FilterAdapter adapter1 = this.filterAdapter;
    // Set first, so the row counts as selected even when no network is found or the download
    // fails.
    adapter1.selectedIndex = this.position;
    FileInfo filterItem = this.filterItem;
    filterDownloader.listener = adapter1.listener;
    filterDownloader.resourceInfo = filterItem;
    ((TextView) filterDownloader.dialog.findViewById(R.id.tv_title))
        .setText(filterDownloader.activity.getString(R.string.str_first_time_to_use));
    filterDownloader.statusText =
        (TextView) filterDownloader.dialog.findViewById(R.id.tvDownloading);
    filterDownloader.statusText.setText(
        filterDownloader.activity.getString(R.string.str_first_time_to_use_sub));
    // Progress starts at 0; FilterDownloadListener can update it later through this reference.
    filterDownloader.progressBar =
        (ProgressBar) filterDownloader.dialog.findViewById(R.id.progress_download_video);
    filterDownloader.progressBar.setProgress(0);
    CardView cancelButton =
        (CardView) filterDownloader.dialog.findViewById(R.id.ll_cancel_download);
    cancelButton.setCardBackgroundColor(-1166766);
    ((TextView) filterDownloader.dialog.findViewById(R.id.tvCancel))
        .setText(filterDownloader.activity.getString(R.string.str_cancel));
    filterDownloader.progressBar.setVisibility(View.VISIBLE);
    cancelButton.setOnClickListener(new ActionClickListener(filterDownloader, 10));
    // -1 is MATCH_PARENT, so the dialog fills the screen in both directions.
    filterDownloader.dialog.getWindow().setLayout(-1, -1);

    Dialog dialog = filterDownloader.dialog;
    // The download manager, using OkHttp with three worker threads, is built only while the dialog
    // is not yet showing. That is why this step comes before dialog.show() below.
    if (dialog != null && !dialog.isShowing()) {
      com.coolerfall.download.DownloadManager.Builder builder = new com.coolerfall.download.DownloadManager.Builder();
      builder.context(filterDownloader.activity);
      builder.downloader(OkHttpDownloader.create(new OkHttpClient()));
      builder.threadPoolSize(3);
      filterDownloader.downloader = builder.build();
    }
    String filterLut = filterDownloader.resourceInfo.summary;
    // Example: if this returns "warm.zip", fileName is "warm" and targetDir becomes
    // <base>/filter/warm. replace removes every ".zip", not only a trailing one.
    String fileNameZip = DrawingHelpers.substringAfterLast(filterLut, "/", 1);
    String fileName = fileNameZip.replace(".zip", "");

    File targetDir = new File(MyApplication.instance.getBaseDir(), "filter");
    filterDownloader.targetDir =
        new File(MyApplication.instance.getBaseDir(), "filter/" + fileName);
    File targetZip = new File(MyApplication.instance.getBaseDir(), "filter/" + fileNameZip);
    targetDir.getAbsolutePath();
    targetZip.getAbsolutePath();
    filterDownloader.targetDir.getAbsolutePath();
    // This check and outputPath below name the same file, <base>/filter/<fileNameZip>, so a
    // finished download is found here on the next click.
    if (targetZip.exists()) {
      targetZip.getAbsolutePath();
      filterDownloader.listener.onClipSelected(filterDownloader.resourceInfo);
      // Refreshes through the downloader's callback so that a rebind can show the new
      // selectedIndex.
      filterDownloader.callback.notifyDataSetChanged();
    } else if (NetworkUtils.isNetworkAvailable(filterDownloader
        .activity)) {
      // mkdirs creates <base>/filter before a destination path inside it is handed to the download
      // request.
      targetDir.mkdirs();
      String outputPath = targetDir.getAbsolutePath() + "/" + fileNameZip;
      try {
        if (!filterDownloader.dialog.isShowing()) {
          filterDownloader.dialog.show();
        }
        com.coolerfall.download.DownloadManager downloader = filterDownloader.downloader;
        com.coolerfall.download.DownloadRequest.Builder request = new com.coolerfall.download.DownloadRequest.Builder();
        request.url(filterLut);
        // The request retries up to five times, three seconds apart, and reports progress once a
        // second.
        request.retryTime(5);
        TimeUnit timeUnit = TimeUnit.SECONDS;
        request.retryInterval(3, TimeUnit.SECONDS);
        request.progressInterval(1, TimeUnit.SECONDS);
        Priority downloadPriority = Priority.HIGH;
        request.priority(downloadPriority);
        request.allowedNetworkTypes(1);
        request.destinationFilePath(outputPath);
        request.downloadCallback(filterDownloader.new FilterDownloadListener());
        // taskId keeps the handle that the manager returns for the queued request.
        filterDownloader.taskId = downloader.add(request.build());
      } catch (Exception e) {
        e.getMessage();
        String error = e.toString();
      }
    } else {
      // Nothing is queued here, but selectedIndex has already moved to this row.
      NetworkUtils.showMessage(filterDownloader
          .activity, "Please Connect to Internet to Download Data!");
    }
  }
}

/*
 * Handles two kinds of taps, chosen by which constructor built the listener. For a template's
 * use-now button, it works on the NV_VideoListActivity reached through the ViewListener. A
 * video_v1 template is opened from its local folder after an interstitial, or queued for download
 * as a zip. Other templates are checked against the app's version code, then either downloaded
 * through the activity's adHelper or blocked by an update dialog. For an image list item, it makes
 * that item the single selection and reports its position.
 */
package ui.videolist;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.application.MyApplication;
import com.coolerfall.download.Priority;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_VideoListActivity;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.ads.AdBannerManager;
import app.ads.AdManager;
import app.gallery.adapter.ImageListAdapter;
import app.listeners4.AdCloseStartEditorListener;
import app.listeners4.DismissOnClickListener;
import app.listeners4.EmptyItemsCallback;
import app.listeners4.RateAppClickListener;
import app.listeners5.ViewListener;
import app.snapping.ToastUtils;
import items.ImageItem;
import library.CategoryCheckTask;
import template.model.VideoViewModel;

public final class UseTemplateClickListener implements View.OnClickListener {

    // 0: "use now" button of a template, otherwise: item of the image list
    public final int mode;
    /**
     * Either a TemplateAdapter.ItemClickListener or an ImageListAdapter, matching mode.
     */
    public final Object target;
    /**
     * The row position; in mode 0 it also indexes activity.videoModels, so that list must line up
     * with the adapter rows.
     */
    public final int position;
    /**
     * A VideoViewModel in mode 0, an ImageItem otherwise.
     */
    public final Object item;

    public UseTemplateClickListener(TemplateAdapter.ItemClickListener listener, int position, VideoViewModel item) {
        this.mode = 0;
        this.target = listener;
        this.position = position;
        this.item = item;
    }

    public UseTemplateClickListener(ImageListAdapter adapter, ImageItem item, int position) {
        this.mode = 1;
        this.target = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (this.mode) {
            case 0: {
                TemplateAdapter.ItemClickListener listener = (TemplateAdapter.ItemClickListener) this.target;
                VideoViewModel model = (VideoViewModel) this.item;
                // The listener must be a ViewListener whose target is an NV_VideoListActivity, or
                // these casts throw ClassCastException.
                NV_VideoListActivity activity = (NV_VideoListActivity) ((ViewListener) listener).target;
                // Only the use-now view is accepted; a tap routed from any other view throws.
                if (v.getId() != R.id.useNow) {
                    throw new IllegalStateException("Unexpected value: " + v.getId());
                }
                if (ToastUtils.isNetworkAvailable(activity.activity)) {
                    // The category is read from the bound model, but the folder name and the url
                    // come from activity.videoModels at position.
                    if (model.categoryName.equalsIgnoreCase("video_v1")) {
                        // A folder named after the template under the app's base directory;
                        // whether it exists decides between opening and downloading.
                        File f = new File(MyApplication.instance.getBaseDir(), activity.videoModels.get(this.position).name);
                        String downloadUrl = activity.videoModels.get(this.position).url;
                        if (f.exists()) {
                            String pathName = f.getAbsolutePath();
                            // The folder path is handed to AdCloseStartEditorListener, which
                            // receives the interstitial's callbacks.
                            AdBannerManager.getInstance().presentInterstitial(activity.activity, AdManager.interstitialAd, new AdCloseStartEditorListener(activity, pathName));
                        } else {
                            // The folder is created first so the zip can be written inside it; a
                            // template named "love3" downloads to love3/love3.zip under the base
                            // directory.
                            f.mkdirs();
                            String zipName = f.getAbsolutePath() + "/" + activity.videoModels.get(this.position).name + ".zip";
                            try {
                                // The progress dialog is shown once, even on repeated taps.
                                if (!activity.downloadDialog2.isShowing()) {
                                    activity.downloadDialog2.show();
                                }
                                com.coolerfall.download.DownloadManager downloader = activity.downloader;
                                com.coolerfall.download.DownloadRequest.Builder requestBuilder = new com.coolerfall.download.DownloadRequest.Builder();
                                requestBuilder.url(downloadUrl);
                                // Up to 5 retries 3 seconds apart, progress every second at HIGH
                                // priority, written to zipName, with events sent to
                                // activity.DownloadCallback.
                                requestBuilder.retryTime(5);
                                TimeUnit unit = TimeUnit.SECONDS;
                                requestBuilder.retryInterval(3, TimeUnit.SECONDS);
                                requestBuilder.progressInterval(1, TimeUnit.SECONDS);
                                requestBuilder.priority(Priority.HIGH);
                                requestBuilder.allowedNetworkTypes(1);
                                requestBuilder.destinationFilePath(zipName);
                                requestBuilder.downloadCallback(activity.new DownloadCallback());
                                activity.savedPosition = downloader.add(requestBuilder.build());
                            } catch (Exception e) {
                                // The exception is dropped, so the category check and saveVideo
                                // below still run.
                                e.getMessage();
                            }
                            new CategoryCheckTask(new EmptyItemsCallback(), activity.getPackageName(), model.videoId).execute();
                        }
                        // saveVideo runs whether the folder already existed or a download was just
                        // queued.
                        activity.saveVideo(activity.videoModels.get(this.position), this.position);
                    } else {
                        // Non-video_v1 templates carry a minAndroidVersion, which is compared with
                        // this app's versionCode.
                        try {
                            PackageInfo pInfo = activity.activity.getPackageManager().getPackageInfo(activity.activity.getPackageName(), 0);
                            int versionCode = pInfo.versionCode;
                            int minVersion;
                            // A missing or unparsable minAndroidVersion falls back to 189.
                            try {
                                minVersion = Integer.parseInt(model.minAndroidVersion);
                            } catch (Exception e) {
                                minVersion = 189;
                                e.printStackTrace();
                            }

                            // For minAndroidVersion "200" and versionCode 150, the dialog text
                            // receives "200" then "150". Keep dismisses the dialog, update goes to
                            // RateAppClickListener, and return skips the download and saveVideo.
                            if (minVersion > versionCode) {
                                final Dialog f = new Dialog(activity.activity);
                                f.setContentView(R.layout.dialog_need_update_app);
                                f.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                f.setCancelable(true);
                                TextView title = f.findViewById(R.id.title2);
                                title.setText(String.format(activity.getString(R.string.str_need_update_app), minVersion + "", versionCode + ""));
                                f.findViewById(R.id.tv_keep).setOnClickListener(new DismissOnClickListener(f));
                                f.findViewById(R.id.tv_update).setOnClickListener(new RateAppClickListener(activity, f));
                                f.show();

                                return;
                            } else {
                                new CategoryCheckTask(new EmptyItemsCallback(), activity.getPackageName(), model.videoId).execute();
                                activity.adHelper.downloadTemplate(activity.videoModels.get(this.position));
                                // The player may be null, so it is only paused when one exists.
                                if (activity.player != null) {
                                    activity.player.setPlayWhenReady(false);
                                }


                                activity.saveVideo(activity.videoModels.get(this.position), this.position);
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            // A NameNotFoundException from the package lookup is shown as a toast,
                            // and nothing is downloaded or saved.
                            e.printStackTrace();
                            Toast.makeText(activity.activity, "Error: " + e, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    ToastUtils.showToast(activity.activity, "Please Connect to Internet.");
                }
                return;
            }
            // Any mode other than 0 is handled as an image list tap.
            default: {
                ImageListAdapter adapter = (ImageListAdapter) this.target;
                ImageItem imageItem = (ImageItem) this.item;
                // Clearing first keeps at most one item selected; notifyDataSetChanged then
                // redraws every row to show the change.
                adapter.clearSelection();
                imageItem.selected = true;
                adapter.notifyDataSetChanged();
                // onImageSelected is optional, so the position is only reported when one is set.
                if (adapter.onImageSelected != null) {
                    adapter.onImageSelected.invoke(this.position);
                }
                return;
            }
        }
    }
}

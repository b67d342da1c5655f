/*
 * Handles the end of an export command. On result 0 it registers the file with the media scanner
 * and points the activity's outputPath at the new file. It then shows an interstitial whose
 * callback opens the video player with that path. Any other result shows a failure toast.
 */
package app.listeners4;

import android.media.MediaScannerConnection;

import app.ads.AdBannerManager;
import app.ads.AdManager;
import app.snapping.ToastUtils;

import com.arthenica.mobileffmpeg.ExecuteCallback;

import com.libs.galleryvideo.VideoPlayActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.VideoMegerActivity;
import com.jalvomex.photowithmusic.v3.custom_view.RenderingProgressBar;

import java.io.File;

public final class ExportCompleteListener implements ExecuteCallback {
    public final VideoMegerActivity activity;
    public final String filePath;

    /**
     * result is the command's return code, and only 0 counts as success.
     */
    @Override
    public final void apply(long elapsed, int result) {
        VideoMegerActivity mergeActivity = this.activity;
        String filePath = this.filePath;
        RenderingProgressBar renderingProgressBar = VideoMegerActivity.progressBar;
        if (result == 0) {
            // Registering the file with the media scanner lets other apps list it without waiting
            // for a rescan.
            MediaScannerConnection.scanFile(mergeActivity.getApplicationContext(),
                    new String[]{new File(filePath).getAbsolutePath()}, new String[]{"mp4"}, null);

            // The previous output file is deleted before outputPath is pointed at the new file
            // (without music filePath is the render itself, which is kept).
            if (!filePath.equals(mergeActivity.outputPath)) new File(mergeActivity.outputPath).delete();
            // From here on, outputPath names the same file the player is opened with below.
            mergeActivity.outputPath = filePath;

            // Opening the player is left to the ad callback, which does it when the ad is
            // dismissed or fails to show.
            AdBannerManager.getInstance().presentInterstitial(mergeActivity.activity,
                    AdManager.interstitialAd, new LaunchActivityWithTextAdListener(mergeActivity, VideoPlayActivity.class, filePath));
        } else {
            ToastUtils.showToast(mergeActivity.activity, "Failed..");
        }
    }

    public ExportCompleteListener(VideoMegerActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }
}

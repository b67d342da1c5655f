/*
 * Runs when the FFmpeg encode ends and settles the outcome. It cancels the progress notification
 * and, on success, posts a "Video Created" notification that opens the player. On the main thread
 * it then shows 100%, clears isProcessing, and either exports the video and shows an interstitial
 * or deletes the output and closes the screen. It also resets shared slideshow settings and stops
 * the service. Only rc 0 counts as success, and a finish request from the user turns a success
 * into a deletion.
 */
package app.render.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import app.ads.AdBannerManager;
import app.ads.AdManager;
import app.callbacks.SlideshowState;
import gallery.MediaStoreExporter;
import app.snapping.ToastUtils;

import com.arthenica.mobileffmpeg.ExecuteCallback;

import com.arthenica.mobileffmpeg.Config;
import com.libs.galleryvideo.VideoPlayActivity;
import com.trinity.R;
import com.jalvomex.photowithmusic.v1.slideshowcreator.service.CreateVideoService;
import com.jalvomex.photowithmusic.v1.slideshowcreator.service.MainProgressCreate;

import callbacks.ActivityCallback;

import java.io.File;

public final class VideoRenderCallback implements ExecuteCallback {
    public final CreateVideoService service;
    public final String outputPath;

    @Override
    public final void apply(final long l, final int rc) {
        // FFmpeg exit code 0 means success; any other value is a failed encode.
        final boolean b = rc == 0;
        String.format("FFmpeg process exited with rc %d.", rc);
        Config.getLastCommandOutput();
        final NotificationManager mNotificationManager = (NotificationManager) this.service.getApplication().getSystemService("notification");
        final boolean serviceRunning = CreateVideoService.isProcessing;
        // Removes the progress notification that RenderProgressListener updated under the same id
        // 1201, which the success notification then reuses.
        mNotificationManager.cancel(1201);
        final CreateVideoService createVideoService = this.service;
        final String outputPath = this.outputPath;
        // Tapping the success notification opens the player with the output path under EXTRA_TEXT.
        final Intent intent = new Intent(createVideoService, VideoPlayActivity.class);
        intent.setFlags(268435456);
        intent.addFlags(67108864);
        intent.putExtra("android.intent.extra.TEXT", outputPath);
        final PendingIntent activity = PendingIntent.getActivity(createVideoService, 0, intent, 268435456);
        final Resources resources = createVideoService.getResources();
        final Notification.Builder builder = new Notification.Builder(createVideoService);
        builder.setContentIntent(activity).setSmallIcon(com.jalvomex.photowithmusic.R.drawable.ic_launcher).setLargeIcon(BitmapFactory.decodeResource(resources, com.jalvomex.photowithmusic.R.drawable.ic_launcher)).setWhen(System.currentTimeMillis()).setAutoCancel(true).setContentTitle(createVideoService.getResources().getString(R.string.app_name)).setContentText("Video Created");
        final Notification build = builder.build();
        // ORing with all bits set turns on every default notification behaviour.
        build.defaults |= 0xFFFFFFFF;
        // A failed encode leaves no file, so nothing is announced for it.
        if (b) {
            createVideoService.notificationManager.notify(1201, build);
        }
        // The screen update is posted to the main looper and does nothing if no render screen is
        // registered.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                final ActivityCallback mainCallback = SlideshowState.mainCallback;
                if (mainCallback != null) {
                    final MainProgressCreate mainProgressCreate = (MainProgressCreate)mainCallback;
                    if (MainProgressCreate.progressBar != null) {
                        // Forces the display to 100% whatever the last statistics reported.
                        mainProgressCreate.runOnUiThread(new ProgressTextRunnable(mainProgressCreate, 100.0f));
                    }
                    CreateVideoService.isProcessing = false;
                    // When the user asked to finish or the encode failed, the output is deleted and
                    // the screen closed instead of being exported.
                    if (b && !SlideshowState.isFinishRequested) {
                        ToastUtils.showToast(mainProgressCreate.activity, "Video save in:" + outputPath);
                        // Export and the interstitial happen only on success without a finish
                        // request; InterstitialAdListener then opens the player and closes this
                        // screen.
                        new MediaStoreExporter(mainProgressCreate.activity).exportToGallery(new File(outputPath));
                        AdBannerManager.getInstance().presentInterstitial(mainProgressCreate.activity, AdManager.interstitialAd, new InterstitialAdListener(mainProgressCreate, VideoPlayActivity.class, outputPath));
                        return;
                    }
                    final File file = new File(outputPath);
                    if (file.exists()) {
                        file.delete();
                    }
                    mainProgressCreate.finish();
                }
            }
        });
        // Shared slideshow settings are reset after every encode, successful or not, so the next
        // slideshow starts from defaults; the music and effect names take the font values.
        SlideshowState.musicName = SlideshowState.fontName;
        SlideshowState.effectName = SlideshowState.fontPath;
        SlideshowState.filterName = "";
        SlideshowState.shapeName = "";
        SlideshowState.musicPath = null;
        SlideshowState.tempPath = null;
        SlideshowState.alphaValue = 100;
        // The service stops itself once the encode has ended.
        this.service.stopSelf();
        if (b) {
            CreateVideoService.isProcessing = true;
            // The output of a successful encode is also deleted here when the user asked to
            // finish.
            if (SlideshowState.isFinishRequested) {
                final File file = new File(this.outputPath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        else {
            final StringBuilder sb = new StringBuilder();
            sb.append("Encode failed with rc=");
            sb.append(rc);
            sb.append(".");
            sb.toString();
            // Any partial output of a failed encode is removed.
            final File file2 = new File(this.outputPath);
            if (file2.exists()) {
                file2.delete();
            }
        }
    }

    public VideoRenderCallback(final CreateVideoService service, final String outputPath) {
        this.service = service;
        this.outputPath = outputPath;
    }
}

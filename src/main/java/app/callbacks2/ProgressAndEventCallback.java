/*
 * Pairs an owner with a payload and reads them according to the interface called. For download
 * progress they are a base activity and a view. For the event-store query they are the store and a
 * transport context. For FFmpeg completion they are the change-music activity and its output path.
 */
package app.callbacks2;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaScannerConnection;
import android.view.View;

import com.downloader.Progress;
import com.libs.galleryvideo.VideoPlayActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.VideoChangeMusicActivity;
import com.jalvomex.photowithmusic.v3.base.BaseActivityV3;
import app.ads.AdBannerManager;
import app.ads.AdManager;
import com.downloader.OnProgressListener;
import app.base.handlers.ProgressUpdateTask;
import app.listeners4.LaunchActivityAdListener;
import kotlin.math.MathKt;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import app.snapping.ToastUtils;
import com.google.android.datatransport.runtime.TransportContext;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressAndEventCallback implements EventStore.SqliteFunction, ExecuteCallback, OnProgressListener {
    public final Object owner;
    public final Object payload;

    @Override
    public final void onProgress(Progress progress) {
        BaseActivityV3 baseActivity = (BaseActivityV3) this.owner;
        View view = (View) this.payload;
        Intrinsics.checkNotNullParameter(baseActivity, "this$0");
        Intrinsics.checkNotNullParameter(view, "$view");
        Intrinsics.checkNotNullParameter("progess = " + progress, "message");
        // Fraction of bytes received: 250 of 1000 gives 0.25, which is logged as 25 after
        // rounding.
        float fraction = (float) progress.currentBytes / progress.totalBytes;
        Intrinsics.checkNotNullParameter(new StringBuilder("progress = ").append(MathKt.roundToInt(100.0F * fraction)).toString(), "message");
        // The view update is posted to the UI thread only while the activity is running; progress
        // that arrives at any other time is dropped.
        if (baseActivity.isRunning) {
            baseActivity.runOnUiThread(new ProgressUpdateTask(view, fraction));
        }
    }

    @Override
    public final Object apply(Object obj) {
        EventStore eventStore = (EventStore) this.owner;
        TransportContext deliveryContext = (TransportContext) this.payload;
        // With no stored context id there can be no events, so false is returned without running
        // the second query.
        Long l = eventStore.findContextId((SQLiteDatabase) obj, deliveryContext);
        if (l == null) {
            return Boolean.FALSE;
        }
        // LIMIT 1 together with moveToNext checks only that an event exists; it does not count the
        // events.
        return (Boolean) EventStore.readCursor(eventStore.getDatabase().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{l.toString()}), Cursor::moveToNext);
    }

    @Override
    public final void apply(long j, int i) {
        VideoChangeMusicActivity videoChangeMusicActivity = (VideoChangeMusicActivity) this.owner;
        String str = (String) this.payload;
        int i2 = VideoChangeMusicActivity.DEFAULT_STATE;
        // Code 0 is success. The file goes to the media scanner, then the previous temporary file
        // is deleted. Only after that is tempString replaced with the new output, so the old path
        // is still known when it is removed.
        if (i == 0) {
            MediaScannerConnection.scanFile(videoChangeMusicActivity.getApplicationContext(), new String[]{new File(str).getAbsolutePath()}, new String[]{"mp4"}, null);
            new File(videoChangeMusicActivity.tempString).delete();
            Dialog dialog = videoChangeMusicActivity.custom_download_dialog;
            // The dialog is dismissed only when it exists and is still showing.
            if (dialog != null && dialog.isShowing()) {
                videoChangeMusicActivity.custom_download_dialog.dismiss();
            }
            videoChangeMusicActivity.tempString = str;
            ToastUtils.showToast(videoChangeMusicActivity.mMusicEditor, "Video save in:" + str);
            AdBannerManager.getInstance().presentInterstitial(videoChangeMusicActivity.mMusicEditor, AdManager.interstitialAd, new LaunchActivityAdListener(videoChangeMusicActivity, VideoPlayActivity.class, str));
            return;
        }
        Dialog dialog2 = videoChangeMusicActivity.custom_download_dialog;
        if (dialog2 != null && dialog2.isShowing()) {
            videoChangeMusicActivity.custom_download_dialog.dismiss();
        }
        // On failure tempString is left unchanged and only a short failure toast is shown.
        ToastUtils.showToast(videoChangeMusicActivity.mMusicEditor, "Failed..");
    }

    public ProgressAndEventCallback(Object obj, Object obj2) {
        this.owner = obj;
        this.payload = obj2;
    }
}

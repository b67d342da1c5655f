/*
 * Gathers everything an export needs and hands it to the next stage. Each image sticker and each
 * text sticker is drawn into its own container-sized bitmap, scaled to the output ratio, saved to
 * a file and recorded with its time range. Music longer than the video is first cut to the video
 * length and then passed to the activity's startProcess. Otherwise ProcessVideoActivity is
 * launched with everything in a bundle.
 */
package com.jalvomex.photowithmusic.v3.ui.edit_video;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import app.base.handlers.ActivityLaunchRunnable;
import app.callbacks.ViewIds;

import export.ExportFileHelper;

import com.jalvomex.photowithmusic.v3.custom_view.EditTextSticker;
import com.jalvomex.photowithmusic.v3.custom_view.StickerView;
import com.jalvomex.photowithmusic.v3.data.StickerForRenderData;
import com.jalvomex.photowithmusic.v3.models.StickerAddedDataModel;
import com.jalvomex.photowithmusic.v3.ui.process_video.ProcessVideoActivity;

import java.util.ArrayList;

import models.TextStickerModel;

import kotlin.jvm.internal.Intrinsics;

import wakelock.ColorPalette;
import wakelock.WakeLockHelper;

public final class PrepareExportRunnable implements Runnable {

    /**
     * Supplies the sticker container, both adapters, the music settings, the video duration and
     * volume, and the scaleBitmap and startProcess helpers used in run().
     */
    public final VideoSlideActivity2 activity;
    /**
     * Passed to scaleBitmap for every overlay bitmap and forwarded unchanged to the next stage, so
     * the overlays and the video share one output ratio.
     */
    public final int videoSlideOutRatio;
    public final int videoQuality;

    public PrepareExportRunnable(VideoSlideActivity2 activity, int videoSlideOutRatio, int videoQuality) {
        this.activity = activity;
        this.videoSlideOutRatio = videoSlideOutRatio;
        this.videoQuality = videoQuality;
    }

    @Override
    public final void run() {
        VideoSlideActivity2 tmp = activity;
        int size = videoSlideOutRatio;
        int videoQuality = this.videoQuality;
        int i = VideoSlideActivity2.DEFAULT_ID;
        Intrinsics.checkNotNullParameter(tmp, "this$0");

        ArrayList<StickerForRenderData> stickerDataList = new ArrayList<>();
        // Every overlay bitmap spans the whole sticker container, so drawing with the sticker's
        // own matrix keeps its position. A 1080x1080 container gives a 1080x1080 transparent
        // bitmap per sticker, whatever the sticker's size.
        int targetWidth = ((FrameLayout)tmp.findViewById(ViewIds.stickerContainer)).getWidth();
        int targetH = ((FrameLayout)tmp.findViewById(ViewIds.stickerContainer)).getHeight();

        StickerView  sv;
        for (StickerAddedDataModel item : tmp.stickerAdapter.items) {
            Bitmap bitmap = Bitmap.createBitmap(targetWidth, targetH, Bitmap.Config.ARGB_8888);
            // If the id no longer resolves to a StickerView, the bitmap stays blank, yet it is
            // still saved and listed with the item's time range.
            View layout = tmp.findViewById(item.getStickerViewId());
            if (layout instanceof StickerView) {
                sv = (StickerView)layout;
                Canvas canvas = new Canvas(bitmap);
                Bitmap stickerBitmap = sv.stickerBitmap;
                // A StickerView without a bitmap makes this check throw, ending run() before any
                // export starts.
                Intrinsics.checkNotNull(stickerBitmap);
                canvas.drawBitmap(stickerBitmap, sv.stickerMatrix, null);
            }

            Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
            Bitmap scaleBitmap = tmp.scaleBitmap(bitmap, size);
            ExportFileHelper exportHelper = ExportFileHelper.INSTANCE;
            String stickerPath = ExportFileHelper.saveBitmap(scaleBitmap);
            StickerForRenderData sticker = new StickerForRenderData(stickerPath, item.getStartTimeMilSec(), item.getEndTimeMilSec());
            stickerDataList.add(sticker);
        }

        // Text stickers follow the same path and are appended after the image stickers, so the
        // list holds image overlays first, then text overlays.
        for (TextStickerModel textModel : tmp.textAdapter.items) {
            int containerWidth = ((FrameLayout)tmp.findViewById(ViewIds.stickerContainer)).getWidth();
            Bitmap bitmap = Bitmap.createBitmap(containerWidth, ((FrameLayout)tmp.findViewById(ViewIds.stickerContainer)).getHeight(), Bitmap.Config.ARGB_8888);
            View layout = tmp.findViewById(textModel.viewId);
            if (layout instanceof EditTextSticker) {
                EditTextSticker ts = (EditTextSticker)layout;
                Canvas canvas = new Canvas(bitmap);
                Bitmap textBitmap = ts.textBitmap;
                Intrinsics.checkNotNull(textBitmap);
                canvas.drawBitmap(textBitmap, ts.textMatrix, null);
            }

            Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
            Bitmap scaleBitmap = tmp.scaleBitmap(bitmap, size);
            ExportFileHelper exportHelper = ExportFileHelper.INSTANCE;
            String stickerPath = ExportFileHelper.saveBitmap(scaleBitmap);
            StickerForRenderData sticker = new StickerForRenderData(stickerPath, textModel.startMs, textModel.endMs);
            stickerDataList.add(sticker);
        }

        String musicPath = tmp.getMusicPath();
        float musicVolume = tmp.getMusicVolume();
        ExportFileHelper exportHelper = ExportFileHelper.INSTANCE;
        // The export path also serves as the destination of the trimmed music when the cut below
        // runs.
        String outPutsticker = ExportFileHelper.getExportPath();
        Intrinsics.checkNotNullParameter(musicPath, "path");
        long audioDuration;

        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(musicPath);
            // Key 9 is MediaMetadataRetriever.METADATA_KEY_DURATION, a millisecond count as text.
            // A missing value or any exception, such as an unreadable file, yields -1, which never
            // exceeds the video length and so takes the else branch.
            String time = retriever.extractMetadata(9);
            if (time == null) {
                time = "-1";
            }

            audioDuration = Long.parseLong(time);
        } catch (Exception e) {
            audioDuration = -1L;
        }

        // Music longer than the video is cut to the video length first
        if (audioDuration > tmp.videoDurationMs) {
            String path_2 = musicPath;
            long input_startTime_2 = 0L;
            long input_endTime_2 = tmp.videoDurationMs;
            String output_2 = outPutsticker;
            // The command cuts the music from 0 to videoDurationMs into outPutsticker. After it
            // runs under the wake lock, startProcess gets that trimmed file instead of the
            // original; for example, 90000 ms of music and a 30000 ms video give a 30000 ms track.
            String[] cmd_2 = ColorPalette.splitMedia(path_2, input_startTime_2, input_endTime_2, output_2);
            (new WakeLockHelper(cmd_2)).runWithWakeLock(() -> tmp.startProcess(stickerDataList, outPutsticker, musicVolume, videoQuality, size));
        } else {
            // Music that fits the video, or whose length is unknown, goes to ProcessVideoActivity
            // untouched, and the bundle keys must match the ones that activity reads.
            Intent intent = new Intent(tmp, ProcessVideoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("stickerDataList", stickerDataList);
            bundle.putString("musicPath", musicPath);
            bundle.putFloat("musicVolume", musicVolume);
            bundle.putInt("videoQuality", videoQuality);
            bundle.putFloat("videoVolume", tmp.videoVolume);
            bundle.putInt("videoSlideOutRatio", size);
            bundle.putSerializable("VideoInSlideData", tmp.videoInSlideData);
            intent.putExtra("bundle", bundle);
            intent.putExtra("action", 1003);
            // The launch is posted with runOnUiThread, so the activity starts on the UI thread
            // whichever thread runs this.
            tmp.runOnUiThread(new ActivityLaunchRunnable(tmp, intent, 2));
        }

    }


}

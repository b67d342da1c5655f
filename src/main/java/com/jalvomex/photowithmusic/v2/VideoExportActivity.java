/*
 * Renders the current project to an MP4 and, when background music is set, merges that audio in
 * with FFmpeg. onCreate builds a VideoExportInfo from the shared canvas size, the project JSON
 * file and two codec preferences. It then starts a TrinityCore export with this activity as the
 * listener. Progress drives the static progress bar. Completion either publishes the file to the
 * gallery and opens the player, or starts the audio merge. Cancellation deletes the partial
 * output. Back and the toolbar home button ask for confirmation, while the cancel button stops the
 * export at once.
 */
package com.jalvomex.photowithmusic.v2;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import ui.videolist.HomeAdListener;

import app.callbacks.SlideshowState;

import app.ads.AdBannerManager;
import app.callbacks2.EventCursorMapper;
import app.editor.CloseDialogListener;
import app.editor.ExportCancelListener;
import app.listeners5.ListenerAdapter;
import app.media.files.AppDirs;

import ffmpeg.FfmpegExecutor;

import gallery.MediaStoreExporter;

import com.arthenica.mobileffmpeg.Config;
import com.libs.galleryvideo.VideoPlayActivity;
import com.trinity.core.TrinityCore;
import com.trinity.editor.VideoExportInfo;
import com.trinity.editor.VideoExportInterface;
import com.trinity.listener.OnExportListener;
import com.trinity.util.LoggerCore;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.BaseActivity;
import com.jalvomex.photowithmusic.v1.mp3cutter.ConstantSound;
import com.jalvomex.photowithmusic.v3.custom_view.RenderingProgressBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public class VideoExportActivity extends BaseActivity implements OnExportListener {
    public VideoExportActivity activityContext = this;
    public String outputPath;
    /**
     * Static, so it holds the bar of the most recently created instance.
     */
    public static RenderingProgressBar renderProgressBar;
    /**
     * Assigned in onCreate; onDestroy and the cancel button both call cancel on it.
     */
    public VideoExportInterface exporter;
    public TextView tvMessage;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops any export still running when the screen is destroyed.
        exporter.cancel();
    }

    @Override
    public final void onBackPressed() {
        // Asks before leaving: Keep only dismisses the dialog, and Discard is handled by
        // ExportCancelListener with this activity.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_discard);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        ((TextView) dialog.findViewById(R.id.title)).setText(getString(R.string.app_name));
        TextView tvTitle2 = (TextView) dialog.findViewById(R.id.title2);
        ((TextView) dialog.findViewById(R.id.tv_keep)).setOnClickListener(new CloseDialogListener(dialog));
        ((TextView) dialog.findViewById(R.id.tv_discard)).setOnClickListener(
                new ExportCancelListener(this, dialog));
        dialog.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Hides the system bars; a swipe brings them back temporarily.
        WindowInsetsControllerCompat windowInsetsController = ViewCompat.getWindowInsetsController(getWindow().getDecorView());
        if (windowInsetsController != null) {
            windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
            windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_video_export);
        TextView tvProgress = findViewById(R.id.tvProgress);
        this.tvMessage = findViewById(R.id.tvMsg);

        FrameLayout adsPlaceHolder = findViewById(R.id.fl_adplaceholder);
        AdBannerManager.getInstance().loadNativeInto(this, adsPlaceHolder, new HomeAdListener());
        renderProgressBar = findViewById(R.id.viewProgess);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getDataDir();
        } else {
            getFilesDir();
        }

        File outputDir = AppDirs.jalvoMexDir;
        outputDir.mkdirs();

        // A millisecond timestamp gives each export its own VIDEO_<millis>.mp4 name in the app's
        // output folder.
        outputPath = outputDir.getAbsolutePath() + "/VIDEO_" + System.currentTimeMillis() + ".mp4";

        LoggerCore.e("filePath: " + outputPath);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplication());
        // Both preferences default to false and are inverted below, so MediaCodec decode and
        // encode stay on unless the matching preference is set.
        boolean isClickTranscode = preferences.getBoolean("export_soft_encode", false);
        boolean isEnableHardDeCode = preferences.getBoolean("export_soft_decode", false);

        VideoExportInfo info = new VideoExportInfo(outputPath);
        // Height takes SlideshowState.canvasWidth and width takes canvasHeight, as stored by
        // setCanvasSize in the editor.
        info.setHeight(SlideshowState.canvasWidth);
        info.setWidth(SlideshowState.canvasHeight);
        info.setMediaCodecDecode(!isEnableHardDeCode);
        info.setMediaCodecEncode(!isClickTranscode);
        info.setFileJsonSource(ProjectJson.projectFile);

        LoggerCore.e("export getHeight: " + SlideshowState.canvasWidth);
        LoggerCore.e("export getWidth: " + SlideshowState.canvasHeight);
        LoggerCore.e("export getHeight1: " + info.getHeight());
        LoggerCore.e("export getWidth2: " + info.getWidth() + "\n");
        LoggerCore.e("export setFileJsonSource: " + info.getFileJsonSource() + "\n");
        ProjectJson.readJsonFile(ProjectJson.projectFile.getAbsolutePath()).toString();
        this.exporter = TrinityCore.createExport(this);
        // The exporter reports back through the OnExportListener methods below.
        this.exporter.export(info, this);

        findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Cancels and closes the screen; onDestroy then calls cancel once more.
                VideoExportActivity.this.exporter.cancel();
                VideoExportActivity.this.finish();
            }
        });
    }

    @Override
    public final void onExportComplete() {
        LoggerCore.e("VideoExportActivity onExportComplete ConstantSound.yourAudioPath: " + ConstantSound.yourAudioPath);
        ProjectJson.setProjectStatus(new SimpleDateFormat("HH:mm:ss,dd/MM/yyyy").format(Calendar.getInstance().getTime()));
        ProjectJson.readJsonFile(ProjectJson.projectFile.getAbsolutePath()).toString();
        renderProgressBar.setVisibility(View.VISIBLE);
        // With no music path, the rendered file is final. It is added to the gallery and opened in
        // VideoPlayActivity, with the path passed in EXTRA_TEXT.
        if (ConstantSound.yourAudioPath.equalsIgnoreCase("")) {
            new MediaStoreExporter(VideoExportActivity.this.activityContext).exportToGallery(new File(this.outputPath));
            Intent intent = new Intent(getApplication(), VideoPlayActivity.class);
            intent.putExtra("android.intent.extra.TEXT", this.outputPath);
            intent.putExtra("isFullscreen", "0");
            startActivity(intent);
            finish();
        } else {
            tvMessage.setText("Merge Audio, lease wait a moment!");
            String inputVideo = this.outputPath;
            File cacheVideoDir = AppDirs.changeVideoMusicDir;
            if (!cacheVideoDir.exists()) {
                cacheVideoDir.mkdirs();
            }
            String outputFileName = "Video_Change_Music_" + System.currentTimeMillis() + ".mp4";
            File outputFile = new File(cacheVideoDir, outputFileName);
            String outputAbsolutePath = outputFile.getAbsolutePath();
            // Fade-out start in whole seconds is duration/1000 minus the fade length minus 1. For
            // example, 30500 ms with a 3 s fade gives 30 - 3 - 1 = 26.
            int timeStartEndEffect = ((ConstantSound.durationVideo / 1000) - ConstantSound.timeFadeOutEffect) - 1;
            String filterComplex = "afade=t=in:st=0:d=" + ConstantSound.timeFadeInEffect +
                    ",afade=t=out:st=" + timeStartEndEffect +
                    ":d=" + ConstantSound.timeFadeOutEffect +
                    ",volume=" + ConstantSound.volumeMusicBackground;
            // The four combinations of fade flags choose the filter chain. Every chain ends with
            // the volume filter, and the initial value equals the both-fades case.
            if (ConstantSound.isFadeIn && ConstantSound.isIsFadeOut) {
                filterComplex = "afade=t=in:st=0:d=" + ConstantSound.timeFadeInEffect +
                        ",afade=t=out:st=" + timeStartEndEffect +
                        ":d=" + ConstantSound.timeFadeOutEffect +
                        ",volume=" + ConstantSound.volumeMusicBackground;
            } else if (!ConstantSound.isFadeIn && ConstantSound.isIsFadeOut) {
                filterComplex = "afade=t=out:st=" + timeStartEndEffect +
                        ":d=" + ConstantSound.timeFadeOutEffect +
                        ",volume=" + ConstantSound.volumeMusicBackground;
            } else if (ConstantSound.isFadeIn && !ConstantSound.isIsFadeOut) {
                filterComplex = "afade=t=in:st=0:d=" + ConstantSound.timeFadeInEffect +
                        ",volume=" + ConstantSound.volumeMusicBackground;
            } else if (!ConstantSound.isFadeIn && !ConstantSound.isIsFadeOut) {
                filterComplex = "volume=" + ConstantSound.volumeMusicBackground;
            }
            // Copies video from input 0 unchanged and re-encodes audio from input 1 to AAC through
            // the filter. -shortest ends the file at the shorter input, so longer music is cut to
            // the video's length.
            String[] cmd1 = new String[]{"-i", inputVideo, "-i", ConstantSound.yourAudioPath,
                    "-af", filterComplex, "-c:v", "copy", "-c:a", "aac", "-map", "0:v:0", "-map", "1:a:0", "-shortest", outputAbsolutePath};
            // The merge runs asynchronously. EventCursorMapper receives both the merged output
            // path and the rendered input path.
            FfmpegExecutor.executeAsync(cmd1, new EventCursorMapper(this, outputAbsolutePath, inputVideo));
            Config.enableStatisticsCallback(new ListenerAdapter(this, 8));
        }

    }

    @Override
    public final void onExportProgress(float v) {
        LoggerCore.e("VideoExportActivity onExportProgress: " + v);
        renderProgressBar.setProgress(v * 100.0F);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home leads to the same confirmation dialog as Back, and the item is still passed on to
        // super.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onExportFailed(int i) {
        // Only logs; nothing is deleted and the screen stays open.
        LoggerCore.e("VideoExportActivity onExportFailed");
    }

    @Override
    public final void onExportCanceled() {
        // Removes the partially written output file and releases the exporter.
        LoggerCore.e("VideoExportActivity onExportCanceled");
        new File(this.outputPath).delete();
        this.exporter.release();
    }
}

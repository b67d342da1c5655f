/*
 * Runs one render job, chosen by the intent's action, on a single-thread executor. The work
 * reports progress through small runnables posted to the UI thread. Joined videos and video
 * slideshows build an ffmpeg argument list with concatCommand and run it with FFmpeg.execute. The
 * photo slideshow and trim jobs report back through the on... callbacks. Cancelling sets
 * isCancelled, cancels ffmpeg and shuts the executor down, and every completion path checks
 * isCancelled so a late result is dropped. A finished path becomes the activity result, and if it
 * finished while the screen was paused it plays on resume.
 */
package com.jalvomex.photowithmusic.v3.ui.process_video;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v3.base.BaseActivityV3;
import com.jalvomex.photowithmusic.v3.custom_view.RenderingProgressBar;
import com.jalvomex.photowithmusic.v3.data.StickerForRenderData;
import com.jalvomex.photowithmusic.v3.data.VideoInSlideData;
import com.jalvomex.photowithmusic.v3.image_slide_show.drawer.ImageSlideData;
import com.jalvomex.photowithmusic.v3.slide_show_theme.data.ThemeData;
import com.jalvomex.photowithmusic.v3.slide_show_transition.transition.GSTransition;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.processvideo.tasks.DelayedPlayRunnable;
import app.processvideo.tasks.OnRenderedRunnable;
import app.processvideo.tasks.SetDoubleProgressRunnable;
import app.processvideo.tasks.SetFractionProgressRunnable;
import app.processvideo.tasks.SetProgressRunnable;
import app.processvideo.tasks.SetScaledProgressRunnable;
import app.processvideo.tasks.ShowFinalPathRunnable;
import app.processvideo.tasks.ShowOutPathRunnable;
import app.processvideo.tasks.ShowOutputRunnable;
import export.ExportFileHelper;
import kotlin.Unit;
import video.VideoUtils;
import wakelock.WakeLockHelper;

/**
 * Renders a video and then plays it: a photo slideshow (action 1001, encoded with GL), joined
 * videos (1002), a video slideshow with stickers and music (1003) or a trimmed clip (1004), the
 * last three with ffmpeg. The progress bar follows the work; cancel asks first.
 */
public final class ProcessVideoActivity extends BaseActivityV3 {
    public static final Companion Companion = new Companion();
    public static final int REQUEST_CODE = 1000;
    public static final int ACTION_IMAGE_SLIDE_SHOW = 1001;
    public static final int ACTION_JOIN_VIDEO = 1002;
    public static final int ACTION_VIDEO_SLIDE = 1003;
    public static final int ACTION_TRIM_VIDEO = 1004;

    public static final class Companion {
    }

    /**
     * Having one worker means only one job runs at a time, and shutdownNow can interrupt it.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public WakeLockHelper wakeLockHelper;
    public boolean isPaused;
    public boolean isCancelled;
    public String outputPath;
    /** Progress of joined videos: the part being made, the parts done and the whole, in ms. */
    public float currentPartDuration;
    public float completedDuration;
    /**
     * Starts at 1 so the progress division never divides by zero before joinVideos sets the real
     * total.
     */
    public float totalDuration = 1f;

    @Override
    public int getLayoutId() {
        return R.layout.activity_process_video;
    }

    @Override
    public void initLayout() {
        setToolbarTitle(getString(R.string.processing_video));
        ((RenderingProgressBar) findViewById(R.id.progressBar)).setProgress(0f);
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        switch (intent.getIntExtra("action", 0)) {
            case ACTION_IMAGE_SLIDE_SHOW:
                encodeImageSlideShow(bundle);
                break;
            case ACTION_JOIN_VIDEO:
                joinVideos(intent.getStringArrayListExtra("joinVideoList"));
                break;
            case ACTION_VIDEO_SLIDE:
                encodeVideoSlide(bundle);
                break;
            case ACTION_TRIM_VIDEO:
                // ClipTrimRunnable takes the end time before the start time, and both default to 0
                // when missing.
                executor.execute(new ClipTrimRunnable(intent.getIntExtra("endTime", 0), intent.getIntExtra("startTime", 0), intent.getStringExtra("path"), this));
                break;
            // An unknown or missing action closes the screen at once.
            default:
                finish();
                break;
        }
    }

    @Override
    public void initActions() {
        findViewById(R.id.cancelButton).setOnClickListener(new CancelClickListener(this));
    }

    @SuppressWarnings("unchecked")
    public void encodeImageSlideShow(Bundle bundle) {
        // Missing stickers, theme and transition are replaced by defaults below, but the slide
        // list is used as read.
        ArrayList<ImageSlideData> slides = (ArrayList<ImageSlideData>) bundle.getSerializable("imageSlideDataList");
        ArrayList<StickerForRenderData> stickers = (ArrayList<StickerForRenderData>) bundle.getSerializable("stickerDataList");
        ThemeData themeData = (ThemeData) bundle.getSerializable("themeData");
        GSTransition transition = (GSTransition) bundle.getSerializable("gsTransition");
        // submit returns a Future that is not kept, so anything the callable throws stays in that
        // Future.
        executor.submit(new EncodeSlideCallable(slides, stickers == null ? new ArrayList<>() : stickers,
                themeData == null ? new ThemeData("none", "none") : themeData, bundle.getInt("slideDuration", 3000),
                bundle.getString("musicPath", "none"), bundle.getFloat("musicVolume", 1f), bundle.getInt("videoQuality", 720),
                transition == null ? new GSTransition() : transition, this));
    }

    /** The videos one after the other, each fitted into 720x720, into one file. */
    public void joinVideos(ArrayList<String> paths) {
        if (paths == null || paths.isEmpty()) {
            finish();
            return;
        }
        // Durations are in milliseconds, which concatCommand later divides by 1000 for seconds.
        totalDuration = 0f;
        for (String path : paths) {
            totalDuration += VideoUtils.getVideoDuration(path);
        }
        // Guards against a total of 0 when no duration can be read. For clips of 4000 ms and 6000
        // ms the total is 10000, so ffmpeg time 2500 shows 0.25.
        totalDuration = Math.max(1f, totalDuration);
        currentPartDuration = totalDuration;
        completedDuration = 0f;
        String output = ExportFileHelper.createOutputPath();
        // A join uses the clips' own sound at full volume, with no stickers and no music.
        String[] command = concatCommand(paths, 720, 1f, new ArrayList<>(), "none", 1f, output);
        executor.execute(() -> {
            // The statistics callback in mobile-ffmpeg's Config is static, so each run registers
            // its own callback before it executes.
            Config.enableStatisticsCallback(statistics -> runOnUiThread(new SetScaledProgressRunnable(this, Math.min(1.0, statistics.getTime() / (double) totalDuration))));
            int result = FFmpeg.execute(command);
            // After cancel, the result is not shown even though ffmpeg returned.
            if (!isCancelled) {
                runOnUiThread(new ShowFinalPathRunnable(this, result == Config.RETURN_CODE_SUCCESS ? output : null));
            }
        });
    }

    /** The video slideshow: the clips fitted into the square, their sound, the stickers and the music. */
    @SuppressWarnings("unchecked")
    public void encodeVideoSlide(Bundle bundle) {
        ArrayList<VideoInSlideData> videos = (ArrayList<VideoInSlideData>) bundle.getSerializable("VideoInSlideData");
        ArrayList<StickerForRenderData> stickers = (ArrayList<StickerForRenderData>) bundle.getSerializable("stickerDataList");
        if (videos == null || videos.isEmpty()) {
            finish();
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        float total = 0f;
        for (VideoInSlideData video : videos) {
            paths.add(video.path);
            total += VideoUtils.getVideoDuration(video.path);
        }
        final float length = Math.max(1f, total);
        String output = ExportFileHelper.createOutputPath();
        String[] command = concatCommand(paths, bundle.getInt("videoQuality", 720), bundle.getFloat("videoVolume", 1f),
                stickers == null ? new ArrayList<>() : stickers, bundle.getString("musicPath", "none"), bundle.getFloat("musicVolume", 1f), output);
        executor.execute(() -> {
            // This job reports percent from 0 to 100, not a fraction. With a length of 20000 ms
            // and time 5000 it shows 25.0.
            Config.enableStatisticsCallback(statistics -> runOnUiThread(new SetDoubleProgressRunnable(this, Math.min(100.0, statistics.getTime() * 100.0 / length))));
            int result = FFmpeg.execute(command);
            if (!isCancelled) {
                runOnUiThread(new ShowOutputRunnable(this, result == Config.RETURN_CODE_SUCCESS ? output : null));
            }
        });
    }

    /**
     * ffmpeg arguments that fit each clip into a size x size square (black bars), join them with
     * their sound at videoVolume (silence for a clip without sound), lay the sticker images over
     * their times and mix in the music at musicVolume.
     */
    public static String[] concatCommand(ArrayList<String> paths, int size, float videoVolume, ArrayList<StickerForRenderData> stickers, String musicPath, float musicVolume, String output) {
        ArrayList<String> args = new ArrayList<>();
        args.add("-y");
        for (String path : paths) {
            args.add("-i");
            args.add(path);
        }
        // Clips are inputs 0 to n-1, so the silence source gets index n. With 3 clips, silence is
        // input 3, stickers start at input 4 and music follows the last sticker.
        int silence = paths.size();
        args.add("-f");
        args.add("lavfi");
        args.add("-i");
        args.add("anullsrc=channel_layout=stereo:sample_rate=44100");
        int firstSticker = silence + 1;
        for (StickerForRenderData sticker : stickers) {
            args.add("-i");
            args.add(sticker.getStickerPath());
        }
        // Music is added only when a path other than "none" is given and the file exists.
        boolean music = musicPath != null && !"none".equals(musicPath) && new File(musicPath).exists();
        // This index is computed every time but used only when music was added.
        int musicInput = firstSticker + stickers.size();
        if (music) {
            args.add("-i");
            args.add(musicPath);
        }
        StringBuilder filter = new StringBuilder();
        StringBuilder concat = new StringBuilder();
        for (int i = 0; i < paths.size(); i++) {
            // Scales each clip down inside the square keeping its aspect, pads it centred with
            // black, and forces SAR 1 and 25 fps so the concat filter gets matching segments.
            filter.append('[').append(i).append(":v]scale=").append(size).append(':').append(size)
                    .append(":force_original_aspect_ratio=decrease,pad=").append(size).append(':').append(size)
                    .append(":(ow-iw)/2:(oh-ih)/2,setsar=1,fps=25[v").append(i).append("];");
            boolean hasAudio = hasAudio(paths.get(i));
            // A clip without sound takes the endless silence source, trimmed to the clip's length
            // in seconds. For example, 4500 ms becomes atrim=0:4.5.
            filter.append('[').append(hasAudio ? i + ":a" : silence + ":a").append("]aresample=44100,volume=").append(videoVolume);
            if (!hasAudio) {
                filter.append(",atrim=0:").append(VideoUtils.getVideoDuration(paths.get(i)) / 1000f);
            }
            filter.append("[a").append(i).append("];");
            concat.append("[v").append(i).append("][a").append(i).append(']');
        }
        // Joins the n pairs in list order into one video stream, vc, and one audio stream, ac.
        filter.append(concat).append("concat=n=").append(paths.size()).append(":v=1:a=1[vc][ac]");
        String video = "vc";
        // Overlays are chained, each taking the previous result, so two stickers go vc to o0 to
        // o1. Every sticker is scaled to the full square and shown only between its start and end
        // seconds.
        for (int i = 0; i < stickers.size(); i++) {
            StickerForRenderData sticker = stickers.get(i);
            filter.append(";[").append(firstSticker + i).append(":v]scale=").append(size).append(':').append(size).append("[s").append(i).append("];[")
                    .append(video).append("][s").append(i).append("]overlay=0:0:enable='between(t,")
                    .append(sticker.getStartOffset() / 1000f).append(',').append(sticker.getEndOffset() / 1000f).append(")'[o").append(i).append(']');
            video = "o" + i;
        }
        String audio = "ac";
        if (music) {
            // duration=first ends the mix with the clips' audio, so longer music is cut off.
            filter.append(";[").append(musicInput).append(":a]volume=").append(musicVolume).append("[m];[ac][m]amix=inputs=2:duration=first[am]");
            audio = "am";
        }
        // The last labels of the chains, video and audio, are the ones mapped to the output.
        args.add("-filter_complex");
        args.add(filter.toString());
        args.add("-map");
        args.add("[" + video + "]");
        args.add("-map");
        args.add("[" + audio + "]");
        args.add("-c:v");
        args.add("libx264");
        args.add("-pix_fmt");
        // yuv420p keeps the H.264 output playable on common players.
        args.add("yuv420p");
        args.add("-c:a");
        args.add("aac");
        // The output path must come last, and the "-y" at the start overwrites an existing file.
        args.add(output);
        return args.toArray(new String[0]);
    }

    /**
     * Any failure to read the metadata counts as no sound, and the clip then gets silence.
     */
    private static boolean hasAudio(String path) {
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return "yes".equals(retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO));
        } catch (Exception e) {
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Encoding progress 0..1 (EncodeSlideCallable, off the UI thread). */
    public Unit onEncodeProgress(Float fraction) {
        // Called off the UI thread, so the progress bar update is posted to the UI thread.
        runOnUiThread(new SetProgressRunnable(this, fraction));
        return Unit.INSTANCE;
    }

    /** The photo slideshow is written to path (EncodeSlideCallable). */
    public Unit onEncodeFinished(String path) {
        if (!isCancelled) {
            runOnUiThread(new ShowFinalPathRunnable(this, path));
        }
        return Unit.INSTANCE;
    }

    /** ms of the trimmed clip written so far, of duration. */
    public Unit onTrimProgress(Integer time, int duration) {
        // The time is clamped to the duration, and the duration is kept at least 1. For example,
        // time 5200 with duration 5000 reports 5000 of 5000.
        runOnUiThread(new SetFractionProgressRunnable(this, Math.min(time, duration), Math.max(1, duration)));
        return Unit.INSTANCE;
    }

    public Unit onTrimFinished(String path) {
        if (!isCancelled) {
            // If the trimmed file does not exist, null is passed on instead of the path.
            runOnUiThread(new ShowOutPathRunnable(this, new File(path).exists() ? path : null));
        }
        return Unit.INSTANCE;
    }

    /** The video is done (or failed, path null): it goes into the media store, then plays. */
    public void finishExport(String path) {
        // A cancel that lands after the work finished still keeps the screen from playing the
        // result.
        if (isCancelled) {
            return;
        }
        if (path == null) {
            showHint(getString(R.string.processing_video));
            finish();
            return;
        }
        ((RenderingProgressBar) findViewById(R.id.progressBar)).setProgress(100f);
        // Registers the new file with the media store so gallery apps list it.
        MediaScannerConnection.scanFile(this, new String[]{path}, null, null);
        new OnRenderedRunnable(this, path).run();
    }

    /** The finished video becomes the screen's result. */
    public void onVideoRendered(String path) {
        // A non-null outputPath lets back leave directly and lets onResume replay the video.
        outputPath = path;
        Intent result = new Intent();
        result.putExtra("path", path);
        setResult(RESULT_OK, result);
    }

    /** Cancel confirmed: the work stops and the screen closes. */
    public Unit cancelProcess() {
        // The flag is set first so that completion callbacks racing with the cancel are dropped.
        // FFmpeg.cancel stops a running ffmpeg, and shutdownNow interrupts the worker and drops
        // queued jobs.
        isCancelled = true;
        FFmpeg.cancel();
        executor.shutdownNow();
        finish();
        return Unit.INSTANCE;
    }

    @Override
    public void onBackPressed() {
        // While the work is running, back acts as the cancel button and goes through its
        // confirmation.
        if (outputPath != null) {
            super.onBackPressed();
        } else {
            findViewById(R.id.cancelButton).performClick();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A video finished while the screen was away plays now.
        if (isPaused && outputPath != null) {
            // Playback starts from a new thread through DelayedPlayRunnable, not directly in
            // onResume.
            new Thread(new DelayedPlayRunnable(this, outputPath)).start();
        }
        isPaused = false;
    }
}

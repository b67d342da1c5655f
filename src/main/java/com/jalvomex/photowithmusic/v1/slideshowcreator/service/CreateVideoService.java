/*
 * Builds a slideshow video from prepared frame images and the chosen music track in two FFmpeg
 * passes. onHandleWork writes a concat list that repeats the track until it covers the slideshow
 * length, then joins it into one audio file and hands the service to an AudioEncodeCallback.
 * onAudioEncodeFinished takes the service and an FFmpeg return code, waits for
 * ImageCreatorService.finished, posts a progress notification and writes a concat list of frame
 * paths. It then picks a command (video only, video with faded audio, or with an added
 * semi-transparent overlay image) and runs it with a progress listener and a VideoRenderCallback.
 * The two passes share the static SlideshowState and this service's audioFile and durationSeconds,
 * so onHandleWork must run before onAudioEncodeFinished.
 */
package com.jalvomex.photowithmusic.v1.slideshowcreator.service;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.app.JobIntentService;

import app.callbacks.SlideshowState;

import app.media.files.AppDirs;

import app.render.service.RenderProgressListener;
import app.render.service.VideoRenderCallback;

import ffmpeg.FfmpegExecutor;

import com.arthenica.mobileffmpeg.Config;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.videomakerv2.utils.Constant;

import androidx.core.app.NotificationCompat;

import imaging.BitmapUtils;

import audio.AudioEncodeCallback;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * JobIntentService runs onHandleWork on a background worker thread, which is why UI work below is
 * posted to the main looper.
 */
public class CreateVideoService extends JobIntentService {
    /**
     * Loop flag for building the audio list; reset to true at the start of each job and cleared
     * once the list covers durationSeconds.
     */
    public boolean isAudioRemaining = true;
    /**
     * Static, so it is shared by every instance; the shown code only resets it to false at the
     * start of a job.
     */
    public static boolean isProcessing;
    /**
     * audioFile is the joined track in AppDirs.appDir and the audio input of the final encode;
     * audioListFile is the concat list in AppDirs.tempDir that produces it.
     */
    public File audioFile, audioListFile;
    /**
     * Slideshow length used three ways: the audio list's stop bound, the -t trim of the final
     * video and the fade-out start time.
     */
    public float durationSeconds;

    /**
     * Both notification fields are created in onAudioEncodeFinished, not in onCreate, so they are
     * null until the audio pass succeeds.
     */
    public NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;


    /**
     * Static path of the most recent video, set just before its encode starts so other code can
     * read it while encoding runs.
     */
    public static String outputPath;


    @SuppressLint("CheckResult")
    @Override
    public final void onHandleWork(Intent work) {
        SlideshowState.previewItems.size();
        Objects.toString(SlideshowState.selectedMediaSource);
        long delayPerPreview = SlideshowState.selectedMediaSource.duration;
        // Example: a total of 60 with a transitionDuration of 2 gives 30. If both operands are
        // integer types the quotient is truncated before widening to float, so 61 / 2 also gives
        // 30.
        durationSeconds = SlideshowState.computeTotalDuration() / SlideshowState.transitionDuration;
        isProcessing = false;
        isAudioRemaining = true;
        audioListFile = new File(AppDirs.tempDir, "audio.txt");
        audioFile = new File(AppDirs.appDir, "audio.mp3");
        // Both files are deleted before writing because the list is built by appending; old
        // entries would otherwise stay in front of the new ones and lengthen the audio.
        audioFile.delete();
        audioListFile.delete();
        Objects.toString(SlideshowState.selectedMediaSource);
        // A zero duration would keep index * duration at 0, so the loop bound could never be
        // reached; this guard sends such tracks to the error toast instead.
        if (SlideshowState.selectedMediaSource.duration > 0) {
            int index = 0;
            while (isAudioRemaining) {
                // Concat-demuxer quoting: each single quote in the path becomes '\'' (close quote,
                // escaped quote, reopen), so the path a'b.mp3 is written as file 'a'\''b.mp3'.
                String line = String.format("file '%s'", SlideshowState.selectedMediaSource.path.replace("'", "'\\''"));
                File dir = AppDirs.tempDir;
                // Directory and file are checked on every pass, so the list still gets written if
                // tempDir did not exist yet.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, "audio.txt");
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // The FileWriter opens in append mode and is closed each pass, so every
                    // iteration adds exactly one line to audio.txt.
                    BufferedWriter buf = new BufferedWriter(new FileWriter(file, true));
                    buf.append(line);
                    buf.newLine();
                    buf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The check runs after the line is written. Example: a 12000 ms track with
                // durationSeconds 30 needs 30000; indexes 0, 1, 2 give 0, 12000 and 24000, and
                // index 3 gives 36000, so four copies (48 s) are listed. The final encode trims
                // the surplus with -t.
                if (index * SlideshowState.selectedMediaSource.duration >= durationSeconds * 1_000) {
                    isAudioRemaining = false;
                    break;
                }
                index++;
            }
            // Concat demuxer over the list; -safe 0 allows absolute paths and -c copy joins the
            // copies without re-encoding.
            String[] cmdAudioList = new String[]{
                    "-f", "concat",
                    "-safe", "0",
                    "-i", audioListFile.getAbsolutePath(),
                    "-c", "copy",
                    "-preset", "ultrafast",
                    "-ac", "2",
                    audioFile.getAbsolutePath()
            };
            // AudioEncodeCallback is given this service instance, so the later pass can reach its
            // audioFile, durationSeconds and notification fields.
            long firstJobExecutionId = FfmpegExecutor.execute(
                    cmdAudioList,
                    new AudioEncodeCallback(this)
            );

        } else {
            // A Toast must be shown on the main thread, and this method runs on the worker thread.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getApplication(), "File Audio error! Please change audio!", Toast.LENGTH_SHORT).show());
            stopSelf();

        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }


    /**
     * Name built from the current time, to the second, with English month abbreviations, e.g.
     * Video_<year>_<Mon>_<day>_<hh>_<mm>_<ss>.mp4.
     */
    public final String buildOutputFileName() {
        return new StringBuilder()
                .append("Video_")
                .append(new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date()))
                .append(".mp4")
                .toString();
    }

    /**
     * Second pass: on rc 0 it builds and starts the video encode; any other rc leaves the service
     * running with no encode started. It reads audioFile and durationSeconds from the given
     * service, so these must already be set by onHandleWork.
     */
    public static void onAudioEncodeFinished(
            final CreateVideoService videoCreatorService,
            int rc
    ) {
        String.format("FFmpeg process exited with rc %d.", rc);
        Config.getLastCommandOutput();
        if (rc == 0) {
            long starttime = System.currentTimeMillis();
            boolean finishRequested = SlideshowState.isFinishRequested;
            // Wait for ImageCreatorService to finish
            while (!ImageCreatorService.finished) {
            }

            String[] encode;
            // The same path goes to outputPath, the encode commands and VideoRenderCallback, so
            // all of them refer to one file.
            final String videoPath = new File(AppDirs.appDir, videoCreatorService.buildOutputFileName()).getAbsolutePath();
            outputPath = videoPath;
            Context mContext = videoCreatorService.getApplicationContext();
            String fileName = videoCreatorService.buildOutputFileName();
            // From M on, the branch below adds a channel on O and later and shows a minimal
            // notification; before M it uses a big-text style, an ongoing flag and the primary
            // color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                videoCreatorService.notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // 2 is the value of NotificationManager.IMPORTANCE_LOW; the lint suppression
                    // is needed because a literal is passed instead of the constant.
                    int NOTIFICATION_CHANNEL_ID = 2;
                    @SuppressLint("WrongConstant") NotificationChannel mChannel = new NotificationChannel(
                            "channel-01",
                            "Channel Name",
                            NOTIFICATION_CHANNEL_ID);
                    // Clearing the channel sound keeps repeated progress updates silent; on O and
                    // later the channel's sound setting is used instead of the builder's.
                    mChannel.setSound(null, null);
                    videoCreatorService.notificationManager.createNotificationChannel(mChannel);
                }
                videoCreatorService.notificationBuilder = new NotificationCompat.Builder(mContext, "channel-01");
                videoCreatorService.notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
                videoCreatorService.notificationBuilder.setContentTitle("Creating Video");
                videoCreatorService.notificationBuilder.setSound(null);
                videoCreatorService.notificationBuilder.setContentText(fileName);
                // Both branches post under id 1201, so later notify calls with that id update this
                // notification instead of adding new ones.
                videoCreatorService.notificationManager.notify(1201, videoCreatorService.notificationBuilder.build());
            } else {
                videoCreatorService.notificationManager = (NotificationManager) videoCreatorService.getSystemService(Context.NOTIFICATION_SERVICE);
                // No channel id is given on this pre-M path; channels only exist from O on.
                videoCreatorService.notificationBuilder = new NotificationCompat.Builder(videoCreatorService, (String) null);
                videoCreatorService.notificationBuilder.setContentTitle("Creating Video");
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.setBigContentTitle(fileName);
                videoCreatorService.notificationBuilder.setStyle(bigTextStyle);
                videoCreatorService.notificationBuilder.setContentText(fileName);
                videoCreatorService.notificationBuilder.setOngoing(true);
                videoCreatorService.notificationBuilder.setSound(null);
                videoCreatorService.notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
                videoCreatorService.notificationBuilder.setColor(videoCreatorService.getResources().getColor(R.color.colorPrimary));
                videoCreatorService.notificationManager.notify(1201, videoCreatorService.notificationBuilder.build());
            }


            // When a finish was requested no encode starts; the service stops and any file already
            // at videoPath is deleted.
            if (!SlideshowState.isFinishRequested) {
                // Cleared first for the same reason as audio.txt: entries are appended one per
                // image.
                new File(AppDirs.tempDir, "video.txt").delete();
                for (int index = 0; index < SlideshowState.imagePaths.size(); index++) {
                    // One concat entry per frame in SlideshowState.imagePaths order, which sets
                    // the order of frames in the video.
                    String line = String.format("file '%s'", SlideshowState.imagePaths.get(index));
                    File dir = AppDirs.tempDir;
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File file = new File(dir, "video.txt");
                    if (!file.exists()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        BufferedWriter buf = new BufferedWriter(new FileWriter(file, true));
                        buf.append(line);
                        buf.newLine();
                        buf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                File imagesListFile = new File(AppDirs.tempDir, "video.txt");
                String buildOutputFileName = SlideshowState.musicName;
                String filter = SlideshowState.effectName;
                long totalSpace = imagesListFile.getTotalSpace();
                Integer second = (int) (videoCreatorService.durationSeconds / 60);
                Integer utilSecond = (int) (videoCreatorService.durationSeconds % 60);
                // durationSeconds is split into minutes and seconds and recombined, which keeps
                // only whole seconds. Example: 30.7 gives 0 and 30, and with a fade-out of 3 the
                // fade starts at 27.
                int startFadeOut = (second * 60 + utilSecond) - Constant.timeFadeOutEffect;
                // Default filter chain; the branches below replace it for each of the four
                // combinations of the fade-in and fade-out flags, and every chain ends with the
                // background volume.
                String fadeAudio = "afade=t=in:st=0:d=" + Constant.timeFadeInEffect + ",afade=t=out:st=" + startFadeOut + ":d=" + Constant.timeFadeOutEffect +
                        ",volume=" + Constant.volumeMusicBackground;
                if (Constant.isFadeIn && !Constant.isIsFadeOut) {
                    fadeAudio = "afade=t=in:st=0:d=" + Constant.timeFadeInEffect + ",volume=" + Constant.volumeMusicBackground;
                } else if (!Constant.isFadeIn && Constant.isIsFadeOut) {
                    fadeAudio = "afade=t=out:st=" + startFadeOut + ":d=" + Constant.timeFadeOutEffect + ",volume=" + Constant.volumeMusicBackground;
                } else if (Constant.isFadeIn && Constant.isIsFadeOut) {
                    fadeAudio = "afade=t=in:st=0:d=" + Constant.timeFadeInEffect + ",afade=t=out:st=" + startFadeOut + ":d=" + Constant.timeFadeOutEffect +
                            ",volume=" + Constant.volumeMusicBackground;
                } else if (!Constant.isFadeIn && !Constant.isIsFadeOut) {
                    fadeAudio = "volume=" + Constant.volumeMusicBackground;
                }
                // With no selected track the command has no audio input. The -r before -i sets the
                // frame rate at which the listed images are read, and -r 30 sets the output rate.
                if (SlideshowState.selectedMediaSource == null)
                    encode = new String[]{
                            "-r", "" + SlideshowState.transitionDuration,
                            "-f", "concat",
                            "-i", imagesListFile.getAbsolutePath(),
                            "-r", "30",

                            "-c:v", "h264",
                            "-preset", "ultrafast",
                            "-pix_fmt", "yuv420p",
                            videoPath,
                    };
                else {
                    if (SlideshowState.effectName != "") {
                        if (SlideshowState.tempPath != null) {
                            try {
                                // The overlay image is scaled to the canvas size, then drawn with
                                // SlideshowState.alphaValue onto a new transparent ARGB bitmap, so
                                // the saved PNG carries that transparency.
                                Bitmap bmOverlay = BitmapFactory.decodeFile(SlideshowState.tempPath);
                                if (bmOverlay.getWidth() != SlideshowState.canvasHeight || bmOverlay.getHeight() != SlideshowState.canvasWidth) {
                                    bmOverlay = BitmapUtils.scaleBitmap(bmOverlay, SlideshowState.canvasHeight, SlideshowState.canvasWidth);
                                }
                                Bitmap result = Bitmap.createBitmap(bmOverlay.getWidth(), bmOverlay.getHeight(), Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(result);
                                Paint paint = new Paint();
                                paint.setAlpha(SlideshowState.alphaValue);
                                canvas.drawBitmap(bmOverlay, 0, 0, paint);
                                // Any failure while loading, scaling or saving is only printed,
                                // and the encode below still runs with whatever filterImageFile
                                // holds.
                                FileOutputStream stream = new FileOutputStream(AppDirs.filterImageFile);
                                result.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                stream.flush();
                                stream.close();
                                System.gc();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        File mask = AppDirs.filterImageFile;
                        // Whether filterImageFile exists decides between the overlay command and
                        // the plain audio command.
                        if (mask.exists()) {

                            // Inputs are numbered 0 = frame list, 1 = overlay PNG, 2 = audio.
                            // overlay=0:0 places input 1 at the top-left corner of input 0, and -t
                            // durationSeconds cuts the longer joined audio to the slideshow
                            // length. Unlike the other commands, the output rate here is
                            // transitionDuration rather than 30.
                            encode = new String[]{
                                    "-r", "" + SlideshowState.transitionDuration,
                                    "-f", "concat",
                                    "-safe", "0",
                                    "-i", imagesListFile.getAbsolutePath(), //video.txt
                                    "-i", mask.getAbsolutePath(),//overlay image
                                    // Audio input
                                    "-i", videoCreatorService.audioFile.getAbsolutePath(),
                                    // Fade audio
                                    "-af", fadeAudio,
                                    "-filter_complex", "overlay= 0:0",
                                    // Allow experimental codecs (e.g., AAC)
                                    "-strict", "experimental",
                                    "-r", "" + SlideshowState.transitionDuration,
                                    "-t", "" + videoCreatorService.durationSeconds,
                                    "-c:v", "h264",
                                    "-preset", "ultrafast",
                                    "-pix_fmt", "yuv420p",
                                    "-ac", "2",
                                    videoPath
                            };
                        } else {
                            // Same as the overlay command minus the second image input, so the
                            // audio is input 1, and the output rate is fixed at 30.
                            encode = new String[]{
                                    "-r", "" + SlideshowState.transitionDuration,
                                    "-f", "concat",
                                    "-safe", "0",
                                    "-i", imagesListFile.getAbsolutePath(),
                                    // Audio input
                                    "-i", videoCreatorService.audioFile.getAbsolutePath(),
                                    // Fade audio
                                    "-af", fadeAudio,
                                    // Allow experimental codecs (e.g., AAC)
                                    "-strict", "experimental",
                                    "-r", "30",
                                    "-t", "" + videoCreatorService.durationSeconds,
                                    "-c:v", "h264",
                                    "-preset", "ultrafast",
                                    "-pix_fmt", "yuv420p",
                                    "-ac", "2",
                                    videoPath
                            };
                        }
                    } else {
                        // Used when no effect is selected; it matches the no-overlay command
                        // above.
                        encode = new String[]{
                                "-r", "" + SlideshowState.transitionDuration,
                                "-f", "concat",
                                "-safe", "0",
                                "-i", imagesListFile.getAbsolutePath(),
                                // Audio input
                                "-i", videoCreatorService.audioFile.getAbsolutePath(),
                                // Fade audio
                                "-af", fadeAudio,
                                // Allow experimental codecs (e.g., AAC)
                                "-strict", "experimental",
                                "-r", "30",
                                "-t", "" + videoCreatorService.durationSeconds,
                                "-c:v", "h264",
                                "-preset", "ultrafast",
                                "-pix_fmt", "yuv420p",

                                "-ac", "2",
                                videoPath
                        };
                    }

                }
                for (String lvl : encode) {
                }
                System.gc();
                // The statistics callback is registered before the encode starts, so the progress
                // reports of this run reach the RenderProgressListener bound to this service.
                Config.enableStatisticsCallback(new RenderProgressListener(videoCreatorService));
                // VideoRenderCallback gets the service and videoPath, so whatever runs when the
                // encode ends can find the output file.
                long firstJobExecutionId = FfmpegExecutor.execute(
                        encode,
                        new VideoRenderCallback(videoCreatorService, videoPath)
                );
            } else {
                // The service stops before the partial file is removed; deletion happens only if a
                // file already exists at videoPath.
                videoCreatorService.stopSelf();
                File file = new File(videoPath);
                if (file.exists()) {
                    file.delete();
                }
            }
        } else {
            String.format("Encode failed with rc=%d.", rc);

        }
    }

}

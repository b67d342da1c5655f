/*
 * Turns photo slides into a finished video. configureEncoder comes first and creates the encoder,
 * its input surface and the muxer; frames drawn into inputSurface and swapped are collected by
 * drainEncoder(false), drainEncoder(true) completes the file, and release frees codec, surface and
 * muxer. addMusic then combines the temporary video with the song into the final file.
 */
package com.jalvomex.photowithmusic.v3.modules.encode;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.jalvomex.photowithmusic.v3.data.StickerForRenderData;
import com.jalvomex.photowithmusic.v3.image_slide_show.drawer.ImageSlideData;
import com.jalvomex.photowithmusic.v3.image_slide_show.drawer.ImageSlideDrawer;
import com.jalvomex.photowithmusic.v3.slide_show_theme.data.ThemeData;
import com.jalvomex.photowithmusic.v3.slide_show_transition.transition.GSTransition;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import app.data.IndexedSegmentData;
import app.media.files.AppDirs;
import export.ExportFileHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import media.ImageSlideDataContainer;
import media.ThemeVideoRenderer;

/**
 * Encodes the photo slideshow to H.264 in an MP4: frames are drawn with GL into the encoder's
 * input surface (EglInputSurface) at the times EncodeSlideCallable picks, then the music is put
 * under the video with ffmpeg (addMusic).
 */
public final class ImageSlideEncode {
    private static final String MIME_TYPE = "video/avc";
    private static final int FRAME_RATE = 25;
    private static final int I_FRAME_INTERVAL = 1;

    public final ArrayList<ImageSlideData> imageSlides;
    public final ArrayList<StickerForRenderData> stickers;
    public final ThemeData themeData;
    public final int slideDuration;
    public final String musicPath;
    public final float musicVolume;
    public final int videoQuality;
    public final GSTransition gsTransition;
    public final ImageSlideDataContainer mImageSlideDataContainer = new ImageSlideDataContainer(new ArrayList<>());
    /** Draws each frame with the transition. */
    public final ImageSlideDrawer progressTracker = new ImageSlideDrawer();
    /** The stickers and texts with their times. */
    public final ArrayList<IndexedSegmentData> callbacks = new ArrayList<>();
    public int width;
    public int height;
    public int bitrate = 4000000;
    /** Length of the video in ms. */
    public int totalFrames;
    /** Whether a theme video is drawn over the photos. */
    public boolean initialized;
    public ThemeVideoRenderer pendingTask;
    public EglInputSurface inputSurface;
    public MediaCodec encoder;
    public MediaMuxer muxer;
    public int trackIndex = -1;
    public boolean muxerStarted;
    public final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    public final String videoPath;

    public ImageSlideEncode(ArrayList<ImageSlideData> imageSlides, ArrayList<StickerForRenderData> stickers, ThemeData themeData, int slideDuration, String musicPath, float musicVolume, int videoQuality, GSTransition gsTransition) {
        this.imageSlides = imageSlides;
        this.stickers = stickers;
        this.themeData = themeData;
        this.slideDuration = slideDuration;
        this.musicPath = musicPath;
        this.musicVolume = musicVolume;
        this.videoQuality = videoQuality;
        this.gsTransition = gsTransition;
        this.width = videoQuality;
        this.height = videoQuality;
        // Example: 5 slides, slideDuration 3000 and a container transitionDuration of 1000 give 5
        // * 4000 = 20000, the figure addMusic divides ffmpeg's time by.
        this.totalFrames = imageSlides.size() * (slideDuration + mImageSlideDataContainer.transitionDuration);
        // The temporary video goes into the app's temp folder, made first if missing; the
        // timestamp keeps the names of separate runs apart.
        AppDirs.tempDir.mkdirs();
        this.videoPath = new File(AppDirs.tempDir, "slideshow_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }

    /** Makes the encoder, its input surface (with an EGL context for it) and the muxer. */
    public void configureEncoder() throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
        // COLOR_FormatSurface makes the encoder take frames from its input Surface instead of byte
        // buffers, which lets GL draw straight into it.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);
        encoder = MediaCodec.createEncoderByType(MIME_TYPE);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // createInputSurface must follow configure and precede start, the order MediaCodec
        // requires for surface input.
        inputSurface = new EglInputSurface(encoder.createInputSurface());
        encoder.start();
        muxer = new MediaMuxer(videoPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        // Track and start state are cleared here; drainEncoder adds the track only once the
        // encoder reports its output format.
        trackIndex = -1;
        muxerStarted = false;
        // Gives the drawer the output size for its ratio uniform, as no surface callback sets it
        // here.
        progressTracker.setSize(width, height);
    }

    /**
     * Moves what the encoder has produced into the muxer. With endOfStream the input is closed and
     * the output is drained to its end.
     */
    public void drainEncoder(boolean endOfStream) {
        if (endOfStream) {
            // After this the encoder accepts no more frames and later emits a buffer flagged end
            // of stream.
            encoder.signalEndOfInputStream();
        }
        while (true) {
            // Cancel (ProcessVideoActivity.cancelProcess shuts its executor down now) interrupts
            // the work: the encode ends here, between two frames.
            if (Thread.currentThread().isInterrupted()) {
                release();
                throw new CancellationException();
            }
            // Waits up to 10 ms for output; the timeout is in microseconds.
            int index = encoder.dequeueOutputBuffer(bufferInfo, 10000L);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // Nothing ready: mid-stream the caller may go on drawing frames, while at end of
                // stream polling continues until the final buffer arrives.
                if (!endOfStream) {
                    return;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The format, carrying the codec config data, arrives before any frame; only then
                // can the track be added and the muxer started.
                trackIndex = muxer.addTrack(encoder.getOutputFormat());
                muxer.start();
                muxerStarted = true;
            } else if (index >= 0) {
                ByteBuffer data = encoder.getOutputBuffer(index);
                // Config data already reached the muxer through the format, so such buffers are
                // skipped by zeroing their size.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    bufferInfo.size = 0;
                }
                // Samples that come before the muxer starts have nowhere to go and are dropped.
                if (bufferInfo.size != 0 && muxerStarted && data != null) {
                    data.position(bufferInfo.offset);
                    data.limit(bufferInfo.offset + bufferInfo.size);
                    muxer.writeSampleData(trackIndex, data, bufferInfo);
                }
                // Every dequeued buffer must go back to the codec, written or not, or the encoder
                // runs out of output buffers.
                encoder.releaseOutputBuffer(index, false);
                // The flagged buffer is the last one; any other negative index, such as a
                // buffers-changed notice, just loops.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    public void release() {
        // Each resource is nulled after it is freed, so a repeated call skips what is already
        // gone; the encoder stops before its input surface is released.
        progressTracker.release();
        if (pendingTask != null) {
            pendingTask.release();
            pendingTask = null;
        }
        if (encoder != null) {
            encoder.stop();
            encoder.release();
            encoder = null;
        }
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
        if (muxer != null) {
            // MediaMuxer.stop throws when the muxer never started, so it is called only after a
            // track was added.
            if (muxerStarted) {
                muxer.stop();
            }
            muxer.release();
            muxer = null;
        }
    }

    /**
     * Puts the music (at musicVolume, cut to the video) under the encoded video into a new file of
     * the studio folder, reporting 0.9..1.0 progress; without music the video is moved there.
     * onFinished gets the file's path.
     */
    public void addMusic(Function1<? super String, Unit> onFinished, Function1<? super Float, Unit> onProgress) {
        String outputPath = ExportFileHelper.createOutputPath();
        boolean done = false;
        // Music is mixed only for an existing file; the string "none" means no music was chosen.
        if (musicPath != null && !"none".equals(musicPath) && new File(musicPath).exists()) {
            // Progress is ffmpeg's elapsed output time over totalFrames, clamped to 1 and mapped
            // onto 0.9..1.0; e.g. 10000 of 20000 gives 0.95. The callback is registered globally
            // with the library.
            Config.enableStatisticsCallback(statistics -> onProgress.invoke(0.9f + 0.1f * Math.min(1f, statistics.getTime() / (float) Math.max(1, totalFrames))));
            // Copies the encoded video stream unchanged, takes audio only from the music, scaled
            // by musicVolume and encoded to AAC; -shortest ends the file with the shorter stream
            // and -y overwrites an existing output.
            String[] command = {"-y", "-i", videoPath, "-i", musicPath, "-filter:a", "volume=" + musicVolume, "-map", "0:v", "-map", "1:a", "-c:v", "copy", "-c:a", "aac", "-shortest", outputPath};
            done = FFmpeg.execute(command) == Config.RETURN_CODE_SUCCESS;
        }
        if (!done) {
            // On failure or without music, any partial output is removed and the temporary video
            // is moved into place; if the move fails, the caller gets the temporary path itself.
            new File(outputPath).delete();
            if (!new File(videoPath).renameTo(new File(outputPath))) {
                outputPath = videoPath;
            }
        } else {
            new File(videoPath).delete();
        }
        onProgress.invoke(1f);
        onFinished.invoke(outputPath);
    }

    /** EGL window surface over the encoder's input surface, with a context that can record. */
    public static final class EglInputSurface {
        /**
         * Config attribute asking for a config whose surfaces can feed a video encoder.
         */
        private static final int EGL_RECORDABLE_ANDROID = 0x3142;
        public EGLDisplay eglDisplay;
        public EGLContext eglContext;
        public EGLSurface eglSurface;
        public final Surface surface;

        public EglInputSurface(Surface surface) {
            this.surface = surface;
            eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            EGL14.eglInitialize(eglDisplay, version, 0, version, 1);
            int[] attributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                    EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            EGL14.eglChooseConfig(eglDisplay, attributes, 0, configs, 0, 1, count, 0);
            int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
            eglContext = EGL14.eglCreateContext(eglDisplay, configs[0], EGL14.EGL_NO_CONTEXT, contextAttributes, 0);
            // The window surface wraps the encoder's Surface, so each swap queues one frame for
            // encoding; the context must be current on the drawing thread before any GL call.
            eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, configs[0], surface, new int[]{EGL14.EGL_NONE}, 0);
        }

        /** Time of the frame being drawn, in ns. */
        public void setPresentationTime(long nanoseconds) {
            // Must come before swapBuffers; the time becomes the frame's timestamp in the encoded
            // stream.
            EGLExt.eglPresentationTimeANDROID(eglDisplay, eglSurface, nanoseconds);
        }

        /** Hands the drawn frame to the encoder. */
        public boolean swapBuffers() {
            return EGL14.eglSwapBuffers(eglDisplay, eglSurface);
        }

        public void release() {
            // Unbinding before destroying lets the surface and context actually be freed; marking
            // the display gone makes a second release skip the EGL calls.
            if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
                EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                EGL14.eglDestroySurface(eglDisplay, eglSurface);
                EGL14.eglDestroyContext(eglDisplay, eglContext);
                EGL14.eglReleaseThread();
                EGL14.eglTerminate(eglDisplay);
            }
            surface.release();
            eglDisplay = EGL14.EGL_NO_DISPLAY;
        }
    }
}

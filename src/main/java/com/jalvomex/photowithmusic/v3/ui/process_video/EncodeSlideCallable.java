/*
 * Renders a photo slideshow into video frames on an encoder's GL input surface and then adds
 * music. call() builds an ImageSlideEncode, primes its slide container with the first slides'
 * bitmaps and lookup tables, makes the encoder's EGL surface current on the calling thread and
 * loads each sticker file as a timed Segment. Frames are then produced under one of three timings:
 * for a theme video, for no stickers, or for stickers. Each frame is stamped, swapped into the
 * encoder and reported as progress. The result reaches the activity only through onEncodeProgress
 * and onEncodeFinished.
 */
package com.jalvomex.photowithmusic.v3.ui.process_video;

import bitmaps.BitmapLoader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

import com.jalvomex.photowithmusic.v3.data.StickerForRenderData;
import com.jalvomex.photowithmusic.v3.image_slide_show.drawer.ImageSlideData;
import com.jalvomex.photowithmusic.v3.modules.encode.ImageSlideEncode;
import com.jalvomex.photowithmusic.v3.slide_show_theme.data.ThemeData;
import com.jalvomex.photowithmusic.v3.slide_show_transition.transition.GSTransition;

import app.data.IndexedSegmentData;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import media.ImageSlideDataContainer;
import media.LutTransitionFrame;
import media.ThemeVideoRenderer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;

import render.Segment;

public final class EncodeSlideCallable implements Callable {

    public final int videoQuality;
    public final float musicVolume;
    /**
     * Raw lists: imageSlideDataList holds ImageSlideData entries, and stickerAddedList is read as
     * StickerForRenderData in the sticker loop.
     */
    public final ArrayList imageSlideDataList;
    public final ArrayList stickerAddedList;
    public final ThemeData themeData;
    public final int slideDuration;
    public final String musicPath;
    public final GSTransition gsTransition;
    public final ProcessVideoActivity activity;

    public EncodeSlideCallable(ArrayList imageSlideDataList, ArrayList stickerAddedList, ThemeData themeData, int slideDuration, String musicPath, float musicVolume, int videoQuality, GSTransition gsTransition, ProcessVideoActivity activity) {
        this.imageSlideDataList = imageSlideDataList;
                this.stickerAddedList = stickerAddedList;
                this.themeData = themeData;
                this.slideDuration = slideDuration;
                this.musicPath = musicPath;
                this.musicVolume = musicVolume;
                this.videoQuality = videoQuality;
                this.gsTransition = gsTransition;
                this.activity = activity;
    }

    @Override
    public final Object call() {
        ArrayList theadimageSlideDataList = this.imageSlideDataList;
        ArrayList theadstickerAddedList = this.stickerAddedList;
        ThemeData theadthemeData = this.themeData;
        int theadslideDuration = this.slideDuration;
        String theadmusicPath = this.musicPath;
        float theadmusicVolume = this.musicVolume;
        int theadvideoQuality = this.videoQuality;
        GSTransition theadgsTransition = this.gsTransition;
        ProcessVideoActivity activity = this.activity;
        int i = ProcessVideoActivity.REQUEST_CODE;
        // Each check throws NullPointerException on a null argument. These checks run before the
        // try, so such a failure escapes call() without any onFinished call.
        Intrinsics.checkNotNullParameter(theadimageSlideDataList, "$imageSlideDataList");
        Intrinsics.checkNotNullParameter(theadstickerAddedList, "$stickerAddedList");
        Intrinsics.checkNotNullParameter(theadthemeData, "$themeData");
        Intrinsics.checkNotNullParameter(theadmusicPath, "$musicPath");
        Intrinsics.checkNotNullParameter(theadgsTransition, "$gsTransition");
        Intrinsics.checkNotNullParameter(activity, "this$0");

        ImageSlideEncode encode;
        ImageSlideEncode imageSlideEncode = encode = new ImageSlideEncode(theadimageSlideDataList, theadstickerAddedList, theadthemeData, theadslideDuration, theadmusicPath, theadmusicVolume, theadvideoQuality, theadgsTransition);
        // Method references adapt the activity's callbacks to the Kotlin function types used for
        // progress and completion, including by addMusic.
        Function1<Float, Unit> onProgress = activity::onEncodeProgress;
        Function1<String, Unit> onFinished = activity::onEncodeFinished;

        ImageSlideDataContainer mAudioMixer = imageSlideEncode.mImageSlideDataContainer;
        // The container's slide list is replaced with this job's slides, and its position is reset
        // to the first slide.
        mAudioMixer.mImageSlideDataList.clear();
        mAudioMixer.mImageSlideDataList.addAll(theadimageSlideDataList);
        mAudioMixer.currentSlideIndex = 0;
        mAudioMixer.slideDuration = theadslideDuration;
        // At least two slides are needed. get(0) and get(1) run before the try, so a shorter list
        // throws IndexOutOfBoundsException out of call() instead of reporting onFinished(null).
        Object firstSlide = mAudioMixer.mImageSlideDataList.get(0);
        Intrinsics.checkNotNullExpressionValue(firstSlide, "mImageSlideDataList[0]");
        ImageSlideData imageSlideData1 = (ImageSlideData)firstSlide;

        // The first slide's from image becomes the current bitmap, and its to image becomes the
        // next one.
        mAudioMixer.mCurrentBitmap = mAudioMixer.loadBitmap(imageSlideData1.getFromImagePath());
        mAudioMixer.mNextBitmap = mAudioMixer.loadBitmap(imageSlideData1.getToImagePath());
        mAudioMixer.currentSlideId = imageSlideData1.getSlideId();
        Object secondSlide = mAudioMixer.mImageSlideDataList.get(1);
        Intrinsics.checkNotNullExpressionValue(secondSlide, "mImageSlideDataList[1]");
        ImageSlideData imageSlideData = (ImageSlideData)secondSlide;
        mAudioMixer.loadBitmap(imageSlideData.getToImagePath());
        // Lookup tables load from the asset path lut/<lookupType>.jpg. The next one comes from the
        // following slide, or from defaultLutPath when the current slide is the last. At index 0
        // with two or more slides, it always comes from slide 1.
        mAudioMixer.currentLutBitmap = BitmapLoader.loadAsset("lut/" + mAudioMixer.mImageSlideDataList.get(mAudioMixer.currentSlideIndex).getLookupType() + ".jpg");
        mAudioMixer.nextLutBitmap = mAudioMixer.currentSlideIndex < mAudioMixer.mImageSlideDataList.size() - 1
                ? BitmapLoader.loadAsset("lut/" + mAudioMixer.mImageSlideDataList.get(mAudioMixer.currentSlideIndex + 1).getLookupType() + ".jpg")
                : BitmapLoader.loadAsset(mAudioMixer.defaultLutPath);

        // Only widths 1080 and 720 change the bitrate, to 10,000,000 and 5,000,000. Any other
        // width keeps whatever bitrate the encoder already holds.
        if (imageSlideEncode.width == 1080) {
            imageSlideEncode.bitrate = 10000000;
        } else if (imageSlideEncode.width == 720) {
            imageSlideEncode.bitrate = 5000000;
        }

        try {
            System.currentTimeMillis();
            // inputSurface is read only after configureEncoder. A null surface throws
            // UninitializedPropertyAccessException, which the catch turns into onFinished(null).
            imageSlideEncode.configureEncoder();
            ImageSlideEncode.EglInputSurface inputSurface = imageSlideEncode.inputSurface;
            if (inputSurface == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mInputSurface");
                throw null;
            }
            EGLDisplay eglDisplay = inputSurface.eglDisplay;
            EGLSurface eglSurface = inputSurface.eglSurface;
            // Binding the encoder's EGL surface and context to this thread makes every later
            // GLES20 call and swapBuffers target the encoder input, so the whole render must stay
            // on this thread.
            EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, inputSurface.eglContext);

            imageSlideEncode.progressTracker.setTransition(theadgsTransition);
            // The string none marks a theme without video. Any other path creates a
            // ThemeVideoRenderer, kept as pendingTask, and the initialized flag then selects the
            // theme timing below.
            if (!Intrinsics.areEqual(theadthemeData.getThemeVideoFilePath(), "none")) {
                imageSlideEncode.initialized = true;
                (imageSlideEncode.pendingTask = new ThemeVideoRenderer(theadthemeData)).render(theadthemeData);
            } else {
                imageSlideEncode.initialized = false;
            }

            // Each sticker file is decoded into a Segment tied to its start and end offsets. A
            // file that fails to decode makes the check throw, ending the render through the
            // catch.
            for (StickerForRenderData data : (ArrayList<StickerForRenderData>)theadstickerAddedList) {
                Segment segment = new Segment();
                String stickerPath = data.getStickerPath();
                Intrinsics.checkNotNullParameter(stickerPath, "filePath");
                Bitmap bitmap = BitmapFactory.decodeFile(new File(stickerPath).getAbsolutePath());
                Intrinsics.checkNotNullExpressionValue(bitmap, "decodeFile(file.absolutePath)");
                segment.setBitmap(bitmap);
                IndexedSegmentData segmentData = new IndexedSegmentData(data.getStartOffset(), data.getEndOffset(), segment);
                imageSlideEncode.callbacks.add(segmentData);
            }

            // Clears colour and depth (GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT) to opaque black
            // and turns on GL_BLEND with GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA, so transparent
            // sticker pixels let the slide beneath show through.
            GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
            GLES20.glClear(16384 | 256);
            GLES20.glEnable(3042);
            GLES20.glBlendFunc(770, 771);
            if (imageSlideEncode.initialized) {
                // Theme video: one frame every 40 ms over the whole length
                Thread.sleep(1000L);
                // Theme frames run from 0 up to but not including totalFrames in steps of 40. For
                // example, totalFrames 10000 gives 0, 40, ..., 9960, which is 250 frames.
                IntProgression frameProgression = RangesKt.step(RangesKt.until(0, imageSlideEncode.totalFrames), 40);
                int first = frameProgression.getFirst();
                int last = frameProgression.getLast();
                int step = frameProgression.getStep();
                // The guard skips an empty range, such as totalFrames of 0. Otherwise the loop
                // stops on timeMs == last, which the progression makes reachable.
                if (step > 0 && first <= last || step < 0 && last <= first) {
                    int timeMs = first;

                    while (true) {
                        // drainEncoder is called with false before every frame and with true only
                        // once, after all frames.
                        imageSlideEncode.drainEncoder(false);
                        // Draw order is the layer order: first the slide frame, then the theme
                        // video frame, then every sticker whose range holds timeMs, with both ends
                        // inclusive.
                        imageSlideEncode.progressTracker.drawFrame(mAudioMixer.getFrameAt(timeMs, false), true);
                        imageSlideEncode.progressTracker.advance();
                        if (imageSlideEncode.initialized) {
                            ThemeVideoRenderer pendingTask = imageSlideEncode.pendingTask;
                            if (pendingTask != null) {
                                pendingTask.renderFrame();
                            }
                        }

                        for (IndexedSegmentData segmentData : imageSlideEncode.callbacks) {
                            if (timeMs >= segmentData.startMs && timeMs <= segmentData.endMs) {
                                segmentData.segment.render();
                            }
                        }

                        ImageSlideEncode.EglInputSurface surface = imageSlideEncode.inputSurface;
                        if (surface == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mInputSurface");
                            throw null;
                        }
                        // Milliseconds times 1,000,000 gives nanoseconds, so the frame at 40 ms is
                        // stamped 40,000,000.
                        surface.setPresentationTime((long)timeMs * 1000L * 1000L);
                        surface = imageSlideEncode.inputSurface;
                        if (surface == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mInputSurface");
                            throw null;
                        }
                        surface.swapBuffers();
                        // Progress is timeMs * 0.9 / totalFrames, so timeMs 5000 with totalFrames
                        // 10000 reports 0.45.
                        onProgress.invoke((float)timeMs * 0.9F / (float)imageSlideEncode.totalFrames);
                        if (timeMs == last) {
                            break;
                        }

                        timeMs += step;
                    }
                }
            } else if (imageSlideEncode.callbacks.size() == 0) {
                // No stickers: one frame per slide, then the transition every 40 ms
                int slideDurationMs = mAudioMixer.slideDuration;
                int durationTransition = mAudioMixer.transitionDuration;
                // The slide count comes from imageSlides, not from the container's list. Each
                // slide gets one frame at its start, then transition frames every 40 ms. With
                // slideDuration 3000 and transitionDuration 1000, the times are 0, then 3000,
                // 3040, ..., 3960, and the next slide starts at 4000.
                int size = imageSlideEncode.imageSlides.size();
                int slideIndex = 0;
                // Despite its name, durationTransitionMs holds the start time of the current
                // slide.
                int durationTransitionMs = 0;

                while (slideIndex < size) {
                    imageSlideEncode.drainEncoder(false);
                    imageSlideEncode.progressTracker.drawFrame(mAudioMixer.getFrameAt(durationTransitionMs, false), true);
                    imageSlideEncode.progressTracker.advance();
                    ImageSlideEncode.EglInputSurface surface = imageSlideEncode.inputSurface;
                    if (surface == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mInputSurface");
                        throw null;
                    }
                    surface.setPresentationTime((long)durationTransitionMs * 1000L * 1000L);
                    surface = imageSlideEncode.inputSurface;
                    if (surface == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mInputSurface");
                        throw null;
                    }
                    surface.swapBuffers();
                    onProgress.invoke((float)durationTransitionMs * 0.9F / (float)imageSlideEncode.totalFrames);
                    int start = durationTransitionMs + slideDurationMs;
                    durationTransitionMs = start + durationTransition;
                    // A transitionDuration of 0 gives an empty range, so that slide gets only its
                    // single start frame.
                    IntProgression progression = RangesKt.step(RangesKt.until(start, durationTransitionMs), 40);
                    int first = progression.getFirst();
                    int last = progression.getLast();
                    int step = progression.getStep();
                    if (step > 0 && first <= last || step < 0 && last <= first) {
                        int timeMs = first;

                        while (true) {
                            imageSlideEncode.drainEncoder(false);
                            imageSlideEncode.progressTracker.drawFrame(mAudioMixer.getFrameAt(timeMs, false), true);
                            imageSlideEncode.progressTracker.advance();
                            ImageSlideEncode.EglInputSurface frameSurface = imageSlideEncode.inputSurface;
                            if (frameSurface == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mInputSurface");
                                throw null;
                            }
                            frameSurface.setPresentationTime((long)timeMs * 1000L * 1000L);
                            frameSurface = imageSlideEncode.inputSurface;
                            if (frameSurface == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mInputSurface");
                                throw null;
                            }
                            frameSurface.swapBuffers();
                            onProgress.invoke((float)timeMs * 0.9F / (float)imageSlideEncode.totalFrames);
                            if (timeMs == last) {
                                break;
                            }

                            timeMs += step;
                        }
                    }

                    slideIndex++;
                }
            } else {
                // Stickers: the slide body every 1000 ms, then the transition every 40 ms
                int slideDurationMs = mAudioMixer.slideDuration;
                int durationTransition = mAudioMixer.transitionDuration;
                // Body frames come every 1000 ms so that stickers which start or end inside a
                // slide still appear. For example, a 3000 ms slide starting at 0 is drawn at 0,
                // 1000 and 2000, then its transition is drawn every 40 ms as in the branch above.
                int size = imageSlideEncode.imageSlides.size();
                int durationTransitionMs = 0;

                for (int slideIndex = 0; slideIndex < size; slideIndex++) {
                    Intrinsics.checkNotNullParameter("current time ms = " + durationTransitionMs, "message");
                    int slideEndMs = durationTransitionMs + slideDurationMs;
                    IntProgression progression = RangesKt.step(RangesKt.until(durationTransitionMs, slideEndMs), 1000);
                    int first = progression.getFirst();
                    int last = progression.getLast();
                    int step = progression.getStep();
                    if (step > 0 && first <= last || step < 0 && last <= first) {
                        int timeMs = first;

                        while (true) {
                            imageSlideEncode.drainEncoder(false);
                            // Every body frame draws the slide at its start time, so the picture
                            // holds still while stickers are re-checked at timeMs.
                            LutTransitionFrame frame = mAudioMixer.getFrameAt(durationTransitionMs, false);
                            imageSlideEncode.progressTracker.drawFrame(frame, true);
                            imageSlideEncode.progressTracker.advance();
                            for (IndexedSegmentData element : imageSlideEncode.callbacks) {
                                if (timeMs >= element.startMs && timeMs <= element.endMs) {
                                    element.segment.render();
                                }
                            }

                            ImageSlideEncode.EglInputSurface surface = imageSlideEncode.inputSurface;
                            if (surface == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mInputSurface");
                                throw null;
                            }
                            surface.setPresentationTime((long)timeMs * 1000L * 1000L);
                            surface = imageSlideEncode.inputSurface;
                            if (surface == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mInputSurface");
                                throw null;
                            }
                            surface.swapBuffers();
                            onProgress.invoke((float)timeMs * 0.9F / (float)imageSlideEncode.totalFrames);
                            if (timeMs == last) {
                                break;
                            }

                            timeMs += step;
                        }
                    }

                    // The next slide starts when this transition ends: with slideEndMs 3000 and
                    // transitionDuration 1000, it starts at 4000.
                    durationTransitionMs = slideEndMs + durationTransition;
                    IntProgression transitionProgression = RangesKt.step(RangesKt.until(slideEndMs, durationTransitionMs), 40);
                    int transitionFirst = transitionProgression.getFirst();
                    int transitionLast = transitionProgression.getLast();
                    int transitionStep = transitionProgression.getStep();
                    if (transitionStep > 0 && transitionFirst <= transitionLast || transitionStep < 0 && transitionLast <= transitionFirst) {
                        int timeMs = transitionFirst;

                        while (true) {
                            imageSlideEncode.drainEncoder(false);
                            imageSlideEncode.progressTracker.drawFrame(mAudioMixer.getFrameAt(timeMs, false), true);
                            imageSlideEncode.progressTracker.advance();
                            for (IndexedSegmentData element : imageSlideEncode.callbacks) {
                                if (timeMs >= element.startMs && timeMs <= element.endMs) {
                                    element.segment.render();
                                }
                            }

                            ImageSlideEncode.EglInputSurface surface = imageSlideEncode.inputSurface;
                            if (surface == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mInputSurface");
                                throw null;
                            }
                            surface.setPresentationTime((long)timeMs * 1000L * 1000L);
                            surface = imageSlideEncode.inputSurface;
                            if (surface == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mInputSurface");
                                throw null;
                            }
                            surface.swapBuffers();
                            onProgress.invoke((float)timeMs * 0.9F / (float)imageSlideEncode.totalFrames);
                            if (timeMs == transitionLast) {
                                break;
                            }

                            timeMs += transitionStep;
                        }
                    }
                }
            }

            // After the last frame, the encoder is drained with true and released, and only then
            // is addMusic handed the finish and progress callbacks.
            imageSlideEncode.drainEncoder(true);
            imageSlideEncode.release();
            imageSlideEncode.addMusic(onFinished, onProgress);
        } catch (Exception e) {
            e.printStackTrace();
            onFinished.invoke(null);
        }
        // The empty string carries no result; the output arrives only through the callbacks.
        return "";
    }



}

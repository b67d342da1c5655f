/*
 * Renders a slideshow into numbered JPEG frame files as a background job and reports progress as
 * it goes. onHandleWork posts a progress notification and copies themes and slides from the static
 * state imported from SlideshowState, choosing the lists by pass. It then walks the slides in
 * pairs and blends each slide into the next with that slide's theme (mix, 3D or 2D mask). Every
 * frame goes through applyOverlays, which uses the shared frameIndex to pick the effects and text
 * to draw, and each written frame calls updateProgress to refresh the notification and
 * MainProgressCreate. When rendering ends, it cancels the notification, clears Glide's disk cache,
 * sets finished, and enqueues CreateVideoService if isExporting is set.
 */
package com.jalvomex.photowithmusic.v1.slideshowcreator.service;

import static app.callbacks.SlideshowState.*;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.JobIntentService;

import com.bumptech.glide.Glide;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.slideshowcreator.data.ObjectThemeForVideo;
import com.jalvomex.photowithmusic.v1.slideshowcreator.mask.FinalMaskBitmap2D;
import com.jalvomex.photowithmusic.v1.slideshowcreator.mask.FinalMaskBitmap3D;
import com.jalvomex.photowithmusic.v1.slideshowcreator.mask.FinalMaskBitmapMix;

import androidx.core.app.NotificationCompat;

import imaging.BitmapUtils;
import model.SlideItem;

import callbacks.ProgressListener;

import app.media.files.AppDirs;

import app.render.service.PreparingTextRunnable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImageCreatorService extends JobIntentService  {

    /**
     * Static, so other classes can read it without an instance; onHandleWork sets it false at the
     * start and true on both ways out.
     */
    public static boolean finished = false;
    public ArrayList<SlideItem> slides;
    public Bitmap backgroundBitmap;
    public NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;
    /**
     * Copied from isAdShown at the start of each job; it picks which shared lists supply themes
     * and slides, and whether frame paths go to selectedPaths or imagePaths.
     */
    public boolean isSecondPass = false;
    /**
     * Index-aligned with slides: themes.get(imageIndex) is read for every slide, so there must be
     * at least as many themes as slides.
     */
    public ArrayList<ObjectThemeForVideo> themes = new ArrayList<>();
    /**
     * Counts frames across all slides; it names the output files, is copied into frameCount, and
     * tells applyOverlays which effects, text items and thumbnails apply.
     */
    public int frameIndex = 0;


    /**
     * Uses job id 1; CreateVideoService is enqueued with id 2 further down.
     */
    public static void enqueue(Context context, Intent intent) {
        JobIntentService.enqueueWork(context, ImageCreatorService.class, 1, intent);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final void onHandleWork(Intent work) {

        // On M and later the builder is tied to "channel-01", and on O and later a silent
        // low-importance channel is created first. Both branches post id 1201, which
        // updateProgress reuses and the end of the job cancels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Context applicationContext = getApplicationContext();
            notificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
            String CHANNEL_ID = "channel-01";
            int importance;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                importance = NotificationManager.IMPORTANCE_LOW;
                String CHANNEL_NAME = "Channel Name";
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
                notificationChannel.setSound(null, null);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            notificationBuilder = new NotificationCompat.Builder(applicationContext, CHANNEL_ID);
            notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
            notificationBuilder.setContentTitle("Preparing Video");
            notificationBuilder.setSound(null);
            notificationBuilder.setContentText("Making in progress");
            notificationManager.notify(1201, notificationBuilder.build());
        } else {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            notificationBuilder = new NotificationCompat.Builder(this, (String) null);
            notificationBuilder.setContentTitle("Preparing Video");
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText("Making in progress");
            notificationBuilder.setStyle(bigTextStyle);
            notificationBuilder.setContentText("Making in progress");
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSound(RingtoneManager.getDefaultUri(2));
            notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
            notificationBuilder.setSound(null);
            notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
            notificationManager.notify(1201, notificationBuilder.build());
        }

        // Each job starts from empty frame lists and cleared flags, so paths left over from an
        // earlier run do not count toward the progress percent.
        isSecondPass = isAdShown;
        slides = new ArrayList<>();
        slides.clear();

        imagePaths.clear();
        selectedPaths.clear();

        finished = false;
        isFinishRequested = false;

        themes.clear();

        // The second pass reuses cachedThemes and tempItems. The first pass uses selectedThemes
        // with previewItems when musicTitle is empty, otherwise fillItems. musicTitle must
        // not be null.
        if (isSecondPass) {
            for (int i = 0; i < cachedThemes.size(); i++) {
                themes.add(cachedThemes.get(i));
            }
            for (int i = 0; i < tempItems.size(); i++) {
                slides.add(tempItems.get(i));
            }
        } else {
            for (int i = 0; i < selectedThemes.size(); i++)
                themes.add(selectedThemes.get(i));

            if (musicTitle.equalsIgnoreCase("")) {
                for (int i = 0; i < previewItems.size(); i++) {
                    slides.add(previewItems.get(i));
                }
            } else {
                for (int i = 0; i < fillItems.size(); i++) {
                    slides.add(fillItems.get(i));
                }
            }
        }

        // With no themes nothing is rendered: the else branch only clears the Glide cache, sets
        // finished and stops, and CreateVideoService is not enqueued.
        if (themes.size() > 0) {
            // Decodes the image at musicPath and rescales it to canvasHeight by canvasWidth when
            // its size differs. It saves it as PNG to AppDirs.frameImageFile and keeps it as
            // backgroundBitmap, which applyOverlays draws over every frame. If decoding returns
            // null, the resulting exception is caught and backgroundBitmap stays null, so
            // applyOverlays skips it.
            if (musicPath != null) {
                try {
                    backgroundBitmap = BitmapFactory.decodeFile(musicPath);
                    if (backgroundBitmap.getWidth() != canvasHeight || backgroundBitmap.getHeight() != canvasWidth) {
                        backgroundBitmap = BitmapUtils.scaleBitmap(backgroundBitmap, canvasHeight, canvasWidth);
                    }
                    FileOutputStream out = new FileOutputStream(AppDirs.frameImageFile);
                    backgroundBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                    System.gc();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            Bitmap image1 = null;
            Bitmap image2 = null;
            frameIndex = 0;


            // The text-repeat step below uses this truncated value as the number of entries
            // textList must reach.
            progressValue = (int) computeTotalDuration();


            // Repeat the list until it covers every frame
            if (textList.size() > 0) {
                // Appends whole copies of the first oldSize entries (the same object references)
                // until the size reaches progressValue. Example: 3 entries and progressValue 10
                // give forCount 3; the size grows 3 → 6 → 9 → 12, and the fourth pass adds nothing
                // because 12 is not below 10.
                int oldSize = textList.size();
                int forCount = progressValue / textList.size();
                for (int i = 0; i <= forCount; i++) {
                    if (textList.size() < progressValue) {
                        for (int j = 0; j < oldSize; j++) {
                            textList.add(textList.get(j));
                        }
                    }

                }

            }


            // Every slide but the last writes duration + transitionDuration frames; the last
            // writes only duration. Example: three slides of 20 frames with a transition of 10
            // give 30 + 30 + 20 = 80 frames.
            for (int imageIndex = 0; imageIndex < slides.size(); imageIndex++) {
                // Every slide except the last blends into slides[imageIndex + 1]; the last one
                // takes the else branch.
                if (imageIndex < slides.size() - 1) {
                    if (isFinishRequested)
                        break;

                    int newIn = slides.get(imageIndex).duration;

                    // The first slide is loaded and fitted to the canvas. Later slides reuse the
                    // previous image2 while it is not recycled and reload from the path only
                    // otherwise.
                    if (imageIndex == 0) {
                        image1 = BitmapUtils.loadBitmap(slides.get(imageIndex).path);
                        image1 = BitmapUtils.fitBitmap(image1, BitmapUtils.scaleBitmap(image1, canvasHeight, canvasWidth), canvasHeight, canvasWidth);
                        System.gc();
                    } else {


                        if (image2 != null && !image2.isRecycled()) {
                            image1 = image2;
                        } else {
                            image1 = BitmapUtils.loadBitmap(slides.get(imageIndex).path);
                            image1 = BitmapUtils.fitBitmap(image1, BitmapUtils.scaleBitmap(image1, canvasHeight, canvasWidth), canvasHeight, canvasWidth);
                        }
                    }
                    // The next slide is always loaded fresh, because it is the target of this
                    // slide's transition.
                    image2 = BitmapUtils.loadBitmap(slides.get(imageIndex + 1).path);
                    image2 = BitmapUtils.fitBitmap(image2, BitmapUtils.scaleBitmap(image2, canvasHeight, canvasWidth), canvasHeight, canvasWidth);
                    System.gc();

                    switch (themes.get(imageIndex).type) {
                        case THEME_MIX:
                            // Mix frames go to a folder named "THEME_MIX" plus the slide index
                            // under AppDirs.rootDir, created if missing; the 3D and 2D cases use
                            // AppDirs.createImageDir instead.
                            String FOLDER_NAME = "THEME_MIX" + imageIndex;
                            File imgFile = new File(AppDirs.rootDir, FOLDER_NAME);
                            if (!imgFile.exists())
                                imgFile.mkdirs();

                            // Only the first effect in the theme's list is used.
                            int tmpIndex2 = 0;
                            FinalMaskBitmapMix.EFFECT finalMaskMix =
                                    themes.get(imageIndex).themeMix.getTheme().get(tmpIndex2);
                            // The effect gets both bitmaps before any getMask call in the loop
                            // below.
                            finalMaskMix.initBitmaps(image1, image2);


                            // Held frames show image1 unchanged until the transition starts
                            // replacing frameBitmap.
                            Bitmap frameBitmap = image1;


                            // Generate frames for the current frame
                            for (int i = 0; i < newIn + transitionDuration; i++) {
                                if (isFinishRequested)
                                    break;

                                // Frame i == newIn still shows the held image. Transition steps
                                // passed to getMask run from 1 to transitionDuration - 1. Example:
                                // duration 20 and transition 10 give frames 0–20 held and 21–29
                                // as steps 1–9.
                                if (i > newIn) {
                                    if (isFinishRequested)
                                        break;

                                    frameBitmap = finalMaskMix.getMask(image1, image2, i - newIn, canvasHeight, canvasWidth);
                                }

                                // applyOverlays draws on a copy, so frameBitmap and image1 stay
                                // unmodified for later frames.
                                Bitmap outBitmap = applyOverlays(frameBitmap);


                                // The index is zero-padded to at least two digits, so frame 7
                                // becomes img07.JPEG and frame 123 becomes img123.JPEG.
                                String strFile = String.format("img%02d.JPEG", frameIndex);
                                File outFile = new File(imgFile, strFile);
                                try {
                                    if (outFile.exists()) {
                                        outFile.mkdirs();

                                    }
                                    OutputStream os = new FileOutputStream(outFile);

                                    outBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                                    os.close();
                                    // videoPath and frameCount always hold the most recently
                                    // written frame.
                                    videoPath = outFile.getAbsolutePath();
                                    frameCount = frameIndex;
                                    // This runs before the frame's path is added below, so the
                                    // percent counts only the frames written before this one.
                                    updateProgress();

                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // After a cancel request both path lists are emptied. frameIndex
                                // still advances when a write fails, which keeps file names and
                                // overlay timing aligned with the frame position.
                                if (!isFinishRequested) {
                                    if (isSecondPass) {
                                        selectedPaths.add(outFile.getAbsolutePath());
                                    } else {
                                        imagePaths.add(outFile.getAbsolutePath());

                                    }
                                } else {
                                    selectedPaths.clear();
                                    imagePaths.clear();
                                }
                                frameIndex++;
                            }
                            break;

                        case THEME_3D:

                            // The 3D case mirrors the mix case but takes its folder from
                            // AppDirs.createImageDir.
                            imgFile = AppDirs.createImageDir(ObjectThemeForVideo.TypeTheme.THEME_3D.toString(), imageIndex);

                            int tmpIndex3 = 0;
                            FinalMaskBitmap3D.EFFECT finalMask3D =
                                    themes.get(imageIndex).theme3D.getTheme().get(tmpIndex3);
                            finalMask3D.initBitmaps(image1, image2);


                            frameBitmap = image1;

                            // Generate frames for the current frame
                            for (int i = 0; i < newIn + transitionDuration; i++) {
                                if (isFinishRequested)
                                    break;

                                if (i > newIn) {
                                    if (isFinishRequested)
                                        break;

                                    // Unlike the mix effect, the 3D getMask takes no canvas size.
                                    frameBitmap = finalMask3D.getMask(image1, image2, i - newIn);
                                }


                                Bitmap outBitmap = applyOverlays(frameBitmap);


                                String strFile = String.format("img%02d.JPEG", frameIndex);
                                File outFile = new File(imgFile, strFile);
                                try {
                                    if (outFile.exists()) {
                                        outFile.mkdirs();

                                    }
                                    OutputStream os = new FileOutputStream(outFile);

                                    outBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                                    os.close();
                                    videoPath = outFile.getAbsolutePath();
                                    frameCount = frameIndex;
                                    updateProgress();
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (!isFinishRequested) {
                                    if (isSecondPass) {
                                        selectedPaths.add(outFile.getAbsolutePath());
                                    } else {
                                        imagePaths.add(outFile.getAbsolutePath());
                                    }
                                } else {
                                    selectedPaths.clear();
                                    imagePaths.clear();
                                }
                                frameIndex++;
                            }
                            break;


                        case THEME_2D:

                            imgFile = AppDirs.createImageDir(ObjectThemeForVideo.TypeTheme.THEME_2D.toString(), imageIndex);

                            // A new transitionDuration-square grid is stored in
                            // FinalMaskBitmap2D's static maskGrid and zeroed for each 2D slide,
                            // before the effect builds its masks.
                            FinalMaskBitmap2D.maskGrid = new int[(int) transitionDuration][(int) transitionDuration];

                            for (int i = 0; i < FinalMaskBitmap2D.maskGrid.length; i++) {
                                for (int j = 0; j < FinalMaskBitmap2D.maskGrid[i].length; j++) {
                                    FinalMaskBitmap2D.maskGrid[i][j] = 0;
                                }
                            }

                            int tmpIndex1 = 0;

                            FinalMaskBitmap2D.EFFECT2D finalMask2D =
                                    themes.get(imageIndex).theme2D.getTheme().get(tmpIndex1);


                            frameBitmap = image1;

                            for (int i = 0; i < newIn + transitionDuration; i++) {
                                if (isFinishRequested)
                                    break;

                                if (i > newIn) {
                                    if (isFinishRequested)
                                        break;

                                    // Draws image1, then the mask with DST_OUT, which clears
                                    // image1 wherever the mask is opaque. The result is drawn over
                                    // image2, so image2 shows through the cleared parts. Both new
                                    // bitmaps are canvasHeight wide and canvasWidth high, the same
                                    // order used for every canvas-sized bitmap here.
                                    Bitmap frameAnimit = Bitmap.createBitmap(canvasHeight, canvasWidth, Bitmap.Config.ARGB_8888);
                                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                                    Canvas animatCanvas = new Canvas(frameAnimit);
                                    animatCanvas.drawBitmap(image1, 0f, 0f, null);

                                    Bitmap maskt = finalMask2D.getMask(canvasHeight, canvasWidth, i - newIn);
                                    animatCanvas.drawBitmap(maskt, 0f, 0f, paint);


                                    frameBitmap = Bitmap.createBitmap(canvasHeight, canvasWidth, Bitmap.Config.ARGB_8888);
                                    Canvas combineCanvas = new Canvas(frameBitmap);
                                    combineCanvas.drawBitmap(image2, 0f, 0f, null);
                                    paint = new Paint();
                                    combineCanvas.drawBitmap(frameAnimit, 0f, 0f, paint);

                                }

                                Bitmap outBitmap = applyOverlays(frameBitmap);


                                String strFile = String.format("img%02d.JPEG", frameIndex);
                                File outFile = new File(imgFile, strFile);
                                try {
                                    if (outFile.exists()) {
                                        // Any existing frame file is deleted before it is
                                        // rewritten.
                                        outFile.delete();

                                    }
                                    OutputStream os = new FileOutputStream(outFile);
                                    outBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                                    os.close();

                                    String outPath = outFile.getAbsolutePath();
                                    videoPath = outPath;
                                    frameCount = frameIndex;
                                    updateProgress();

                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (!isFinishRequested) {
                                    if (isSecondPass) {
                                        selectedPaths.add(outFile.getAbsolutePath());
                                    } else {
                                        imagePaths.add(outFile.getAbsolutePath());

                                    }
                                } else {
                                    selectedPaths.clear();
                                    imagePaths.clear();
                                }
                                frameIndex++;
                            }
                            break;
                    }

                    // Hands the next slide to the following iteration, whose reuse check picks it
                    // up as image1.
                    image1 = image2;

                } else {
                    // Last slide: hold it without a transition
                    int newIn = slides.get(imageIndex).duration;

                    // For the last slide the theme only selects the output folder; no effect is
                    // applied.
                    ObjectThemeForVideo.TypeTheme typeTheme = themes.get(imageIndex).type;
                    File imageDir = null;

                    switch (typeTheme) {
                        case THEME_2D:
                            imageDir = AppDirs.createImageDir(ObjectThemeForVideo.TypeTheme.THEME_2D.toString(), imageIndex);
                            break;
                        case THEME_3D:
                            imageDir = AppDirs.createImageDir(ObjectThemeForVideo.TypeTheme.THEME_3D.toString(), imageIndex);
                            break;
                        case THEME_MIX:
                            imageDir = AppDirs.createImageDir(ObjectThemeForVideo.TypeTheme.THEME_MIX.toString(), imageIndex);
                            break;
                        default:
                            break;
                    }

                    // image1 is null only when there is a single slide; otherwise it already holds
                    // this slide from the previous iteration's image2.
                    if (image1 == null || image1.isRecycled()) {
                        image1 = BitmapUtils.loadBitmap(slides.get(imageIndex).path);
                        image1 = BitmapUtils.fitBitmap(image1, BitmapUtils.scaleBitmap(image1, canvasHeight, canvasWidth), canvasHeight, canvasWidth);
                    }

                    System.gc();

                    // Generate frames for each image
                    for (int i = 0; i < newIn; i++) {
                        if (isFinishRequested)
                            break;

                        // Every held frame of the last slide is image1 plus the overlays chosen
                        // for the current frameIndex.
                        Bitmap frameBitmap1 = applyOverlays(image1);

                        String strFile = String.format("img%02d.JPEG", frameIndex);
                        File outFile = new File(imageDir, strFile);
                        try {
                            if (outFile.exists()) {
                                outFile.mkdirs();

                            }
                            OutputStream os = new FileOutputStream(outFile);

                            frameBitmap1.compress(Bitmap.CompressFormat.JPEG, 100, os);
                            os.close();
                            videoPath = outFile.getAbsolutePath();
                            frameCount = frameIndex;
                            updateProgress();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (!isFinishRequested) {
                            if (isSecondPass) {
                                selectedPaths.add(outFile.getAbsolutePath());
                            } else {
                                imagePaths.add(outFile.getAbsolutePath());
                            }
                        } else {
                            selectedPaths.clear();
                            imagePaths.clear();
                        }
                        frameIndex++;
                    }
                }
            }


            // Completion: the progress notification 1201 is cancelled once all frames are written
            // or the loop is left after a cancel request.
            NotificationManager nMgr = (NotificationManager) getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            nMgr.cancel(1201);

            Glide.get(this).clearDiskCache();

            finished = true;


            // MainProgressCreate sets isExporting before enqueuing this job. Clearing it here
            // means CreateVideoService is started once per export.
            if (isExporting) {
                isExporting = false;
                Intent intent = new Intent(this, CreateVideoService.class);
                JobIntentService.enqueueWork(getApplication(), CreateVideoService.class, 2, intent);
            }

            stopSelf();


        } else {

            Glide.get(this).clearDiskCache();
            finished = true;

            stopSelf();
        }




    }





    /**
     * Returns a mutable copy of frameBitmap with layers drawn in this order: active effects, timed
     * text, backgroundBitmap, and the textList thumbnail for frameIndex. Later layers cover
     * earlier ones. The input bitmap is not changed.
     */
    public final Bitmap applyOverlays(Bitmap frameBitmap) {

        Bitmap mutableBitmap = frameBitmap.copy(frameBitmap.getConfig(), true);
        Canvas canvas = new Canvas(mutableBitmap);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas.drawBitmap(mutableBitmap, 0f, 0f, paint);

        // An effect is drawn while frameIndex lies in its inclusive range; offset 10 and limit 20
        // cover 11 frames.
        for (int m = 0; m < effectList.size(); m++) {
            if (isFinishRequested)
                break;

            if (effectList.get(m).offset <= frameIndex && frameIndex <= effectList.get(m).limit) {
                if (effectList.get(m).bitmap != null) {
                    canvas.drawBitmap(effectList.get(m).bitmap, new Matrix(), null);
                }
            }
        }
        try {
            // frameDif1 is the number of frames since the item's startFrame; it indexes the
            // per-frame lists of sizes, colors, shadow colors and positions. An empty list falls
            // back to the fixed value. Example: startFrame 30 at frameIndex 35 reads index 5. A
            // per-frame list shorter than the item's span throws, and the catch then skips the
            // remaining items for this frame. The paint is shared, so a typeface set by one item
            // carries over to later items without fontPath.
            for (int j = 0; j < seekItems.size() && !isFinishRequested; j++) {
                if (seekItems.get(j).startFrame <= frameIndex && frameIndex <= seekItems.get(j).endFrame) {
                    if (isFinishRequested)
                        break;

                    int frameDif1 = frameIndex - seekItems.get(j).startFrame;

                    if (seekItems.get(j).fontPath != null) {
                        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), seekItems.get(j).fontPath);
                        paint.setTypeface(typeface);
                    }

                    if (seekItems.get(j).textSizes.size() > 0)
                        paint.setTextSize(seekItems.get(j).textSizes.get(frameDif1));
                    else
                        paint.setTextSize(seekItems.get(j).textSize);


                    if (seekItems.get(j).colors.size() > 0)
                        paint.setColor(seekItems.get(j).colors.get(frameDif1));
                    else
                        paint.setColor(seekItems.get(j).color);


                    if (seekItems.get(j).shadowColors.size() > 0)
                        paint.setShadowLayer(seekItems.get(j).shadowRadius, seekItems.get(j).shadowDx, seekItems.get(j).shadowDy, seekItems.get(j).shadowColors.get(frameDif1));
                    else
                        paint.setShadowLayer(seekItems.get(j).shadowRadius, seekItems.get(j).shadowDx, seekItems.get(j).shadowDy, seekItems.get(j).shadowColor);

                    if (seekItems.get(j).positions.size() > 0) {
                        canvas.drawText(seekItems.get(j).text, seekItems.get(j).positions.get(frameDif1).x, seekItems.get(j).positions.get(frameDif1).y, paint);
                    } else {
                        canvas.drawText(seekItems.get(j).text, seekItems.get(j).x, seekItems.get(j).y, paint);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Drawn after the text, so it covers any text beneath its opaque pixels.
        if (backgroundBitmap != null) {
            canvas.drawBitmap(backgroundBitmap, new Matrix(), null);
        }
        // Thumbnails are looked up by frame index; frames past the end of textList get none.
        if (textList.size() > 0) {
            if (textList.size() > frameIndex) {
                if (textList.get(frameIndex).thumbnail != null) {
                    canvas.drawBitmap(textList.get(frameIndex).thumbnail, new Matrix(), null);
                }
            }
        }

        return mutableBitmap;
    }

    /**
     * The percent is written paths times 100 divided by computeTotalDuration(); 40 paths of 80
     * give 50. The notification shows it truncated to an integer. The activity gets the float on
     * its UI thread, only when secondaryCallback is set and MainProgressCreate.progressBar exists.
     * secondaryCallback must be a MainProgressCreate, or the cast throws.
     */
    public final void updateProgress() {
        float percent;
        if (isSecondPass) {
            percent = selectedPaths.size() * 100.0F / computeTotalDuration();

        } else {
            percent = imagePaths.size() * 100.0F / computeTotalDuration();
        }
        int progress = (int) percent;

        notificationBuilder.setProgress(100, progress, false);
        notificationManager.notify(1201, notificationBuilder.build());

        ProgressListener callback = secondaryCallback;
        if (callback != null) {
            MainProgressCreate act = (MainProgressCreate) callback;
            if (MainProgressCreate.progressBar != null) {
                act.runOnUiThread(new PreparingTextRunnable(act, percent));
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Sets the shared isSoundOn flag back to true when the service is destroyed.
        isSoundOn = true;
    }
}

/*
 * Renders slideshow frames in the background. onHandleWork takes an image list and a parallel
 * theme list from MyApplication and decodes each image about once. For every pair of neighbouring
 * images it writes still frames and then a masked transition into the next image, each saved as a
 * numbered JPEG. Each frame passes through composeFrame, which layers timed transition bitmaps,
 * animated text, an optional overlay and a per-frame effect bitmap, all chosen by the shared
 * frameIndex counter. The static MyApplication.isEnabled flag stops the work at every loop level
 * and empties the collected path lists. At the end the notification is removed, finished is set
 * and, in trial mode, CreateVideoService is queued.
 */
package com.jalvomex.photowithmusic.slideshowcreator.service;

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
import androidx.core.app.NotificationCompat;

import com.slideshow.app.creator.image.BitmapHelper;
import com.slideshow.app.creator.image.ImageData;
import com.slideshow.app.creator.progress.ProgressUpdater;
import com.slideshow.app.util.FileUtils;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.slideshowcreator.MyApplication;
import com.jalvomex.photowithmusic.slideshowcreator.data.ObjectThemeForVideo;
import com.jalvomex.photowithmusic.slideshowcreator.mask.FinalMaskBitmap2D;
import com.jalvomex.photowithmusic.slideshowcreator.mask.FinalMaskBitmap3D;
import com.jalvomex.photowithmusic.slideshowcreator.mask.FinalMaskBitmapMix;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * JobIntentService subclass; work is queued through start with job id 1 and runs on the background
 * thread that JobIntentService supplies.
 */
public class ImageCreatorService extends JobIntentService {
    /**
     * Set to false when a run starts and to true when it ends, whether every frame was written,
     * the run was cancelled or there were no themes; being static, it can be read without a
     * service instance.
     */
    public static boolean finished = false;
    public NotificationManager notificationManager;
    /**
     * Images to render, index-aligned with themes: themes.get(i) supplies the transition that
     * leads out of items.get(i), so themes needs an entry for every image index.
     */
    public ArrayList<ImageData> items;
    public MyApplication app;
    public NotificationCompat.Builder notificationBuilder;
    /**
     * Drawn over every frame by composeFrame when not null; filled from MyApplication.savePath at
     * the start of a run.
     */
    public Bitmap overlayBitmap;
    /**
     * Copied from MyApplication.isRunning for each run. It chooses the source lists
     * (themeListBackup and imageItems instead of themeList and the image lists) and the list that
     * collects frame paths (musicPaths instead of selectedPaths), and updateProgress counts that
     * same list.
     */
    public boolean useAltQueue = false;

    public ArrayList<ObjectThemeForVideo> themes = new ArrayList<>();
    /**
     * Running number of the frame being written across all segments. It names each JPEG and
     * selects the transitions, text items and effect bitmap that composeFrame draws, so it is
     * advanced only after a frame has been handled.
     */
    public int frameIndex = 0;

    /**
     * Runs the whole render synchronously on the job thread and ends with stopSelf.
     */
    @Override
    public void onHandleWork(Intent intent) {
        app = MyApplication.instance;
        Context context = getApplicationContext();
        // From API 23 a progress notification with id 1201 is posted here, and on Android 8 and
        // later it first needs the silent low-importance channel "channel-01". Older versions use
        // showNotification, which posts under the same id, so updateProgress and the final cancel
        // always address one notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel notificationChannel = new NotificationChannel("channel-01", "Channel Name", importance);
                notificationChannel.setSound(null, null);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            notificationBuilder = new NotificationCompat.Builder(context, "channel-01");
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setContentTitle("Preparing Video");
            notificationBuilder.setSound(null);
            notificationBuilder.setContentText("Making in progress");
            notificationManager.notify(1201, notificationBuilder.build());
        } else {
            showNotification("Preparing Video", "Making in progress");
        }
        useAltQueue = MyApplication.isRunning;
        long startTime = System.currentTimeMillis();
        items = new ArrayList<>();
        items.clear();
        // Both path lists and the cancel flag are reset before rendering, so paths from an earlier
        // run are not mixed in and a cancel set during that run does not stop this one at once.
        app.selectedPaths.clear();
        app.musicPaths.clear();
        finished = false;
        MyApplication.isEnabled = false;
        themes.clear();

        // Themes and images are copied entry by entry into local lists, so later changes to the
        // MyApplication lists do not alter this run's order or length.
        if (useAltQueue) {
            for (int i = 0; i < this.app.themeListBackup.size(); i++) {
                themes.add(this.app.themeListBackup.get(i));
            }
            for (int i_item = 0; i_item < this.app.imageItems.size(); i_item++) {
                this.items.add(this.app.imageItems.get(i_item));
            }
        } else {
            for (int i = 0; i < this.app.themeList.size(); i++) {
                themes.add(this.app.themeList.get(i));
            }
            // With an empty current theme the user's selectedImages are rendered; otherwise
            // allImages is used.
            if (MyApplication.currentTheme.equalsIgnoreCase("")) {
                for (int i = 0; i < this.app.selectedImages.size(); i ++) {
                    items.add(this.app.selectedImages.get(i));
                }
            } else {
                for (int i = 0; i < MyApplication.allImages.size(); i ++) {
                    items.add(MyApplication.allImages.get(i));
                }
            }
        }

        Bitmap preSegBitmap = null;
        Bitmap curSegBitmap;
        Bitmap nextSegBitmap;

        // Without themes nothing is rendered and the run only marks itself finished.
        if (themes.size() > 0) {

            if (MyApplication.savePath != null) {
                try {
                    // The overlay is fitted to defaultWidth × defaultHeight only when its size
                    // differs, so it can be drawn at (0, 0) over full-size frames.
                    overlayBitmap = BitmapFactory.decodeFile(MyApplication.savePath);
                    if (overlayBitmap.getWidth() != MyApplication.defaultWidth || overlayBitmap.getHeight() != MyApplication.defaultHeight)
                        overlayBitmap = BitmapHelper.scaleBitmap(overlayBitmap, MyApplication.defaultWidth, MyApplication.defaultHeight);
                    // The fitted overlay is also saved as a full-quality PNG to
                    // FileUtils.overlayFile. Any exception in this block, including one from a
                    // failed decode, is printed and the run continues.
                    FileOutputStream out = new FileOutputStream(FileUtils.overlayFile);
                    overlayBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();

                    System.gc();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            frameIndex = 0;
            int totalFrame = items.size();
            // The application's frameHeight receives the total duration, and updateProgress
            // divides by the same getTotalDuration value.
            int totalDuration = (int) app.getTotalDuration();
            app.frameHeight = totalDuration;
            // The effect list is lengthened by appending its original entries again until it is at
            // least as long as the total duration, so composeFrame can pick an entry per frame.
            // Example: 10 entries and a duration of 35 give loopCount 3; passes i = 0 to 3 grow
            // the list to 20, 30 and then 40, and it stops once the size is no longer below 35.
            if (app.effectObjects.size() > 0) {
                int avaSize = app.effectObjects.size();
                int loopCount = totalDuration / app.effectObjects.size();
                for (int i = 0; i <= loopCount; i ++) {
                    if (app.effectObjects.size() < totalDuration)
                        for (int j = 0; j < avaSize; j ++) {
                            app.effectObjects.add(app.effectObjects.get(j));
                        }
                }
                int test = app.effectObjects.size();
            }
            for (int i_items = 0; i_items < items.size(); i_items ++) {
                // Every image but the last gets a transition into the next one; the last image is
                // handled in the else branch with still frames only.
                if (i_items < items.size() - 1) {
                    // A cancel between segments stops the loop before another image is decoded.
                    if (MyApplication.isEnabled)
                        break;
                    int dur = items.get(i_items).duration;
                    if (i_items == 0) {
                        // Only the first segment decodes its own image. Later segments reuse the
                        // previous segment's next bitmap, assigned at the end of this branch, and
                        // decode again only when it is missing or recycled.
                        preSegBitmap = BitmapHelper.decodeBitmap(items.get(i_items).imagePath);
                        preSegBitmap = BitmapHelper.combineBitmaps(preSegBitmap, BitmapHelper.scaleBitmap(preSegBitmap, MyApplication.defaultWidth, MyApplication.defaultHeight), MyApplication.defaultWidth, MyApplication.defaultHeight);
                        System.gc();
                    } else {
                        if (preSegBitmap == null || preSegBitmap.isRecycled()) {
                            preSegBitmap = BitmapHelper.decodeBitmap(items.get(i_items).imagePath);
                            preSegBitmap = BitmapHelper.combineBitmaps(preSegBitmap, BitmapHelper.scaleBitmap(preSegBitmap, MyApplication.defaultWidth, MyApplication.defaultHeight), MyApplication.defaultWidth, MyApplication.defaultHeight);
                        }
                    }
                    // The following image is decoded and passed, together with a copy scaled to
                    // the default size, to BitmapHelper.combineBitmaps, the same treatment the
                    // first image gets.
                    curSegBitmap = BitmapHelper.decodeBitmap(items.get(i_items + 1).imagePath);
                    nextSegBitmap = BitmapHelper.combineBitmaps(curSegBitmap, BitmapHelper.scaleBitmap(curSegBitmap, MyApplication.defaultWidth, MyApplication.defaultHeight), MyApplication.defaultWidth, MyApplication.defaultHeight);
                    System.gc();

                    // The theme at the current index chooses the effect family by enum ordinal.
                    // Any other ordinal writes no frames for this segment but still moves
                    // preSegBitmap on.
                    Enum themeType = themes.get(i_items).type;
                    themeType.toString();
                    File destDir = null;
                    File imgFile = null;
                    int i;
                    // 0: 2D theme, 1: 3D theme, 2: mixed theme
                    switch (themeType.ordinal()) {
                        case 0:
                            destDir = FileUtils.getImageDirectory("THEME_2D", i_items);
                            // The shared scales are set up before the effect's getMask is called
                            // for this segment.
                            FinalMaskBitmap2D.initScales();
                            // Only the first effect in the theme's list is used.
                            FinalMaskBitmap2D.EFFECT2D effect2D = themes.get(i_items).theme2D.getTheme().get(0);
                            // Until the transition starts, each frame shows the previous image
                            // unchanged.
                            Bitmap remainBitmap = preSegBitmap;
                            // still frames followed by 40 transition frames
                            for (i = 0; i < dur + 40.0F; i ++) {
                                if (MyApplication.isEnabled)
                                    break;
                                if (i > dur) {
                                    if (MyApplication.isEnabled)
                                        break;
                                    // The mask bitmap starts as the previous image; drawing the
                                    // effect mask with DST_OUT removes that image's pixels
                                    // wherever the mask is opaque.
                                    Bitmap maskBitmap = Bitmap.createBitmap(MyApplication.defaultWidth, MyApplication.defaultHeight, Bitmap.Config.ARGB_8888);
                                    Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                                    maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                                    Canvas maskCanvas =  new Canvas(maskBitmap);
                                    maskCanvas.drawBitmap(preSegBitmap, 0, 0, null);
                                    maskCanvas.drawBitmap(effect2D.getMask(MyApplication.defaultWidth, MyApplication.defaultHeight, i - dur), 0, 0, maskPaint);
                                    // A fresh bitmap gets the next image first and the cut-out
                                    // previous image on top, so the next image shows only where
                                    // the mask removed pixels.
                                    remainBitmap = Bitmap.createBitmap(MyApplication.defaultWidth, MyApplication.defaultHeight, Bitmap.Config.ARGB_8888);
                                    Canvas bitmapCanvas = new Canvas(remainBitmap);
                                    bitmapCanvas.drawBitmap(nextSegBitmap, 0, 0, null);
                                    bitmapCanvas.drawBitmap(maskBitmap, 0, 0, new Paint());
                                }
                                // composeFrame works on a copy, so remainBitmap stays unchanged
                                // when no new transition frame is built.
                                Bitmap frameBitmap = composeFrame(remainBitmap);
                                // %02d pads to at least two digits: frame 7 becomes img07.JPEG and
                                // frame 123 becomes img123.JPEG.
                                imgFile = new File(destDir, String.format("img%02d.JPEG", frameIndex));
                                try {
                                    // An existing file with this name is deleted first, so output
                                    // from an earlier run is replaced.
                                    if (imgFile.exists()) {
                                        imgFile.delete();
                                    }
                                    FileOutputStream stream = new FileOutputStream(imgFile);
                                    frameBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                    stream.close();
                                    imgFile.getAbsolutePath();
                                    // The application's outputPath and frameWidth are set to the
                                    // last written frame before progress is reported.
                                    app.outputPath = imgFile.getAbsolutePath();
                                    app.frameWidth = frameIndex;
                                    // updateProgress runs before this frame's path is added below,
                                    // so the percentage counts only the frames written before it.
                                    updateProgress();
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // A path is collected only while not cancelled; once cancelled,
                                // both lists are emptied so a cancelled run leaves no collected
                                // paths.
                                if (!MyApplication.isEnabled) {
                                    if (useAltQueue) {
                                        app.musicPaths.add(imgFile.getAbsolutePath());
                                    } else {
                                        app.selectedPaths.add(imgFile.getAbsolutePath());
                                    }
                                } else {
                                    app.musicPaths.clear();
                                    app.selectedPaths.clear();
                                }
                                // Advanced even when writing threw, so a failed frame leaves a gap
                                // in the numbering.
                                frameIndex++;
                            }
                            break;
                        case 1:
                            destDir =  FileUtils.getImageDirectory("THEME_3D", i_items);
                            FinalMaskBitmap3D.EFFECT effect3D = themes.get(i_items).theme3D.getTheme().get(0);
                            // The 3D effect receives both bitmaps once per segment, before getMask
                            // is asked for each transition frame.
                            effect3D.initBitmaps(preSegBitmap, nextSegBitmap);
                            Bitmap remainBitmap3D = preSegBitmap;
                            for (i = 0; i < dur + 40.0F; i ++) {
                                if (MyApplication.isEnabled)
                                    break;
                                if (i > dur) {
                                    if (MyApplication.isEnabled)
                                        break;
                                    // The result of getMask at progress i - dur is used directly
                                    // as the base bitmap that composeFrame decorates.
                                    remainBitmap3D = effect3D.getMask(preSegBitmap, nextSegBitmap, i - dur);
                                }
                                Bitmap frameBitmap = composeFrame(remainBitmap3D);
                                imgFile = new File(destDir, String.format("img%02d.JPEG", frameIndex));
                                try {
                                    if (imgFile.exists()) {
                                        imgFile.mkdirs();
                                    }
                                    FileOutputStream stream = new FileOutputStream(imgFile);
                                    frameBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                    stream.close();
                                    imgFile.getAbsolutePath();
                                    app.outputPath = imgFile.getAbsolutePath();
                                    app.frameWidth = frameIndex;
                                    updateProgress();
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (!MyApplication.isEnabled) {
                                    if (useAltQueue) {
                                        app.musicPaths.add(imgFile.getAbsolutePath());
                                    } else {
                                        app.selectedPaths.add(imgFile.getAbsolutePath());
                                    }
                                } else {
                                    app.musicPaths.clear();
                                    app.selectedPaths.clear();
                                }
                                frameIndex ++;
                            }
                            break;
                        case 2:
                            destDir = FileUtils.getImageDirectory("THEME_MIX", i_items);
                            FinalMaskBitmapMix.EFFECT effectMix = themes.get(i_items).themeMix.getTheme().get(0);
                            // The mixed effect follows the same sequence as the 3D one:
                            // initBitmaps once, then getMask for each transition frame.
                            effectMix.initBitmaps(preSegBitmap, nextSegBitmap);
                            Bitmap remainBitmapMix = preSegBitmap;
                            for (i = 0; i < dur + 40.0F; i ++) {
                                if (MyApplication.isEnabled)
                                    break;
                                if (i > dur) {
                                    if (MyApplication.isEnabled)
                                        break;
                                    remainBitmapMix = effectMix.getMask(preSegBitmap, nextSegBitmap, i - dur);
                                }
                                Bitmap frameBitmap = composeFrame(remainBitmapMix);
                                imgFile = new File(destDir, String.format("img%02d.JPEG", frameIndex));
                                try {
                                    if (imgFile.exists()) {
                                        imgFile.mkdirs();
                                    }
                                    FileOutputStream stream = new FileOutputStream(imgFile);
                                    frameBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                    stream.close();
                                    imgFile.getAbsolutePath();
                                    app.outputPath = imgFile.getAbsolutePath();
                                    app.frameWidth = frameIndex;
                                    updateProgress();
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (!MyApplication.isEnabled) {
                                    if (useAltQueue) {
                                        app.musicPaths.add(imgFile.getAbsolutePath());
                                    } else {
                                        app.selectedPaths.add(imgFile.getAbsolutePath());
                                    }
                                } else {
                                    app.musicPaths.clear();
                                    app.selectedPaths.clear();
                                }
                                frameIndex ++;
                            }
                            break;
                    }
                    // The next image becomes the previous one for the following segment, so in the
                    // usual case each image is decoded once.
                    preSegBitmap = nextSegBitmap;
                } else {
                    // The last image processing
                    int dur = items.get(i_items).duration;
                    Bitmap frameBitmap;
                    // The output directory still comes from the last image's theme type, although
                    // no transition is drawn.
                    Enum themeType = themes.get(i_items).type;
                    themeType.toString();
                    File destDir = null;
                    File imgFile = null;
                    int i;
                    switch (themeType.ordinal()) {
                        case 0:
                            destDir = FileUtils.getImageDirectory("THEME_2D", i_items);
                            break;
                        case 1:
                            destDir =  FileUtils.getImageDirectory("THEME_3D", i_items);
                            break;
                        case 2:
                            destDir = FileUtils.getImageDirectory("THEME_MIX", i_items);
                            break;
                    }

                    // The last image normally arrives as the previous segment's next bitmap. It is
                    // decoded here only when that is missing, as with a single-image list.
                    if (preSegBitmap == null || preSegBitmap.isRecycled()) {
                        preSegBitmap = BitmapHelper.decodeBitmap(items.get(i_items).imagePath);
                        preSegBitmap = BitmapHelper.combineBitmaps(preSegBitmap, BitmapHelper.scaleBitmap(preSegBitmap, MyApplication.defaultWidth, MyApplication.defaultHeight), MyApplication.defaultWidth, MyApplication.defaultHeight);
                    }
                    System.gc();
                    // This writes exactly dur still frames, one fewer than the still part of a
                    // transition segment, which has dur + 1.
                    for (i = 0; i < dur; i ++) {
                        if (MyApplication.isEnabled)
                            break;
                        frameBitmap = composeFrame(preSegBitmap);
                        imgFile = new File(destDir, String.format("img%02d.JPEG", frameIndex));
                        try {
                            if (imgFile.exists()) {
                                imgFile.mkdirs();
                            }
                            FileOutputStream stream = new FileOutputStream(imgFile);
                            frameBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                            stream.close();
                            imgFile.getAbsolutePath();
                            app.outputPath = imgFile.getAbsolutePath();
                            app.frameWidth = frameIndex;
                            updateProgress();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (!MyApplication.isEnabled)
                        {
                            if (useAltQueue) {
                                app.musicPaths.add(imgFile.getAbsolutePath());
                            } else {
                                app.selectedPaths.add(imgFile.getAbsolutePath());
                            }
                        }
                        else {
                            app.musicPaths.clear();
                            app.selectedPaths.clear();
                        }
                        frameIndex ++;
                    }
                }
            }
            NotificationManager notificationManager = (NotificationManager) getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            // The progress notification is removed once rendering ends, including after a cancel,
            // because a cancel only breaks out of the loops.
            notificationManager.cancel(1201);
            c.c.a.c_2.d(this).b();
            finished = true;
            // In trial mode the flag is cleared and the video step is queued right after the
            // frames, with job id 2, separate from this service's id 1.
            if (MyApplication.isTrialMode) {
                MyApplication.isTrialMode = false;
                Intent createVideoIntent = new Intent(this, CreateVideoService.class);
                JobIntentService.enqueueWork(getApplication(), CreateVideoService.class, 2, createVideoIntent);
            }
        } else {
            c.c.a.c_2.d(this).b();
            finished = true;
        }
        // JobIntentService calls onHandleWork once per queued intent.
        stopSelf();
    }

    /**
     * Builds one output frame on a mutable copy of the base bitmap, drawing in a fixed order with
     * later layers on top: active transitions, then text, then the overlay, then the effect bitmap
     * for frameIndex. Every layer is drawn at the origin with no scaling.
     */
    public final Bitmap composeFrame(Bitmap remainBitmap) {
        // Copying keeps the caller's bitmap unchanged, which matters because the same base is
        // passed again for each still frame.
        Bitmap foreGroundBitmap = remainBitmap.copy(remainBitmap.getConfig(), true);
        Canvas canvas = new Canvas(foreGroundBitmap);
        Paint paint = new Paint();
        PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
        paint.setXfermode(mode);
        canvas.drawBitmap(foreGroundBitmap, 0, 0, paint);
        // Apply Transition effect

        for (int index = 0; index < app.transitionList.size(); index ++) {
            if (MyApplication.isEnabled)
                break;
            // A transition is drawn when frameIndex is inside its inclusive start–end range, and
            // only if its bitmap is set.
            if (app.transitionList.get(index).startFrame <= frameIndex && frameIndex <= app.transitionList.get(index).endFrame)
                if (app.transitionList.get(index).bitmap != null) {
                canvas.drawBitmap(app.transitionList.get(index).bitmap, new Matrix(), null);
            }
        }
        try {
            //For Text

            for (int j = 0; j < MyApplication.textItems.size(); j++) {
                if (MyApplication.isEnabled)
                    break;
                // key is the offset into the item's per-frame lists: startFrame 30 at frameIndex
                // 34 gives key 4, so textSizes.get(4), textColors.get(4) and so on are used.
                if (MyApplication.textItems.get(j).startFrame <= frameIndex && frameIndex <= MyApplication.textItems.get(j).endFrame) {
                    if (MyApplication.isEnabled)
                        break;
                    int key = frameIndex - MyApplication.textItems.get(j).startFrame;
                    String path =  MyApplication.textItems.get(j).fontPath;
                    // The paint is shared by all text items, so an item without a fontPath keeps
                    // the typeface of the item drawn before it.
                    if (path != null) {
                        paint.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), path));
                    }
                    // Each property uses its per-frame list when that list is not empty, and
                    // otherwise the item's fixed value.
                    if (MyApplication.textItems.get(j).textSizes.size() > 0) {
                        paint.setTextSize(MyApplication.textItems.get(j).textSizes.get(key));
                    } else paint.setTextSize(MyApplication.textItems.get(j).textSize);

                    if (MyApplication.textItems.get(j).textColors.size() > 0) {
                        paint.setColor(MyApplication.textItems.get(j).textColors.get(key));
                    } else paint.setColor(MyApplication.textItems.get(j).textColor);

                    if (MyApplication.textItems.get(j).shadowColors.size() > 0) {
                        paint.setShadowLayer(MyApplication.textItems.get(j).shadowRadius, MyApplication.textItems.get(j).shadowDx,
                                MyApplication.textItems.get(j).shadowDy,
                                MyApplication.textItems.get(j).shadowColors.get(key));
                    } else paint.setShadowLayer(MyApplication.textItems.get(j).shadowRadius, MyApplication.textItems.get(j).shadowDx,
                            MyApplication.textItems.get(j).shadowDy,
                            MyApplication.textItems.get(j).shadowColor);

                    if (MyApplication.textItems.get(j).positions.size() > 0) {
                        canvas.drawText(MyApplication.textItems.get(j).text,
                                MyApplication.textItems.get(j).positions.get(key).x,
                                MyApplication.textItems.get(j).positions.get(key).y,
                                paint);
                    } else canvas.drawText(MyApplication.textItems.get(j).text, MyApplication.textItems.get(j).x,
                            MyApplication.textItems.get(j).y, paint);

                }
            }
        } catch (Exception e) {
            // An exception while drawing text, such as a per-frame list shorter than the item's
            // frame range, skips the remaining text for this frame; the overlay and effect are
            // still drawn.
            e.printStackTrace();
        }
        if (overlayBitmap != null)
            canvas.drawBitmap(overlayBitmap, new Matrix(), null);
        // work effect
        if (app.effectObjects.size() > 0 && app.effectObjects.size() > frameIndex){
            // The effect entry is picked by frameIndex and is skipped when frameIndex is past the
            // end of the list or its bitmap is null.
            if (app.effectObjects.get(frameIndex).frameBitmap != null) {
                canvas.drawBitmap(app.effectObjects.get(frameIndex).frameBitmap, new Matrix(), null);
            }
        }
        return foreGroundBitmap;
    }

    /**
     * Fallback for versions before API 23: posts an expanded-text notification with id 1201 and
     * also sets the manager and builder that updateProgress later uses.
     */
    public final void showNotification(String title, String message) {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this, null);
        notificationBuilder.setContentTitle(title);
        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        bigStyle.bigText(message);
        notificationBuilder.setStyle(bigStyle);
        notificationBuilder.setContentText(message);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
        // This second setSound(null) replaces the default notification sound set just above, so
        // the notification stays silent.
        notificationBuilder.setSound(null);
        notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
        notificationManager.notify(1201, notificationBuilder.build());
    }

    /**
     * Converts the count of collected frame paths into a percentage of getTotalDuration, updates
     * the notification bar and, when a progress screen is registered, forwards the value to it.
     */
    public final void updateProgress() {
        int iPercent = 0;
        float processValue = 0.0f;
        if (useAltQueue) {
            // Example: 49 collected paths and a total duration of 200 give 24.5, which the int
            // cast below truncates to 24.
            processValue = ((float) (100 * app.musicPaths.size()) / app.getTotalDuration());
        } else {
            processValue = ((float) (100 * app.selectedPaths.size()) / app.getTotalDuration());
        }
        iPercent = (int) processValue;
        // notificationBuilder and notificationManager are set in onHandleWork before any frame is
        // written, in both API branches.
        notificationBuilder.setProgress(100, iPercent, false);
        notificationManager.notify(1201, notificationBuilder.build());

        if (app.musicData != null) {
            // app.musicData is cast to MainProgressCreate, so it must hold that activity whenever
            // it is not null.
            MainProgressCreate mActivity = (MainProgressCreate) app.musicData;
            String path = mActivity.binding.outputPath;
            if (MainProgressCreate.progressView != null) {
                final float value = processValue;
                // The UI update is posted to the activity's main thread because this method runs
                // on the job thread; ProgressUpdater gets the unrounded value.
                mActivity.runOnUiThread(new ProgressUpdater(mActivity, value));
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Enqueues rendering work under job id 1; JobIntentService requires every enqueue of this
     * class to use the same id.
     */
    public static void start(Context context, Intent work){
        JobIntentService.enqueueWork(context, ImageCreatorService.class, 1, work);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Marks destruction on the static application flag, where other code can read it without
        // holding the service.
        MyApplication.isServiceDestroyed = true;
    }


}

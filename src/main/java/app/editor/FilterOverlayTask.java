/*
 * Turns a chosen image into a filter overlay that spans the editor's whole video. doInBackground
 * loads the image, scales it to the shared canvas size and saves a timestamped PNG, returning its
 * path or null. onPostExecute runs on the main thread and builds the my_filter_overlay folder with
 * config.json, resource/img00.png, resource/my_filter_overlay.png and resource/resource.json. It
 * then registers the overlay with the activity's videoEditor and saves it through ProjectJson.
 * Each step runs only if the previous file was written, and the fixed names mean every run
 * rewrites the same overlay files.
 */
package app.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import app.callbacks.SlideshowState;
import com.jalvomex.photowithmusic.v2.AddStickerOverlay1;
import com.jalvomex.photowithmusic.v2.EditorActivity;
import com.jalvomex.photowithmusic.v2.EditorRefHolder;
import com.jalvomex.photowithmusic.v2.ProjectJson;
import com.jalvomex.photowithmusic.v2.stickerdemo.model.StickerPropertyModel;
import app.media.model.MediaInfo;
import graphics.DrawingHelpers;
import imaging.BitmapUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;

import org.apache.commons.io.FileUtils;

/**
 * The holder supplies the EditorActivity, its videoEditor and totalDuration, and alpha is copied
 * into both the model's alpha and its sticker alpha.
 */
public final class FilterOverlayTask extends AsyncTask<Void, Void, String> {
    public final EditorRefHolder editor;
    public final String imagePath;
    public final float alpha;

    public FilterOverlayTask(EditorRefHolder editor, String imagePath, float alpha) {
        this.editor = editor;
        this.imagePath = imagePath;
        this.alpha = alpha;
    }

    @Override
    public String doInBackground(Void... voids) {
        // The shared SlideshowState.mediaItems list is emptied before the image is even loaded, so
        // it is cleared whether or not the load succeeds.
        SlideshowState.mediaItems.clear();
        Bitmap bitmap2 = BitmapUtils.loadBitmap(imagePath);
        String filePath = null;
        // A null bitmap, for example from an unreadable path, leaves filePath null, and
        // onPostExecute then does nothing.
        if (bitmap2 != null) {
            // canvasHeight is passed before canvasWidth here, and the same pairing of canvasHeight
            // with width values recurs throughout onPostExecute.
            final Bitmap bitmap2New = BitmapUtils.scaleBitmap(bitmap2, SlideshowState.canvasHeight, SlideshowState.canvasWidth);
            // The millisecond timestamp keeps this temporary file name distinct between runs. The
            // file is deleted once it has been copied into the overlay folder.
            filePath = SlideshowState.outputFile + "/png_" + System.currentTimeMillis() + ".png";

            // A failed compress is only logged, so the path is still returned and the later copy
            // may meet a missing or partial file.
            try (FileOutputStream fo2 = new FileOutputStream(filePath)) {
                bitmap2New.compress(Bitmap.CompressFormat.PNG, 100, fo2);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return filePath;
    }

    @Override
    public void onPostExecute(String output) {
        super.onPostExecute(output);
        // A null path from doInBackground skips all overlay building.
        if (output != null) {
            File overlayRoot = new File(SlideshowState.outputFile + "/filteroverlay");
            if (!overlayRoot.exists()) {
                overlayRoot.mkdirs();
            }
            System.currentTimeMillis();
            File overlayDir = new File(overlayRoot.getAbsolutePath() + "/my_filter_overlay");
            if (!overlayDir.exists()) {
                overlayDir.mkdirs();
            }
            // mkdirs also creates missing parents, giving filteroverlay/my_filter_overlay/resource
            // under the shared output folder.
            File resourceDir = new File(DrawingHelpers.appendAbsolutePath(overlayDir, new StringBuilder(), "/resource"));
            if (!resourceDir.exists()) {
                resourceDir.mkdirs();
            }
            File sourceFile = new File(output);
            File textureFile = new File(resourceDir.getAbsolutePath() + "/img00.png");
            // copy the rendered png into the overlay's resource folder
            try {
                InputStream in = new FileInputStream(sourceFile);
                OutputStream out = new FileOutputStream(textureFile);
                try {
                    byte[] buffer = new byte[1024];
                    int read;
                    // Copies in 1 KB chunks until read reports end of file. The finally block
                    // closes both streams even if a write throws.
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    out.close();
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String texturePath = textureFile.getAbsolutePath();
            // The temporary PNG is removed whether or not the copy worked, and a failed delete is
            // only logged.
            try {
                FileUtils.forceDelete(new File(output));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bitmap texture = BitmapFactory.decodeFile(texturePath);
            // If the copy failed, decodeFile yields null and the task ends, leaving only the
            // created folders.
            if (texture == null) {
                return;
            }
            texture.getWidth();
            texture.getHeight();
            // The preview is half of canvasHeight wide, and its height keeps the texture's
            // proportions using int arithmetic before the cast. For example, canvasHeight 1080
            // gives width 540, and a 1080x1920 texture gives height 1920*540/1080 = 960.
            int scaledWidth = (int) (SlideshowState.canvasHeight * 0.5F);
            int scaledHeight = (int) (float) (texture.getHeight() * scaledWidth / texture.getWidth());
            boolean resourceWritten = true;
            Bitmap scaled = Bitmap.createScaledBitmap(texture, scaledWidth, scaledHeight, true);
            overlayDir.getAbsolutePath();
            File configFile = new File(DrawingHelpers.appendAbsolutePath(overlayDir, new StringBuilder(), "/config.json"));
            configFile.getAbsolutePath();
            boolean configWritten = false;
            try {
                Writer writer = new BufferedWriter(new FileWriter(configFile));
                writer.write("{\n  \"effect\": [\n    {\n      \"type\": \"infoSticker\",\n      \"name\": \"my_filter_overlay\",\n      \"config\": \"resource/resource.json\",\n      \"data\": [\n        {\n          \"name\": \"scale\",\n          \"type\": 3,\n          \"data\": [\n            1.0\n          ]\n        },\n        {\n          \"name\": \"rotate\",\n          \"type\": 3,\n          \"data\": [\n            0\n          ]\n        }\n      ]\n    }\n  ],\n  \"version\": \"3.1.1\"\n}");
                writer.close();
                configWritten = true;
            } catch (Exception e) {
                // without a config the overlay is not added
            }
            // When the config write fails, configWritten stays false, so no preview PNG,
            // resource.json or overlay is produced.
            if (configWritten) {
                resourceDir.getAbsolutePath();
                // The scaled preview is written here, and this same path later fills both image
                // paths of the MediaInfo.
                String overlayPngPath = resourceDir.getAbsolutePath() + "/my_filter_overlay.png";
                try (FileOutputStream stream = new FileOutputStream(overlayPngPath)) {
                    scaled.compress(Bitmap.CompressFormat.PNG, 100, stream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The file on disk gates the rest, because a compress failure above is only
                // logged.
                if (new File(overlayPngPath).exists()) {
                    File resourceFile = new File(DrawingHelpers.appendAbsolutePath(resourceDir, new StringBuilder(), "/resource.json"));
                    resourceFile.getAbsolutePath();
                    int sizeWidth = SlideshowState.canvasHeight;
                    // resource.json lists img00.png as its texture and sets h to canvasWidth and w
                    // to canvasHeight. For example, canvasHeight 1080 and canvasWidth 1920 give h
                    // 1920 and w 1080.
                    String resourceJson = "{\n  \n  \"meta\": {\n\t\"texturefiles\": [\n        \"resource/img00.png\"\n    ],  \n    \"format\": \"RGBA8888\",\n    \"scale\": \"1\",\n    \"item00\": 10,\n    \"item01\": 10,\n    \"size\": {\n      \"h\": "
                            + SlideshowState.canvasWidth + ",\n      \"w\": " + sizeWidth + "\n    }\n  }\n}";
                    try {
                        Writer writer = new BufferedWriter(new FileWriter(resourceFile));
                        writer.write(resourceJson);
                        writer.close();
                    } catch (Exception e) {
                        e.toString();
                        resourceWritten = false;
                    }
                    // The model covers the full video from 0 to totalDuration truncated to int. It
                    // is centred at half of each canvas value, with scale 1, no rotation and the
                    // requested alpha.
                    if (resourceWritten) {
                        StickerPropertyModel model = new StickerPropertyModel();
                        model.setType_sticker(AddStickerOverlay1.TYPE_STICKER.FILTER_OVERLAY);
                        model.setStickerWidth(1.0F);
                        model.setViewWidth(SlideshowState.canvasHeight);
                        model.setViewHeight(SlideshowState.canvasWidth);
                        model.setSizeWidth(SlideshowState.canvasHeight);
                        model.setSizeHight(SlideshowState.canvasWidth);
                        model.setxLocation(SlideshowState.canvasHeight / 2);
                        model.setyLocation(SlideshowState.canvasWidth / 2);
                        model.setDegree(0.0F);
                        model.setScaling(1.0F);
                        model.setAlpha(alpha);
                        model.setStickerAlpha(alpha);
                        model.setStartTime(0);
                        model.setEndTime((int) editor.editor.totalDuration);
                        model.setDuration((int) editor.editor.totalDuration);
                        model.setIndexTransiton(-1);
                        model.setmTypeItem00(10);
                        model.setmTypeItem01(10);
                        model.setTypeSlideIn(0);
                        model.setTransnumber(0);
                        model.setFps(5);
                        model.setTimeTransition(400);
                        model.setDate_time(System.currentTimeMillis());
                        int viewWidth = SlideshowState.canvasHeight;
                        model.getIndexTransiton();
                        scaled.getWidth();
                        scaled.getHeight();
                        model.setmEffect(new MediaInfo(-1, "my_filter_overlay", "#333333", overlayDir.getAbsolutePath(), "", overlayPngPath,
                                overlayPngPath));
                        EditorActivity activity = editor.editor;
                        // The id returned by addFilterOverlay is kept on the activity and set on
                        // the model before saveFilterOverlay, so the saved model already holds it.
                        activity.filterOverlayId = activity.videoEditor.addFilterOverlay(model.getmEffect().path, model.getmEffect().extension, model.getStartTime(),
                                model.getEndTime(), model.getStickerWidth(), model.getStickerX(), model.getStickerY(),
                                model.getStickerRotate(), model.getStickerAlpha(), model.getTypeSlideIn(),
                                model.getTransnumber(), model.getFps(), model.getTimeTransition());
                        model.setmIdentifyId(editor.editor.filterOverlayId);
                        ProjectJson.saveFilterOverlay(model);
                        int overlayId = editor.editor.filterOverlayId;
                    }
                }
            }
        }
    }
}

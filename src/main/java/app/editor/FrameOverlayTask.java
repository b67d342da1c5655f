/*
 * Turns a chosen image into a frame overlay that spans the editor's whole video. doInBackground
 * loads the image, scales it to the shared canvas size and saves a timestamped PNG, returning its
 * path or null. onPostExecute runs on the main thread and lays out the my_frame_overlay folder
 * with config.json, resource/img00.png, resource/my_frame_overlay.png and resource/resource.json.
 * It then registers the overlay with the activity's videoEditor and saves it through ProjectJson.
 * Each stage depends on the previous file existing, and fixed names mean a later run overwrites
 * the same files.
 */
package app.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import app.callbacks.SlideshowState;
import com.jalvomex.photowithmusic.v2.AddStickerOverlay1;
import com.jalvomex.photowithmusic.v2.EditorActivity;
import com.jalvomex.photowithmusic.v2.EditorContextHolder;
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
 * The holder gives access to the EditorActivity, its videoEditor and totalDuration. Unlike the
 * filter variant, no opacity is taken from the caller.
 */
public final class FrameOverlayTask extends AsyncTask<Void, Void, String> {
    public final EditorContextHolder editor;
    public final String imagePath;

    public FrameOverlayTask(EditorContextHolder editor, String imagePath) {
        this.editor = editor;
        this.imagePath = imagePath;
    }

    @Override
    public String doInBackground(Void... voids) {
        // SlideshowState.mediaItems is emptied up front, even when the image then fails to load.
        SlideshowState.mediaItems.clear();
        Bitmap bitmap2 = BitmapUtils.loadBitmap(imagePath);
        String filePath = null;
        // An unloadable image leaves filePath null, which makes onPostExecute skip everything.
        if (bitmap2 != null) {
            // canvasHeight is passed before canvasWidth, matching how canvasHeight is paired with
            // width values later on.
            final Bitmap bitmap2New = BitmapUtils.scaleBitmap(bitmap2, SlideshowState.canvasHeight, SlideshowState.canvasWidth);
            // The millisecond timestamp makes each temporary PNG name unique per run. The file is
            // removed after it is copied.
            filePath = SlideshowState.outputFile + "/png_" + System.currentTimeMillis() + ".png";

            // Compress errors are only logged, so a path is returned even if the file is
            // incomplete.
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
        // Nothing is built when doInBackground produced no path.
        if (output != null) {
            File overlayRoot = new File(SlideshowState.outputFile + "/frameoverlay");
            if (!overlayRoot.exists()) {
                overlayRoot.mkdirs();
            }
            System.currentTimeMillis();
            File overlayDir = new File(overlayRoot.getAbsolutePath() + "/my_frame_overlay");
            if (!overlayDir.exists()) {
                overlayDir.mkdirs();
            }
            // mkdirs creates any missing parents, giving frameoverlay/my_frame_overlay/resource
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
                    // Reads 1 KB at a time until end of file. The finally block closes both
                    // streams even when the copy throws.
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
            // The temporary PNG is deleted regardless of whether the copy succeeded, and delete
            // failures are only logged.
            try {
                FileUtils.forceDelete(new File(output));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bitmap texture = BitmapFactory.decodeFile(texturePath);
            // A failed copy leaves nothing to decode, so the task stops here with just the empty
            // folders.
            if (texture == null) {
                return;
            }
            texture.getWidth();
            texture.getHeight();
            // The preview width is half of canvasHeight, and its height follows the texture's
            // aspect ratio, computed in ints before the cast. For example, canvasHeight 720 gives
            // width 360, and a 720x1280 texture gives height 1280*360/720 = 640.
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
                writer.write("{\n  \"effect\": [\n    {\n      \"type\": \"infoSticker\",\n      \"name\": \"my_frame_overlay\",\n      \"config\": \"resource/resource.json\",\n      \"data\": [\n        {\n          \"name\": \"scale\",\n          \"type\": 3,\n          \"data\": [\n            1.0\n          ]\n        },\n        {\n          \"name\": \"rotate\",\n          \"type\": 3,\n          \"data\": [\n            0\n          ]\n        }\n      ]\n    }\n  ],\n  \"version\": \"3.1.1\"\n}");
                writer.close();
                configWritten = true;
            } catch (Exception e) {
                // without a config the overlay is not added
            }
            // Without a written config, no preview, resource.json or overlay is created.
            if (configWritten) {
                resourceDir.getAbsolutePath();
                // This preview path becomes both image paths of the MediaInfo passed to the
                // editor.
                String overlayPngPath = resourceDir.getAbsolutePath() + "/my_frame_overlay.png";
                try (FileOutputStream stream = new FileOutputStream(overlayPngPath)) {
                    scaled.compress(Bitmap.CompressFormat.PNG, 100, stream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The file's presence on disk is checked because the compress above only logs its
                // errors.
                if (new File(overlayPngPath).exists()) {
                    File resourceFile = new File(DrawingHelpers.appendAbsolutePath(resourceDir, new StringBuilder(), "/resource.json"));
                    resourceFile.getAbsolutePath();
                    int sizeWidth = SlideshowState.canvasHeight;
                    // resource.json names img00.png as its texture with h from canvasWidth and w
                    // from canvasHeight. For example, canvasHeight 720 and canvasWidth 1280 give h
                    // 1280 and w 720.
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
                    // The frame spans 0 to totalDuration truncated to int and is centred at half
                    // of each canvas value, with scale 1 and no rotation.
                    if (resourceWritten) {
                        StickerPropertyModel model = new StickerPropertyModel();
                        model.setType_sticker(AddStickerOverlay1.TYPE_STICKER.FRAME_OVERLAY);
                        model.setStickerWidth(1.0F);
                        model.setViewWidth(SlideshowState.canvasHeight);
                        model.setViewHeight(SlideshowState.canvasWidth);
                        model.setSizeWidth(SlideshowState.canvasHeight);
                        model.setSizeHight(SlideshowState.canvasWidth);
                        model.setxLocation(SlideshowState.canvasHeight / 2);
                        model.setyLocation(SlideshowState.canvasWidth / 2);
                        model.setDegree(0.0F);
                        model.setScaling(1.0F);
                        // Only the model's alpha is set to 1.0 here. The sticker alpha passed to
                        // addFrameOverlay is whatever value the model already holds.
                        model.setAlpha(1.0F);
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
                        model.setmEffect(new MediaInfo(-1, "my_frame_overlay", "#333333", overlayDir.getAbsolutePath(), "", overlayPngPath,
                                overlayPngPath));
                        EditorActivity activity = editor.editor;
                        // The id returned by addFrameOverlay is stored on the activity and set on
                        // the model before saveFrameOverlay, so the saved model carries it.
                        activity.frameOverlayId = activity.videoEditor.addFrameOverlay(model.getmEffect().path, model.getmEffect().extension, model.getStartTime(),
                                model.getEndTime(), model.getStickerWidth(), model.getStickerX(), model.getStickerY(),
                                model.getStickerRotate(), model.getStickerAlpha(), model.getTypeSlideIn(),
                                model.getTransnumber(), model.getFps(), model.getTimeTransition());
                        model.setmIdentifyId(editor.editor.frameOverlayId);
                        ProjectJson.saveFrameOverlay(model);
                        int overlayId = editor.editor.frameOverlayId;
                    }
                }
            }
        }
    }
}

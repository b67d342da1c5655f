/*
 * Saves a rendered text bitmap as a custom sticker package and hands it to the activity.
 * doInBackground writes the bitmap as a timestamped PNG under the app's StickerText folder and
 * returns its path. onPostExecute runs on the UI thread and decodes that file. It copies the
 * current static EditorState and SlideshowState values into a StickerPropertyModel and builds a
 * sticker folder holding a font copy, config.json, resource/0.png and resource/resource.json. The
 * model is passed to the activity only after both JSON files are written, and then the editor is
 * hidden.
 */
package app.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import app.media.model.MediaInfo;
import app.callbacks.SlideshowState;
import com.application.MyApplication;
import com.jalvomex.photowithmusic.v1.photoeditor.photoeditor.EditorState;
import com.jalvomex.photowithmusic.v2.AddStickerOverlay1;
import com.jalvomex.photowithmusic.v2.TextEditorPanel;
import com.jalvomex.photowithmusic.v2.stickerdemo.model.StickerPropertyModel;
import naming.NameGenerator;
import graphics.DrawingHelpers;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Raw AsyncTask: the execute arguments are ignored, and the result Object is the saved PNG's
 * absolute path as a String, or null if the file could not be opened.
 */
public final class StickerTextSaveTask extends AsyncTask {
    /**
     * Panel whose activity shows error toasts and receives the finished sticker, and whose editor
     * is hidden when saving ends.
     */
    public final TextEditorPanel editor;
    /**
     * Rendered text image, written to disk off the UI thread.
     */
    public final Bitmap sourceBitmap;
    /**
     * View handed to the sticker model through setView.
     */
    public final View view;

    public StickerTextSaveTask(TextEditorPanel editor, Bitmap bitmap, View view) {
        super();
        this.editor = editor;
        this.sourceBitmap = bitmap;
        this.view = view;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        Object file;
        FileOutputStream out = null;
        try {
            // The folder sits under the application's base directory, and mkdirs does no harm when
            // it already exists.
            File file2 = new File(MyApplication.instance.getBaseDir() + File.separator + "StickerText" + File.separator);
            file2.mkdirs();
            // The millisecond timestamp keeps successive saves from overwriting each other unless
            // two happen in the same millisecond.
            file2 = new File(file2, System.currentTimeMillis() + "_stickertext.png");
            out = new FileOutputStream(file2);
            file = file2.getAbsolutePath();
        }
        catch (Exception e) {
            // This method runs on a worker thread, so the toast is posted to the UI thread; the
            // null result makes onPostExecute decode nothing.
            file = null;
            editor.activity.runOnUiThread(() -> Toast.makeText(editor.activity, "Error occured. Please try again later.", Toast.LENGTH_SHORT).show());
        }
        try {
            // Quality 100 is passed, but PNG is lossless and ignores the quality value. The path
            // is returned whether or not this write succeeds.
            this.sourceBitmap.compress(Bitmap.CompressFormat.PNG, 100, (OutputStream)out);
            out.flush();
            out.close();
            return file;
        }
        catch (Exception e) {

        }
        return file;
    }

    @Override
    public final void onPostExecute(Object file) {
        // The value here is the path returned by doInBackground, delivered on the UI thread.
        String absolutePath = (String)file;
        super.onPostExecute(absolutePath);
        TextEditorPanel editor = this.editor;
        View view = this.view;
        boolean written = false;
        // Reading the saved file back means a sticker is built only from a PNG that decodes; a
        // null bitmap closes the editor without adding anything.
        Bitmap bitmap = BitmapFactory.decodeFile(absolutePath);
        if (bitmap == null) {
            editor.hideEditor();
            return;
        }
        // Snapshot of the current edit. Timing, transform and text styling come from static
        // EditorState fields, several of them written by StickerTouchListener during the last
        // gesture. The bitmap's width and height become the view size.
        StickerPropertyModel mStickerPropertyModel = new StickerPropertyModel();
        mStickerPropertyModel.setView(view);
        mStickerPropertyModel.setType_sticker(AddStickerOverlay1.TYPE_STICKER.STICKER_TEXT);
        mStickerPropertyModel.setStartTime(EditorState.startTime);
        mStickerPropertyModel.setEndTime(EditorState.endTime);
        mStickerPropertyModel.setDuration(EditorState.duration);
        mStickerPropertyModel.setViewWidth(bitmap.getWidth());
        mStickerPropertyModel.setViewHeight(bitmap.getHeight());
        // SlideshowState's start and end indices go into the height and width slots as they stand.
        mStickerPropertyModel.setSizeHight(SlideshowState.startIndex);
        mStickerPropertyModel.setSizeWidth(SlideshowState.endIndex);
        mStickerPropertyModel.setxTrans(EditorState.xTrans);
        mStickerPropertyModel.setyTrans(EditorState.yTrans);
        mStickerPropertyModel.setRotation(EditorState.rotation);
        mStickerPropertyModel.setScale(EditorState.scale);
        // Location, degree and scaling repeat the translation, rotation and scale values set just
        // above.
        mStickerPropertyModel.setxLocation(EditorState.xTrans);
        mStickerPropertyModel.setyLocation(EditorState.yTrans);
        mStickerPropertyModel.setDegree(EditorState.rotation);
        mStickerPropertyModel.setScaling(EditorState.scale);
        mStickerPropertyModel.setAlpha(1.0f);
        mStickerPropertyModel.setGetRawX(EditorState.rawX);
        mStickerPropertyModel.setGetRawY(EditorState.rawY);
        mStickerPropertyModel.setGetRawX2(EditorState.rawX2);
        mStickerPropertyModel.setGetRawY2(EditorState.rawY2);
        mStickerPropertyModel.setvF(EditorState.centerX);
        mStickerPropertyModel.setvF2(EditorState.centerY);
        mStickerPropertyModel.setX1(EditorState.x1);
        mStickerPropertyModel.setY1(EditorState.y1);
        mStickerPropertyModel.setDimension(EditorState.dimension);
        mStickerPropertyModel.setCalculateDistance(EditorState.calcDistance);
        mStickerPropertyModel.setStartScale(EditorState.startScale);
        mStickerPropertyModel.setStartRotate(EditorState.startRotate);
        mStickerPropertyModel.setViewMoveW(EditorState.viewMoveW);
        mStickerPropertyModel.setViewMoveH(EditorState.viewMoveH);
        mStickerPropertyModel.setViewFlipH(EditorState.viewFlipH);
        mStickerPropertyModel.setStrokeWidth(EditorState.strokeWidth);
        mStickerPropertyModel.setStrokeColor(EditorState.strokeColor);
        mStickerPropertyModel.setLineGeight(EditorState.lineHeight);
        mStickerPropertyModel.setSpacingLetter(EditorState.letterSpacing);
        mStickerPropertyModel.setColorTextShadow(EditorState.textColor);
        mStickerPropertyModel.setrRadius(EditorState.shadowRadius);
        mStickerPropertyModel.setrY(EditorState.shadowOffset);
        mStickerPropertyModel.setColorBackground(EditorState.backgroundColor);
        mStickerPropertyModel.setHightLightColorOpacity(EditorState.opacityHex);
        mStickerPropertyModel.setHighLightRadius(EditorState.highlightRadius);
        mStickerPropertyModel.setTextStyle(EditorState.textStyle);
        mStickerPropertyModel.setTextSize(EditorState.textSize);
        mStickerPropertyModel.setTextPadding(EditorState.textPadding);
        mStickerPropertyModel.setTextAlign(EditorState.textAlign);
        mStickerPropertyModel.setOpticalText(EditorState.textAlpha);
        mStickerPropertyModel.setContentText(EditorState.contentText);
        // Each sticker gets its own folder under stickers_custom in the slideshow output folder.
        // The folder is named by NameGenerator from the "text" prefix and the current time.
        File file1 = new File(SlideshowState.outputFile + "/stickers_custom");
        if (!file1.exists()) {
            file1.mkdirs();
        }
        long currentTimeMillis = System.currentTimeMillis();
        String name = NameGenerator.generate("text", currentTimeMillis);
        File file2 = new File(file1.getAbsolutePath() + "/" + name);
        if (!file2.exists()) {
            file2.mkdirs();
        }
        // copy the selected font file into the sticker folder
        File file3 = new File(EditorState.fontPath);
        File file4 = new File(file2.getAbsolutePath() + "/" + file3.getName());
        try {
            InputStream inputStream = new FileInputStream(file3);
            OutputStream out = new FileOutputStream(file4);
            try {
                // Copies in 1 KB chunks until read reports no more bytes. A failure anywhere in
                // the copy is only logged.
                byte[] array = new byte[1024];
                while (true) {
                    int read = inputStream.read(array);
                    if (read <= 0) {
                        break;
                    }
                    out.write(array, 0, read);
                }
            }
            finally {
                out.close();
                inputStream.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // The model points at the copy inside the sticker folder even if copying failed.
        mStickerPropertyModel.setFontSelected(file4.getAbsolutePath());
        // config.json declares one infoSticker effect named after the folder, with scale 1.0 and
        // rotate 0, and refers to resource/resource.json for its texture.
        File file5 = new File(DrawingHelpers.appendAbsolutePath(file2, new StringBuilder(), "/config.json"));
        file5.getAbsolutePath();
        StringBuilder sb = new StringBuilder();
        sb.append("{\n  \"effect\": [\n    {\n      \"type\": \"infoSticker\",\n      \"name\": \"");
        sb.append(name);
        sb.append("\",\n      \"config\": \"resource/resource.json\",\n      \"data\": [\n        {\n          \"name\": \"scale\",\n          \"type\": 3,\n          \"data\": [\n            1.0\n          ]\n        },\n        {\n          \"name\": \"rotate\",\n          \"type\": 3,\n          \"data\": [\n            0\n          ]\n        }\n      ]\n    }\n  ],\n  \"version\": \"3.1.1\"\n}");
        final String s = sb.toString();
        try {
            BufferedWriter out2 = new BufferedWriter(new FileWriter(file5));
            out2.write(s);
            out2.close();
            // This flag gates the rest: if config.json is not written, no resource files are made
            // and no sticker is added.
            written = true;
        }
        catch (Exception ex2) {
        }
        if (written) {
            File file6 = new File(DrawingHelpers.appendAbsolutePath(file2, new StringBuilder(), "/resource"));
            if (!file6.exists()) {
                file6.mkdirs();
            }
            file6.getAbsolutePath();
            // The texture is saved as resource/0.png, the one file that resource.json lists.
            String string = file6.getAbsolutePath() + "/0.png";
            try (FileOutputStream out3 = new FileOutputStream(string)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out3);
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
            // Continues whenever the PNG file exists; the boolean returned by compress is not
            // consulted.
            if (new File(string).exists()) {
                File file7 = new File(DrawingHelpers.appendAbsolutePath(file6, new StringBuilder(), "/resource.json"));
                file7.getAbsolutePath();
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // resource.json records the bitmap's size in RGBA8888 at scale 1. For example, a
                // 400x120 bitmap gives h 120 and w 400.
                StringBuilder sb2 = (new StringBuilder()).append("{\n  \n  \"meta\": {\n\t\"texturefiles\": [\n        \"resource/0.png\"\n    ],  \n    \"format\": \"RGBA8888\",\n    \"scale\": \"1\",\n    \"size\": {\n      \"h\": ").append(height).append(",\n      \"w\": ");
                String s2 = sb2.append(width).append("\n    }\n  }\n}").toString();
                try {
                    BufferedWriter out4 = new BufferedWriter(new FileWriter(file7));
                    out4.write(s2);
                    out4.close();
                    written = true;
                }
                catch (Exception ex3) {
                	ex3.toString();
                    written = false;
                }
               
                // Only after both JSON files are written does the model get its fixed values and
                // reach addGifSticker. Those values are slide-in type and transition number -1, 5
                // fps and time transition 200.
                if (written) {
                    mStickerPropertyModel.setTypeSlideIn(-1);
                    mStickerPropertyModel.setTransnumber(-1);
                    mStickerPropertyModel.setFps(5);
                    mStickerPropertyModel.setTimeTransition(200);
                    // The int cast keeps only the low 32 bits of the millisecond time. MediaInfo
                    // also gets the name, the sticker folder and the 0.png path twice.
                    mStickerPropertyModel.setmEffect((new MediaInfo((int)currentTimeMillis, name, "#333333", file2.getAbsolutePath(), "", string, string)));
                    editor.activity.addGifSticker(mStickerPropertyModel);
                }
            }
        }
        // Reached whether or not the sticker was added, so the panel closes after every save that
        // gets past decoding.
        editor.hideEditor();
    }

}

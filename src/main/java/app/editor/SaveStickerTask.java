/*
 * Background task that turns a rendered text bitmap into a sticker package and adds it to the
 * editor. doInBackground writes the bitmap as a PNG under the app's StickerText folder and returns
 * its path. onPostExecute runs on the UI thread, decodes that file and builds a folder under
 * stickers_custom holding config.json, resource/0.png and resource/resource.json. Only when all
 * three are in place does it configure the view's sticker data and pass it to addGifSticker.
 * Panels are hidden at the end on every path after the task runs.
 */
package app.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import app.callbacks.SlideshowState;
import app.media.model.MediaInfo;
import naming.NameGenerator;
import com.application.MyApplication;
import com.jalvomex.photowithmusic.v2.EditorStickerController;
import com.jalvomex.photowithmusic.v2.stickerdemo.model.StickerPropertyModel;
import com.jalvomex.photowithmusic.v2.stickerdemo.view.StickerView;
import graphics.DrawingHelpers;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;

public final class SaveStickerTask extends AsyncTask {
    public final StickerView view;
    public final EditorStickerController editor;
    public final Bitmap bitmap;

    @Override
    public final Object doInBackground(final Object[] voids) {
        final Void[] voidArray = (Void[]) voids;
        String fname = null;
        OutputStream iStream = null;
        try {
            // mkdirs returns false when the folder already exists, and that result is not needed;
            // a real failure shows up when the stream is opened.
            File dir = new File(MyApplication.instance.getBaseDir() + File.separator + "StickerText" + File.separator);
            dir.mkdirs();

            File image = new File(dir, System.currentTimeMillis() + "_stickertext.png");
            iStream = new FileOutputStream(image);
            // fname is set only after the stream opens, so a failure in this block leaves the
            // task's result null.
            fname = image.getAbsolutePath();
        } catch (Exception e) {
            // A Toast has to be shown on the UI thread, so it is posted there from the worker
            // thread.
            this.editor.editor.runOnUiThread(() -> Toast.makeText(this.editor.editor, "Error occured. Please try again later.", Toast.LENGTH_SHORT).show());
        }

        // Errors here are swallowed. A failed or partial write only shows up later, when decoding
        // the returned path gives null.
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, iStream);
            iStream.flush();
            iStream.close();
        } catch (Exception e) {
        }
        return fname;
    }

    @Override
    public final void onPostExecute(final Object result) {
        String filePath = (String) result;
        super.onPostExecute(filePath);

        EditorStickerController stickerController = this.editor;
        StickerView chosenView = this.view;

        final StickerPropertyModel findNewStickerText = chosenView.getDataSticker();
        // Decoding from disk gives the bitmap whose size goes into resource.json. A null result,
        // from a missing or unreadable file, hides the panels and stops.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            stickerController.hidePanels();
            return;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // The package goes under SlideshowState.outputFile, not under the StickerText folder that
        // doInBackground used.
        File baseDir = new File(SlideshowState.outputFile + "/stickers_custom");
        if (!baseDir.exists()) {
            baseDir.mkdirs();
        }
        long timestamp = System.currentTimeMillis();
        // One generated name serves as the folder name, the effect name in config.json and the
        // name in the MediaInfo.
        String name = NameGenerator.generate("pic", timestamp);
        File folder = new File(baseDir.getAbsolutePath() + "/" + name);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String path = folder.getAbsolutePath();
        // config.json points at resource/resource.json relative to this folder, so the files
        // written below must keep those relative names.
        final File configFile = new File(DrawingHelpers.appendAbsolutePath(folder, new StringBuilder(), "/config.json"));
        String configPath = configFile.getAbsolutePath();
        String content = "{\n"
                + "  \"effect\": [\n"
                + "    {\n"
                + "      \"type\": \"infoSticker\",\n"
                + "      \"name\": \"" + name + "\",\n"
                + "      \"config\": \"resource/resource.json\",\n"
                + "      \"data\": [\n"
                + "        {\n"
                + "          \"name\": \"scale\",\n"
                + "          \"type\": 3,\n"
                + "          \"data\": [\n"
                + "            1.0\n"
                + "          ]\n"
                + "        },\n"
                + "        {\n"
                + "          \"name\": \"rotate\",\n"
                + "          \"type\": 3,\n"
                + "          \"data\": [\n"
                + "            0\n"
                + "          ]\n"
                + "        }\n"
                + "      ]\n"
                + "    }\n"
                + "  ],\n"
                + "  \"version\": \"3.1.1\"\n"
                + "}";

        // bResult gates each later step: the resource folder and image are written only after
        // config.json is saved.
        boolean bResult = false;
        try {
            BufferedWriter buff = new BufferedWriter(new FileWriter(configFile));
            buff.write(content);
            buff.close();
            bResult = true;
        } catch (Exception e) {
            bResult = false;
        }

        if (bResult) {
            File resFolder = new File(DrawingHelpers.appendAbsolutePath(folder, new StringBuilder(), "/resource"));
            if (!resFolder.exists()) {
                resFolder.mkdirs();
            }
            String resPath = resFolder.getAbsolutePath();
            String drawPath = resFolder.getAbsolutePath() + "/0.png";
            // try-with-resources closes the PNG stream. A write error is only printed, and the
            // exists check below decides whether to go on.
            try (FileOutputStream out = new FileOutputStream(drawPath)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
            File file = new File(drawPath);
            if (file.exists()) {
                File resourceFile = new File(DrawingHelpers.appendAbsolutePath(resFolder, new StringBuilder(), "/resource.json"));
                String resourcePath = resourceFile.getAbsolutePath();
                // The texture size is the decoded bitmap's: a 400x120 text image writes h 120 and
                // w 400.
                content = "{\n"
                        + "  \n"
                        + "  \"meta\": {\n"
                        + "\t\"texturefiles\": [\n"
                        + "        \"resource/0.png\"\n"
                        + "    ],  \n"
                        + "    \"format\": \"RGBA8888\",\n"
                        + "    \"scale\": \"1\",\n"
                        + "    \"size\": {\n"
                        + "      \"h\": " + bitmapHeight + ",\n"
                        + "      \"w\": " + bitmapWidth + "\n"
                        + "    }\n"
                        + "  }\n"
                        + "}";
                bResult = false;
                try {
                    BufferedWriter buff = new BufferedWriter(new FileWriter(resourceFile));
                    buff.write(content);
                    buff.close();
                    bResult = true;
                } catch (Exception e) {
                    String error = e.toString();
                    bResult = false;
                }

                // The sticker fields are set only after both JSON files are written: fps 5,
                // transition time 200, and -1 for the transition number and slide-in type.
                if (bResult) {
                    findNewStickerText.setTransnumber(-1);
                    findNewStickerText.setTypeSlideIn(-1);
                    findNewStickerText.setFps(5);
                    findNewStickerText.setTimeTransition(200);
                    // The id is the timestamp cast to int, which keeps its low 32 bits, so it may
                    // be negative. drawPath is passed for both of the last two arguments.
                    MediaInfo mediaInfo = new MediaInfo((int) timestamp, name, "#333333", folder.getAbsolutePath(), "", drawPath, drawPath);
                    findNewStickerText.setmEffect(mediaInfo);
                    stickerController.editor.addGifSticker(findNewStickerText);
                }
            }
        }
        // This runs whether or not the package was completed, so the panels close on success and
        // on every failure after decoding.
        stickerController.hidePanels();
    }

    public SaveStickerTask(EditorStickerController editor, Bitmap bitmap, StickerView view) {
        super();
        this.editor = editor;
        this.bitmap = bitmap;
        this.view = view;
    }
}

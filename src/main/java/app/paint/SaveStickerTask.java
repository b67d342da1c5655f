/*
 * Renders the brush controller's editor view into a PNG file off the main thread. Then, on the
 * main thread, it turns that image into a custom sticker. It scales the image and writes a folder
 * containing config.json, resource/0.png and resource/resource.json under the slideshow output's
 * stickers_custom directory. Finally it passes a filled StickerPropertyModel to the activity's
 * addGifSticker. Each step runs only if the previous file was written. doInBackground reports a
 * failure by returning the exception instead of throwing it, and onPostExecute branches on that
 * value.
 */
package app.paint;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;

import app.callbacks.SlideshowState;

import app.media.files.NetworkUtils;
import app.media.model.MediaInfo;

import com.jalvomex.photowithmusic.v1.photoeditor.photoeditor.EditorState;
import com.jalvomex.photowithmusic.v2.AddStickerOverlay1;
import com.jalvomex.photowithmusic.v2.stickerdemo.model.StickerPropertyModel;

import graphics.DrawingHelpers;

import naming.NameGenerator;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

public final class SaveStickerTask extends AsyncTask<String, String, Exception> {

    public final PaintEditorPanel editor;
    public final File outputFile;

    public SaveStickerTask(PaintEditorPanel editor, File outputFile) {
        this.editor = editor;
        this.outputFile = outputFile;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final Exception doInBackground(String... strings) {
        Exception error = null;
        try {
            FileOutputStream out = new FileOutputStream(outputFile, false);
            View bitmapView = editor.brushController.editor;

            if (bitmapView != null) {
                // The bitmap matches the view's current size. ARGB_8888 with a transparent fill
                // keeps undrawn areas transparent in the PNG. createBitmap throws when the width
                // or height is zero, and that exception lands in the catch below.
                Bitmap bitmap = Bitmap.createBitmap(bitmapView.getWidth(), bitmapView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.TRANSPARENT);
                bitmapView.draw(canvas);
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }

            out.flush();
            out.close();

            outputFile.getAbsolutePath();
        } catch (Exception ex) {
            error = ex;
            ex.printStackTrace();
        }

        return error;
    }

    @Override
    public final void onPostExecute(Exception e) {
        super.onPostExecute(e);

        if (e == null) {
            editor.progressLayout.setVisibility(View.GONE);
            editor.hideBrushPanel();

            processAddPaint(outputFile.getAbsolutePath());

        } else {
            editor.progressLayout.setVisibility(View.GONE);
            NetworkUtils.showMessage(editor.activity, "Save Fail: " + e);
            editor.hideBrushPanel();
        }
    }

    private void processAddPaint(String filePath) {

        // The target width is half of SlideshowState.endIndex, which also serves as the sticker
        // area width below. For example, with endIndex 1080 the width is 540.
        int mW = (int) (SlideshowState.endIndex * 0.5f);
        int mH = 0;

        final Bitmap b = BitmapFactory.decodeFile(filePath);
        int bW = b.getWidth();
        int bH = b.getHeight();

        // The height keeps the image's aspect ratio, and multiplying before dividing keeps integer
        // precision. With mW 540 and an 800×600 bitmap: 540*600 = 324000, divided by 800 gives
        // 405.
        mH = (int) (mW * bH / bW);

        Bitmap icon = Bitmap.createScaledBitmap(b, mW, mH, true);

        StickerPropertyModel stickerPropertyModel = new StickerPropertyModel();
        stickerPropertyModel.setType_sticker(AddStickerOverlay1.TYPE_STICKER.STICKER_PAINT);
        stickerPropertyModel.setViewWidth(icon.getWidth());
        stickerPropertyModel.setViewHeight(icon.getHeight());
        // endIndex and startIndex act as the sticker area's width and height, and the start
        // position is their centre. For 1080×1920 that is (540, 960).
        stickerPropertyModel.setSizeWidth(SlideshowState.endIndex);
        stickerPropertyModel.setSizeHight(SlideshowState.startIndex);
        int s_width = SlideshowState.endIndex;
        int w_icon = icon.getWidth();
        int h_icon = icon.getHeight();

        stickerPropertyModel.setxLocation(SlideshowState.endIndex / 2);
        stickerPropertyModel.setyLocation(SlideshowState.startIndex / 2);

        stickerPropertyModel.setDegree(0);
        // Starts unrotated, at scaling 2 and full opacity.
        stickerPropertyModel.setScaling(2);
        stickerPropertyModel.setAlpha(1.0f);

        /*---------------EFFECT RESOURCE----------*/
        File file = new File(SlideshowState.outputFile + "/stickers_custom");
        if (!file.exists()) {
            file.mkdirs();
        }

        // The same timestamp c names the folder through NameGenerator and, cast to int, becomes
        // the MediaInfo id. The cast keeps only the low 32 bits.
        long c = System.currentTimeMillis();
        String d = NameGenerator.generate("paint", c);
        File mFile = new File(file.getAbsolutePath() + "/" + d);
        if (!mFile.exists())
            mFile.mkdirs();

        float eH = EditorState.H;
        mFile.getAbsolutePath();
        // Effect description that names the sticker by its folder name d, points at
        // resource/resource.json, and sets scale 1.0 and rotate 0.
        String configPaint = "{\n" +
                "  \"effect\": [\n" +
                "    {\n" +
                "      \"type\": \"infoSticker\",\n" +
                "      \"name\": \"" + d + "\",\n" +
                "      \"config\": \"resource/resource.json\",\n" +
                "      \"data\": [\n" +
                "        {\n" +
                "          \"name\": \"scale\",\n" +
                "          \"type\": 3,\n" +
                "          \"data\": [\n" +
                "            1.0\n" +
                "          ]\n" +
                "        },\n" +
                "        {\n" +
                "          \"name\": \"rotate\",\n" +
                "          \"type\": 3,\n" +
                "          \"data\": [\n" +
                "            0\n" +
                "          ]\n" +
                "        }\n" +
                "      ]\n" +
                "    }\n" +
                "  ],\n" +
                "  \"version\": \"3.1.1\"\n" +
                "}";

        File fileConfig = new File(DrawingHelpers.appendAbsolutePath(mFile, new StringBuilder(), "/config.json"));
        fileConfig.getAbsolutePath();
        // Set only after the write completes. A failed write is swallowed, and the rest of the
        // sticker is then skipped.
        boolean addded = false;
        try {
            BufferedWriter bw = new BufferedWriter(new FileWriter(fileConfig));
            bw.write(configPaint);
            bw.close();
            addded = true;
        } catch (Exception ex) {
        }

        if (addded) {
            File mSubFile = new File(DrawingHelpers.appendAbsolutePath(mFile, new StringBuilder(), "/resource"));
            if (!mSubFile.exists())
                mSubFile.mkdirs();

            mSubFile.getAbsolutePath();
            String mPathRoot = mSubFile.getAbsolutePath() + "/0.png";

            // try-with-resources closes the stream. A failed write is only logged, and the
            // existence check below decides whether to continue.
            try (FileOutputStream out = new FileOutputStream(mPathRoot)) {
                icon.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }

            File fileCheck = new File(mPathRoot);


            if (fileCheck.exists()) {
                // Metadata listing the single texture resource/0.png with the scaled icon's real
                // width and height, so it describes the image written above.
                String resourceText = "{\n" +
                        "  \n" +
                        "  \"meta\": {\n" +
                        "\t\"texturefiles\": [\n" +
                        "        \"resource/0.png\"\n" +
                        "    ],  \n" +
                        "    \"format\": \"RGBA8888\",\n" +
                        "    \"scale\": \"1\",\n" +
                        "    \"size\": {\n" +
                        "      \"h\": " + icon.getHeight() + ",\n" +
                        "      \"w\": " + icon.getWidth() + "\n" +
                        "    }\n" +
                        "  }\n" +
                        "}";
                File fileJson = new File(DrawingHelpers.appendAbsolutePath(mSubFile, new StringBuilder(), "/resource.json"));

                fileJson.getAbsolutePath();

                boolean added = false;
                try {
                    BufferedWriter bw = new BufferedWriter(new FileWriter(fileJson));
                    bw.write(resourceText);
                    bw.close();
                    added = true;
                } catch (Exception ex) {
                    ex.toString();
                }

                if (added) {
                    // Fixed animation settings for the sticker: slide-in type, transition count,
                    // frame rate and transition time.
                    int typeSlideIn = 4;
                    int numberTrans = 1;

                    stickerPropertyModel.setTypeSlideIn(typeSlideIn);
                    stickerPropertyModel.setTransnumber(numberTrans);
                    stickerPropertyModel.setFps(5);
                    stickerPropertyModel.setTimeTransition(200);
                    // MediaInfo built from the timestamp id, the folder name and the folder path,
                    // with the PNG path passed for both image arguments.
                    MediaInfo stick = new MediaInfo((int) c, d, "#333333",
                            mFile.getAbsolutePath(), "", mPathRoot, mPathRoot);

                    stickerPropertyModel.setmEffect(stick);

                    editor.activity.addGifSticker(stickerPropertyModel);
                }
            }
        }
    }
}

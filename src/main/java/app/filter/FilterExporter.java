/*
 * Runs one still image through a CGE filter string and saves the result as a new slide. FILTERS
 * pairs each config string with a display label, and its first entry has an empty config and the
 * label Original. saveFilteredImage loads the bitmap and tries to make the shared EGL context
 * current. It then lets CGEImageHandler process the image, writes a JPEG, and releases the handler
 * and the EGL helper.
 */
package app.filter;

import android.graphics.Bitmap;

import app.callbacks.SlideshowState;

import com.application.MyApplication;

import imaging.BitmapUtils;
import model.SlideItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import gles.EglHelper;

import org.wysaid.nativePort.CGEImageHandler;

public final class FilterExporter {
    public static final FilterItem[] FILTERS = new FilterItem[]{
            new FilterItem("", "Original"),
            new FilterItem("@adjust lut filters/lut_1.jpg", "Lut 01"),
            new FilterItem("@adjust lut filters/lut_2.jpg", "Lut 02"),
            new FilterItem("@adjust lut filters/lut_3.jpg", "Lut 03"),
            new FilterItem("@adjust lut filters/lut_4.jpg", "Lut 04"),
            new FilterItem("@adjust lut filters/bright01.jpg", "Bright 01"),
            new FilterItem("@adjust lut filters/bright02.jpg", "Bright 02"),
            new FilterItem("@adjust lut filters/bright03.jpg", "Bright 03"),
            new FilterItem("@adjust lut filters/bright05.jpg", "Bright 04"),
            new FilterItem("@adjust lut filters/euro01.jpg", "Euro 01"),
            new FilterItem("@adjust lut filters/euro02.jpg", "Euro 02"),
            new FilterItem("@adjust lut filters/euro05.jpg", "Euro 03"),
            new FilterItem("@adjust lut filters/euro04.jpg", "Euro 04"),
            new FilterItem("@adjust lut filters/euro06.jpg", "Euro 05"),
            new FilterItem("@adjust lut filters/euro07.jpg", "Euro 06"),
            new FilterItem("@adjust lut filters/film01.jpg", "Film 01"),
            new FilterItem("@adjust lut filters/film02.jpg", "Film 02"),
            new FilterItem("@adjust lut filters/film03.jpg", "Film 03"),
            new FilterItem("@adjust lut filters/film04.jpg", "Film 04"),
            new FilterItem("@adjust lut filters/film05.jpg", "Film 05"),
            new FilterItem("@adjust lut filters/lomo1.jpg", "Lomo 01"),
            new FilterItem("@adjust lut filters/lomo2.jpg", "Lomo 02"),
            new FilterItem("@adjust lut filters/lomo3.jpg", "Lomo 03"),
            new FilterItem("@adjust lut filters/lomo4.jpg", "Lomo 04"),
            new FilterItem("@adjust lut filters/lomo5.jpg", "Lomo 05"),
            new FilterItem("@adjust lut filters/movie01.jpg", "Movie 01"),
            new FilterItem("@adjust lut filters/movie02.jpg", "Movie 02"),
            new FilterItem("@adjust lut filters/movie03.jpg", "Movie 03"),
            new FilterItem("@adjust lut filters/movie04.jpg", "Movie 04"),
            new FilterItem("@adjust lut filters/movie05.jpg", "Movie 05")
    };

    public FilterExporter() {
    }

    /**
     * Writes source through filterConfig to a JPEG under dataDir/EffectVideos. It then appends a
     * copy of source that points at that file to SlideshowState.fillItems.
     */
    public static void saveFilteredImage(SlideItem source, String filterConfig) {
        File directory = new File(MyApplication.instance.getBaseDir().getAbsoluteFile(), "EffectVideos");
        if (!directory.exists())
            directory.mkdirs();

        // The name comes from the current millisecond count. The %02d padding never applies
        // because that count has far more than two digits. Two saves in the same millisecond share
        // a name, and the delete below replaces the earlier file.
        File outputFile = new File(directory, "img_selected_with_filter_" + String.format("%02d", System.currentTimeMillis()) + ".JPEG");
        Bitmap bitmap = BitmapUtils.loadBitmap(source.path);
        EglHelper eglCore = EglHelper.getInstance();

        // Make the EGL context current
        if (!eglCore.egl.eglMakeCurrent(eglCore.display, eglCore.surface, eglCore.surface, eglCore.context)) {
            // On failure the error code is read and dropped, and processing continues anyway.
            eglCore.egl.eglGetError();
        }

        CGEImageHandler handler = new CGEImageHandler();
        // The handler is given the bitmap, then the config, then processed, and the result is read
        // only after that.
        handler.initWithBitmap(bitmap);
        handler.setFilterWithConfig(filterConfig);
        handler.processFilters();

        try {
            if (outputFile.exists()) {
                outputFile.delete();
            }
            FileOutputStream fos = new FileOutputStream(outputFile);
            Bitmap result = handler.getResultBitmap();
            result.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            // Only the filtered result is recycled after it is compressed; the bitmap loaded from
            // source.path is not recycled here.
            result.recycle();
            fos.close();
            outputFile.getAbsolutePath();
            SlideItem slide = new SlideItem();
            slide.name = source.name;
            slide.path = outputFile.getAbsolutePath();
            slide.tag = source.tag;
            slide.duration = source.duration;
            slide.startTime = source.startTime;
            slide.endTime = source.endTime;
            slide.extra = source.extra;

            // Runs only when the file was written. An IOException skips the add and leaves fillItems
            // unchanged.
            SlideshowState.fillItems.add(slide);
        } catch (FileNotFoundException e) {
            // If the stream cannot be opened, the error is printed and no slide is added. The
            // handler and EGL helper are still released below.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs after either catch as well as after success, so native resources are freed whether
        // or not the file was written.
        handler.release();
        eglCore.release();
    }

    public static final class FilterItem {
        /**
         * Filter string passed to setFilterWithConfig; it is empty for Original.
         */
        public String config;
        public String label;

        public FilterItem(String config, String label) {
            this.config = config;
            this.label = label;
        }
    }
}

/*
 * Folder paths are fixed at class load from AppDirs.appDir; each path method makes its folder and
 * names the file with the current time in milliseconds.
 */
package export;

import android.graphics.Bitmap;

import app.media.files.AppDirs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Folders of the theme slideshows: the theme videos (bundled and downloaded), the bundled music,
 * and the finished videos, with new file paths in them.
 */
public final class ExportFileHelper {
    public static final ExportFileHelper INSTANCE = new ExportFileHelper();

    /**
     * Built once when the class loads, so a later change to AppDirs.appDir does not move these
     * folders.
     */
    public static final String themeDir = new File(AppDirs.appDir, "theme").getAbsolutePath();
    public static final String audioDir = new File(AppDirs.appDir, "audio").getAbsolutePath();
    public static final String outputFolder = new File(AppDirs.appDir, "studio").getAbsolutePath();

    /**
     * A new video path in outputFolder, named by the current time; the folder is created.
     */
    public static String createOutputPath() {
        File folder = new File(outputFolder);
        folder.mkdirs();
        // Two calls within one millisecond return the same path.
        return new File(folder, "video_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }

    /**
     * A new path for music cut to the video's length, in AppDirs.tempAudioDir.
     */
    public static String getExportPath() {
        AppDirs.tempAudioDir.mkdirs();
        // The returned file is not created; only its folder is.
        return new File(AppDirs.tempAudioDir, "music_" + System.currentTimeMillis() + ".mp3").getAbsolutePath();
    }

    /**
     * Writes the bitmap as PNG to a new file in AppDirs.tempDir and returns its path, or null when
     * the write fails.
     */
    public static String saveBitmap(Bitmap bitmap) {
        AppDirs.tempDir.mkdirs();
        File file = new File(AppDirs.tempDir, "sticker_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect; try-with-resources closes the
            // stream on both paths.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // Callers must handle null, which comes back when the file cannot be opened or closed.
            return null;
        }
    }
}

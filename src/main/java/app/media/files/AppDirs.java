/*
 * Holds the app's storage layout and file helpers. The static block resolves each directory under
 * a folder in the application's base directory. Of these, it creates only the temp, temp video,
 * landscape frame and portrait frame folders. The helpers copy folders, copy a raw resource,
 * delete trees (in background threads for the temp folder), build numbered image folders and
 * format durations.
 */
package app.media.files;

import android.annotation.SuppressLint;
import android.content.Context;

import com.application.MyApplication;
import com.jalvomex.photowithmusic.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;

public final class AppDirs {
    public static final File projectVideoDir;
    /**
     * rootDir and appDir are not final, but the folders derived from appDir are set once in the
     * static block, so changing appDir later does not move them.
     */
    public static File rootDir;
    public static File appDir;
    public static final File tempDir;
    public static final File tempFrameLandscapeDir;
    public static final File maskingPhotoDir;
    public static final File tempFramePortraitDir;
    public static final File tempFrameSquareDir;
    public static final File selfieVideoDir;
    public static final File selfieImageDir;
    public static final File fontsDir;
    public static final File tempFilterDir;
    public static final File tempAudioDir;
    public static final File cropAudioDir;
    public static final File jalvoMexDir;
    public static final File changeVideoMusicDir;
    public static final File tempBackgroundsDir;
    public static final File frameImageFile;
    public static final File filterImageFile;
    public static final File cropImageDir;

    /**
     * Returns true when the whole tree was copied and false when an IOException was caught and
     * printed.
     */
    public static boolean copyFolder(File src, File dest) {
        try {
            src.getAbsolutePath();
            dest.getAbsolutePath();
            FileUtils.copyDirectory(src, dest);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies the raw resource to outputPath in 1 KB chunks. It returns outputPath whether or not
     * the copy succeeded; errors are only printed.
     */
    public static String copyRawResource(Context context, String outputPath) {
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.tranferent);
            FileOutputStream fileOutputStream = new FileOutputStream(outputPath);
            byte[] buffer = new byte[1024];
            try {
                int read;
                // read returns -1 at end of stream, which ends the loop.
                while ((read = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, read);
                }
            } finally {
                inputStream.close();
                fileOutputStream.close();
            }
            new File(outputPath).exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputPath;
    }

    /**
     * Deletes depth-first, children before the directory, because File.delete fails on a non-empty
     * directory. A child that cannot be deleted makes the parent's delete fail, so the result is
     * false. It also returns false for null or a missing file.
     */
    public static boolean deleteRecursively(File file) {
        if (file == null) {
            return false;
        }
        if (!file.exists()) {
            return false;
        }
        boolean deleted = true;
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                for (File child : listFiles) {
                    child.length();
                    deleteRecursively(child);
                }
            }
            file.length();
            if (!file.delete()) {
                deleted = false;
            }
        } else {
            file.length();
            if (!file.delete()) {
                return false;
            }
        }
        return deleted;
    }

    /**
     * Starts one DeleteFileThread per entry of the temp folder, so the entries are deleted in
     * parallel and this returns before they finish.
     */
    public static void clearTempDir() {
        if (tempDir.length() > 0) {
            File[] listFiles = tempDir.listFiles();
            for (File file : listFiles) {
                new DeleteFileThread(file).start();
            }
        }
    }

    /**
     * For example, folderName "a" and num 7 give tempDir/a/IMG_007, and 1234 gives IMG_1234. Both
     * levels are created when missing.
     */
    public static File createImageDir(String folderName, int num) {
        File file = new File(tempDir, folderName);
        if (!file.exists()) {
            file.mkdirs();
        }
        File imageDir = new File(file, String.format("IMG_%03d", Integer.valueOf(num)));
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        return imageDir;
    }

    @SuppressLint("DefaultLocale")
    public static String formatDuration(long millis) {
        return String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis))) +
                ":" +
                String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    static {
        // Runs the first time AppDirs is used, so MyApplication.instance must already be set by
        // then.
        File file = MyApplication.instance.getBaseDir();
        rootDir = file;
        appDir = new File(file, "V328VideoMaker");

        maskingPhotoDir = new File(appDir, "maskingphoto");
        projectVideoDir = new File(appDir, "projectvideo");
        selfieVideoDir = new File(appDir, "selfie/videos");
        selfieImageDir = new File(appDir, "selfie/images");
        cropImageDir = new File(appDir, "CropIMG");
        fontsDir = new File(appDir, "fonts");
        tempAudioDir = new File(appDir, ".temp_audio");
        cropAudioDir = new File(appDir, "CropAudio");
        changeVideoMusicDir = new File(appDir, "ChangeVideoMusic");
        jalvoMexDir = new File(appDir, "JalvoMex");

        new File(appDir, ".temp_mp4");

        tempDir = new File(appDir, "temp1");

        File tempVideoDir = new File(tempDir, ".temp_vid");
        tempFrameLandscapeDir = new File(appDir, ".temp_frame_landscape");
        tempFramePortraitDir = new File(appDir, ".temp_frame_portrait");
        tempFrameSquareDir = new File(appDir, ".temp_frame_square");
        tempFilterDir = new File(appDir, ".temp_filter");
        tempBackgroundsDir = new File(appDir, ".temp_backgrounds");

        new File(appDir, ".temp_effects1");

        new File(appDir, ".temp_effects2");

        new File(appDir, ".temp_effects3");
        System.getenv("EXTERNAL_STORAGE");
        System.getenv("SECONDARY_STORAGE");
        frameImageFile = new File(appDir, ".frame.png");
        filterImageFile = new File(appDir, ".filter.png");

        // Only these four folders are created here; every other field is only a path.
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        if (!tempVideoDir.exists()) {
            tempVideoDir.mkdirs();
        }

        if (!tempFrameLandscapeDir.exists()) {
            tempFrameLandscapeDir.mkdirs();
        }
        if (!tempFramePortraitDir.exists()) {
            tempFramePortraitDir.mkdirs();
        }
    }

    /**
     * A thread that deletes one file or tree through deleteRecursively, without using its result.
     */
    public static final class DeleteFileThread extends Thread {
        public final File file;

        public DeleteFileThread(File file) {
            this.file = file;
        }

        @Override
        public final void run() {
            AppDirs.deleteRecursively(this.file);
        }
    }
}

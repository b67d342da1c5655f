/*
 * Picks one pictures folder when it is built, then names new image files in it after the current
 * time.
 */
package storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Hands out new files for saved pictures, in the app's pictures folder (its files folder when no
 * external storage is mounted).
 */
public final class OutputFileProvider {
    private final File dir;

    private OutputFileProvider(File dir) {
        this.dir = dir;
    }

    public static OutputFileProvider from(Context context) {
        // getExternalFilesDir gives null when shared storage is unavailable, so the fallback is a
        // Pictures folder under the app's internal files.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        return new OutputFileProvider(dir);
    }

    /**
     * A file named after the current time; its folder is made if missing.
     */
    public File newFile() {
        // Only a File object is returned: the folder is made here, but the file itself is not.
        // Example: at time 1700000000000 the name is IMG_1700000000000.jpg, and two calls in the
        // same millisecond get the same name.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }
}

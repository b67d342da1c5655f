/*
 * Writes a bitmap as a PNG into the masking photo folder on a background thread, then hands the
 * saved file's absolute path to the listener held by the owner's callback on the main thread.
 */
package app.sticker;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import app.media.files.AppDirs;

import masking.MaskSaveCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class BitmapSaveTask extends AsyncTask<Void, Void, File> {
    public final ImageSaver owner;
    public final Bitmap bitmap;

    public BitmapSaveTask(ImageSaver imageSaver, Bitmap bitmap) {
        this.owner = imageSaver;
        this.bitmap = bitmap;
    }

    @Override
    public final File doInBackground(Void[] voidArr) {
        File file;

        ImageSaver imageSaver = this.owner;
        Bitmap bitmap = this.bitmap;

        // The owner supplies the file name, so a null owner stops the task here, before any folder
        // is created.
        Objects.requireNonNull(imageSaver);
        if (!AppDirs.maskingPhotoDir.exists()) {
            AppDirs.maskingPhotoDir.mkdirs();
        }
        // The name is not made unique, so saving again under the same fileName overwrites the
        // earlier image.
        file = new File(AppDirs.maskingPhotoDir + "/" + imageSaver.fileName);
        file.getAbsolutePath();
        try {
            FileOutputStream outputStream = new FileOutputStream(file);

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (IOException exception) {
            exception.printStackTrace();
            Log.i("TAG", "There was an issue saving the image.");
        }
        // The file is returned even when writing failed, so onPostExecute reports the path either
        // way.
        return file;
    }

    @Override
    public final void onPostExecute(File file) {
        super.onPostExecute(file);
        ((MaskSaveCallback) this.owner.callback).listener.onImageSaved(file.getAbsolutePath());
    }
}

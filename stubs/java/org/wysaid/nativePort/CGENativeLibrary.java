// Stand-in for the CGE (gpuimage-plus) native library: keeps the image-loading callback it is given.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGENativeLibrary {
    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bitmap, Object arg);
    }

    public static LoadImageCallback loadImageCallback;
    public static Object loadImageCallbackArg;

    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loadImageCallback = callback;
        loadImageCallbackArg = arg;
    }
}

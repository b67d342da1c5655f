// Stand-in for the CGE (gpuimage-plus) image filter engine: keeps the bitmap and the filter; the result is the bitmap unchanged.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGEImageHandler {
    public Bitmap bitmap;
    public String filterConfig;

    public boolean initWithBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return bitmap != null;
    }

    public void setFilterWithConfig(String config) {
        this.filterConfig = config;
    }

    /**
     * Empty here, while the CGE engine applies the configured filter natively.
     */
    public void processFilters() {
    }

    public Bitmap getResultBitmap() {
        return bitmap;
    }

    public void release() {
        bitmap = null;
    }
}

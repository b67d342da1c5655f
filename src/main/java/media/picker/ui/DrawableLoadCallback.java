package media.picker.ui;

import android.graphics.drawable.Drawable;

import imageload.LoadCallback;

/**
 * Both hooks are empty. A ready drawable or a cleared load triggers no work here.
 */
public class DrawableLoadCallback implements LoadCallback<Drawable> {
    @Override
    public void onResourceReady(Drawable drawable) {
    }

    @Override
    public void onLoadCleared() {    }
}

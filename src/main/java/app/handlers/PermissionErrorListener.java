/*
 * Dexter error listener that shows a short "Error occurred!" toast using the context of the
 * wrapped PickImageClickListener's application; the DexterError itself is not inspected.
 */
package app.handlers;

import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

import app.callbacks.PickImageClickListener;

/**
 * Reports a failed storage permission request of home's photo-slideshow button.
 */
public final class PermissionErrorListener implements PermissionRequestErrorListener {
    public final PickImageClickListener listener;

    public PermissionErrorListener(PickImageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onError(DexterError dexterError) {
        Toast.makeText(listener.application.context, "Error occurred! ", Toast.LENGTH_SHORT).show();
    }
}

/*
 * Starts the image-picking flow for a slideshow. A click asks Dexter for external storage read and
 * write. Once all are granted, an EffectPicker dialog reports a width and height, which
 * SlideshowState stores before MainHomeApplication.openAfterAd opens PickImageForSlideshowActivity
 * with extra 'class' set to 'v22'. Permission errors go to PermissionErrorListener. A permanent
 * denial shows the settings dialog instead.
 */
package app.callbacks;

import android.view.View;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.libs.selectdata.activity.PickImageForSlideshowActivity;
import com.jalvomex.photowithmusic.MainHomeApplication;

import app.handlers.PermissionErrorListener;
import app.listeners.SizeListener;
import projectlist.EffectPicker;

import java.util.List;

/**
 * Listener for the "Pick images" (v22) action: requests storage permissions, shows
 * {@link EffectPicker}, and then opens {@link PickImageForSlideshowActivity}.
 */
public final class PickImageClickListener implements View.OnClickListener {
    public final MainHomeApplication application;

    public PickImageClickListener(MainHomeApplication application) {
        this.application = application;
    }

    public class StoragePermissionsListener implements MultiplePermissionsListener {
        public StoragePermissionsListener() {
        }

        @Override
        public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
            if (multiplePermissionsReport.areAllPermissionsGranted()) {
                // Nothing opens until the picker calls onSizeSet; the grant alone does not
                // navigate.
                new EffectPicker(application.context).show(new SizeListener() {
                    @Override // app.listeners.SizeListener
                    public final void onSizeSet(int widthPx, int heightPx) {
                        // The size is stored before openAfterAd, so it is in place before the ad
                        // path starts the picking screen.
                        SlideshowState.setCanvasSize(widthPx, heightPx);
                        int canvasHeight = SlideshowState.canvasHeight;
                        int canvasWidth = SlideshowState.canvasWidth;
                        MainHomeApplication.openAfterAd(application, PickImageForSlideshowActivity.class, "class", "v22");
                    }
                });
            }
            // Checked separately from the grant; a denial that is not permanent does nothing.
            if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                MainHomeApplication.showPermissionSettingsDialog(application.context);
            }
        }

        @Override
        public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
            permissionToken.continuePermissionRequest();
        }
    }

    @Override
    public final void onClick(View view) {
        // onSameThread keeps Dexter's callbacks on the click thread, where the picker dialog is
        // created.
        Dexter.withContext(application.context).withPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").withListener(new StoragePermissionsListener()).withErrorListener(new PermissionErrorListener(this)).onSameThread().check();
    }
}

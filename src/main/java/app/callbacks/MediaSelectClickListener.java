/*
 * Starts the media-selection flow. A click asks Dexter for external storage read and write. Once
 * all are granted, an EffectPicker dialog reports a width and height, which go into SlideshowState
 * before MainHomeApplication.openAfterAd opens MediaSelectActivity with 'from' set to 'v1'. The
 * canvas size is therefore set before the next screen starts. A permanent denial shows the
 * settings dialog instead.
 */
package app.callbacks;

import android.view.View;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.v2.MediaSelectActivity;

import app.listeners.SizeListener;
import app.listeners5.ListenerAdapter;
import projectlist.EffectPicker;

import java.util.List;

/**
 * Listener for the "Select media" (v1) action: requests storage permissions, shows
 * {@link EffectPicker}, and then opens {@link MediaSelectActivity}.
 */
public final class MediaSelectClickListener implements View.OnClickListener {
    public final MainHomeApplication application;

    public MediaSelectClickListener(MainHomeApplication application) {
        this.application = application;
    }

    public class StoragePermissionsListener implements MultiplePermissionsListener {
        public StoragePermissionsListener() {
        }

        @Override
        public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
            if (multiplePermissionsReport.areAllPermissionsGranted()) {
                // Navigation happens only inside onSizeSet, so the next screen opens only if the
                // picker calls back.
                new EffectPicker(application.context).show(new SizeListener() {
                    @Override // app.listeners.SizeListener
                    public final void onSizeSet(int widthPx, int heightPx) {
                        // Stored before openAfterAd, so the chosen size is already in
                        // SlideshowState when the ad path starts the next screen.
                        SlideshowState.setCanvasSize(widthPx, heightPx);
                        int canvasHeight = SlideshowState.canvasHeight;
                        int canvasWidth = SlideshowState.canvasWidth;
                        MainHomeApplication.openAfterAd(application, MediaSelectActivity.class, "from", "v1");
                    }
                });
            }
            // A denial that is not permanent reaches neither branch, so the click has no visible
            // effect.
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
        // onSameThread delivers Dexter's callbacks on the click thread, where the picker dialog is
        // then built.
        Dexter.withContext(application.context).withPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").withListener(new StoragePermissionsListener()).withErrorListener(new ListenerAdapter(this, 4)).onSameThread().check();
    }
}

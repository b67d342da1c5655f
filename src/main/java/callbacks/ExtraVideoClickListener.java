package callbacks;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.jalvomex.photowithmusic.MainHomeApplication;

import java.util.List;

/**
 * Home menu "change a video's music": asks for storage access, then opens the system video picker
 * under request code 100; home's onActivityResult copies the video and opens
 * VideoChangeMusicActivity.
 */
public final class ExtraVideoClickListener implements View.OnClickListener {
    public final MainHomeApplication application;

    public ExtraVideoClickListener(MainHomeApplication application) {
        this.application = application;
    }

    @Override
    public final void onClick(final View view) {
        Dexter.withContext(this.application).withPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}).withListener(new MultiplePermissionsListener() {
            @Override
            public final void onPermissionsChecked(final MultiplePermissionsReport multiplePermissionsReport) {
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    final Intent intent = new Intent("android.intent.action.PICK", MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                    application.startActivityForResult(intent, 100);
                }
                // A permanently denied permission opens the settings dialog, because the system
                // won't prompt again.
                if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                    MainHomeApplication.showPermissionSettingsDialog(application.context);
                }
            }

            @Override
            public final void onPermissionRationaleShouldBeShown(final List<PermissionRequest> list, final PermissionToken permissionToken) {
                permissionToken.continuePermissionRequest();
            }
        }).onSameThread().check();
    }
}

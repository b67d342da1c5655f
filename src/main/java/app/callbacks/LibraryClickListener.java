/*
 * Opens the library screen from a click, but only when the device is online. It then asks Dexter
 * for external storage read and write. Once all are granted, MainHomeApplication.openAfterAd
 * starts NV_LibraryActivity with extra 'from' set to 'v1'. Without a network, only a short
 * no-internet toast appears and no permission is requested. A permanent denial shows the app's
 * settings dialog.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_LibraryActivity;

import app.media.files.NetworkUtils;
import app.tasks2.ListenerAdapter2;

import java.util.List;

/**
 * Listener for the "Library" action: checks connectivity, requests storage
 * permissions, and opens {@link NV_LibraryActivity}.
 */
public final class LibraryClickListener implements View.OnClickListener {
    public final MainHomeApplication application;

    public LibraryClickListener(MainHomeApplication application) {
        this.application = application;
    }

    public class StoragePermissionsListener implements MultiplePermissionsListener {
        public StoragePermissionsListener() {
        }

        @Override
        public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
            if (multiplePermissionsReport.areAllPermissionsGranted()) {
                MainHomeApplication.openAfterAd(application, NV_LibraryActivity.class, "from", "v1");
            }
            // This check is independent of the grant check; a denial that is not permanent reaches
            // neither branch.
            if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                MainHomeApplication.showPermissionSettingsDialog(application.context);
            }
        }

        @Override
        public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
            // Continues straight to the system prompt without showing a rationale.
            permissionToken.continuePermissionRequest();
        }
    }

    @Override
    public final void onClick(View view) {
        if (NetworkUtils.isNetworkAvailable(application.context)) {
            Dexter.withContext(application.context).withPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").withListener(new StoragePermissionsListener()).withErrorListener(new ListenerAdapter2(this)).onSameThread().check();
            // Returning here keeps the offline toast from appearing after a permission request.
            return;
        }
        Toast.makeText(application.context, application.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
    }
}

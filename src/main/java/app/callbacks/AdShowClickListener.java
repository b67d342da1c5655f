/*
 * Puts the quotes screen behind storage permissions and an interstitial. A click asks Dexter for
 * external storage read and write. Once every permission is granted, the shared
 * AdManager.interstitialAd is handed to AdBannerManager with a QuotesLaunchCallback, which opens
 * the quotes list after the ad closes or fails. A permanent denial shows the app's settings dialog
 * instead.
 */
package app.callbacks;

import android.view.View;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.jalvomex.photowithmusic.MainHomeApplication;

import app.ads.AdBannerManager;
import app.ads.AdManager;
import app.listeners5.MultiListener;

import java.util.List;
import java.util.Objects;

/**
 * Click listener that requests storage permissions and shows the interstitial with
 * {@link QuotesLaunchCallback}, which then opens the quotes list.
 */
public final class AdShowClickListener implements View.OnClickListener {
    public final MainHomeApplication application;

    public AdShowClickListener(MainHomeApplication application) {
        this.application = application;
    }

    public class StoragePermissionsListener implements MultiplePermissionsListener {
        public StoragePermissionsListener() {
        }

        @Override
        public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
            // The grant check and the permanent-denial check are separate ifs. When a permission
            // is denied but not permanently, neither runs and the click does nothing.
            if (multiplePermissionsReport.areAllPermissionsGranted()) {
                MainHomeApplication mainHomeApplication = application;
                MainHomeApplication currentInstance = MainHomeApplication.instance;
                // Throws NullPointerException if the listener was built with a null application,
                // before any ad is presented.
                Objects.requireNonNull(mainHomeApplication);
                AdBannerManager.getInstance().presentInterstitial(mainHomeApplication.context, AdManager.interstitialAd, new QuotesLaunchCallback(mainHomeApplication));
            }
            if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                MainHomeApplication.showPermissionSettingsDialog(application.context);
            }
        }

        @Override
        public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
            // Continuing at once goes straight back to the system prompt without showing a custom
            // rationale.
            permissionToken.continuePermissionRequest();
        }
    }

    @Override
    public final void onClick(View view) {
        // onSameThread makes Dexter deliver the report on the thread that handled the click.
        Dexter.withContext(application.context).withPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").withListener(new StoragePermissionsListener()).withErrorListener(new MultiListener(this, 3)).onSameThread().check();
    }
}

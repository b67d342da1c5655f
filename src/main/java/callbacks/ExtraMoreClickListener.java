/*
 * Handles a click by running a Dexter check for the two storage permissions on the calling thread.
 * Only when both are granted does it start an ACTION_PICK intent for the given media collection
 * through the application's startActivityForResult, so the picked item comes back under the
 * request code passed in. The static pickAfterPermission is shared with the video listener, which
 * differs only in the collection and the code.
 */
package callbacks;

import android.content.Intent;
import android.net.Uri;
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
 * Home menu "more": asks for storage access, then opens the system image picker under request
 * code 400; home's onActivityResult copies the photo and opens the photo editor as "makeup".
 */
public final class ExtraMoreClickListener implements View.OnClickListener {
    /**
     * Serves both as the Dexter context and as the activity that starts the picker; it is read
     * without a null check on every click.
     */
    public final MainHomeApplication application;

    public ExtraMoreClickListener(MainHomeApplication application) {
        this.application = application;
    }

    @Override
    public final void onClick(final View view) {
        // The images collection goes with 400 and the video listener uses 100, so the two codes
        // must stay distinct for the results to be told apart.
        pickAfterPermission(application, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 400);
    }

    /**
     * Asks for storage access, then opens the system picker of the given media under the request
     * code; a permanently denied permission opens the settings dialog, as the system won't prompt
     * again.
     */
    static void pickAfterPermission(final MainHomeApplication application, final Uri media, final int requestCode) {
        Dexter.withContext(application).withPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}).withListener(new MultiplePermissionsListener() {
            @Override
            public final void onPermissionsChecked(final MultiplePermissionsReport multiplePermissionsReport) {
                // The two checks are independent: with one permission denied and the other
                // granted, the picker does not open, and no dialog appears unless the denial is
                // permanent.
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    final Intent intent = new Intent("android.intent.action.PICK", media);
                    application.startActivityForResult(intent, requestCode);
                }
                if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                    MainHomeApplication.showPermissionSettingsDialog(application.context);
                }
            }

            @Override
            public final void onPermissionRationaleShouldBeShown(final List<PermissionRequest> list, final PermissionToken permissionToken) {
                // Continuing lets the system prompt appear again without a rationale screen; the
                // answer then arrives in onPermissionsChecked.
                permissionToken.continuePermissionRequest();
            }
        }).onSameThread().check();
    }
}

/*
 * Runs the same storage-permission check as the other dialog buttons. On a full grant it launches
 * the system image picker over external media for a result with request code 300, then dismisses
 * the owning dialog. A permanent denial shows the shared settings dialog, and Dexter errors go to
 * a ListenerAdapter created with this object and index 4.
 */
package app.callbacks;

import android.app.Dialog;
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

import app.tasks2.ListenerAdapter;

public final class GalleryPickPermissionClickListener implements View.OnClickListener {
    public final MainHomeApplication application;
    public final Dialog dialog;

    @Override
    public final void onClick(final View view) {
        Dexter.withContext(this.application.context).withPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}).withListener(new MultiplePermissionsListener() {
            @Override
            public final void onPermissionsChecked(final MultiplePermissionsReport multiplePermissionsReport) {
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    // ACTION_PICK on the external images URI lets the user choose one picture, and
                    // the result comes back to the application object's result handling under code
                    // 300.
                    final Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    application.startActivityForResult(intent, 300);
                    dialog.dismiss();
                }
                if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                    MainHomeApplication.showPermissionSettingsDialog(application.context);
                }
            }

            @Override
            public final void onPermissionRationaleShouldBeShown(final List<PermissionRequest> list, final PermissionToken permissionToken) {
                // Skips any rationale UI and lets the system prompt continue.
                permissionToken.continuePermissionRequest();
            }
        }).withErrorListener(new ListenerAdapter(this, 4)).onSameThread().check();
    }

    public GalleryPickPermissionClickListener(MainHomeApplication application, Dialog dialog) {
        this.application = application;
        this.dialog = dialog;
    }
}

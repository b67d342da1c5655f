/*
 * Gates the song editor behind the storage read and write permissions. A click asks Dexter for
 * both, and only a full grant starts MainSongEdit and dismisses the dialog this listener was
 * attached to. A permanent denial opens the shared settings dialog, and check errors are passed to
 * b_2 with this object and index 5.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.v1.mp3cutter.MainSongEdit;

import java.util.List;

import e6.b_2;

public final class MusicEditPermissionClickListener implements View.OnClickListener {

    public final MainHomeApplication application;
    public final Dialog dialog;

    @Override
    public final void onClick(final View view) {
        Dexter.withContext(this.application.context).withPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}).withListener(new MultiplePermissionsListener() {
            @Override
            public final void onPermissionsChecked(final MultiplePermissionsReport multiplePermissionsReport) {
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    final Intent intent = new Intent(application.context, MainSongEdit.class);
                    intent.putExtra("class", "v3");
                    application.startActivity(intent);
                    // Dismissal follows startActivity and is skipped on any refusal, so the dialog
                    // stays up after a denial.
                    dialog.dismiss();
                }
                if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                    // This check runs after the grant check, not instead of it; once a permission
                    // is permanently denied, only the system settings can change it.
                    MainHomeApplication.showPermissionSettingsDialog(application.context);
                }
            }

            @Override
            public final void onPermissionRationaleShouldBeShown(final List<PermissionRequest> list, final PermissionToken permissionToken) {
                // Proceeds to the system dialog without a custom rationale.
                permissionToken.continuePermissionRequest();
            }
        }).withErrorListener(new b_2(this, 5)).onSameThread().check();
    }

    public MusicEditPermissionClickListener(MainHomeApplication application, Dialog dialog) {
        this.application = application;
        this.dialog = dialog;
    }

}

/*
 * Asks Dexter for read and write external storage when the view is clicked. On a full grant it
 * opens the folder browser activity from the application's context and dismisses the owning
 * dialog. A permanent denial shows the shared permission-settings dialog instead, and request
 * errors go to a StickerListener built with this object and index 3.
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
import com.libs.selectdata.activity.ViewAllFolderActivity;
import com.jalvomex.photowithmusic.MainHomeApplication;

import java.util.List;

import app.listeners5.StickerListener;

public final class FolderPermissionClickListener implements View.OnClickListener {
    public final MainHomeApplication application;
    public final Dialog dialog;

    @Override
    public final void onClick(final View view) {
        // onSameThread has Dexter deliver these callbacks on the thread that calls check, which
        // here is the click thread.
        Dexter.withContext(this.application.context).withPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}).withListener(new MultiplePermissionsListener() {
            @Override
            public final void onPermissionsChecked(final MultiplePermissionsReport multiplePermissionsReport) {
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    final Intent intent = new Intent(application.context, ViewAllFolderActivity.class);
                    application.startActivity(intent);
                    // The dialog is dismissed only after a full grant, so a refusal leaves it open
                    // for another tap.
                    dialog.dismiss();
                }
                if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                    MainHomeApplication.showPermissionSettingsDialog(application.context);
                }
            }

            @Override
            public final void onPermissionRationaleShouldBeShown(final List<PermissionRequest> list, final PermissionToken permissionToken) {
                // Resumes the system prompt at once without showing a rationale of its own.
                permissionToken.continuePermissionRequest();
            }
        }).withErrorListener(new StickerListener(this, 3)).onSameThread().check();
    }

    public FolderPermissionClickListener(MainHomeApplication application, Dialog dialog) {
        this.application = application;
        this.dialog = dialog;
    }
}

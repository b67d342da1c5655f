/*
 * On click, requests external storage read and write through Dexter. When both are granted, it
 * opens the system image picker for a result under request code 200 and then dismisses the dialog
 * that hosts the button. The code differs from the 300 used by the gallery variant, which is what
 * lets the result handler tell the two picks apart. A permanent denial leads to the settings
 * dialog, and errors go to an FfmpegCallback built with this object and index 5.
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

import app.callbacks2.FfmpegCallback;

public final class ImagePickPermissionClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public  final MainHomeApplication application;

    public ImagePickPermissionClickListener(MainHomeApplication application, Dialog dialog) {
        this.application = application;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        // onSameThread keeps the callbacks on the calling click thread, where starting an activity
        // and dismissing a dialog both happen.
        Dexter.withContext(this.application.context).withPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}).withListener(new MultiplePermissionsListener() {
            @Override
            public final void onPermissionsChecked(final MultiplePermissionsReport multiplePermissionsReport) {
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    final Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    application.startActivityForResult(intent, 200);
                    dialog.dismiss();
                }
                if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                    MainHomeApplication.showPermissionSettingsDialog(application.context);
                }
            }

            @Override
            public final void onPermissionRationaleShouldBeShown(final List<PermissionRequest> list, final PermissionToken permissionToken) {
                // Continues to the system prompt with no rationale shown.
                permissionToken.continuePermissionRequest();
            }
        }).withErrorListener(new FfmpegCallback(this, 5)).onSameThread().check();
    }
}

/*
 * Holds the activity and its list of denied permissions; onClick turns the raw list into a String
 * array and passes it to ActivityCompat.requestPermissions.
 */
package com.jalvomex.photowithmusic.v3.base.libs.checkpermissions;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

/**
 * OK on the rationale dialog: the denied permissions are asked for again under request code 100,
 * whose result PermissionActivity handles.
 */
public final class RationaleDialogListener implements DialogInterface.OnClickListener {
    public final PermissionActivity activity;
    public final ArrayList deniedPermissions;

    public RationaleDialogListener(PermissionActivity activity, ArrayList deniedPermissions) {
        this.activity = activity;
        this.deniedPermissions = deniedPermissions;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // toArray with a String[] gives the typed array requestPermissions needs; which button was
        // pressed is ignored.
        String[] permissions = (String[]) deniedPermissions.toArray(new String[0]);
        ActivityCompat.requestPermissions(activity, permissions, 100);
    }
}

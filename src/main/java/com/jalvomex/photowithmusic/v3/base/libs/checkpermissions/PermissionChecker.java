/*
 * A static helper and a callback interface; hasPermissions checks each name with ContextCompat in
 * turn.
 */
package com.jalvomex.photowithmusic.v3.base.libs.checkpermissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Permission checks of PermissionActivity.
 */
public final class PermissionChecker {

    /**
     * The screen that receives the result of a permission request.
     */
    public interface PermissionCallback {
        /**
         * Same shape as the activity result callback: grantResults matches permissions by index.
         */
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    /**
     * True when every one of the permissions is already granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Stops at the first permission not granted; an empty list returns true, since nothing is
        // missing.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}

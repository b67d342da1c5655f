/*
 * Click handler for a dialog button shown after permissions are refused: it shows a short
 * "Permissions Denied!" toast and finishes the activity behind the callback.
 */
package permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import com.jalvomex.photowithmusic.v3.base.libs.checkpermissions.PermissionActivity;
import com.jalvomex.photowithmusic.v3.base.libs.checkpermissions.PermissionChecker;

public final class DeniedDialogListener implements DialogInterface.OnClickListener {
    public final PermissionChecker.PermissionCallback listener;

    @Override
    public final void onClick (DialogInterface dialog, int which) {
        // When the callback is null the click does nothing, and the dialog isn't dismissed here
        // either way.
        if (this.listener !=null) {
            PermissionChecker.PermissionCallback callback = this.listener;
            // The callback is expected to be the PermissionActivity itself, which serves as both
            // the toast's context and the activity that is closed.
            Activity activity = (PermissionActivity) callback;
            Toast.makeText(activity, "Permissions Denied!", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    public DeniedDialogListener(PermissionChecker.PermissionCallback listener) {
        this.listener = listener;
    }
}

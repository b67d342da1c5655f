package permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import com.libs.checkpermissions.PermissionActivity;
import com.libs.checkpermissions.PermissionHelper;

/**
 * Dialog button handler that, when a callback is present, shows a denial toast and then finishes
 * the activity.
 */
public final class DeniedDialogListener implements DialogInterface.OnClickListener {
    public final PermissionHelper.Callback listener;

    @Override
    public final void onClick (DialogInterface dialog, int which) {
        // With a null callback the click does nothing. Otherwise the callback must also be a
        // PermissionActivity, because of the cast below.
        if (this.listener !=null) {
            PermissionHelper.Callback callback = this.listener;
            Activity activity = (PermissionActivity) callback;
            Toast.makeText(activity, "Permissions Denied!", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    public DeniedDialogListener(PermissionHelper.Callback listener) {
        this.listener = listener;
    }
}

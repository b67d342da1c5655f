/*
 * Serves two kinds of dialog, chosen by caseId. With caseId 0 the clicked item index picks an
 * album in the picker activity, which then shows that folder and closes its sort dialog. Any other
 * caseId opens the system app-details settings page for this package.
 */
package app.listeners3;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.libs.selectdata.activity.PickImageForSlideshowActivity;
import com.jalvomex.photowithmusic.MainHomeApplication;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int caseId;
    public final Activity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (caseId) {
            case 0: {
                // Case 0 requires the activity to be a PickImageForSlideshowActivity, and which
                // must be a valid index into its albums list.
                PickImageForSlideshowActivity pickImageForSlideshowActivity = (PickImageForSlideshowActivity) this.activity;
                pickImageForSlideshowActivity.showAlbum(pickImageForSlideshowActivity.albums.get(which).folderPath);
                pickImageForSlideshowActivity.sortDialog.dismiss();
                return;
            }
            default: {
                Activity activity = this.activity;
                MainHomeApplication mainHomeApplication = MainHomeApplication.instance;
                dialogInterface.cancel();
                // The activity receives request code 101 in onActivityResult when the settings
                // screen returns.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivityForResult(intent, 101);
                return;
            }
        }
    }

    public DialogClickListener(Activity activity, int caseId) {
        this.caseId = caseId;
        this.activity = activity;
    }
}

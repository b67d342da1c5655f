/*
 * Click handler that gates opening the first template in Constant.videoviewModels on network
 * access and app version. With no network it shows a toast, and with an empty list it does
 * nothing. Otherwise the first entry's minAndroidVersion, parsed as an int, is compared with the
 * installed versionCode. A higher value shows an update dialog. An equal or lower one runs
 * CategoryCheckTask, reports the template through analyticsHelper.downloadTemplate, pauses the
 * player and calls markAsWatched.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvomex.photowithmusic.MainShowDataNotification;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.videomakerv2.utils.Constant;

import java.util.Objects;

import com.google.android.exoplayer2.SimpleExoPlayer;
import app.snapping.ToastUtils;
import app.listeners4.EmptyItemsCallback;
import library.CategoryCheckTask;

public final class UpdateCheckClick implements View.OnClickListener
{
    public final MainShowDataNotification activity;

    @Override
    public final void onClick(View view)
    {
        // Connectivity is checked against the wrapped activity's context.
        if (ToastUtils.isNetworkAvailable(activity.activity))
        {
            if (Constant.videoviewModels.size() > 0)
            {
                Objects.requireNonNull(activity);
                try
                {
                    // Reads the versionCode of this app's own package; a NameNotFoundException is
                    // caught below and shown in a toast.
                    int pkg = activity.activity.getPackageManager().getPackageInfo(activity.activity.getPackageName(), 0).versionCode;
                    String remote = Constant.videoviewModels.get(0).videoId;
                    String remoteVersion = Constant.videoviewModels.get(0).minAndroidVersion;
                    // used when the required version can't be parsed
                    int remoteCode = 189;
                    try
                    {
                        remoteCode = Integer.parseInt(remoteVersion);

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // Example: a required 200 against an installed 150 shows the dialog; equal
                    // values take the else branch.
                    if (remoteCode > pkg)
                    {
                        Dialog dialog = new Dialog(activity.activity);
                        dialog.setContentView(R.layout.dialog_need_update_app);
                        // ColorDrawable(0) is fully transparent, so only the layout's own
                        // background shows.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        dialog.setCancelable(true);
                        TextView title = (TextView)dialog.findViewById(R.id.title2);
                        // The first format argument is the required code and the second the
                        // installed one, both passed as strings.
                        String str = String.format(activity.getString(R.string.str_need_update_app), "" + remoteCode, "" + pkg);
                        title.setText(str);

                        // Keep only dismisses the dialog; update hands both the activity and the
                        // dialog to RateAppClickListener.
                        dialog.findViewById(R.id.tv_keep).setOnClickListener(new DismissClickListener(dialog));
                        dialog.findViewById(R.id.tv_update).setOnClickListener(new RateAppClickListener(activity, dialog));
                        dialog.show();

                    }
                    else
                    {
                        // The task runs with no arguments; the package name and the first entry's
                        // videoId go in through the constructor.
                        new CategoryCheckTask(new EmptyItemsCallback(), activity.getPackageName(), Constant.videoviewModels.get(0).videoId).execute(new String[0]);
                        activity.analyticsHelper.downloadTemplate(Constant.videoviewModels.get(0));
                        SimpleExoPlayer p = activity.player;
                        // The player may be null, in which case nothing is paused.
                        if (p != null) {

                            p.setPlayWhenReady(false);
                        }
                        activity.markAsWatched(Constant.videoviewModels.get(0), 0);
                    }
                }
                catch (PackageManager.NameNotFoundException e)
                {
                    e.printStackTrace();
                    Toast.makeText(activity.activity, "Error: " + e, Toast.LENGTH_SHORT).show();
                }

            }
        }
        else
        {
            ToastUtils.showToast(activity.activity, "Please Connect to Internet.");
        }
    }

    public UpdateCheckClick(MainShowDataNotification activity)
    {
        this.activity = activity;
    }
}

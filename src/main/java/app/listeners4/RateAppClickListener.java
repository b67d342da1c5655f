/*
 * Sends the user to this app's store page, then closes the rating dialog. It first tries a market:
 * URI. If no app can handle it, the ActivityNotFoundException triggers a fallback web URL built
 * from the same package name.
 */
package app.listeners4;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_VideoListActivity;

public final class RateAppClickListener implements View.OnClickListener {
    public final NV_VideoListActivity activity;
    public final Dialog dialog;
    public RateAppClickListener(NV_VideoListActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("market://details?id=" + this.activity.activity.getPackageName()));
            this.activity.activity.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            this.activity.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder("https://play.google.com/store/apps/details?id=").append(this.activity.activity.getPackageName()).toString())));
        }
        // The dialog is dismissed on both paths, after the launch attempt.
        dialog.dismiss();
    }
}

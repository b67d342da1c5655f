package app.callbacks;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalvomex.photowithmusic.MainShowDataNotification;

/**
 * Rate-app button listener.
 *
 * <p>Behavior:
 * - First tries to open the app's Play Store page via a market:// URI;
 * - If nothing handles it (ActivityNotFoundException), opens the same page through its
 *   https address as a fallback;
 * - Closes the dialog in both cases.
 */
public final class RateAppClickListener implements View.OnClickListener {
    public final MainShowDataNotification notification;
    public final Dialog dialog;

    public RateAppClickListener(MainShowDataNotification notification, Dialog dialog) {
        this.notification = notification;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        try {
            // This action string equals Intent.ACTION_VIEW.
            Intent intent = new Intent("android.intent.action.VIEW");
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("market://details?id=");
            stringBuilder.append(notification.activity.getPackageName());
            intent.setData(Uri.parse(stringBuilder.toString()));
            notification.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            StringBuilder storeUrl = new StringBuilder("https://play.google.com/store/apps/details?id=");
            storeUrl.append(notification.activity.getPackageName());
            notification.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(storeUrl.toString())));
        }
        // Runs after either successful launch.
        dialog.dismiss();
    }
}

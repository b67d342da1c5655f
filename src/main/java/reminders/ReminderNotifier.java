/*
 * Posts the reminder notification. showNotification reads the saved favourites through
 * FavoriteDbHelper. Whether any exist decides both the screen the tap opens and the text shown.
 * The notification is posted under a fixed id.
 */
package reminders;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.jalvomex.photowithmusic.MainFromNotification;
import com.jalvomex.photowithmusic.MainShowDataNotification;
import com.jalvomex.photowithmusic.R;

import java.util.ArrayList;

import database.FavoriteDbHelper;
import template.model.VideoViewModel;

/**
 * The reminder home schedules: a notification on home's "notifyLemubit" channel. With a saved
 * favourite it opens MainShowDataNotification, which shows that favourite; otherwise
 * MainFromNotification, which loads the config and opens home.
 */
public final class ReminderNotifier {
    public final Context context;

    public ReminderNotifier(Context context) {
        this.context = context;
    }

    public final void showNotification() {
        // Starts empty, so a failed read falls through to the no-favourite case.
        ArrayList<VideoViewModel> favorites = new ArrayList<VideoViewModel>();
        FavoriteDbHelper db = new FavoriteDbHelper(context);
        // Any failure while opening or reading is printed and swallowed, leaving favorites empty,
        // so the notification still appears with the generic reminder text.
        try {
            db.open();
            favorites = db.getFavorites();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // NEW_TASK is needed because the context need not be an activity; CLEAR_TASK drops any
        // task already open, so the chosen screen starts on its own.
        Intent intent = new Intent(context, favorites.size() > 0 ? MainShowDataNotification.class : MainFromNotification.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // With request code 0 and UPDATE_CURRENT, a later reminder for the same screen reuses the
        // existing pending intent and updates it; IMMUTABLE keeps the receiver from changing the
        // intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "notifyLemubit")
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(favorites.size() > 0 ? favorites.get(0).name : context.getString(R.string.str_reminder_text))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // The fixed id 200 makes a new reminder replace one still in the tray instead of stacking
        // beside it.
        NotificationManagerCompat.from(context).notify(200, builder.build());
    }
}

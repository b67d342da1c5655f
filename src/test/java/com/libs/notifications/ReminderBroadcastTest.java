/*
 * Checks the reminder path end to end. Opening home schedules an alarm whose PendingIntent targets
 * ReminderBroadcast. Handing that saved intent to onReceive must post exactly one notification,
 * whose content intent opens MainFromNotification.
 */
package com.libs.notifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import com.jalvomex.photowithmusic.MainHomeApplication;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReminderBroadcastTest {

    /** Home sets the reminder alarm; when it fires, a notification opens a notification screen. */
    @Test
    public void homeAlarmPostsTheReminder() {
        Application app = RuntimeEnvironment.getApplication();
        // The notification permission is granted before home starts, so posting isn't held back by
        // a missing permission.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Robolectric.buildActivity(MainHomeApplication.class,
                new Intent(app, MainHomeApplication.class).putExtra("from", "0")).setup();
        // Work that home posts during setup is run here, so the alarm is already scheduled when it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        Intent fired = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(ReminderBroadcast.class.getName(), fired.getComponent().getClassName());

        // Calling onReceive directly with the alarm's own intent stands for the alarm firing.
        new ReminderBroadcast().onReceive(app, fired);

        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        // The single notification's content intent is unwrapped to check which screen it opens.
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals("com.jalvomex.photowithmusic.MainFromNotification", opens.getComponent().getClassName());
    }
}

/*
 * End-to-end check of the reminder path. The broadcast posts a notification, and its content
 * intent is read from the notification manager's shadow and used to start the screen. The test
 * then pumps threads until the screen starts home. Content-server traffic goes through the
 * content.server property, which is set before each test and restored after it.
 */
package com.jalvomex.photowithmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import com.jalvomex.photowithmusic.v2.apidata.ConfigValues;
import com.libs.notifications.ReminderBroadcast;
import contentserver.ContentServer;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reminder with no saved template: its notification opens this screen, which loads the config and opens home. */
@RunWith(RobolectricTestRunner.class)
public class MainFromNotificationTest {
    private final String closedServer = System.getProperty("content.server");
    private String server;

    @Before
    public void startServer() throws Exception {
        server = ContentServer.start();
        System.setProperty("content.server", server);
    }

    @After
    public void stopServer() {
        System.setProperty("content.server", closedServer);
        ContentServer.stop(server);
    }

    @Test
    public void reminderOpensThisScreenWhichLoadsTheConfigThenHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The notification permission is granted so the receiver can post.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        new ReminderBroadcast().onReceive(app, new Intent());
        Intent opens = shadowOf(shadowOf(app.getSystemService(NotificationManager.class))
                .getAllNotifications().get(0).contentIntent).getSavedIntent();

        // Clearing the filter list first makes the final non-empty check prove that this screen's
        // config load filled it.
        ConfigValues.filterList.clear();
        assertEquals(MainFromNotification.class.getName(), opens.getComponent().getClassName());
        MainFromNotification screen = Robolectric.buildActivity(MainFromNotification.class, opens).setup().get();
        assertTrue(screen.loadingView.isShown());
        Intent next = null;
        // Up to 100 rounds of 50 ms real sleep plus 100 ms looper time, about five seconds of wall
        // time, give the background load time to finish and post the start of home.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(MainHomeApplication.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("from"));
        assertFalse(ConfigValues.filterList.isEmpty());
        // The screen finishes itself once it has handed the user on to home.
        assertTrue(screen.isFinishing());
    }
}

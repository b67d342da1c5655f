/*
 * Starts one local content server for the whole class and points the app at it through the
 * content.server property. The tests check that the token request made at start stores ad ids in
 * AppPreferences, and that the splash then loads its config. storedToken polls until the ids
 * appear, and both tests use it first. The property is restored once the class ends.
 */
package com.jalvomex.photowithmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import app.ads.AdManager;
import com.jalvomex.photowithmusic.v2.apidata.ConfigValues;
import contentserver.ContentServer;
import java.time.Duration;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start with the content server reachable: the token and the config come from it. */
@RunWith(RobolectricTestRunner.class)
public class StartWithServerTest {
    private static String closedServer;
    private static String server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Saved before startServer overwrites the property, so stopServer can restore it.
        closedServer = System.getProperty("content.server");
        server = ContentServer.start();
        System.setProperty("content.server", server);
    }

    @AfterClass
    public static void stopServer() {
        ContentServer.stop(server);
        System.setProperty("content.server", closedServer);
    }

    @Test
    public void tokenAndConfigComeFromTheServer() throws Exception {
        Application app = storedToken();
        // Inter_Ids is present only once the token answer has been stored.
        assertNotNull(app.getSharedPreferences("AppPreferences", 0).getString("Inter_Ids", null));

        // The splash loads the config (ConfigLoader) before it opens home.
        ConfigValues.filterList.clear();
        // run(1) stops after the splash is built, so home is never started; the config then
        // arrives in the background.
        List<Activity> screens = ProgramStartTest.run(1);
        // Polls at most 100 rounds of 50 ms sleep plus 100 ms of looper time until the filter list
        // fills; the later assertion fails otherwise.
        for (int i = 0; i < 100 && ConfigValues.filterList.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(MainSplash.class, screens.get(0).getClass());
        assertFalse(ConfigValues.filterList.isEmpty());
    }

    /** The next start reads the ad ids the token stored; the splash loads its interstitial from them. */
    @Test
    public void secondStartUsesTheStoredIds() throws Exception {
        Application app = storedToken();
        // Calling onCreate again starts the app anew, so it reads the ids already stored.
        app.onCreate();
        // Set before the splash is built, so its interstitial load runs with this retry count.
        AdManager.interstitialRetryCount = 2;
        assertEquals(MainSplash.class, ProgramStartTest.run(1).get(0).getClass());
    }

    /** MyApplication sent the token request at start; its answer stores the ad ids. */
    private static Application storedToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // At most 100 rounds of 50 ms; the app is returned even if the ids never arrive, so only
        // the first test's assertion catches that.
        for (int i = 0; i < 100 && app.getSharedPreferences("AppPreferences", 0).getString("Inter_Ids", null) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return app;
    }
}

/*
 * Robolectric tests of PermissionActivity's two paths. When all four permissions are granted, it
 * shows its loading view, loads the config from a local content server and then starts
 * MainHomeApplication and finishes. The server's address reaches the code through the
 * "content.server" system property. When the permissions are not granted, nothing starts. A denied
 * result then shows a rationale dialog: OK asks again for the denied permissions only, and Cancel
 * shows a toast and finishes the screen. Both tests read started activities from the shadow of the
 * shared Application, so each test checks for the next start right after the step that should
 * cause it.
 */
package com.jalvomex.photowithmusic.v3.base.libs.checkpermissions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.v2.apidata.ConfigValues;
import contentserver.ContentServer;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    /**
     * The order matters: the result arrays in the denied test line up with it by index.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Polls at most 100 times and stops as soon as an activity start is queued. Each pass sleeps
     * 50 ms of real time so background loading can progress, then runs the paused main looper 100
     * ms ahead. The peek leaves the queue alone; the final get takes the intent off it, or returns
     * null after about 5 s with no start.
     */
    private Intent waitForNextScreen() throws InterruptedException {
        for (int i = 0; i < 100 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return shadowOf(app).getNextStartedActivity();
    }

    /** All four granted: the config loads from the server, then (no interstitial) home opens and this screen closes. */
    @Test
    public void grantedLoadsConfigThenOpensHome() throws Exception {
        // Kept so the finally block can put back the property that the other code reads for the
        // server address.
        String closedServer = System.getProperty("content.server");
        String server = ContentServer.start();
        System.setProperty("content.server", server);
        try {
            shadowOf(app).grantPermissions(PERMISSIONS);
            // filterList is static. Emptying it here means the non-empty check below can only pass
            // if the config is loaded during this test.
            ConfigValues.filterList.clear();
            PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class).setup().get();
            // Visible straight after setup(), because the config request is still running.
            assertEquals(View.VISIBLE, screen.loadingView.getVisibility());

            Intent home = waitForNextScreen();
            assertEquals(MainHomeApplication.class.getName(), home.getComponent().getClassName());
            assertEquals("0", home.getStringExtra("from"));
            // The config's filters reached the shared static list before home was opened.
            assertFalse(ConfigValues.filterList.isEmpty());
            assertTrue(screen.isFinishing());
        } finally {
            // Stops the server even when an assertion fails, and restores the old address for
            // later tests.
            ContentServer.stop(server);
            System.setProperty("content.server", closedServer);
        }
    }

    /** Not granted: nothing starts; a denied result asks again through the rationale dialog (OK), Cancel ends the screen. */
    @Test
    public void deniedShowsRationale() throws Exception {
        // No permissions are granted in this test, so setup() leaves the screen waiting on the
        // system request.
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // Runs every posted task, so a start queued by the activity would show up below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, screen.loadingView.getVisibility());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Only CAMERA reports that a rationale should be shown.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // 0 and -1 are PackageManager's GRANTED and DENIED, so CAMERA and WRITE_EXTERNAL_STORAGE
        // are the refused ones, under request code 100.
        screen.onRequestPermissionsResult(100, PERMISSIONS, new int[]{0, -1, 0, -1});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK asks again for just the two refused permissions, in their original order.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        assertEquals(100, shadowOf(screen).getLastRequestedPermission().requestCode);

        // A second refusal brings the dialog back; this time Cancel is pressed.
        screen.onRequestPermissionsResult(100, PERMISSIONS, new int[]{0, -1, 0, -1});
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Permissions Denied!", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}

/*
 * Drives the reminder notification end to end under Robolectric. Each test saves a template row
 * through FavoriteDbHelper, fires ReminderBroadcast, takes the intent held by the first posted
 * notification and builds the activity it names. A local content server is started before every
 * test and handed to the app through the content.server system property. The property and the
 * static quote the screen leaves behind are both restored afterwards. Clicks are judged by the
 * activity intent they start, read after the main looper has been advanced, rather than by a real
 * screen change.
 */
package com.jalvomex.photowithmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.network.ServerUrls;
import com.jalvomex.photowithmusic.v1.BaseActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_LibraryActivity;
import com.jalvomex.photowithmusic.v2.MainListQuotes;
import com.libs.notifications.ReminderBroadcast;
import com.libs.selectdata.activity.PickImageForSlideshowActivity;
import contentserver.ContentServer;
import database.FavoriteDbHelper;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import template.model.VideoViewModel;

/** The reminder with a saved template: its notification opens this screen, which shows the template and its quote. */
@RunWith(RobolectricTestRunner.class)
public class MainShowDataNotificationTest {
    /**
     * Read when the test object is built, before startServer overwrites the property, so
     * stopServer can put the earlier value back for later test classes.
     */
    private final String closedServer = System.getProperty("content.server");
    private String server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // The address returned here is kept because stopServer needs it to shut the same server
        // down.
        server = ContentServer.start();
        System.setProperty("content.server", server);
        // Granted before any screen opens, so posting the notification and touching storage are
        // already allowed when the reminder and the download run.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        // the quote waits for the picker and the editor to take it; later tests' editors must not find it
        MainListQuotes.defaultLanguage = null;
        // The property is restored before the server stops.
        System.setProperty("content.server", closedServer);
        ContentServer.stop(server);
    }

    /** The server's road_trip template as the template list loads it. */
    private static VideoViewModel template(String version) {
        VideoViewModel video = new VideoViewModel();
        video.videoId = "105";
        video.name = "road_trip";
        video.thumbnailUrl = ServerUrls.of("https://content.example/videomakerpro/uploads/thumb/road_trip.png");
        video.videoUrl = ServerUrls.of("https://content.example/videomakerpro/uploads/video/road_trip.mp4");
        video.url = ServerUrls.of("https://content.example/videomakerpro/uploads/zip/road_trip.zip");
        video.viewCount = "60";
        video.categoryName = "2";
        video.image_Count = "2";
        video.duration = "4";
        // The version is the only field the tests vary: "1" lets use now go on to the download,
        // while "999" makes the screen ask for an update instead.
        video.minAndroidVersion = version;
        return video;
    }

    /** Saves it in the history table, as the template list does when it is used. */
    private void save(VideoViewModel video) {
        FavoriteDbHelper db = new FavoriteDbHelper(app);
        // The insert result is asserted so that a failed save shows up here, not later as an empty
        // screen.
        assertTrue(db.markFavorite(video));
        db.close();
    }

    /** The reminder fires and the screen its notification holds opens. */
    private MainShowDataNotification openFromReminder() {
        // The intent passed in is empty, so nothing about the template travels in it; what the
        // screen shows must come from the row saved before.
        new ReminderBroadcast().onReceive(app, new Intent());
        // get(0) takes the first posted notification; its saved intent is the one a tap on it
        // would send.
        Intent opens = shadowOf(shadowOf(app.getSystemService(NotificationManager.class))
                .getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(MainShowDataNotification.class.getName(), opens.getComponent().getClassName());
        // setup runs the activity through create, start and resume; the idle after it drains work
        // posted to the main looper so the views are filled before any assertion.
        MainShowDataNotification screen = Robolectric.buildActivity(MainShowDataNotification.class, opens).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // Polls at most 300 times, each round advancing the main looper 100 ms and sleeping 20 ms
        // of real time so background threads such as the download can progress. That is at most 30
        // s of looper time, after which a still-false condition fails with "timed out".
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The next started screen after a click on id. */
    private Intent click(View screen, int id) {
        screen.findViewById(id).performClick();
        // Three seconds of looper time lets delayed work posted by the click run.
        // getNextStartedActivity then gives null when nothing was started, which the tests assert
        // to mean "opened nothing".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void showsTheSavedTemplateAndItsQuoteAndEachButtonReachesItsScreen() throws Exception {
        String background = ServerUrls.of("https://content.example/videomakerpro/v328/quotes/background/1.jpg");
        VideoViewModel video = template("1");
        // info joins quote, author and background address with @; the screen shows the first two
        // as the text asserted below.
        video.info = "Keep going@Anon@" + background;
        save(video);
        MainShowDataNotification screen = openFromReminder();
        View root = screen.getWindow().getDecorView();
        assertEquals("Keep going \n - Anon - ", ((TextView) screen.findViewById(R.id.mQuotes)).getText().toString());
        // The count shown comes from image_Count, "2" in the saved template.
        assertEquals(screen.getString(R.string.str_images_needed) + " 2", ((TextView) screen.findViewById(R.id.tv_number_image)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.viewInfoTemplate).getVisibility());

        // use now: the template's zip is downloaded, then the photo picker opens for it
        screen.findViewById(R.id.useNow).performClick();
        // The dialog is a static field on BaseActivity, filled by the use now click, so it is read
        // only after that click.
        Dialog dialog = BaseActivity.downloadDialog;
        // The cancel label switching to the next string marks the end of the download; only then
        // does the button open the picker.
        waitFor(() -> ((TextView) dialog.findViewById(R.id.tvCancel)).getText().toString().equals(screen.getString(R.string.next)));
        Intent next = click(dialog.getWindow().getDecorView(), R.id.ll_cancel_download);
        assertEquals(PickImageForSlideshowActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("template", next.getStringExtra("class"));

        // use the quote: an aspect is picked, then the photo picker opens for the quote
        assertEquals(null, click(root, R.id.btnUseQuote));
        RecyclerView ratios = ShadowDialog.getLatestDialog().findViewById(R.id.effect_list_filter);
        // A RecyclerView with no size binds no children, so without this measure and layout
        // findViewByPosition(0) would return null.
        ratios.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        ratios.layout(0, 0, 720, 1280);
        next = click(ratios.getLayoutManager().findViewByPosition(0), R.id.image_thumb);
        assertEquals(PickImageForSlideshowActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("quotes", next.getStringExtra("class"));
        // The chosen quote stays in this static field, which stopServer clears for later tests.
        assertEquals("Keep going", MainListQuotes.defaultLanguage);

        next = click(root, R.id.btnMoreTemplate2);
        assertEquals(NV_LibraryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("v2", next.getStringExtra("from"));
        next = click(root, R.id.btnMoreQuotes);
        assertEquals(MainListQuotes.class.getName(), next.getComponent().getClassName());
        assertEquals("speedVideo", next.getStringExtra("value"));
        next = click(root, R.id.exitButton);
        assertEquals(MainHomeApplication.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("from"));
        // Exit both starts home with from "0" and finishes this screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aTemplateForANewerAppAsksForAnUpdateThatOpensTheStore() throws Exception {
        save(template("999"));
        MainShowDataNotification screen = openFromReminder();
        // For a template needing version "999" the click starts nothing and shows the update
        // dialog instead.
        assertEquals(null, click(screen.getWindow().getDecorView(), R.id.useNow));
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals(String.format(screen.getString(R.string.str_need_update_app), "999", "1"),
                ((TextView) update.findViewById(R.id.title2)).getText().toString());
        // The download dialog must not have been shown, so no download began.
        assertFalse(BaseActivity.downloadDialog.isShowing());

        Intent store = click(update.getWindow().getDecorView(), R.id.tv_update);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent's data is the store's details scheme with this app's package name.
        assertEquals("market://details?id=" + screen.getPackageName(), store.getDataString());
        assertFalse(update.isShowing());
    }

    /** A template saved by the template list carries no quote: the screen shows the template, the quote button does nothing. */
    @Test
    public void aTemplateWithoutAQuoteShowsTheTemplateOnly() throws Exception {
        save(template("1"));
        MainShowDataNotification screen = openFromReminder();
        // The stored name road_trip is shown with its first letter capitalised.
        assertEquals("Road_trip", ((TextView) screen.findViewById(R.id.titleviewdatas)).getText().toString());
        // With no quote saved, quoteText is the empty string, not null.
        assertEquals("", screen.quoteText);
        // The dialog count is taken before the click and compared after it to prove that the click
        // showed none.
        int dialogs = ShadowDialog.getShownDialogs().size();
        assertEquals(null, click(screen.getWindow().getDecorView(), R.id.btnUseQuote));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void offlineNeitherUseNowNorMoreTemplatesOpensAnything() throws Exception {
        save(template("1"));
        MainShowDataNotification screen = openFromReminder();
        // The network is removed only after the screen has opened, so the screen loads online and
        // only the clicks see the offline state.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        View root = screen.getWindow().getDecorView();
        assertEquals(null, click(root, R.id.useNow));
        // Use now toasts this literal text, while more templates toasts the no_internet resource;
        // the two messages differ.
        assertEquals("Please Connect to Internet.", ShadowToast.getTextOfLatestToast());
        assertFalse(BaseActivity.downloadDialog.isShowing());
        assertEquals(null, click(root, R.id.btnMoreTemplate2));
        assertEquals(screen.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }
}

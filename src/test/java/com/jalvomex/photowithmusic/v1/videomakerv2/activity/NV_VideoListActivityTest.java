/*
 * Drives the template list screen the way a user reaches it. A home activity is built and the test
 * waits for its popular grid. It taps the thumbnail of one named template and builds
 * NV_VideoListActivity from the intent that tap starts. Each test first starts a content server on
 * chosen data and puts its address in the content.server property; the after-hook restores that
 * property and stops the server. The tests check three paths: the use-now download dialog leading
 * to the photo picker, a mute choice that carries over to a second list screen, and an update
 * prompt for a template whose required version is too high.
 */
package com.jalvomex.photowithmusic.v1.videomakerv2.activity;

import static com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_LibraryActivityTest.serverData;
import static com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_LibraryActivityTest.started;
import static com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_LibraryActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.BaseActivity;
import com.libs.selectdata.activity.PickImageForSlideshowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import contentserver.ContentServer;
import database.FavoriteDbHelper;
import screen.ScreenMetrics;

/** The template videos opened from home's popular grid, and "use now" for templates that are not video_v1. */
@RunWith(RobolectricTestRunner.class)
public class NV_VideoListActivityTest {
    /**
     * Read when the test instance is built, before any test sets the property, so stopServer can
     * put back the value the run started with.
     */
    private final String closedServer = System.getProperty("content.server");
    public String server;

    @Before
    public void setUp() {
        // Picasso takes its context from this provider, so the provider must exist before any
        // screen loads thumbnails.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        // A fixed screen width, so layout sizes taken from ScreenMetrics are the same on every
        // run.
        ScreenMetrics.screenWidth = 320;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * Tests call this before opening any screen, so the screens read the new server address from
     * the property.
     */
    public void startServer(File data) throws Exception {
        server = ContentServer.start(data);
        System.setProperty("content.server", server);
    }

    @After
    public void stopServer() {
        // The property is restored before the server stops, so nothing reads an address that no
        // longer answers.
        System.setProperty("content.server", closedServer);
        ContentServer.stop(server);
    }

    /** Home's popular grid, a tap on the named template, and the list screen that opens. */
    static NV_VideoListActivity openFromHome(String name) throws Exception {
        MainHomeApplication home = Robolectric.buildActivity(MainHomeApplication.class,
                new Intent(RuntimeEnvironment.getApplication(), MainHomeApplication.class).putExtra("from", "0")).setup().get();
        // The adapter exists only once the grid's data has arrived, so the test polls for it and
        // then expects exactly four templates.
        waitFor(() -> home.themeAdapter != null, 10);
        assertEquals(4, home.themeAdapter.getItemCount());
        int position = -1;
        // The loop does not break, so the last item with the name wins; if none matches, position
        // stays -1.
        for (int i = 0; i < home.themeAdapter.items.size(); i++) {
            if (home.themeAdapter.items.get(i).name.equals(name)) {
                position = i;
            }
        }
        // The scroll and the idle let the RecyclerView lay out the target row;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        home.popularRecycler.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        home.popularRecycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.video_thumb).performClick();
        Intent intent = started(NV_VideoListActivity.class, 5);
        // The grid index travels as a string extra, so index 2 arrives as "2".
        assertEquals(String.valueOf(position), intent.getStringExtra("position"));
        NV_VideoListActivity list = Robolectric.buildActivity(NV_VideoListActivity.class, intent).setup().get();
        // Idling lets the new screen lay out the page it was opened on before callers look it up.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    static RecyclerView.ViewHolder shownPage(NV_VideoListActivity list) {
        // The holder at startPosition is the page the screen opened on; it is null if that row is
        // not laid out.
        return list.recyclerView.findViewHolderForAdapterPosition(list.startPosition);
    }

    @Test
    public void aTemplateOfAnotherTypeFromHomeGoesToThePhotoPicker() throws Exception {
        startServer(ContentServer.defaultData());
        NV_VideoListActivity list = openFromHome("road_trip");
        assertEquals("Road_trip", ((TextView) shownPage(list).itemView.findViewById(R.id.titleviewdatas)).getText().toString());
        shownPage(list).itemView.findViewById(R.id.useNow).performClick();

        // The download dialog is held in a static on BaseActivity. Its cancel label turning into
        // "next" marks the download as finished, and the test waits up to 30 for that.
        Dialog dialog = BaseActivity.downloadDialog;
        waitFor(() -> ((TextView) dialog.findViewById(R.id.tvCancel)).getText().toString().equals(list.getString(R.string.next)), 30);
        assertEquals(list.getString(R.string.str_download_done), ((TextView) dialog.findViewById(R.id.tvDownloading)).getText().toString());
        // After the download, the same button continues to the photo picker instead of cancelling.
        dialog.findViewById(R.id.ll_cancel_download).performClick();

        Intent picker = started(PickImageForSlideshowActivity.class, 5);
        // The picker learns that it serves a template and how many photos that template takes, two
        // here.
        assertEquals("template", picker.getStringExtra("class"));
        assertEquals("2", picker.getStringExtra("number_image"));
        File script = new File(picker.getStringExtra("mPathJson"));
        // the project in the template's script now bears the name of its own folder
        String text = new String(Files.readAllBytes(script.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("\"name_project\":\"" + script.getParentFile().getName() + "\""));
    }

    @Test
    public void muteIsToggledAndRemembered() throws Exception {
        startServer(ContentServer.defaultData());
        NV_VideoListActivity list = openFromHome("love_story");
        // Volume starts at full 1.0; the mute button sets it to 0.
        assertEquals(1f, list.player.getVolume(), 0f);
        list.muteButton.performClick();
        assertEquals(0f, list.player.getVolume(), 0f);

        // A second, freshly built list screen for another template also starts muted, so the mute
        // state outlives the first activity instance.
        NV_VideoListActivity again = openFromHome("first_date");
        assertEquals(0f, again.player.getVolume(), 0f);
    }

    @Test
    public void aTemplateForANewerAppAsksForAnUpdateAndDownloadsNothing() throws Exception {
        startServer(serverData("videomakerpro", site -> {
            for (JsonElement video : site.getAsJsonArray("videos")) {
                if (video.getAsJsonObject().get("title").getAsString().equals("road_trip")) {
                    // The "verison" key is raised to 999 for road_trip only, so only that template
                    // needs a newer app.
                    video.getAsJsonObject().addProperty("verison", "999");
                }
            }
        }));

        NV_VideoListActivity list = openFromHome("road_trip");
        shownPage(list).itemView.findViewById(R.id.useNow).performClick();
        // Idling lets the update dialog be shown before ShadowDialog is asked for it.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        // The prompt text is formatted from the template's 999 and "1".
        assertEquals(String.format(list.getString(R.string.str_need_update_app), "999", "1"),
                ((TextView) update.findViewById(R.id.title2)).getText().toString());
        // No download dialog is showing and no favorite is recorded, so tapping use-now fetched
        // nothing.
        assertFalse(BaseActivity.downloadDialog.isShowing());
        assertEquals(0, new FavoriteDbHelper(list).getFavorites().size());
    }
}

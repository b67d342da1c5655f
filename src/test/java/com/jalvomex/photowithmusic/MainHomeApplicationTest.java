/*
 * Robolectric tests of the home screen that perform real clicks and read which activity, dialog or
 * state each one produces. Most tests open home through openHome, which grants permissions, runs
 * startup posts and empties the started-activity queue. They then use clickAndFollow or pickAspect
 * to see where a button leads. Dialog contents are found through ShadowDialog.getLatestDialog, and
 * RecyclerViews are measured and laid out by hand so their rows exist as child views. Static app
 * state is cleared or restored by the tests that touch it: project folders, SlideshowState lists,
 * test purchases and the content.server property.
 */
package com.jalvomex.photowithmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.ads.config.AdPreferences;
import app.callbacks.SlideshowState;
import app.media.files.AppDirs;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvomex.photowithmusic.v1.mp3cutter.MainSongEditTest;
import com.jalvomex.photowithmusic.v1.photoeditor.activity.EditPhotoActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_VideoListActivity;
import com.jalvomex.photowithmusic.v2.EditorActivity;
import com.jalvomex.photowithmusic.v2.ProjectJson;
import com.karumi.dexter.DexterActivity;
import com.libs.galleryvideo.VideoPlayActivity;
import com.trinity.editor.MediaClip;
import com.trinity.editor.TimeRange;
import contentserver.ContentServer;
import database.FavoriteDbHelper;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.apache.commons.io.FileUtils;
import projectlist.ImageProjectAdapter;
import projectlist.ProjectEntry;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import template.model.VideoViewModel;

@RunWith(RobolectricTestRunner.class)
public class MainHomeApplicationTest {

    private MainHomeApplication openHome() {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before creation so no permission request interrupts startup or
        // later clicks.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent(app, MainHomeApplication.class).putExtra("from", "0");
        MainHomeApplication home = Robolectric.buildActivity(MainHomeApplication.class, intent).setup().get();
        // Two seconds of looper time let delayed startup work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Drains every activity started during startup, so the next read in clickAndFollow sees
        // only the click's own intent.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        return home;
    }

    /**
     * Clicks, lets three seconds of delayed work run, and reports the class of the next started
     * activity; null means the click opened a dialog or nothing.
     */
    private String clickAndFollow(MainHomeApplication home, int id) {
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void homeButtonsReachTheirScreens() {
        // All buttons are clicked on one home instance; the queue is read after each click, so one
        // click's screen cannot be mistaken for the next.
        MainHomeApplication home = openHome();
        assertEquals("com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_LibraryActivity",
                clickAndFollow(home, R.id.btnVideoTemplate));
        assertEquals("com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_LibraryActivity",
                clickAndFollow(home, R.id.btnTemplate2));
        assertEquals("com.jalvomex.photowithmusic.v2.MainListQuotes",
                clickAndFollow(home, R.id.btnQuotesPic));
        assertEquals("com.jalvomex.photowithmusic.SettingsMain",
                clickAndFollow(home, R.id.setting));
        assertEquals("com.jalvomex.photowithmusic.v3.ui.template.TemplateSlideshow",
                clickAndFollow(home, R.id.btnMoreHotSlideshow));
        // These two buttons first open the aspect-ratio dialog, so pickAspect chooses a ratio
        // before the next screen is read.
        assertEquals("com.libs.selectdata.activity.PickImageForSlideshowActivity",
                pickAspect(home, R.id.btnPhotoSlideshow));
        assertEquals("com.jalvomex.photowithmusic.v2.MediaSelectActivity",
                pickAspect(home, R.id.btnVideoEditor));
    }

    @Test
    public void fabMenuAndExitSheetReachTheirScreens() {
        MainHomeApplication home = openHome();
        // The floating button opens a menu dialog instead of an activity, hence null; the entry is
        // then clicked in that dialog.
        assertEquals(null, clickAndFollow(home, R.id.shortGotoCreateVideo));
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.btn_extra_all_folder).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("com.libs.selectdata.activity.ViewAllFolderActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Exit likewise shows a sheet first; only its confirm button starts the thank-you screen.
        assertEquals(null, clickAndFollow(home, R.id.exitapp));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExitApp).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("com.jalvomex.photowithmusic.ThankYouActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @After
    public void noPurchases() {
        // Test purchases are static, so clearing them keeps a purchase set in one test from making
        // later homes premium.
        BillingClient.setTestPurchases(Collections.emptyList());
    }

    /** Home re-queries purchases on resume: unpaid stays unpaid; only a purchase (set here) unlocks. */
    @Test
    public void premiumOnlyFromAPurchase() throws Exception {
        MainHomeApplication home = openHome();
        assertFalse(AdPreferences.isPremium(home));
        // Tapping remove ads with no purchase on record changes nothing.
        home.findViewById(R.id.remove_ads).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(AdPreferences.isPremium(home));
        // The purchase is set before a second home opens, and that home's startup purchase query
        // finds it; the assert reads through the first home's context and still sees the flag.
        BillingClient.setTestPurchases(Collections.singletonList(new Purchase(
                "{\"orderId\":\"1\",\"purchaseToken\":\"t\",\"purchaseState\":1,\"acknowledged\":false}", "")));
        openHome();
        assertTrue(AdPreferences.isPremium(home));
    }

    /** from=1 (the reminder's way in) opens the newest template of the history in the template list; with none, nothing opens. */
    @Test
    public void fromOneOpensTheNewestUsedTemplate() {
        Application app = RuntimeEnvironment.getApplication();
        Intent fromReminder = new Intent(app, MainHomeApplication.class).putExtra("from", "1");
        Robolectric.buildActivity(MainHomeApplication.class, fromReminder).setup();
        assertNull(shadowOf(app).getNextStartedActivity());

        FavoriteDbHelper history = new FavoriteDbHelper(app);
        // 104 is marked after 101, so it is the newest and the only one the list receives.
        history.markFavorite(template("101", "love_story"));
        history.markFavorite(template("104", "first_date"));
        Robolectric.buildActivity(MainHomeApplication.class, fromReminder).setup();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(NV_VideoListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("0", open.getStringExtra("position"));
        NV_VideoListActivity list = Robolectric.buildActivity(NV_VideoListActivity.class, open).setup().get();
        assertEquals(1, list.videoModels.size());
        assertEquals("104", list.videoModels.get(0).videoId);
        // The row title is the snake-case name shown as words: first_date becomes First Date.
        assertEquals("First Date", ((TextView) list.recyclerView.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.titleviewdatas)).getText().toString());
    }

    /**
     * Builds a history entry with every field the template list reads. The name is reused in the
     * thumbnail, video and zip paths, and the counts are strings, as the model stores them.
     */
    private static VideoViewModel template(String id, String name) {
        VideoViewModel video = new VideoViewModel();
        video.videoId = id;
        video.name = name;
        video.categoryName = "video_v1";
        video.thumbnailUrl = "https://content.example/videomakerpro/uploads/thumb/" + name + ".png";
        video.videoUrl = "https://content.example/videomakerpro/uploads/video/" + name + ".mp4";
        video.url = "https://content.example/videomakerpro/uploads/zip/" + name + ".zip";
        video.image_Count = "2";
        video.duration = "4";
        video.minAndroidVersion = "1";
        return video;
    }

    /** A project saved as the editor saves it is home's recent project and in the projects dialog; a tap edits it, delete removes it. */
    @Test
    public void savedProjectIsListedEditedAndDeleted() throws Exception {
        // The projects folder is emptied first so only this test's project exists.
        FileUtils.deleteDirectory(AppDirs.projectVideoDir);
        File project = new File(AppDirs.projectVideoDir, "Project_1700000000000/resource.json");
        project.getParentFile().mkdirs();
        // setProjectStatus and addClip take no file, so they act on the project createProject just
        // made; the order matters.
        ProjectJson.createProject(project);
        ProjectJson.setProjectStatus("10:15:00,02/03/2024");
        ProjectJson.addClip(new MediaClip(HomeFab.photo(40, 30, Color.BLUE).getPath(), new TimeRange(0, 2000)));

        MainHomeApplication home = openHome();
        assertEquals(View.VISIBLE, home.findViewById(R.id.viewLasted).getVisibility());
        // layout gives the list a size so its first row exists as a child view.
        View recent = layout(home.findViewById(R.id.recycler_view_edited)).getChildAt(0);
        assertEquals("Project_1700000000000", ((TextView) recent.findViewById(R.id.textView1)).getText().toString());
        // The info line is the saved status with the Created: prefix.
        assertEquals("Created: 10:15:00,02/03/2024", ((TextView) recent.findViewById(R.id.tv_info)).getText().toString());
        recent.performClick();
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(project.getPath(), edit.getStringExtra("urlResourceJson"));

        assertEquals(null, clickAndFollow(home, R.id.btnMoreEdited));
        Dialog projects = ShadowDialog.getLatestDialog();
        RecyclerView rows = layout(projects.findViewById(R.id.recycler_view));
        assertEquals(1, rows.getAdapter().getItemCount());
        // Delete asks for confirmation first; the positive button of the latest alert performs the
        // removal.
        rows.getChildAt(0).findViewById(R.id.deleteProject).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting removes the whole project folder, empties the dialog's list and hides home's
        // recent section.
        assertFalse(project.getParentFile().exists());
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.viewLasted).getVisibility());
    }

    /** Home's recent project is the newest, and the projects dialog lists the newest first, whatever order the folder gives. */
    @Test
    public void projectsComeNewestFirst() throws Exception {
        FileUtils.deleteDirectory(AppDirs.projectVideoDir);
        List<String> names = new ArrayList<>();
        for (int k = 0; k < 6; k++) {
            // Inserting at index 0 keeps names newest first: after the loop they run from
            // Project_1700000005000 down to Project_1700000000000, the reverse of creation order.
            names.add(0, "Project_170000000" + k + "000");
            File project = new File(AppDirs.projectVideoDir, names.get(0) + "/resource.json");
            project.getParentFile().mkdirs();
            ProjectJson.createProject(project);
        }
        MainHomeApplication home = openHome();
        View recent = layout(home.findViewById(R.id.recycler_view_edited)).getChildAt(0);
        assertEquals(names.get(0), ((TextView) recent.findViewById(R.id.textView1)).getText().toString());
        home.findViewById(R.id.btnMoreEdited).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ImageProjectAdapter listed = (ImageProjectAdapter) ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view)).getAdapter();
        List<String> order = new ArrayList<>();
        for (ProjectEntry entry : listed.items) {
            order.add(entry.name);
        }
        // The adapter's items must match that descending order exactly.
        assertEquals(names, order);
    }

    /** The newest selfie video: a tap asks play or edit; play opens the player on it, edit opens the editor with it as the video. */
    @Test
    public void selfieVideoPlaysOrOpensInTheEditor() throws Exception {
        FileUtils.deleteDirectory(AppDirs.selfieVideoDir);
        // A real two-second clip is encoded with ffmpeg into the selfie folder, so the file exists
        // for home to list.
        File selfie = MainSongEditTest.ffmpeg(new File(AppDirs.selfieVideoDir, "selfie_20240302_101500.mp4"),
                "-f", "lavfi", "-i", "testsrc=duration=2:size=320x240:rate=25", "-pix_fmt", "yuv420p");
        DataSource source = DataSource.toDataSource(selfie.getPath());
        // Robolectric's retriever returns no metadata for a path unless it is registered, so
        // duration and size are added for this file's data source.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        // The media list is static and is cleared before and after, so other tests see it empty.
        SlideshowState.mediaItems.clear();

        MainHomeApplication home = openHome();
        View row = layout(home.findViewById(R.id.recycler_view_editedSelfie)).getChildAt(0);
        assertEquals(selfie.getName(), ((TextView) row.findViewById(R.id.textView1)).getText().toString());
        row.performClick();
        // The row tap opens the play-or-edit dialog; each choice is read from the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPlayVideoNow).performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(selfie.getPath(), play.getStringExtra(Intent.EXTRA_TEXT));

        row.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvEditorVideo).performClick();
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), edit.getComponent().getClassName());
        // Edit passes the clip through SlideshowState.selectedMusic, with the 2000 ms duration
        // taken from the registered metadata.
        assertEquals(selfie.getPath(), SlideshowState.selectedMusic.getPath());
        assertEquals(2000, SlideshowState.selectedMusic.getDuration());
        SlideshowState.mediaItems.clear();
    }

    /** The popular grid shows ten of the server's popular templates, and ten more once the page is scrolled to its end. */
    @Test
    public void popularGridShowsTenMoreAtTheBottom() throws Exception {
        // The default server data is copied so the templates file can be edited without touching
        // the shared copy.
        File data = Files.createTempDirectory("server-data").toFile();
        FileUtils.copyDirectory(ContentServer.defaultData(), data);
        File templates = new File(data, "videomakerpro/templates.json");
        JsonObject site = JsonParser.parseString(FileUtils.readFileToString(templates, StandardCharsets.UTF_8)).getAsJsonObject();
        // Ten copies of the first video, with ids 300 to 309 and titles extra_0 to extra_9,
        // enlarge the list, and the page_size property is raised to 30.
        site.addProperty("page_size", 30);
        for (int k = 0; k < 10; k++) {
            JsonObject extra = site.getAsJsonArray("videos").get(0).getAsJsonObject().deepCopy();
            extra.addProperty("id", "30" + k);
            extra.addProperty("title", "extra_" + k);
            site.getAsJsonArray("videos").add(extra);
        }
        FileUtils.writeStringToFile(templates, site.toString(), StandardCharsets.UTF_8);
        String closedServer = System.getProperty("content.server");
        String server = ContentServer.start(data);
        System.setProperty("content.server", server);
        try {
            // Registering Picasso's provider gives Picasso the application context it needs when
            // home loads thumbnails.
            Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
            MainHomeApplication home = openHome();
            // Home creates the adapter asynchronously, so the test polls for it for up to ten
            // seconds.
            HomeFab.await(() -> home.themeAdapter, Duration.ofSeconds(10));
            assertEquals(15, home.popularItems.size());
            // ten templates and an ad slot before the eighth; the next page adds the last five
            assertEquals(11, home.themeAdapter.getItemCount());
            toTheEnd(home.scrollView);
            // Fifteen templates plus one ad slot make 16.
            assertEquals(16, home.themeAdapter.getItemCount());
            toTheEnd(home.scrollView);
            // A second scroll adds nothing once every template is shown, and the loading row stays
            // hidden.
            assertEquals(16, home.themeAdapter.getItemCount());
            assertEquals(View.GONE, home.loadingListLayout.getVisibility());
        } finally {
            // Restored in finally, so a failure here still leaves the property and server as the
            // other tests expect.
            System.setProperty("content.server", closedServer);
            ContentServer.stop(server);
        }
    }

    private static void toTheEnd(ScrollView scroll) {
        // A short idle lets pending layout finish, so the child's bottom is known before scrolling
        // to it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        scroll.scrollTo(0, scroll.getChildAt(0).getBottom());
        // a device's next frame tells the tree's scroll listeners; Robolectric draws no frame
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
    }

    /** The menu's "more" entry: the picked photo goes to the photo editor (as "makeup") once its data is there. */
    @Test
    public void menuMoreEntryOpensThePickedPhotoInThePhotoEditor() throws Exception {
        MainHomeApplication home = HomeFab.home();
        String closedServer = System.getProperty("content.server");
        String server = ContentServer.start();
        System.setProperty("content.server", server);
        try {
            HomeFab.open(home, R.id.btn_extra_more);
            IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
            // The entry starts a gallery pick for result; the reply below hands back the red photo
            // as if the user chose it.
            assertEquals(400, pick.requestCode);
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
            // receiveResult delivers the pick's reply as onActivityResult would on a device, with
            // a file Uri to the generated photo.
            shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(HomeFab.photo(40, 30, Color.RED))));
            // Allows up to 60 seconds of background work before the editor starts; on timeout
            // await returns null and the test fails at the next line.
            Intent open = HomeFab.await(() -> HomeFab.nextStarted(home, EditPhotoActivity.class.getName()), Duration.ofSeconds(60));
            assertEquals("makeup", open.getStringExtra("class"));
            assertEquals(1, SlideshowState.previewItems.size());
            // The single preview item points into the temp folder rather than at the picked file's
            // cache location.
            assertEquals(AppDirs.tempDir, new File(SlideshowState.previewItems.get(0).path).getParentFile());
        } finally {
            System.setProperty("content.server", closedServer);
            ContentServer.stop(server);
        }
    }

    /** Storage denied for good (no rationale may be shown): home offers the app's settings page. */
    @Test
    public void storageDeniedForGoodOffersTheAppSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // Built directly instead of through openHome, so no permissions are granted; both storage
        // permissions are then denied.
        MainHomeApplication home = Robolectric.buildActivity(MainHomeApplication.class,
                new Intent(app, MainHomeApplication.class).putExtra("from", "0")).setup().get();
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Opening the projects list needs storage, so the click sends the request through Dexter's
        // own activity.
        home.findViewById(R.id.btnMoreEdited).performClick();
        Intent ask = shadowOf(app).getNextStartedActivity();
        // The Dexter activity is built from the intent home started, and its recorded permission
        // request supplies the code and permissions for the denial reply.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's positive button is the one that leads to the settings page.
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        IntentForResult open = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(101, open.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, open.intent.getAction());
        assertEquals("package:" + app.getPackageName(), open.intent.getDataString());
    }

    /**
     * Measures at an exact 720 px width and at most 1280 px height, then lays out at the measured
     * height, so the RecyclerView creates its rows as child views that getChildAt can reach.
     */
    private static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list;
    }

    /** The button opens the aspect-ratio dialog; choosing the first ratio goes on. */
    private String pickAspect(MainHomeApplication home, int id) {
        assertEquals(null, clickAndFollow(home, id));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView ratios = dialog.findViewById(R.id.effect_list_filter);
        // The ratio list is laid out at the full 1280 px height whatever it measured, so at least
        // its first item exists to click.
        ratios.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        ratios.layout(0, 0, 720, 1280);
        ratios.getChildAt(0).findViewById(R.id.image_thumb).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}

/*
 * Drives the template library end to end under Robolectric against a local content server started
 * from a data directory. It covers tabs and paged grids, an ad slot shifting adapter positions,
 * empty and failed category fetches, and finally a template downloaded into the editor, given a
 * photo, rendered and inspected with ffmpeg. Every test starts the server in setUp and stops it in
 * stopServer, which also restores the process-wide content.server property and the sound settings.
 * The static helpers wait for background work by idling the main looper in a loop, pull started
 * activities out of the application's queue and build modified server data. editorWithPhoto is
 * shared by both rendering tests.
 */
package com.jalvomex.photowithmusic.v1.videomakerv2.activity;

import static com.jalvomex.photowithmusic.v1.mp3cutter.MainSongEditTest.ffmpeg;
import static com.jalvomex.photowithmusic.v1.mp3cutter.MainSongEditTest.files;
import static com.jalvomex.photowithmusic.v1.mp3cutter.MainSongEditTest.probe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.mp3cutter.MainSongEdit;
import com.jalvomex.photowithmusic.v1.mp3cutter.MainSongEditTest.SongStore;
import com.jalvomex.photowithmusic.v1.videomakerv2.utils.Constant;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.media.files.AppDirs;
import app.templates.TemplatesFragment;
import contentserver.ContentServer;
import library.PagedVideoTask;
import screen.ScreenMetrics;
import template.model.VideoViewModel;

/** The template library against the stand-in server, and a template used from it to a video. */
@RunWith(RobolectricTestRunner.class)
public class NV_LibraryActivityTest {
    /** The setting the test run gives (a closed local port), put back after each test. */
    private final String closedServer = System.getProperty("content.server");
    /**
     * This is the base address of the running server. It is replaced when a test restarts the
     * server over other data, and stopServer stops whichever server is current.
     */
    public String server;

    @Before
    public void setUp() throws Exception {
        // Tests that need other data stop this server and start their own; see
        // aTemplatePastAnAdSlotOpensItself.
        startServer(ContentServer.defaultData());
        // The Picasso AAR's manifest declares this provider; this build merges no library manifests.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        // The splash measures the screen before any of these screens opens.
        ScreenMetrics.screenWidth = 320;
    }

    /**
     * Callers that restart the server must stop the old one first, because this method only
     * overwrites the field.
     */
    public void startServer(File data) throws Exception {
        server = ContentServer.start(data);
        System.setProperty("content.server", server);
    }

    @After
    public void stopServer() {
        // The property is put back before stopping, so nothing read later in the process points at
        // the stopped server.
        System.setProperty("content.server", closedServer);
        ContentServer.stop(server);
        // The sound settings are process-wide; a new process starts with these.
        Constant.isFadeIn = false;
        Constant.volumeMusicBackground = 1.0f;
    }

    /** A copy of the server's data whose templates.json under dir is changed. */
    static File serverData(String dir, Consumer<JsonObject> change) throws Exception {
        // The server data is copied to a temp directory so the default data stays unchanged for
        // the other tests.
        File data = Files.createTempDirectory("server-data").toFile();
        FileUtils.copyDirectory(ContentServer.defaultData(), data);
        File templates = new File(data, dir + "/templates.json");
        // The file is read as UTF-8 and must hold a JSON object at its top level, or
        // getAsJsonObject throws.
        JsonObject site = JsonParser.parseString(new String(Files.readAllBytes(templates.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(site);
        Files.write(templates.toPath(), site.toString().getBytes(StandardCharsets.UTF_8));
        return data;
    }

    /**
     * Each round runs 100 ms of main-looper work, so posted and delayed callbacks run, then sleeps
     * 20 ms so background threads can move on. The final check runs once more after the deadline,
     * so a success that arrives late still passes; otherwise the test fails with "timed out".
     */
    static void waitFor(BooleanSupplier done, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static NV_LibraryActivity openLibrary(String from) throws Exception {
        // In these tests the "from" extra picks the catalogue: "v1" yields the New and Love tabs,
        // and "v2" yields Popular, Love, Birthday and Travel. The method returns once the pager
        // has an adapter.
        NV_LibraryActivity library = Robolectric.buildActivity(NV_LibraryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NV_LibraryActivity.class).putExtra("from", from)).setup().get();
        waitFor(() -> library.viewPager.getAdapter() != null, 10);
        return library;
    }

    static TemplatesFragment tab(NV_LibraryActivity library, int index) throws Exception {
        // The casts assume the pager's adapter is a TemplatePagerAdapter whose pages are
        // TemplatesFragments. The wait ends once the fragment has built its adapter.
        TemplatesFragment fragment = (TemplatesFragment) ((NV_LibraryActivity.TemplatePagerAdapter) library.viewPager.getAdapter()).getItem(index);
        waitFor(() -> fragment.adapter != null, 10);
        return fragment;
    }

    static List<String> tabTitles(NV_LibraryActivity library) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < library.tabLayout.getTabCount(); i++) {
            // String.valueOf turns a tab without text into "null" instead of throwing.
            titles.add(String.valueOf(library.tabLayout.getTabAt(i).getText()));
        }
        return titles;
    }

    static List<String> names(List<VideoViewModel> videos) {
        List<String> names = new ArrayList<>();
        for (VideoViewModel video : videos) {
            names.add(video.name);
        }
        return names;
    }

    /** The next started activity of the given class, skipping the others. */
    static Intent started(Class<?> type, int seconds) throws Exception {
        // A one-element array serves as the holder, because the lambda cannot assign to a local
        // variable.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            // The loop drains the application's started-activity queue. Intents for other classes
            // are consumed and dropped, so a later call cannot find them.
            while (found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Implicit intents, such as ACTION_PICK, have no component and are skipped.
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        }, seconds);
        return found[0];
    }

    @Test
    public void tabsAndPagesComeFromTheServer() throws Exception {
        NV_LibraryActivity library = openLibrary("v2");
        assertEquals(Arrays.asList("Popular", "Love", "Birthday", "Travel"), tabTitles(library));
        // The v2 catalogue's title carries a " 2" suffix after the shared template title string.
        assertEquals(library.getString(R.string.template_title) + " 2", ((TextView) library.findViewById(R.id.tvTilte)).getText().toString());

        TemplatesFragment popular = tab(library, 0);
        assertEquals(Arrays.asList("love_story", "happy_birthday", "first_date", "road_trip"), names(popular.adapter.items));
        RecyclerView grid = popular.getView().findViewById(R.id.recycler_view);
        // Scrolling 2000 px runs past the end of the four-item first page, which makes the
        // fragment request page 2. The wait ends only once that load has finished.
        grid.scrollBy(0, 2000);
        waitFor(() -> popular.page == 2 && !popular.loading, 10);
        // the second page is added once, after the first
        assertEquals(Arrays.asList("love_story", "happy_birthday", "first_date", "road_trip", "party_night"), names(popular.adapter.items));
    }

    @Test
    public void aTemplatePastAnAdSlotOpensItself() throws Exception {
        // the v1 server's "New" category with nine templates on one page
        File data = serverData("AdminPanelV4", site -> {
            // A page size of 10 lets the New category's nine templates, two existing ones plus
            // seven copies, arrive on a single page.
            site.addProperty("page_size", 10);
            for (int k = 3; k <= 9; k++) {
                // Each extra is a deep copy of videos[1], so it keeps that entry's other fields
                // while changing its own id, title and type_source without touching the original.
                // For k = 3…9 the ids become "203"…"209".
                JsonObject extra = site.getAsJsonArray("videos").get(1).getAsJsonObject().deepCopy();
                extra.addProperty("id", "20" + k);
                extra.addProperty("title", "extra_" + k);
                extra.addProperty("type_source", "2");
                site.getAsJsonArray("videos").add(extra);
            }
        });
        // The default-data server is stopped before the new one starts, and startServer replaces
        // server, so stopServer later stops the new one.
        ContentServer.stop(server);
        startServer(data);

        RecyclerView grid = tab(openLibrary("v1"), 0).getView().findViewById(R.id.recycler_view);
        // an ad slot before the eighth template
        assertEquals(10, grid.getAdapter().getItemCount());
        assertEquals(0, grid.getAdapter().getItemViewType(7));
        // Scrolling first makes sure a view holder exists for position 8, and idling the looper
        // lets the grid lay it out.
        grid.scrollToPosition(8);
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.video_thumb).performClick();

        Intent intent = started(NV_VideoListActivity.class, 5);
        // The position is sent as a string and counts templates only. Adapter position 8 minus the
        // one ad before it gives 7, which is extra_8 after the two originals and extra_3…extra_7.
        assertEquals("7", intent.getStringExtra("position"));
        NV_VideoListActivity list = Robolectric.buildActivity(NV_VideoListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, list.videoModels.size());
        // The list shows the title "extra_8" as "Extra_8".
        assertEquals("Extra_8", ((TextView) list.recyclerView.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.titleviewdatas)).getText().toString());
    }

    @Test
    public void aCategoryTheServerLacksGivesAnEmptyPage() {
        // categoryUrl is static, so pointing it at the live server affects every PagedVideoTask
        // that follows.
        NV_LibraryActivity.categoryUrl = server + "/videomakerpro/getdatacategorywisev2.php";
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // Page 2 of Popular holds the single template that the first test sees appended,
        // party_night.
        assertEquals(1, new PagedVideoTask(v -> { }, "Popular", "2", app).doInBackground().size());
        // the server answers code 404: an empty page, not a failure
        assertEquals(0, new PagedVideoTask(v -> { }, "Christmas", "1", app).doInBackground().size());
        NV_LibraryActivity.categoryUrl = closedServer + "/videomakerpro/getdatacategorywisev2.php";
        // A closed port makes the request fail. doInBackground then returns null, which is
        // distinct from the empty list returned for a 404.
        assertNull(new PagedVideoTask(v -> { }, "Travel", "1", app).doInBackground());
    }

    /** The first "New" template used from the library, its first slot given the user's green photo. */
    static NV_VideoEditorActivity editorWithPhoto() throws Exception {
        NV_LibraryActivity library = openLibrary("v1");
        assertEquals(Arrays.asList("New", "Love"), tabTitles(library));
        RecyclerView grid = tab(library, 0).getView().findViewById(R.id.recycler_view);
        // Clicking a thumbnail starts NV_VideoListActivity, which is built by hand below.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.video_thumb).performClick();

        NV_VideoListActivity list = Robolectric.buildActivity(NV_VideoListActivity.class, started(NV_VideoListActivity.class, 5)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder page = list.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("Sweet Heart", ((TextView) page.itemView.findViewById(R.id.titleviewdatas)).getText().toString());
        // "Use now" downloads and unzips the template before opening the editor, which is why the
        // next wait allows 30 seconds.
        page.itemView.findViewById(R.id.useNow).performClick();

        // downloaded, unzipped and opened in the editor
        Intent editorIntent = started(NV_VideoEditorActivity.class, 30);
        NV_VideoEditorActivity editor = Robolectric.buildActivity(NV_VideoEditorActivity.class, editorIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        File photo = new File(editor.getFilesDir(), "my_photo.png");
        // The photo is a 400 × 400 solid green PNG, so its colour can be told apart from the
        // template's video in the render.
        Bitmap green = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery button starts an ACTION_PICK for a result. No picker runs, so the result is
        // handed back directly with the photo's file URI.
        editor.rvImages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Receiving the pick makes the editor start a crop. The cropper is built with that intent,
        // and its result code and intent, read after setup, are passed back to the editor the same
        // way.
        Intent crop = shadowOf(editor).getNextStartedActivityForResult().intent;
        ActivityController<CropImageActivity> cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup();
        shadowOf(editor).receiveResult(crop, shadowOf(cropper.get()).getResultCode(), shadowOf(cropper.get()).getResultIntent());
        return editor;
    }

    @Test
    public void aTemplateIsUsedToAVideoWithTheUsersPhotoAndShowsInHistory() throws Exception {
        // no music chosen in this process
        NV_VideoEditorActivity.musicPath = "";
        NV_VideoEditorActivity editor = editorWithPhoto();
        // cropped to the slot's shape in python.json (180 x 320)
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = new BufferedInputStream(new FileInputStream(NV_VideoEditorActivity.imageItems.get(0).path))) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        // A 400 × 400 photo cropped to the slot's 180:320 shape keeps its full height of 400 and
        // takes a width of 400 × 180 / 320 = 225.
        assertEquals(225, bounds.outWidth);
        assertEquals(400, bounds.outHeight);

        // Saving starts VideoMegerActivity, which renders the video and then starts the player
        // with the output path in EXTRA_TEXT.
        editor.findViewById(R.id.save_video).performClick();
        VideoMegerActivity meger = Robolectric.buildActivity(VideoMegerActivity.class, started(VideoMegerActivity.class, 5)).setup().get();
        Intent play = started(com.libs.galleryvideo.VideoPlayActivity.class, 60);
        File video = new File(play.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(meger.outputPath, video.getPath());
        // the first slot's two seconds blend the user's green photo with the template's video
        int[] frame = meanRgb(video, 1, "40:40:70:120");
        int[] background = meanRgb(new File(editor.getIntent().getStringExtra("filepath"), "output.mp4"), 1, "40:40:70:120");
        // If the frame is an even blend, frame = (photo + background) / 2, so photo = 2 · frame −
        // background. For example, a green channel of 140 over a background of 60 gives 220.
        int[] photoSeen = {2 * frame[0] - background[0], 2 * frame[1] - background[1], 2 * frame[2] - background[2]};
        assertTrue(Arrays.toString(photoSeen), photoSeen[0] < 70 && photoSeen[1] > 200 && photoSeen[2] < 70);
        // an unpaid user's video carries the watermark in its lower right corner
        int[] corner = meanRgb(video, 1, "100:30:70:280");
        assertTrue(Arrays.toString(corner), corner[0] > 220 && corner[1] > 220 && corner[2] > 220);

        NV_LibraryActivity again = openLibrary("v1");
        // After a video has been made, a History tab precedes the server's categories.
        assertEquals(Arrays.asList("History", "New", "Love"), tabTitles(again));
        assertEquals(Arrays.asList("sweet_heart"), names(tab(again, 0).items));
        // the server counted the download
        assertEquals("16", tab(again, 1).items.get(0).viewCount);
    }

    @Test
    public void theMusicChosenInTheEditorIsUnderTheVideo() throws Exception {
        // This is a 5-second 440 Hz sine at 44.1 kHz, written as Song.mp3 in the app's external
        // files directory.
        File song = ffmpeg(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Song.mp3"), "-f", "lavfi", "-i", "sine=frequency=440:duration=5:sample_rate=44100");
        SongStore.hold(song);
        // Every media source reports a length of 5000 ms with no preparation delay, so
        // MainSongEdit can list and load the song.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        NV_VideoEditorActivity editor = editorWithPhoto();
        // the template's length is known before the song is cut to it
        waitFor(() -> editor.player.getPlaybackState() == Player.STATE_READY, 10);
        editor.findViewById(R.id.btn_changeMusic).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(editor).getNextStartedActivityForResult();
        MainSongEdit cutter = Robolectric.buildActivity(MainSongEdit.class, choose.intent).setup().get();
        waitFor(() -> cutter.songList.getChildCount() == 1, 10);
        cutter.songList.getChildAt(0).performClick();
        waitFor(() -> cutter.soundFile != null, 10);
        cutter.findViewById(R.id.btnSaveCut).performClick();
        waitFor(cutter::isFinishing, 10);
        // The cutter's result is handed back to the editor manually, because Robolectric does not
        // deliver it between separately built activities.
        shadowOf(editor).receiveResult(choose.intent, shadowOf(cutter).getResultCode(), shadowOf(cutter).getResultIntent());
        editor.findViewById(R.id.btn_Volume_music).performClick();
        // The volume is set to 40 and fade-in is switched on. stopServer resets both process-wide
        // settings after the test.
        editor.seekbarValue.setProgress(40);
        editor.findViewById(R.id.btn_fade_music).performClick();
        editor.switchFadeIn.performClick();

        // Taking a snapshot of the app directory before saving lets the difference afterwards show
        // exactly which new files remain.
        List<File> before = files(AppDirs.appDir);
        editor.findViewById(R.id.save_video).performClick();
        VideoMegerActivity meger = Robolectric.buildActivity(VideoMegerActivity.class, started(VideoMegerActivity.class, 5)).setup().get();
        Intent play = started(com.libs.galleryvideo.VideoPlayActivity.class, 60);
        File video = new File(play.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(meger.outputPath, video.getPath());
        // the silent render is gone, the video with music is left
        List<File> after = files(AppDirs.appDir);
        after.removeAll(before);
        assertEquals(Arrays.asList(video), after);
        // the cut song (4.1 s) under the video (4 s), as long as the video
        String[] streams = probe(video, "stream=codec_type,duration").split("\n");
        assertEquals(2, streams.length);
        assertTrue(streams[0], streams[0].startsWith("video,"));
        assertTrue(streams[1], streams[1].startsWith("audio,"));
        assertEquals(Double.parseDouble(streams[0].substring(6)), Double.parseDouble(streams[1].substring(6)), 0.1);
    }

    /** The mean colour of a w:h:x:y area of the frame at the given second, read by ffmpeg. */
    static int[] meanRgb(File video, int second, String area) throws Exception {
        // The command seeks to the given second, takes one frame, crops the area and scales it to
        // 1 × 1 with area averaging, which yields the area's mean colour as 3 raw rgb24 bytes on
        // stdout.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", String.valueOf(second), "-i", video.getPath(),
                "-frames:v", "1", "-vf", "crop=" + area + ",scale=1:1:flags=area", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = ffmpeg.getInputStream()) {
            in.transferTo(bytes);
        }
        // A non-zero exit, such as a seek past the end or a crop outside the frame, fails the test
        // here before the bytes are used.
        assertEquals(0, ffmpeg.waitFor());
        byte[] rgb = bytes.toByteArray();
        assertEquals(3, rgb.length);
        // Java bytes are signed, so & 0xff restores the 0–255 value; for example, 200 is stored as
        // −56.
        return new int[]{rgb[0] & 0xff, rgb[1] & 0xff, rgb[2] & 0xff};
    }
}

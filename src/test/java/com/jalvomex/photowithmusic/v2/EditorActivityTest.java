/*
 * Robolectric tests that drive the timeline editor through its tab pages and check three things:
 * what the VideoEditor engine records, what ProjectJson writes to resource.json, and what comes
 * back when a new editor is opened from that file. Each test first starts a content server and
 * points the "content.server" property at it, then loads the config, then opens the editor through
 * the selected-photos screen. The @After method undoes the property and stops the server. Much of
 * the state the tests read or reset is static: SlideshowState, ConstantSound.yourAudioPath,
 * ProjectJson.projectFile and BaseActivity.downloadDialog. Downloads and ffmpeg run in real time,
 * so the helpers advance the main looper and sleep until a condition holds.
 */
package com.jalvomex.photowithmusic.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.callbacks.SlideshowState;
import app.media.files.AppDirs;
import com.application.MyApplication;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.BaseActivity;
import com.jalvomex.photowithmusic.v1.mp3cutter.ConstantSound;
import com.jalvomex.photowithmusic.v2.apidata.ConfigLoader;
import com.jalvomex.photowithmusic.v2.dorroria.bar.DorroRiaOverlay;
import com.jalvomex.photowithmusic.v2.editor.AspectRatioChooser;
import com.jalvomex.photowithmusic.v2.editor.BackgroundChooser;
import com.jalvomex.photowithmusic.v2.editor.CutterSoundChooser;
import com.jalvomex.photowithmusic.v2.editor.EffectChooser;
import com.jalvomex.photowithmusic.v2.editor.FilterOverlayChooser;
import com.jalvomex.photowithmusic.v2.editor.FrameChooser;
import com.jalvomex.photowithmusic.v2.editor.LutFilterChooser;
import com.jalvomex.photowithmusic.v2.editor.MusicMixChooser;
import com.jalvomex.photowithmusic.v2.editor.TransitionChooser;
import com.libs.selectdata.activity.EditSelectedPhotoActivity;
import com.trinity.editor.VideoEditor;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import model.SlideItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import contentserver.ContentServer;

/**
 * The timeline editor (J5), opened as the selected-photos screen opens it (one 2 s clip made with
 * ffmpeg), with the catalogue and its downloads from the stand-in server. A phone-sized screen,
 * so the music page has room for its list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class EditorActivityTest {
    private final String closedServer = System.getProperty("content.server");
    private final Application app = RuntimeEnvironment.getApplication();
    private String server;
    private EditorActivity editor;

    @Before
    public void openEditor() throws Exception {
        // The server must be running and named in the property before loadConfig, which has to
        // return 200 before the editor is opened.
        server = ContentServer.start();
        System.setProperty("content.server", server);
        assertEquals(200, (int) new ConfigLoader(app, () -> { }).loadConfig());
        editor = openEditorFromSelectedPhotos();
    }

    /** The selected-photos screen with one 2 s clip, its done button, and the editor it starts. */
    static EditorActivity openEditorFromSelectedPhotos() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The clip is written under AppDirs.appDir/test and becomes the single item on the
        // editor's timeline.
        File clip = new File(AppDirs.appDir, "test/clip.mp4");
        clip.getParentFile().mkdirs();
        // Generates a 2 s, 320x240 test pattern at 25 frames a second, i.e. 50 frames.
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=2:size=320x240:rate=25", "-pix_fmt", "yuv420p", clip.getPath());
        SlideItem item = new SlideItem("clip", Uri.fromFile(clip), clip.getPath(), clip.getParent());
        // Duration in milliseconds, matching the 2 s clip; isImage false makes the item a video
        // rather than a photo.
        item.duration = 2000;
        item.isImage = false;
        // previewItems is static and outlives earlier tests, so it is cleared before the one clip
        // goes in.
        SlideshowState.previewItems.clear();
        SlideshowState.previewItems.add(item);
        // An empty audio path means no music is picked yet; the music helper later waits for this
        // to end with audio_background.mp3.
        ConstantSound.yourAudioPath = "";
        MainListQuotes.defaultLanguage = null;
        // The extra class=v22 sends the export button to the timeline editor; the started intent
        // is passed to start() as an EditorActivity.
        EditSelectedPhotoActivity picker = Robolectric.buildActivity(EditSelectedPhotoActivity.class,
                new Intent(app, EditSelectedPhotoActivity.class).putExtra("class", "v22")).setup().get();
        picker.findViewById(R.id.movie_add_float).performClick();
        idle(500);
        return start(shadowOf(app).getNextStartedActivity());
    }

    @After
    public void stopServer() {
        // Restores the property before stopping this test's server.
        System.setProperty("content.server", closedServer);
        ContentServer.stop(server);
    }

    @Test
    public void textStickerFilterAndMusicAreSavedAndComeBackWhenReopened() throws Exception {
        VideoEditor engine = (VideoEditor) editor.videoEditor;
        // Tab 5 is the text page; its Done adds one engine action (the text).
        tab(5);
        editor.findViewById(R.id.buttonDone).performClick();
        idleUntil(() -> engine.actions.size() == 1);
        // Tab 9 is the sticker page; tapping its first item downloads and places a sticker, and
        // Done makes it the second action.
        tab(9);
        RecyclerView stickers = editor.findViewById(R.id.recycler_view);
        stickers.getChildAt(0).performClick();
        idleUntil(() -> editor.stickerOverlay.stickerViews.size() == 1);
        closeDownloadDialog();
        editor.findViewById(R.id.buttonDone).performClick();
        idleUntil(() -> engine.actions.size() == 2);
        // Tab 0 is the LUT filter page; its first item becomes the third action, checked below as
        // the warm filter.
        tab(0);
        ((RecyclerView) editor.findViewById(R.id.rvLutFilter)).getChildAt(0).performClick();
        idleUntil(() -> engine.actions.size() == 3);
        closeDownloadDialog();
        editor.onBackPressed();
        pickMusicFromServer(editor);

        File project = ProjectJson.projectFile;
        assertEquals("resource.json", project.getName());
        assertTrue(project.getParentFile().getName().startsWith("Project_"));
        assertEquals(AppDirs.projectVideoDir, project.getParentFile().getParentFile());
        JSONObject saved = ProjectJson.readJsonFile(project.getPath());
        JSONArray gifs = saved.getJSONArray("gifs");
        // Text and sticker are saved under "gifs" in the order they were added; the filter is not
        // one of them.
        assertEquals(2, gifs.length());
        assertEquals("Hello!", gifs.getJSONObject(0).getJSONObject("objSub").getString("contentText"));
        assertEquals("STICKER_STICKER", gifs.getJSONObject(1).getJSONObject("objSub").getString("type_sticker"));
        assertEquals("balloons", gifs.getJSONObject(1).getString("name"));
        String music = saved.getJSONArray("music_ffmpeg").getJSONObject(0).getString("path");
        // The picked song is copied into the project folder, and that copy is also what
        // ConstantSound.yourAudioPath points to.
        assertEquals(new File(project.getParentFile(), "audio_background.mp3").getPath(), music);
        assertEquals(ConstantSound.yourAudioPath, music);
        // Action keys start at 1, so key 3 is the filter added third.
        assertEquals("filter", engine.actions.get(3).kind);
        assertTrue(engine.actions.get(3).config.endsWith("/filter/warm"));

        // Cleared so that the check after reopening proves the project restored the music path,
        // not a leftover value.
        ConstantSound.yourAudioPath = "";
        EditorActivity reopened = start(new Intent(app, EditorActivity.class).putExtra("urlResourceJson", project.getPath()));
        idle(1500);
        VideoEditor engine2 = (VideoEditor) reopened.videoEditor;
        List<String> gifConfigs = new ArrayList<>();
        // Collects the reopened engine's actions in map order; exactly the two saved gif configs
        // must come back, in saved order.
        for (VideoEditor.Action action : engine2.actions.values()) {
            gifConfigs.add(action.kind + " " + action.config);
        }
        assertEquals(List.of("gif " + gifs.getJSONObject(0).getString("config"), "gif " + gifs.getJSONObject(1).getString("config")), gifConfigs);
        assertEquals(music, ConstantSound.yourAudioPath);
        assertEquals("clip.mp4", new File(engine2.clips.get(0).getPath()).getName());
        List<DorroRiaOverlay.TYPE> rows = new ArrayList<>();
        for (DorroRiaOverlay row : SlideshowState.thumbLines) {
            rows.add(row.type);
        }
        // The timeline rows expected after reopening: one audio row first, then three GIF rows.
        assertEquals(List.of(DorroRiaOverlay.TYPE.AUDIO_MIX, DorroRiaOverlay.TYPE.GIF, DorroRiaOverlay.TYPE.GIF, DorroRiaOverlay.TYPE.GIF), rows);
    }

    @Test
    public void eachTabOpensItsPage() {
        // Indexed by tab position. A Class is the chooser type the tab must make active. A String
        // is the label of the shared add-overlay root that must be visible. An Integer is the id
        // of a view that must be visible.
        Object[] pages = {LutFilterChooser.class, EffectChooser.class, MusicMixChooser.class, TransitionChooser.class,
                R.id.viewQuotesOverlay, "Add Text", "Add Image", "Add GIFs", "Add Label", "Add Sticker",
                R.id.layout_paints_control, BackgroundChooser.class, FrameChooser.class, FilterOverlayChooser.class,
                AspectRatioChooser.class};
        for (int i = 0; i < pages.length; i++) {
            tab(i);
            Object page = pages[i];
            String tabText = editor.tabLayout.getTabAt(i).textView.getText().toString();
            if (page instanceof Class) {
                assertEquals(tabText, page, editor.chooserPanel.activeChooser.getClass());
            } else if (page instanceof String) {
                assertEquals(tabText, View.VISIBLE, editor.addStickerOverlayRoot.getVisibility());
                assertEquals(tabText, page, ((TextView) editor.findViewById(R.id.tvLabel)).getText().toString());
            } else {
                assertEquals(tabText, View.VISIBLE, editor.findViewById((Integer) page).getVisibility());
            }
            // Back closes the page so the next tab starts from the plain editor; the idle lets the
            // closing finish.
            editor.onBackPressed();
            idle(500);
        }
        tab(5);
        assertEquals(View.VISIBLE, editor.textOverlay.container.getVisibility());
        // The text page also has its own close button, which must hide the container without Back.
        editor.textOverlay.stickerRoot.findViewById(R.id.imgPhotoEditorClose).performClick();
        idle(600);
        assertEquals("the text's close button closes the text page", View.GONE, editor.textOverlay.container.getVisibility());
    }

    /** Paint as the first page: a stroke, then save, puts the drawing on the video at half the preview's width. */
    @Test
    public void paintOpenedFirstSavesTheDrawingOnTheVideo() throws Exception {
        VideoEditor engine = (VideoEditor) editor.videoEditor;
        // Tab 10 is the paint page.
        tab(10);
        View brush = editor.paintEditor.brushController.brushView;
        long t = SystemClock.uptimeMillis();
        // A down at (20,20), a move to (90,90) and an up, all with the same down time, make a
        // single stroke on the brush view.
        brush.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        brush.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 90, 90, 0));
        brush.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 90, 0));
        editor.findViewById(R.id.imgSaveBrush).performClick();
        idleUntil(() -> engine.actions.size() == 1);
        VideoEditor.Action paint = engine.actions.values().iterator().next();
        assertEquals("gif", paint.kind);
        Bitmap saved = BitmapFactory.decodeFile(paint.path);
        // The saved image is half the preview's width with integer division, e.g. a 411-pixel
        // preview gives 205.
        assertEquals(editor.surfaceView.getLayoutParams().width / 2, saved.getWidth());
    }

    @Test
    public void aspectBackgroundFrameAndOverlayPagesApplyTheirChoice() throws Exception {
        VideoEditor engine = (VideoEditor) editor.videoEditor;
        tab(14);
        RecyclerView ratios = editor.findViewById(R.id.rvAspectRatio);
        // findViewByPosition returns only laid-out rows, so the list is scrolled to row 6 and
        // idled before the click.
        ratios.scrollToPosition(6);
        idle(200);
        ratios.getLayoutManager().findViewByPosition(6).findViewById(R.id.image_thumb).performClick();
        editor.onBackPressed();
        JSONObject aspect = ProjectJson.readJsonFile(ProjectJson.projectFile.getPath()).getJSONArray("aspectRatio").getJSONObject(0);
        // Row 6 is the 16:9 ratio, and it is saved under "aspectRatio".
        assertEquals(16, aspect.getInt("w"));
        assertEquals(9, aspect.getInt("h"));
        ViewGroup.LayoutParams preview = editor.surfaceView.getLayoutParams();
        assertEquals(editor.getResources().getDisplayMetrics().widthPixels, preview.width);
        // The preview takes the full screen width and a 16:9 height, e.g. 411 wide gives 411*9/16
        // = 231.
        assertEquals(preview.width * 9 / 16, preview.height);

        tab(11);
        // Background row 1 is the sky image; it is stored on the engine and in "backgrounds" but
        // adds no action, so the frame below is action 1.
        clickItem(R.id.rvBackgroundImages, 1);
        idleUntil(() -> engine.backgroundImage != null);
        assertTrue(engine.backgroundImage.endsWith("/background/sky.png"));
        assertEquals(engine.backgroundImage, ProjectJson.readJsonFile(ProjectJson.projectFile.getPath()).getJSONArray("backgrounds").getJSONObject(0).getString("path"));
        editor.onBackPressed();

        tab(12);
        // Frame row 1 adds a frameOverlay action and sets the static shape name to wave.png.
        clickItem(R.id.rvFrameChooser, 1);
        idleUntil(() -> engine.actions.size() == 1);
        assertEquals("frameOverlay", engine.actions.get(1).kind);
        assertEquals("wave.png", SlideshowState.shapeName);
        assertEquals(1, ProjectJson.readJsonFile(ProjectJson.projectFile.getPath()).getJSONArray("frame_overlay").length());
        editor.onBackPressed();

        tab(13);
        // Picking an overlay only sets overlayName; the page's own Done button is what adds the
        // engine action, here action 2.
        clickItem(R.id.rvFilterOverlay, 0);
        idleUntil(() -> editor.filterOverlayChooser.overlayName != null);
        assertTrue(editor.filterOverlayChooser.overlayName.endsWith("light_leak.png"));
        editor.findViewById(R.id.buttonDoneFilterOverlay).performClick();
        idleUntil(() -> engine.actions.size() == 2);
        assertEquals("filterOverlay", engine.actions.get(2).kind);
        assertEquals(1, ProjectJson.readJsonFile(ProjectJson.projectFile.getPath()).getJSONArray("filter_overlay").length());
    }

    /** A text whose image can't be written shows the error and closes the text page, adding nothing. */
    @Test
    public void aTextThatCannotBeWrittenShowsTheErrorAndAddsNothing() throws Exception {
        VideoEditor engine = (VideoEditor) editor.videoEditor;
        // a file where the text images' folder belongs
        assertTrue(new File(MyApplication.instance.getBaseDir(), "StickerText").createNewFile());
        tab(5);
        editor.findViewById(R.id.buttonDone).performClick();
        // On failure the text page still closes, which is the condition waited on before checking
        // the toast and the empty engine.
        idleUntil(() -> editor.textOverlay.container.getVisibility() == View.GONE);
        assertEquals("Error occured. Please try again later.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, engine.actions.size());
    }

    /** A text's white highlight comes back when the text is edited again. */
    @Test
    public void aWhiteHighlightComesBackWhenTheTextIsEditedAgain() throws Exception {
        VideoEditor engine = (VideoEditor) editor.videoEditor;
        tab(5);
        // Color.WHITE is -1 as an int, so this covers a highlight whose value equals -1.
        editor.textOverlay.onColorChanged(Color.WHITE);
        editor.findViewById(R.id.buttonDone).performClick();
        idleUntil(() -> engine.actions.size() == 1);
        // The newest timeline row is the text just saved; editing it again must bring its
        // highlight back.
        DorroRiaOverlay text = SlideshowState.thumbLines.get(SlideshowState.thumbLines.size() - 1);
        editor.textOverlay.addText(text.sticker, "Hello!");
        assertEquals(Color.WHITE, editor.textOverlay.roundFrame.getDelegate().backgroundColor);
    }

    @Test
    public void aBrokenEntryInTheProjectFileEndsTheRestoreAtThatEntry() throws Exception {
        VideoEditor engine = (VideoEditor) editor.videoEditor;
        tab(5);
        editor.findViewById(R.id.buttonDone).performClick();
        idleUntil(() -> engine.actions.size() == 1);
        tab(9);
        ((RecyclerView) editor.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        idleUntil(() -> editor.stickerOverlay.stickerViews.size() == 1);
        closeDownloadDialog();
        editor.findViewById(R.id.buttonDone).performClick();
        idleUntil(() -> engine.actions.size() == 2);
        File project = ProjectJson.projectFile;
        JSONObject saved = ProjectJson.readJsonFile(project.getPath());
        // Removing objSub from the second gif breaks that entry while keeping the first intact.
        saved.getJSONArray("gifs").getJSONObject(1).remove("objSub");
        try (FileWriter out = new FileWriter(project)) {
            out.write(saved.toString());
        }

        EditorActivity reopened = start(new Intent(app, EditorActivity.class).putExtra("urlResourceJson", project.getPath()));
        idle(1500);
        // Reopening keeps the same project file, so later saves go to the same resource.json.
        assertEquals(project, ProjectJson.projectFile);
        VideoEditor engine2 = (VideoEditor) reopened.videoEditor;
        // Only the entry before the broken one is restored, but the clip still comes back.
        assertEquals(1, engine2.actions.size());
        assertEquals(saved.getJSONArray("gifs").getJSONObject(0).getString("config"), engine2.actions.values().iterator().next().config);
        assertEquals(1, engine2.clips.size());
    }

    /** AUDIO_MIX page: the server's category, download, pick, then the cutter's Done. */
    static void pickMusicFromServer(EditorActivity editor) throws Exception {
        // Reports every media source as 5000 ms long so the player can prepare the downloaded
        // song.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Tab 2 is the AUDIO_MIX page; ViewPager page 1 holds the list the server supplies.
        editor.tabLayout.getTabAt(2).view.performClick();
        idle(500);
        ViewPager pages = editor.findViewById(R.id.viewpagerMusicMix);
        pages.setCurrentItem(1);
        idle(500);
        RecyclerView songs = (RecyclerView) ((ViewGroup) pages.getChildAt(1)).findViewById(R.id.music_recycler);
        // The first tap downloads the song; the hidden download row marks the end, and the second
        // tap then picks it and opens the cutter.
        songs.getChildAt(0).performClick();
        idleUntil(() -> songs.getChildAt(0).findViewById(R.id.rootDownloadItems).getVisibility() == View.GONE);
        songs.getChildAt(0).performClick();
        idle(200);
        CutterSoundChooser cutter = (CutterSoundChooser) editor.chooserPanel.activeChooser;
        // The cutter's Done needs both the decoded sound file and the player, and they load
        // asynchronously.
        idleUntil(() -> cutter.soundFile != null && cutter.mediaPlayer != null);
        cutter.findViewById(R.id.buttonDone).performClick();
        idleUntil(() -> ConstantSound.yourAudioPath.endsWith("audio_background.mp3"));
    }

    /** The download dialog stays up with "Download completed!" until its button is tapped. */
    private static void closeDownloadDialog() {
        assertTrue(BaseActivity.downloadDialog.isShowing());
        // The dialog's cancel row is also its close button once the download has finished.
        BaseActivity.downloadDialog.findViewById(R.id.ll_cancel_download).performClick();
        assertFalse(BaseActivity.downloadDialog.isShowing());
    }

    private void clickItem(int listId, int position) {
        RecyclerView list = editor.findViewById(listId);
        // The row must already be laid out, since findViewByPosition gives null for any row that
        // is not.
        list.getLayoutManager().findViewByPosition(position).findViewById(R.id.clickableView).performClick();
    }

    private void tab(int index) {
        // The 500 ms idle lets the page open before the caller looks for its views.
        editor.tabLayout.getTabAt(index).view.performClick();
        idle(500);
    }

    static EditorActivity start(Intent intent) {
        // visible() attaches the activity's window so its views are measured and laid out, which
        // the layout-param and row lookups need.
        EditorActivity activity = Robolectric.buildActivity(EditorActivity.class, intent).setup().visible().get();
        idle(500);
        return activity;
    }

    static void idle(long millis) {
        // Advances the paused main looper's clock by the given time, running every task that falls
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (downloads and ffmpeg run in real time). */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The 60 s deadline is wall-clock time, because the awaited work runs on real threads.
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each round runs 100 ms of looper time and then sleeps 50 ms so the background
            // threads can progress.
            idle(100);
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static void ffmpeg(String... args) throws Exception {
        // -y overwrites a clip left by an earlier run, and -v error limits output to errors; a
        // nonzero exit fails the test.
        List<String> command = new ArrayList<>(List.of("/usr/bin/ffmpeg", "-y", "-v", "error"));
        command.addAll(List.of(args));
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
    }
}

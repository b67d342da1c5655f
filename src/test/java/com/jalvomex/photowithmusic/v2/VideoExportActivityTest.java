/*
 * Tests export from the editor, reusing EditorActivityTest's helpers for idling, opening the
 * editor from the selected-photos screen and picking music from the server. Setup order is fixed:
 * media store rows, then server and config, then the editor and its music, then clearing started
 * activities. startExport clicks export, confirms the shared download dialog and builds
 * VideoExportActivity from the intent it queued; awaitPlayer waits for the VideoPlayActivity
 * intent whose EXTRA_TEXT is the output path; streams runs ffprobe on that file. One test follows
 * the success path into the gallery, the other deletes the audio file so the music step fails and
 * the bare video is played.
 */
package com.jalvomex.photowithmusic.v2;

import static com.jalvomex.photowithmusic.v2.EditorActivityTest.idle;
import static com.jalvomex.photowithmusic.v2.EditorActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;

import app.media.files.AppDirs;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.BaseActivity;
import com.jalvomex.photowithmusic.v1.mp3cutter.ConstantSound;
import com.jalvomex.photowithmusic.v2.apidata.ConfigLoader;
import com.libs.galleryvideo.VideoPlayActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import contentserver.ContentServer;
import testsupport.MediaStoreRows;

/**
 * Export (J6) from the editor's export dialog, for a project opened from the selected-photos
 * screen whose music was picked on the editor's music page (stand-in server).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class VideoExportActivityTest {
    /**
     * Captured before setup changes the property, and put back in the teardown.
     */
    private final String closedServer = System.getProperty("content.server");
    private final Application app = RuntimeEnvironment.getApplication();
    private String server;
    private EditorActivity editor;

    @Before
    public void openEditorWithMusic() throws Exception {
        MediaStoreRows.install();
        server = ContentServer.start();
        System.setProperty("content.server", server);
        assertEquals(200, (int) new ConfigLoader(app, () -> { }).loadConfig());
        // The editor's project comes from the selected-photos screen, and music is then picked on
        // its music page from the server.
        editor = EditorActivityTest.openEditorFromSelectedPhotos();
        EditorActivityTest.pickMusicFromServer(editor);
        // Clears starts from setup so the next one checked comes from the export.
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void stopServer() {
        System.setProperty("content.server", closedServer);
        ContentServer.stop(server);
    }

    @Test
    public void exportPutsTheMusicUnderTheVideoAddsItToTheGalleryAndPlaysIt() throws Exception {
        VideoExportActivity export = startExport();
        Intent play = awaitPlayer();
        String video = play.getStringExtra(Intent.EXTRA_TEXT);
        // With music the output lands in AppDirs.changeVideoMusicDir.
        assertEquals(AppDirs.changeVideoMusicDir, new File(video).getParentFile());
        // ffprobe must list a video stream followed by an audio stream, so the music is under the
        // video.
        assertEquals(List.of("video", "audio"), streams(video));
        assertEquals(100f, VideoExportActivity.renderProgressBar.getProgress(), 0f);
        assertTrue(export.isFinishing());
        // The gallery's first video row is the published copy: same name and byte length as the
        // output, in a folder named V328VideoMaker, with MIME type video/mp4.
        try (Cursor row = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE}, null, null, null)) {
            assertTrue(row.moveToFirst());
            File published = new File(row.getString(0));
            assertEquals(new File(video).getName(), published.getName());
            assertEquals("V328VideoMaker", published.getParentFile().getName());
            assertEquals(new File(video).length(), published.length());
            assertEquals("video/mp4", row.getString(1));
        }
        // A player built from the same intent must read the path into videoPath.
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        assertEquals(video, player.videoPath);
    }

    @Test
    public void whenTheMusicStepFailsThePlayerOpensTheVideoWithoutIt() throws Exception {
        // Removing the audio the music step reads makes that step fail; delete must return true,
        // so the file has to exist after setup.
        assertTrue(new File(ConstantSound.yourAudioPath).delete());
        VideoExportActivity export = startExport();
        Intent play = awaitPlayer();
        String video = play.getStringExtra(Intent.EXTRA_TEXT);
        // On failure the player gets the export's outputPath unchanged, a file with only a video
        // stream, and nothing is added to the gallery.
        assertEquals(export.outputPath, video);
        assertEquals(List.of("video"), streams(video));
        assertTrue(export.isFinishing());
        try (Cursor rows = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(0, rows.getCount());
        }
    }

    /** Export button, the dialog's OK, then the export screen the (unfilled) ad leads to. */
    private VideoExportActivity startExport() {
        editor.findViewById(R.id.buttonExtportVideo).performClick();
        // downloadDialog is static on BaseActivity, so it is reached here without a reference to
        // the editor's instance.
        assertTrue(BaseActivity.downloadDialog.isShowing());
        BaseActivity.downloadDialog.findViewById(R.id.tv_ok).performClick();
        assertFalse(BaseActivity.downloadDialog.isShowing());
        // Gives the ad step 200 ms of looper time to queue the export screen's start.
        idle(200);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoExportActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(VideoExportActivity.class, next).setup().get();
    }

    private Intent awaitPlayer() throws InterruptedException {
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getStringExtra(Intent.EXTRA_TEXT));
        return next;
    }

    private static List<String> streams(String video) throws Exception {
        // Runs ffprobe from /usr/bin; csv=p=0 prints one codec_type per line with no section
        // prefix, and stderr is merged into the same text.
        Process probe = new ProcessBuilder("/usr/bin/ffprobe", "-v", "error", "-show_entries", "stream=codec_type",
                "-of", "csv=p=0", video).redirectErrorStream(true).start();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        try (InputStream in = probe.getInputStream()) {
            // Output is read to the end before waitFor, so a full pipe cannot block the process.
            in.transferTo(text);
        }
        assertEquals(0, probe.waitFor());
        List<String> types = new ArrayList<>();
        // Blank lines are dropped and the rest trimmed: output "video\naudio\n" gives [video,
        // audio].
        for (String line : text.toString(StandardCharsets.UTF_8).split("\n")) {
            if (!line.isBlank()) {
                types.add(line.trim());
            }
        }
        return types;
    }
}

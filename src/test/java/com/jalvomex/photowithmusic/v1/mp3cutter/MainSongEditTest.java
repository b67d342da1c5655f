/*
 * Drives the MP3 cutter end to end under Robolectric. The ffmpeg binary generates a real
 * five-second sine tone, a content provider registered under the media authority publishes it, and
 * the test clicks through home's menu into MainSongEdit. The tests drag the start and end markers
 * with synthetic touch events, then save or play the range. They check the result with ffprobe,
 * the latest toast and the shadow media player. SongStore.songs is static and read on every query,
 * so hold must run before the cutter lists songs. waitFor idles the main looper so results posted
 * back to it arrive.
 */
package com.jalvomex.photowithmusic.v1.mp3cutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.media.files.AppDirs;

@RunWith(RobolectricTestRunner.class)
public class MainSongEditTest {

    /** The device's song library: one row per file the test adds. */
    public static class SongStore extends ContentProvider {
        /**
         * Static, so all provider instances and queries share it. hold replaces its contents, so
         * each test sees only the song it last held.
         */
        static final List<File> songs = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Builds a cursor with only the requested columns, in the caller's order. A column
            // name not handled below stays null in the row.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < songs.size(); i++) {
                File song = songs.get(i);
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        // Ids are list positions plus one, so the first song is 1.
                        case MediaStore.Audio.Media._ID: row[c] = i + 1; break;
                        case MediaStore.Audio.Media.DATA: row[c] = song.getPath(); break;
                        case MediaStore.Audio.Media.DISPLAY_NAME: row[c] = song.getName(); break;
                        // Tone.mp3 becomes Tone, the name the cutter's list is expected to show.
                        // replace removes every occurrence of .mp3, not only a trailing one.
                        case MediaStore.Audio.Media.TITLE: row[c] = song.getName().replace(".mp3", ""); break;
                        // Fixed at 5000 ms for every song, matching the five-second tone generated
                        // in openFirstSong.
                        case MediaStore.Audio.Media.DURATION: row[c] = 5000; break;
                        default: break;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        /** The library holds this song alone. */
        public static void hold(File song) {
            songs.clear();
            songs.add(song);
            // Registers a fresh provider under the media authority so media queries resolve to
            // this class. query reads the static list at call time, so the list filled above is
            // what it returns.
            Robolectric.buildContentProvider(SongStore.class).create("media");
        }
    }

    /**
     * Runs ffmpeg with errors-only logging and -y to overwrite, then the caller's input arguments,
     * with the output path last as ffmpeg expects. Parent directories are made first. Returns out
     * so calls nest, as in SongStore.hold(ffmpeg(...)).
     */
    public static File ffmpeg(File out, String... input) throws Exception {
        List<String> command = new ArrayList<>(List.of("/usr/bin/ffmpeg", "-v", "error", "-y"));
        command.addAll(List.of(input));
        command.add(out.getPath());
        out.getParentFile().mkdirs();
        // inheritIO sends ffmpeg's errors to the test output. waitFor blocks until the file is
        // written, and a nonzero exit fails the test.
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
        return out;
    }

    /** ffprobe's answer for the entries asked, one value a line. */
    public static String probe(File file, String entries) throws Exception {
        // csv=p=0 prints bare values without section names, so format=duration yields one number
        // of seconds. stderr is merged into the same stream.
        Process probe = new ProcessBuilder("/usr/bin/ffprobe", "-v", "error", "-show_entries", entries,
                "-of", "csv=p=0", file.getPath()).redirectErrorStream(true).start();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        try (InputStream in = probe.getInputStream()) {
            // The output is read fully before waitFor, so the process never stalls on a full pipe.
            in.transferTo(text);
        }
        assertEquals(0, probe.waitFor());
        // trim drops the trailing newline so the result can go straight to Double.parseDouble.
        return text.toString(StandardCharsets.UTF_8.name()).trim();
    }

    /** Lets the main looper run until the condition holds (work on other threads posts back to it). */
    public static void waitFor(BooleanSupplier condition) throws Exception {
        // Up to 300 rounds of a 50 ms real sleep plus a looper idle, about 15 s in all. The loop
        // ends as soon as the condition holds.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more after the loop, so one that never held fails with
        // "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Home's FAB menu → "MP3 cutter" → the cutter with its songs listed, the first song opened. */
    static MainSongEdit openFirstSong() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A 440 Hz tone of five seconds, written under the app's external files directory, becomes
        // the library's only song.
        SongStore.hold(ffmpeg(new File(app.getExternalFilesDir(null), "Tone.mp3"), "-f", "lavfi", "-i", "sine=frequency=440:duration=5"));
        // Granted before any activity is built, so permission checks made during setup already see
        // them.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        MainHomeApplication home = Robolectric.buildActivity(MainHomeApplication.class, new Intent().putExtra("from", "0")).setup().get();
        home.findViewById(R.id.shortGotoCreateVideo).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.btn_extra_mp3_cutter).performClick();
        // Robolectric does not launch started activities itself. The intent is taken from the
        // shadow application, checked, and built by hand.
        Intent cutter = shadowOf(app).getNextStartedActivity();
        assertEquals(MainSongEdit.class.getName(), cutter.getComponent().getClassName());
        final MainSongEdit edit = Robolectric.buildActivity(MainSongEdit.class, cutter).setup().get();
        // The list fills later, so the test polls until its single row exists before reading the
        // row's title.
        waitFor(() -> edit.songList.getChildCount() == 1);
        assertEquals("Tone", ((TextView) edit.songList.getChildAt(0).findViewById(R.id.tvSongName)).getText().toString());
        edit.songList.getChildAt(0).performClick();
        // Clicking the row loads the song, and soundFile stays null until that is done.
        waitFor(() -> edit.soundFile != null);
        return edit;
    }

    public static List<File> files(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null when the directory is missing. An empty mutable list is returned
        // then, so callers can use removeAll on either result.
        return files == null ? new ArrayList<>() : new ArrayList<>(List.of(files));
    }

    static void drag(View marker, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        // Down, move and up share one downTime at y=10, 10 ms apart. The marker sees a single jump
        // from fromX to toX with no points in between.
        marker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        marker.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, toX, 10, 0));
        marker.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    @Test
    public void cutsTwoSecondsOutOfASongIntoCropAudio() throws Exception {
        MainSongEdit edit = openFirstSong();
        assertEquals("0.00", edit.startText.getText().toString());
        assertEquals(5.0, Double.parseDouble(edit.endText.getText().toString()), 0.1);

        // The pixel targets come from the waveform's own seconds-to-pixels scale, so the drags
        // land at 1.0 s and 3.0 s.
        drag(edit.startMarker, 0, edit.waveformView.secondsToPixels(1.0));
        // The end marker is grabbed where it currently is, at endPos.
        drag(edit.endMarker, edit.endPos, edit.waveformView.secondsToPixels(3.0));
        assertEquals(1.0, Double.parseDouble(edit.startText.getText().toString()), 0.02);
        assertEquals(3.0, Double.parseDouble(edit.endText.getText().toString()), 0.02);
        // The directory may already hold cuts from other tests, so the new file is found by
        // difference with this snapshot.
        List<File> before = files(AppDirs.cropAudioDir);
        edit.findViewById(R.id.btnSaveCut).performClick();
        // The progress dialog hides when saving ends, which is when the directory can be
        // inspected.
        waitFor(() -> !edit.progressDialog.isShowing());

        List<File> cuts = files(AppDirs.cropAudioDir);
        cuts.removeAll(before);
        assertEquals(1, cuts.size());
        File cut = cuts.get(0);
        assertTrue(cut.getName(), cut.getName().startsWith("Tone_") && cut.getName().endsWith(".mp3"));
        // From 1.0 s to 3.0 s the cut should be 2.0 s long, within 0.1 s.
        assertEquals(2.0, Double.parseDouble(probe(cut, "format=duration")), 0.1);
        assertEquals("Saved: " + cut.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyRangeIsNotWritten() throws Exception {
        MainSongEdit edit = openFirstSong();
        // Dragging the end marker to x=0 collapses the range onto the start marker, so startPos
        // equals endPos.
        drag(edit.endMarker, edit.endPos, 0);
        assertEquals(edit.startPos, edit.endPos);

        List<File> before = files(AppDirs.cropAudioDir);
        edit.findViewById(R.id.btnSaveCut).performClick();
        // One idle lets the toast posted by the click appear. No file is expected, so nothing is
        // waited for.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(edit.getString(R.string.too_small_error), ShadowToast.getTextOfLatestToast());
        // The listing must be unchanged, compared as lists in listing order.
        assertEquals(before, files(AppDirs.cropAudioDir));
    }

    @Test
    public void playsTheRangeBetweenTheMarkers() throws Exception {
        File song = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Tone.mp3");
        // Registers the tone's path with the shadow media player as 5000 ms long. This is done
        // before the song is opened, so the player has media info for that path when it loads.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        MainSongEdit edit = openFirstSong();
        drag(edit.startMarker, 0, edit.waveformView.secondsToPixels(1.0));
        drag(edit.endMarker, edit.endPos, edit.waveformView.secondsToPixels(2.0));

        edit.playButton.performClick();
        assertTrue(edit.mediaPlayer.isPlaying());
        assertEquals(edit.getString(R.string.stop), edit.playButton.getContentDescription().toString());
        // The screen is redrawn each frame while the song plays, as on a device.
        Canvas screen = new Canvas(Bitmap.createBitmap(320, 160, Bitmap.Config.ARGB_8888));
        // Each round advances the looper clock 100 ms and draws the waveform. Up to 40 rounds give
        // 4 s, well past the 1 s range, and the loop stops once playing turns false.
        for (int frame = 0; frame < 40 && edit.playing; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            edit.waveformView.draw(screen);
        }
        assertFalse(edit.mediaPlayer.isPlaying());
        // Playback stops at the end marker, 2000 ms, within 150 ms.
        assertEquals(2000, edit.mediaPlayer.getCurrentPosition(), 150);
        assertEquals(edit.getString(R.string.play), edit.playButton.getContentDescription().toString());
    }
}

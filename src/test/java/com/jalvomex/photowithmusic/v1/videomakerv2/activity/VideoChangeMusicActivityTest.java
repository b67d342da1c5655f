/*
 * Tests the screen that replaces a video's soundtrack, using real ffmpeg both to make inputs and
 * to measure outputs. videoAndSong makes a 4 s clip with 8 kHz sound and hands a 5 s, 44.1 kHz
 * song to SongStore. chooseMusic goes from the change-music button through the cutter and feeds
 * the cutter's result back by hand. save taps save and follows the intent that reaches the video
 * player. The tests cover the whole path from the home menu, check that fade-in and a 50% volume
 * reach the exported sound, and check that saving with no music exports nothing; the after-hook
 * resets the static sound settings between tests.
 */
package com.jalvomex.photowithmusic.v1.videomakerv2.activity;

import static com.jalvomex.photowithmusic.v1.mp3cutter.MainSongEditTest.ffmpeg;
import static com.jalvomex.photowithmusic.v1.mp3cutter.MainSongEditTest.files;
import static com.jalvomex.photowithmusic.v1.mp3cutter.MainSongEditTest.probe;
import static com.jalvomex.photowithmusic.v1.mp3cutter.MainSongEditTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.mp3cutter.MainSongEdit;
import com.jalvomex.photowithmusic.v1.mp3cutter.MainSongEditTest.SongStore;
import com.jalvomex.photowithmusic.v1.videomakerv2.utils.Constant;
import com.libs.galleryvideo.VideoPlayActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import app.media.files.AppDirs;

@RunWith(RobolectricTestRunner.class)
public class VideoChangeMusicActivityTest {

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The app's external files directory, where the generated clip and song are written.
     */
    final File dir = app.getExternalFilesDir(null);

    @After
    public void defaultSettings() {
        // The sound settings are process-wide; a new process starts with these.
        Constant.isFadeIn = false;
        Constant.isIsFadeOut = false;
        Constant.volumeMusicBackground = 1.0f;
    }

    /** A 4 s video whose own sound is 8 kHz; the device's one song, 5 s at 44.1 kHz. */
    File videoAndSong() throws Exception {
        // SongStore.hold makes this file the one song the cutter lists; chooseMusic relies on the
        // list having exactly one row.
        SongStore.hold(ffmpeg(new File(dir, "Song.mp3"), "-f", "lavfi", "-i", "sine=frequency=440:duration=5:sample_rate=44100"));
        // Two lavfi inputs, test-pattern video and a 300 Hz tone, are muxed with AAC audio;
        // -shortest ends the file at the shorter stream, and both are 4 s here.
        return ffmpeg(new File(dir, "clip.mp4"), "-f", "lavfi", "-i", "testsrc=duration=4:size=320x240:rate=25",
                "-f", "lavfi", "-i", "sine=frequency=300:duration=4:sample_rate=8000", "-c:a", "aac", "-shortest");
    }

    /** "Change music" → the cutter, where the song (cut to the video's length) is saved and handed back. */
    static void chooseMusic(ActivityController<VideoChangeMusicActivity> screen) throws Exception {
        VideoChangeMusicActivity changer = screen.get();
        // The video is loaded (its length known) before the user goes on.
        waitFor(() -> changer.exoPlayer.getPlaybackState() == Player.STATE_READY);
        changer.findViewById(R.id.btn_changeMusic).performClick();
        // Request code 101 marks the trip to the cutter; the cutter's result is delivered by hand
        // further down.
        ShadowActivity.IntentForResult choose = shadowOf(changer).getNextStartedActivityForResult();
        assertEquals(101, choose.requestCode);
        // The changer is paused and stopped as the system would do when the cutter covers it, so
        // the later restart and resume follow a real lifecycle.
        screen.pause().stop();
        MainSongEdit cutter = Robolectric.buildActivity(MainSongEdit.class, choose.intent).setup().get();
        waitFor(() -> cutter.songList.getChildCount() == 1);
        cutter.songList.getChildAt(0).performClick();
        waitFor(() -> cutter.soundFile != null);
        // The cutter's end field should read about 4.1 s, within 0.05, which is near the video's
        // length rather than the song's 5 s.
        assertEquals(4.1, Double.parseDouble(cutter.endText.getText().toString()), 0.05);
        cutter.findViewById(R.id.btnSaveCut).performClick();
        // The cutter finishes itself after saving the cut; its result code and intent are readable
        // only after that.
        waitFor(cutter::isFinishing);
        screen.restart();
        // Separately built activities do not pass results to each other, so the cutter's result is
        // fed to the changer between restart and resume, the point where onActivityResult would
        // run.
        shadowOf(changer).receiveResult(choose.intent, shadowOf(cutter).getResultCode(), shadowOf(cutter).getResultIntent());
        screen.resume();
        // The music title shows the file name of the chosen path, which confirms the result
        // reached the screen.
        assertEquals(new File(changer.musicPath).getName(), ((TextView) changer.findViewById(R.id.tv_title_music_background)).getText().toString());
        // Clearing the started activities leaves save's wait to see only the player's intent.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Save → ffmpeg → the player, which gets the new video's path. */
    File save(VideoChangeMusicActivity changer) throws Exception {
        changer.findViewById(R.id.save_video).performClick();
        // The export runs in real time off the main thread, so the test polls until some activity
        // has been started.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The player receives the new video's path in EXTRA_TEXT.
        return new File(play.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void fabMenuPutsNewMusicUnderAVideo() throws Exception {
        File video = videoAndSong();
        // Storage permissions are granted so the home screen's video flow is not stopped by a
        // permission check.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        MainHomeApplication home = Robolectric.buildActivity(MainHomeApplication.class, new Intent().putExtra("from", "0")).setup().get();
        home.findViewById(R.id.shortGotoCreateVideo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_extra_video).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        // The menu asks the system gallery for a video with request code 100; the reply below
        // hands back the generated clip's file URI as the pick.
        assertEquals(100, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));

        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoChangeMusicActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<VideoChangeMusicActivity> screen = Robolectric.buildActivity(VideoChangeMusicActivity.class, open).setup();
        chooseMusic(screen);
        File out = save(screen.get());

        // The output goes to changeVideoMusicDir with a numbered name such as
        // Video_Change_Music_123.mp4.
        assertEquals(AppDirs.changeVideoMusicDir, out.getParentFile());
        assertTrue(out.getName(), out.getName().matches("Video_Change_Music_\\d+\\.mp4"));
        // The video stream and, instead of the video's own 8 kHz sound, the song's.
        assertEquals("video\naudio,44100", probe(out, "stream=codec_type,sample_rate"));
    }

    @Test
    public void fadeInAndVolumeShapeTheNewSound() throws Exception {
        // Every media source reports 4000 ms and no preparation delay, so the MediaPlayer sees the
        // same length as the 4 s video.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        File video = videoAndSong();
        ActivityController<VideoChangeMusicActivity> screen = Robolectric.buildActivity(VideoChangeMusicActivity.class,
                new Intent(app, VideoChangeMusicActivity.class).putExtra("filepath", video.getPath())).setup();
        chooseMusic(screen);
        VideoChangeMusicActivity changer = screen.get();
        // The fade panel is opened, fade-in is switched on, and the panel is closed before the
        // volume page is opened.
        changer.findViewById(R.id.btn_fade_music).performClick();
        changer.switchFadeIn.performClick();
        changer.findViewById(R.id.btnCloseFadeSoundControl).performClick();
        changer.findViewById(R.id.btn_Volume_music).performClick();
        // Progress 50 is shown as the text "50" and halves the music volume.
        changer.volumeSeekbarValue.setProgress(50);
        assertEquals("50", changer.tvSeekbarVolume.getText().toString());
        File out = save(changer);

        // Loudness of the song itself at 2.5 s, the baseline for both checks below.
        double song = meanVolume(new File(changer.musicPath), 2.5);
        // Half the volume is 6 dB less; at the start the fade-in has hardly begun.
        assertEquals(song - 6, meanVolume(out, 2.5), 1);
        // The first half second must be more than 20 dB below the song; silence counts as -200 dB.
        assertTrue(meanVolume(out, 0) < song - 20);
    }

    @Test
    public void savingWithoutMusicStartsNoExport() throws Exception {
        File video = videoAndSong();
        VideoChangeMusicActivity changer = Robolectric.buildActivity(VideoChangeMusicActivity.class,
                new Intent(app, VideoChangeMusicActivity.class).putExtra("filepath", video.getPath())).setup().get();
        // A snapshot of the output folder; it must be unchanged after the refused save.
        List<File> before = files(AppDirs.changeVideoMusicDir);

        changer.findViewById(R.id.save_video).performClick();
        // A real-time pause, then an idle, so any background work or toast that save posts has
        // landed before the checks.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("you haven't selected music yet!", ShadowToast.getTextOfLatestToast());
        assertEquals(before, files(AppDirs.changeVideoMusicDir));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Mean loudness in dB of the half second from the given second. */
    static double meanVolume(File file, double from) throws Exception {
        // -ss placed before -i seeks the input, -t 0.5 keeps half a second, and -vn drops video.
        // volumedetect prints its figures to stderr, which is merged into stdout so only one
        // stream has to be read.
        Process run = new ProcessBuilder("/usr/bin/ffmpeg", "-nostdin", "-ss", String.valueOf(from), "-t", "0.5", "-i", file.getPath(),
                "-vn", "-af", "volumedetect", "-f", "null", "-").redirectErrorStream(true).start();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        // All output is read before waitFor, so the process cannot block on a full pipe.
        try (InputStream in = run.getInputStream()) {
            in.transferTo(text);
        }
        assertEquals(0, run.waitFor());
        Matcher mean = Pattern.compile("mean_volume: (-?[0-9.]+|-inf) dB").matcher(text.toString(StandardCharsets.UTF_8.name()));
        assertTrue(text.toString(), mean.find());
        // Pure silence reports -inf and is mapped to -200, so it still compares as a number; a
        // silent start therefore passes the "song - 20" check.
        return mean.group(1).equals("-inf") ? -200 : Double.parseDouble(mean.group(1));
    }
}

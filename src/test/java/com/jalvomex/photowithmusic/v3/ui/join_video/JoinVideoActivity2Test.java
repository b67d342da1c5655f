/*
 * Checks the join path end to end. ffmpeg generates two one-second test clips, and the shadow
 * metadata retriever is told their durations. JoinVideoActivity2 receives them under "list-video"
 * and lists both. Join releases the player and starts ProcessVideoActivity with the join action.
 * That activity is then run and writes one file, and ffprobe checks its duration against the sum
 * of the clips.
 */
package com.jalvomex.photowithmusic.v3.ui.join_video;

import static com.jalvomex.photowithmusic.v3.ThemeSlideshowHost.idleUntil;
import static com.jalvomex.photowithmusic.v3.ThemeSlideshowHost.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.media.MediaMetadataRetriever;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.mp3cutter.MainSongEditTest;
import com.jalvomex.photowithmusic.v3.ThemeSlideshowHost;
import com.jalvomex.photowithmusic.v3.ui.process_video.ProcessVideoActivity;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/** Joining videos: Join hands the clips to processing, which makes one video of them. */
@RunWith(RobolectricTestRunner.class)
public class JoinVideoActivity2Test {
    public final ThemeSlideshowHost host = new ThemeSlideshowHost();

    @Test
    public void joinMakesOneVideoOfTheClips() throws Exception {
        ArrayList<String> clips = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Each clip is 1 s of the lavfi test pattern at 320x240 and 25 fps, in yuv420p, saved
            // under the app's Movies folder.
            File clip = MainSongEditTest.ffmpeg(new File(host.app.getExternalFilesDir("Movies"), "clip" + i + ".mp4"),
                    "-f", "lavfi", "-i", "testsrc=duration=1:size=320x240:rate=25", "-pix_fmt", "yuv420p");
            // The shadow retriever returns only metadata it has been given, so each path gets a
            // duration of "1000" ms.
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(clip.getPath()), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
            clips.add(clip.getPath());
        }
        JoinVideoActivity2 join = start(JoinVideoActivity2.class,
                new Intent(host.app, JoinVideoActivity2.class).putStringArrayListExtra("list-video", clips));
        // The list is filled asynchronously, so the test waits for both clips before tapping Join.
        idleUntil(() -> join.adapter.getItemCount() == 2);

        join.findViewById(R.id.buttonJoinVideo).performClick();
        idleUntil(() -> join.processStarted);
        // Once processing has started, the join screen has let go of its player.
        assertNull(join.player);
        Intent process = host.nextStarted();
        // The default of 0 makes a missing extra fail the comparison.
        assertEquals(ProcessVideoActivity.ACTION_JOIN_VIDEO, process.getIntExtra("action", 0));
        ProcessVideoActivity processing = start(ProcessVideoActivity.class, process);
        // outputPath stays null until processing has written the joined file.
        idleUntil(() -> processing.outputPath != null);
        // Two clips of 1.0 s each should give 2.0 s, with 0.1 s allowed for container rounding.
        assertEquals(2.0, Double.parseDouble(MainSongEditTest.probe(new File(processing.outputPath), "format=duration").trim()), 0.1);
    }
}

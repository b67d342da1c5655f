/*
 * Tests the list of saved cuts, reached through home's menu, the folders hub and its MP3 cutter
 * button. Cut files are generated with MainSongEditTest.ffmpeg straight into AppDirs.cropAudioDir.
 * Their durations are registered with the shadow metadata retriever and the shadow media player,
 * because those shadows read no real audio. openCuts returns once every entry of audioList has a
 * row. The tests open a cut's player dialog, delete a cut through the row's toolbar menu, and
 * check that a row shifted up by a deletion still opens its own file.
 */
package com.jalvomex.photowithmusic.v1.mp3cutter;

import static com.jalvomex.photowithmusic.v1.mp3cutter.MainSongEditTest.ffmpeg;
import static com.jalvomex.photowithmusic.v1.mp3cutter.MainSongEditTest.probe;
import static com.jalvomex.photowithmusic.v1.mp3cutter.MainSongEditTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.R;
import com.libs.selectdata.activity.ViewAllFolderActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.media.files.AppDirs;

@RunWith(RobolectricTestRunner.class)
public class ViewAllAudioCutterActivityTest {

    /** Home's FAB menu → "My folders" → "MP3 cutter": the list of the cuts. */
    static ViewAllAudioCutterActivity openCuts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        MainHomeApplication home = Robolectric.buildActivity(MainHomeApplication.class, new Intent().putExtra("from", "0")).setup().get();
        home.findViewById(R.id.shortGotoCreateVideo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_extra_all_folder).performClick();
        Intent folders = shadowOf(app).getNextStartedActivity();
        ViewAllFolderActivity hub = Robolectric.buildActivity(ViewAllFolderActivity.class, folders).setup().get();
        hub.findViewById(R.id.btnMp3Cutter).performClick();
        // The hub starts the list later, so the started-activity queue is peeked until it holds
        // something. Peeking leaves the intent in place for the next line.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(ViewAllAudioCutterActivity.class.getName(), list.getComponent().getClassName());
        ViewAllAudioCutterActivity cuts = Robolectric.buildActivity(ViewAllAudioCutterActivity.class, list).setup().get();
        // Rows are bound after setup. The test waits until the attached row count equals
        // audioList.size, because the tests index rows by list position.
        waitFor(() -> cuts.recyclerView.getChildCount() == cuts.audioList.size());
        return cuts;
    }

    @Test
    public void listsPlaysAndDeletesACut() throws Exception {
        File cut = ffmpeg(new File(AppDirs.cropAudioDir, "Tone_1.mp3"), "-f", "lavfi", "-i", "sine=frequency=440:duration=2");
        // The device's media framework knows the file as ffprobe does.
        int ms = (int) (1000 * Double.parseDouble(probe(cut, "format=duration")));
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(cut.getAbsolutePath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cut.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(ms, 0));
        ViewAllAudioCutterActivity cuts = openCuts();
        // Other tests' cuts may share the directory, so the row is found by matching the path
        // rather than assumed to be first.
        int row = cuts.audioList.indexOf(cuts.audioList.stream().filter(a -> a.path.equals(cut.getAbsolutePath())).findFirst().get());
        View item = cuts.recyclerView.getChildAt(row);
        // A row's title is its one-based position, a dot, then the file name.
        assertEquals((row + 1) + ".Tone_1.mp3", ((TextView) item.findViewById(R.id.tvTitle)).getText().toString());

        item.findViewById(R.id.rootView).performClick();
        Dialog player = ShadowDialog.getLatestDialog();
        assertEquals("Tone_1", ((TextView) player.findViewById(R.id.title2)).getText().toString());
        // The 2 s length is shown as minutes, a colon, and unpadded seconds.
        assertEquals("0:2", ((TextView) player.findViewById(R.id.tvFinalTime)).getText().toString());
        assertTrue(player.isShowing());
        player.findViewById(R.id.exitapp).performClick();
        assertFalse(player.isShowing());

        Toolbar menu = item.findViewById(R.id.list_item_video_toolbar);
        int before = cuts.audioList.size();
        // Triggers the delete entry as if it were picked from the row's menu. This shows a
        // confirmation dialog.
        menu.getMenu().performIdentifierAction(R.id.action_delete, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so that work posted by the confirmation runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cut.exists());
        assertEquals(before - 1, cuts.audioList.size());
        // audioList shrinks at once, but the rows update later, so the row count is polled.
        waitFor(() -> cuts.recyclerView.getChildCount() == before - 1);
    }

    @Test
    public void aRowBelowADeletedCutOpensItsOwnCut() throws Exception {
        // Two cuts make sure there is a second row to move up once the first is deleted.
        for (String name : new String[] {"Tone_1.mp3", "Tone_2.mp3"}) {
            ffmpeg(new File(AppDirs.cropAudioDir, name), "-f", "lavfi", "-i", "sine=frequency=440:duration=2");
        }
        ViewAllAudioCutterActivity cuts = openCuts();
        // Every cut on the list, other tests' cuts too, plays as a 2 s tone.
        for (var cut : cuts.audioList) {
            // The retriever and the player both need each path's length. Every entry is
            // registered, whichever test wrote it.
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(cut.path), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cut.path), new ShadowMediaPlayer.MediaInfo(2000, 0));
        }
        int before = cuts.audioList.size();
        // The second entry's name is taken before deletion, to check the row that replaces the
        // first.
        String second = new File(cuts.audioList.get(1).path).getName();

        Toolbar menu = cuts.recyclerView.getChildAt(0).findViewById(R.id.list_item_video_toolbar);
        menu.getMenu().performIdentifierAction(R.id.action_delete, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The removal animation runs on the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Waits until the deleted row has left the attached rows.
        waitFor(() -> cuts.recyclerView.getChildCount() == before - 1);

        // The second row, now first, still opens its own cut.
        cuts.recyclerView.getChildAt(0).findViewById(R.id.rootView).performClick();
        Dialog player = ShadowDialog.getLatestDialog();
        // The dialog title is the file name without .mp3. The row now at position 0 must open the
        // file that was second.
        assertEquals(second.replace(".mp3", ""), ((TextView) player.findViewById(R.id.title2)).getText().toString());
    }
}

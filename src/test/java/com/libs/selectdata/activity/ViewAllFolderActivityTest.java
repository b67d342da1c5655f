/*
 * Follows home's all-folders menu into each kind of made file. Photos, cut audio and videos are
 * written with FFmpeg and files into the app folders. Each button's started intent is read through
 * HomeFab and the screen is built from it, then the file is found in its list, opened, or deleted
 * from the studio one at a time and by multi-select. Lists are measured and laid out at 320×480 so
 * a view holder exists for the row being tapped.
 */
package com.libs.selectdata.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.jalvomex.photowithmusic.HomeFab;
import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.mp3cutter.ViewAllAudioCutterActivity;
import com.jalvomex.photowithmusic.v3.ui.my_studio.MyStudioActivity;
import com.libs.galleryvideo.VideoAlbumActivity;
import com.libs.galleryvideo.VideoPlayActivity;
import java.io.File;
import java.time.Duration;
import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import app.media.files.AppDirs;
import app.models.StudioItem;
import export.ExportFileHelper;

/** J13: home's menu, my creations, each kind of made file. */
@RunWith(RobolectricTestRunner.class)
public class ViewAllFolderActivityTest {

    @Test
    public void madeVideoIsListedAndPlays() throws Exception {
        String video = makeVideo();
        ViewAllFolderActivity folders = openFromHome();
        folders.findViewById(R.id.btnALlVideo).performClick();
        // Waits up to ten seconds for the album screen's intent, since it may not be started at
        // once.
        Intent albumIntent = HomeFab.await(() -> HomeFab.nextStarted(folders, VideoAlbumActivity.class.getName()), Duration.ofSeconds(10));
        VideoAlbumActivity album = Robolectric.buildActivity(VideoAlbumActivity.class, albumIntent).setup().get();

        // Stays -1 if the made video isn't among the album's videos, and the assertion then fails.
        int position = -1;
        for (int i = 0; i < album.videos.size(); i++) {
            if (album.videos.get(i).videoFullPath.equals(video)) {
                position = i;
            }
        }
        assertTrue("the made video is listed", position >= 0);
        RecyclerView list = album.recyclerView;
        list.scrollToPosition(position);
        // Without a measure and layout pass, the RecyclerView would have no view holder to click
        // for that position.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 480);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();

        Intent play = HomeFab.nextStarted(album, VideoPlayActivity.class.getName());
        // The path goes to the player as EXTRA_TEXT and becomes its videoPath.
        assertEquals(video, play.getStringExtra(Intent.EXTRA_TEXT));
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        assertEquals(video, player.videoPath);
    }

    @Test
    public void photosAudioAndSlideshowEntriesOpenTheirScreens() throws Exception {
        File photo = new File(AppDirs.appDir, "PhotoEditor/made.png");
        // A 40×30 green image is copied into PhotoEditor under appDir.
        FileUtils.copyFile(HomeFab.photo(40, 30, Color.GREEN), photo);
        File song = new File(AppDirs.cropAudioDir, "made.mp3");
        song.getParentFile().mkdirs();
        // FFmpeg returns 0 on success. Here it writes a one-second 440 Hz tone as MP3 into the
        // crop audio folder.
        assertEquals(0, FFmpeg.execute(new String[]{"-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=1", "-c:a", "libmp3lame", song.getPath()}));
        String video = makeVideo();
        ViewAllFolderActivity folders = openFromHome();

        folders.findViewById(R.id.btnEditorPic).performClick();
        Intent photos = HomeFab.await(() -> HomeFab.nextStarted(folders, ViewPhotoActivity.class.getName()), Duration.ofSeconds(10));
        // Only the folder is checked: the data extra must lie in the same folder as the photo.
        assertEquals(photo.getParentFile(), new File(photos.getStringExtra("data")).getParentFile());
        Robolectric.buildActivity(ViewPhotoActivity.class, photos).setup();

        folders.findViewById(R.id.btnMp3Cutter).performClick();
        Intent audio = HomeFab.await(() -> HomeFab.nextStarted(folders, ViewAllAudioCutterActivity.class.getName()), Duration.ofSeconds(10));
        ViewAllAudioCutterActivity songs = Robolectric.buildActivity(ViewAllAudioCutterActivity.class, audio).setup().get();
        boolean listed = false;
        for (int i = 0; i < songs.audioList.size(); i++) {
            // Any row with the song's path sets listed, and the others leave it as it is.
            listed |= song.getPath().equals(songs.audioList.get(i).path);
        }
        assertTrue("the cut song is listed", listed);

        folders.findViewById(R.id.btnSlideshowVideo).performClick();
        // The studio intent is read without waiting, so it must already have been started by the
        // click.
        Intent studio = HomeFab.nextStarted(folders, MyStudioActivity.class.getName());
        MyStudioActivity studioScreen = Robolectric.buildActivity(MyStudioActivity.class, studio).setup().get();
        boolean shown = false;
        for (int i = 0; i < studioScreen.studioAdapter.getItemCount(); i++) {
            shown |= video.equals(studioScreen.studioAdapter.items.get(i).path);
        }
        assertTrue("the slideshow video is in the studio", shown);
    }

    @Test
    public void studioRowMenuDeletesOneThenLongPressSelectTwoAndDelete() throws Exception {
        String kept = makeVideo();
        File single = new File(makeVideo());
        // The two to delete were made two days ago: they have a date header of their own.
        File[] gone = {new File(makeVideo()), new File(makeVideo())};
        for (File file : gone) {
            // Moving the date back by 2 × 86400000 ms gives two days.
            assertTrue(file.setLastModified(System.currentTimeMillis() - 2 * 86400000L));
        }
        ViewAllFolderActivity folders = openFromHome();
        folders.findViewById(R.id.btnSlideshowVideo).performClick();
        Intent open = HomeFab.nextStarted(folders, MyStudioActivity.class.getName());
        MyStudioActivity studio = Robolectric.buildActivity(MyStudioActivity.class, open).setup().get();
        RecyclerView list = studio.findViewById(R.id.newThemeListView);
        // The row count, headers included, is taken before anything is deleted.
        int rows = studio.studioAdapter.getItemCount();

        row(list, studio, single.getPath()).findViewById(R.id.icOpenMenu).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_delete, 0);
        // The lambda returns null until one row has gone, so await's result is non-null only once
        // the count has dropped.
        assertNotNull(HomeFab.await(() -> studio.studioAdapter.getItemCount() == rows - 1 ? true : null, Duration.ofSeconds(10)));
        assertFalse(single.exists());

        // A long press on a row that stays puts the list into selection mode, and each row's
        // checkbox then shows.
        row(list, studio, kept).performLongClick();
        for (File file : gone) {
            View checkbox = row(list, studio, file.getPath()).findViewById(R.id.checkbox);
            assertEquals(View.VISIBLE, checkbox.getVisibility());
            checkbox.performClick();
        }
        studio.findViewById(R.id.menu_done).performClick();

        // Four rows go in total: the single video, the two old ones, and the date header only they
        // had.
        assertNotNull(HomeFab.await(() -> studio.studioAdapter.getItemCount() == rows - 4 ? true : null, Duration.ofSeconds(10)));
        for (File file : gone) {
            assertFalse(file.exists());
        }
        assertTrue(new File(kept).exists());
        for (StudioItem item : studio.studioAdapter.items) {
            assertFalse(item.path.equals(gone[0].getPath()) || item.path.equals(gone[1].getPath()));
        }
    }

    /** The studio row of the video, scrolled into view. */
    private static View row(RecyclerView list, MyStudioActivity studio, String path) {
        for (int i = 0; i < studio.studioAdapter.getItemCount(); i++) {
            if (path.equals(studio.studioAdapter.items.get(i).path)) {
                list.scrollToPosition(i);
                list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 320, 480);
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError(path + " is not in the studio");
    }

    /**
     * Opens ViewAllFolderActivity from home's menu entry and builds it from the intent home
     * started, failing the test if there is none.
     */
    static ViewAllFolderActivity openFromHome() {
        MainHomeApplication home = HomeFab.home();
        HomeFab.open(home, R.id.btn_extra_all_folder);
        Intent open = HomeFab.nextStarted(home, ViewAllFolderActivity.class.getName());
        assertNotNull(open);
        return Robolectric.buildActivity(ViewAllFolderActivity.class, open).setup().get();
    }

    /** A one-second video where the slideshow export writes its videos, made by ffmpeg as the app makes its videos. */
    static String makeVideo() {
        // Each call takes a new path from ExportFileHelper, and the test that makes four videos
        // relies on their paths being distinct.
        String video = ExportFileHelper.createOutputPath();
        // The lavfi test source gives 160×90 at 10 fps for one second, and FFmpeg must return 0.
        assertEquals(0, FFmpeg.execute(new String[]{"-y", "-f", "lavfi", "-i", "testsrc=size=160x90:rate=10:duration=1", "-pix_fmt", "yuv420p", video}));
        return video;
    }
}

/*
 * Checks the "Video editor" path from home through media selection, the selected-photos screen and
 * the render into the editor. Setup grants storage, makes AsyncTasks run inline on the calling
 * thread, and installs MediaStoreRows so the app's MediaStore queries see rows the tests add. The
 * first test picks a size in home's dialog and checks the canvas size and the MediaSelectActivity
 * intent. The second adds a photo and a one-second clip made by ffmpeg, selects them across the
 * two tabs, removes one strip entry, and follows the hand-offs to EditorActivity, checking order
 * and duration of the merged result.
 */
package com.jalvomex.photowithmusic.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.callbacks.SlideshowState;
import app.editor.fragments.GalleryImageFragment;
import app.editor.fragments.VideoFragment;
import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.R;
import com.libs.selectdata.activity.EditSelectedPhotoActivity;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import testsupport.MediaStoreRows;

/** J4: the "Video editor" entry: photo and video tabs, selection strip, then the selected screen. */
@RunWith(RobolectricTestRunner.class)
public class MediaSelectActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // AsyncTasks execute on the thread that starts them, so gallery loading finishes before
        // the next idle returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MediaStoreRows.install();
    }

    @Test
    public void homeVideoEditorButtonSetsAspectAndOpensMediaSelect() {
        MainHomeApplication home = Robolectric.buildActivity(MainHomeApplication.class,
                new Intent(app, MainHomeApplication.class).putExtra("from", "0")).setup().get();
        idle();
        // Drains the queue of started activities; the body is empty because each
        // getNextStartedActivity call removes one entry.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        home.findViewById(R.id.btnVideoEditor).performClick();
        idle();
        RecyclerView ratios = ShadowDialog.getLatestDialog().findViewById(R.id.effect_list_filter);
        // Position 6 is the seventh size cell; its thumbnail carries the click handler.
        ratios.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.image_thumb).performClick(); // 16:9
        idle();

        // Asserts the canvas the size choice produced: 540 wide and 960 tall.
        assertEquals(960, SlideshowState.canvasHeight);
        assertEquals(540, SlideshowState.canvasWidth);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaSelectActivity.class.getName(), next.getComponent().getClassName());
        // The select screen is told it came from this entry with from=v1, the same extra the
        // second test passes.
        assertEquals("v1", next.getStringExtra("from"));
    }

    @Test
    public void videoAndPhotoGoThroughEngineToEditor() throws Exception {
        Uri photo = MediaStoreRows.addPhoto("Camera", "a.jpg", 0xffff0000);
        File clip = new File(app.getFilesDir(), "DCIM/Movies/clip.mp4");
        clip.getParentFile().mkdirs();
        // Needs ffmpeg on the PATH; it writes a 1 s, 160x120, 25 fps test pattern, and exit code 0
        // is required.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=duration=1:size=160x120:rate=25", "-pix_fmt", "yuv420p", clip.getAbsolutePath()).start();
        assertEquals(0, ffmpeg.waitFor());
        // The row declares 1000 ms, the clip part of the 4000 ms total asserted at the end.
        Uri video = MediaStoreRows.addVideo(clip, 160, 120, 1000);
        // The canvas is set directly because this test opens the select screen without the size
        // dialog.
        SlideshowState.setCanvasSize(1, 1);

        MediaSelectActivity select = Robolectric.buildActivity(MediaSelectActivity.class,
                new Intent(app, MediaSelectActivity.class).putExtra("from", "v1")).setup().get();
        idle();
        assertEquals("Video", select.tabLayout.getTabAt(0).getText().toString());
        RecyclerView videos = ((VideoFragment) select.pagerAdapter.list.get(0)).getView().findViewById(R.id.recycler_view);
        // Tab 0 is the video tab; its first row is the clip.
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        select.tabLayout.getTabAt(1).select();
        idle();
        RecyclerView photos = ((GalleryImageFragment) select.pagerAdapter.list.get(1)).getView().findViewById(R.id.recycler_view);
        // The same photo is tapped twice, so the strip holds three entries: the video and the
        // photo twice.
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView strip = select.findViewById(R.id.recyclerPhoto);
        idle();
        // Closing strip entry 2 removes the second copy of the photo, leaving two entries, which
        // the counter shows as 2 of 300.
        strip.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_photo_close_container).performClick();
        idle();
        assertEquals("Images (2/300)", ((TextView) select.findViewById(R.id.txtTotalImage)).getText().toString());
        select.findViewById(R.id.btnDone).performClick();

        Intent toEdit = shadowOf(app).getNextStartedActivity();
        assertEquals(EditSelectedPhotoActivity.class.getName(), toEdit.getComponent().getClassName());
        // previewItems keeps selection order: the video first, then the photo.
        assertEquals(video, SlideshowState.previewItems.get(0).uri);
        assertEquals(photo, SlideshowState.previewItems.get(1).uri);
        EditSelectedPhotoActivity edit = Robolectric.buildActivity(EditSelectedPhotoActivity.class, toEdit).setup().get();
        edit.findViewById(R.id.movie_add_float).performClick();
        Intent toEditor = null;
        // Up to 600 rounds of 100 ms, about 60 s of real time.
        for (int i = 0; i < 600 && toEditor == null; i++) { // the engine renders on its own thread
            Thread.sleep(100);
            idle();
            toEditor = shadowOf(app).getNextStartedActivity();
        }

        assertNotNull(toEditor);
        assertEquals(EditorActivity.class.getName(), toEditor.getComponent().getClassName());
        File rendered = new File(SlideshowState.selectedMusic.getPath());
        // The render is a non-empty file whose name starts with VIDEO_MERGER_, handed over as
        // selectedMusic.
        assertTrue(rendered.getName().startsWith("VIDEO_MERGER_") && rendered.length() > 0);
        assertEquals(11, SlideshowState.selectedMusic.getmType());
        assertEquals(4000, SlideshowState.selectedMusic.getDuration()); // 1000 ms clip + 3000 ms photo
        // Both the select and the selected-photos screens finish once the editor is started.
        assertTrue(select.isFinishing() && edit.isFinishing());
    }

    private static void idle() {
        // Runs only tasks already due, without moving the looper's clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Tests the selected-photos screen on photos placed straight into SlideshowState.previewItems,
 * with a 9:16 canvas. The add button turns the photos into SlideshowState.mediaItems and starts
 * EditorActivity. Editing a photo goes through a crop screen whose result replaces that photo.
 * Deleting a photo removes it from the list and widens the seek bar range. Setup makes AsyncTask
 * work run inline and main-looper work runs at each idle, so effects can be checked straight after
 * each tap.
 */
package com.libs.selectdata.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.callbacks.SlideshowState;
import app.media.files.AppDirs;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.EditorActivity;
import com.jalvomex.photowithmusic.v2.entity.MediaItem;
import java.io.File;
import model.SlideItem;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import testsupport.MediaStoreRows;

/** J3: the selected photos screen the picker's Done opens (extra class=v22). */
@RunWith(RobolectricTestRunner.class)
public class EditSelectedPhotoActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // AsyncTask bodies run on the calling thread, so background saves are done by the time the
        // click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MediaStoreRows.install();
        SlideshowState.setCanvasSize(9, 16); // canvas 540 x 960
        // previewItems is static and outlives each test, so it is emptied before each one.
        SlideshowState.previewItems.clear();
    }

    @Test
    public void onePhotoGoesToEditorScaledToCanvas() throws Exception {
        pick("a.jpg", 0xffff0000);
        EditSelectedPhotoActivity edit = open();
        // The idle lets the posted work that builds the media items and starts the editor finish.
        edit.findViewById(R.id.movie_add_float).performClick();
        idle();

        assertEquals(EditorActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, SlideshowState.mediaItems.size());
        MediaItem item = SlideshowState.mediaItems.get(0);
        // A single photo must come out with type 10 and a duration of 3000.
        assertEquals(10, item.getmType());
        assertEquals(3000, item.getDuration());
        Bitmap png = BitmapFactory.decodeFile(item.getPath());
        // Fitting 64 wide into 540 scales by 540/64, so the height becomes 48 × 540 / 64 = 405.
        assertEquals(540, png.getWidth()); // 64x48 fitted into 540x960
        assertEquals(405, png.getHeight());
    }

    @Test
    public void cropReplacesCurrentPhotoWithCanvasShapedCopy() throws Exception {
        pick("a.jpg", 0xffff0000);
        pick("b.jpg", 0xff00ff00);
        EditSelectedPhotoActivity edit = open();
        ((RecyclerView) edit.findViewById(R.id.recyclerPhoto)).findViewHolderForAdapterPosition(1).itemView.performClick();
        edit.findViewById(R.id.btnEditPhoto).performClick();

        // The edit button starts an activity for result, and the class of that screen is taken
        // from the request itself.
        ShadowActivity.IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
        ActivityController<? extends Activity> cropper = Robolectric.buildActivity(
                Class.forName(request.intent.getComponent().getClassName()).asSubclass(Activity.class), request.intent).setup();
        // The cropper runs with the request intent, and its result code and data are passed back
        // to the edit screen as if it had returned.
        shadowOf(edit).receiveResult(request.intent, shadowOf(cropper.get()).getResultCode(), shadowOf(cropper.get()).getResultIntent());

        SlideItem cropped = SlideshowState.previewItems.get(1);
        assertEquals(AppDirs.cropImageDir.getAbsolutePath(), cropped.folderPath);
        assertTrue(cropped.name.startsWith("image_crop_"));
        Bitmap copy = BitmapFactory.decodeFile(cropped.path);
        // Keeping the full height of 48 at a 540:960 ratio gives a width of 48 × 540 / 960 = 27.
        assertEquals(27, copy.getWidth()); // 64x48 cut to 540:960
        assertEquals(48, copy.getHeight());
        // Only the current photo is replaced, so photo 0 still points at a.jpg.
        assertTrue(SlideshowState.previewItems.get(0).path.endsWith("a.jpg"));
    }

    @Test
    public void deletingWidensTimeRangeAndAddMoreGoesBack() throws Exception {
        pick("a.jpg", 0xffff0000);
        pick("b.jpg", 0xff00ff00);
        pick("c.jpg", 0xff0000ff);
        EditSelectedPhotoActivity edit = open();
        // With three photos the bar ends at 30. With two it ends at 45, so both give 90 in total.
        assertEquals(30, edit.mSeekBar.getMax());

        ((RecyclerView) edit.findViewById(R.id.recyclerPhoto)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.item_photo_close_container).performClick();
        idle();
        assertEquals(2, SlideshowState.previewItems.size());
        assertTrue(SlideshowState.previewItems.get(0).path.endsWith("b.jpg"));
        assertEquals(45, edit.mSeekBar.getMax());
        assertEquals("45s", ((TextView) edit.findViewById(R.id.textEndTime)).getText().toString());

        // Add-more closes this screen and goes back to the picker.
        edit.findViewById(R.id.photo_add_float).performClick();
        assertTrue(edit.isFinishing());
    }

    /** A photo as the picker adds it: folder name, content Uri, file path, folder path. */
    private void pick(String name, int color) throws Exception {
        Uri uri = MediaStoreRows.addPhoto("Camera", name, color);
        File file = new File(app.getFilesDir(), "DCIM/Camera/" + name);
        SlideshowState.previewItems.add(new SlideItem("Camera", uri, file.getAbsolutePath(), file.getParent()));
    }

    /**
     * The activity is opened with class=v22, as the picker's Done sends it, and it is idled so its
     * first load has finished.
     */
    private EditSelectedPhotoActivity open() {
        EditSelectedPhotoActivity edit = Robolectric.buildActivity(EditSelectedPhotoActivity.class,
                new Intent(app, EditSelectedPhotoActivity.class).putExtra("class", "v22")).setup().get();
        idle();
        return edit;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

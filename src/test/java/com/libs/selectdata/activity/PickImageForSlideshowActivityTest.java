/*
 * Tests the slideshow picker against three media rows: a and b in Camera, c in Trip. Home's
 * slideshow button asks for an aspect ratio, sets the canvas and opens the picker. In the picker,
 * taps add photos to SlideshowState.previewItems, the strip removes and reorders them, Done goes
 * to EditSelectedPhotoActivity, and that screen's add button builds SlideshowState.mediaItems in
 * order, with per-photo times, for EditorActivity. Further tests cover filtering by album and
 * sort, the 300-photo limit, and Done with nothing picked. drag and touch send raw touch events
 * and idle the looper so that gestures complete.
 */
package com.libs.selectdata.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.callbacks.SlideshowState;
import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.EditorActivity;
import com.jalvomex.photowithmusic.v2.entity.MediaItem;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import model.SlideItem;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import testsupport.MediaStoreRows;

/** J3: aspect picker from home, then picking photos by album into the selected strip. */
@RunWith(RobolectricTestRunner.class)
public class PickImageForSlideshowActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The Uris of the three added photos, kept so that later checks can compare orders.
     */
    private Uri a;
    private Uri b;
    private Uri c;

    @Before
    public void setUp() throws Exception {
        // Storage permissions are granted up front so the picker can load the media rows.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MediaStoreRows.install();
        a = MediaStoreRows.addPhoto("Camera", "a.jpg", 0xffff0000);
        b = MediaStoreRows.addPhoto("Camera", "b.jpg", 0xff00ff00);
        c = MediaStoreRows.addPhoto("Trip", "c.jpg", 0xff0000ff);
    }

    @Test
    public void homeSlideshowButtonSetsAspectAndOpensPicker() {
        MainHomeApplication home = Robolectric.buildActivity(MainHomeApplication.class,
                new Intent(app, MainHomeApplication.class).putExtra("from", "0")).setup().get();
        idle();
        // The intents started while home was being set up are drained, so the next one read is the
        // picker's.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        home.findViewById(R.id.btnPhotoSlideshow).performClick();
        idle();
        RecyclerView ratios = ShadowDialog.getLatestDialog().findViewById(R.id.effect_list_filter);
        // Row 2 of the ratio dialog is 9:16.
        ratios.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image_thumb).performClick(); // 9:16
        idle();

        // Picking 9:16 must leave canvasHeight at 540 and canvasWidth at 960, as the fields are
        // named.
        assertEquals(540, SlideshowState.canvasHeight);
        assertEquals(960, SlideshowState.canvasWidth);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PickImageForSlideshowActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("v22", next.getStringExtra("class"));
    }

    @Test
    public void pickRemoveReorderContinueAndTimeReachEditorInOrder() {
        SlideshowState.setCanvasSize(9, 16);
        PickImageForSlideshowActivity picker = openPicker();
        GridView grid = picker.findViewById(R.id.gridViewListAlbum);
        for (int i = 0; i < 3; i++) {
            // Tapping the first three cells picks c, b, a in that order, since the grid shows the
            // newest first.
            grid.getChildAt(i).performClick(); // newest first: c, b, a
        }
        RecyclerView strip = picker.findViewById(R.id.recyclerPhoto);
        idle();
        // Closing strip row 1 removes b, leaving c, a, and the counter reads 2 of 300.
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_photo_close_container).performClick();
        idle();
        assertEquals("Images (2/300)", ((TextView) picker.findViewById(R.id.txtTotalImage)).getText().toString());
        // Dragging row 0 past row 1 swaps them, so the order becomes a, c.
        drag(strip, 0, 1);
        assertEquals(Arrays.asList(a, c), uris(SlideshowState.previewItems));

        picker.findViewById(R.id.btnDone).performClick();
        Intent toEdit = shadowOf(app).getNextStartedActivity();
        assertEquals(EditSelectedPhotoActivity.class.getName(), toEdit.getComponent().getClassName());
        EditSelectedPhotoActivity edit = Robolectric.buildActivity(EditSelectedPhotoActivity.class, toEdit).setup().get();
        idle();
        RecyclerView editStrip = edit.findViewById(R.id.recyclerPhoto);
        // Row 1 (c) becomes current, and the seek bar touch at its last pixel sets c's time to the
        // bar's maximum.
        editStrip.findViewHolderForAdapterPosition(1).itemView.performClick();
        touch(edit.mSeekBar, edit.mSeekBar.getWidth() - 1);
        edit.findViewById(R.id.movie_add_float).performClick();
        idle();

        Intent toEditor = shadowOf(app).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), toEditor.getComponent().getClassName());
        List<Uri> order = new ArrayList<>();
        List<Integer> times = new ArrayList<>();
        for (MediaItem item : SlideshowState.mediaItems) {
            order.add(item.getUri());
            times.add(item.getDuration());
            assertEquals(10, item.getmType());
        }
        assertEquals(Arrays.asList(a, c), order);
        // a keeps the default 3000, while c gets the maximum of 45 seconds, which is 45000. The
        // music duration is their sum: 3000 + 45000 = 48000.
        assertEquals(Arrays.asList(3000, 45000), times);
        assertEquals(48000, SlideshowState.selectedMusic.getDuration());
        // Going on to the editor finishes both the picker and the edit screen.
        assertTrue(picker.isFinishing() && edit.isFinishing());
    }

    @Test
    public void albumTapAndSortByAlbumShowThatFolderOnly() {
        PickImageForSlideshowActivity picker = openPicker();
        GridView albums = picker.findViewById(R.id.gridViewAlbum);
        GridView grid = picker.findViewById(R.id.gridViewListAlbum);
        // Album 1 is Trip, which holds only c.
        assertEquals(3, albums.getCount()); // All Photos, Trip, Camera
        albums.getChildAt(1).performClick();
        idle();
        assertEquals(1, grid.getCount());

        shadowOf(picker).clickMenuItem(R.id.btnSort);
        ListView names = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The dialog's list is laid out on idle before its rows can be clicked. Row 2 picks
        // Camera.
        idle();
        names.performItemClick(names.getChildAt(2), 2, 2);
        idle();
        assertEquals("Camera", picker.getSupportActionBar().getSubtitle().toString());
        assertEquals(2, grid.getCount());
    }

    @Test
    public void selectionStopsAtTheLimit() {
        PickImageForSlideshowActivity picker = openPicker();
        View photo = ((GridView) picker.findViewById(R.id.gridViewListAlbum)).getChildAt(0);
        // The same cell is tapped 301 times and each tap adds it again, so only the 301st is
        // refused with the limit toast.
        for (int i = 0; i < 301; i++) {
            photo.performClick();
        }
        assertEquals(300, SlideshowState.previewItems.size());
        assertEquals("Limit 300 images", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doneWithNothingSelectedStaysOnPicker() {
        PickImageForSlideshowActivity picker = openPicker();
        // With nothing picked, Done starts no activity and only shows a toast.
        picker.findViewById(R.id.btnDone).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("Please select at lease 1 images", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The picker is opened with class=v22, as home sends it, and idled so the photos and albums
     * are loaded.
     */
    private PickImageForSlideshowActivity openPicker() {
        PickImageForSlideshowActivity picker = Robolectric.buildActivity(PickImageForSlideshowActivity.class,
                new Intent(app, PickImageForSlideshowActivity.class).putExtra("class", "v22")).setup().get();
        idle();
        return picker;
    }

    private static List<Uri> uris(List<SlideItem> items) {
        List<Uri> list = new ArrayList<>();
        for (SlideItem item : items) {
            list.add(item.uri);
        }
        return list;
    }

    /** Long press on one row of a horizontal strip, then move it past another row and let go. */
    static void drag(RecyclerView strip, int from, int to) {
        View source = strip.findViewHolderForAdapterPosition(from).itemView;
        View target = strip.findViewHolderForAdapterPosition(to).itemView;
        // The press lands in the middle of the source row.
        float y = source.getTop() + source.getHeight() / 2f;
        float x = source.getLeft() + source.getWidth() / 2f;
        // The finger ends on the target's far edge: the right edge when moving forward, the left
        // when moving back.
        float end = to > from ? target.getRight() : target.getLeft();
        long down = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding still for one second lets the long-press timeout pass before the finger moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Ten steps cover the distance evenly, 50 ms apart. For example, from x=40 to an end of
        // 140, step 5 is at 90.
        for (int step = 1; step <= 10; step++) {
            strip.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + (end - x) * step / 10f, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        strip.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, end, y, 0));
        // The idle after letting go lets the move and any animation settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A tap at x on a seek bar: press, move and release there. */
    static void touch(View bar, float x) {
        long down = SystemClock.uptimeMillis();
        // The three events share a down time and come 10 ms apart at the same point, so the bar
        // reads a tap at x.
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Drives the selfie camera screen end to end under Robolectric with a paused main looper. Setup
 * builds home, starts a ContentServer, loads the config through ConfigLoader and only then builds
 * FaceStickerActivity. Each test clicks views or sends synthetic touches, idles the looper between
 * steps, and reads the activity's own fields (filterId, recorder, effectList, isRecording,
 * mediaItems). Hand-offs are checked through the application's queue of started activities and the
 * global SlideshowState. The setup order matters: started activities are cleared before the camera
 * is built, so later peeks only see what the camera starts.
 */
package com.jalvomex.photowithmusic.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.SlideshowState;
import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.photoeditor.activity.EditPhotoActivity;
import com.jalvomex.photowithmusic.v2.apidata.ConfigLoader;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import contentserver.ContentServer;

/**
 * Selfie camera (J15), started by its intent after home (which makes the download dialog the
 * filter and photo downloads show), with the config from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceStickerActivityTest {
    /**
     * Read when the test object is built, before setup overwrites the property, so the teardown
     * can put the earlier value back.
     */
    private final String closedServer = System.getProperty("content.server");
    private final Application app = RuntimeEnvironment.getApplication();
    private String server;
    private FaceStickerActivity camera;

    @Before
    public void openCamera() throws Exception {
        // Home is built with the extra from=0 and taken through create, start and resume before
        // anything else runs.
        Robolectric.buildActivity(MainHomeApplication.class, new Intent(app, MainHomeApplication.class).putExtra("from", "0")).setup();
        idle(500);
        // Drops every start home queued so that later peekNextStartedActivity calls only see
        // activities the camera launches.
        shadowOf(app).clearNextStartedActivities();
        // the config only now: home's template grid fails on server data (its item layout and Picasso's provider)
        server = ContentServer.start();
        System.setProperty("content.server", server);
        // loadConfig returns a boxed status; the cast unboxes it so the int overload of
        // assertEquals compares 200 with the status.
        assertEquals(200, (int) new ConfigLoader(app, () -> { }).loadConfig());
        camera = Robolectric.buildActivity(FaceStickerActivity.class, new Intent(app, FaceStickerActivity.class)).setup().get();
        // Lets work the camera posted during setup (views, fragments) run before any test clicks.
        idle(500);
    }

    @After
    public void stopServer() {
        System.setProperty("content.server", closedServer);
        ContentServer.stop(server);
    }

    /**
     * Advances the paused looper's clock by millis and runs every task that comes due in that
     * window, including delayed posts.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (downloads and ffmpeg run in real time). */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // A 60 s real-time deadline; each round gives the looper 400 ms of fake time and sleeps 50
        // ms so background threads can progress, and the final assert fails if the deadline passes
        // first.
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(400);
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Exact 720x1280 specs force a measure and layout, without which a RecyclerView has created no
     * rows and findViewByPosition returns null.
     */
    private static View laidOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        return view;
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // One pointer at (10,10) with down time and event time both now and no meta state; the
        // event comes from a pool, so it is recycled once dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The first cell of the face-sticker sheet's first tab. */
    private View firstSticker() {
        // The effect button opens a sheet fragment tagged effect_tag; the idle lets the fragment
        // commit so getView is not null.
        camera.findViewById(R.id.effect).performClick();
        idle(500);
        View sheet = camera.getSupportFragmentManager().findFragmentByTag("effect_tag").getView();
        // The recycler is looked up inside the view pager, so it is the one of the tab created
        // first.
        RecyclerView stickers = sheet.findViewById(R.id.viewpager).findViewById(R.id.recycler_view);
        return ((RecyclerView) laidOut(stickers)).getLayoutManager().findViewByPosition(0);
    }

    @Test
    public void recordsWithAFilterAndASticker_andDoneOpensTheEditorWithTheClip() throws Exception {
        camera.findViewById(R.id.filter).performClick();
        idle(500);
        RecyclerView filters = (RecyclerView) laidOut(camera.findViewById(R.id.frame_container).findViewById(R.id.recycler_view));
        // Taps the first filter row; its archive download runs in real time, hence the idleUntil
        // below.
        filters.getLayoutManager().findViewByPosition(0).performClick();
        // the filter's archive comes from the server and is unpacked before the recorder gets it
        idleUntil(() -> camera.filterId != -1);
        // recorder.filters maps the chosen filterId to a path that must already be an unpacked
        // directory.
        assertTrue(new File(camera.recorder.filters.get(camera.filterId)).isDirectory());

        firstSticker().performClick();
        // One tap in single-layer mode gives exactly one layer, and its position is the key the
        // recorder's effects map holds.
        assertEquals(1, camera.effectList.size());
        assertTrue(camera.recorder.effects.containsKey(camera.effectList.get(0).position));

        // a long press: the first release starts the press, the second ends it
        View record = camera.findViewById(R.id.record_button);
        // Two ACTION_UP events with 1.5 s of looper time between them: recording starts on the
        // first and stops on the second.
        touch(record, MotionEvent.ACTION_UP);
        idle(1500);
        assertTrue(camera.isRecording);
        touch(record, MotionEvent.ACTION_UP);
        assertFalse(camera.isRecording);
        // The clip path is read as soon as recording stops so it can be compared with what the
        // editor receives.
        File clip = new File(camera.mediaItems.get(0).getPath());
        // the hand-off after the release, once the clip's size holds still
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Discards the first hand-off so the start queued by done is the one checked next.
        shadowOf(app).clearNextStartedActivities();

        camera.findViewById(R.id.done).performClick();
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(EditorActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The editor gets the clip through SlideshowState.selectedMusic, tagged with type Video,
        // and the file must be non-empty.
        assertEquals(clip.getPath(), SlideshowState.selectedMusic.getPath());
        assertEquals("Video", SlideshowState.selectedMusic.getType());
        assertTrue(clip.length() > 0);
    }

    @Test
    public void photoModeCopiesThePreviewAndOpensThePhotoEditor() throws Exception {
        // Switching to photo mode must make the capture button visible before it is touched.
        camera.findViewById(R.id.switchPicVideo).performClick();
        assertEquals(View.VISIBLE, camera.captureButton.getVisibility());
        // The preview must already be laid out, because the saved photo's width is compared with
        // this width.
        int previewWidth = camera.previewView.getWidth();
        assertTrue(previewWidth > 0);
        // A down then an up on the capture button takes one photo.
        touch(camera.captureButton, MotionEvent.ACTION_DOWN);
        touch(camera.captureButton, MotionEvent.ACTION_UP);
        // the photo editor's data comes from the server first
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent toEditor = shadowOf(app).getNextStartedActivity();
        assertEquals(EditPhotoActivity.class.getName(), toEditor.getComponent().getClassName());
        // The photo editor opens at POSITION 0, with a single preview item whose file decodes to a
        // bitmap as wide as the preview.
        assertEquals(0, toEditor.getIntExtra("POSITION", -1));
        assertEquals(1, SlideshowState.previewItems.size());
        try (FileInputStream photo = new FileInputStream(SlideshowState.previewItems.get(0).path)) {
            assertEquals(previewWidth, BitmapFactory.decodeStream(photo).getWidth());
        }
    }

    @Test
    public void aStickerReplacesTheLast_butMultiLayerModeKeepsTheNewestFive() {
        // The same row view is tapped for every click below, so each tap adds the same sticker
        // again.
        View sticker = firstSticker();
        sticker.performClick();
        sticker.performClick();
        // In the default mode a second tap replaces the first layer instead of adding one.
        assertEquals(1, camera.effectList.size());

        // Turns on multi-layer mode, where taps add layers up to five.
        camera.multiEffectSwitch.performClick();
        for (int i = 0; i < 5; i++) {
            sticker.performClick();
        }
        assertEquals(5, camera.effectList.size());
        // The layer positions are copied before the sixth tap so the evicted one can be identified
        // afterwards.
        ArrayList<Integer> layers = new ArrayList<>();
        camera.effectList.forEach(layer -> layers.add(layer.position));
        sticker.performClick();
        assertEquals(5, camera.effectList.size());
        // The sixth tap drops the oldest layer (index 0) from the recorder while the second
        // survives, so eviction is oldest first, and the layers list still shows five.
        assertFalse(camera.recorder.effects.containsKey(layers.get(0)));
        assertTrue(camera.recorder.effects.containsKey(layers.get(1)));
        assertEquals(5, camera.layersAdapter.getItemCount());
    }
}

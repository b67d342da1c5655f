package com.jalvomex.photowithmusic.v1.slideshowcreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.JobIntentService;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.SlideshowState;
import app.database.AssetDatabaseHelper;
import app.media.files.AppDirs;
import app.model.TextFrame;
import app.preview.adapter.TextFrameAdapter;
import com.application.MyApplication;
import com.arthenica.mobileffmpeg.Config;
import com.jalvomex.photowithmusic.HomeFab;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.BaseActivity;
import com.jalvomex.photowithmusic.v1.slideshowcreator.labeloverlay.AddLabelForVideoActivity;
import com.jalvomex.photowithmusic.v1.slideshowcreator.service.MainProgressCreate;
import com.jalvomex.photowithmusic.v2.apidata.ConfigValues;
import com.libs.galleryvideo.VideoPlayActivity;
import com.libs.selectdata.activity.EditSelectedPhotoActivity;
import contentserver.ContentServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import model.SlideItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The classic slideshow (J16): three photos go from EditSelectedPhotoActivity with class=v1 to
 * the preview, and from its save button through MainProgressCreate, ImageCreatorService and
 * CreateVideoService to the player.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * JobIntentService keeps each service's enqueuer, with the JobScheduler of the first
     * Application, in a static map; a process has one Application, the tests here one each.
     */
    @Before
    public void freshJobEnqueuers() throws Exception {
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
    }

    /** The render's ffmpeg statistics callback is process-wide; the next test is a new process. */
    @After
    public void noStatisticsCallback() {
        Config.enableStatisticsCallback(null);
    }

    @Test
    public void threePhotosWith2DThemeAndMusicRenderFramesAndVideo() throws Exception {
        PreviewActivity preview = openPreview(true);
        // The second 2D theme, then 1.0 s a slide in the duration dialog: 25 frames a slide.
        RecyclerView themes = preview.findViewById(R.id.rvThemes2D);
        themes.getChildAt(1).findViewById(R.id.clickableView).performClick();
        settle(preview);
        preview.findViewById(R.id.btnChangeDuration).performClick();
        Dialog delay = ShadowDialog.getLatestDialog();
        ((Spinner) delay.findViewById(R.id.spinnder)).setSelection(2);
        delay.findViewById(R.id.tvDone).performClick();
        settle(preview);
        preview.findViewById(R.id.btnFinish).performClick();

        Intent progress = shadowOf(app).getNextStartedActivity();
        assertEquals(MainProgressCreate.class.getName(), progress.getComponent().getClassName());
        Robolectric.buildActivity(MainProgressCreate.class, progress).setup();
        runJobs();
        Intent play = awaitNextStart();

        // 25 + 25 frames for each of the first two slides (held, then the transition), 25 for
        // the last: 125 frames, 5 s at 25 frames a second.
        assertEquals(125, SlideshowState.imagePaths.size());
        for (String frame : SlideshowState.imagePaths) {
            assertTrue(frame, new File(frame).length() > 0);
        }
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(MainProgressCreate.progressText.getText().toString().endsWith(" 100%"));
        String video = play.getStringExtra("android.intent.extra.TEXT");
        List<String> probe = ffprobe(video);
        assertTrue(probe.toString(), probe.contains("video," + SlideshowState.canvasHeight + "," + SlideshowState.canvasWidth));
        assertTrue(probe.toString(), probe.get(0).startsWith("audio"));
        assertEquals(5.0, Double.parseDouble(probe.get(probe.size() - 1)), 0.1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification done = shadowOf(notifications).getNotification(null, 1201);
        assertEquals("Video Created", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        boolean inGallery = false;
        for (ShadowContentResolver.InsertStatement insert : shadowOf(app.getContentResolver()).getInsertStatements()) {
            ContentValues values = insert.getContentValues();
            inGallery |= new File(video).getName().equals(values.getAsString("_display_name"))
                    && "video/mp4".equals(values.getAsString("mime_type"));
        }
        assertTrue(inGallery);
    }

    /** A cut song keeps its title in its file name; an apostrophe there still gives the video its sound. */
    @Test
    public void aSongWithAnApostropheInItsNameIsTheVideosSound() throws Exception {
        PreviewActivity preview = openPreview(true);
        File song = new File(AppDirs.cropAudioDir, "Don't Stop_1.mp3");
        song.getParentFile().mkdirs();
        Files.copy(new File(SlideshowState.selectedMediaSource.path).toPath(), song.toPath());
        SlideshowState.selectedMediaSource.path = song.getAbsolutePath();
        preview.findViewById(R.id.btnFinish).performClick();
        Robolectric.buildActivity(MainProgressCreate.class, shadowOf(app).getNextStartedActivity()).setup();
        runJobs();
        Intent play = awaitNextStart();

        List<String> probe = ffprobe(play.getStringExtra("android.intent.extra.TEXT"));
        assertTrue(probe.toString(), probe.get(0).startsWith("audio"));
    }

    @Test
    public void savedProjectReopensWithItsPhotosMusicAndText() throws Exception {
        PreviewActivity preview = openPreview(true);
        // Text panel (menu entry 9), its "Add Text" row, then Done in the frame-range dialog.
        RecyclerView menu = preview.findViewById(R.id.rvButtonControl);
        menu.scrollToPosition(9);
        idle();
        menu.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.clickableView).performClick();
        idle();
        RecyclerView texts = preview.findViewById(R.id.rvTextonvideo);
        texts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnAddTextOnVideo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonDone).performClick();
        int textCount = SlideshowState.seekItems.size();
        preview.findViewById(R.id.btnFinish).performClick();
        assertTrue(preview.isFinishing());

        AssetDatabaseHelper helper = new AssetDatabaseHelper(app);
        helper.ensureDatabase();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor project = db.rawQuery("SELECT numberproject, urlmp3 FROM tbnumberproject ORDER BY numberproject DESC LIMIT 1", null);
        assertTrue(project.moveToFirst());
        String number = project.getString(0);
        File music = new File(project.getString(1));
        assertEquals(new File(AppDirs.tempAudioDir, "temp.mp3").length(), music.length());
        assertTrue(music.length() > 0);
        Cursor images = db.rawQuery("SELECT path FROM tbimages WHERE numberproject = ? ORDER BY id", new String[]{number});
        List<String> paths = new ArrayList<>();
        while (images.moveToNext()) {
            paths.add(images.getString(0));
        }
        List<String> expected = new ArrayList<>();
        for (SlideItem item : SlideshowState.previewItems) {
            expected.add(item.path);
        }
        assertEquals(expected, paths);
        Cursor text = db.rawQuery("SELECT textcontent, startFrame, endFrame FROM tbproject WHERE numberproject = ? ORDER BY positon", new String[]{number});
        assertEquals(textCount, text.getCount());
        assertTrue(text.moveToLast());
        app.model.TextFrame last = SlideshowState.seekItems.get(textCount - 1);
        assertEquals(last.text, text.getString(0));
        assertEquals(last.startFrame, text.getInt(1));
        assertEquals(last.endFrame, text.getInt(2));
        db.close();
    }

    @Test
    public void withoutMusicTheSaveButtonRendersNothing() throws Exception {
        // A fresh process has no music; the bundled track's length cannot be read here.
        SlideshowState.selectedMediaSource = null;
        PreviewActivity preview = openPreview(false);
        assertNull(SlideshowState.selectedMediaSource);
        preview.findViewById(R.id.btnFinish).performClick();

        assertEquals("toast_error_no_image_selected", ShadowToast.getTextOfLatestToast());
        assertTrue(preview.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Untouched, each photo has the preview's default 1.0 s: 25 + 25 + 25 + 25 + 25 frames. */
    @Test
    public void untouchedSlideshowHasTheDefaultTimePerPhoto() throws Exception {
        SlideshowState.scaleFactor = 1.0F;
        PreviewActivity preview = openPreview(true);
        assertEquals(125, preview.playTimeSeekBar.getMax());
        assertEquals("00:05", preview.endTimeText.getText().toString());
    }

    /** The label list's add row fetches the label data from the server, then opens the label screen. */
    @Test
    public void labelListAddOpensTheLabelScreen() throws Exception {
        // The user comes through home, which builds the download dialog the data fetch shows.
        HomeFab.home();
        PreviewActivity preview = openPreview(true);
        String closedServer = System.getProperty("content.server");
        String server = ContentServer.start();
        System.setProperty("content.server", server);
        try {
            // Label list (menu entry 8), then its last row, the add button.
            RecyclerView menu = preview.findViewById(R.id.rvButtonControl);
            menu.scrollToPosition(8);
            idle();
            menu.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.clickableView).performClick();
            idle();
            RecyclerView labels = preview.findViewById(R.id.rv_list_labels);
            labels.findViewHolderForAdapterPosition(labels.getAdapter().getItemCount() - 1).itemView
                    .findViewById(R.id.btnAddLabel).performClick();
            IntentForResult open = null;
            for (int i = 0; i < 3000 && (open == null || open.requestCode != 104); i++) {
                idle();
                Thread.sleep(20);
                open = shadowOf(preview).getNextStartedActivityForResult();
            }
            assertEquals(AddLabelForVideoActivity.class.getName(), open.intent.getComponent().getClassName());
            assertFalse(Robolectric.buildActivity(AddLabelForVideoActivity.class, open.intent).setup().get().isFinishing());
        } finally {
            ContentServer.stop(server);
            System.setProperty("content.server", closedServer);
        }
    }

    /** The text screen opens on the picked photos with its title in the toolbar. */
    @Test
    public void textScreenOpens() throws Exception {
        openPreview(true);
        AddTextVideoActivity text = Robolectric.buildActivity(AddTextVideoActivity.class).setup().get();
        assertFalse(text.isFinishing());
        assertEquals(text.getString(R.string.toolbar_add_text_video),
                ((TextView) text.toolbar.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void slideDurationAndCanvasSizeRules() {
        float transition = SlideshowState.transitionDuration;
        ArrayList<SlideItem> items = SlideshowState.previewItems;
        try {
            SlideshowState.transitionDuration = 25;
            SlideshowState.previewItems = new ArrayList<>();
            int[] durations = {10, 10, 10, 25};
            for (int duration : durations) {
                SlideItem item = new SlideItem();
                item.duration = duration;
                SlideshowState.previewItems.add(item);
            }
            // Each slide but the last holds its duration and then a transition.
            assertEquals(35 + 35 + 35 + 25, SlideshowState.computeTotalDuration(), 0);
        } finally {
            SlideshowState.transitionDuration = transition;
            SlideshowState.previewItems = items;
        }
        int width = SlideshowState.canvasWidth;
        int height = SlideshowState.canvasHeight;
        try {
            // The shorter side is 540; canvasHeight holds the frame width, canvasWidth its height.
            int[][] cases = {{9, 16, 540, 960}, {16, 9, 960, 540}, {1, 1, 540, 540}, {4, 5, 540, 675}};
            for (int[] c : cases) {
                SlideshowState.setCanvasSize(c[0], c[1]);
                assertEquals(c[0] + ":" + c[1], c[2], SlideshowState.canvasHeight);
                assertEquals(c[0] + ":" + c[1], c[3], SlideshowState.canvasWidth);
            }
        } finally {
            SlideshowState.canvasWidth = width;
            SlideshowState.canvasHeight = height;
        }
    }

    /** A text frame of the text page is drawn with its own shadow. */
    @Test
    public void aTextFrameIsDrawnWithItsShadow() {
        TextFrame frame = new TextFrame();
        frame.text = "Hi";
        frame.shadowRadius = 4;
        SlideshowState.seekItems.clear();
        SlideshowState.seekItems.add(frame);
        Activity activity = Robolectric.setupActivity(Activity.class);
        float[] drawnShadow = {-1};
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawnShadow[0] = paint.getShadowLayerRadius();
            }
        };
        new TextFrameAdapter(activity, 100).drawTextFrame(0, canvas, new Paint(), bitmap, new ImageView(activity));
        SlideshowState.seekItems.clear();
        assertEquals(4, drawnShadow[0], 0);
    }

    /** One photo with an effect whose archive holds one slide: every frame of the photo is written. */
    @Test
    public void onePhotoWithAnEffectRendersAllItsFrames() throws Exception {
        HomeFab.home();
        // The effect downloaded before: its archive and its one extracted slide.
        File effect = new File(MyApplication.instance.getBaseDir(), "datasourceEffect1/rain");
        new File(effect, "rain").mkdirs();
        new File(effect, "rain.zip").createNewFile();
        Bitmap slide = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(effect, "rain/d1.png"))) {
            slide.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ConfigValues.overlays.clear();
        PreviewActivity preview = openPreview(true, 1);
        tapEffect(preview);
        settle(preview);
        assertEquals(1, SlideshowState.textList.size());
        preview.findViewById(R.id.btnFinish).performClick();
        Robolectric.buildActivity(MainProgressCreate.class, shadowOf(app).getNextStartedActivity()).setup();
        runJobs();

        assertEquals(25, SlideshowState.imagePaths.size());
    }

    /** An effect archive on disk that yields no slides is dropped, to be fetched again. */
    @Test
    public void cachedEffectArchiveWithoutSlidesIsDropped() throws Exception {
        HomeFab.home();
        File zip = new File(MyApplication.instance.getBaseDir(), "datasourceEffect1/snow/snow.zip");
        zip.getParentFile().mkdirs();
        zip.createNewFile();
        ConfigValues.overlays.clear();
        PreviewActivity preview = openPreview(true);
        tapEffect(preview);
        idle();
        assertFalse(zip.exists());
        // The fetch that follows is cancelled.
        BaseActivity.downloadDialog.findViewById(R.id.ll_cancel_download).performClick();
        assertFalse(SlideshowState.isCancelled);
    }

    /**
     * Starts the program at its launcher, puts three generated photos in the selection as the
     * picker does, opens EditSelectedPhotoActivity with class=v1 and presses its export button,
     * which opens the preview.
     */
    private PreviewActivity openPreview(boolean musicReadable) throws Exception {
        return openPreview(musicReadable, 3);
    }

    /** As above, with the first {@code photos} of the three photos. */
    private PreviewActivity openPreview(boolean musicReadable, int photos) throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> splash = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Robolectric.buildActivity(splash, launch.setClassName(app, launcher.activityInfo.name)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        while (shadowOf(app).getNextStartedActivity() != null) {
            // Home is not needed: nothing in it leads to the classic slideshow.
        }

        File dir = new File(app.getFilesDir(), "photos");
        dir.mkdirs();
        SlideshowState.previewItems.clear();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < photos; i++) {
            File photo = new File(dir, "photo" + i + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            SlideshowState.previewItems.add(new SlideItem(dir.getName(), Uri.fromFile(photo), photo.getAbsolutePath(), dir.getAbsolutePath()));
        }
        if (musicReadable) {
            // What the device's media framework reports for the bundled track (8.05 s).
            String music = new File(AppDirs.tempAudioDir, "temp.mp3").getAbsolutePath();
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(music), MediaMetadataRetriever.METADATA_KEY_DURATION, "8045");
        }

        Intent edit = new Intent(app, EditSelectedPhotoActivity.class).putExtra("class", "v1");
        Robolectric.buildActivity(EditSelectedPhotoActivity.class, edit).setup().get()
                .findViewById(R.id.movie_add_float).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), next.getComponent().getClassName());
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, next).setup().get();
        settle(preview);
        return preview;
    }

    /**
     * Does what JobScheduler does with the jobs that JobIntentService.enqueueWork left: starts
     * each job's service, runs its work on a worker thread while the main looper runs, then
     * destroys it; until no job is left.
     */
    /** The next activity started once the render has finished, within a minute. */
    private Intent awaitNextStart() throws Exception {
        Intent next = null;
        for (int i = 0; i < 3000 && next == null; i++) {
            idle();
            Thread.sleep(20);
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    private void runJobs() throws Exception {
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        List<JobInfo> pending;
        while (!(pending = scheduler.getAllPendingJobs()).isEmpty()) {
            JobInfo job = pending.get(0);
            scheduler.cancel(job.getId());
            Class<? extends Service> type = Class.forName(job.getService().getClassName()).asSubclass(Service.class);
            ServiceController<? extends Service> controller = Robolectric.buildService(type).create();
            Service service = controller.get();
            Intent work = new Intent(app, type);
            Throwable[] failure = new Throwable[1];
            Thread worker = new Thread(() -> {
                try {
                    type.getMethod("onHandleWork", Intent.class).invoke(service, work);
                } catch (Throwable e) {
                    failure[0] = e;
                }
            });
            worker.start();
            while (worker.isAlive()) {
                idle();
                Thread.sleep(20);
            }
            controller.destroy();
            if (failure[0] != null) {
                throw new AssertionError(type.getName(), failure[0]);
            }
        }
    }

    /** Waits, as a user does, until the preview has applied its settings and hidden its loader. */
    private static void settle(PreviewActivity preview) throws InterruptedException {
        for (int i = 0; i < 500 && preview.effectLoaderView.getVisibility() == android.view.View.VISIBLE; i++) {
            idle();
            Thread.sleep(20);
        }
        assertFalse(preview.effectLoaderView.getVisibility() == android.view.View.VISIBLE);
    }

    /** Effects (menu entry 4), then the first effect after "No Effect". */
    private static void tapEffect(PreviewActivity preview) {
        RecyclerView menu = preview.findViewById(R.id.rvButtonControl);
        menu.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.clickableView).performClick();
        idle();
        RecyclerView effects = preview.findViewById(R.id.rvEffects);
        effects.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.clickableView).performClick();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Stream lines "type,width,height" (audio lines "audio,,") then the container's duration. */
    private static List<String> ffprobe(String path) throws Exception {
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,width,height:format=duration",
                "-of", "csv=p=0", path).redirectErrorStream(true).start();
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line.trim());
            }
        }
        assertEquals(lines.toString(), 0, process.waitFor());
        java.util.Collections.sort(lines.subList(0, lines.size() - 1));
        return lines;
    }
}

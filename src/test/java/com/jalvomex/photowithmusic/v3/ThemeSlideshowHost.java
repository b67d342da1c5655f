/*
 * Helper object that the theme slideshow tests create and share. It starts a ContentServer and
 * loads the config so TemplateStore holds the themes, builds home with storage granted, and puts
 * photos and a song into the test media store through the same MediaStore URIs the app queries.
 * Call order matters: loadConfig before home, since home's strip reads TemplateStore,
 * installMediaStore at most once (both photos and song call it), and stop at the end to restore
 * the property and stop the server. The static helpers idle the main looper, lay out views so
 * lists create rows, tap rows and collect views of a type.
 */
package com.jalvomex.photowithmusic.v3;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.apidata.ConfigLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import contentserver.ContentServer;
import export.ExportFileHelper;
import templates.TemplateStore;
import testsupport.MediaStoreRows;
import app.data.ThemeLinkData;

/**
 * What the theme slideshow tests share: the stand-in server's config loaded by the app's own
 * ConfigLoader (it fills the theme strip), home with storage granted, photos and a song in the
 * test media store (the app's own MediaStore queries run), and idling.
 */
public final class ThemeSlideshowHost {
    /**
     * Read when the helper is built, before loadConfig overwrites the property, so stop can
     * restore it.
     */
    public final String closedServer = System.getProperty("content.server");
    public final Application app = RuntimeEnvironment.getApplication();
    public String server;
    /** The test media store, one for the whole test. */
    public boolean mediaStore;

    /** Starts the server and lets ConfigLoader fill TemplateStore with its themes. */
    public void loadConfig() throws Exception {
        server = ContentServer.start();
        System.setProperty("content.server", server);
        // Passes a null callback; a 200 status means the config was fetched and parsed.
        assertTrue(new ConfigLoader(app, null).loadConfig() == 200);
        // More than one template is required, so the strip holds at least one theme besides the
        // built-in one.
        assertTrue(TemplateStore.getTemplates().size() > 1);
    }

    public void stop() {
        System.setProperty("content.server", closedServer);
        ContentServer.stop(server);
    }

    /** Home as the splash opens it, storage granted. */
    public MainHomeApplication home() {
        // Storage is granted before home is built.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The Picasso AAR's manifest declares this provider (home's popular grid uses Picasso);
        // this build merges no library manifests.
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainHomeApplication home = Robolectric.buildActivity(MainHomeApplication.class,
                new Intent(app, MainHomeApplication.class).putExtra("from", "0")).setup().get();
        idle();
        // Drains every start home queued; each getNextStartedActivity call removes one entry.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        return home;
    }

    /** The first theme of the strip that has a download (not the built-in default). */
    public static ThemeLinkData downloadableTheme() {
        for (ThemeLinkData theme : TemplateStore.getTemplates()) {
            // A link of "none" marks the built-in theme; the first other theme in TemplateStore
            // order is returned, and the method throws if there is none.
            if (!"none".equals(theme.link)) {
                return theme;
            }
        }
        throw new AssertionError("no theme with a download");
    }

    /** Puts the theme's video (fetched from its link) where a finished download leaves it. */
    public void themeOnDisk(ThemeLinkData theme) throws IOException {
        // The file is <fileName>.mp4 under ExportFileHelper.themeDir, the path the tests treat as
        // a finished download.
        File file = new File(ExportFileHelper.themeDir, theme.fileName + ".mp4");
        file.getParentFile().mkdirs();
        // Fetches the video from the theme's own link and overwrites any earlier copy.
        try (InputStream in = new URL(theme.link).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Taps the row of the strip (or any list) showing item position. */
    public static void tapRow(RecyclerView list, int position) {
        // The list is laid out first, since without that the holder lookup returns null; the idle
        // after the click runs what the click posted.
        lay(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    public void installMediaStore() {
        // The flag keeps MediaStoreRows.install to one call per helper however many times photos
        // or song run.
        if (!mediaStore) {
            MediaStoreRows.install();
            mediaStore = true;
        }
    }

    /** n photos (newest first) in one folder, listed by the media store. */
    public List<String> photos(int n) throws IOException {
        installMediaStore();
        File dir = app.getExternalFilesDir("Pictures");
        dir.mkdirs();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File file = new File(dir, "photo" + i + ".png");
            // Each photo is a 64x48 PNG named photo<i>.png in the app's external Pictures folder.
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            // The shift puts 0x50 in a different colour byte in turn: i=0 gives 0xff000050, i=1
            // 0xff005000, i=2 0xff500000, and i=3 repeats i=0.
            bitmap.eraseColor(0xff000000 | (0x50 << (8 * (i % 3))));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ContentValues row = new ContentValues();
            row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            // DATE_ADDED is in seconds and falls by one per index, so photo0 is newest: with now =
            // 1000, photo0 gets 1000 and photo2 gets 998.
            row.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000 - i);
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
            paths.add(file.getAbsolutePath());
        }
        // Paths are returned in creation order, photo0 first.
        return paths;
    }

    /** A 12 s song (made by ffmpeg) listed by the media store's music. */
    public String song() throws Exception {
        installMediaStore();
        File file = new File(app.getExternalFilesDir("Music"), "song.mp3");
        file.getParentFile().mkdirs();
        // ffmpeg writes a 440 Hz sine of 12 s as MP3, with its output shown in the test log
        // through inheritIO.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-loglevel", "error", "-y", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=12", file.getAbsolutePath()).inheritIO().start();
        assertTrue(ffmpeg.waitFor() == 0);
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        row.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        // The row declares 12000 ms and IS_MUSIC 1, matching the generated file, so music queries
        // list it with that length.
        row.put(MediaStore.MediaColumns.DURATION, 12000L);
        row.put(MediaStore.Audio.AudioColumns.IS_MUSIC, 1);
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        return file.getAbsolutePath();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, its clock going with real time, until the condition holds (background
     * threads post to it, and some steps are delayed).
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 20 ms real sleep plus 20 ms of looper time, about 10 s; the
        // condition is checked first, so one that already holds returns at once.
        for (int i = 0; i < 500; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        throw new AssertionError("condition never held");
    }

    /** Measures and lays out a view as on a 720 px wide screen, so lists make their rows. */
    public static void lay(View view) {
        // Width is exact while height is AT_MOST 1280, so the view's content decides its height.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        // The layout height is at least 1 px, so a view measured at zero height still gets a
        // layout pass.
        view.layout(0, 0, 720, Math.max(1, view.getMeasuredHeight()));
    }

    public Intent nextStarted() {
        // Idles first so starts posted to the looper are queued before the next one is taken.
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible; the idle
        // then runs what those steps posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The views of a type under root, in drawing order. */
    public static <T extends View> List<T> find(View root, Class<T> type) {
        // Walks depth first: a matching root is added before its children, and children are
        // visited in index order, which is their drawing order.
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}

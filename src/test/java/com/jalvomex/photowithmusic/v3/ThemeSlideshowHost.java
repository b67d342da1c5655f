package com.jalvomex.photowithmusic.v3;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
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

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import contentserver.ContentServer;
import export.ExportFileHelper;
import templates.TemplateStore;
import app.data.ThemeLinkData;

/**
 * What the theme slideshow tests share: the stand-in server's config loaded by the app's own
 * ConfigLoader (it fills the theme strip), home with storage granted, photos in the media store
 * (a registered provider answers the app's own MediaStore query), and idling.
 */
public final class ThemeSlideshowHost {
    public final String closedServer = System.getProperty("content.server");
    public final Application app = RuntimeEnvironment.getApplication();
    public String server;

    /** Starts the server and lets ConfigLoader fill TemplateStore with its themes. */
    public void loadConfig() throws Exception {
        server = ContentServer.start();
        System.setProperty("content.server", server);
        assertTrue(new ConfigLoader(app, null).loadConfig() == 200);
        assertTrue(TemplateStore.getTemplates().size() > 1);
    }

    public void stop() {
        System.setProperty("content.server", closedServer);
        ContentServer.stop(server);
    }

    /**
     * Home as the splash opens it. Its own requests (popular templates) go to the closed port: the
     * popular grid is not this job's.
     */
    public MainHomeApplication home() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        System.setProperty("content.server", closedServer);
        MainHomeApplication home = Robolectric.buildActivity(MainHomeApplication.class,
                new Intent(app, MainHomeApplication.class).putExtra("from", "0")).setup().get();
        idle();
        System.setProperty("content.server", server);
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        return home;
    }

    /** The first theme of the strip that has a download (not the built-in default). */
    public static ThemeLinkData downloadableTheme() {
        for (ThemeLinkData theme : TemplateStore.getTemplates()) {
            if (!"none".equals(theme.link)) {
                return theme;
            }
        }
        throw new AssertionError("no theme with a download");
    }

    /** Puts the theme's video (fetched from its link) where a finished download leaves it. */
    public void themeOnDisk(ThemeLinkData theme) throws IOException {
        File file = new File(ExportFileHelper.themeDir, theme.fileName + ".mp4");
        file.getParentFile().mkdirs();
        try (InputStream in = new URL(theme.link).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Taps the row of the strip (or any list) showing item position. */
    public static void tapRow(RecyclerView list, int position) {
        lay(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** n photos (newest first) in one folder, listed by the media store. */
    public List<String> photos(int n) throws IOException {
        File dir = app.getExternalFilesDir("Pictures");
        dir.mkdirs();
        MediaRows.images.clear();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File file = new File(dir, "photo" + i + ".png");
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xff000000 | (0x50 << (8 * (i % 3))));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            MediaRows.images.add(new Object[]{i + 1, file.getAbsolutePath(), System.currentTimeMillis() / 1000 - i});
            paths.add(file.getAbsolutePath());
        }
        Robolectric.setupContentProvider(MediaRows.class, "media");
        return paths;
    }

    /** A 12 s song (made by ffmpeg) listed by the media store's music. */
    public String song() throws Exception {
        File file = new File(app.getExternalFilesDir("Music"), "song.mp3");
        file.getParentFile().mkdirs();
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-loglevel", "error", "-y", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=12", file.getAbsolutePath()).inheritIO().start();
        assertTrue(ffmpeg.waitFor() == 0);
        MediaRows.audio.clear();
        MediaRows.audio.add(new Object[]{1, file.getAbsolutePath(), "song.mp3", "audio/mpeg", 12000L, System.currentTimeMillis() / 1000});
        Robolectric.setupContentProvider(MediaRows.class, "media");
        return file.getAbsolutePath();
    }

    /** Answers the media store's photo and music queries with the rows the test made. */
    public static class MediaRows extends ContentProvider {
        static final String[] IMAGE_COLUMNS = {"_id", "_data", "date_added"};
        static final String[] AUDIO_COLUMNS = {"_id", "_data", "_display_name", "mime_type", "duration", "date_added"};
        static final List<Object[]> images = new ArrayList<>();
        static final List<Object[]> audio = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            boolean music = uri.getPath().contains("/audio/");
            MatrixCursor rows = new MatrixCursor(music ? AUDIO_COLUMNS : IMAGE_COLUMNS);
            for (Object[] row : music ? audio : images) {
                rows.addRow(row);
            }
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, its clock going with real time, until the condition holds (background
     * threads post to it, and some steps are delayed).
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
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
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 720, Math.max(1, view.getMeasuredHeight()));
    }

    public Intent nextStarted() {
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The views of a type under root, in drawing order. */
    public static <T extends View> List<T> find(View root, Class<T> type) {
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

/*
 * Static helpers that drive Robolectric tests through home: open the activity, tap into its
 * floating menu, make a photo to pick, and poll until background work yields a value. Only the
 * main looper is pumped here; other threads run on their own, which is why await sleeps between
 * idles.
 */
package com.jalvomex.photowithmusic;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.Supplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** For tests of the jobs that start at home's floating button: home as the splash opens it, its menu, a photo to pick. */
public final class HomeFab {

    /** Home opened as MainSplash opens it, with the storage permissions the menu entries ask for granted. */
    public static MainHomeApplication home() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainHomeApplication home = Robolectric.buildActivity(MainHomeApplication.class,
                new Intent().putExtra("from", "0")).setup().get();
        // Two seconds of looper time let delayed startup posts run before the caller interacts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return home;
    }

    /** Taps the floating button, then the menu entry. */
    public static void open(MainHomeApplication home, int entry) {
        home.findViewById(R.id.shortGotoCreateVideo).performClick();
        // The menu is whichever dialog opened last, so no other dialog may open between the two
        // clicks.
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
    }

    /** A PNG of one colour in the app's cache folder, as a gallery photo to pick. */
    public static File photo(int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("picked", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Runs the main looper while background work (downloads, loaders, Glide) goes on, until there is a value. */
    public static <T> T await(Supplier<T> value, Duration max) throws InterruptedException {
        long end = System.nanoTime() + max.toNanos();
        // The first read happens before any sleep, so a value already there returns at once; on
        // timeout the result is null and the caller must check it.
        T result = value.get();
        while (result == null && System.nanoTime() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            result = value.get();
        }
        return result;
    }

    /** The next activity the activity started by startActivity, skipping those started for a result. */
    public static Intent nextStarted(android.app.Activity activity, String className) {
        Intent intent;
        // Each intent read is removed from the queue, so non-matching ones are dropped for good;
        // returning null once the queue is empty lets this feed await.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(className)) {
                return intent;
            }
        }
        return null;
    }
}

/*
 * Starts the app the way a user does, from the manifest's launcher, and follows each activity it
 * starts in turn. run builds each activity, idles its looper, and records the screen through show,
 * which lays it out at a fixed size, prints its visible texts and writes a PNG. Native graphics
 * mode makes the drawn bitmap hold real pixels. StartWithServerTest reuses run and stops it after
 * the splash.
 */
package com.jalvomex.photowithmusic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program as a user does: the manifest's launcher with the real Application, then each
 * activity the app starts in turn. Prints each screen's class and visible texts and writes a PNG of
 * it to target/screens/. The README's start command runs this class alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStartTest {

    @Test
    public void launcherOpensHome() throws Exception {
        // The number of screens to walk comes from the system property screens, defaulting to 2;
        // the last screen reached must be home.
        List<Activity> screens = run(Integer.getInteger("screens", 2));
        Activity home = screens.get(screens.size() - 1);
        assertEquals("com.jalvomex.photowithmusic.MainHomeApplication", home.getClass().getName());
        assertEquals("0", home.getIntent().getStringExtra("from"));
    }

    /** Offline, the splash loads no config and no ad: it opens home at once. */
    @Test
    public void offlineStartOpensHome() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network makes the app see no connection at all.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        List<Activity> screens = run(2);
        assertEquals("com.jalvomex.photowithmusic.MainHomeApplication", screens.get(1).getClass().getName());
    }

    static List<Activity> run(int maxScreens) throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first launcher activity the package manager resolves is taken as the start.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        // setClassName on the same intent keeps its MAIN action and LAUNCHER category.
        Intent next = launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        List<Activity> screens = new ArrayList<>();
        File dir = new File("target/screens");
        dir.mkdirs();
        // Stops when nothing further was started or when maxScreens is reached, so the list can be
        // shorter than maxScreens.
        while (next != null && screens.size() < maxScreens) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            // Five seconds of looper time lets delayed work, such as a splash timer, run and start
            // the next screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            screens.add(activity);
            // The numeric prefix keeps files in start order, for example 1-MainSplash.png then
            // 2-MainHomeApplication.png.
            show(activity, new File(dir, screens.size() + "-" + type.getSimpleName() + ".png"));
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return screens;
    }

    static void show(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view is measured and laid out at 720 by 1280 by hand so it has the same size
        // as the bitmap drawn below.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("SCREEN " + activity.getClass().getName() + " " + texts);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void collectTexts(View view, List<String> texts) {
        // isShown is false for a hidden view or one under a hidden parent, so the whole subtree is
        // skipped.
        if (!view.isShown()) return;
        // TextViews with empty text are left out of the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

/*
 * Splash screen that prepares shared slideshow state and then starts loading remote configuration.
 * onCreate hides the system bars, loads an interstitial ad, copies two raw resources to the
 * AppDirs frame and filter files and records their paths in SlideshowState, seeds the 2D theme
 * data, and stores the screen size in ScreenMetrics. It then cancels a posted notification, shows
 * the loading view and starts a ConfigLoader with a ConfigLoadCallback bound to this activity, so
 * the shared state is set before loading begins.
 */
package com.jalvomex.photowithmusic;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import app.ads.AdManager;
import callbacks.ConfigLoadCallback;
import app.callbacks.SlideshowState;
import app.media.files.AppDirs;

import com.jalvomex.photowithmusic.v1.BaseActivity;
import com.jalvomex.photowithmusic.v1.slideshowcreator.data.ObjectThemeForVideo;
import com.jalvomex.photowithmusic.v2.apidata.ConfigLoader;
import com.jalvomex.photowithmusic.v2.apidata.ConfigValues;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import screen.ScreenMetrics;

public class MainFromNotification extends BaseActivity {

    public MainFromNotification activity;
    public LinearLayout loadingView;
    public String notificationType = "1";

    /**
     * The self-reference is later handed to ConfigLoader as its activity.
     */
    public MainFromNotification() {
        this.activity = this;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowInsetsControllerCompat insetsController = ViewCompat.getWindowInsetsController(getWindow().getDecorView());
        // The controller can be null, in which case the bars stay visible; when present, they are
        // hidden and a swipe from the edge shows them only for a moment.
        if (insetsController != null) {
            insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            insetsController.hide(WindowInsetsCompat.Type.systemBars());
        }
        setContentView(R.layout.activity_splash);
        AdManager.loadInterstitial(this);
        AppDirs.copyRawResource(this, AppDirs.frameImageFile.getAbsolutePath());
        SlideshowState.fontName = AppDirs.frameImageFile.getAbsolutePath();
        AppDirs.copyRawResource(this, AppDirs.filterImageFile.getAbsolutePath());
        SlideshowState.fontPath = AppDirs.filterImageFile.getAbsolutePath();
        // These assignments must follow the two above, since they read fontName and fontPath;
        // moving them earlier would copy stale values.
        SlideshowState.musicName = SlideshowState.fontName;
        SlideshowState.effectName = SlideshowState.fontPath;
        ObjectThemeForVideo o = new ObjectThemeForVideo();
        o.type = ObjectThemeForVideo.TypeTheme.THEME_2D;
        o.theme2D = SlideshowState.currentTheme2D;
        SlideshowState.themeKey = o.theme2D.getTheme().toString();
        SlideshowState.fillThemes(o);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int displayWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        ScreenMetrics.screenWidth = displayWidth;
        // getIdentifier returns 0 when the platform has no such dimen, leaving the height at 0 so
        // the full display height is used; for example a 2340 px display with a 63 px bar gives
        // 2277.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // Usable height excludes the status bar
        ScreenMetrics.screenHeight = screenHeight - statusBarHeight;
        Context applicationContext = getApplication();
        // A failure to cancel notification 1201 is printed and does not stop startup.
        try {
            ((NotificationManager) applicationContext.getSystemService(NOTIFICATION_SERVICE)).cancel(1201);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.viewLoading);
        this.loadingView = linearLayout;
        linearLayout.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.VISIBLE);
        ConfigValues.frames.size();
        // Started last, after every shared value above is in place.
        new ConfigLoader(activity, (new ConfigLoadCallback(this))).execute();
    }
}

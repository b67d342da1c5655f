/*
 * Splash screen that hides the system bars, copies two raw resources into app files and stores
 * their paths in static slideshow state, and records the default 2D theme and the screen size. It
 * then animates the logo and shows the loading view. With a network and no premium flag, it starts
 * the config load and an interstitial ad sequence: a show attempt after 2 s, a give-up after 30 s,
 * and a load whose result goes to the same callback. Otherwise it opens home at once. Much of what
 * it writes lives in static fields that outlive this activity.
 */
package com.jalvomex.photowithmusic;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.callbacks.ConfigLoadCallback;
import app.callbacks.SlideshowState;
import app.callbacks.SplashAdCallback;

import com.application.MyApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.jalvomex.photowithmusic.v1.BaseActivity;
import com.jalvomex.photowithmusic.v1.slideshowcreator.data.ObjectThemeForVideo;
import com.jalvomex.photowithmusic.v2.apidata.ConfigLoader;
import com.jalvomex.photowithmusic.v2.apidata.ConfigValues;

import java.io.File;

import app.media.files.AppDirs;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.ads.AdBannerManager;
import app.ads.AdManager;
import app.ads.DismissCallbackTask;
import app.ads.InterstitialLoadCallback;
import app.ads.InterstitialLoadTask;
import app.ads.ShowInterstitialTask;

import app.ads.config.AdPreferences;

import app.media.files.NetworkUtils;
import screen.ScreenMetrics;

public class MainSplash extends BaseActivity {
	public MyApplication application;
	/**
	 * Static, so it is shared by every instance; onCreate resets it to false on each launch.
	 */
	public static boolean isLoading;

	public ImageView splashImage;
	public LinearLayout viewLoading;

	/**
	 * Both fields point at this same instance, and the code below uses them interchangeably with
	 * this.
	 */
	public MainSplash activity = this;
	public MainSplash splashActivity = this;

	/**
	 * Starts home with the extra "from" set to "0"; this activity is not finished here.
	 */
	public final void openHome() {
		Intent mainActivityIntent = new Intent(MainSplash.this, MainHomeApplication.class);
		mainActivityIntent.putExtra("from", "0");
		startActivity(mainActivityIntent);
	}

	@Override public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hides the status and navigation bars when a controller exists; a swipe brings them back
		// only for a while.
		WindowInsetsControllerCompat insetsController = ViewCompat.getWindowInsetsController(getWindow().getDecorView());
		if (insetsController != null) {
			insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
			insetsController.hide(WindowInsetsCompat.Type.systemBars());
		}
		Window window = getWindow();
		if (window != null) {
			Drawable b10 = getResources().getDrawable(R.drawable.admob_sdk_statusbar_splash);
			// Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which setStatusBarColor
			// needs in order to take effect.
			window.addFlags(Integer.MIN_VALUE);
			window.setStatusBarColor(getResources().getColor(R.color.black));
			window.setBackgroundDrawable(b10);
		}
		setContentView(R.layout.activity_splash);

		application = MyApplication.instance;

		{
			// Each block copies a raw resource to a fixed file and keeps its absolute path; only
			// the destination differs between the two blocks.
			File outFile = AppDirs.frameImageFile;
			String path = outFile.getAbsolutePath();
			AppDirs.copyRawResource(this, path);
			SlideshowState.fontName = path;
		}
		{
			File outFile = AppDirs.filterImageFile;
			String path = outFile.getAbsolutePath();
			AppDirs.copyRawResource(this, path);
			SlideshowState.fontPath = path;
		}

		// musicName and effectName end up holding the same two copied paths.
		SlideshowState.musicName = SlideshowState.fontName;
		SlideshowState.effectName = SlideshowState.fontPath;

		Context context = getApplication();
		{
			// The default theme is built from currentTheme2D, and its theme's string form becomes
			// themeKey before fillThemes runs.
			ObjectThemeForVideo theme = new ObjectThemeForVideo();
			theme.type = ObjectThemeForVideo.TypeTheme.THEME_2D;
			theme.theme2D = SlideshowState.currentTheme2D;
			SlideshowState.themeKey = theme.theme2D.getTheme().toString();
			SlideshowState.fillThemes(theme);
			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			int w = displaymetrics.widthPixels;
			int h = displaymetrics.heightPixels;
			ScreenMetrics.screenWidth = w;
			// usable height excludes the status bar
			int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
			// Example: 2400 px tall with a 63 px status bar gives 2337; if the dimen is not found
			// (id 0), the full height is kept.
			ScreenMetrics.screenHeight = h - (statusBarId > 0 ? getResources().getDimensionPixelSize(statusBarId) : 0);
		}

		try {
			// Any failure while cancelling notification 1201 is only logged, so startup continues.
			NotificationManager mNotifyMgr = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotifyMgr.cancel(1201);
		} catch (Exception e) {
			e.printStackTrace();
		}

		AdManager.loadInterstitial(this);

		splashImage = (ImageView) findViewById(R.id.img_splash);
		viewLoading = (LinearLayout) findViewById(R.id.viewLoading);

		viewLoading.setVisibility(View.GONE);
		Animation animBlink1 = AnimationUtils.loadAnimation(this, R.anim.admob_sdk_splash_anim);
		// The duration is forced to 1500 ms, whatever the animation resource declares.
		animBlink1.setDuration(1500);
		splashImage.startAnimation(animBlink1);

		isLoading = false;
		// The loading view stays visible while the config and ad work below is pending.
		viewLoading.setVisibility(View.VISIBLE);

		ConfigValues.frames.size();

		if (NetworkUtils.isNetworkAvailable(activity)) {
			if (!AdPreferences.isPremium(activity)) {
				// The config is loaded through ConfigLoader.execute() with a fresh
				// ConfigLoadCallback; nothing here waits for it.
				ConfigLoader configLoader = new ConfigLoader(activity, new ConfigLoadCallback());
				configLoader.execute();

				{
					AdBannerManager adManager = AdBannerManager.getInstance();
					// The ad unit id comes from the "Inter_Splash" preference and falls back to
					// the built-in default when the key is absent.
					SharedPreferences prefs = splashActivity.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
					String adId = prefs.getString("Inter_Splash", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
					SplashAdCallback callback = new SplashAdCallback(this);
					// Resets the manager's flags before scheduling the tasks that read them.
					adManager.showPending = false;
					adManager.loading = false;
					// Without a network, only the dismiss task runs, after 3 s.
					if (!NetworkUtils.isNetworkAvailable(this)) {
						new Handler().postDelayed(new DismissCallbackTask(callback), 3000L);
					} else {
						new Handler().postDelayed(new ShowInterstitialTask(adManager, this, callback), 2000L);
						// give up waiting for the ad after 30 seconds
						adManager.handler = new Handler();
						adManager.dismissTask = new DismissCallbackTask(callback);
						adManager.handler.postDelayed(adManager.dismissTask, 30000L);
						// The load task wraps the manager, this activity and the same callback;
						// the InterstitialAd.load result reaches it through
						// InterstitialLoadCallback.
						InterstitialLoadTask loadTask = new InterstitialLoadTask(adManager, this, callback);
						adManager.loading = false;
						InterstitialAd.load(this, adId, new AdRequest.Builder().build(), new InterstitialLoadCallback(loadTask));
					}
				}
			} else {
				// Premium users skip both the config load and the ads.
				openHome();
			}
		} else {
			openHome();
		}
	}

}

/*
 * Screen that presents the first saved favorite template: it reads favorites through
 * FavoriteDbHelper, makes the first one the only entry of Constant.videoviewModels, splits its
 * info into quote, author and background image, and plays its video in an ExoPlayer fed through
 * the process-wide MainHomeApplication.simpleCache. Buttons for using the template, using the
 * quote, browsing more templates and more quotes go through AdBannerManager interstitials before
 * opening another screen, the browse buttons after a Dexter storage-permission check. Pause and
 * stop halt playback, destroy releases the player, and back or exit go through exitToHome.
 */
package com.jalvomex.photowithmusic;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdBannerManager;
import app.ads.AdManager;
import app.ads.InterstitialCallback;
import app.callbacks.GestureTouchListener;
import app.callbacks.HostUtils;
import app.callbacks.NotificationLaunchCallback;
import app.callbacks.NotificationQuotesCallback;
import app.callbacks.SlideshowState;
import app.callbacks.UpdateCheckClick;
import app.callbacks2.FfmpegCallback;
import app.listeners.SizeListener;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import app.listeners5.StickerListener;
import com.google.android.exoplayer2.Timeline;
import app.network.TemplateClickTask;
import app.snapping.MusicPrefs;
import app.snapping.ToastUtils;
import app.sticker.TemplateDownloader;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.libs.selectdata.activity.PickImageForSlideshowActivity;
import com.jalvomex.photowithmusic.v1.BaseActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_LibraryActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.utils.Constant;
import com.jalvomex.photowithmusic.v2.MainListQuotes;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import database.FavoriteDbHelper;

import template.model.VideoViewModel;

import delayed.DelayedStart;

import app.media.files.NetworkUtils;

import screen.ScreenMetrics;

import projectlist.EffectPicker;

import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;

public class MainShowDataNotification extends BaseActivity implements Player.Listener {

    /**
     * Both hold this activity so anonymous listeners and callbacks can reach it.
     */
    public MainShowDataNotification appContext;
    public MainShowDataNotification activity;
    public TextView quotesView;
    public TextView usedCountView;
    public TextView durationView;
    public TextView imageCountView;
    public TextView titleView;
    /**
     * Holds the quote from the favorite's info and stays empty when there is none; the copy and
     * use-quote buttons do nothing while it is empty.
     */
    public String quoteText;
    public ImageView backgroundImageView;
    public RelativeLayout infoLayout;
    public RelativeLayout secondInfoLayout;
    public TemplateDownloader analyticsHelper;
    /**
     * Created in onCreate only when a favorite exists and stays null otherwise, which is why
     * onPause, onStop and onDestroy check it.
     */
    public SimpleExoPlayer player;
    /**
     * Passed to the player as its initial play-when-ready flag; it starts true and the lifecycle
     * methods set the player directly rather than this field.
     */
    public boolean playWhenReady;

    public MainShowDataNotification() {
        this.appContext = this;
        this.activity = this;
        this.quoteText = "";
        this.playWhenReady = true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_data_notification);
        FrameLayout adPlaceHolder = (FrameLayout) this.findViewById(R.id.fl_adplaceholder);
        // Fills the fl_adplaceholder frame with a native ad.
        AdBannerManager.getInstance().loadNativeInto(this, adPlaceHolder, new HostUtils());
        showDownloadDialog();
        analyticsHelper = new TemplateDownloader(activity);
        // The SimpleCache is static on MainHomeApplication, so it is built once per process and
        // reused by later instances of this screen; the evictor and database provider are created
        // only when missing.
        if (MainHomeApplication.simpleCache == null) {
            if (cacheEvictor == null) {
                // cacheMaxSize is already set here because field initializers run at construction,
                // before onCreate, even though the fields are declared further down.
                cacheEvictor = new LeastRecentlyUsedCacheEvictor(cacheMaxSize);
            }
            if (cacheListener == null) {
                cacheListener = new ExoDatabaseProvider(this);
            }
            MainHomeApplication.simpleCache = new SimpleCache(getCacheDir(), cacheEvictor, cacheListener);
            // Wipe the cache directory once the cached data grows too large
            if (MainHomeApplication.simpleCache.getCacheSpace() >= 400207768L) {
                // A deletion failure is printed and ignored; finalization and garbage collection
                // are requested whether or not deletion succeeded.
                try {
                    deleteRecursive(getCacheDir());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                System.runFinalization();
                Runtime.getRuntime().gc();
                System.gc();
            }
            Log.i("TAG", "onCreate: " + MainHomeApplication.simpleCache.getCacheSpace());
        }
        backgroundImageView = (ImageView) findViewById(R.id.imgBgQuotes);
        quotesView = (TextView) findViewById(R.id.mQuotes);
        TextView useNowView = (TextView) findViewById(R.id.useNow);
        titleView = (TextView) findViewById(R.id.titleviewdatas);
        imageCountView = (TextView) findViewById(R.id.tv_number_image);
        durationView = (TextView) findViewById(R.id.tv_duration_template);
        usedCountView = (TextView) findViewById(R.id.viewDownload);
        infoLayout = (RelativeLayout) findViewById(R.id.viewInfoTemplate);
        secondInfoLayout = (RelativeLayout) findViewById(R.id.viewInfoTemplate1);
        new TemplateClickTask().execute();
        // If opening or reading the database throws, contacts stays the empty list, so the whole
        // template section below is skipped.
        FavoriteDbHelper favoriteDbHelper = new FavoriteDbHelper(MainShowDataNotification.this);
        ArrayList<VideoViewModel> contacts = new ArrayList<VideoViewModel>();
        try {
            favoriteDbHelper.open();
            contacts = favoriteDbHelper.getFavorites();
            favoriteDbHelper.close();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Only the first favorite is shown; with no favorites the texts, player, info layouts and
        // the useNow click handler are all left unset.
        if (contacts.size() > 0) {
            Constant.videoviewModels.clear();
            Constant.videoviewModels.add((contacts.get(0)));
            // Info is stored as quote@author@backgroundUrl
            String[] parts = contacts.get(0).info.split("@", -1);
            for (int lc = 0; lc < parts.length; lc++) {
                String str = parts[lc];
            }
            // The limit of -1 keeps trailing empty parts, so "Hello@@img" gives three parts with
            // an empty author and only "Hello" is shown, while "Hello@" gives two parts and
            // nothing is set.
            if (parts.length == 3) {
                quoteText = parts[0];
                // Glide loads the third part, the background image address, into imgBgQuotes.
                Glide.with(appContext).load(parts[2]).into(backgroundImageView);
                if (parts[1].length() > 0) {
                    quotesView.setText(parts[0] + " \n - " + parts[1] + " - ");
                } else {
                    quotesView.setText(parts[0]);
                }
            }
            if (activity != null) {
                VideoViewModel tempalteModel = Constant.videoviewModels.get(0);
                // The player is assembled from default renderers, track selector and load control
                // plus the shared bandwidth meter, and runs on the current thread's looper,
                // falling back to the main looper.
                DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(activity);
                DefaultTrackSelector trackSelector = new DefaultTrackSelector(activity);
                DefaultLoadControl loadControl = new DefaultLoadControl();
                DefaultBandwidthMeter bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(activity);
                player = new SimpleExoPlayer.Builder(activity,renderersFactory).setTrackSelector(trackSelector).setLoadControl(loadControl)
                        .setBandwidthMeter(bandwidthMeter)
                        .setAnalyticsCollector(new AnalyticsCollector(Clock.DEFAULT)).setClock(Clock.DEFAULT).setLooper(Util.getCurrentOrMainLooper()).build();
                PlayerView playerView = findViewById(R.id.player_view);
                // Video bytes are read through the shared cache, which fetches misses over HTTP
                // with a user agent built from the package name, so repeated reads can be served
                // from disk.
                com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory dataSourceFactory = new com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory(MainHomeApplication.simpleCache,new DefaultHttpDataSourceFactory(Util.getUserAgent(activity, activity.getPackageName()),null),2);
                // A progressive source plays the single file at videoUrl; the loader checks
                // whether to keep loading every 1,048,576 bytes (1 MiB).
                ProgressiveMediaSource mediaSourceFactoryMain = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory()).setDrmSessionManager(com.google.android.exoplayer2.drm.DrmSessionManager.DUMMY).setLoadErrorHandlingPolicy(new com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy()).setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(Uri.parse(tempalteModel.videoUrl)));
                playerView.setPlayer(player);
                player.setPlayWhenReady(playWhenReady);
                // The resize mode follows the video height reported by MediaPlayer: 600 px or more
                // selects mode 4, lower heights select mode 1, and any exception also falls back
                // to mode 1.
                try {
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(activity, Uri.parse(tempalteModel.videoUrl));
                    if (mediaPlayer.getVideoHeight() >= 600) {
                        playerView.setResizeMode(4);
                    } else {
                        playerView.setResizeMode(1);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    playerView.setResizeMode(1);
                }
                player.setRepeatMode(2);
                // Positions playback at the start of the first window; prepare below passes false
                // for resetPosition so this seek is kept.
                player.seekTo(0, 0L);
                // Registering this activity as listener is what onDestroy undoes before releasing.
                player.addListener(this);
                // Volume is 1 when MusicPrefs.isMusicMuted returns true and 0 otherwise.
                if (MusicPrefs.isMusicMuted(activity)) {
                    if (player != null) {
                        player.setVolume(1f);
                    }
                } else if (player != null) {
                    player.setVolume(0f);
                }
                player.prepare(mediaSourceFactoryMain, false, false);
                // A DelayedStart task for this activity runs on the main looper 200 ms after
                // prepare is requested.
                new Handler(getMainLooper()).postDelayed(new DelayedStart(this,1), 200);
                playerView.setOnTouchListener(new GestureTouchListener(MainShowDataNotification.this));
            }
            // The three labels append the template's image count, duration and view count to their
            // string resources, separated by a space.
            imageCountView.setText(getString(R.string.str_images_needed) + " " + Constant.videoviewModels.get(0).image_Count);
            durationView.setText(getString(R.string.str_time_template) + " " + Constant.videoviewModels.get(0).duration);
            usedCountView.setText(getString(R.string.str_used_template) + " " + Constant.videoviewModels.get(0).viewCount);
            infoLayout.setVisibility(View.VISIBLE);
            secondInfoLayout.setVisibility(View.VISIBLE);
            // The template name goes through ToastUtils.formatTitle and is trimmed before becoming
            // the title.
            String aie_chuyen_doi = ToastUtils.formatTitle(Constant.videoviewModels.get(0).name).trim();
            titleView.setText(aie_chuyen_doi);
            // Set only inside this branch, so useNow has no click handler when no favorite was
            // found.
            findViewById(R.id.useNow).setOnClickListener(new UpdateCheckClick(MainShowDataNotification.this));
        }
        // Exit and back both lead to exitToHome.
        findViewById(R.id.exitButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                exitToHome();
            }
        });
        // Tapping the quote copies quoteText alone, without the author line shown in the view, to
        // the clipboard under the label "Quotes".
        quotesView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (quoteText.length() > 0) {
                    Toast.makeText(appContext, "Copy done!", Toast.LENGTH_SHORT).show();
                    ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE))
                            .setPrimaryClip(ClipData.newPlainText("Quotes", quoteText));
                }
            }
        });
        // The quote is stored in MainListQuotes.defaultLanguage and EffectPicker is shown; nothing
        // further happens until the picker reports a size.
        findViewById(R.id.btnUseQuote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (quoteText.length() > 0) {
                    MainListQuotes.defaultLanguage = quoteText;
                    new EffectPicker(appContext).show(new SizeListener() {
                        public void onSizeSet(int width, int height) {
                            // The chosen size goes to SlideshowState first, then an interstitial
                            // is shown and NotificationLaunchCallback is given
                            // PickImageForSlideshowActivity with the extra class=quotes.
                            SlideshowState.setCanvasSize(width, height);
                            width = SlideshowState.canvasHeight;
                            height = SlideshowState.canvasWidth;
                            AdBannerManager.getInstance().presentInterstitial(appContext, AdManager.interstitialAd, new NotificationLaunchCallback(MainShowDataNotification.this,PickImageForSlideshowActivity.class,"class","quotes"));
                        }
                    });
                }
            }
        });
        // Works only with a network connection; otherwise a no_internet toast is shown and no
        // permission request is made.
        findViewById(R.id.btnMoreTemplate2).setOnClickListener(new PermissionHandler() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(appContext)) {
                    // Storage permissions are requested on every tap, and onSameThread makes
                    // Dexter deliver the listener calls on the calling thread.
                    Dexter.withContext(appContext).withPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}).withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // The two checks are independent: a report with a permission denied
                            // but not permanently triggers neither, so the tap just ends.
                            if (report.areAllPermissionsGranted()) {
                                // With all granted, an interstitial is shown and
                                // NotificationLaunchCallback gets NV_LibraryActivity with the
                                // extra from=v2.
                                AdBannerManager.getInstance().presentInterstitial(appContext, AdManager.interstitialAd, new NotificationLaunchCallback(MainShowDataNotification.this,NV_LibraryActivity.class, "from", "v2"));
                            }
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                MainHomeApplication.showPermissionSettingsDialog(appContext);
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // The request continues without showing a rationale first.
                            token.continuePermissionRequest();
                        }
                    }).withErrorListener(new StickerListener(this,4)).onSameThread().check();
                } else {
                    Toast.makeText(appContext, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same permission flow as the button above but with no network check; on success
        // NotificationQuotesCallback handles the interstitial result.
        findViewById(R.id.btnMoreQuotes).setOnClickListener(new PermissionHandler() {
            public void onClick(View v) {
                Dexter.withContext(appContext).withPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            AdBannerManager.getInstance().presentInterstitial(appContext, AdManager.interstitialAd, new NotificationQuotesCallback(MainShowDataNotification.this));
                        }
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            MainHomeApplication.showPermissionSettingsDialog(appContext);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).withErrorListener(new FfmpegCallback(this,6)).onSameThread().check();
            }
        });
    }

    @Override
    public final void onDestroy() {
        // player is null when no favorite was found; otherwise the listener is removed before
        // release so no further callback reaches this activity.
        super.onDestroy();
        if (player != null) {
            player.removeListener(this);
            player.release();
        }
    }

    /**
     * Deletes a file, or a directory after all its contents depth-first; returns false for null or
     * a path that is neither file nor directory, and stops at the first child that cannot be
     * deleted. For a directory holding a and b, it deletes a, then b, then the directory; if a
     * fails, b is never tried and false is returned.
     */
    public final boolean deleteRecursive(File eFile) {
        if (eFile != null) {
            if (eFile.isDirectory()) {
                String[] childs = eFile.list();
                for (int i = 0; i < childs.length; i++) {
                    File eFile2 = new File(eFile, childs[i]);
                    if (!deleteRecursive(eFile2)) {
                        return false;
                    }
                }
                return eFile.delete();
            } else if (eFile.isFile()) {
                return eFile.delete();
            }
        }
        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public final void onBackPressed() {
        exitToHome();
    }

    /**
     * Finishes the running MainHomeApplication instance if any, then shows an interstitial;
     * whether the ad fails or is dismissed, the next interstitial is loaded, a fresh
     * MainHomeApplication is started with from=0 and this screen finishes. onAdLoaded does
     * nothing, so navigation waits for one of the other two callbacks.
     */
    public final void exitToHome() {
        if (MainHomeApplication.instance != null) {
            MainHomeApplication.instance.finish();
        }
        AdBannerManager.getInstance().presentInterstitial(appContext, AdManager.interstitialAd, new InterstitialCallback() {
            public void onAdFailed() {
                AdManager.loadInterstitial(appContext);
                startActivity(new Intent(appContext, MainHomeApplication.class).putExtra("from", "0"));
                finish();
            }

            public void onAdDismissed() {
                AdManager.loadInterstitial(appContext);
                startActivity(new Intent(appContext, MainHomeApplication.class).putExtra("from", "0"));
                finish();
            }

            public void onAdLoaded(InterstitialAd interstitialAd) {
            }
        });
    }

    public static final int defaultPosition = 0;
    /**
     * Created in onCreate only when the shared cache does not yet exist.
     */
    public LeastRecentlyUsedCacheEvictor cacheEvictor = null;
    public ExoDatabaseProvider cacheListener = null;
    /**
     * 90 × 1024 × 1024 = 94,371,840 bytes, the size cap given to the evictor.
     */
    public Long cacheMaxSize = 90L * 1024L * 1024L;

    /**
     * Opens the favorites database and, only when the template is not yet watched and markFavorite
     * returns true, sets watched on the first entry of Constant.videoviewModels rather than on the
     * template argument; an already watched template causes no database write, and errors are
     * printed.
     */
    public final void markAsWatched(VideoViewModel template, int position) {
        boolean isWatched = template.watched;
        FavoriteDbHelper favoriteDb = new FavoriteDbHelper(this.getApplication());
        try {
            favoriteDb.open();
            if (!template.watched) {
                if (favoriteDb.markFavorite(template)) {
                    Constant.videoviewModels.get(0).watched = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to the interface's default; the other Player.Listener callbacks below are empty, so
     * player errors, state changes and track changes are not acted on here.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onRenderedFirstFrame() {

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    /**
     * The click handlers of the two browse buttons: their permission requests report errors with
     * this screen as the context.
     */
    public abstract class PermissionHandler implements View.OnClickListener {
        /**
         * Outer activity reference available to each button handler subclass.
         */
        public final MainShowDataNotification homeApplication = MainShowDataNotification.this;
    }
}

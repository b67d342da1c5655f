/*
 * Plays one video whose path or URI arrives in the launching intent, with tap-to-toggle playback,
 * a seek bar, elapsed and total time labels, a full-screen layout and share buttons. launchWithAd
 * is the entry point other screens call: it shows an interstitial, then starts this activity with
 * string extras that onCreate parses. Once the media is prepared, PreparedListener sets the seek
 * bar's maximum to the duration in milliseconds. ProgressUpdater reposts itself on the shared
 * Handler every 100 ms, writing the current position into the bar and labels. The completed flag,
 * set by CompletionListener and cleared by togglePlayPause, stops that loop, and every path that
 * restarts it first removes pending callbacks so only one chain runs.
 */
package com.libs.galleryvideo;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.ads.AdBannerManager;
import app.ads.AdManager;
import app.ads.InterstitialCallback;
import app.media.files.AppDirs;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.libs.galleryvideo.model.MyVideoView;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.BaseActivity;

import java.io.File;

import listeners.BackClickListener;
import listeners.FullScreenClickListener;
import app.text.TextScaler;
import screen.ScreenMetrics;

/**
 * Also acts as its own click, seek bar and play/pause listener, so one instance receives all UI
 * events from the layout.
 */
public class VideoPlayActivity extends BaseActivity implements MyVideoView.PlayPauseListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public MyVideoView videoView;

    public Handler handler = new Handler();
    /**
     * True once playback reaches the end; ProgressUpdater stops reposting while it is set, and
     * togglePlayPause clears it whenever it starts the video.
     */
    public boolean completed;
    public ProgressUpdater progressUpdater = new ProgressUpdater();
    /**
     * Position in milliseconds, overwritten on every progress tick and recomputed when the user
     * releases the seek bar.
     */
    public int currentPosition;
    public ImageView playPauseIcon;
    public SeekBar seekBar;
    public TextView elapsedText;
    public TextView durationText;
    public TextView titleText;
    /**
     * Grows by 100 on each ProgressUpdater tick, so it counts ticks rather than reading the player
     * clock.
     */
    public Long elapsedMillis = 0L;
    public String videoPath;
    public RelativeLayout secondView;
    public ImageView fullScreenButton;
    public RelativeLayout videoContainer;
    public boolean isFullScreen = false;
    /**
     * Set when the intent asks for full screen at launch; it hides the toggle button and makes
     * back leave the screen instead of only leaving full screen.
     */
    public boolean isFullScreenLaunch = false;

    public File videoFile;

    // Logs the event, shows an interstitial ad and then opens the player.
    public static void launchWithAd(Activity activity, String path, boolean showRating, boolean fromProcess, boolean finishAfter) {
        // Boolean options travel as "1"/"0" strings because the receiving side reads extras with
        // getStringExtra; isFullscreen is parsed with Integer.parseInt in onCreate.
        final String showRatingValue = showRating ? "1" : "0";
        final String fromProcessValue = fromProcess ? "1" : "0";
        Bundle bundle = new Bundle();
        bundle.putString("btn_next", "Start Main Next");
        FirebaseAnalytics.getInstance(activity).logEvent("theme", bundle);
        // Both the failure and the dismissal paths reload the next interstitial and then open the
        // player with isFullscreen "0", so playback starts in the normal layout whichever way the
        // ad ends; onAdLoaded does nothing.
        AdBannerManager.getInstance().presentInterstitial(activity, AdManager.interstitialAd, new InterstitialCallback() {
            @Override
            public final void onAdFailed() {
                AdManager.loadInterstitial(activity);
                activity.startActivity(new Intent(activity, VideoPlayActivity.class).putExtra("VideoPath", path).putExtra("ShowRating", showRatingValue).putExtra("fromProcess", fromProcessValue).putExtra("android.intent.extra.TEXT", path).putExtra("isFullscreen", "0"));
                // The caller is finished only after startActivity, so the player is already queued
                // when the calling screen closes.
                if (finishAfter) {
                    activity.finish();
                }
            }

            @Override
            public final void onAdDismissed() {
                AdManager.loadInterstitial(activity);
                activity.startActivity(new Intent(activity, VideoPlayActivity.class).putExtra("VideoPath", path).putExtra("ShowRating", showRatingValue).putExtra("fromProcess", fromProcessValue).putExtra("android.intent.extra.TEXT", path).putExtra("isFullscreen", "0"));
                if (finishAfter) {
                    activity.finish();
                }
            }

            @Override
            public final void onAdLoaded(InterstitialAd ad) { }
        });
    }

    /**
     * Full screen hides the lower panel and makes the container screenWidth tall, centred in its
     * parent (framework rule 13 is CENTER_IN_PARENT, -1 is MATCH_PARENT and TRUE). Leaving it
     * restores a screenHeight-tall container placed below the toolbar (rule 3 is BELOW).
     */
    public final void setFullScreen(boolean fullScreen) {
        this.isFullScreen = fullScreen;
        if (fullScreen) {
            this.fullScreenButton.setImageResource(R.drawable.icon_full_screen_close);
            this.secondView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, ScreenMetrics.screenWidth);
            layoutParams.addRule(13, -1);
            this.videoContainer.setLayoutParams(layoutParams);
            return;
        }
        this.fullScreenButton.setImageResource(R.drawable.icon_full_screen_open);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, ScreenMetrics.screenHeight);
        layoutParams2.addRule(3, R.id.toolbar);
        this.videoContainer.setLayoutParams(layoutParams2);
        this.secondView.setVisibility(View.VISIBLE);
    }

    /**
     * Starting clears completed so that, once the progress loop is scheduled again,
     * ProgressUpdater resumes updating; pausing leaves the flag unchanged.
     */
    public final void togglePlayPause() {
        if (this.videoView.isPlaying()) {
            this.videoView.pause();
            return;
        }
        this.videoView.start();
        this.completed = false;
    }

    /**
     * The content URI comes from FileProvider with authority "<package>.provider". getPackageInfo
     * throws when the target package is absent, which leaves isAppInstalled false and shows an
     * install toast instead. When it is present the intent is pinned to that package but still
     * wrapped in a chooser. Any failure building the URI or starting the activity ends in the
     * outer error toast.
     */
    public final void shareToApp(String appPackageName, String appname) {
        try {
            Uri uriForFile = FileProvider.getUriForFile(this, getApplication().getPackageName() + ".provider", this.videoFile);
            Intent intent = new Intent("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.STREAM", uriForFile);
            intent.setType("video/mp4");
            boolean isAppInstalled = false;
            try {
                getPackageManager().getPackageInfo(appPackageName, 1);
                isAppInstalled = true;
            } catch (Exception e) {
            }

            if (isAppInstalled) {
                intent.setPackage(appPackageName);
                startActivity(Intent.createChooser(intent, "Share Video"));
                return;
            }
            Toast.makeText(getApplicationContext(), "Please Install " + appname, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(getApplication(), "Error:" + e, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removing pending callbacks before posting keeps a single chain; without it each call would
     * add another self-reposting chain, multiplying the update rate and the elapsedMillis count.
     */
    public final void scheduleProgressUpdate() {
        try {
            this.handler.removeCallbacks(this.progressUpdater);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.handler.postDelayed(this.progressUpdater, 100);
    }

    @Override
    public void onClick(View view) {
        // The overlay clicker, the video view and the play/pause icon all map to the same toggle;
        // the remaining ids share the video, and ids not listed are ignored.
        switch (view.getId()) {
            case R.id.imgFacebook:
                shareToApp("com.facebook.katana", "Facebook");
                return;
            case R.id.imgInstagram:
                shareToApp("com.instagram.android", "Instagram");
                return;
            case R.id.imgPinterest:
                shareToApp("com.pinterest", "Pinterest");
                return;
            case R.id.imgShare:
                try {
                    Uri uriForFile = FileProvider.getUriForFile(this, getApplication().getPackageName() + ".provider", this.videoFile);
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("video/mp4");
                    intent.putExtra("android.intent.extra.STREAM", uriForFile);
                    startActivity(Intent.createChooser(intent, "Share Video"));
                    return;
                } catch (Exception e) {
                    Toast.makeText(getApplication(), "Error:" + e, Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.imgSnapchat:
                shareToApp("com.snapchat.android", "Snapchat");
                return;
            case R.id.imgWhatsApp:
                shareToApp("com.whatsapp", "Whatsapp");
                return;
            case R.id.list_item_video_clicker:
            case R.id.videoView:
            case R.id.ivPlayPause:
                togglePlayPause();
                return;
            default:
                return;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // 16908332 is the framework's android.R.id.home, the toolbar's up button.
        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stopping playback and removing the runnable keeps ProgressUpdater from touching the
        // player or views after the activity is gone.
        this.videoView.stopPlayback();
        this.handler.removeCallbacks(this.progressUpdater);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar bar) {
        // Pausing updates while the thumb is dragged stops setProgress from pulling the bar back
        // under the user's finger.
        this.handler.removeCallbacks(this.progressUpdater);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar bar) {
        try {
            this.handler.removeCallbacks(this.progressUpdater);
            // Treats progress as a percentage of the duration in whole seconds. For example,
            // progress 50 and duration 125400 ms give 125 s, 0.5 × 125 = 62.5, truncated to 62,
            // stored as 62000.
            this.currentPosition = ((int) (((((double) bar.getProgress()) / 100.0d) * ((double) (this.videoView.getDuration() / 1000))) + 0.0d)) * 1000;
            // seekTo takes the raw progress, which is in milliseconds because PreparedListener
            // sets the bar's max to the duration.
            this.videoView.seekTo(bar.getProgress());
            // Updates restart only while playing, so a paused video keeps the bar where the user
            // released it.
            if (this.videoView.isPlaying()) {
                scheduleProgressUpdate();
            }
        } catch (Exception e) {
            Toast.makeText(getApplication(), getString(R.string.toast_error) + e, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.videoView.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Each run copies the player position into currentPosition and the bar, refreshes both labels
     * and reposts itself 100 ms later; once completed is true it skips everything, including the
     * repost, which ends the chain.
     */
    public final class ProgressUpdater implements Runnable {
        @Override
        public final void run() {
            if (!VideoPlayActivity.this.completed) {
                currentPosition = videoView.getCurrentPosition();
                elapsedMillis = elapsedMillis + 100L;
                elapsedText.setText(AppDirs.formatDuration(videoView.getCurrentPosition()));
                durationText.setText(AppDirs.formatDuration(videoView.getDuration()));
                // Progress is in milliseconds, matching the max set from the duration, so 30000 on
                // a 90000 bar sits one third along.
                seekBar.setProgress(VideoPlayActivity.this.currentPosition);
                handler.postDelayed(this, 100);
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        int fullscreenExtra;
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN; it and the no-title feature are
        // applied before setContentView because window features must be requested before content
        // is set.
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.main_gallery_video_player);

        isFullScreen = false;

        videoView = (MyVideoView) findViewById(R.id.videoView);
        elapsedText = (TextView) findViewById(R.id.tvDuration1);
        durationText = (TextView) findViewById(R.id.tvDuration);
        playPauseIcon = (ImageView) findViewById(R.id.ivPlayPause);
        seekBar = (SeekBar) findViewById(R.id.sbVideo);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.toolbar);
        secondView = (RelativeLayout) findViewById(R.id.viewSecond);
        fullScreenButton = (ImageView) findViewById(R.id.buttonFullScreen);
        videoContainer = (RelativeLayout) findViewById(R.id.prlVideoView);
        // The container starts at full screen height; setFullScreen replaces these params later if
        // asked.
        videoContainer.setLayoutParams(new RelativeLayout.LayoutParams(-1, ScreenMetrics.screenHeight));

        // A missing extra makes getStringExtra return null and parseInt throw, so absent or
        // non-numeric values fall back to 0, the normal layout.
        try {
            fullscreenExtra = Integer.parseInt(getIntent().getStringExtra("isFullscreen"));
        } catch (Exception e) {
            e.printStackTrace();
            fullscreenExtra = 0;
        }
        // In the normal case the EXTRA_TEXT string is a file system path; only this branch assigns
        // videoFile, which both share actions read.
        if (fullscreenExtra == 0) {
            videoPath = getIntent().getStringExtra(Intent.EXTRA_TEXT);
            isFullScreen = false;
            isFullScreenLaunch = false;
            videoFile = new File(videoPath);
            videoView.setVideoPath(videoPath);
        } else {
            isFullScreen = true;
            videoPath = getIntent().getStringExtra(Intent.EXTRA_TEXT);

            // In the full-screen case the same string is parsed as a URI, and the full-screen
            // layout is applied before the launch flag is set.
            videoView.setVideoURI(Uri.parse(videoPath));
            setFullScreen(isFullScreen);
            isFullScreenLaunch= true;
        }

        titleText = findViewById(R.id.titleBar);
        titleText.setText(getString(R.string.movie_album_player));
        TextScaler.scale(this, 1.4F, titleText);

        ((ImageView) findViewById(R.id.btnBack)).setOnClickListener(new BackClickListener(this));
        this.fullScreenButton.setOnClickListener(new FullScreenClickListener(this));

        // Registers this activity through the view's own listener setter, spelled as declared
        // there.
        videoView.setOnPlayPauseListner(this);
        videoView.setOnPreparedListener(new PreparedListener());

        findViewById(R.id.list_item_video_clicker).setOnClickListener(this);
        findViewById(R.id.imgFacebook).setOnClickListener(this);
        findViewById(R.id.imgWhatsApp).setOnClickListener(this);
        findViewById(R.id.imgInstagram).setOnClickListener(this);
        findViewById(R.id.imgSnapchat).setOnClickListener(this);
        findViewById(R.id.imgPinterest).setOnClickListener(this);
        findViewById(R.id.imgShare).setOnClickListener(this);

        videoView.setOnClickListener(this);
        playPauseIcon.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        videoView.setOnCompletionListener(new CompletionListener());

        // A full-screen launch hides the toggle and starts playback at once; the video is not yet
        // playing, so togglePlayPause takes its start branch.
        if (isFullScreenLaunch){
            fullScreenButton.setVisibility(View.GONE);
            togglePlayPause();
        }
    }

    @Override
    public final void onBackPressed() {
        // A full-screen launch always exits on back; otherwise the first back leaves full screen
        // and only a later one exits.
        if (isFullScreenLaunch) {
            super.onBackPressed();
        } else if (isFullScreen) {
            setFullScreen(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Makes the play/pause icon visible as soon as a fade-in starts, so the animation is seen from
     * transparent.
     */
    public final class PlayButtonFadeInListener implements Animation.AnimationListener {
        @Override
        public final void onAnimationStart(Animation animation) {
            playPauseIcon.setVisibility(View.VISIBLE);
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Shows the icon for the duration of a fade-out and hides it at the end, so it does not linger
     * at full opacity after fading.
     */
    public final class PlayButtonFadeOutListener implements Animation.AnimationListener {
        @Override
        public final void onAnimationStart(Animation animation) {
            playPauseIcon.setVisibility(View.VISIBLE);
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            playPauseIcon.setVisibility(View.INVISIBLE);
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }
    }

    public final class CompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public final void onCompletion(MediaPlayer mediaPlayer) {
            // Setting completed before removing callbacks means a tick that runs anyway will not
            // repost.
            completed = true;
            handler.removeCallbacks(progressUpdater);
            // Both labels show the full duration, so the screen reads "end of total" rather than
            // the last sampled position.
            elapsedText.setText(AppDirs.formatDuration(mediaPlayer.getDuration()));
            durationText.setText(AppDirs.formatDuration(mediaPlayer.getDuration()));
            if (!(handler == null || progressUpdater == null)) {
                handler.removeCallbacks(progressUpdater);
            }
            // Fades the play/pause icon in over 500 ms; fillAfter keeps it at full opacity once
            // the animation ends.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setFillAfter(true);
            playPauseIcon.startAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new ReplayFadeInListener());
        }

        public final class ReplayFadeInListener implements Animation.AnimationListener {
            @Override
            public final void onAnimationStart(Animation animation) {
                playPauseIcon.setVisibility(View.VISIBLE);
            }

            @Override
            public final void onAnimationEnd(Animation animation) {
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }
        }
    }

    public final class PreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public final void onPrepared(MediaPlayer mediaPlayer) {
            try {
                // Seeks to 100 ms, sizes the bar in milliseconds and turns on looping; an
                // IllegalStateException from a player in the wrong state is only logged.
                mediaPlayer.seekTo(100);
                seekBar.setMax(mediaPlayer.getDuration());
                elapsedText.setText(AppDirs.formatDuration(mediaPlayer.getCurrentPosition()));
                durationText.setText(AppDirs.formatDuration(mediaPlayer.getDuration()));
                mediaPlayer.setLooping(true);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }
}

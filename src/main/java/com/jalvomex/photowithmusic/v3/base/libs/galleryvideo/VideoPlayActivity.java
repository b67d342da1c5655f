/*
 * Plays one local video in an in-app player with a seek bar, time labels, a play/pause icon and
 * share buttons, and can switch the player between a docked layout and a centred full-screen
 * layout. Callers enter through intentVideoPlayActivity, which shows an ad and then starts the
 * activity; onCreate reads the intent's isFullscreen extra to choose the mode and wires every
 * listener. Playback progress comes from ProgressRunnable, which reposts itself on the shared
 * handler every 100 ms until the completed flag is set. Seek-bar touches, completion and onDestroy
 * all cancel that runnable, and only scheduleProgressUpdate or the runnable itself posts it.
 */
package com.jalvomex.photowithmusic.v3.base.libs.galleryvideo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.lifecycle.z_2;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.BaseActivity;
import com.jalvomex.photowithmusic.v3.base.libs.galleryvideo.model.MyVideoView;

import java.io.File;

import ee.TitleStyler;
import eg.TimeFormatter;
import qc.AdConfig;
import qc.AdResultListener;
import qg.BackClickListener;
import qg.FullScreenClickListener;

public class VideoPlayActivity extends BaseActivity implements MyVideoView.OnPlayPauseListner, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    // Set when playback completes; stops the progress updates
    public boolean completed;
    /**
     * Created on the thread that builds the activity, so ProgressRunnable runs there and may
     * update the views directly.
     */
    public Handler handler = new Handler();
    public TextView titleBar;
    /**
     * The single runnable instance whose posts are removed and re-added; removeCallbacks only
     * works because the same object is always posted.
     */
    public ProgressRunnable progressRunnable = new ProgressRunnable();
    public SeekBar sbVideo;
    /**
     * Grows by 100 on each progress tick, so after 10 ticks it holds 1000.
     */
    public Long seekLength = 0L;
    public MyVideoView videoView;
    /**
     * Holds the playback position in milliseconds when set by ProgressRunnable.
     */
    public int curSecond;
    public TextView tvDurationCur;
    public TextView tvDuration;
    public ImageView ivPlayPause;
    public String videoPath;
    public File file;
    /**
     * Whether the player currently uses the full-screen layout; onBackPressed reads it to leave
     * full screen before leaving the screen.
     */
    public boolean isfullscreen = false;
    /**
     * True only when the activity was launched with a non-zero isFullscreen extra; that mode hides
     * the toggle button and lets back close the activity directly.
     */
    public boolean isfullscreen0 = false;
    public RelativeLayout viewSecond;
    public ImageView buttonFullScreen;
    public RelativeLayout playerView;

    /**
     * Converts both booleans to "1"/"0" strings and logs an analytics event before showing the ad.
     * Both ad callbacks start the player with the same extras, so playback opens whether or not
     * the ad succeeds. isFullscreen is always "0" here, so this path always opens the docked mode.
     * The path is sent twice, but onCreate reads it only from the TEXT extra. The caller is
     * finished only after startActivity, when finishCurrent is true.
     */
    public static void intentVideoPlayActivity(final Activity activity, final String videoPath, final boolean showRating, final boolean fromProcess, final boolean finishCurrent) {
        final String showRating0;
        if (showRating) {
            showRating0 = "1";
        } else showRating0 = "0";

        final String fromProcess0;
        if (fromProcess) {
            fromProcess0 = "1";
        } else {
            fromProcess0 = "0";
        }
        Bundle b = new Bundle();
        b.putString("btn_next", "Start Main Next");
        FirebaseAnalytics teset = FirebaseAnalytics.getInstance(activity);
        teset.logEvent("theme", b);
        AdConfig.showAd(activity, true, new AdResultListener() {
            @Override
            public void onSuccess(String str) {
                Intent inVideoPlayer = new Intent(activity, VideoPlayActivity.class).putExtra("VideoPath", videoPath).putExtra("ShowRating", showRating0).putExtra("fromProcess", fromProcess0).putExtra("android.intent.extra.TEXT", videoPath).putExtra("isFullscreen", "0");
                activity.startActivity(inVideoPlayer);
                if (finishCurrent) activity.finish();
            }

            @Override
            public void onFailure() {
                Intent inVideoPlayer = new Intent(activity, VideoPlayActivity.class).putExtra("VideoPath", videoPath).putExtra("ShowRating", showRating0).putExtra("fromProcess", fromProcess0).putExtra("android.intent.extra.TEXT", videoPath).putExtra("isFullscreen", "0");
                activity.startActivity(inVideoPlayer);
                if (finishCurrent) activity.finish();
            }
        });
    }

    /**
     * Width -1 is MATCH_PARENT, and -1 passed to addRule is RelativeLayout.TRUE. Full screen uses
     * height z_2.e centred in the parent and hides viewSecond; the docked layout uses height z_2.d
     * anchored below the toolbar and shows viewSecond again.
     */
    public final void setFullScreen(boolean bx) {
        isfullscreen = bx;
        if (bx) {
            buttonFullScreen.setImageResource(R.drawable.icon_full_screen_close);
            viewSecond.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, z_2.e);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            playerView.setLayoutParams(lp);
        } else {
            buttonFullScreen.setImageResource(R.drawable.icon_full_screen_open);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, z_2.d);
            lp.addRule(RelativeLayout.BELOW, R.id.toolbar);
            playerView.setLayoutParams(lp);
            viewSecond.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears completed on start so a later scheduled ProgressRunnable will update the UI again
     * after the video has ended.
     */
    public final void togglePlayPause() {
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
            completed = false;
        }
    }

    /**
     * Builds a FileProvider URI with the authority "<package>.provider". getPackageInfo throws
     * when the target app is absent, which leaves isInstalled false and shows an install toast
     * instead of the chooser. Any failure building the URI or starting the chooser is reported as
     * an error toast.
     */
    public final void shareToApp(String packageName, String appName) {
        try {
            Uri photoURI = FileProvider.getUriForFile(this, getApplication().getPackageName() + ".provider", file);
            Intent intent = new Intent("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.STREAM", photoURI);
            intent.setType("video/mp4");
            boolean isInstalled = false;
            try {
                getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                isInstalled = true;
            } catch (Exception e) {
            }
            if (isInstalled) {
                intent.setPackage(packageName);
                startActivity(Intent.createChooser(intent, "Share Video"));
            } else {
                Toast.makeText(getApplicationContext(), "Please Install " + appName, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(getApplication(), "Error:" + e, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main_gallery_video_player);
        this.isfullscreen = false;
        videoView = (MyVideoView) findViewById(R.id.videoView);
        tvDurationCur = (TextView) findViewById(R.id.tvDuration1);
        tvDuration = (TextView) findViewById(R.id.tvDuration);
        ivPlayPause = (ImageView) findViewById(R.id.ivPlayPause);
        sbVideo = (SeekBar) findViewById(R.id.sbVideo);

        RelativeLayout toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        viewSecond = (RelativeLayout) findViewById(R.id.viewSecond);
        buttonFullScreen = (ImageView) findViewById(R.id.buttonFullScreen);
        playerView = (RelativeLayout) findViewById(R.id.prlVideoView);
        // Starts every launch in the docked height; the full-screen branch below replaces these
        // params.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, z_2.d);

        playerView.setLayoutParams(lp);

        // A missing or non-numeric isFullscreen extra makes parseInt throw, so the value stays 0
        // and the docked mode is used.
        int fullscreenInt = 0;
        try {
            fullscreenInt = Integer.parseInt(getIntent().getStringExtra("isFullscreen"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Mode 0 loads the path as a file and keeps a File for sharing. Any other value, e.g. "1",
        // loads it as a URI, applies the full-screen layout and sets isfullscreen0. file is
        // assigned only in the mode 0 branch.
        if (fullscreenInt == 0) {
            videoPath = getIntent().getStringExtra("android.intent.extra.TEXT");
            isfullscreen = false;
            isfullscreen0 = false;
            file = new File(videoPath);
            videoView.setVideoPath(videoPath);
        } else {
            isfullscreen = true;
            videoPath = getIntent().getStringExtra("android.intent.extra.TEXT");
            Uri uri = Uri.parse(videoPath);
            videoView.setVideoURI(uri);
            // Needs buttonFullScreen, viewSecond and playerView, which are looked up above, before
            // it can run.
            setFullScreen(isfullscreen);
            isfullscreen0 = true;
        }


        this.titleBar = (TextView) findViewById(R.id.titleBar);
        this.titleBar.setText(getString(R.string.movie_album_player));
        TitleStyler.applyStyle(VideoPlayActivity.this, 1.4f, this.titleBar);
        findViewById(R.id.btnBack).setOnClickListener(new BackClickListener(this));
        buttonFullScreen.setOnClickListener(new FullScreenClickListener(this));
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
        ivPlayPause.setOnClickListener(this);
        sbVideo.setOnSeekBarChangeListener(this);
        videoView.setOnCompletionListener(new CompletionListener());
        // In launched-full-screen mode the toggle is hidden and playback starts at once, with no
        // tap.
        if (this.isfullscreen0) {
            buttonFullScreen.setVisibility(View.GONE);
            togglePlayPause();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        videoView.pause();
    }

    /**
     * Removing any pending post first keeps a single 100 ms update chain, so repeated calls do not
     * stack several chains.
     */
    public final void scheduleProgressUpdate() {
        try {
            handler.removeCallbacks(progressRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.postDelayed(this.progressRunnable, 100);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // The clicker overlay, the video surface and the icon all toggle playback. The named share
        // buttons target one app each, and imgShare opens an unrestricted chooser.
        switch (view.getId()) {
            case R.id.list_item_video_clicker:
            case R.id.videoView:
            case R.id.ivPlayPause:
                togglePlayPause();
                break;

            case R.id.imgWhatsApp:
                shareToApp("com.whatsapp", "Whatsapp");
                break;
            case R.id.imgFacebook:
                shareToApp("com.facebook.katana", "Facebook");
                break;
            case R.id.imgInstagram:
                shareToApp("com.instagram.android", "Instagram");
                break;
            case R.id.imgPinterest:
                shareToApp("com.pinterest", "Pinterest");
                break;
            case R.id.imgSnapchat:
                shareToApp("com.snapchat.android", "Snapchat");
                break;
            case R.id.imgShare:
                try {
                    Uri photoURI = FileProvider.getUriForFile(this, getApplication().getPackageName() + ".provider", file);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("video/mp4");
                    intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                    startActivity(Intent.createChooser(intent, "Share Video"));
                } catch (Exception e) {
                    Toast.makeText(getApplication(), "Error:" + e, Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the update chain while the user drags, so the runnable does not move the thumb
        // under the finger.
        handler.removeCallbacks(progressRunnable);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        try {
            // The seek bar's max is the duration in milliseconds (set in onPrepared), so progress
            // is passed to seekTo as milliseconds.
            int progress = seekBar.getProgress();
            handler.removeCallbacks(progressRunnable);
            curSecond = (int) ((progress / 100.0) * (videoView.getDuration() / 1000)) * 1000;
            videoView.seekTo(progress);
            // Updates restart only while playing; a paused video keeps the thumb where it was
            // dropped.
            if (videoView.isPlaying()) {
                scheduleProgressUpdate();
            }
        } catch (Exception e) {
            Toast.makeText(getApplication(), getString(R.string.toast_error) + e, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onBackPressed() {
        // A full-screen launch exits at once. A docked launch switched to full screen first
        // returns to the docked layout, and a second back press leaves.
        if (this.isfullscreen0) {
            super.onBackPressed();
        } else if (isfullscreen) {
            setFullScreen(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Sends the toolbar home action through onBackPressed, so the same full-screen rules
        // apply.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stopping playback and dropping the pending runnable keeps the update chain from touching
        // the player after the activity is destroyed.
        videoView.stopPlayback();
        handler.removeCallbacks(progressRunnable);
    }

    /**
     * Runs once the video is loaded. It seeks to 100 ms, sets the seek bar's max to the duration
     * in milliseconds so progress and position share units (e.g. 65000 for a 65 s clip), fills
     * both time labels and turns on looping. An IllegalStateException from the player is only
     * logged.
     */
    public final class PreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public final void onPrepared(MediaPlayer mediaPlayer) {
            try {
                mediaPlayer.seekTo(100);
                sbVideo.setMax(mediaPlayer.getDuration());
                mediaPlayer.getDuration();
                int durationSeconds = mediaPlayer.getDuration() / 1000;
                tvDurationCur.setText(TimeFormatter.format(mediaPlayer.getCurrentPosition()));
                tvDuration.setText(TimeFormatter.format(mediaPlayer.getDuration()));
                mediaPlayer.setLooping(true);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Marks playback done, which stops ProgressRunnable even if a post is still pending, and shows
     * the full duration in both labels. It then fades the play/pause icon from transparent to
     * opaque over 500 ms, keeping the final opacity.
     */
    public final class CompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public final void onCompletion(MediaPlayer mediaPlayer) {
            completed = true;
            handler.removeCallbacks(progressRunnable);
            tvDurationCur.setText(TimeFormatter.format(mediaPlayer.getDuration()));
            tvDuration.setText(TimeFormatter.format(mediaPlayer.getDuration()));
            if (handler != null && progressRunnable != null) {
                handler.removeCallbacks(progressRunnable);
            }
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setFillAfter(true);
            ivPlayPause.startAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new ShowOnStartListener());
        }

        /**
         * Makes the icon visible when the fade starts, since it may have been hidden before.
         */
        public final class ShowOnStartListener implements Animation.AnimationListener {
            @Override
            public final void onAnimationEnd(Animation animation) {
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }

            @Override
            public final void onAnimationStart(Animation animation) {
                ivPlayPause.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the icon while an animation runs and hides it (INVISIBLE, keeping its layout space)
     * when the animation ends.
     */
    public final class HideOnEndListener implements Animation.AnimationListener {
        @Override
        public final void onAnimationRepeat(Animation animation) {
        }

        @Override
        public final void onAnimationStart(Animation animation) {
            ivPlayPause.setVisibility(View.VISIBLE);
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            ivPlayPause.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only makes the icon visible when an animation starts and leaves it as is at the end.
     */
    public final class PlayPauseShowListener implements Animation.AnimationListener {
        @Override
        public final void onAnimationRepeat(Animation animation) {
        }

        @Override
        public final void onAnimationStart(Animation animation) {
            ivPlayPause.setVisibility(View.VISIBLE);
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
        }
    }

    /**
     * Each tick reads the current position in milliseconds into curSecond, refreshes both labels,
     * moves the seek bar to that position and reposts itself after 100 ms. Once completed is true
     * it stops reposting, so the chain ends until scheduleProgressUpdate is called again.
     */
    public final class ProgressRunnable implements Runnable {
        @Override
        public final void run() {
            if (!completed) {
                curSecond = videoView.getCurrentPosition();
                seekLength = Long.valueOf(seekLength + 100);
                tvDurationCur.setText(TimeFormatter.format(videoView.getCurrentPosition()));
                tvDuration.setText(TimeFormatter.format(videoView.getDuration()));
                sbVideo.setProgress(curSecond);
                handler.postDelayed(this, 100);
            }
        }
    }
}

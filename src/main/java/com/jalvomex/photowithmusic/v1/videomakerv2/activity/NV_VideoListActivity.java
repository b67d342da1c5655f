/*
 * Plays a vertically paged feed of template preview videos and handles downloading the archive of
 * a chosen template. onCreate copies the shared Constant.videoviewModels list, leaving out marker
 * entries, scrolls to the requested position and snaps to one item per page. Each time scrolling
 * crosses into a new page, the previous ExoPlayer is released and a new cached, looping player is
 * built for that item's view. This class's Player.Listener callbacks show or hide a progress
 * overlay as the player buffers. DownloadCallback feeds progress into the download dialog's bar
 * and, on success, unzips the archive and opens NV_VideoEditorActivity on the extracted folder,
 * while lifecycle callbacks pause, resume and release the current player.
 */
package com.jalvomex.photowithmusic.v1.videomakerv2.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.BaseActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.utils.Constant;

import app.media.files.NetworkUtils;

import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import app.ads.AdBannerManager;
import app.handlers.ActionClickListener;
import app.editor.overlay.ClickRouter;
import app.listeners3.SwitchClickListener;
import app.listeners4.AdCloseGoHomeListener;
import app.listeners4.GestureTouchListener;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.PlaybackParameters;
import app.listeners5.ViewListener;
import app.snapping.MusicPrefs;
import app.sticker.TemplateDownloader;
import template.model.VideoViewModel;
import ui.videolist.TemplateAdListener;
import ui.videolist.TemplateAdapter;

import app.ads.AdManager;

import com.coolerfall.download.OkHttpDownloader;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import okhttp3.OkHttpClient;

import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.SystemClock;
import com.google.android.exoplayer2.util.Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import database.FavoriteDbHelper;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;

public class NV_VideoListActivity extends BaseActivity implements Player.Listener {
    public static final int DEFAULT_VALUE;
    public LinearLayoutManager layoutManager;
    public ProgressBar progressBar;
    public SimpleExoPlayer player;
    public TemplateDownloader adHelper;
    public ImageView closeButton;

    public RelativeLayout progressLayout;
    public RecyclerView recyclerView;
    /**
     * Starts at -1 so that the first page computed in onScrolled, including page 0, counts as a
     * change and builds a player.
     */
    public int currentPage = -1;
    /**
     * Passed to every newly built player, so each new page starts playing as soon as it is ready.
     */
    public boolean playWhenReady = true;
    public int startPosition = 0;
    public ArrayList<VideoViewModel> videoModels = new ArrayList<>();
    public NV_VideoListActivity activity;
    public com.coolerfall.download.DownloadManager downloader;
    public TemplateAdapter adapter;
    public int savedPosition;
    /**
     * Full-screen dialog that cannot be cancelled; its bar shows download progress, and unzipFile
     * dismisses it once extraction finishes.
     */
    public Dialog downloadDialog2;
    public ImageView muteButton;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Receives download events; only progress, success and failure do anything.
     */
    public final class DownloadCallback extends com.coolerfall.download.DownloadCallback {
        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(long j, long j2) {
            // Converts bytes into a percentage; for example, 512 of 2048 bytes gives 25. The value
            // 100 is never pushed, so the bar stays below full until unzipFile closes the dialog.
            long j3 = (j * 100) / j2;
            if (j3 != 100) {
                NV_VideoListActivity.this.progressBar.setProgress((int) j3);
            }
        }

        @Override
        public void onRetry() {
        }

        @SuppressLint({"WrongConstant"})
        @Override
        public void onSuccess(String str) {
            try {
                NV_VideoListActivity.this.unzipFile(new File(str), new File(str).getParentFile());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String str) {
            // Shows the downloader's failure message as a short toast.
            Toast.makeText(NV_VideoListActivity.this.activity, "" + str, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Depth-first delete that removes children before their parent, because File.delete removes
     * only empty directories.
     */
    public final void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File file2 : file.listFiles()) {
                deleteRecursively(file2);
            }
        }
        file.delete();
    }

    /**
     * Shows the overlay while the player is loading and hides it when loading stops.
     */
    @Override
    public void onLoadingChanged(boolean z) {
        if (z) {
            this.progressLayout.setVisibility(View.VISIBLE);
        } else {
            this.progressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int i) {
    }

    @Override
    public void onPlayerError(ExoPlaybackException exoPlaybackException) {
    }

    @Override
    public void onPositionDiscontinuity(int i) {
    }

    @Override
    public void onRenderedFirstFrame() {
    }

    @Override
    public void onRepeatModeChanged(int i) {
    }

    @Override
    public void onSeekProcessed() {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean z) {
    }

    @Override
    public void onIsPlayingChanged(boolean z) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {
    }

    @Override
    public void onPlayerStateChanged(boolean z, int i) {
        // State 2 is buffering and 3 is ready; the idle and ended states leave the overlay as it
        // was.
        if (i == 2) {
            this.progressLayout.setVisibility(View.VISIBLE);
        } else if (i == 3) {
            this.progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Marks an item as a favorite through FavoriteDbHelper only when its watched flag is false and
     * markFavorite returns true. It then sets the flag on the item at index i in this list and
     * refreshes the whole adapter. Any exception, including one from opening the database, is
     * printed and ignored.
     */
    public final void saveVideo(VideoViewModel videoViewModel, int i) {
        boolean z = videoViewModel.watched;
        FavoriteDbHelper db = new FavoriteDbHelper(getApplication());
        try {
            db.open();
            if (!z && db.markFavorite(videoViewModel)) {
                this.videoModels.get(i).watched = true;
                this.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entries are written relative to the parent of destinationDir, not destinationDir itself. For
     * example, an archive at /d/t/x.zip gives destinationDir /d/t, so its entries land under /d,
     * while the editor is later started with /d/t. basePath is that parent's canonical path plus a
     * separator, and it is null when destinationDir has no parent, which turns off the containment
     * check.
     */
    public final void unzipFile(File zipFile, File destinationDir) throws IOException {
        ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
        try {
            byte[] bArr = new byte[8192];
            File baseDir = destinationDir.getParentFile();
            String basePath = baseDir != null ? baseDir.getCanonicalPath() + File.separator : null;
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    break;
                }
                // The canonical path resolves ".." segments, so an entry such as "../a.txt"
                // resolves above basePath and fails the startsWith test.
                File file = new File(destinationDir.getParentFile(), nextEntry.getName());
                // entries whose path leads outside the extraction folder are skipped
                if (basePath != null && !file.getCanonicalPath().startsWith(basePath)) {
                    continue;
                }
                File destinationDir2;
                // A directory entry creates itself. A file entry makes sure its parent folder
                // exists, since archives may list files without listing their folders first.
                if (nextEntry.isDirectory()) {
                    destinationDir2 = file;
                } else {
                    destinationDir2 = file.getParentFile();
                }
                if (!destinationDir2.isDirectory() && !destinationDir2.mkdirs()) {
                    // A failed mkdirs aborts the whole extraction; the outer finally still closes
                    // the zip stream.
                    throw new FileNotFoundException("Failed to ensure directory: " + destinationDir2.getAbsolutePath());
                } else if (!nextEntry.isDirectory()) {
                    // Copies the current entry in 8 KB chunks. read returns -1 at the end of this
                    // entry, not the end of the archive.
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                        while (true) {
                            int read = zipInputStream.read(bArr);
                            if (read == -1) {
                                break;
                            }
                            fileOutputStream.write(bArr, 0, read);
                        }
                    } finally {
                        fileOutputStream.close();
                    }
                }
            }
            // Reached only after every entry has been processed.
            if (this.downloadDialog2.isShowing()) {
                this.downloadDialog2.dismiss();
            }
            Objects.toString(zipFile);
            destinationDir.getAbsolutePath();
            // The archive is removed once it has been extracted, and the editor receives
            // destinationDir as "filepath".
            zipFile.delete();
            Intent intent = new Intent(this.activity, NV_VideoEditorActivity.class);
            intent.putExtra("filepath", destinationDir.getAbsolutePath());
            startActivity(intent);
        } finally {
            zipInputStream.close();
        }
    }

    /**
     * Closes the MainHomeApplication instance, logs a "theme" analytics event and shows the
     * interstitial. What happens after the ad is left to AdCloseGoHomeListener; this method does
     * not finish the activity itself.
     */
    @Override
    public void onBackPressed() {

        if (MainHomeApplication.instance != null) {
            MainHomeApplication.instance.finish();
        }
        Bundle bundle = new Bundle();
        bundle.putString("btn_next", "Start Main Next");
        FirebaseAnalytics.getInstance(this).logEvent("theme", bundle);

        AdBannerManager.getInstance().presentInterstitial(activity, AdManager.interstitialAd, new AdCloseGoHomeListener(this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(getWindow().getDecorView());
        if (controller != null) {
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            controller.hide(WindowInsetsCompat.Type.systemBars());
        }
        setContentView(R.layout.activity_video);

        this.activity = this;

        this.closeButton = (ImageView) findViewById(R.id.iv_close);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        this.progressLayout = (RelativeLayout) findViewById(R.id.progressbar_rl);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        showDownloadDialog();
        ImageView imageView = this.closeButton;

        imageView.setOnClickListener(new SwitchClickListener(this, 4));
        this.adHelper = new TemplateDownloader(this.activity);
        // Feature 1 removes the title bar and is requested on both the dialog and its window. A
        // ColorDrawable of 0 makes the background transparent, and setLayout(-1, -1) makes the
        // dialog fill the screen.
        Dialog dialog = new Dialog(this.activity);
        this.downloadDialog2 = dialog;
        dialog.setCancelable(false);
        this.downloadDialog2.requestWindowFeature(1);
        this.downloadDialog2.getWindow().requestFeature(1);
        this.downloadDialog2.setContentView(R.layout.dialog_download_file);
        this.downloadDialog2.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.downloadDialog2.setCanceledOnTouchOutside(false);
        ProgressBar progressBar2 = this.downloadDialog2.findViewById(R.id.progress_download_video);

        this.progressBar = progressBar2;

        FrameLayout frameLayout = this.downloadDialog2.findViewById(R.id.fl_adplaceholder);

        // Loads a native ad into the placeholder inside the download dialog.
        AdBannerManager.getInstance().loadNativeInto(this, frameLayout, new TemplateAdListener());
        this.progressBar.setProgress(0);
        ((CardView) this.downloadDialog2.findViewById(R.id.ll_cancel_download))
                .setOnClickListener(new ActionClickListener(this, 5));
        this.downloadDialog2.getWindow().setLayout(-1, -1);
        Intent intent = getIntent();
        // Items in the marker category are left out, so the feed holds only playable templates.
        this.videoModels.clear();
        if (intent != null) {
            for (int i2 = 0; i2 < Constant.videoviewModels.size(); i2++) {
                if (!Constant.videoviewModels.get(i2).categoryName.equalsIgnoreCase("ads-admob-12145HSDFJ")) {
                    this.videoModels.add(Constant.videoviewModels.get(i2));
                }
            }
            // parseInt throws NumberFormatException when the "position" extra is absent or not an
            // integer.
            this.startPosition = Integer.parseInt(intent.getStringExtra("position"));
        }
        this.layoutManager = new LinearLayoutManager(this.activity, RecyclerView.VERTICAL, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setHasFixedSize(false);
        this.recyclerView.scrollToPosition(this.startPosition);
        // PagerSnapHelper makes each fling settle on exactly one full-height item, which the page
        // arithmetic in onScrolled depends on.
        new PagerSnapHelper().attachToRecyclerView(this.recyclerView);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                // Page index is the scroll offset divided by the view height using integer
                // division; for example, 2160 / 1080 gives page 2 and 1620 / 1080 gives page 1, so
                // a page counts only after a full item has passed.
                int computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset() / recyclerView.getHeight();
                if (computeVerticalScrollOffset != NV_VideoListActivity.this.currentPage) {
                    NV_VideoListActivity.this.currentPage = computeVerticalScrollOffset;
                    // The old player is released before a new one is built, so only one player
                    // exists at a time.
                    SimpleExoPlayer mediaPlayerPosition = NV_VideoListActivity.this.player;
                    if (mediaPlayerPosition != null) {
                        mediaPlayerPosition.removeListener(NV_VideoListActivity.this);
                        NV_VideoListActivity.this.player.release();
                    }
                    int i3 = NV_VideoListActivity.this.currentPage;
                    // Skips player setup when the activity reference or the item is null, or when
                    // the item is a marker entry.
                    if (!(NV_VideoListActivity.this.activity == null || NV_VideoListActivity.this.videoModels.get(i3) == null || NV_VideoListActivity.this.videoModels.get(i3).categoryName.equalsIgnoreCase("ads-admob-12145HSDFJ"))) {
                        VideoViewModel videoViewModel = NV_VideoListActivity.this.videoModels.get(i3);
                        DefaultRenderersFactory defaultRenderersFactory = new DefaultRenderersFactory(NV_VideoListActivity.this.activity);
                        DefaultTrackSelector defaultTrackSelector = new DefaultTrackSelector(NV_VideoListActivity.this.activity);
                        DefaultLoadControl defaultLoadControl = new DefaultLoadControl();
                        DefaultBandwidthMeter singletonInstance = DefaultBandwidthMeter.getSingletonInstance(NV_VideoListActivity.this.activity);
                        Looper currentOrMainLooper = Util.getCurrentOrMainLooper();
                        Clock systemClock = Clock.DEFAULT;
                        NV_VideoListActivity nV_VideoListActivity = NV_VideoListActivity.this;
                        // Built with the default renderers, track selector and load control, the
                        // shared bandwidth meter and the current or main looper.
                        nV_VideoListActivity.player = new SimpleExoPlayer.Builder(nV_VideoListActivity.activity, defaultRenderersFactory).setTrackSelector(defaultTrackSelector).setLoadControl(defaultLoadControl).setBandwidthMeter(singletonInstance).setAnalyticsCollector(new AnalyticsCollector(systemClock)).setClock(systemClock).setLooper(currentOrMainLooper).build();
                        // Precondition: the item view for this position must be attached, because
                        // findViewById is called on it directly.
                        View findViewByPosition = NV_VideoListActivity.this.layoutManager.findViewByPosition(i3);
                        PlayerView playerView = findViewByPosition.findViewById(R.id.player_view);
                        // Reads the video over HTTP through MainHomeApplication.simpleCache. Flag
                        // 2 tells the cache source to bypass the cache after a cache error, and
                        // loading is re-checked every 1 MiB.
                        ProgressiveMediaSource createMediaSource = new ProgressiveMediaSource.Factory(new com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory(MainHomeApplication.simpleCache, new DefaultHttpDataSourceFactory(Util.getUserAgent(NV_VideoListActivity.this.activity, NV_VideoListActivity.this.activity.getPackageName()), null), 2), new DefaultExtractorsFactory()).setDrmSessionManager(com.google.android.exoplayer2.drm.DrmSessionManager.DUMMY).setLoadErrorHandlingPolicy(new com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy()).setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(Uri.parse(videoViewModel.videoUrl)));
                        playerView.setPlayer(NV_VideoListActivity.this.player);
                        NV_VideoListActivity.this.player.setPlayWhenReady(NV_VideoListActivity.this.playWhenReady);
                        MediaPlayer create = null;
                        // A throwaway MediaPlayer reads the video height. A height of 600 or more
                        // selects resize mode 4 (zoom, which crops to fill), anything lower
                        // selects 1 (fixed width), and any exception also selects 1. The probe is
                        // released in finally.
                        try {
                            create = new MediaPlayer();
                            create.setDataSource(NV_VideoListActivity.this.activity, Uri.parse(videoViewModel.videoUrl));
                            if (create.getVideoHeight() >= 600) {
                                playerView.setResizeMode(4);
                            } else {
                                playerView.setResizeMode(1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            playerView.setResizeMode(1);
                        } finally {
                            if (create != null) {
                                create.release();
                            }
                        }

                        // Repeat mode 2 loops the item, and playback starts from the beginning.
                        NV_VideoListActivity.this.player.setRepeatMode(2);
                        NV_VideoListActivity.this.player.seekTo(0, 0L);
                        NV_VideoListActivity.this.player.addListener(NV_VideoListActivity.this);
                        // Applies the MusicPrefs flag to the new player with the same mapping that
                        // onCreate uses.
                        if (MusicPrefs.isMusicMuted(NV_VideoListActivity.this.activity)) {
                            SimpleExoPlayer mediaPlayerPosition2 = NV_VideoListActivity.this.player;
                            if (mediaPlayerPosition2 != null) {
                                mediaPlayerPosition2.setVolume(1.0f);
                            }
                        } else {
                            SimpleExoPlayer mediaPlayer3 = NV_VideoListActivity.this.player;
                            if (mediaPlayer3 != null) {
                                mediaPlayer3.setVolume(0.0f);
                            }
                        }
                        // Prepares without resetting position or state, then routes touches on the
                        // video to GestureTouchListener.
                        NV_VideoListActivity.this.player.prepare(createMediaSource, false, false);
                        playerView.setOnTouchListener(new GestureTouchListener(NV_VideoListActivity.this));
                    }
                    // Rebinds every visible row after each page change.
                    NV_VideoListActivity.this.adapter.notifyDataSetChanged();
                }
                NV_VideoListActivity.this.layoutManager.getItemCount();
                NV_VideoListActivity.this.layoutManager.findFirstVisibleItemPosition();
            }
        });

        this.adapter = new TemplateAdapter(this.activity, this.videoModels, new ViewListener(this));

        // Stable ids let RecyclerView keep the same item views across the notifyDataSetChanged
        // calls made on every page change.
        this.adapter.setHasStableIds(true);
        this.recyclerView.setAdapter(this.adapter);
        ImageView imageView2 = (ImageView) findViewById(R.id.btnMuteMusic);
        this.muteButton = imageView2;

        // On a freshly created activity no player exists yet, so only the icon is set here;
        // onScrolled applies the volume once it builds a player.
        if (MusicPrefs.isMusicMuted(this.activity)) {
            this.muteButton.setImageResource(R.drawable.icon_un_mute_music);
            SimpleExoPlayer mediaPlayer = this.player;
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(1.0f);
            }
        } else {
            this.muteButton.setImageResource(R.drawable.icon_mute_music);
            SimpleExoPlayer mediaPlayer2 = this.player;
            if (mediaPlayer2 != null) {
                mediaPlayer2.setVolume(0.0f);
            }
        }
        // Mute toggling is handled by ClickRouter with action 4.
        this.muteButton.setOnClickListener(new ClickRouter(this, 4));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this listener before release, so no callbacks reach a destroyed activity.
        if (this.player != null) {
            this.player.removeListener(this);
            this.player.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        SimpleExoPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            // Pauses playback while the screen is not in the foreground; the player and its
            // position are kept.
            mediaPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SimpleExoPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            mediaPlayer.setPlayWhenReady(true);
        }
        try {
            // Builds a new DownloadManager on every resume while the download dialog is not
            // showing, using OkHttp and three download threads, and replaces the previous
            // reference. While the dialog is showing, the current manager is kept so that a
            // running download is not replaced.
            if (this.downloadDialog2 != null && !this.downloadDialog2.isShowing()) {
                com.coolerfall.download.DownloadManager.Builder downloaderBuilder = new com.coolerfall.download.DownloadManager.Builder();
                downloaderBuilder.context(this);
                OkHttpClient.Builder configBuilder = new OkHttpClient.Builder();
                downloaderBuilder.downloader(OkHttpDownloader.create(configBuilder.build()));
                downloaderBuilder.threadPoolSize(3);
                this.downloader = downloaderBuilder.build();
            }
        } catch (Exception e) {
            // A failure while building the manager is printed, and the previous downloader stays
            // in place.
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        SimpleExoPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            // Resumes playback when the activity becomes visible again.
            mediaPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        SimpleExoPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            // Stops playback once the activity is no longer visible.
            mediaPlayer.setPlayWhenReady(false);
        }
    }

}

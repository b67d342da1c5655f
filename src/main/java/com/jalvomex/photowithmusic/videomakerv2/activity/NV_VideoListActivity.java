/*
 * Plays a vertically paged list of videos, one per screen, receives download events for a zip, and
 * unpacks that zip before opening the editor. The list comes from the static
 * Constant.videoviewModels, and the first page comes from the "position" extra. A scroll listener
 * works out which page is on screen; each time that page changes, it releases the old player and
 * builds a new one attached to that item's PlayerView. The activity implements the m0.a_2
 * callbacks, and those that act toggle the progress overlay. DownloadCallback drives the download
 * dialog's progress bar and, on completion, calls unzipFile, which extracts the archive, deletes
 * it and starts NV_VideoEditorActivity. toggleFavorite keeps the favorites table and the list's
 * favorite flags in step.
 */
package com.jalvomex.photowithmusic.videomakerv2.activity;

import a.s.d.v;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.video.core.ads.AdsManager;
import app.video.core.library.adapters.VideoPagerAdapter;
import app.video.core.library.database.FavoriteDatabase;
import app.video.core.library.listeners.CancelDownloadListener;
import app.video.core.library.listeners.CloseClickListener;
import app.video.core.library.listeners.MuteClickListener;
import app.video.core.library.listeners.PlayerTouchListener;
import app.video.core.library.listeners.VideoActionListener;
import app.video.core.library.models.VideoModel;

import c.d.a.i;
import c.d.a.n;
import c.e.b.a.h1.g_2;
import c.e.b.a.j0;
import c.e.b.a.j1.l;
import c.e.b.a.j1.p;
import c.e.b.a.j1.q;
import c.e.b.a.j1.x.e_2;
import c.e.b.a.j1.x.t;
import c.e.b.a.k1.a0;
import c.e.b.a.l0;
import c.e.b.a.m0;
import c.e.b.a.s;
import c.e.b.a.s0;
import c.e.b.a.t0;
import c.e.b.a.x;
import c.e.b.a.z;
import c.e.b.c.e.a.ll;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.jalvomex.photowithmusic.MainSplash;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.videomakerv2.utils.Constant;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class NV_VideoListActivity extends AppCompatActivity implements m0.a_2 {
    public RecyclerView recyclerView;
    public s0 player;
    public Activity activity;
    public ArrayList<VideoModel> videoList = new ArrayList<>();
    public VideoPagerAdapter adapter;
    public ImageView closeButton;
    public LinearLayoutManager layoutManager;
    /**
     * Index of the page whose player was built last. The value -1 matches no page, so the first
     * scroll callback always builds a player.
     */
    public int currentPosition = -1;
    /**
     * Passed to each newly built player; the lifecycle methods pass literal true or false instead
     * of this field.
     */
    public boolean playWhenReady = true;
    public t dataStore;
    public e_2 dataSourceFactory;
    public RelativeLayout progressLayout;
    /**
     * Page to open at, taken from the "position" extra and 0 when it is absent.
     */
    public int startPosition = 0;
    public i loadingDialog;

    public Dialog downloadDialog;
    public ProgressBar downloadProgress;
    public ImageView muteButton;
    public AdsManager adsHelper;

    public int lastPosition = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video);
        activity = this;
        closeButton = findViewById(R.id.iv_close);
        recyclerView = findViewById(R.id.recyclerview);
        progressLayout = (RelativeLayout) findViewById(R.id.progressbar_rl);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);


        closeButton.setOnClickListener(new CloseClickListener(this));

        // Must exist before prepareDialog is called on it below.
        adsHelper = new AdsManager(this);
        adsHelper.initialize();

        downloadDialog = new Dialog(activity);
        // Back presses and outside touches cannot close the dialog; unzipFile dismisses it once
        // extraction finishes.
        downloadDialog.setCancelable(false);
        downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        downloadDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        downloadDialog.setContentView(R.layout.dialog_download_file);
        downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadProgress = downloadDialog.findViewById(R.id.progress_download_video);
        adsHelper.prepareDialog(activity, null, downloadDialog);
        downloadProgress.setProgress(0);
        CardView cancelDownloadButton = (CardView) downloadDialog.findViewById(R.id.ll_cancel_download);
        cancelDownloadButton.setOnClickListener(new CancelDownloadListener(this));
        downloadDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        Intent intent = getIntent();
        // This is the shared static list itself, not a copy, so favorite flags changed here are
        // seen by anything else holding it.
        if (intent != null) {
            videoList = Constant.videoviewModels;
            startPosition = intent.getIntExtra("position", 0);
        }

        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.m0(startPosition);
        new v().a(recyclerView);
        recyclerView.i(new RecyclerView.p() {
            @Override
            public void b(RecyclerView recyclerView, int i2, int i3) {

                // Recreate the player whenever a different page becomes visible
                int realPosition = recyclerView.computeVerticalScrollOffset() / recyclerView.getHeight();
                // The page index counts whole screen heights scrolled. With a 1920 px tall list
                // and an offset of 3840 the page is 2, while 3839 still gives 1, so the player
                // switches only once the next page's top reaches the top.
                if (realPosition != currentPosition) {
                    currentPosition = realPosition;
                    // The previous player is released before a new one is built.
                    releasePlayer();
                    c.e.b.a.z0.c_2 drmSessionManager = c.e.b.a.z0.c_2.a_5;
                    Activity activity2 = activity;
                    // A null entry skips the rebuild, but currentPosition has already been
                    // updated, so the same page is not retried until a different page is reached.
                    if (activity2 != null && videoList.get(currentPosition) != null) {
                        VideoModel videoModel = videoList.get(currentPosition);
                        z renderersFactory = new z(activity2);
                        DefaultTrackSelector trackSelector = new DefaultTrackSelector(activity2);
                        x loadControl = new x();
                        l bandwidthMeter = l.i(activity2);
                        Looper looper = a0.j();
                        c.e.b.a.k1.f_2 clock = c.e.b.a.k1.f_2.a;
                        c.e.b.a.v0.a_2 analyticsCollector = new c.e.b.a.v0.a_2(clock);
                        a.x.x.n(true);
                        NV_VideoListActivity videoListActivity = NV_VideoListActivity.this;
                        videoListActivity.player = new s0(activity2, renderersFactory, trackSelector, loadControl, drmSessionManager, bandwidthMeter, analyticsCollector, clock, looper);
                        // The item view is taken from the layout manager for the new index and
                        // must contain R.id.player_view.
                        View itemView = layoutManager.t(currentPosition);
                        PlayerView playerView = (PlayerView) itemView.findViewById(R.id.player_view);
                        dataStore = MainSplash.videoCache;
                        Activity activity3 = activity;
                        // Stays "?" when the package lookup throws NameNotFoundException.
                        String version = "?";
                        try {
                            String packageName = activity3.getPackageName();
                            version = activity3.getPackageManager().getPackageInfo(packageName, 0).versionName;
                        } catch (PackageManager.NameNotFoundException e) {
                        }
                        // Built from the app's version name and Android's release string; for
                        // example, version 1.0 on Android 10 gives a string containing "1.0" and
                        // "(Linux;Android 10)".
                        String userAgent = "BubbleTok/" + version + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.11.1";
                        p httpDataSourceFactory = new p(userAgent, null);
                        e_2 videoSourceFactory = new e_2(dataStore, httpDataSourceFactory, 2);
                        videoListActivity.dataSourceFactory = videoSourceFactory;
                        c.e.b.a.a1.e_2 extractorsFactory = new c.e.b.a.a1.e_2();
                        q loadErrorHandlingPolicy = new q();
                        Uri uri = Uri.parse(videoModel.videoUrl);
                        c.e.b.a.f1.v videoSource = new c.e.b.a.f1.v(uri, videoSourceFactory, extractorsFactory, drmSessionManager, loadErrorHandlingPolicy, null, 1048576, null);
                        playerView.setPlayer(player);
                        player.d(playWhenReady);
                        try {
                            MediaPlayer mediaPlayer = new MediaPlayer();
                            mediaPlayer.setDataSource(activity, Uri.parse(videoModel.videoUrl));
                            // Heights of 600 or more pick resize mode 4 and smaller heights pick
                            // 1. Any exception while setting the data source also falls back to 1.
                            if (mediaPlayer.getVideoHeight() >= 600) {
                                playerView.setResizeMode(4);
                            } else {
                                playerView.setResizeMode(1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            playerView.setResizeMode(1);
                        }
                        player.setRepeatMode(2);
                        player.i(0, 0L);
                        s0 exoPlayer = player;
                        exoPlayer.Q();
                        exoPlayer.c_4.h.addIfAbsent(new s.a_2(NV_VideoListActivity.this));
                        // Uses the same check as the mute button's icon in onCreate, so each new
                        // player gets the volume that matches the icon.
                        if (ll.B(activity)) {
                            if (player != null) {
                                player.O(1f);
                            }
                        } else {
                            if (player != null) {
                                player.O(0f);
                            }
                        }
                        player.F(videoSource, true, false);
                        playerView.setOnTouchListener(new PlayerTouchListener(NV_VideoListActivity.this));
                    }
                }
                layoutManager.G();
                layoutManager.h1();
            }

            @Override
            public void a(RecyclerView recyclerView, int i2) {
            }
        });
        adapter = new VideoPagerAdapter(activity, videoList, new VideoActionListener(this));
        adapter.D(true);
        recyclerView.setAdapter(adapter);


        muteButton = findViewById(R.id.btnMuteMusic);
        // Uses the same check as each newly built player. The volume call here takes effect only
        // if a player already exists.
        if (ll.B(activity)) {
            muteButton.setImageResource(R.drawable.icon_un_mute_music);
            if (player != null) {
                player.O(1f);
            }
        } else {
            muteButton.setImageResource(R.drawable.icon_mute_music);
            if (player != null) {
                player.O(0f);
            }
        }

        muteButton.setOnClickListener(new MuteClickListener(this));
    }


    @Override
    public void onRepeatModeChanged(int i2) {
    }

    @Override
    public void f(boolean playWhenReady, int playbackState) {
        // State 2 shows the progress overlay and 3 hides it; any other state leaves it as it is.
        if (playbackState == 2) {
            progressLayout.setVisibility(View.VISIBLE);
        } else if (playbackState == 3) {
            progressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void m(boolean loading) {
        if (loading) {
            progressLayout.setVisibility(View.VISIBLE);
        } else {
            progressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void H(t0 t0Var, int i2) {
        l0.j(this, t0Var, i2);
    }

    @Override
    public void U(TrackGroupArray trackGroupArray, g_2 trackSelectionArray) {
    }

    @Override
    public void x(ExoPlaybackException exoPlaybackException) {
    }

    @Override
    public void a0(j0 j0Var) {
    }

    @Override
    public void X(boolean isLoading) {
    }

    @Override
    public void c() {
    }

    @Override
    public void e(int reason) {
        l0.d(this, reason);
    }

    @Override
    public void p(int repeatMode) {
    }

    @Override
    public void q0(boolean shuffleModeEnabled) {
        l0.a(this, shuffleModeEnabled);
    }

    @Override
    public void v(t0 timeline, Object manifest, int reason) {
        l0.k(this, timeline, manifest, reason);
    }

    @Override
    public void onBackPressed() {
        f.a();
    }

    /**
     * Does nothing before the first player is built. It is called before each new player is built
     * and from onDestroy.
     */
    private void releasePlayer() {
        if (player != null) {
            player.Q();
            player.c_4.x(this);
            player.G();
        }
    }

    /**
     * Handles download events for the dialog. Its error method shows the message text as a short
     * toast, and its progress method updates the dialog's bar.
     */
    public class DownloadCallback extends c.d.a.a_2 {
        @Override
        public void a(int errorCode, int i3, String str) {
            String Error = "" + str;
            Toast.makeText(activity, Error, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void d(int i2, long j2) {

        }

        @Override
        public void b(int i2, long j2, long j3) {

            // j2 over j3 as a whole percentage; for example, 512000 and 2048000 give 25. j3 must
            // be nonzero, and 100 itself is never written to the bar.
            long j4 = (j2 * 100) / j3;
            if (j4 != 100) {
                downloadProgress.setProgress((int) j4);
            }
        }

        @Override
        @SuppressLint("WrongConstant")
        public void e(int i2, String str) {

            try {
                // The reported path is treated as the zip, and its parent directory is passed as
                // the second argument. An IOException is only printed, so the dialog stays as it
                // was.
                unzipFile(new File(str), new File(str).getParentFile());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void c(int i2) {

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The player gets true on start and resume and false on pause and stop.
        if (player != null) {
            player.d(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (player != null) {
            player.d(true);
        }

        // A new loadingDialog is built on every resume while the download dialog exists and is
        // hidden. Any exception is printed and ignored.
        try {
            if (downloadDialog != null && !downloadDialog.isShowing()) {
                i.a_2 builder = new i.a_2();
                builder.a = this;
                e.s.b_2 factory = new e.s.b_2();
                e.s client = new e.s(factory);
                builder.b = new n(client);
                builder.c_4 = 3;
                loadingDialog = new i(builder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.d(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (player != null) {
            player.d(false);
        }
    }

    /**
     * Extracts every entry, then dismisses the dialog, deletes the zip and opens the editor with
     * file1's path. Any IOException, including a failed directory check, stops extraction, leaves
     * the zip and skips the editor; the stream is still closed.
     */
    public void unzipFile(File zip, File file1) throws IOException {
        ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(zip)));
        try {
            byte[] bArr = new byte[8192];
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    break;
                }
                // Entries are resolved against file1's parent, not file1 itself. For a zip at
                // /x/y/a.zip with file1 /x/y, an entry b.png is written to /x/b.png.
                File file = new File(file1.getParentFile(), nextEntry.getName());
                // An entry such as ../z.txt resolves outside that parent and aborts the whole
                // extraction; entries already written stay on disk.
                if (!isInsideDirectory(file1.getParentFile(), file)) {
                    throw new IOException("Zip entry outside target directory: " + nextEntry.getName());
                }
                // A directory entry creates the entry itself, while a file entry creates its
                // parent, so nested paths exist before writing. If mkdirs fails on a missing
                // directory, FileNotFoundException is thrown.
                File parentFile = nextEntry.isDirectory() ? file : file.getParentFile();
                if (!parentFile.isDirectory() && !parentFile.mkdirs()) {
                    throw new FileNotFoundException("Failed to ensure directory: " + parentFile.getAbsolutePath());
                } else if (!nextEntry.isDirectory()) {
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                        // ZipInputStream returns -1 at the end of the current entry, so this loop
                        // copies exactly one entry.
                        while (true) {
                            int read = zipInputStream.read(bArr);
                            if (read != -1) {
                                fileOutputStream.write(bArr, 0, read);
                            } else {
                                break;
                            }
                        }
                    } finally {
                        fileOutputStream.close();
                    }
                }
            }
            // Reached only after every entry has been written.
            if (downloadDialog.isShowing()) {
                downloadDialog.dismiss();
            }
            StringBuilder sb = new StringBuilder();
            sb.append("Zip local: ");
            sb.append(zip);
            String str = sb.toString();
            file1.getAbsolutePath();
            // The zip is deleted only after successful extraction, and the result of delete is
            // ignored.
            zip.delete();

            Intent intent = new Intent(activity, NV_VideoEditorActivity.class);
            intent.putExtra("filepath", file1.getAbsolutePath());
            startActivity(intent);
        } finally {
            zipInputStream.close();
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison, and a null base
     * stands for the current directory. The trailing separator keeps /data/app from matching
     * /data/apple/x, while the base itself counts as inside.
     */
    private static boolean isInsideDirectory(File base, File target) throws IOException {
        String basePath = (base != null ? base : new File("")).getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }

    /**
     * Children are deleted before their directory because File.delete fails on a non-empty
     * directory; delete results are ignored.
     */
    public void deleteRecursively(File f) {
        if (f.isDirectory()) {
            for (File child : f.listFiles()) {
                deleteRecursively(child);
            }
        }
        f.delete();
    }

    /**
     * Only two cases act. A favorite with isDelete set has its tb_favorite row removed by id_vid,
     * and a non-favorite is added through addFavorite; a favorite with isDelete false is left
     * alone. The list entry changes only when the database reports success, and any exception is
     * printed with nothing changed.
     */
    public final void toggleFavorite(VideoModel videoModel, int position, boolean isDelete) {
        boolean isFavorite = videoModel.favorite;
        FavoriteDatabase database = new FavoriteDatabase(getApplication(), "db_favorite_videos.sqlite");

        try {
            database.createDatabase();
            if (videoModel.favorite) {
                if (isDelete) {
                    String id = videoModel.id;
                    SQLiteDatabase writableDatabase = database.getWritableDatabase();
                    // Counts as removed when at least one row is deleted; String.valueOf turns a
                    // null id into the text "null".
                    boolean isRemoved = writableDatabase.delete("tb_favorite", "id_vid = ?", new String[]{String.valueOf(id)}) > 0;
                    writableDatabase.close();
                    if (isRemoved) {
                        // The flag changes on videoList's entry at position, not on videoModel, so
                        // position must index the same video.
                        videoList.get(position).favorite = false;
                        adapter.a_5.b();
                    }
                }
            } else if (database.addFavorite(videoModel)) {
                videoList.get(position).favorite = true;
                adapter.a_5.b();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}

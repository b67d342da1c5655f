/*
 * Shows videos in a two-column staggered grid, filled either from a category list fetched by
 * VideoListTask or from the local favorites database. onCreate wires the views and copies a
 * placeholder image into the cache directory. Only when the network is up does it start the
 * category task and the first load for "Latest". Both loading paths rebuild videoList, the adapter
 * and the layout manager from scratch, and each creates a new AdsManager that shows a banner. The
 * lifecycle methods then forward pause, resume and destroy to whichever AdsManager was created
 * last.
 */
package com.jalvomex.photowithmusic.videomakerv2.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.video.core.ads.AdsManager;
import app.video.core.library.adapters.VideoGridAdapter;
import app.video.core.library.database.FavoriteDatabase;
import app.video.core.library.listeners.CategoryCallback;
import app.video.core.library.listeners.LibraryRefreshListener;
import app.video.core.library.listeners.LibraryScrollListener;
import app.video.core.library.models.VideoModel;
import app.video.core.library.tasks.CategoryTask;
import app.video.core.library.tasks.VideoListTask;
import app.video.core.library.utils.NetworkUtils;

import com.jalvomex.photowithmusic.R;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class NV_LibraryActivity extends AppCompatActivity {
    /**
     * Sent to VideoListTask as a decimal string, so 1 becomes "1".
     */
    public int categoryId = 1;

    /**
     * Each load replaces this with a new list, so the adapter built in that load gets its own list
     * of rows.
     */
    public ArrayList<VideoModel> videoList = new ArrayList<>();
    public VideoGridAdapter adapter;
    public StaggeredGridLayoutManager staggeredLayoutManager;
    public Activity activity;
    public TextView animationView;
    public RecyclerView videoRecyclerView = null;
    public RecyclerView categoryRecyclerView = null;
    public LinearLayout loadingLayout, noDataLayout = null;
    public String selectedCategory = "Latest";
    public SwipeRefreshLayout swipeRefreshLayout;
    public LinearLayout backLayout;

    /**
     * Stays null until a load path runs, which is why every lifecycle method checks it first.
     */
    public AdsManager adsHelper;
    public int pageCount, pageIndex, pageSize;
    public boolean isLoading = false;

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.contain_main);

        activity = this;

        loadingLayout = (LinearLayout) findViewById(R.id.ll_progressbar);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshLayout);
        animationView = (TextView) findViewById(R.id.animationView);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data_available);
        videoRecyclerView = (RecyclerView) findViewById(R.id.rv_all_videos);
        categoryRecyclerView = (RecyclerView) findViewById(R.id.rv_all_category);
        backLayout = (LinearLayout) findViewById(R.id.ll_back);

        // Installs a VM policy built with no detections, replacing any earlier one, so no VM-level
        // violation is reported from here on.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Copy the placeholder image from the assets into the cache directory
        try {
            InputStream open = getAssets().open("blankimage.jpg");
            // FileOutputStream truncates an existing file, so the cached copy is rewritten on
            // every onCreate, in 1024-byte chunks until read returns -1.
            FileOutputStream fileOutputStream = new FileOutputStream(getCacheDir() + "/" + "blankimage.jpg");
            byte[] bArr = new byte[1024];
            while (true) {
                int read = open.read(bArr);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(bArr, 0, read);
            }
            open.close();
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            // Any failure, including a missing asset, is dropped and startup continues, possibly
            // with only part of the file written.
            e.getMessage();
        }

        backLayout.setOnClickListener(v -> {
            finish();
        });

        swipeRefreshLayout.setOnRefreshListener(new LibraryRefreshListener(this));

        // Two vertical columns; both load methods later replace this with a new manager of the
        // same shape.
        staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        videoRecyclerView.setLayoutManager(staggeredLayoutManager);
        videoRecyclerView.setHasFixedSize(true);
        videoRecyclerView.i(new LibraryScrollListener(this));

        // When offline, only the animation view is shown and neither categories nor videos are
        // requested.
        if (!NetworkUtils.isConnected(activity)) {
            animationView.setVisibility(View.VISIBLE);
        } else {
            animationView.setVisibility(View.GONE);

            // The video load for "Latest" starts right after the category task, without waiting
            // for it to finish.
            new CategoryTask(new CategoryCallback(NV_LibraryActivity.this), getPackageName()).execute(new String[0]);
            loadVideos("Latest");
        }
    }


    /**
     * Runs VideoListTask with the category string, categoryId and the package name; the grid
     * changes only inside the callback.
     */
    public void loadVideos(String str) {
        new VideoListTask(new VideoListTask.Callback() {
            @Override
            public void onVideosLoaded(ArrayList<VideoModel> arrayList) {
                // A null result shows the no-data layout. An empty but non-null list still takes
                // this branch and shows an empty grid.
                if (arrayList != null) {

                    // A new AdsManager replaces the field on every load, so only the latest one
                    // receives the lifecycle calls below.
                    adsHelper = new AdsManager(NV_LibraryActivity.this);
                    LinearLayout rootlayout = (LinearLayout) findViewById(R.id.rootAdsView);
                    adsHelper.loadBanner(rootlayout);
                    int size = arrayList.size();

                    noDataLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);

                    videoRecyclerView.setVisibility(View.VISIBLE);
                    // Rows are copied one by one into a fresh list rather than keeping the
                    // callback's list.
                    videoList = new ArrayList<>();
                    int i2 = 0;
                    while (i2 < arrayList.size()) {
                        videoList.add(arrayList.get(i2));
                        i2++;
                    }
                    adapter = new VideoGridAdapter(activity, videoList);

                    // Setting a new layout manager and adapter starts the grid again from its
                    // first item.
                    staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                    videoRecyclerView.setLayoutManager(staggeredLayoutManager);
                    videoRecyclerView.setAdapter(adapter);
                } else {
                    loadingLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    videoRecyclerView.setVisibility(View.GONE);
                }
            }
        }, str, categoryId + "", getPackageName()).execute(new String[0]);
    }


    /**
     * Reads favorites synchronously on the calling thread from db_favorite_videos.sqlite. If
     * creating or reading the database throws, the empty list is kept and an empty grid is shown;
     * this path never shows the no-data layout.
     */
    public void loadFavoriteVideos() {
        ArrayList<VideoModel> arrayList = new ArrayList<>();
        arrayList.clear();
        FavoriteDatabase database = new FavoriteDatabase(getApplication(), "db_favorite_videos.sqlite");
        try {
            database.createDatabase();
            arrayList = database.getFavoriteVideos();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        adsHelper = new AdsManager(this);
        LinearLayout rootlayout = (LinearLayout) findViewById(R.id.rootAdsView);
        adsHelper.loadBanner(rootlayout);
        int size = arrayList.size();

        noDataLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);

        videoRecyclerView.setVisibility(View.VISIBLE);
        videoList = new ArrayList<>();
        int i2 = 0;
        while (i2 < arrayList.size()) {
            videoList.add(arrayList.get(i2));
            i2++;
        }
        adapter = new VideoGridAdapter(activity, videoList);

        staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        videoRecyclerView.setLayoutManager(staggeredLayoutManager);
        videoRecyclerView.setAdapter(adapter);
    }

    /**
     * Back closes the screen directly.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nothing is forwarded until a load path has created a helper.
        AdsManager ads = adsHelper;
        if (ads != null) {
            ads.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AdsManager ads = adsHelper;
        if (ads != null) {
            ads.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AdsManager ads = adsHelper;
        if (ads != null) {
            ads.resume();
        }
    }
}

/*
 * A full-screen activity that lists the items of SlideshowState.mediaSourceList in a one-column
 * RecyclerView. It reuses the gallery video layout, hides the loading label and sets the title to
 * the photo viewer string. The audioList field refers to that shared list object itself. A banner
 * is loaded once the views are in place.
 */
package com.jalvomex.photowithmusic.v1.mp3cutter;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdBannerManager;
import app.callbacks.SlideshowState;
import app.gallery.ui.VideoListAdapter;
import app.handlers.ActionClickListener;
import app.text.TextScaler;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.BaseActivity;

import java.util.ArrayList;

import media.MediaInfo;

public class ViewAllAudioCutterActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public ArrayList<MediaInfo> audioList;
    public static final int DEFAULT_VIEW_TYPE;

    static {
        DEFAULT_VIEW_TYPE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; Android throws an exception once
        // the content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main_gallery_video);
        recyclerView = findViewById(R.id.rvVideoAlbum);
        recyclerView.setBackgroundResource(R.color.white);
        ((TextView) findViewById(R.id.tvLoading)).setVisibility(View.GONE);

        //header init
        TextView toolbar = findViewById(R.id.titleBar);
        toolbar.setText(getString(R.string.photo_viewer));
        TextScaler.scale(this, 1.4F, toolbar);
        ImageView btnBack = findViewById(R.id.btnBack);

        btnBack.setOnClickListener(new ActionClickListener(this, 1));

        audioList = SlideshowState.mediaSourceList;
        // A GridLayoutManager with a span of 1 lays the items out as a single column.
        GridLayoutManager gridLayout = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLayout);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        VideoListAdapter adapter = new VideoListAdapter(this, audioList);
        recyclerView.setAdapter(adapter);
        AdBannerManager.getInstance().loadBanner(this);

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // The home item calls onBackPressed, and the event still goes on to super, whose result is
        // returned.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }


}

/*
 * Screen listing saved projects through ProjectAdapter in a one-column grid. It also loads a
 * banner ad, sets a scaled title, and wires the back button through a ClickDispatcher with code 0.
 * Its lifecycle overrides only call super.
 */
package com.jalvomex.photowithmusic.v1;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.preview.adapter.ProjectAdapter;

import com.jalvomex.photowithmusic.R;

import app.ads.AdBannerManager;

import app.text.TextScaler;

import app.listeners2.ClickDispatcher;

public class MainProjectVideos extends BaseActivity implements View.OnClickListener {

    public RecyclerView projectList;
    /**
     * Constant 0, not read anywhere in this class.
     */
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_videos);

        projectList = (RecyclerView) findViewById(R.id.rvAllProject);
        // A span count of 1 makes the grid lay out as a vertical list.
        projectList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        projectList.setItemAnimator(new DefaultItemAnimator());

        ProjectAdapter projectAdapter = new ProjectAdapter(MainProjectVideos.this);
        projectList.setAdapter(projectAdapter);

        AdBannerManager.getInstance().loadBanner(MainProjectVideos.this);

        final TextView titleBar = ((TextView) findViewById(R.id.titleBar));
        titleBar.setText(getString(R.string.all_project));
        // Scales the title text by a factor of 1.4.
        TextScaler.scale(this, 1.4F, titleBar);

        (findViewById(R.id.btnBack)).setOnClickListener(new ClickDispatcher(this, 0));
    }

    /**
     * Does nothing; the back button's listener is a ClickDispatcher built with this activity and
     * code 0.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }
}

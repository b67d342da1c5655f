/*
 * Builds the filter page from a horizontal list backed by a FilterAdapter, which reports picks to
 * the given ClipListener, and a close button that asks the activity's chooser panel to dismiss the
 * page. The lookups need layout_chooser_lut_filter in place before they run; otherwise
 * findViewById returns null and the calls on it fail.
 */
package com.jalvomex.photowithmusic.v2.editor;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.FilterAdapter;
import app.listeners.ClipListener;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.EditorActivity;

/**
 * The FILTER page: the colour lookup filters in one row. A pick goes to the listener, which
 * applies it to the whole video.
 */
public final class LutFilterChooser extends Chooser {
    public EditorActivity activity;
    public ClipListener listener;
    public RecyclerView filterList;

    public LutFilterChooser(EditorActivity activity, ClipListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        filterList = findViewById(R.id.rvLutFilter);
        filterList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        filterList.setAdapter(new FilterAdapter(activity, listener));
        findViewById(R.id.btnCloseLutFilter).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page is dismissed through the activity's chooser panel; this view does not
                // remove itself.
                LutFilterChooser.this.activity.chooserPanel.dismissChooser();
            }
        });
    }

    @Override
    public void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_chooser_lut_filter, this);
    }
}

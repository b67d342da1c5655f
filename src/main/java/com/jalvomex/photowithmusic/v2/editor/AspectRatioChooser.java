/*
 * Shows a horizontal list of aspect ratios whose adapter reports a pick to the SizeListener given
 * by the caller, and a close button that dismisses the panel through the activity's chooserPanel.
 */
package com.jalvomex.photowithmusic.v2.editor;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.AspectRatioAdapter;
import app.listeners.SizeListener;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.EditorActivity;

/**
 * The ASPECT_RATIO page: the frame shapes in one row; a pick gives the listener its width and
 * height.
 */
public final class AspectRatioChooser extends Chooser {
    public EditorActivity activity;
    public RecyclerView ratioList;

    public AspectRatioChooser(EditorActivity activity, SizeListener listener) {
        super(activity);
        this.activity = activity;
        // The view already exists because the Chooser constructor inflated the layout before this
        // body runs.
        ratioList = findViewById(R.id.rvAspectRatio);
        ratioList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        ratioList.setAdapter(new AspectRatioAdapter(listener));
        findViewById(R.id.btnCloseAspectRatio).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AspectRatioChooser.this.activity.chooserPanel.dismissChooser();
            }
        });
    }

    @Override
    public void inflateLayout() {
        // Runs inside the super constructor, before activity is set, so only getContext() is used
        // here.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_chooser_aspect_ratio, this);
    }
}

/*
 * Adds an unseen full-size image over the activity's surfaceContainer and lets the user pick what
 * it shows and how opaque it is. The list adapter calls SelectionHandler with a file, which loads
 * it into the image and keeps the path in overlayName; FilterAlphaSeekListener gets this chooser
 * for the opacity bar. Close goes to SwitchClickListener with CODE and Done to PairedClickListener
 * with this chooser.
 */
package com.jalvomex.photowithmusic.v2.editor;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.FilterThemeAdapter;
import app.editor.effect.FilterAlphaSeekListener;
import app.handlers.PairedClickListener;
import app.listeners.EffectGridListener;
import app.listeners3.SwitchClickListener;

import com.bumptech.glide.Glide;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.EditorActivity;

/**
 * The OVERLAY page: the overlay images in one row and an opacity bar. The picked image shows over
 * the preview at the chosen opacity until Done lays it over the video.
 */
public final class FilterOverlayChooser extends Chooser {
    public static final int CODE = 5;

    /**
     * Told the file of each overlay image picked in the list.
     */
    public interface SelectionHandler extends EffectGridListener {
        void onFilterSelected(String path);
    }

    public EditorActivity activity;
    public RecyclerView overlayList;
    public SeekBar alphaBar;
    public ImageView overlayView;
    public String overlayName;
    /**
     * Opacity from 0 to 1, applied each time an image is picked; it starts opaque to match the bar
     * starting at 255.
     */
    public float overlayAlpha = 1.0f;

    public FilterOverlayChooser(EditorActivity activity) {
        super(activity);
        this.activity = activity;
        overlayView = new ImageView(activity);
        overlayView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Fully transparent until the first pick, because it already sits over the preview.
        overlayView.setAlpha(0.0f);
        activity.surfaceContainer.addView(overlayView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlayList = findViewById(R.id.rvFilterOverlay);
        overlayList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        overlayList.setAdapter(new FilterThemeAdapter(activity, new SelectionHandler() {
            @Override
            public void onFilterSelected(String path) {
                overlayName = path;
                // The current alpha is set right after the load, so a new pick keeps the opacity
                // already chosen.
                Glide.with(FilterOverlayChooser.this.activity).load(path).into(overlayView);
                overlayView.setAlpha(overlayAlpha);
            }
        }));
        alphaBar = findViewById(R.id.seekBarFilterOverlayAlpha);
        // The bar runs from 0 to 255 and starts full.
        alphaBar.setMax(255);
        alphaBar.setProgress(255);
        alphaBar.setOnSeekBarChangeListener(new FilterAlphaSeekListener(this));
        findViewById(R.id.btnCloseFilterOverlay).setOnClickListener(new SwitchClickListener(activity, CODE));
        findViewById(R.id.buttonDoneFilterOverlay).setOnClickListener(new PairedClickListener(this, activity, 1));
    }

    @Override
    public void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_chooser_filter_overlay, this);
    }
}

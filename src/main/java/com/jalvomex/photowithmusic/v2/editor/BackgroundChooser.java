/*
 * Wires the background panel's controls to listener objects that each receive this chooser, so
 * they can reach activity, effectListener and the views held in its fields. The five mode buttons
 * get a listener each, the colour button a ClickDispatcher with code 8, and the image list a
 * FrameAdapter that reports through BackgroundChooserCallback. The gallery button leaves the
 * picked image to the activity, and the close button dismisses the panel.
 */
package com.jalvomex.photowithmusic.v2.editor;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.FrameAdapter;
import app.editor.effect.BackgroundChooserCallback;
import app.editor.effect.BackgroundModeFourListener;
import app.editor.effect.BackgroundModeOneListener;
import app.editor.effect.BackgroundModeThreeListener;
import app.editor.effect.BackgroundModeTwoListener;
import app.editor.effect.BackgroundModeZeroListener;
import app.editor.effect.HideOverlaysClickListener;
import app.editor.effect.HidePreviewsClickListener;
import app.editor.effect.SpacingDecoration;
import app.listeners.EffectListener;
import app.listeners2.ClickDispatcher;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.EditorActivity;

/**
 * The BACKGROUND page: what shows around a clip that does not fill the frame. The first row holds
 * the blur levels, a colour and a photo from the gallery; the second row the background images.
 * Every choice goes to effectListener as (type, blur level, red, green, blue, alpha, image path).
 */
public final class BackgroundChooser extends Chooser {
    /**
     * The gallery pick comes back to EditorActivity.onActivityResult with this request code.
     */
    public static final int PICK_IMAGE = 1;
    /**
     * Static, so its value is shared by every BackgroundChooser and outlives any one of them.
     */
    public static int backgroundIndex;

    public EditorActivity activity;
    public EffectListener effectListener;
    public LinearLayout primaryPanel;
    public LinearLayout secondaryPanel;
    public View previewView;
    public View overlayView;
    public RecyclerView imageList;

    public BackgroundChooser(EditorActivity activity, EffectListener effectListener) {
        super(activity);
        this.activity = activity;
        this.effectListener = effectListener;
        // These lookups work only because the Chooser constructor has already inflated
        // layout_chooser_background into this view.
        primaryPanel = findViewById(R.id.layoutBackgroundModes);
        secondaryPanel = findViewById(R.id.layoutBackgroundImages);
        previewView = findViewById(R.id.imgBackgroundPreview);
        overlayView = findViewById(R.id.viewBackgroundOverlay);
        // The preview and overlay views get listeners that hold this chooser.
        previewView.setOnClickListener(new HidePreviewsClickListener(this));
        overlayView.setOnClickListener(new HideOverlaysClickListener(this));
        findViewById(R.id.btnBackgroundNone).setOnClickListener(new BackgroundModeZeroListener(this));
        findViewById(R.id.btnBackgroundBlur1).setOnClickListener(new BackgroundModeOneListener(this));
        findViewById(R.id.btnBackgroundBlur2).setOnClickListener(new BackgroundModeTwoListener(this));
        findViewById(R.id.btnBackgroundBlur3).setOnClickListener(new BackgroundModeThreeListener(this));
        findViewById(R.id.btnBackgroundBlur4).setOnClickListener(new BackgroundModeFourListener(this));
        findViewById(R.id.btnBackgroundColor).setOnClickListener(new ClickDispatcher(this, 8));
        findViewById(R.id.btnBackgroundGallery).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                // Started from the activity rather than from this view, because a View cannot
                // receive activity results.
                BackgroundChooser.this.activity.startActivityForResult(intent, PICK_IMAGE);
            }
        });
        imageList = findViewById(R.id.rvBackgroundImages);
        imageList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        // The spacing decoration is given this chooser as well.
        imageList.addItemDecoration(new SpacingDecoration(this));
        imageList.setAdapter(new FrameAdapter(activity, new BackgroundChooserCallback(this)));
        findViewById(R.id.btnCloseBackground).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing goes through the activity's chooserPanel, not through this view.
                BackgroundChooser.this.activity.chooserPanel.dismissChooser();
            }
        });
    }

    @Override
    public void inflateLayout() {
        // Called from the Chooser constructor, before activity and effectListener are assigned, so
        // it may use only getContext().
        LayoutInflater.from(getContext()).inflate(R.layout.layout_chooser_background, this);
    }
}

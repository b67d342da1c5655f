/*
 * Builds the frame page as one horizontal list whose adapter gets the frame shape, worked out from
 * the activity's aspect sizes, and the selection listener. The close button hands CODE to a
 * ViewClickListener. The shape is fixed when the page is built, so a later change of aspect needs
 * a new chooser.
 */
package com.jalvomex.photowithmusic.v2.editor;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.FrameAdapter2;
import app.listeners.EffectSelectionListener;
import app.listeners3.ViewClickListener;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.EditorActivity;
import com.jalvomex.photowithmusic.v2.apidata.ObjectFrame;

/**
 * The FRAME page: the frames made for the project's shape (landscape, portrait or square) in one
 * row; a pick gives the listener the frame's package.
 */
public final class FrameChooser extends Chooser {
    public static final int CODE = 8;
    public EditorActivity activity;
    public RecyclerView frameList;

    public FrameChooser(EditorActivity activity, EffectSelectionListener listener) {
        super(activity);
        this.activity = activity;
        // Wider than high gives LANDSCAPE, higher than wide gives PORTRAIT, and equal sizes give
        // SQUARE; for example 16 by 9 is landscape and 1 by 1 is square.
        ObjectFrame.TypeFrame type = activity.aspectWidth > activity.aspectHeight ? ObjectFrame.TypeFrame.LANDSCAPE
                : activity.aspectWidth < activity.aspectHeight ? ObjectFrame.TypeFrame.PORTRAIT : ObjectFrame.TypeFrame.SQUARE;
        frameList = findViewById(R.id.rvFrameChooser);
        frameList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        frameList.setAdapter(new FrameAdapter2(activity, type, listener));
        findViewById(R.id.btnCloseFrameChooser).setOnClickListener(new ViewClickListener(activity, CODE));
    }

    @Override
    public void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_chooser_frame, this);
    }
}

/*
 * Builds the editing canvas by adding one ImageView, the source, in the constructor, so whichever
 * constructor inflates the view the source already exists. All three constructors end in the
 * three-argument one. Children added after it come later in drawing order and so are drawn over
 * it.
 */
package com.jalvomex.photowithmusic.v1.photoeditor.photoeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The editing canvas: a centred source image, with the added text and image layers on top of it.
 */
public class PhotoEditorView extends RelativeLayout {
    public ImageView source;

    public PhotoEditorView(Context context) {
        this(context, null);
    }

    public PhotoEditorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        source = new ImageView(context);
        // A fixed id lets RelativeLayout rules refer to the source. Any other child given id 1
        // would share it.
        source.setId(1);
        source.setAdjustViewBounds(true);
        // Full width plus adjustViewBounds lets the wrap_content height follow the image's aspect
        // ratio, so the source is no taller than the picture it shows.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(source, params);
    }

    public ImageView getSource() {
        return source;
    }
}

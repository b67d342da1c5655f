/*
 * Builds an editing surface on top of StickerView by attaching a hidden BrushDrawingView as a
 * child during construction. The source bitmap is held separately in a field that setImageSource
 * writes and getCurrentBitmap reads back. Nothing here draws or combines that bitmap; it is only
 * stored for whoever edits the view. The brush layer stays GONE until a caller fetches it through
 * getBrushDrawingView and shows it.
 */
package com.jalvomex.photowithmusic.v2.paints.photoeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalvomex.photowithmusic.v2.paints.StickerView;
import com.jalvomex.photowithmusic.v2.paints.mosaic.BrushDrawingView;

public class PhotoEditorView extends StickerView {
    public BrushDrawingView brushDrawingView;
    public Bitmap bitmap;

    /**
     * All three constructors end with setupBrushDrawing, so brushDrawingView is non-null however
     * the view is created or inflated.
     */
    public PhotoEditorView(Context context) {
        super(context);
        setupBrushDrawing();
    }

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupBrushDrawing();
    }

    public PhotoEditorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupBrushDrawing();
    }

    @SuppressLint({"Recycle", "ResourceType"})
    public final void setupBrushDrawing(){
        RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // -1 equals RelativeLayout.TRUE, which switches on a rule that takes no anchor view.
        params.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
        brushDrawingView= new BrushDrawingView(getContext());
        // GONE keeps the brush layer out of layout and touch handling until it is made visible.
        brushDrawingView.setVisibility(View.GONE);
        // The fixed id 2 lets sibling rules or lookups find this layer.
        brushDrawingView.setId(2);

        RelativeLayout.LayoutParams params2= new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
        // ALIGN_TOP and ALIGN_BOTTOM anchor to the sibling whose id is 1, so the brush layer spans
        // that view's vertical extent while matching the parent's width.
        params2.addRule(RelativeLayout.ALIGN_TOP,1);
        params2.addRule(RelativeLayout.ALIGN_BOTTOM,1);
        RelativeLayout.LayoutParams params3= new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params3.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
        params3.addRule(RelativeLayout.ALIGN_TOP,1);
        params3.addRule(RelativeLayout.ALIGN_BOTTOM,1);
        // Only params2 is applied, so the brush layer's placement comes from the centering and top
        // and bottom alignment rules set just above.
        this.addView(brushDrawingView,params2);
    }

    /**
     * Stores the reference only; later changes to the bitmap's pixels show up in getCurrentBitmap.
     */
    public void setImageSource(Bitmap bitmap){
        this.bitmap=bitmap;
    }

    public Bitmap getCurrentBitmap(){
        return bitmap;
    }

    public BrushDrawingView getBrushDrawingView() {
        return brushDrawingView;
    }
}

/*
 * Builds each layer as a frame view holding a text or image view, centres it on the canvas through
 * addLayer, and gives it a LayerTouchListener that moves it by view translation. The canvas and
 * layer list are static, so building a PhotoEditor points them at its own view and empties the
 * list any earlier editor filled. addedViews and redoViews form an undo stack: undo moves the last
 * layer over, redo moves it back, and any new layer empties redoViews. Saved layers come back
 * through addItemList, which takes them off their old canvas and rebuilds their touch listeners
 * from their first child and tag.
 */
package com.jalvomex.photowithmusic.v1.photoeditor.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvomex.photowithmusic.v1.photoeditor.view.RoundFrameLayout;
import com.jalvomex.photowithmusic.v1.photoeditor.view.StrokeTextView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.callbacks.SlideshowState;
import collage.Collage;
import collage.CollageCell;

/**
 * Puts text, emoji and image layers on a PhotoEditorView. Layers are dragged with one finger and
 * scaled with two; a tap selects a layer and a double tap on text asks to edit it. Saving draws
 * the layers into a bitmap of the slideshow frame size and keeps it, with the layers, as a label
 * in SlideshowState.effectList.
 */
public final class PhotoEditor {
    /**
     * The layers of the editor last built, in drawing order.
     */
    public static ArrayList<View> addedViews = new ArrayList<>();
    /**
     * The view the layers of the editor last built are added to.
     */
    public static RelativeLayout canvasLayout;
    /**
     * The photo editor's saves (SaveTask) run here, one at a time.
     */
    public static final ExecutorService saveExecutor = Executors.newSingleThreadExecutor();

    public final Context context;
    public final PhotoEditorView parentView;
    public final boolean pinchTextScalable;
    public final Typeface defaultTextTypeface;
    /**
     * Layers taken off by undo, the most recent last; they keep their layout params, so redo can
     * add them back unchanged.
     */
    public final ArrayList<View> redoViews = new ArrayList<>();
    public PhotoEditorListener listener;

    public PhotoEditor(Builder builder) {
        context = builder.context;
        parentView = builder.parentView;
        pinchTextScalable = builder.pinchTextScalable;
        defaultTextTypeface = builder.defaultTextTypeface;
        // Static and shared: a second editor takes over canvasLayout and clears the layers of the
        // first.
        canvasLayout = parentView;
        addedViews.clear();
    }

    public void setListener(PhotoEditorListener listener) {
        this.listener = listener;
    }

    public static final class Builder {
        public final Context context;
        public final PhotoEditorView parentView;
        /**
         * Pinch scaling of text layers is on unless turned off.
         */
        public boolean pinchTextScalable = true;
        public Typeface defaultTextTypeface;

        public Builder(Context context, PhotoEditorView parentView) {
            this.context = context;
            this.parentView = parentView;
        }

        public Builder setPinchTextScalable(boolean scalable) {
            pinchTextScalable = scalable;
            return this;
        }

        public Builder setDefaultTextTypeface(Typeface typeface) {
            defaultTextTypeface = typeface;
            return this;
        }

        public PhotoEditor build() {
            return new PhotoEditor(this);
        }
    }

    /**
     * Adds a text layer: the text in a highlight frame, centred on the canvas.
     */
    public void addText(String text, int colorCode) {
        StrokeTextView textView = new StrokeTextView(context);
        textView.setText(text);
        textView.setTextColor(colorCode);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        textView.setGravity(Gravity.CENTER);
        if (defaultTextTypeface != null) {
            textView.setTypeface(defaultTextTypeface);
        }
        RoundFrameLayout frame = new RoundFrameLayout(context);
        // 8 density-independent pixels of padding; at density 3 that is 24 pixels.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        frame.setPadding(padding, padding, padding, padding);
        frame.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // For text, the last argument tells whether a pinch scales it; it comes from the builder.
        frame.setOnTouchListener(new LayerTouchListener(frame, textView, null, null, pinchTextScalable));
        addLayer(frame);
        if (listener != null) {
            // Reported after addLayer, so the frame is already on the canvas and counted.
            listener.bindLabelView(textView, frame);
        }
    }

    /**
     * Adds an emoji as a large text layer.
     */
    public void addEmoji(String emoji) {
        StrokeTextView textView = new StrokeTextView(context);
        textView.setText(emoji);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 56);
        textView.setGravity(Gravity.CENTER);
        RoundFrameLayout frame = new RoundFrameLayout(context);
        frame.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Emoji always pass true, so they scale with a pinch whatever the builder says.
        frame.setOnTouchListener(new LayerTouchListener(frame, textView, null, null, true));
        addLayer(frame);
        if (listener != null) {
            listener.bindLabelView(textView, frame);
        }
    }

    /**
     * Adds an overlay image layer; tapping it reports onOverlaySelected.
     */
    public void addBitmap(Bitmap bitmap) {
        addImageLayer(bitmap, true);
    }

    /**
     * Adds a sticker image layer, already scaled by the caller; tapping it reports
     * onPhotoSelected.
     */
    public void addScaledBitmap(Bitmap bitmap) {
        addImageLayer(bitmap, false);
    }

    public final void addImageLayer(Bitmap bitmap, boolean overlay) {
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(bitmap);
        imageView.setAdjustViewBounds(true);
        FrameLayout frame = new FrameLayout(context);
        frame.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // For images the last argument marks an overlay; the bitmap is kept so a tap can hand it
        // to setPreviewBitmap.
        frame.setOnTouchListener(new LayerTouchListener(frame, null, imageView, bitmap, overlay));
        // The tag keeps the overlay flag on the view itself, so addItemList can read it back when
        // the layer is restored.
        frame.setTag(overlay);
        addLayer(frame);
    }

    public final void addLayer(View layer) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every layer is laid out at the centre; dragging only changes its translation, so the
        // layout rule stays in place.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        canvasLayout.addView(layer, params);
        addedViews.add(layer);
        // A new layer ends the redo history: layers undone before it can no longer come back.
        redoViews.clear();
        if (listener != null) {
            listener.updateItemCount(addedViews.size());
        }
    }

    /**
     * Takes restored label layers: each is detached from the canvas it was saved on and made
     * movable again. The caller adds them to canvasLayout and addedViews.
     */
    public void addItemList(ArrayList<CollageCell> cells) {
        for (CollageCell cell : cells) {
            View view = cell.view;
            // A view can have only one parent, so a restored layer is detached before the caller
            // adds it again.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            StrokeTextView textView = null;
            ImageView imageView = null;
            // The first child decides the kind: a StrokeTextView makes a text layer and an
            // ImageView an image layer. Any other layer keeps both null, so a tap only selects it.
            if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
                View child = ((ViewGroup) view).getChildAt(0);
                if (child instanceof StrokeTextView) {
                    textView = (StrokeTextView) child;
                } else if (child instanceof ImageView) {
                    imageView = (ImageView) child;
                }
            }
            // Restored layers get no bitmap, so tapping them sends no preview; an image layer
            // without a Boolean TRUE tag counts as a sticker (onPhotoSelected), not an overlay.
            view.setOnTouchListener(new LayerTouchListener(view, textView, imageView, null, textView != null ? pinchTextScalable : Boolean.TRUE.equals(view.getTag())));
        }
        if (listener != null) {
            // Reports the restored count, not addedViews.size(), since the caller adds these
            // layers to addedViews.
            listener.setItemCount(cells.size());
        }
    }

    /**
     * Removes the last added layer; redo puts it back.
     */
    public boolean undo() {
        if (addedViews.isEmpty()) {
            // Nothing to undo: no change and no listener report.
            return false;
        }
        View view = addedViews.remove(addedViews.size() - 1);
        canvasLayout.removeView(view);
        redoViews.add(view);
        if (listener != null) {
            listener.updateItemCount(addedViews.size());
            listener.showMainToolbar();
        }
        return true;
    }

    public boolean redo() {
        if (redoViews.isEmpty()) {
            return false;
        }
        View view = redoViews.remove(redoViews.size() - 1);
        // The view still carries the layout params it was first added with, which addView reuses,
        // so it comes back centred with its translation and scale.
        canvasLayout.addView(view);
        addedViews.add(view);
        if (listener != null) {
            listener.updateItemCount(addedViews.size());
        }
        return true;
    }

    /**
     * Clears the selection mark of every layer.
     */
    public void deselectAll() {
        for (View view : addedViews) {
            view.setSelected(false);
        }
    }

    /**
     * Draws the layers, without the source image, into a bitmap of the slideshow frame size and
     * stores it with the layers as a label in SlideshowState.effectList: a new label when
     * SlideshowState.lastPosition is -1, otherwise the label at that index keeps its range and
     * gets the new layers and bitmap.
     */
    public void saveAsPNGVideoEffect(SaveSettings saveSettings, SaveBitmapListener saveListener) {
        try {
            if (saveSettings.clearViewsEnabled) {
                // Deselecting first keeps selection marks out of the saved image.
                deselectAll();
            }
            ImageView source = parentView.getSource();
            int width = source.getWidth();
            int height = source.getHeight();
            // Math.max keeps createBitmap from failing on a source that has not been laid out yet,
            // where width or height is 0.
            Bitmap drawn = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(drawn);
            // With transparency on, only the layers are drawn, over a transparent bitmap;
            // otherwise the source drawable is drawn first, within its own bounds.
            if (!saveSettings.transparencyEnabled && source.getDrawable() != null) {
                source.getDrawable().draw(canvas);
            }
            // Layers are drawn relative to the source image, which marks the frame on screen.
            canvas.translate(-source.getLeft(), -source.getTop());
            for (View view : addedViews) {
                // save and restore keep each layer's translate and matrix from carrying over to
                // the next layer.
                canvas.save();
                // Example: with the source at left 40 and a layer at left 140, the layer lands at
                // x 100 of the bitmap.
                canvas.translate(view.getLeft(), view.getTop());
                // getMatrix holds the layer's translation, rotation and scale around its pivot, so
                // drags and pinches show in the saved image as on screen.
                canvas.concat(view.getMatrix());
                view.draw(canvas);
                canvas.restore();
            }
            // Frames are rendered canvasHeight wide and canvasWidth high.
            Bitmap bitmap = Bitmap.createScaledBitmap(drawn, SlideshowState.canvasHeight, SlideshowState.canvasWidth, true);

            // The cells hold the live views and their layout params, the same objects that
            // addItemList later detaches and reuses.
            ArrayList<CollageCell> cells = new ArrayList<>();
            for (View view : addedViews) {
                CollageCell cell = new CollageCell();
                cell.view = view;
                cell.params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                cells.add(cell);
            }
            Collage collage;
            // An index past the end also adds a new label: with lastPosition 3 and two labels, the
            // new one goes to index 2.
            if (SlideshowState.lastPosition == -1 || SlideshowState.lastPosition >= SlideshowState.effectList.size()) {
                collage = new Collage();
                SlideshowState.effectList.add(collage);
            } else {
                collage = SlideshowState.effectList.get(SlideshowState.lastPosition);
            }
            collage.cells = cells;
            collage.bitmap = bitmap;
            // Called inside the try, so an exception thrown by onBitmapReady itself also reaches
            // onFailure.
            saveListener.onBitmapReady(bitmap);
        } catch (Exception e) {
            saveListener.onFailure(e);
        }
    }

    /**
     * Moves a layer with one finger and scales it with two. A tap selects it, a double tap on
     * text asks to edit the text.
     */
    public final class LayerTouchListener implements View.OnTouchListener {
        public final View layer;
        public final StrokeTextView textView;
        public final ImageView imageView;
        public final Bitmap bitmap;
        /**
         * For text: whether pinching scales it; for images: whether the layer is an overlay.
         */
        public final boolean flag;
        public final GestureDetector gestureDetector;
        public final ScaleGestureDetector scaleDetector;
        public float lastRawX;
        public float lastRawY;

        public LayerTouchListener(View layer, StrokeTextView textView, ImageView imageView, Bitmap bitmap, boolean flag) {
            this.layer = layer;
            this.textView = textView;
            this.imageView = imageView;
            this.bitmap = bitmap;
            this.flag = flag;
            // onSingleTapConfirmed waits out the double-tap timeout, so a double tap does not also
            // select the layer.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    onLayerTapped();
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (LayerTouchListener.this.textView != null && listener != null) {
                        listener.onEditTextChangeListener(LayerTouchListener.this.layer, LayerTouchListener.this.textView.getText().toString(), LayerTouchListener.this.textView.getCurrentTextColor());
                    }
                    return true;
                }
            });
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // Image layers always scale here, overlay or not; text layers scale only when
                    // flag is set.
                    if (LayerTouchListener.this.textView == null || LayerTouchListener.this.flag) {
                        // The new scale is clamped to 0.2–10: 2.0 × 1.5 gives 3.0, while 8.0 × 1.5
                        // gives 12, kept at 10. Both axes take the X value, so the layer scales
                        // evenly.
                        float scale = Math.max(0.2f, Math.min(LayerTouchListener.this.layer.getScaleX() * detector.getScaleFactor(), 10f));
                        LayerTouchListener.this.layer.setScaleX(scale);
                        LayerTouchListener.this.layer.setScaleY(scale);
                    }
                    return true;
                }
            });
        }

        public final void onLayerTapped() {
            // Clearing every layer first leaves exactly one layer selected.
            deselectAll();
            layer.setSelected(true);
            if (listener == null) {
                return;
            }
            if (textView != null) {
                // Text layers built by addText and addEmoji are RoundFrameLayout frames.
                listener.onTextViewBound(textView, (RoundFrameLayout) layer);
            } else if (imageView != null) {
                if (bitmap != null) {
                    listener.setPreviewBitmap(bitmap);
                }
                if (flag) {
                    listener.onOverlaySelected(imageView, layer);
                } else {
                    listener.onPhotoSelected(imageView, layer);
                }
            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Both detectors see every event before the switch, so isInProgress below reflects the
            // current pinch.
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Each move adds the change since the previous event to the current
                    // translation; a NaN lastRawX skips the move.
                    if (event.getPointerCount() == 1 && !scaleDetector.isInProgress() && !Float.isNaN(lastRawX)) {
                        layer.setTranslationX(layer.getTranslationX() + event.getRawX() - lastRawX);
                        layer.setTranslationY(layer.getTranslationY() + event.getRawY() - lastRawY);
                    }
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // After a finger lifts, the next move's raw position may belong to the other
                    // finger. NaN makes that move only record the new position: lifting the first
                    // of two fingers at x 300 with the other at 500 would otherwise jump the layer
                    // 200 pixels.
                    lastRawX = Float.NaN;
                    break;
                case MotionEvent.ACTION_UP:
                    if (listener != null) {
                        // Reported once the last finger lifts, after both detectors have seen the
                        // release.
                        listener.onFrameReleased();
                    }
                    break;
                default:
                    break;
            }
            // Every event is consumed so the layer receives the whole gesture.
            return true;
        }
    }
}

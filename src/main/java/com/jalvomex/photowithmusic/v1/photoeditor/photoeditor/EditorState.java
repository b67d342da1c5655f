package com.jalvomex.photowithmusic.v1.photoeditor.photoeditor;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The text sticker being edited in the editor's text panel. Its look, place and times are kept in
 * the static fields, which the panel fills, the touch listeners update and StickerTextSaveTask
 * saves; -1 means a value that was never set. An instance is the drag listener of the sticker's
 * view: it moves the view with the finger and hands a tap to textEditListener.
 */
public final class EditorState implements View.OnTouchListener {

    /**
     * Told what happens to the text sticker under the finger.
     */
    public interface TextEditCallback {
        void onClick();

        void onEditStarted();

        void onEditFinished();

        void showTextDialog();
    }

    public static int startTime = -1;
    public static int endTime;
    public static int duration = -1;
    public static float xTrans;
    public static float yTrans;
    public static float rotation;
    public static float scale = 1.0f;
    public static float rawX;
    public static float rawY;
    public static float rawX2;
    public static float rawY2;
    public static float centerX;
    public static float centerY;
    public static float x1;
    public static float y1;
    public static float dimension;
    public static float calcDistance;
    public static float startScale;
    public static float startRotate;
    public static int viewMoveW;
    public static int viewMoveH;
    public static int viewFlipH;
    public static int strokeWidth = -1;
    public static int strokeColor = -1;
    public static int lineHeight = -1;
    public static float letterSpacing = -1.0f;
    /**
     * The colour of the text's shadow.
     */
    public static int textColor = -1;
    public static int shadowRadius = -1;
    public static int shadowOffset = -1;
    /**
     * The highlight colour; 0 (transparent, which no colour pick gives) while none was picked, as
     * -1 is opaque white.
     */
    public static int backgroundColor = 0;
    /**
     * Two hex digits of the highlight's opacity, e.g. "00" for none.
     */
    public static String opacityHex;
    public static int highlightRadius = -1;
    public static int textStyle = -1;
    public static int textSize = -1;
    public static int textPadding = -1;
    public static int textAlign = -1;
    public static String fontPath;
    public static int textAlpha = -1;
    public static String contentText;
    /**
     * Height of the canvas a sticker is laid out on.
     */
    public static float H;

    public final Activity activity;
    public final RelativeLayout parentView;
    public final ImageView photoView;
    public final boolean pinchZoomable;
    public final PhotoEditorListener editorListener;
    public TextEditCallback textEditListener;
    public float downX;
    public float downY;
    public float startTranslationX;
    public float startTranslationY;
    public boolean moved;

    public EditorState(Activity activity, RelativeLayout parentView, ImageView photoView, boolean pinchZoomable, PhotoEditorListener editorListener) {
        this.activity = activity;
        this.parentView = parentView;
        this.photoView = photoView;
        this.pinchZoomable = pinchZoomable;
        this.editorListener = editorListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startTranslationX = view.getTranslationX();
                startTranslationY = view.getTranslationY();
                moved = false;
                if (textEditListener != null) {
                    textEditListener.onEditStarted();
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                int slop = android.view.ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                if (moved || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                    moved = true;
                    view.setTranslationX(startTranslationX + dx);
                    view.setTranslationY(startTranslationY + dy);
                    // The centre of the sticker is what gets saved as its place.
                    xTrans = view.getTranslationX() + (float) (view.getWidth() / 2);
                    yTrans = view.getTranslationY() + (float) (view.getHeight() / 2);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (textEditListener != null) {
                    if (!moved) {
                        textEditListener.onClick();
                        textEditListener.showTextDialog();
                    }
                    textEditListener.onEditFinished();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (textEditListener != null) {
                    textEditListener.onEditFinished();
                }
                return true;
            default:
                return true;
        }
    }
}

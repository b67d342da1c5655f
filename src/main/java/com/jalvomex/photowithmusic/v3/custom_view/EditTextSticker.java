/*
 * Renders the text into textBitmap with a TextPaint built from the colour, typeface, style and
 * flag fields, then draws that bitmap through textMatrix. Every setter that changes the look calls
 * render() to rebuild the bitmap, while dragging changes only the matrix. The first non-zero size
 * centres the bitmap once, and after that the position is left to the user. getAttr and setAttr
 * carry the look but not the position.
 */
package com.jalvomex.photowithmusic.v3.custom_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.data.TextStickerAttrData;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A text sticker over the preview. The text is drawn into textBitmap with its colour, typeface
 * (fontId indexes TYPEFACES), style (Typeface style 0..3), alignment and paint flags (underline
 * 8, strike 16); textMatrix places it. In edit mode a tap on it runs the edit callback, a tap
 * on its top-left corner the delete callback, and dragging moves it.
 */
public class EditTextSticker extends View {
    public enum AlignMode {
        LEFT, CENTER, RIGHT
    }

    /**
     * fontId picks from this array modulo its length, so any int, negatives included, selects an
     * entry.
     */
    public static final Typeface[] TYPEFACES = {Typeface.DEFAULT, Typeface.SANS_SERIF, Typeface.SERIF, Typeface.MONOSPACE};

    public String mainText = "";
    public int textColor = Color.WHITE;
    public int fontId;
    public AlignMode alignMode = AlignMode.CENTER;
    public int textStyle = Typeface.NORMAL;
    public int flag;
    public boolean showOnPreview = true;
    public Bitmap textBitmap;
    /**
     * Holds only the translations from onSizeChanged and drags; bounds() maps the bitmap rectangle
     * through it for the frame and for hit tests.
     */
    public final Matrix textMatrix = new Matrix();
    private boolean inEdit;
    /**
     * Set when the view first has a non-zero size, so later resizes keep the dragged position.
     */
    private boolean placed;
    private Function0<Unit> deleteCallback;
    private Function1<? super EditTextSticker, Unit> editCallback;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float cornerSize;
    private float lastX;
    private float lastY;
    private boolean moved;

    public EditTextSticker(Context context) {
        this(context, null);
    }

    public EditTextSticker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setId(View.generateViewId());
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
        deletePaint.setColor(Color.RED);
        cornerSize = 24 * context.getResources().getDisplayMetrics().density;
        // Called here so textBitmap exists before the first onSizeChanged, onDraw or touch, all of
        // which read its size.
        render();
    }

    public void setText(String text) {
        mainText = text == null ? "" : text;
        render();
    }

    public void setTextColor(int color) {
        textColor = color;
        render();
    }

    public void setFontId(int fontId) {
        this.fontId = fontId;
        render();
    }

    public void setAlignMode(AlignMode alignMode) {
        this.alignMode = alignMode;
        render();
    }

    /** 0 regular, 1 bold, 2 italic, 3 bold italic. */
    public void setMode(int style) {
        textStyle = style;
        render();
    }

    /** Turns a paint flag (underline 8, strike-through 16) on or off. */
    public void setAction(int paintFlag) {
        // XOR toggles the bit: calling with 8 twice leaves it off again.
        flag ^= paintFlag;
        render();
    }

    public TextStickerAttrData getAttr() {
        return new TextStickerAttrData(mainText, textColor, fontId, alignMode, textStyle, flag);
    }

    public void setAttr(TextStickerAttrData attr) {
        mainText = attr.text;
        textColor = attr.textColor;
        fontId = attr.fontId;
        alignMode = attr.alignMode;
        textStyle = attr.textStyle;
        flag = attr.flag;
        render();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public boolean isInEdit() {
        return inEdit;
    }

    public void setDeleteCallback(Function0<Unit> callback) {
        this.deleteCallback = callback;
    }

    public void setEditCallback(Function1<? super EditTextSticker, Unit> callback) {
        this.editCallback = callback;
    }

    private void render() {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG | flag);
        paint.setColor(textColor);
        paint.setTextSize(32 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTypeface(Typeface.create(TYPEFACES[Math.floorMod(fontId, TYPEFACES.length)], textStyle));
        // An empty text becomes a space so the layout still has a line and the bitmap a real
        // height.
        String text = mainText.isEmpty() ? " " : mainText;
        int width = 1;
        // The layout width is the widest line, at least 1 px, so StaticLayout never wraps a line
        // the user did not break; lines measuring 120.2 and 80 px give 121.
        for (String line : text.split("\n")) {
            width = Math.max(width, (int) Math.ceil(paint.measureText(line)));
        }
        Layout.Alignment alignment = alignMode == AlignMode.LEFT ? Layout.Alignment.ALIGN_NORMAL
                : alignMode == AlignMode.RIGHT ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER;
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width).setAlignment(alignment).build();
        // Height floored at 1 because createBitmap rejects a zero size.
        textBitmap = Bitmap.createBitmap(width, Math.max(layout.getHeight(), 1), Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(textBitmap));
        invalidate();
    }

    private RectF bounds() {
        RectF rect = new RectF(0, 0, textBitmap.getWidth(), textBitmap.getHeight());
        textMatrix.mapRect(rect);
        return rect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!placed && w > 0 && h > 0) {
            placed = true;
            // Centres the bitmap: a 1080x1920 view and a 200x60 bitmap give a translation of (440,
            // 930).
            textMatrix.setTranslate((w - textBitmap.getWidth()) / 2f, (h - textBitmap.getHeight()) / 2f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showOnPreview) return;
        canvas.drawBitmap(textBitmap, textMatrix, null);
        if (inEdit) {
            RectF rect = bounds();
            canvas.drawRect(rect, framePaint);
            canvas.drawCircle(rect.left, rect.top, cornerSize / 2f, deletePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RectF rect = bounds();
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The delete circle is tested first, with radius cornerSize, twice the drawn
                // radius, so a press near that corner deletes even when it is also inside the
                // text.
                if (inEdit && Math.hypot(x - rect.left, y - rect.top) < cornerSize) {
                    if (deleteCallback != null) deleteCallback.invoke();
                    return true;
                }
                // Returning false lets the touch go to views beneath, and the rest of that gesture
                // never arrives here.
                if (!rect.contains(x, y)) return false;
                lastX = x;
                lastY = y;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                textMatrix.postTranslate(x - lastX, y - lastY);
                // moved becomes true once any one step is longer than 2 px and stays true for the
                // gesture; it tells a drag from a tap at the lift.
                moved |= Math.hypot(x - lastX, y - lastY) > 2;
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // On a tap, the first tap selects the sticker and a second tap while selected runs
                // editCallback.
                if (!moved) {
                    if (inEdit && editCallback != null) {
                        editCallback.invoke(this);
                    } else {
                        setInEdit(true);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

/*
 * A touch-driven drawing surface that records finger gestures either as smoothed paths or, in mode
 * 3, as bitmap stamps laid along the finger's track. Each finished gesture is stored in drawItems
 * for display and also as one list in undoGroups, and a new touch-down clears redoGroups. onDraw
 * replays every stored item in push order, then the path still being drawn. The setters change
 * size, color or opacity and then call setBrushDrawingMode(true), which shows the view and
 * reapplies the paint settings through updatePaints. Touches are refused until that mode is on.
 */
package com.jalvomex.photowithmusic.v2.paints.mosaic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.brush.BrushGroup;
import brush.control.BrushController;
import app.paint.BrushViewChangeListener;
import app.util.DensityUtils;
import wakelock.ColorPalette;

import com.jalvomex.photowithmusic.v1.photoeditor.photoeditor.ViewType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.Stack;

public class BrushDrawingView extends View {
    public boolean brushDrawingMode=false;
    public Path drawPath;
    public Paint brushPaint;
    public Paint blurPaint;
    public Paint bitmapPaint;
    /**
     * Stroke width in pixels that updatePaints applies. The glow paint gets 1.1 times this, so 25
     * gives 27.5.
     */
    public float brushSize = 25;
    public float eraserSize = 50;
    public int opacity = 255;
    public BrushViewChangeListener brushViewChangeListener;
    /**
     * Every stroke and stamp in drawing order, which is what onDraw paints. undoGroups holds these
     * same DrawItem objects grouped per gesture.
     */
    public Stack<DrawItem> drawItems = new Stack<>();
    public Stack<List<DrawItem>> undoGroups = new Stack<>();
    public Stack<List<DrawItem>> redoGroups = new Stack<>();
    // 1: normal stroke, 2: stroke with blurred glow, 3: magic brush bitmaps
    public int drawMode;
    /**
     * Last touch point that extended the path. It is the control point of the next quadratic
     * segment.
     */
    public float lastX;
    public float lastY;
    /**
     * Position of the last stamp, reset to 0 on ACTION_UP. The first stamp of a gesture therefore
     * needs the finger to be more than magicSize+magicSpacing from the origin on some axis.
     */
    public float lastMagicX;
    public float lastMagicY;
    /**
     * Stamp width and height in pixels, with magicSpacing as the extra gap between stamps.
     */
    public int magicSize;
    public int magicSpacing;
    public BrushGroup magicBrush;
    /**
     * Stamps placed during the current gesture only. On ACTION_UP they are copied into a single
     * undo group.
     */
    public ArrayList magicItems=new ArrayList();
    public Rect drawRect;

    /**
     * Delegates with null attributes, so all constructors end in the same setup.
     */
    public BrushDrawingView(Context context) { this(context, null); }

    public BrushDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        magicSize=DensityUtils.dpToPx(getContext(),25);
        magicSpacing=DensityUtils.dpToPx(getContext(),3);
        drawRect=new Rect();
        initPaints();
    }

    public BrushDrawingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        magicSize=DensityUtils.dpToPx(getContext(),25);
        magicSpacing=DensityUtils.dpToPx(getContext(),3);
        drawRect=new Rect();
        initPaints();
    }

    //初始化画笔
    public final void updatePaints(){
        brushDrawingMode=true;
        drawPath = new Path();
        brushPaint.setAntiAlias(true);
        brushPaint.setDither(true);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeWidth(brushSize);
        brushPaint.setAlpha(opacity);
        brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        blurPaint.setAntiAlias(true);
        blurPaint.setDither(true);
        blurPaint.setStyle(Paint.Style.STROKE);
        blurPaint.setStrokeJoin(Paint.Join.ROUND);
        // OUTER blur paints only the halo outside the stroke's shape. The radius here is 30,
        // against 25 at first setup.
        MaskFilter blurMask = new BlurMaskFilter(30, BlurMaskFilter.Blur.OUTER);
        blurPaint.setMaskFilter(blurMask);
        blurPaint.setStrokeCap(Paint.Cap.ROUND);
        blurPaint.setStrokeWidth(1.1f * brushSize);
        blurPaint.setAlpha(opacity);
        blurPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        bitmapPaint.setStyle(Paint.Style.FILL);
        bitmapPaint.setStrokeJoin(Paint.Join.ROUND);
        bitmapPaint.setStrokeCap(Paint.Cap.ROUND);
        bitmapPaint.setStrokeWidth(brushSize);
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
    }

    public final void initPaints() {
        // The software layer, set last, is the one that stays in effect.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        brushPaint = new Paint();
        drawPath = new Path();
        brushPaint.setAntiAlias(true);
        brushPaint.setDither(true);
        // The starting color is the first palette entry. Color.parseColor throws
        // IllegalArgumentException if that string is not a valid color.
        brushPaint.setColor(Color.parseColor((String) ((ArrayList) ColorPalette.getColors()).get(0)));
        brushPaint.setStyle(Paint.Style.FILL);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeWidth(brushSize);
        brushPaint.setAlpha(opacity);
        brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        blurPaint = new Paint();
        blurPaint.setAntiAlias(true);
        blurPaint.setDither(true);
        blurPaint.setStyle(Paint.Style.STROKE);
        blurPaint.setStrokeJoin(Paint.Join.ROUND);
        MaskFilter blurMask = new BlurMaskFilter(25, BlurMaskFilter.Blur.OUTER);
        blurPaint.setMaskFilter(blurMask);
        blurPaint.setStrokeCap(Paint.Cap.ROUND);
        blurPaint.setStrokeWidth(1.1f * brushSize);
        blurPaint.setColor(Color.parseColor((String) ((ArrayList) ColorPalette.getColors()).get(0)));
        blurPaint.setAlpha(opacity);
        blurPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        bitmapPaint = new Paint();
        bitmapPaint.setStyle(Paint.Style.FILL);
        bitmapPaint.setStrokeJoin(Paint.Join.ROUND);
        bitmapPaint.setStrokeCap(Paint.Cap.ROUND);
        bitmapPaint.setStrokeWidth(brushSize);
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        // Starts hidden. setBrushDrawingMode(true) makes it visible.
        setVisibility(View.GONE);
    }

    public boolean getBrushDrawingMode() {
        return brushDrawingMode;
    }

    public void setCurrentMagicBrush(BrushGroup brush) {
        this.magicBrush=brush;
    }

    /**
     * Mode 2 draws a white core with a glow in the first palette color. Any other mode gives the
     * core that palette color. Both branches call updatePaints, which also enables drawing.
     */
    public void setDrawMode(int model){
        this.drawMode=model;
        if(drawMode==2){
            brushPaint.setColor(Color.WHITE);
            blurPaint.setColor(Color.parseColor((String) ((ArrayList) ColorPalette.getColors()).get(0)));
            updatePaints();
        }else {
            brushPaint.setColor(Color.parseColor((String) ((ArrayList) ColorPalette.getColors()).get(0)));
            updatePaints();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // Returning false lets touches reach the views beneath while drawing is off.
        if(!brushDrawingMode){
            return false;
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture makes the redo history invalid.
                redoGroups.clear();
                drawPath.reset();
                drawPath.moveTo(x,y);
                lastX=x;
                lastY=y;
                if(brushViewChangeListener!=null&&((BrushController)
                                brushViewChangeListener).listener!=null){
                    Objects.toString(ViewType.BRUSH_DRAWING);
                }
                if(drawMode==3) {
                    magicItems.clear();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves under 4 pixels on both axes are ignored, so going from (100,100) to
                // (103,102) adds nothing. This also throttles stamp checks.
                if(Math.abs(x-lastX)<4&&Math.abs(y-lastY)<4) {
                    break;
                }
                // Strokes use the previous point as control and the midpoint as end. For example,
                // last (100,100) and now (120,110) ends the segment at (110,105). In mode 3 a
                // stamp is added only after the finger passes magicSize+magicSpacing on either
                // axis, so 50 plus 6 pixels means more than 56.
                if(drawMode!=3) {
                    drawPath.quadTo(lastX,lastY,(lastX + x) / 2, (lastY + y) / 2);
                    lastX=x;
                    lastY=y;
                }else if(Math.abs(x-lastMagicX)>magicSize+magicSpacing
                        ||Math.abs(y-lastMagicY)>magicSize+magicSpacing){
                    Random random=new Random();
                    ArrayList items=magicBrush.items;
                    // This reads the last entry of magicBrush.items, which keeps every stamp
                    // ever added, so the value can come from an earlier gesture. It is -1 when the
                    // list is empty, so any index is accepted.
                    int lastMagicIndex=items.size()>0? ((StickerItem) items.get(items.size()-1)).magicIndex:-1;
                    int index;
                    // pick a different bitmap than the previous stamp
                    do {
                        // The index is bounded by resourceIds.size(). It matches the bitmaps list
                        // because that list is decoded in the same order.
                        index=random.nextInt(magicBrush.resourceIds.size());
                    }while (index==lastMagicIndex);
                    // The stamp is a magicSize square whose top-left is the touch point. With a
                    // touch at (200,300) and size 50, it covers (200,300) to (250,350).
                    int mX=magicSize+x;
                    int mY=magicSize+y;
                    // decode the brush bitmaps lazily on first use
                    if(magicBrush.bitmaps==null||magicBrush.bitmaps.isEmpty()){
                        magicBrush.bitmaps=new ArrayList<>();
                        for (Integer resId : magicBrush.resourceIds) {
                            magicBrush.bitmaps.add(BitmapFactory.decodeResource(
                                    magicBrush.context.getResources(), resId.intValue()));
                        }
                    }
                    Bitmap bitmap=(Bitmap) magicBrush.bitmaps.get(index);
                    StickerItem itemToDraw= new StickerItem(x, y, mX, mY,
                            index,bitmap);
                    // Recording the stamp in magicBrush.items lets the next stamp avoid its index.
                    // Pushing it onto drawItems shows it at once, and magicItems collects it for
                    // the undo group.
                    items.add(itemToDraw);
                    DrawItem item=new DrawItem(itemToDraw);
                    drawItems.push(item);
                    magicItems.add(item);
                    lastMagicX=x;
                    lastMagicY=y;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (drawMode!=3) {
                    // The live path is snapshotted into a StrokeItem. In mode 2 a second item with
                    // the same path but blurPaint joins the same group, so one undo step removes
                    // core and glow together.
                    List<DrawItem> groupItems = new ArrayList<>();
                    DrawItem itemToDraw = new DrawItem(new StrokeItem( drawPath, brushPaint));
                    drawItems.push(itemToDraw);
                    groupItems.add(itemToDraw);
                    if(drawMode==2) {
                        itemToDraw = new DrawItem(new StrokeItem(drawPath, blurPaint));
                        drawItems.push(itemToDraw);
                        groupItems.add(itemToDraw);
                    }
                    undoGroups.push(groupItems);
                }else {
                    // A copy is needed because magicItems is cleared next. A gesture that placed
                    // no stamps pushes an empty group.
                    undoGroups.push(new ArrayList<>(magicItems));
                    magicItems.clear();
                }
                // A fresh Path empties the live preview. The stored copy is unaffected.
                drawPath = new Path();
                // The listener is cast to BrushController, so it must be one. Its addBrushView
                // receives this view after each gesture.
                if(brushViewChangeListener!=null){
                    if(((BrushController)brushViewChangeListener).listener!=null){
                        Objects.toString(ViewType.BRUSH_DRAWING);
                    }
                    ((BrushController)brushViewChangeListener).addBrushView(this);
                }
                lastMagicX=0;
                lastMagicY=0;
                break;
        }
        // Every handled event triggers a redraw.
        invalidate();
        return true;
    }


    @Override
    public final void onDraw(Canvas canvas) {
        // Items are drawn in push order, so later ones cover earlier ones. Each sticker bitmap is
        // scaled into its stored rectangle.
        for (DrawItem item : drawItems) {
            if(item.sticker!=null){
                drawRect.set(item.sticker.left,item.sticker.top,
                        item.sticker.right,item.sticker.bottom);
                canvas.drawBitmap(item.sticker.bitmap,null,drawRect,bitmapPaint);
            }else if(item.stroke!=null){
                canvas.drawPath(item.stroke.path,item.stroke.paint);
            }
        }
        // The in-progress path is drawn last, with the glow under the core in mode 2. Right after
        // ACTION_UP it is empty, so nothing shows.
        if(drawMode==2) canvas.drawPath(drawPath, blurPaint);
        canvas.drawPath(drawPath, brushPaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        if (w > 0 && h > 0) {
            Bitmap canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            new Canvas(canvasBitmap);
        }
    }

    public void setBrushColor(int color) {
        // Mode 1 colors the core and mode 2 colors the glow, leaving the core white. In mode 3 no
        // color changes. The updatePaints call that follows does not touch color.
        if(drawMode==1) brushPaint.setColor(color);
        else if(drawMode==2) blurPaint.setColor(color);
        setBrushDrawingMode(true);
    }

    public int getBrushColor() {
        return brushPaint.getColor();
    }

    /**
     * Sets the core color whatever the mode.
     */
    public void setBrushEraserColor(int color) {
        brushPaint.setColor(color);
        setBrushDrawingMode(true);
    }

    public void setBrushSize(float size) {
        // In mode 3 the value is read as dp and truncated to int. brushSize is left alone and
        // drawing mode is not switched on. Other modes take the value as pixels.
        if(drawMode==3) magicSize=DensityUtils.dpToPx(getContext(),(int)size);
        else{
            brushSize=size;
            setBrushDrawingMode(true);
        }
    }

    public float getBrushSize() {
        return brushSize;
    }

    public void setBrushEraserSize(float brushEraserSize) {
        eraserSize = brushEraserSize;
        setBrushDrawingMode(true);
    }

    public float getEraserSize() {
        return eraserSize;
    }

    public void setOpacity(int opacityPercent) {
        // The value is used directly as a paint alpha from 0 to 255, so 128 draws at about half
        // opacity.
        opacity = opacityPercent;
        setBrushDrawingMode(true);
    }

    /**
     * Turning the mode off only clears the flag. The view stays visible but refuses touches.
     */
    public void setBrushDrawingMode(boolean brushDrawingMode) {
        this.brushDrawingMode = brushDrawingMode;
        if (brushDrawingMode) {
            setVisibility(VISIBLE);
            updatePaints();
        }
    }

    public void setBrushViewChangeListener(BrushViewChangeListener listener) {
        this.brushViewChangeListener = listener;
    }

    public static final class StrokeItem {
        public Paint paint;
        public Path path;

        /**
         * Copies path and paint, so later edits to drawPath or brushPaint leave stored strokes
         * unchanged.
         */
        public StrokeItem(Path path, Paint paint) {
            this.paint = new Paint(paint);
            this.path = new Path(path);
        }
    }

    /**
     * A stamp's rectangle in view pixels, plus the bitmap index used to avoid repeating it next.
     */
    public static final class StickerItem {
        public int left;
        public int top;
        public int right;
        public int bottom;
        public int magicIndex;
        public Bitmap bitmap;

        public StickerItem(int left, int top, int right, int bottom,int magicIndex,Bitmap bitmap) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.bitmap=bitmap;
            this.magicIndex=magicIndex;
        }
    }

    /**
     * Each constructor sets exactly one field. onDraw checks sticker before stroke.
     */
    public final class DrawItem {
        public StrokeItem stroke;
        public StickerItem sticker;

        public DrawItem(StrokeItem stroke) { this.stroke = stroke; }

        public DrawItem(StickerItem sticker) { this.sticker = sticker; }
    }
}

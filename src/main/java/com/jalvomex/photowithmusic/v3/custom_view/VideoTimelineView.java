/*
 * Draws thumbnails across the width, a mark at each RecordItem's position in dataList and a
 * playhead at currentTime, all scaled from 0..maxValue ms onto the width. A press or drag moves
 * the playhead through scrollToTime, which clamps it. The lift also hands currentTime to
 * onUpCallback. The static frame readers and drawFrames are shared with CropVideoTimeView, which
 * keeps its own frame list.
 */
package com.jalvomex.photowithmusic.v3.custom_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import models.RecordItem;

/**
 * The recorder's timeline: thumbnails of the slideshow over 0..maxValue ms, a playhead, and a
 * mark for each recording in the data list. Dragging moves the playhead; lifting the finger
 * reports its time to the up callback.
 */
public class VideoTimelineView extends View {
    private final ArrayList<Bitmap> frames = new ArrayList<>();
    private final Paint headPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList<RecordItem> dataList = new ArrayList<>();
    /**
     * Starts at 1, and setMaxValue keeps it at 1 or more, since onDraw and onTouchEvent scale by
     * it.
     */
    private int maxValue = 1;
    private int currentTime;
    private Function1<Integer, Unit> onUpCallback;
    private Function0<Unit> onStartFail;
    private Function1<Integer, Unit> onStopSuccess;
    private Function0<Unit> onStopRecording;

    public VideoTimelineView(Context context) {
        this(context, null);
    }

    public VideoTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headPaint.setColor(Color.WHITE);
        headPaint.setStrokeWidth(4f);
        markPaint.setColor(Color.parseColor("#FF4081"));
        markPaint.setStrokeWidth(6f);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = Math.max(maxValue, 1);
        invalidate();
    }

    public void loadImageFrames(ArrayList<String> paths) {
        readImageFrames(frames, paths);
        invalidate();
    }

    public void loadVideoFrames(ArrayList<String> paths) {
        readVideoFrames(frames, paths);
        invalidate();
    }

    /** A thumbnail (1/8 size) of each image that decodes. */
    static void readImageFrames(ArrayList<Bitmap> frames, ArrayList<String> paths) {
        frames.clear();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 8;
        for (String path : paths) {
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap != null) frames.add(bitmap);
        }
    }

    /** One frame per video, taken from its first second. */
    static void readVideoFrames(ArrayList<Bitmap> frames, ArrayList<String> paths) {
        frames.clear();
        for (String path : paths) {
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(path);
                // getFrameAtTime takes microseconds, so this is one second in; a null frame or any
                // exception skips that video.
                Bitmap bitmap = retriever.getFrameAtTime(1000000L);
                retriever.release();
                if (bitmap != null) frames.add(bitmap);
            } catch (Exception e) {
                // a video that cannot be read has no thumbnail
            }
        }
    }

    /** The frames side by side over the whole w x h strip. */
    static void drawFrames(Canvas canvas, ArrayList<Bitmap> frames, int w, int h) {
        if (!frames.isEmpty()) {
            // Every frame gets an equal cell whatever its aspect ratio and is scaled to fill it;
            // width 600 with 4 frames gives 150 px cells.
            float cell = (float) w / frames.size();
            for (int i = 0; i < frames.size(); i++) {
                Bitmap bitmap = frames.get(i);
                canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(i * cell, 0, (i + 1) * cell, h), null);
            }
        }
    }

    public void setDataList(ArrayList<RecordItem> dataList) {
        // Keeps the caller's list itself, so later changes to it show on the next redraw; it must
        // not be null, since onDraw iterates it.
        this.dataList = dataList;
        invalidate();
    }

    public void setOnUpCallback(Function1<Integer, Unit> callback) {
        this.onUpCallback = callback;
    }

    public void setOnStartFail(Function0<Unit> callback) {
        this.onStartFail = callback;
    }

    public void setOnStropSuccess(Function1<Integer, Unit> callback) {
        this.onStopSuccess = callback;
    }

    public void setOnStopRecording(Function0<Unit> callback) {
        this.onStopRecording = callback;
    }

    public void scrollToTime(int time) {
        // Clamps to 0..maxValue and redraws without calling onUpCallback.
        currentTime = Math.max(0, Math.min(time, maxValue));
        invalidate();
    }

    public int getCurrentTime() {
        return currentTime;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        drawFrames(canvas, frames, w, h);
        for (RecordItem item : dataList) {
            // For example, position 15000 in a 60000 ms timeline on a 400 px view lands at x 100.
            float x = (float) item.position * w / maxValue;
            canvas.drawLine(x, 0, x, h, markPaint);
        }
        float x = (float) currentTime * w / maxValue;
        canvas.drawLine(x, 0, x, h, headPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // x is clamped to the view and scaled to ms, with the fraction dropped; x 250 on a 500 px
        // view with maxValue 60000 gives 30000.
        int time = (int) (Math.max(0f, Math.min(event.getX(), getWidth())) * maxValue / Math.max(getWidth(), 1));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                scrollToTime(time);
                return true;
            case MotionEvent.ACTION_UP:
                // The playhead moves to the release point before the callback. ACTION_CANCEL takes
                // the default branch instead, so a cancelled drag reports nothing.
                scrollToTime(time);
                if (onUpCallback != null) onUpCallback.invoke(currentTime);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

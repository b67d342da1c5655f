/*
 * Holds state only: nothing here computes, validates or notifies, so any range rule belongs to the
 * code that sets a value. StickerView writes the centre, scaling, degree, bitmap size and alpha
 * here as a sticker moves, and it reads sizeWidth and sizeHight as the canvas in which to centre a
 * new sticker. Several values appear twice under different names (stickerX and xLocation,
 * stickerRotate and degree, stickerAlpha and alpha, scale and scaling). Each pair is separate
 * storage, so setting one leaves the other unchanged.
 */
package com.jalvomex.photowithmusic.v2.stickerdemo.model;

import android.view.View;

import com.jalvomex.photowithmusic.v2.AddStickerOverlay1;

import app.media.model.FileInfo;
import app.media.model.MediaInfo;
import app.media.model.MusicTrack;

/**
 * One item on the editor's timeline: a sticker, GIF, text, paint layer, frame or filter overlay,
 * transition, filter or the music. It holds the engine's action id, the time range in
 * milliseconds, where the sticker sits on the preview and, for text, its style. ProjectJson saves
 * and reads these values. A new model is opaque (alpha 1) and unscaled (scaling 1); its start time
 * and duration of -1 let the editor place it at the play position for a tenth of the video, and
 * its texts are empty, so ProjectJson writes every key its readers ask for.
 */
public class StickerPropertyModel {
    /**
     * Null until set, because the field has no default.
     */
    private AddStickerOverlay1.TYPE_STICKER type_sticker;
    private int mIdentifyId;
    /**
     * Starts at -1 while endTime starts at 0. No setter keeps endTime equal to startTime plus
     * duration, so callers must set all three themselves.
     */
    private int startTime = -1;
    private int endTime;
    private int duration = -1;
    /**
     * mEffect, mFilter and music hold references exactly as given and start as null.
     */
    private MediaInfo mEffect;
    private FileInfo mFilter;
    private MusicTrack music;
    private View view;
    private boolean backgroundTransition;
    private float stickerWidth;
    private float stickerX;
    private float stickerY;
    private float stickerRotate;
    /**
     * Starts at 0, unlike alpha, which starts at 1; the stickerX, stickerY, stickerRotate and
     * stickerAlpha fields are all 0 until set.
     */
    private float stickerAlpha;
    private int indexTransiton;
    private int transnumber;
    private int typeSlideIn;
    /**
     * 0 until set; nothing here keeps it above zero.
     */
    private int fps;
    private long date_time;
    private int timeTransition;
    private int mTypeItem00;
    private int mTypeItem01;
    /**
     * StickerView sets viewWidth and viewHeight to the bitmap's unscaled pixel size. A 400 by 300
     * bitmap stores 400 and 300, and the matrix first shifts the bitmap by -200, -150, which puts
     * its centre on xLocation, yLocation.
     */
    private float viewWidth;
    private float viewHeight;
    /**
     * StickerView clamps this value to 0..1 only when drawing, so 1.5 draws fully opaque and -0.2
     * draws invisible, while the stored value stays as set.
     */
    private float alpha = 1.0f;
    private long stickerId;
    /**
     * The String fields (text, stickerURL, hightLightColorOpacity, fontSelected, contentText)
     * start as empty strings, not null, so length or equals calls on a fresh model do not throw. A
     * setter can still store null.
     */
    private String text = "";
    /**
     * Centre of the sticker in the view's pixels, as StickerView moves it. A drag of 30 px right
     * and 10 px up from 540, 960 leaves 570, 950.
     */
    private float xLocation;
    private float yLocation;
    /**
     * Degrees, as Matrix.postRotate takes them. StickerView adds atan2 angle differences to the
     * start value, so a handle turned from 0 to 30 degrees changes 10 into 40, and values beyond
     * ±180 are stored as they come.
     */
    private float degree;
    /**
     * One factor applies to both axes, so a 200 px wide bitmap at scaling 1.5 draws 300 px wide.
     */
    private float scaling = 1.0f;
    /**
     * 0 until set; nothing here keeps the values of different models distinct.
     */
    private int order;
    private int horizonMirror;
    private String stickerURL = "";
    /**
     * StickerView.setBitmap reads sizeWidth and sizeHight as the canvas in which to centre a new
     * sticker, and only when both are above 0. A canvas of 1080 by 1920 gives the centre 540, 960;
     * leaving either at 0 defers centring until the view is laid out.
     */
    private int sizeHight;
    private int sizeWidth;
    private float xTrans;
    private float yTrans;
    private float rotation;
    private float scale;
    private float getRawX;
    private float getRawY;
    private float getRawX2;
    private float getRawY2;
    private float vF;
    private float vF2;
    private float x1;
    private float y1;
    private float dimension;
    private float calculateDistance;
    private float startScale;
    private float startRotate;
    private int viewMoveW;
    private int viewMoveH;
    private int viewFlipH;
    private int strokeWidth;
    /**
     * The int colours here (strokeColor, colorTextShadow, colorBackground) start at 0, which as an
     * Android ARGB colour is fully transparent.
     */
    private int strokeColor;
    private int lineGeight;
    private float spacingLetter;
    private int colorTextShadow;
    private int rRadius;
    private int rY;
    private int colorBackground;
    /**
     * A colour kept as text, unlike the int colours; it holds whatever string the setter is given.
     */
    private String hightLightColorOpacity = "";
    private int highLightRadius;
    private int textStyle;
    private int textSize;
    private int textPadding;
    private int textAlign;
    private String fontSelected = "";
    private int opticalText;
    private String contentText = "";

    public AddStickerOverlay1.TYPE_STICKER getType_sticker() {
        return type_sticker;
    }

    public void setType_sticker(AddStickerOverlay1.TYPE_STICKER type_sticker) {
        this.type_sticker = type_sticker;
    }

    public int getmIdentifyId() {
        return mIdentifyId;
    }

    public void setmIdentifyId(int mIdentifyId) {
        this.mIdentifyId = mIdentifyId;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        // Setting a duration here leaves endTime unchanged.
        this.duration = duration;
    }

    public MediaInfo getmEffect() {
        return mEffect;
    }

    public void setmEffect(MediaInfo mEffect) {
        this.mEffect = mEffect;
    }

    public FileInfo getmFilter() {
        return mFilter;
    }

    public void setmFilter(FileInfo mFilter) {
        this.mFilter = mFilter;
    }

    public MusicTrack getMusic() {
        return music;
    }

    public void setMusic(MusicTrack music) {
        this.music = music;
    }

    public void setView(View view) {
        this.view = view;
    }

    public boolean isBackgroundTransition() {
        return backgroundTransition;
    }

    public void setBackgroundTransition(boolean backgroundTransition) {
        this.backgroundTransition = backgroundTransition;
    }

    public float getStickerWidth() {
        return stickerWidth;
    }

    public void setStickerWidth(float stickerWidth) {
        this.stickerWidth = stickerWidth;
    }

    public float getStickerX() {
        return stickerX;
    }

    public void setStickerX(float stickerX) {
        this.stickerX = stickerX;
    }

    public float getStickerY() {
        return stickerY;
    }

    public void setStickerY(float stickerY) {
        this.stickerY = stickerY;
    }

    public float getStickerRotate() {
        return stickerRotate;
    }

    public void setStickerRotate(float stickerRotate) {
        this.stickerRotate = stickerRotate;
    }

    public float getStickerAlpha() {
        return stickerAlpha;
    }

    public void setStickerAlpha(float stickerAlpha) {
        this.stickerAlpha = stickerAlpha;
    }

    public int getIndexTransiton() {
        return indexTransiton;
    }

    public void setIndexTransiton(int indexTransiton) {
        this.indexTransiton = indexTransiton;
    }

    public int getTransnumber() {
        return transnumber;
    }

    public void setTransnumber(int transnumber) {
        this.transnumber = transnumber;
    }

    public int getTypeSlideIn() {
        return typeSlideIn;
    }

    public void setTypeSlideIn(int typeSlideIn) {
        this.typeSlideIn = typeSlideIn;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public long getDate_time() {
        return date_time;
    }

    public void setDate_time(long date_time) {
        this.date_time = date_time;
    }

    public int getTimeTransition() {
        return timeTransition;
    }

    public void setTimeTransition(int timeTransition) {
        this.timeTransition = timeTransition;
    }

    public int getmTypeItem00() {
        return mTypeItem00;
    }

    public void setmTypeItem00(int mTypeItem00) {
        this.mTypeItem00 = mTypeItem00;
    }

    public int getmTypeItem01() {
        return mTypeItem01;
    }

    public void setmTypeItem01(int mTypeItem01) {
        this.mTypeItem01 = mTypeItem01;
    }

    public float getViewWidth() {
        return viewWidth;
    }

    public void setViewWidth(float viewWidth) {
        this.viewWidth = viewWidth;
    }

    public float getViewHeight() {
        return viewHeight;
    }

    public void setViewHeight(float viewHeight) {
        this.viewHeight = viewHeight;
    }

    /**
     * Returns 1 on a fresh model, so a sticker drawn before any alpha change is fully opaque.
     */
    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public long getStickerId() {
        return stickerId;
    }

    public void setStickerId(long stickerId) {
        this.stickerId = stickerId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public float getxLocation() {
        return xLocation;
    }

    public void setxLocation(float xLocation) {
        this.xLocation = xLocation;
    }

    public float getyLocation() {
        return yLocation;
    }

    public void setyLocation(float yLocation) {
        this.yLocation = yLocation;
    }

    public float getDegree() {
        return degree;
    }

    public void setDegree(float degree) {
        this.degree = degree;
    }

    /**
     * Returns 1 on a fresh model, so a new sticker draws at its bitmap's own size.
     */
    public float getScaling() {
        return scaling;
    }

    public void setScaling(float scaling) {
        this.scaling = scaling;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getHorizonMirror() {
        return horizonMirror;
    }

    public void setHorizonMirror(int horizonMirror) {
        this.horizonMirror = horizonMirror;
    }

    public String getStickerURL() {
        return stickerURL;
    }

    public void setStickerURL(String stickerURL) {
        this.stickerURL = stickerURL;
    }

    public int getSizeHight() {
        return sizeHight;
    }

    public void setSizeHight(int sizeHight) {
        this.sizeHight = sizeHight;
    }

    public int getSizeWidth() {
        return sizeWidth;
    }

    public void setSizeWidth(int sizeWidth) {
        this.sizeWidth = sizeWidth;
    }

    public float getxTrans() {
        return xTrans;
    }

    public void setxTrans(float xTrans) {
        this.xTrans = xTrans;
    }

    public float getyTrans() {
        return yTrans;
    }

    public void setyTrans(float yTrans) {
        this.yTrans = yTrans;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getGetRawX() {
        return getRawX;
    }

    public void setGetRawX(float getRawX) {
        this.getRawX = getRawX;
    }

    public float getGetRawY() {
        return getRawY;
    }

    public void setGetRawY(float getRawY) {
        this.getRawY = getRawY;
    }

    public float getGetRawX2() {
        return getRawX2;
    }

    public void setGetRawX2(float getRawX2) {
        this.getRawX2 = getRawX2;
    }

    public float getGetRawY2() {
        return getRawY2;
    }

    public void setGetRawY2(float getRawY2) {
        this.getRawY2 = getRawY2;
    }

    public float getvF() {
        return vF;
    }

    public void setvF(float vF) {
        this.vF = vF;
    }

    public float getvF2() {
        return vF2;
    }

    public void setvF2(float vF2) {
        this.vF2 = vF2;
    }

    public float getX1() {
        return x1;
    }

    public void setX1(float x1) {
        this.x1 = x1;
    }

    public float getY1() {
        return y1;
    }

    public void setY1(float y1) {
        this.y1 = y1;
    }

    public float getDimension() {
        return dimension;
    }

    public void setDimension(float dimension) {
        this.dimension = dimension;
    }

    public float getCalculateDistance() {
        return calculateDistance;
    }

    public void setCalculateDistance(float calculateDistance) {
        this.calculateDistance = calculateDistance;
    }

    public float getStartScale() {
        return startScale;
    }

    public void setStartScale(float startScale) {
        this.startScale = startScale;
    }

    public float getStartRotate() {
        return startRotate;
    }

    public void setStartRotate(float startRotate) {
        this.startRotate = startRotate;
    }

    public int getViewMoveW() {
        return viewMoveW;
    }

    public void setViewMoveW(int viewMoveW) {
        this.viewMoveW = viewMoveW;
    }

    public int getViewMoveH() {
        return viewMoveH;
    }

    public void setViewMoveH(int viewMoveH) {
        this.viewMoveH = viewMoveH;
    }

    public int getViewFlipH() {
        return viewFlipH;
    }

    public void setViewFlipH(int viewFlipH) {
        this.viewFlipH = viewFlipH;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public int getLineGeight() {
        return lineGeight;
    }

    public void setLineGeight(int lineGeight) {
        this.lineGeight = lineGeight;
    }

    public float getSpacingLetter() {
        return spacingLetter;
    }

    public void setSpacingLetter(float spacingLetter) {
        this.spacingLetter = spacingLetter;
    }

    public int getColorTextShadow() {
        return colorTextShadow;
    }

    public void setColorTextShadow(int colorTextShadow) {
        this.colorTextShadow = colorTextShadow;
    }

    public int getrRadius() {
        return rRadius;
    }

    public void setrRadius(int rRadius) {
        this.rRadius = rRadius;
    }

    public int getrY() {
        return rY;
    }

    public void setrY(int rY) {
        this.rY = rY;
    }

    public int getColorBackground() {
        return colorBackground;
    }

    public void setColorBackground(int colorBackground) {
        this.colorBackground = colorBackground;
    }

    public String getHightLightColorOpacity() {
        return hightLightColorOpacity;
    }

    public void setHightLightColorOpacity(String hightLightColorOpacity) {
        this.hightLightColorOpacity = hightLightColorOpacity;
    }

    public int getHighLightRadius() {
        return highLightRadius;
    }

    public void setHighLightRadius(int highLightRadius) {
        this.highLightRadius = highLightRadius;
    }

    public int getTextStyle() {
        return textStyle;
    }

    public void setTextStyle(int textStyle) {
        this.textStyle = textStyle;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextPadding() {
        return textPadding;
    }

    public void setTextPadding(int textPadding) {
        this.textPadding = textPadding;
    }

    public int getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(int textAlign) {
        this.textAlign = textAlign;
    }

    public String getFontSelected() {
        return fontSelected;
    }

    public void setFontSelected(String fontSelected) {
        this.fontSelected = fontSelected;
    }

    public int getOpticalText() {
        return opticalText;
    }

    public void setOpticalText(int opticalText) {
        this.opticalText = opticalText;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }
}

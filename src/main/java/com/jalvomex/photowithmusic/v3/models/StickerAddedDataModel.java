/*
 * Mutable record of an overlay the user has placed: bitmap and view id are fixed at creation,
 * while the edit flag and the start and end times in ms can be changed later through the setters.
 */
package com.jalvomex.photowithmusic.v3.models;

import android.graphics.Bitmap;

/** A sticker added to the slideshow: its bitmap, its time range (ms) and the id of its view. */
public final class StickerAddedDataModel {
    private final Bitmap bitmap;
    private boolean inEdit;
    private int startTimeMilSec;
    private int endTimeMilSec;
    private final int stickerViewId;

    public StickerAddedDataModel(Bitmap bitmap, boolean inEdit, int startTimeMilSec, int endTimeMilSec, int stickerViewId) {
        this.bitmap = bitmap;
        this.inEdit = inEdit;
        this.startTimeMilSec = startTimeMilSec;
        this.endTimeMilSec = endTimeMilSec;
        this.stickerViewId = stickerViewId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean getInEdit() {
        return inEdit;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
    }

    public int getStartTimeMilSec() {
        return startTimeMilSec;
    }

    public void setStartTimeMilSec(int startTimeMilSec) {
        this.startTimeMilSec = startTimeMilSec;
    }

    public int getEndTimeMilSec() {
        return endTimeMilSec;
    }

    public void setEndTimeMilSec(int endTimeMilSec) {
        this.endTimeMilSec = endTimeMilSec;
    }

    public int getStickerViewId() {
        return stickerViewId;
    }
}

/*
 * Serializable holder for one picked media item. Its Uri, file path, type string and pixel width
 * and height come from the constructor, while duration and the integer mType are set afterwards.
 * Width and height are final and have no setters; duration reads 0 until setDuration is called.
 */
package com.jalvomex.photowithmusic.v2.entity;

import android.net.Uri;

import java.io.Serializable;

public final class MediaItem implements Serializable {
    /**
     * -1 means no integer type has been assigned yet through setmType.
     */
    private int mType = -1;
    private int duration;
    private Uri uri;
    private String path;
    private String type;
    private final int width;
    private final int height;

    public final int getDuration() {
        return this.duration;
    }

    public final int getHeight() {
        return this.height;
    }

    public final String getPath() {
        return this.path;
    }

    public final String getType() {
        return this.type;
    }

    public Uri getUri() {
        return this.uri;
    }

    public final int getWidth() {
        return this.width;
    }

    public int getmType() {
        return this.mType;
    }

    public MediaItem(Uri uri, String path, String type, int width, int height) {
        this.uri = uri;
        this.path = path;
        this.type = type;
        this.width = width;
        this.height = height;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }
}

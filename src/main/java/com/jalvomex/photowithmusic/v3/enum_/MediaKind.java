/*
 * Tells whether a picked media item is a still photo or a video.
 */
package com.jalvomex.photowithmusic.v3.enum_;

public enum MediaKind {
    PHOTO,
    VIDEO
}

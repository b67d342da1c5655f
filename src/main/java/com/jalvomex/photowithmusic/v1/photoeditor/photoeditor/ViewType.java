/*
 * Lists layer kinds as plain constants with no data or behaviour.
 */
package com.jalvomex.photowithmusic.v1.photoeditor.photoeditor;

/**
 * Kind of a layer added to the photo editor view.
 */
public enum ViewType {
    BRUSH_DRAWING,
    TEXT
}

/*
 * Holds a public reference to the EditorActivity it is given.
 */
package com.jalvomex.photowithmusic.v2;

public final class EditorContextHolder {
    public EditorActivity editor;
    public EditorContextHolder(EditorActivity activity) {
        this.editor = activity;
    }
}

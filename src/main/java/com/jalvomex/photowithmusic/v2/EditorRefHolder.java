/*
 * Holds a public reference to the EditorActivity passed at construction.
 */
package com.jalvomex.photowithmusic.v2;

public final class EditorRefHolder {
    public EditorActivity editor;

    public EditorRefHolder(EditorActivity activity) {
        this.editor = activity;
    }
}

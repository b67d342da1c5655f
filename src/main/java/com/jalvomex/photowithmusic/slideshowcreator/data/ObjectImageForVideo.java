/*
 * Holds one slideshow entry: a position, a TypeItem tag, and fields for an image and a theme.
 */
package com.jalvomex.photowithmusic.slideshowcreator.data;

import com.slideshow.core.editor.model.ImageItem;

public class ObjectImageForVideo {
    public int position;
    public TypeItem type;
    public ImageItem image ;
    public ObjectThemeForVideo theme;

    public enum TypeItem {
        IMAGE,
        THEME
    }
}

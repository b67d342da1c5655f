/*
 * Plain data holder for one slideshow entry, which is either a slide image or a theme.
 */
package com.jalvomex.photowithmusic.v1.slideshowcreator.data;

import model.SlideItem;

public final class ObjectImageForVideo {

    public enum TypeItem{
        IMAGE,THEME;
        TypeItem(){

        }
    }

    /**
     * Tells which of the image and theme fields applies to this entry.
     */
    public TypeItem type; // 0: image, 1 : Theme
    public SlideItem image;
    public ObjectThemeForVideo theme;
    public int position;
}

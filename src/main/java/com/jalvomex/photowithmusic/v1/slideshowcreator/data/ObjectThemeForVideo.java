/*
 * Plain data holder for a video theme, pairing a kind tag with references for 2D, 3D and mixed
 * theme masks.
 */
package com.jalvomex.photowithmusic.v1.slideshowcreator.data;

import com.jalvomex.photowithmusic.v1.slideshowcreator.mask.THEMES2D;
import com.jalvomex.photowithmusic.v1.slideshowcreator.mask.THEMES3D;
import com.jalvomex.photowithmusic.v1.slideshowcreator.mask.THEMESMIX;

public final class ObjectThemeForVideo {

    public enum TypeTheme{
        THEME_2D,THEME_3D,THEME_MIX;
        TypeTheme(){

        }
    }

    /**
     * Tells which of the three theme fields below is meant to be read.
     */
    public TypeTheme type; // 0:2d, 1: 3d, 2: themmix;
    public THEMES2D theme2D;
    public THEMES3D theme3D;
    public THEMESMIX themeMix;
}

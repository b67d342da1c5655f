/*
 * Groups a TypeTheme tag with three fields, one each for a 2D, 3D and mixed theme value, so one
 * object can carry any of the three theme kinds.
 */
package com.jalvomex.photowithmusic.slideshowcreator.data;

import com.jalvomex.photowithmusic.slideshowcreator.mask.THEMES2D;
import com.jalvomex.photowithmusic.slideshowcreator.mask.THEMES3D;
import com.jalvomex.photowithmusic.slideshowcreator.mask.THEMESMIX;

public class ObjectThemeForVideo {
    public TypeTheme type;
    public THEMES2D theme2D;
    public THEMES3D theme3D;
    public THEMESMIX themeMix;

    public enum TypeTheme {
        THEME_2D,
        THEME_3D,
        THEME_MIX
    }
}

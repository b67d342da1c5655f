/*
 * Ties each 3D theme to a preview drawable and an ordered array of FinalMaskBitmap3D.EFFECT
 * transitions. Each constant holds one effect of the same name and the shared default icon.
 */
package com.jalvomex.photowithmusic.v1.slideshowcreator.mask;

import com.jalvomex.photowithmusic.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The 3D themes. Each theme is the list of transitions it plays, named after its first one;
 * getTheme().toString() is the key the theme screens compare.
 */
public enum THEMES3D {
    FLIP_HORIZONTAL(R.drawable.icon_default_theme, FinalMaskBitmap3D.EFFECT.FLIP_HORIZONTAL),
    FLIP_VERTICAL(R.drawable.icon_default_theme, FinalMaskBitmap3D.EFFECT.FLIP_VERTICAL),
    CUBE_LEFT(R.drawable.icon_default_theme, FinalMaskBitmap3D.EFFECT.CUBE_LEFT),
    CUBE_UP(R.drawable.icon_default_theme, FinalMaskBitmap3D.EFFECT.CUBE_UP),
    PAGE_TURN(R.drawable.icon_default_theme, FinalMaskBitmap3D.EFFECT.PAGE_TURN);

    private final int themeDrawable;
    private final FinalMaskBitmap3D.EFFECT[] effects;

    THEMES3D(int themeDrawable, FinalMaskBitmap3D.EFFECT... effects) {
        this.themeDrawable = themeDrawable;
        this.effects = effects;
    }

    /**
     * A new list per call, so callers may change it freely. Its toString is built from the
     * effects, for example [CUBE_LEFT].
     */
    public ArrayList<FinalMaskBitmap3D.EFFECT> getTheme() {
        return new ArrayList<>(Arrays.asList(effects));
    }

    /**
     * The same default icon id for every 3D theme.
     */
    public int getThemeDrawable() {
        return themeDrawable;
    }
}

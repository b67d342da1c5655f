/*
 * Ties each flat theme to a preview drawable and an ordered array of EFFECT2D transitions given in
 * its constructor. Every constant here holds one transition and the same default icon. getTheme
 * hands out a new list each time, so callers cannot change the theme itself.
 */
package com.jalvomex.photowithmusic.v1.slideshowcreator.mask;

import com.jalvomex.photowithmusic.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The 2D themes. Each theme is the list of transitions it plays, named after its first one;
 * getTheme().toString() is the key the theme screens compare.
 */
public enum THEMES2D {
    SKEW_RIGHT_MEARGE(R.drawable.icon_default_theme, FinalMaskBitmap2D.EFFECT2D.SKEW_RIGHT_MEARGE),
    SKEW_LEFT_MEARGE(R.drawable.icon_default_theme, FinalMaskBitmap2D.EFFECT2D.SKEW_LEFT_MEARGE),
    CIRCLE_IN(R.drawable.icon_default_theme, FinalMaskBitmap2D.EFFECT2D.CIRCLE_IN),
    CIRCLE_OUT(R.drawable.icon_default_theme, FinalMaskBitmap2D.EFFECT2D.CIRCLE_OUT),
    HORIZONTAL_RIGHT(R.drawable.icon_default_theme, FinalMaskBitmap2D.EFFECT2D.HORIZONTAL_RIGHT),
    VERTICAL_DOWN(R.drawable.icon_default_theme, FinalMaskBitmap2D.EFFECT2D.VERTICAL_DOWN),
    SQUARE_IN(R.drawable.icon_default_theme, FinalMaskBitmap2D.EFFECT2D.SQUARE_IN),
    DIAMOND_IN(R.drawable.icon_default_theme, FinalMaskBitmap2D.EFFECT2D.DIAMOND_IN),
    OPEN_DOOR(R.drawable.icon_default_theme, FinalMaskBitmap2D.EFFECT2D.OPEN_DOOR),
    RECT_RANDOM(R.drawable.icon_default_theme, FinalMaskBitmap2D.EFFECT2D.RECT_RANDOM);

    private final int themeDrawable;
    /**
     * Private and only copied out, so the transitions of a theme do not change after construction.
     */
    private final FinalMaskBitmap2D.EFFECT2D[] effects;

    THEMES2D(int themeDrawable, FinalMaskBitmap2D.EFFECT2D... effects) {
        this.themeDrawable = themeDrawable;
        this.effects = effects;
    }

    public ArrayList<FinalMaskBitmap2D.EFFECT2D> getTheme() {
        // A new ArrayList per call. Its toString prints each effect's toString in brackets, such
        // as [CIRCLE_IN] for the CIRCLE_IN theme, so renaming an EFFECT2D constant changes the key
        // the screens compare.
        return new ArrayList<>(Arrays.asList(effects));
    }

    /**
     * Every 2D theme returns the same default icon id.
     */
    public int getThemeDrawable() {
        return themeDrawable;
    }
}

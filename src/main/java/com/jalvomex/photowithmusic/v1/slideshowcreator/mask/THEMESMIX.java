/*
 * Ties each mix theme to a preview drawable and an ordered array of FinalMaskBitmapMix.EFFECT
 * transitions. Every constant holds one effect and the shared default icon. The constant names
 * differ from the effect names they carry, for example SCALE_IN_OUT carries SacleInOut and
 * LEFT_RIGHT_1 carries TranserLeftToRight1.
 */
package com.jalvomex.photowithmusic.v1.slideshowcreator.mask;

import com.jalvomex.photowithmusic.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The mix themes. Each theme is the list of transitions it plays, named after its first one;
 * getTheme().toString() is the key the theme screens compare.
 */
public enum THEMESMIX {
    STATIC_OVERLAY(R.drawable.icon_default_theme, FinalMaskBitmapMix.EFFECT.StaticOverLay),
    SCALE_OVERLAY(R.drawable.icon_default_theme, FinalMaskBitmapMix.EFFECT.ScaleOverlay),
    SCALE_IN_OUT(R.drawable.icon_default_theme, FinalMaskBitmapMix.EFFECT.SacleInOut),
    ROTATION_1(R.drawable.icon_default_theme, FinalMaskBitmapMix.EFFECT.Rotation_1),
    ROTATION_2(R.drawable.icon_default_theme, FinalMaskBitmapMix.EFFECT.Rotation_2),
    ROTATION_3(R.drawable.icon_default_theme, FinalMaskBitmapMix.EFFECT.Rotation_3),
    ROTATION_4(R.drawable.icon_default_theme, FinalMaskBitmapMix.EFFECT.Rotation_4),
    ROTATION_5(R.drawable.icon_default_theme, FinalMaskBitmapMix.EFFECT.Rotation_5),
    ROTATION_6(R.drawable.icon_default_theme, FinalMaskBitmapMix.EFFECT.Rotation_6),
    LEFT_RIGHT_1(R.drawable.icon_default_theme, FinalMaskBitmapMix.EFFECT.TranserLeftToRight1),
    LEFT_RIGHT_2(R.drawable.icon_default_theme, FinalMaskBitmapMix.EFFECT.TranserLeftToRight2),
    LEFT_RIGHT_3(R.drawable.icon_default_theme, FinalMaskBitmapMix.EFFECT.TranserLeftToRight3),
    LEFT_RIGHT_4(R.drawable.icon_default_theme, FinalMaskBitmapMix.EFFECT.TranserLeftToRight4),
    LEFT_RIGHT_5(R.drawable.icon_default_theme, FinalMaskBitmapMix.EFFECT.TranserLeftToRight5),
    LEFT_RIGHT_6(R.drawable.icon_default_theme, FinalMaskBitmapMix.EFFECT.TranserLeftToRight6),
    LEFT_RIGHT_7(R.drawable.icon_default_theme, FinalMaskBitmapMix.EFFECT.TranserLeftToRight7),
    LEFT_RIGHT_8(R.drawable.icon_default_theme, FinalMaskBitmapMix.EFFECT.TranserLeftToRight8),
    LEFT_RIGHT_9(R.drawable.icon_default_theme, FinalMaskBitmapMix.EFFECT.TranserLeftToRight9),
    LEFT_RIGHT_10(R.drawable.icon_default_theme, FinalMaskBitmapMix.EFFECT.TranserLeftToRight10),
    LEFT_RIGHT_11(R.drawable.icon_default_theme, FinalMaskBitmapMix.EFFECT.TranserLeftToRight11),
    LEFT_RIGHT_12(R.drawable.icon_default_theme, FinalMaskBitmapMix.EFFECT.TranserLeftToRight12);

    private final int themeDrawable;
    /**
     * Private and only copied out by getTheme, so a theme's effects stay as constructed.
     */
    private final FinalMaskBitmapMix.EFFECT[] effects;

    /**
     * Varargs: each constant passes one effect, but a theme may list several, kept in the order
     * given.
     */
    THEMESMIX(int themeDrawable, FinalMaskBitmapMix.EFFECT... effects) {
        this.themeDrawable = themeDrawable;
        this.effects = effects;
    }

    /**
     * A new list per call. ArrayList.toString uses each effect's own toString, not this constant's
     * name, so renaming a THEMESMIX constant leaves the compared key unchanged, while renaming an
     * effect changes it.
     */
    public ArrayList<FinalMaskBitmapMix.EFFECT> getTheme() {
        return new ArrayList<>(Arrays.asList(effects));
    }

    /**
     * Every mix theme returns the same default icon id, so the icon does not tell the themes
     * apart.
     */
    public int getThemeDrawable() {
        return themeDrawable;
    }
}

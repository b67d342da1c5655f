package com.libs.selectdata.model;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Settings of the photo picker shared by the slideshow screens.
 */
public final class ConstantValues {
    /**
     * How many photos may be picked; the picker sets it back to 300 and a template sets its own
     * count. SlideshowState.fillThemes adds this many copies of a theme.
     */
    public static int maxImages = 300;

    /**
     * File name endings taken as photos; the comparison is case-sensitive.
     */
    public static ArrayList<String> supportedExtensions = new ArrayList<>(Arrays.asList(".jpg", ".jpeg", ".png"));
}

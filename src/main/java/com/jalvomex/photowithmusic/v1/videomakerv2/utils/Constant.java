/*
 * Holds app-wide mutable static state: orientation tags, a shared file, the template list and
 * selected template, export duration, fade timings and flags, and background music volume. Every
 * field is static, so serializing an instance carries none of this data.
 */
package com.jalvomex.photowithmusic.v1.videomakerv2.utils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import template.model.VideoViewModel;

public class Constant implements Serializable {

    public static final String TAG_PORTRAIT ="Portrait";
    public static final String TAG_LANDSCAPE ="Landscape";
    public static final String TAG_SQUARE ="Square";

    public static File file ;

    /**
     * A single shared list; any code can modify it.
     */
    public static ArrayList<VideoViewModel> videoviewModels = new ArrayList<>();
    /**
     * The template last tapped in a list; the template editor reads it.
     */
    public static VideoViewModel selectedTemplate;
    private static final long serialVersionUID = 1;
    public static int durationVideo = 0;
    public static int timeFadeInEffect = 2;
    public static int timeFadeOutEffect = 2;
    public static float volumeMusicBackground = 1.0F;
    public static boolean isFadeIn = false;
    public static boolean isIsFadeOut = false;
}

/*
 * Static settings shared across the process: the chosen audio file and path, the video model list,
 * the video duration, the background music volume, the fade-in and fade-out switches and times,
 * and tags for three frame shapes.
 */
package com.jalvomex.photowithmusic.v1.mp3cutter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import template.model.VideoViewModel;

public class ConstantSound implements Serializable {
    private static final long serialVersionUID = 1L;
    public static File file;
    public static ArrayList<VideoViewModel> videoviewModels = new ArrayList<>();
    public static int durationVideo = 0;
    public static int timeFadeInEffect = 2;
    public static int timeFadeOutEffect = 2;
    public static String yourAudioPath = "";
    public static float volumeMusicBackground = 1;

    public static boolean isFadeIn = false;
    public static boolean isIsFadeOut = false;

    public static final String TAG_PORTRAIT = "Portrait";
    public static final String TAG_LANDSCAPE = "Landscape";
    public static final String TAG_SQUARE = "Square";

}

/*
 * Holds one slideshow theme as an immutable pair of a name and a video path. fromFileName builds
 * it from a file name under ExportFileHelper.themeDir, and both fields use the string "none" to
 * mark a theme with no video.
 */
package com.jalvomex.photowithmusic.v3.slide_show_theme.data;

import java.io.File;
import java.io.Serializable;

import export.ExportFileHelper;

/**
 * A slideshow theme: its name and the theme video laid over the photos, or "none" for a theme
 * without video.
 */
public final class ThemeData implements Serializable {
    private final String themeName;
    private final String themeVideoFilePath;

    public ThemeData(String themeName, String themeVideoFilePath) {
        this.themeName = themeName;
        this.themeVideoFilePath = themeVideoFilePath;
    }

    /** The theme of a downloaded or bundled theme file (themeDir/NAME.mp4); "none" or a missing file gives no video. */
    public static ThemeData fromFileName(String fileName) {
        if (fileName == null || "none".equals(fileName)) {
            return new ThemeData("none", "none");
        }
        // The file is checked once, when the object is built. A theme whose file appears later
        // keeps "none" until fromFileName runs again.
        File file = new File(ExportFileHelper.themeDir, fileName + ".mp4");
        return new ThemeData(fileName, file.exists() ? file.getAbsolutePath() : "none");
    }

    public String getThemeName() {
        return themeName;
    }

    public String getThemeVideoFilePath() {
        return themeVideoFilePath;
    }
}

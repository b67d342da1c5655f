/*
 * Two stateless helpers: a fresh, editable list of swatch colour strings and an argument array for
 * the ffmpeg command line.
 */
package wakelock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Static helpers: the paint brush's colour swatches and the ffmpeg command that cuts a media file.
 */
public final class ColorPalette {

    /**
     * The brush colours as "#RRGGBB" strings, white first (the brush starts with it).
     * "#00000000" is the transparent swatch.
     */
    public static List<String> getColors() {
        // The list is copied into an ArrayList on each call, so a caller may add or remove entries
        // without touching other callers' lists.
        return new ArrayList<>(Arrays.asList(
                "#FFFFFF", "#000000", "#F44336", "#E91E63", "#9C27B0", "#673AB7", "#3F51B5",
                "#2196F3", "#03A9F4", "#00BCD4", "#009688", "#4CAF50", "#8BC34A", "#CDDC39",
                "#FFEB3B", "#FFC107", "#FF9800", "#FF5722", "#795548", "#9E9E9E", "#00000000"));
    }

    /**
     * ffmpeg arguments that copy input from startTime to endTime (milliseconds) into output,
     * without re-encoding and overwriting output. Start 1500 and end 4000 give "-ss 1.5 -t 2.5".
     */
    public static String[] splitMedia(String input, long startTime, long endTime, String output) {
        // Milliseconds become seconds through double division, so 2000 prints as "2.0" and 1234 as
        // "1.234"; -t takes a length, not an end time.
        return new String[]{"-y", "-i", input, "-ss", String.valueOf(startTime / 1000.0),
                "-t", String.valueOf((endTime - startTime) / 1000.0), "-c", "copy", output};
    }
}

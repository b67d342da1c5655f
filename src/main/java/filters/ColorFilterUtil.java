/*
 * Starts from an identity matrix and post-concatenates three matrices in order: hue, then
 * saturation, then contrast with brightness. Each stage therefore acts on the previous stage's
 * output.
 */
package filters;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Builds one colour filter from a hue rotation in degrees and saturation, brightness and contrast
 * from -100 to 100 (0 leaves the image unchanged).
 */
public final class ColorFilterUtil {

    public static ColorFilter build(int hue, int saturation, int brightness, int contrast) {
        ColorMatrix matrix = new ColorMatrix();

        // Hue: rotation about the grey axis, with the luminance weights of sRGB.
        double angle = Math.toRadians(Math.max(-180, Math.min(180, hue)));
        // Hue is clamped to -180..180 first; at 0, cos is 1 and sin is 0, and the matrix reduces
        // to the identity.
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float lumR = 0.213f;
        float lumG = 0.715f;
        float lumB = 0.072f;
        matrix.postConcat(new ColorMatrix(new float[]{
                lumR + cos * (1 - lumR) + sin * (-lumR), lumG + cos * (-lumG) + sin * (-lumG), lumB + cos * (-lumB) + sin * (1 - lumB), 0, 0,
                lumR + cos * (-lumR) + sin * 0.143f, lumG + cos * (1 - lumG) + sin * 0.140f, lumB + cos * (-lumB) + sin * (-0.283f), 0, 0,
                lumR + cos * (-lumR) + sin * (-(1 - lumR)), lumG + cos * (-lumG) + sin * lumG, lumB + cos * (1 - lumB) + sin * lumB, 0, 0,
                0, 0, 0, 1, 0}));

        ColorMatrix saturationMatrix = new ColorMatrix();
        // Maps -100, 0 and 100 to 0 (grey), 1 (unchanged) and 2 (doubled).
        saturationMatrix.setSaturation((Math.max(-100, Math.min(100, saturation)) + 100) / 100f);
        matrix.postConcat(saturationMatrix);

        // Contrast scales around mid grey; brightness adds an offset of up to a full channel.
        float scale = (Math.max(-100, Math.min(100, contrast)) + 100) / 100f;
        // Subtracting (scale - 1) * 128 keeps 128 fixed: with contrast 50, scale is 1.5, the
        // offset is -64 and 200 becomes 236; brightness 100 adds 255.
        float offset = (1 - scale) * 128 + Math.max(-100, Math.min(100, brightness)) * 2.55f;
        matrix.postConcat(new ColorMatrix(new float[]{
                scale, 0, 0, 0, offset,
                0, scale, 0, 0, offset,
                0, 0, scale, 0, offset,
                0, 0, 0, 1, 0}));

        // The filter clamps each channel to 0..255 after applying the matrix.
        return new ColorMatrixColorFilter(matrix);
    }
}

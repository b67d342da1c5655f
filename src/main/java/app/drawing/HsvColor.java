/*
 * Keeps an HSV triple with its packed color, plus alpha and lightness values stored as given.
 */
package app.drawing;

import android.graphics.Color;

public final class HsvColor {
    public float alpha;
    public float lightness;
    public float[] hsvCopy;
    public float[] hsv = new float[3];
    public int color;

    public HsvColor(float alpha, float lightness, float[] hsvValues) {
        this.setValues(alpha, lightness, hsvValues);
    }

    /**
     * Returns hue and saturation with the value replaced, leaving hsv unchanged. The same scratch
     * array is reused on every call, so a caller must copy the result before calling again.
     */
    public final float[] withValue(float value) {
        if (this.hsvCopy == null) this.hsvCopy = (float[]) this.hsv.clone();
        float[] copy = this.hsvCopy;
        float[] source = this.hsv;
        copy[0] = source[0];
        copy[1] = source[1];
        copy[2] = value;
        return copy;
    }

    public final void setValues(float alpha, float lightness, float[] hsvValues) {
        this.alpha = alpha;
        this.lightness = lightness;
        float[] target = this.hsv;
        target[0] = hsvValues[0];
        target[1] = hsvValues[1];
        target[2] = hsvValues[2];
        // Color.HSVToColor(float[]) always uses full alpha, so the alpha field does not reach
        // color.
        this.color = Color.HSVToColor(target);
    }
}

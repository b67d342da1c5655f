/*
 * Draws count concentric rings of equal-radius dots, coloured by angle (hue) and by distance from
 * the centre (saturation). Each dot's position and colour is also stored in points, reusing
 * entries from earlier draws and appending only new ones.
 */
package radial.pattern;

import android.graphics.Color;
import android.graphics.Paint;

import app.drawing.HsvColor;
import app.graphics.DrawingResources;

/**
 * Concentric rings of hue-coloured dots of equal size.
 */
public final class GridHuePattern extends CirclePatternBase {
    public Paint paint = DrawingResources.newPaint().paint;
    public float[] hsv = new float[3];

    @Override
    public final void draw() {
        int prevSize = points.size();
        // cx serves as both x and y centre, so the pattern sits at half the canvas width on both
        // axes.
        float cx = params.canvas.getWidth() / 2.0F;
        int count = params.count;
        float span = params.span;
        int pointIndex = 0;

        for (int ring = 0; ring < count; ring++) {
            // Ring 0 has radius 0 and the last ring has radius span; with count 1 this is 0/0,
            // giving NaN.
            float radius = (float) ring / (count - 1) * span;
            float outRad = params.baseRadius;
            // E.g. radius 100 and dot radius 10: asin(0.1) is about 0.1002, 3.0631/0.1002 + 0.5 is
            // about 31.1, so 31 dots; at radius 0 the asin is NaN, the cast gives 0 and max makes
            // it 1 dot.
            int segments = computeSegmentCount(radius, outRad);
            for (int seg = 0; seg < segments; seg++) {
                // ((ring + 1) % 2) is 1 for even rings, rotating them by half a segment so
                // neighbouring rings stagger.
                double ang = seg * 2 * Math.PI / segments + Math.PI / segments * ((ring + 1) % 2);
                float x = (float) (radius * Math.cos(ang)) + cx;
                float y = (float) (radius * Math.sin(ang)) + cx;
                // Converts the angle from radians to hue degrees, e.g. pi/2 gives 90.
                hsv[0] = (float) (180 * ang / Math.PI);
                hsv[1] = radius / span;
                hsv[2] = params.brightness;

                paint.setColor(Color.HSVToColor(hsv));
                paint.setAlpha(Math.round(params.alpha * 0xFF));
                params.canvas.drawCircle(x, y, outRad - params.offset, paint);

                // Entries past the old list size are new; earlier ones are overwritten in place.
                if (pointIndex >= prevSize) {
                    points.add(new HsvColor(x, y, hsv));
                } else {
                    ((HsvColor) points.get(pointIndex)).setValues(x, y, hsv);
                }
                pointIndex++;
            }
        }
    }
}

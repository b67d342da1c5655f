/*
 * Draws count concentric rings of hue-coloured dots like GridHuePattern, but dot size grows from
 * inner to outer rings and dots per ring are capped at twice count. Each dot's position and colour
 * is stored in points, reusing entries from earlier draws.
 */
package radial.pattern;

import android.graphics.Color;
import android.graphics.Paint;

import app.drawing.HsvColor;
import app.graphics.DrawingResources;

/**
 * Concentric rings of hue-coloured dots whose size changes from ring to ring.
 */
public final class RingHuePattern extends CirclePatternBase {
    public Paint paint = DrawingResources.newPaint().paint;
    public float[] hsv = new float[3];
    public float spacingFactor = 1.2f;

    @Override
    public final void draw() {
        int prevSize = points.size();
        float cx = params.canvas.getWidth() / 2.0F;
        int count = params.count;
        float offset = params.offset;
        float span = params.span;
        float baseRadius = params.baseRadius;
        int pointIndex = 0;

        for (int ring = 0; ring < count; ring++) {
            float radius = (float) ring / (count - 1) * span;
            // Ring 0 gets no change; e.g. count 4 and baseRadius 10 give 12 times (ring - 2)/4, so
            // ring 1 shrinks by 3 and ring 3 grows by 3.
            float gap = ring == 0 ? 0.f : (ring - (float) count / 2) / count * (spacingFactor * baseRadius);
            // The floor keeps the drawn radius, outRad - offset, at 1.5 or more.
            float outRad = Math.max(offset + 1.5f, baseRadius + gap);
            // E.g. count 4 caps each ring at 8 dots, whatever computeSegmentCount returns; at
            // radius 0 its NaN ratio still yields 1.
            int segments = Math.min(computeSegmentCount(radius, outRad), count * 2);
            for (int seg = 0; seg < segments; seg++) {
                // Even rings are rotated by half a segment, as ((ring + 1) % 2) is 1 for them, so
                // neighbouring rings stagger.
                double ang = seg * 2 * Math.PI / segments + Math.PI / segments * ((ring + 1) % 2);
                float x = (float) (radius * Math.cos(ang)) + cx;
                float y = (float) (radius * Math.sin(ang)) + cx;
                hsv[0] = (float) (180 * ang / Math.PI);
                hsv[1] = radius / span;
                hsv[2] = params.brightness;

                paint.setColor(Color.HSVToColor(hsv));
                paint.setAlpha(Math.round(params.alpha * 0xFF));
                // The drawn radius is outRad minus offset, using the per-ring outRad rather than
                // baseRadius.
                params.canvas.drawCircle(x, y, outRad - offset, paint);

                // Entries past the old list size are appended; earlier ones are overwritten in
                // place.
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

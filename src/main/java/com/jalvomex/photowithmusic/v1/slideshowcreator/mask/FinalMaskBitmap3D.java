/*
 * Renders whole transition frames by turning the images in 3D. Each EFFECT constant makes a black
 * frame the size of the first bitmap through newFrame, then draws one or both bitmaps through
 * drawTurned. drawTurned projects the four corners of a turned image and maps the bitmap onto them
 * with the shared static matrix. Because matrix and paint are shared, two frames must not be built
 * at once. initBitmaps only replaces the matrix.
 */
package com.jalvomex.photowithmusic.v1.slideshowcreator.mask;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Transitions that turn the images in space. getMask returns the finished frame, the size of the
 * first image. Progress is FinalMaskBitmap2D.progress: step i of the maskGrid side, which
 * ImageCreatorService sets to transitionDuration.
 */
public class FinalMaskBitmap3D {
    /**
     * Overwritten by setPolyToPoly in every drawTurned before use, so no mapping carries over from
     * one draw to the next.
     */
    public static Matrix matrix = new Matrix();
    /**
     * Bitmap filtering smooths the resampling when the perspective mapping stretches or shrinks
     * the image.
     */
    public static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * Each constant is one transition from the first bitmap to the second. initBitmaps runs once
     * before the first getMask of a slide.
     */
    public enum EFFECT {
        FLIP_HORIZONTAL {
            @Override
            public Bitmap getMask(Bitmap bitmap, Bitmap bitmap2, int i) {
                Bitmap frame = newFrame(bitmap);
                Canvas canvas = new Canvas(frame);
                // The first image turns edge-on in the first half and the second turns back in.
                float angle = 180f * FinalMaskBitmap2D.progress(i);
                // At exactly 90 degrees drawTurned draws nothing, so that frame stays black.
                if (angle < 90f) {
                    drawTurned(canvas, bitmap, angle, true, frame.getWidth() / 2f, 0);
                } else {
                    // Subtracting 180 brings the second image back from edge-on the right way
                    // round, rather than showing it mirrored.
                    drawTurned(canvas, bitmap2, angle - 180f, true, frame.getWidth() / 2f, 0);
                }
                return frame;
            }
        },
        FLIP_VERTICAL {
            @Override
            public Bitmap getMask(Bitmap bitmap, Bitmap bitmap2, int i) {
                Bitmap frame = newFrame(bitmap);
                Canvas canvas = new Canvas(frame);
                float angle = 180f * FinalMaskBitmap2D.progress(i);
                if (angle < 90f) {
                    // The same turn about the horizontal centre line, with the pivot at half the
                    // frame's height.
                    drawTurned(canvas, bitmap, angle, false, frame.getHeight() / 2f, 0);
                } else {
                    drawTurned(canvas, bitmap2, angle - 180f, false, frame.getHeight() / 2f, 0);
                }
                return frame;
            }
        },
        CUBE_LEFT {
            @Override
            public Bitmap getMask(Bitmap bitmap, Bitmap bitmap2, int i) {
                Bitmap frame = newFrame(bitmap);
                Canvas canvas = new Canvas(frame);
                // Two faces of a cube share the edge at width * (1 - p), each turning away about it.
                float p = FinalMaskBitmap2D.progress(i);
                float w = frame.getWidth();
                // The first image turns about its right edge and moves left by w * p; the second
                // turns about its left edge and moves right by w * (1 - p). Example, w = 800 and p
                // = 0.5: both edges sit at x = 400, the first image is at -45 degrees and the
                // second at 45.
                drawTurned(canvas, bitmap, -90f * p, true, w, -w * p);
                drawTurned(canvas, bitmap2, 90f * (1f - p), true, 0, w * (1f - p));
                return frame;
            }
        },
        CUBE_UP {
            @Override
            public Bitmap getMask(Bitmap bitmap, Bitmap bitmap2, int i) {
                Bitmap frame = newFrame(bitmap);
                Canvas canvas = new Canvas(frame);
                float p = FinalMaskBitmap2D.progress(i);
                float h = frame.getHeight();
                // CUBE_LEFT on the vertical axis: the first image's bottom edge and the second's
                // top edge meet at y = h * (1 - p).
                drawTurned(canvas, bitmap, -90f * p, false, h, -h * p);
                drawTurned(canvas, bitmap2, 90f * (1f - p), false, 0, h * (1f - p));
                return frame;
            }
        },
        PAGE_TURN {
            @Override
            public Bitmap getMask(Bitmap bitmap, Bitmap bitmap2, int i) {
                Bitmap frame = newFrame(bitmap);
                Canvas canvas = new Canvas(frame);
                // The first image swings away about its left edge and uncovers the second.
                canvas.drawBitmap(bitmap2, 0, 0, paint);
                // At progress 1 the angle is 90, so drawTurned skips the first image and only the
                // second remains.
                drawTurned(canvas, bitmap, 90f * FinalMaskBitmap2D.progress(i), true, 0, 0);
                return frame;
            }
        };

        public void initBitmaps(Bitmap bitmap, Bitmap bitmap2) {
            // Gives each slide a new matrix. The two bitmaps are not read here.
            FinalMaskBitmap3D.matrix = new Matrix();
        }

        /**
         * Frame i from bitmap (i = 0) to bitmap2 (i = maskGrid side); i outside is clamped.
         */
        public abstract Bitmap getMask(Bitmap bitmap, Bitmap bitmap2, int i);
    }

    /**
     * The black fill shows wherever a turned image leaves the frame uncovered, such as beside a
     * flipping image.
     */
    public static Bitmap newFrame(Bitmap bitmap) {
        Bitmap frame = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLACK);
        return frame;
    }

    /**
     * Draws bitmap turned by degrees about the vertical line x = pivot (aroundY) or the horizontal
     * line y = pivot, moved by shift across that line and seen in perspective from the canvas
     * centre. Positive degrees take the side beyond the pivot away from the viewer.
     */
    public static void drawTurned(Canvas canvas, Bitmap bitmap, float degrees, boolean aroundY, float pivot, float shift) {
        double rad = Math.toRadians(degrees);
        // An edge-on image has no area, so nothing is drawn. A cosine within 0.001 of zero counts
        // as edge-on, which is within about 0.06 degrees of 90.
        if (Math.abs(Math.cos(rad)) < 0.001) {
            return;
        }
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        // Viewer distance of twice the longer side. Example: for a 1080x1920 image the depth is
        // 3840, and a corner pushed 960 away is scaled by 3840 / 4800 = 0.8.
        float depth = 2f * Math.max(w, h);
        float[] src = {0, 0, w, 0, w, h, 0, h};
        float[] dst = new float[8];
        for (int k = 0; k < 8; k += 2) {
            float x = src[k];
            float y = src[k + 1];
            // a is the corner's distance from the pivot line. Turning splits it into the depth z
            // and the shorter in-plane offset a * cos.
            float a = (aroundY ? x : y) - pivot;
            float z = (float) (a * Math.sin(rad));
            float moved = pivot + (float) (a * Math.cos(rad)) + shift;
            if (aroundY) {
                x = moved;
            } else {
                y = moved;
            }
            // Corners with negative z, toward the viewer, are scaled up and those with positive z
            // are scaled down, both about the canvas centre.
            float s = depth / (depth + z);
            dst[k] = canvas.getWidth() / 2f + (x - canvas.getWidth() / 2f) * s;
            dst[k + 1] = canvas.getHeight() / 2f + (y - canvas.getHeight() / 2f) * s;
        }
        // Maps the bitmap's own four corners onto the projected points, so one matrix carries the
        // whole perspective warp.
        matrix.setPolyToPoly(src, 0, dst, 0, 4);
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}

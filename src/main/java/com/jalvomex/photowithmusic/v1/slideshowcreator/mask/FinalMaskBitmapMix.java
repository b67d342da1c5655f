/*
 * Builds the frames of slideshow transitions between two photos: each EFFECT constant renders
 * frame i, clamped to 0..40, of a blend between the previous and the incoming bitmap onto a fresh
 * transparent bitmap. initBitmaps must run before frames are rendered, because it resets the
 * shared identity matrix and fills the static scale and alpha tables that getMask only reads by
 * index. The rotation and sliding constants delegate to drawRotation and drawTransfer and differ
 * only in the pivot, step offsets and flags they pass. All constants share the static paint,
 * matrix and tables, so initialising one effect replaces what any other reads.
 */
package com.jalvomex.photowithmusic.v1.slideshowcreator.mask;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.ArrayList;

public class FinalMaskBitmapMix {
    /**
     * Identity matrix passed to every drawBitmap here; all placement, zoom and rotation come from
     * canvas transforms instead, and each initBitmaps swaps in a new identity instance.
     */
    public static Matrix matrix = new Matrix();
    /**
     * Shared paint whose alpha is set right before each draw that uses it; the alpha carries over
     * between calls, so a new draw that skipped setAlpha would inherit the last frame's value.
     */
    public static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Zoom factors built by initScales, 40 entries growing geometrically from just above 1. The
     * list starts empty, so any getMask that reads it before initScales has run throws
     * IndexOutOfBoundsException.
     */
    public static ArrayList<Float> scales = new ArrayList<>();
    /**
     * Opacity table built by initAlphas with 41 entries, one per frame 0..40, falling from 248 to
     * 0; read as index i for the fading layer and as 40 - i for the rising one.
     */
    public static ArrayList<Integer> alphas = new ArrayList<>();
    /**
     * Running values used only while initScales and initAlphas build their tables; the starting
     * step of 0.002 is replaced by 2.5E-5 on every initScales call.
     */
    public static float scale = 1.0f;
    public static float scaleStep = 0.002f;
    public static int alpha = 255;

    /**
     * Each transition pairs initBitmaps, which prepares the shared tables, with getMask, which
     * renders one frame; frame indices run 0..40, giving 41 distinct frames per transition.
     */
    public enum EFFECT {
        StaticOverLay("StaticOverLay") {
            @Override
            public void initBitmaps(Bitmap previuousBitmap2, Bitmap bitmap2) {
                FinalMaskBitmapMix.matrix = new Matrix();
                FinalMaskBitmapMix.initScales();
                FinalMaskBitmapMix.initAlphas();
            }

            // Cross-fade frame: the previous image is drawn fully opaque underneath and the
            // incoming image on top with alphas[i], which drops from 248 at i = 0 to 0 from i = 36
            // on, so the last frames show only the previous image.
            @Override
            public Bitmap getMask(Bitmap bitmap2, Bitmap previousBitmap, int i, int width, int height) {
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                Matrix matrix = FinalMaskBitmapMix.matrix;
                canvas.save();
                int hund = (int) 40;
                // Clamping keeps 40 - i a valid index as well as i, so both alpha reads stay
                // inside the 41 entries.
                if (i < 0) {
                    i = 0;
                }
                if (i > hund) {
                    i = hund;
                }
                int curAlpha = FinalMaskBitmapMix.alphas.get(i);
                if (curAlpha < 0) {
                    curAlpha = 0;
                }
                // Mirror index: at i = 10, revAlpha = alphas[30] = 255 - 7*31 = 38 while curAlpha
                // = alphas[10] = 178.
                int revAlpha = FinalMaskBitmapMix.alphas.get(hund - i);
                if (revAlpha < 0) {
                    revAlpha = 0;
                }
                FinalMaskBitmapMix.paint.setAlpha(revAlpha);
                // Drawn with a fresh anti-aliased paint, so the previous image is fully opaque
                // whatever alpha the shared paint was just given.
                canvas.drawBitmap(previousBitmap, FinalMaskBitmapMix.matrix, new Paint(Paint.ANTI_ALIAS_FLAG));
                FinalMaskBitmapMix.paint.setAlpha(curAlpha);
                canvas.drawBitmap(bitmap2, FinalMaskBitmapMix.matrix, FinalMaskBitmapMix.paint);
                canvas.restore();
                return bitmap;
            }
        },
        ScaleOverlay("ScaleOverlay") {
            @Override
            public void initBitmaps(Bitmap previuousBitmap2, Bitmap bitmap2) {
                FinalMaskBitmapMix.matrix = new Matrix();
                FinalMaskBitmapMix.initScales();
                FinalMaskBitmapMix.initAlphas();
            }

            // Zoom overlay: the previous image is drawn unscaled at alpha 255, then the incoming
            // image is scaled about the centre by scales[i] and faded by alphas[i].
            @Override
            public Bitmap getMask(Bitmap bitmap2, Bitmap previousBitmap, int i, int width, int height) {
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                int hund = (int) 40;
                Canvas canvas = new Canvas(bitmap);
                Matrix matrix = FinalMaskBitmapMix.matrix;
                canvas.save();
                if (i < 0) {
                    i = 0;
                }
                if (i > hund) {
                    i = hund;
                }
                int curAlpha = FinalMaskBitmapMix.alphas.get(i);
                if (curAlpha < 0) {
                    curAlpha = 0;
                }
                FinalMaskBitmapMix.alphas.get(hund - i).intValue();
                float curScale = FinalMaskBitmapMix.scales.get(i);
                // Factors at or below 1 are raised to exactly 1, so the incoming image is never
                // drawn smaller than its own size.
                if (curScale <= 1.0f) {
                    curScale = 1.0f;
                }
                String str = "2 drawNormal - scale: " + curScale + "  curently = " + i + " ,alphaListOverlay: " + FinalMaskBitmapMix.alphas.get(i);
                canvas.scale(1.0f, 1.0f, width / 2, height / 2);
                canvas.translate(0.0f, 0.0f);
                FinalMaskBitmapMix.paint.setAlpha(255);
                canvas.drawBitmap(previousBitmap, FinalMaskBitmapMix.matrix, FinalMaskBitmapMix.paint);
                // Scaling after the first draw affects only the incoming image; the save and
                // restore pair keeps the transform from outliving this call.
                canvas.scale(curScale, curScale, width / 2, height / 2);
                canvas.translate(0.0f, 0.0f);
                FinalMaskBitmapMix.paint.setAlpha(curAlpha);
                canvas.drawBitmap(bitmap2, FinalMaskBitmapMix.matrix, FinalMaskBitmapMix.paint);
                canvas.restore();
                return bitmap;
            }
        },
        Rotation_1("Rotation 1") {
            // Pivot (0, 0) takes the plain branch of drawRotation, so only the capped turn of 5
            // degrees per frame about the origin applies.
            @Override
            public Bitmap getMask(Bitmap bitmap2, Bitmap previousBitmap, int i, int width, int height) {
                Bitmap bitmapReturn = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                FinalMaskBitmapMix.drawRotation(bitmap2, previousBitmap, new Canvas(bitmapReturn), i, 0, 0);
                return bitmapReturn;
            }

            @Override
            public void initBitmaps(Bitmap previuousBitmap2, Bitmap bitmap2) {
                FinalMaskBitmapMix.matrix = new Matrix();
                FinalMaskBitmapMix.initScales();
                FinalMaskBitmapMix.initAlphas();
            }
        },
        Rotation_2("Rotation 2") {
            // The extra spin pivots on (width, height), the bottom-right corner in the already
            // zoomed and rotated coordinates.
            @Override
            public Bitmap getMask(Bitmap bitmap2, Bitmap previousBitmap, int i, int width, int height) {
                Bitmap bitmapReturn = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                FinalMaskBitmapMix.drawRotation(bitmap2, previousBitmap, new Canvas(bitmapReturn), i, width, height);
                return bitmapReturn;
            }

            @Override
            public void initBitmaps(Bitmap previuousBitmap2, Bitmap bitmap2) {
                FinalMaskBitmapMix.matrix = new Matrix();
                FinalMaskBitmapMix.initScales();
                FinalMaskBitmapMix.initAlphas();
            }
        },
        Rotation_3("Rotation 3") {
            // The extra spin pivots on the centre point (width / 2, height / 2).
            @Override
            public Bitmap getMask(Bitmap bitmap2, Bitmap previousBitmap, int i, int width, int height) {
                Bitmap bitmapReturn = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                FinalMaskBitmapMix.drawRotation(bitmap2, previousBitmap, new Canvas(bitmapReturn), i, width / 2, height / 2);
                return bitmapReturn;
            }

            @Override
            public void initBitmaps(Bitmap previuousBitmap2, Bitmap bitmap2) {
                FinalMaskBitmapMix.matrix = new Matrix();
                FinalMaskBitmapMix.initScales();
                FinalMaskBitmapMix.initAlphas();
            }
        },
        Rotation_4("Rotation 4") {
            // The extra spin pivots on (width, 0), the top-right corner.
            @Override
            public Bitmap getMask(Bitmap bitmap2, Bitmap previousBitmap, int i, int width, int height) {
                Bitmap bitmapReturn = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                FinalMaskBitmapMix.drawRotation(bitmap2, previousBitmap, new Canvas(bitmapReturn), i, width, 0);
                return bitmapReturn;
            }

            @Override
            public void initBitmaps(Bitmap previuousBitmap2, Bitmap bitmap2) {
                FinalMaskBitmapMix.matrix = new Matrix();
                FinalMaskBitmapMix.initScales();
                FinalMaskBitmapMix.initAlphas();
            }
        },
        Rotation_5("Rotation 5") {
            // The extra spin pivots on (0, height), the bottom-left corner.
            @Override
            public Bitmap getMask(Bitmap bitmap2, Bitmap previousBitmap, int i, int width, int height) {
                Bitmap bitmapReturn = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                FinalMaskBitmapMix.drawRotation(bitmap2, previousBitmap, new Canvas(bitmapReturn), i, 0, height);
                return bitmapReturn;
            }

            @Override
            public void initBitmaps(Bitmap previuousBitmap2, Bitmap bitmap2) {
                FinalMaskBitmapMix.matrix = new Matrix();
                FinalMaskBitmapMix.initScales();
                FinalMaskBitmapMix.initAlphas();
            }
        },
        Rotation_6("Rotation 6") {
            // The extra spin pivots on (width / 2, 0), the middle of the top edge.
            @Override
            public Bitmap getMask(Bitmap bitmap2, Bitmap previousBitmap, int i, int width, int height) {
                Bitmap bitmapReturn = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                FinalMaskBitmapMix.drawRotation(bitmap2, previousBitmap, new Canvas(bitmapReturn), i, width / 2, 0);
                return bitmapReturn;
            }

            @Override
            public void initBitmaps(Bitmap previuousBitmap2, Bitmap bitmap2) {
                FinalMaskBitmapMix.matrix = new Matrix();
                FinalMaskBitmapMix.initScales();
                FinalMaskBitmapMix.initAlphas();
            }
        },
        SacleInOut("SCaleInOut") {
            // Only the scale table is rebuilt because this effect's getMask reads no alphas.
            @Override
            public void initBitmaps(Bitmap previuousBitmap2, Bitmap bitmap2) {
                FinalMaskBitmapMix.matrix = new Matrix();
                FinalMaskBitmapMix.initScales();
            }

            // Zoom with no blending: frames 0..20 show only the incoming image scaled by
            // scales[i], frames 21..40 only the previous image scaled by scales[40 - i], and the
            // rest of the frame stays transparent.
            @Override
            public Bitmap getMask(Bitmap bitmap2, Bitmap previousBitmap, int i, int width, int height) {
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                Matrix matrix = FinalMaskBitmapMix.matrix;
                canvas.save();
                int hund = (int) 40;
                if (i < 0) {
                    i = 0;
                }
                if (i > hund) {
                    i = hund;
                }
                if (((float) i) <= 20.0f) {
                    float curScale = FinalMaskBitmapMix.scales.get(i);
                    canvas.scale(curScale, curScale, width / 2, height / 2);
                    canvas.translate(0.0f, 0.0f);
                    canvas.drawBitmap(bitmap2, FinalMaskBitmapMix.matrix, new Paint(Paint.ANTI_ALIAS_FLAG));
                }
                if (((float) i) > 20.0f) {
                    // Mirrors the first half: i = 31 reads scales[9] = 1.025575, the same factor
                    // as frame 9, and i = 40 reads scales[0] = 1.000025.
                    float curScale2 = FinalMaskBitmapMix.scales.get(hund - i);
                    if (curScale2 <= 1.0f) {
                        curScale2 = 1.0f;
                    }
                    canvas.scale(curScale2, curScale2, width / 2, height / 2);
                    canvas.translate(0.0f, 0.0f);
                    canvas.drawBitmap(previousBitmap, FinalMaskBitmapMix.matrix, new Paint(Paint.ANTI_ALIAS_FLAG));
                }
                canvas.restore();
                return bitmap;
            }
        },
        TranserLeftToRight1("Left right 1") {
            // Steps along X only by width / 40 + 10, e.g. 28 for a width of 720; with both fades
            // and mixing on, the incoming image fades out while sliding 28 * i pixels right over
            // the previous one.
            @Override
            public Bitmap getMask(Bitmap bitmap2, Bitmap previousBitmap, int i, int width, int height) {
                Bitmap bitmapReturn = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                FinalMaskBitmapMix.drawTransfer(bitmap2, previousBitmap, new Canvas(bitmapReturn), i, ((int) (((float) width) / 40)) + 10, 0, true, true, true);
                return bitmapReturn;
            }

            @Override
            public void initBitmaps(Bitmap previuousBitmap2, Bitmap bitmap2) {
                FinalMaskBitmapMix.matrix = new Matrix();
                FinalMaskBitmapMix.initScales();
                FinalMaskBitmapMix.initAlphas();
            }
        },
        TranserLeftToRight2("Left right 2") {
            // Same as Left right 1 but steps only along Y by height / 40 + 10, so the incoming
            // image slides downward.
            @Override
            public Bitmap getMask(Bitmap bitmap2, Bitmap previousBitmap, int i, int width, int height) {
                Bitmap bitmapReturn = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                FinalMaskBitmapMix.drawTransfer(bitmap2, previousBitmap, new Canvas(bitmapReturn), i, 0, ((int) (((float) height) / 40)) + 10, true, true, true);
                return bitmapReturn;
            }

            @Override
            public void initBitmaps(Bitmap previuousBitmap2, Bitmap bitmap2) {
                FinalMaskBitmapMix.matrix = new Matrix();
                FinalMaskBitmapMix.initScales();
                FinalMaskBitmapMix.initAlphas();
            }
        },
        TranserLeftToRight3("Left right 3") {
            // Steps along both axes, so the incoming image slides diagonally toward the
            // bottom-right while fading.
            @Override
            public Bitmap getMask(Bitmap bitmap2, Bitmap previousBitmap, int i, int width, int height) {
                Bitmap bitmapReturn = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                FinalMaskBitmapMix.drawTransfer(bitmap2, previousBitmap, new Canvas(bitmapReturn), i, ((int) (((float) width) / 40)) + 10, ((int) (((float) height) / 40)) + 10, true, true, true);
                return bitmapReturn;
            }

            @Override
            public void initBitmaps(Bitmap previuousBitmap2, Bitmap bitmap2) {
                FinalMaskBitmapMix.matrix = new Matrix();
                FinalMaskBitmapMix.initScales();
                FinalMaskBitmapMix.initAlphas();
            }
        },
        TranserLeftToRight4("Left right 4") {
            // Both fade flags false: both layers draw at alpha 255, so the incoming image slides
            // right without any fade.
            @Override
            public Bitmap getMask(Bitmap bitmap2, Bitmap previousBitmap, int i, int width, int height) {
                Bitmap bitmapReturn = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                FinalMaskBitmapMix.drawTransfer(bitmap2, previousBitmap, new Canvas(bitmapReturn), i, ((int) (((float) width) / 40)) + 10, 0, false, false, true);
                return bitmapReturn;
            }

            @Override
            public void initBitmaps(Bitmap previuousBitmap2, Bitmap bitmap2) {
                FinalMaskBitmapMix.matrix = new Matrix();
                FinalMaskBitmapMix.initScales();
                FinalMaskBitmapMix.initAlphas();
            }
        },
        TranserLeftToRight5("Left right 5") {
            // No fades, step along Y only: the opaque incoming image slides down over the previous
            // one.
            @Override
            public Bitmap getMask(Bitmap bitmap2, Bitmap previousBitmap, int i, int width, int height) {
                Bitmap bitmapReturn = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                FinalMaskBitmapMix.drawTransfer(bitmap2, previousBitmap, new Canvas(bitmapReturn), i, 0, ((int) (((float) height) / 40)) + 10, false, false, true);
                return bitmapReturn;
            }

            @Override
            public void initBitmaps(Bitmap previuousBitmap2, Bitmap bitmap2) {
                FinalMaskBitmapMix.matrix = new Matrix();
                FinalMaskBitmapMix.initScales();
                FinalMaskBitmapMix.initAlphas();
            }
        },
        TranserLeftToRight6("Left right 6") {
            // No fades, step along both axes: the opaque incoming image slides diagonally over the
            // previous one.
            @Override
            public Bitmap getMask(Bitmap bitmap2, Bitmap previousBitmap, int i, int width, int height) {
                Bitmap bitmapReturn = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                FinalMaskBitmapMix.drawTransfer(bitmap2, previousBitmap, new Canvas(bitmapReturn), i, ((int) (((float) width) / 40)) + 10, ((int) (((float) height) / 40)) + 10, false, false, true);
                return bitmapReturn;
            }

            @Override
            public void initBitmaps(Bitmap previuousBitmap2, Bitmap bitmap2) {
                FinalMaskBitmapMix.matrix = new Matrix();
                FinalMaskBitmapMix.initScales();
                FinalMaskBitmapMix.initAlphas();
            }
        },
        TranserLeftToRight7("Left right 7") {
            // isMixing2 false: the incoming image is drawn first in place and the previous image
            // slides up from the bottom edge toward the origin, its alpha rising with alphas[40 -
            // i].
            @Override
            public Bitmap getMask(Bitmap bitmap2, Bitmap previousBitmap, int i, int width, int height) {
                Bitmap bitmapReturn = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                FinalMaskBitmapMix.drawTransfer(bitmap2, previousBitmap, new Canvas(bitmapReturn), i, 0, ((int) (((float) height) / 40)) + 10, true, true, false);
                return bitmapReturn;
            }

            @Override
            public void initBitmaps(Bitmap previuousBitmap2, Bitmap bitmap2) {
                FinalMaskBitmapMix.matrix = new Matrix();
                FinalMaskBitmapMix.initScales();
                FinalMaskBitmapMix.initAlphas();
            }
        },
        TranserLeftToRight8("Left right 8") {
            // Not mixing with fades on, step along X: the previous image enters from the right
            // edge with rising alpha.
            @Override
            public Bitmap getMask(Bitmap bitmap2, Bitmap previousBitmap, int i, int width, int height) {
                Bitmap bitmapReturn = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                FinalMaskBitmapMix.drawTransfer(bitmap2, previousBitmap, new Canvas(bitmapReturn), i, ((int) (((float) width) / 40)) + 10, 0, true, true, false);
                return bitmapReturn;
            }

            @Override
            public void initBitmaps(Bitmap previuousBitmap2, Bitmap bitmap2) {
                FinalMaskBitmapMix.matrix = new Matrix();
                FinalMaskBitmapMix.initScales();
                FinalMaskBitmapMix.initAlphas();
            }
        },
        TranserLeftToRight9("Left right 9") {
            // Not mixing with fades on, both axes: the previous image enters from the bottom-right
            // corner with rising alpha.
            @Override
            public Bitmap getMask(Bitmap bitmap2, Bitmap previousBitmap, int i, int width, int height) {
                Bitmap bitmapReturn = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                FinalMaskBitmapMix.drawTransfer(bitmap2, previousBitmap, new Canvas(bitmapReturn), i, ((int) (((float) width) / 40)) + 10, ((int) (((float) height) / 40)) + 10, true, true, false);
                return bitmapReturn;
            }

            @Override
            public void initBitmaps(Bitmap previuousBitmap2, Bitmap bitmap2) {
                FinalMaskBitmapMix.matrix = new Matrix();
                FinalMaskBitmapMix.initScales();
                FinalMaskBitmapMix.initAlphas();
            }
        },
        TranserLeftToRight10("Left right 10") {
            // Not mixing, no fades: the previous image slides in from the right edge fully opaque
            // over the incoming one.
            @Override
            public Bitmap getMask(Bitmap bitmap2, Bitmap previousBitmap, int i, int width, int height) {
                Bitmap bitmapReturn = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                FinalMaskBitmapMix.drawTransfer(bitmap2, previousBitmap, new Canvas(bitmapReturn), i, ((int) (((float) width) / 40)) + 10, 0, false, false, false);
                return bitmapReturn;
            }

            @Override
            public void initBitmaps(Bitmap previuousBitmap2, Bitmap bitmap2) {
                FinalMaskBitmapMix.matrix = new Matrix();
                FinalMaskBitmapMix.initScales();
                FinalMaskBitmapMix.initAlphas();
            }
        },
        TranserLeftToRight11("Left right 11") {
            // Not mixing, no fades, Y only: the previous image slides up from the bottom edge
            // fully opaque.
            @Override
            public Bitmap getMask(Bitmap bitmap2, Bitmap previousBitmap, int i, int width, int height) {
                Bitmap bitmapReturn = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                FinalMaskBitmapMix.drawTransfer(bitmap2, previousBitmap, new Canvas(bitmapReturn), i, 0, ((int) (((float) height) / 40)) + 10, false, false, false);
                return bitmapReturn;
            }

            @Override
            public void initBitmaps(Bitmap previuousBitmap2, Bitmap bitmap2) {
                FinalMaskBitmapMix.matrix = new Matrix();
                FinalMaskBitmapMix.initScales();
                FinalMaskBitmapMix.initAlphas();
            }
        },
        TranserLeftToRight12("Left right 12") {
            // Not mixing, no fades, both axes: the previous image slides in from the bottom-right
            // corner fully opaque.
            @Override
            public Bitmap getMask(Bitmap bitmap2, Bitmap previousBitmap, int i, int width, int height) {
                Bitmap bitmapReturn = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                FinalMaskBitmapMix.drawTransfer(bitmap2, previousBitmap, new Canvas(bitmapReturn), i, ((int) (((float) width) / 40)) + 10, ((int) (((float) height) / 40)) + 10, false, false, false);
                return bitmapReturn;
            }

            @Override
            public void initBitmaps(Bitmap previuousBitmap2, Bitmap bitmap2) {
                FinalMaskBitmapMix.matrix = new Matrix();
                FinalMaskBitmapMix.initScales();
                FinalMaskBitmapMix.initAlphas();
            }
        };
        
        /**
         * Display label given to the constructor, e.g. "Left right 1"; it need not match the
         * constant's own name.
         */
        public String name;

        /**
         * Returns frame i as a new width x height ARGB_8888 bitmap that is
         * transparent wherever nothing is drawn, and the caller owns it. The first argument is the
         * incoming image and the second the previous one. Values of i outside 0..40 are clamped.
         */
        public abstract Bitmap getMask(Bitmap bitmap, Bitmap bitmap2, int i, int width, int height);

        /**
         * Every implementation ignores both bitmap arguments; it installs a fresh identity matrix
         * and rebuilds the shared tables its getMask reads, so it must run before getMask.
         */
        public abstract void initBitmaps(Bitmap bitmap, Bitmap bitmap2);

        private EFFECT(String name2) {
            this.name = name2;
        }

        public void drawText(Canvas canvas) {
            Paint p = new Paint();
            p.setTextSize(50.0f);
            p.setColor(0);
        }
    }

    static {
        // Color 0 also zeroes the alpha, but each draw with this paint sets its alpha first, so
        // the transparent color never reaches a bitmap draw.
        Paint paint2 = paint;
        paint2.setColor(0);
        paint2.setAntiAlias(true);
        paint2.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * The step doubles after each addition, so entry j is 1 + 2.5E-5 * (2^(j+1) - 1): entry 0 is
     * 1.000025, entry 9 is 1.025575 and entry 19 about 27.2. A new list replaces the old one, so
     * references taken before the call keep the old values.
     */
    public static void initScales() {
        scales = new ArrayList<>();
        scales.clear();
        scale = 1.0f;
        scaleStep = 2.5E-5f;
        int hund = (int) 40;
        for (int i = 0; i < hund; i++) {
            scale += scaleStep;
            scales.add(Float.valueOf(scale));
            scaleStep += scaleStep;
        }
    }

    /**
     * Builds 41 entries in index order, entry k being 255 - 7*(k+1) floored at 0: entry 0 is 248,
     * entry 35 is 3 and entries 36 to 40 are 0. The counter running down only counts iterations.
     */
    public static void initAlphas() {
        alphas = new ArrayList<>();
        alphas.clear();
        alpha = 255;
        int hund = (int) 40;
        for (int i = hund; i >= 0; i--) {
            alpha -= 7;
            if (alpha <= 0) {
                alpha = 0;
            }
            alphas.add(Integer.valueOf(alpha));
            String str = "alpha set " + i + " = " + alphas.get(hund - i);
        }
    }

    /**
     * Draws the previous bitmap untransformed at full opacity, then the incoming one faded by
     * alphas[i], zoomed about the canvas centre by scales[i] and turned about the origin by min(5
     * * i, 120) degrees. A pivot other than (0, 0) adds a second turn of 10 * i degrees about that
     * point, applied in the already zoomed and rotated coordinates.
     */
    public static void drawRotation(Bitmap bitmap2, Bitmap previousBitmap, Canvas canvas, int i, int rotateX, int rotateY) {
        canvas.save();
        int hund = (int) 40;
        if (i < 0) {
            i = 0;
        }
        if (i > hund) {
            i = hund;
        }
        int curAlpha = alphas.get(i);
        if (curAlpha < 0) {
            curAlpha = 0;
        }
        alphas.get(hund - i).intValue();
        float curScale = scales.get(i);
        if (curScale <= 1.0f) {
            curScale = 1.0f;
        }
        String str = "2 drawNormal - scale: " + curScale + "  curently = " + i + " ,alphaListOverlay: " + alphas.get(i);
        canvas.scale(1.0f, 1.0f, canvas.getWidth() / 2, canvas.getHeight() / 2);
        canvas.translate(0.0f, 0.0f);
        paint.setAlpha(255);
        canvas.rotate(0.0f);
        canvas.drawBitmap(previousBitmap, matrix, paint);
        paint.setAlpha(curAlpha);
        // The canvas wraps the output bitmap, so getWidth and getHeight give the frame size and
        // the zoom is centred on the frame.
        canvas.scale(curScale, curScale, canvas.getWidth() / 2, canvas.getHeight() / 2);
        // Example: i = 10 gives 50 degrees; from i = 24 on the turn stays at 120.
        int rot = i * 5;
        if (rot > 120) {
            rot = 120;
        }
        canvas.rotate((float) rot);
        // At pivot (0, 0) the second turn is skipped entirely; otherwise, e.g. at i = 10, it adds
        // 100 degrees to the 50 already applied.
        if (rotateX == 0 && rotateY == 0) {
            canvas.translate(0.0f, 0.0f);
        } else {
            canvas.rotate((float) (i * 10), (float) rotateX, (float) rotateY);
        }
        canvas.drawBitmap(bitmap2, matrix, paint);
        canvas.restore();
    }

    /**
     * Draws a fixed base layer, then a sliding layer. With isMixing2 the base is the previous
     * bitmap and the incoming one slides from the origin by (offsetX * i, offsetY * i), capped at
     * the canvas size; without it the base is the incoming bitmap and the previous one slides from
     * (width - offsetX * i, height - offsetY * i) toward the origin, floored at 0.
     */
    public static void drawTransfer(Bitmap bitmap2, Bitmap previousBitmap, Canvas canvas, int i, int offsetX, int offsetY, boolean fadeCur, boolean fadePrev, boolean isMixing2) {
        canvas.save();
        int hund = (int) 40;
        if (i < 0) {
            i = 0;
        }
        if (i > hund) {
            i = hund;
        }
        int curAlpha = alphas.get(i);
        if (curAlpha < 0) {
            curAlpha = 0;
        }
        int revAlpha = alphas.get(hund - i);
        if (revAlpha < 0) {
            revAlpha = 0;
        }
        float curScale = scales.get(i);
        if (curScale <= 1.0f) {
            curScale = 1.0f;
        }
        String str = "2 drawNormal - scale: " + curScale + "  curently = " + i + " ,alphaListOverlay: " + alphas.get(i);
        canvas.translate(0.0f, 0.0f);
        // Base layer alpha is revAlpha only when fadeCur and isMixing2 both hold; every other
        // combination draws it at 255.
        if (fadeCur) {
            if (isMixing2) {
                paint.setAlpha(revAlpha);
            } else {
                paint.setAlpha(255);
            }
        } else if (isMixing2) {
            paint.setAlpha(255);
        } else {
            paint.setAlpha(255);
        }
        if (isMixing2) {
            canvas.drawBitmap(previousBitmap, matrix, paint);
        } else {
            canvas.drawBitmap(bitmap2, matrix, paint);
        }
        // Sliding layer alpha: with fadePrev, mixing uses curAlpha, falling from 248 to 0, and
        // non-mixing uses revAlpha, rising from 0 to 248; without fadePrev it is 255.
        if (fadePrev) {
            if (isMixing2) {
                paint.setAlpha(curAlpha);
            } else {
                paint.setAlpha(revAlpha);
            }
        } else if (isMixing2) {
            paint.setAlpha(255);
        } else {
            paint.setAlpha(255);
        }
        float fromWidth = 0.0f;
        float fromHeight = 0.0f;
        if (isMixing2) {
            // Example: offsetX 28 at i = 10 gives 280; at i = 30 the 840 exceeds a 720-wide canvas
            // and is capped to 720, pushing the layer fully past the right edge.
            float fromWidth2 = (float) (offsetX * i);
            if (fromWidth2 <= ((float) canvas.getWidth())) {
                fromWidth = fromWidth2;
            } else {
                fromWidth = (float) canvas.getWidth();
            }
            float fromHeight2 = (float) (offsetY * i);
            if (fromHeight2 <= ((float) canvas.getHeight())) {
                fromHeight = fromHeight2;
            } else {
                fromHeight = (float) canvas.getHeight();
            }
        } else {
            // Example: width 720, offsetX 28, i = 10 gives 440; at i = 30 the result is negative,
            // fromWidth keeps 0 and the layer rests at the origin.
            float fromWidth3 = (float) (canvas.getWidth() - (offsetX * i));
            if (fromWidth3 > 0.0f) {
                fromWidth = fromWidth3;
            }
            // A zero offset would leave width - 0 = width and park the layer off the canvas, so
            // that axis is pinned to 0 instead.
            if (offsetX == 0) {
                fromWidth = 0.0f;
            }
            float fromHeight3 = (float) (canvas.getHeight() - (offsetY * i));
            if (fromHeight3 > 0.0f) {
                fromHeight = fromHeight3;
            }
            if (offsetY == 0) {
                fromHeight = 0.0f;
            }
        }
        // The translation affects only the second draw, and the restore below undoes it.
        canvas.translate(fromWidth, fromHeight);
        if (isMixing2) {
            canvas.drawBitmap(bitmap2, matrix, paint);
        } else {
            canvas.drawBitmap(previousBitmap, matrix, paint);
        }
        canvas.restore();
    }
}

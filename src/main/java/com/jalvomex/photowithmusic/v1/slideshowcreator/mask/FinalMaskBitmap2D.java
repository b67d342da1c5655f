/*
 * Builds per-frame masks for flat slide transitions. Every EFFECT2D constant turns frame i into a
 * share from 0 to 1 through progress(i), which divides by maskGrid.length. It then paints opaque
 * black onto a fresh transparent bitmap over the region where the next image should show.
 * maskGrid, paint and random are static and shared by all constants. RECT_RANDOM also keeps its
 * revealed cells in maskGrid between calls, so the grid has to be zeroed before a new transition
 * and its frames asked for in rising order to grow steadily. Two RECT_RANDOM masks must not be
 * built at once.
 */
package com.jalvomex.photowithmusic.v1.slideshowcreator.mask;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.Random;

/**
 * Flat transitions drawn as masks. A mask is opaque where the next image shows and transparent
 * where the current one stays: frame 0 is empty and frame maskGrid.length is full.
 */
public class FinalMaskBitmap2D {
    /**
     * ImageCreatorService rebuilds it before each 2D slide as a transitionDuration by
     * transitionDuration grid of zeros, so its side is also the number of transition frames.
     * RECT_RANDOM marks the cells it has revealed with 1.
     */
    public static int[][] maskGrid = new int[25][25];
    /**
     * Anti-aliasing gives the slanted and round edges partly transparent pixels instead of hard
     * steps.
     */
    public static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One unseeded generator for all RECT_RANDOM masks, so the reveal order differs from run to
     * run.
     */
    public static final Random random = new Random();

    static {
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Each constant draws the mask for frame i as a new width x height ARGB_8888 bitmap.
     */
    public enum EFFECT2D {
        SKEW_RIGHT_MEARGE {
            @Override
            public Bitmap getMask(int width, int height, int i) {
                // A new ARGB_8888 bitmap starts fully transparent, so only the drawn region shows
                // the next image. Each call returns a new bitmap.
                Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // A slanted edge, its top ahead by a quarter width, crosses from the left.
                float skew = width / 4f;
                // x runs from -skew to width. At frame 0 the whole shape lies left of the bitmap
                // and the mask is empty. At the last frame the bottom corner reaches the right
                // edge and the mask is full. Example, width 400: skew is 100, and progress 0.5
                // gives x = 150, so the top edge ends at 250 and the bottom edge at 150.
                float x = progress(i) * (width + skew) - skew;
                Path path = new Path();
                path.moveTo(0, 0);
                path.lineTo(x + skew, 0);
                path.lineTo(x, height);
                path.lineTo(0, height);
                path.close();
                new Canvas(mask).drawPath(path, paint);
                return mask;
            }
        },
        SKEW_LEFT_MEARGE {
            @Override
            public Bitmap getMask(int width, int height, int i) {
                Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                float skew = width / 4f;
                // Same travel as SKEW_RIGHT_MEARGE, mirrored about the vertical centre, so the
                // slanted edge crosses from the right.
                float x = progress(i) * (width + skew) - skew;
                Path path = new Path();
                path.moveTo(width, 0);
                path.lineTo(width - x - skew, 0);
                path.lineTo(width - x, height);
                path.lineTo(width, height);
                path.close();
                new Canvas(mask).drawPath(path, paint);
                return mask;
            }
        },
        CIRCLE_IN {
            @Override
            public Bitmap getMask(int width, int height, int i) {
                Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // Half the diagonal reaches the corners.
                float radius = progress(i) * (float) Math.hypot(width, height) / 2f;
                // Example: a 300x400 mask has a diagonal of 500, so at progress 0.5 the radius is
                // 125.
                new Canvas(mask).drawCircle(width / 2f, height / 2f, radius, paint);
                return mask;
            }
        },
        CIRCLE_OUT {
            @Override
            public Bitmap getMask(int width, int height, int i) {
                Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // Everything outside a shrinking circle, so the current image closes to the centre.
                float radius = (1f - progress(i)) * (float) Math.hypot(width, height) / 2f;
                Path path = new Path();
                path.addCircle(width / 2f, height / 2f, radius, Path.Direction.CW);
                // Inverse winding fills everything outside the circle. At frame 0 the circle
                // reaches the corners and nothing inside the bitmap is filled. At the last frame
                // the radius is 0 and the whole bitmap is filled.
                path.setFillType(Path.FillType.INVERSE_WINDING);
                new Canvas(mask).drawPath(path, paint);
                return mask;
            }
        },
        HORIZONTAL_RIGHT {
            @Override
            public Bitmap getMask(int width, int height, int i) {
                Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // The filled width grows linearly. At width 720 and progress 0.25 the next image
                // covers x from 0 to 180.
                new Canvas(mask).drawRect(0, 0, progress(i) * width, height, paint);
                return mask;
            }
        },
        VERTICAL_DOWN {
            @Override
            public Bitmap getMask(int width, int height, int i) {
                Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // HORIZONTAL_RIGHT applied to the height, so the next image comes down from the
                // top.
                new Canvas(mask).drawRect(0, 0, width, progress(i) * height, paint);
                return mask;
            }
        },
        SQUARE_IN {
            @Override
            public Bitmap getMask(int width, int height, int i) {
                Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // Half sizes grow from 0 to half the bitmap, so the centred rect fills it exactly
                // at the last frame.
                float halfW = progress(i) * width / 2f;
                float halfH = progress(i) * height / 2f;
                new Canvas(mask).drawRect(width / 2f - halfW, height / 2f - halfH, width / 2f + halfW, height / 2f + halfH, paint);
                return mask;
            }
        },
        DIAMOND_IN {
            @Override
            public Bitmap getMask(int width, int height, int i) {
                Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // Half diagonals of a full width and height cover the corners at the last frame.
                float dx = progress(i) * width;
                float dy = progress(i) * height;
                Path path = new Path();
                // At progress 0.5 the four tips reach the middles of the bitmap's edges, and the
                // corners still show the current image.
                path.moveTo(width / 2f, height / 2f - dy);
                path.lineTo(width / 2f + dx, height / 2f);
                path.lineTo(width / 2f, height / 2f + dy);
                path.lineTo(width / 2f - dx, height / 2f);
                path.close();
                new Canvas(mask).drawPath(path, paint);
                return mask;
            }
        },
        OPEN_DOOR {
            @Override
            public Bitmap getMask(int width, int height, int i) {
                Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // The current image parts from the middle towards both sides.
                float half = progress(i) * width / 2f;
                // A centred strip. At width 1000 and progress 0.4 it spans x from 300 to 700.
                new Canvas(mask).drawRect(width / 2f - half, 0, width / 2f + half, height, paint);
                return mask;
            }
        },
        RECT_RANDOM {
            @Override
            public Bitmap getMask(int width, int height, int i) {
                Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(mask);
                // Reveals random cells of maskGrid until the share of marked cells reaches the
                // frame's progress. Marks stay, so later frames add to earlier ones.
                int n = maskGrid.length;
                // Example: a 25 by 25 grid at frame 10 gives progress 0.4 and a target of 250
                // cells. At the last frame all 625 cells are wanted.
                int target = Math.round(progress(i) * n * n);
                // Counts the marks already in the grid, so the loop below only adds the
                // difference. If the grid already holds more than the target, nothing is removed
                // and the mask shows them all.
                int marked = 0;
                for (int[] row : maskGrid) {
                    for (int cell : row) {
                        marked += cell;
                    }
                }
                // Picks any cell and keeps only unmarked ones, so late frames need more tries. It
                // ends because the target is at most n*n.
                while (marked < target) {
                    int k = random.nextInt(n * n);
                    // k / n is the row and k % n the column, so every cell is equally likely.
                    if (maskGrid[k / n][k % n] == 0) {
                        maskGrid[k / n][k % n] = 1;
                        marked++;
                    }
                }
                for (int row = 0; row < n; row++) {
                    for (int col = 0; col < n; col++) {
                        if (maskGrid[row][col] == 1) {
                            // Integer division places the cell edges, and neighbouring cells share
                            // them, so no gaps open. With width 1080 and n 25, column 3 spans
                            // pixels 129 to 172.
                            canvas.drawRect(col * width / n, row * height / n, (col + 1) * width / n, (row + 1) * height / n, paint);
                        }
                    }
                }
                return mask;
            }
        };

        /**
         * Frame i of maskGrid.length as a width x height mask; i outside that range is clamped.
         */
        public abstract Bitmap getMask(int width, int height, int i);
    }

    /**
     * The share of the transition done at frame i, from 0 to 1.
     */
    public static float progress(int i) {
        // Example: with a side of 25, frame 5 gives 0.2, and frame 30 is clamped to 1.
        float p = ((float) i) / maskGrid.length;
        if (p < 0.0f) {
            p = 0.0f;
        }
        if (p > 1.0f) {
            p = 1.0f;
        }
        return p;
    }
}

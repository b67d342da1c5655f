/*
 * Checks the static canvas size that SlideshowState derives from an aspect ratio.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SlideshowStateTest {

    /** The shorter side is fixed at 540 and the other side scaled from the picked ratio. */
    @Test
    public void canvasSizeFollowsTheRatio() {
        // 9 by 16 gives width 540 × 16 / 9 = 960 and height 540; the calls share static fields, so
        // each assert reads the latest call.
        SlideshowState.setCanvasSize(9, 16);
        assertEquals(960, SlideshowState.canvasWidth);
        assertEquals(540, SlideshowState.canvasHeight);
        SlideshowState.setCanvasSize(16, 9);
        assertEquals(540, SlideshowState.canvasWidth);
        assertEquals(960, SlideshowState.canvasHeight);
        SlideshowState.setCanvasSize(1, 1);
        assertEquals(540, SlideshowState.canvasWidth);
        assertEquals(540, SlideshowState.canvasHeight);
    }
}

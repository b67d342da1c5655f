/*
 * Shape with zero width and height, so the corner points and centre that TransformableShape
 * computes all collapse onto the matrix-mapped origin.
 */
package app.paint;

import android.graphics.Canvas;

public final class BlankShape extends TransformableShape {

    @Override
    public final int getWidth() {
        return 0;
    }

    @Override
    public final int getHeight() {
        return 0;
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(this.matrix);
        throw null;
    }
}

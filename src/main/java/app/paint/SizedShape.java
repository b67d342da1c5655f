/*
 * TransformableShape that carries its own float width and height fields. draw applies the shape
 * matrix to the canvas first.
 */
package app.paint;

import android.graphics.Canvas;

public final class SizedShape extends TransformableShape {
    public float height;
    public float width;

    @Override
    public final int getWidth() {
        throw null;
    }

    @Override
    public final int getHeight() {
        throw null;
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(this.matrix);
        throw null;
    }
}

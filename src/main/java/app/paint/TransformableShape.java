/*
 * Base for shapes placed by a single Matrix. Subclasses supply an untransformed width, height and
 * drawing, and the helpers map local coordinates through the matrix into screen space. The float
 * arrays are preallocated buffers for reuse across calls.
 */
package app.paint;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

public abstract class TransformableShape {

    /**
     * Eight floats hold four corners as x,y pairs.
     */
    public final float[] cornerPoints = new float[8];
    public final float[] originCornerPoints = new float[8];
    public final float[] pointsComp = new float[8];

    public final Matrix matrix = new Matrix();

    public final float[] convertMatri = new float[9];
    public final RectF rect = new RectF();
    public final float[] point = new float[2];

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void draw(Canvas canvas);

    /**
     * Copies the matrix values instead of keeping the reference, so later changes to the argument
     * do not move the shape. Returns this for chaining.
     */
    public final TransformableShape withMatrix(Matrix matrix) {
        this.matrix.set(matrix);

        return this;
    }

    /**
     * Writes the unmapped corners in the order top-left, top-right, bottom-left, bottom-right. For
     * a 100×50 shape that is 0,0, 100,0, 0,50, 100,50. Pass the result through mapPoints to get
     * screen coordinates.
     */
    public final void setCornerPoints(float[] points) {
        points[0] = 0;
        points[1] = 0;
        points[2] = getWidth();
        points[3] = 0;
        points[4] = 0;
        points[5] = getHeight();
        points[6] = getWidth();
        points[7] = getHeight();
    }

    public final void mapPoints(float[] dst, float[] src) {
        this.matrix.mapPoints(dst, src);
    }

    /**
     * Maps the local centre (width/2, height/2) through the matrix; src and dst need at least 2
     * floats. A 100×50 shape translated by (10, 20) gives a centre of (60, 45).
     */
    public final void mapCenterPoint(PointF center, float[] dst, float[] src) {

        center.set(getWidth() * 1f / 2, getHeight() * 1f / 2);

        src[0] = center.x;
        src[1] = center.y;
        mapPoints(dst, src);
        center.set(dst[0], dst[1]);
    }
}

/*
 * Mutable drag data: a point, an offset, and a spacing that starts at 10.
 */
package app.dorroria.overlay;

import android.graphics.Point;

public final class DragState {

    public Point position;
    public int offset;
    public int spacing = 10;
}

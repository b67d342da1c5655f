/*
 * Holds one brush set: the id of its icon drawable, the ids of the drawables it paints with, a
 * context, and two lists that start empty here.
 */
package app.brush;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class BrushGroup {

    public int iconResId;
    public List<Integer> resourceIds;
    public ArrayList items = new ArrayList();
    public Context context;
    public ArrayList bitmaps = new ArrayList(100);

    public BrushGroup(int iconResId, List resourceIds, Context context) {
        this.iconResId = iconResId;
        this.resourceIds = resourceIds;
        this.context = context;
    }

}

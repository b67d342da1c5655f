/*
 * Mutable holder that pairs a cell's view with its child views and its RelativeLayout parameters.
 */
package collage;

import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;

public final class CollageCell {
    public View view;
    public List<View> children;
    public RelativeLayout.LayoutParams params;
}

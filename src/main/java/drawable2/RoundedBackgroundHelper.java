/*
 * Reads the `rt_*` attributes once in the constructor into public fields, and later turns them
 * into the view's background and, for a TextView, its pressed text colour. updateBackground picks
 * one of two layouts. With ripple off, it builds a StateListDrawable with a normal drawable and an
 * optional pressed drawable. With ripple on (the default), it builds a RippleDrawable over the
 * normal drawable. Both paths style their GradientDrawables through applyDrawableStyle, which
 * shares one cornerRadii array. Each setter stores a value and rebuilds at once. The constructor
 * draws nothing, so the background appears only after updateBackground or a setter runs.
 */
package drawable2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.jalvomex.photowithmusic.R;

// Builds the custom rounded-rect backgrounds (from the `rt_*` styleable attrs).
public final class RoundedBackgroundHelper {

    public View view;
    public Context context;
    public int backgroundColor;
    public int backgroundPressColor;
    /**
     * Like backgroundPressColor and strokePressColor, Integer.MAX_VALUE here means the attribute
     * was not given, and updateBackground tests for that marker.
     */
    public int textPressColor;
    public int strokePressColor;
    public int strokeColor;
    public int strokeWidth;
    public int cornerRadius;
    /**
     * The four per-corner radii replace cornerRadius as soon as any one of them is above zero.
     */
    public int cornerRadiusTL;
    public int cornerRadiusTR;
    public int cornerRadiusBL;
    public int cornerRadiusBR;
    public boolean isRadiusHalfHeight;
    public boolean isWidthHeightEqual;
    public boolean isRippleEnable;

    /**
     * These two drawables are reused and restyled on every rebuild rather than created anew.
     */
    public GradientDrawable normalDrawable = new GradientDrawable();
    public GradientDrawable pressedDrawable = new GradientDrawable();

    /**
     * Holds x/y radius pairs in GradientDrawable.setCornerRadii order: top-left, top-right,
     * bottom-right, bottom-left.
     */
    public float[] cornerRadii = new float[8];

    public RoundedBackgroundHelper(View view, Context context, AttributeSet attrs) {
        this.view = view;
        this.context = context;
        // The getX indices below are positions in this array, for example 12 is rt_strokeWidth and
        // 3 is rt_cornerRadius_BL, so reordering the array means renumbering every read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{
                R.attr.rt_backgroundColor,
                R.attr.rt_backgroundPressColor,
                R.attr.rt_cornerRadius,
                R.attr.rt_cornerRadius_BL,
                R.attr.rt_cornerRadius_BR,
                R.attr.rt_cornerRadius_TL,
                R.attr.rt_cornerRadius_TR,
                R.attr.rt_isRadiusHalfHeight,
                R.attr.rt_isRippleEnable,
                R.attr.rt_isWidthHeightEqual,
                R.attr.rt_strokeColor,
                R.attr.rt_strokePressColor,
                R.attr.rt_strokeWidth,
                R.attr.rt_textPressColor
        });
        this.backgroundColor = typedArray.getColor(0, Color.TRANSPARENT);
        // A missing press colour falls back to Integer.MAX_VALUE as the "not set" marker rather
        // than to a real colour.
        this.backgroundPressColor = typedArray.getColor(1, Integer.MAX_VALUE);
        this.cornerRadius = typedArray.getDimensionPixelSize(2, 0);
        this.strokeWidth = typedArray.getDimensionPixelSize(12, 0);
        this.strokeColor = typedArray.getColor(10, Color.TRANSPARENT);
        this.strokePressColor = typedArray.getColor(11, Integer.MAX_VALUE);
        this.textPressColor = typedArray.getColor(13, Integer.MAX_VALUE);
        this.isRadiusHalfHeight = typedArray.getBoolean(7, false);
        this.isWidthHeightEqual = typedArray.getBoolean(9, false);
        this.cornerRadiusTL = typedArray.getDimensionPixelSize(5, 0);
        this.cornerRadiusTR = typedArray.getDimensionPixelSize(6, 0);
        this.cornerRadiusBL = typedArray.getDimensionPixelSize(3, 0);
        this.cornerRadiusBR = typedArray.getDimensionPixelSize(4, 0);
        this.isRippleEnable = typedArray.getBoolean(8, true);
        // Every attribute must be read before recycle, because the TypedArray can't be used after
        // it.
        typedArray.recycle();
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        updateBackground();
    }

    public void updateBackground() {
        StateListDrawable src = new StateListDrawable();
        if (!isRippleEnable) {
            applyDrawableStyle(normalDrawable, backgroundColor, strokeColor);
            // The unpressed entry comes first and matches any state that isn't pressed; a pressed
            // state goes on to the next entry.
            src.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);
            // A pressed drawable exists only if at least one press colour was set, and each
            // missing one falls back to its normal colour. For example, with only
            // backgroundPressColor set, the pressed look uses the press fill with the normal
            // stroke.
            if (backgroundPressColor != Integer.MAX_VALUE || strokePressColor != Integer.MAX_VALUE) {
                applyDrawableStyle(pressedDrawable, backgroundPressColor == Integer.MAX_VALUE ? backgroundColor : backgroundPressColor, strokePressColor == Integer.MAX_VALUE ? strokeColor : strokePressColor);
                src.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            }
            view.setBackground(src);
        } else {
            applyDrawableStyle(normalDrawable, backgroundColor, strokeColor);
            // The empty state set {} matches every state, so it must stay last: pressed, focused
            // or activated pick backgroundPressColor, anything else picks backgroundColor.
            view.setBackground(new RippleDrawable(new ColorStateList(
                    new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_focused},
                            {android.R.attr.state_activated}, {}},
                    new int[]{backgroundPressColor, backgroundPressColor, backgroundPressColor, backgroundColor}),
                    normalDrawable, null));
        }
        // Unpressed text keeps the TextView's current default colour; only the pressed state gets
        // textPressColor.
        if (view instanceof TextView && textPressColor != Integer.MAX_VALUE) {
            ((TextView) view).setTextColor(new ColorStateList(
                    new int[][]{{-android.R.attr.state_pressed}, {android.R.attr.state_pressed}},
                    new int[]{((TextView) view).getTextColors().getDefaultColor(), textPressColor}));
        }
    }

    public void setCornerRadius(int cornerRadius) {
        // Converts dp to pixels and rounds to nearest, so 10 at density 2.75 gives 27.5 + 0.5,
        // which becomes 28. The constructor's value is already in pixels.
        this.cornerRadius = (int) (cornerRadius * context.getResources().getDisplayMetrics().density + 0.5F);
        updateBackground();
    }

    public void applyDrawableStyle(GradientDrawable drawable, int bgColor, int strokeColor) {
        drawable.setColor(bgColor);
        // If any corner is set, the unset corners become square rather than using cornerRadius:
        // TL=8 alone gives [8,8,0,0,0,0,0,0].
        if ((cornerRadiusTL > 0) || (cornerRadiusTR > 0) || (cornerRadiusBR > 0) || (cornerRadiusBL > 0)) {
            cornerRadii[0] = cornerRadii[1] = cornerRadiusTL;
            cornerRadii[2] = cornerRadii[3] = cornerRadiusTR;
            cornerRadii[4] = cornerRadii[5] = cornerRadiusBR;
            cornerRadii[6] = cornerRadii[7] = cornerRadiusBL;
            drawable.setCornerRadii(cornerRadii);
        } else {
            drawable.setCornerRadius(cornerRadius);
        }
        // A strokeWidth of 0 (the attribute default) leaves no visible border.
        drawable.setStroke(strokeWidth, strokeColor);
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        updateBackground();
    }

}

/*
 * Holds a four-entry int array named CircleImageView, plus constants 0 to 3 that give each named
 * entry's position in it, so index 2 reads the third value.
 */
package app.ui.styles;

public final class CircleImageViewStyleable {
    public static final int[] CircleImageView;
    public static final int CircleImageView_civ_border_color = 0;
    public static final int CircleImageView_civ_border_overlay = 1;
    public static final int CircleImageView_civ_border_width = 2;
    public static final int CircleImageView_civ_circle_background_color = 3;

    static {
        CircleImageView = new int[]{2130968824, 2130968825, 2130968826, 2130968827};
    }
}

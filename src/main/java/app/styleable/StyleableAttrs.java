/*
 * Holds two attribute arrays, one per progress view, and the index constants that locate each
 * attribute within its array.
 */
package app.styleable;

public final class StyleableAttrs {

    /**
     * Each constant is a position in the matching array, so ColorfulRingProgressView_percent = 3
     * picks that array's fourth entry.
     */
    public static final int ColorfulRingProgressView_bgColor = 0;
    public static final int ColorfulRingProgressView_fgColorEnd = 1;
    public static final int ColorfulRingProgressView_fgColorStart = 2;
    public static final int ColorfulRingProgressView_percent = 3;
    public static final int ColorfulRingProgressView_startAngle = 4;
    public static final int ColorfulRingProgressView_strokeWidth = 5;
    public static final int[] ColorfulRingProgressView;
    public static final int SectorProgressView_bgColor = 0;
    public static final int SectorProgressView_fgColor = 1;
    public static final int SectorProgressView_percent = 2;
    public static final int SectorProgressView_startAngle = 3;
    public static final int[] SectorProgressView;

    static {
        // The order of the entries must match the index constants. Reordering an array without
        // renumbering the constants would read the wrong attribute.
        ColorfulRingProgressView = new int[]{2130968703, 2130969135, 2130969136, 2130969665, 2130969913, 2130969931};
        SectorProgressView = new int[]{2130968703, 2130969134, 2130969665, 2130969913};
    }
}

/*
 * Integer attribute resource IDs kept as constants. drawerLayoutStyle is assigned in the static
 * block, so unlike the others it is not a compile-time constant; callers read it from this class
 * at run time instead of copying the value.
 */
package app.attrs;

public final class AttrIds {
    public static final int alpha = 2130968644;
    public static final int drawerLayoutStyle;
    public static final int elevation = 2130969061;
    public static final int font = 2130969171;
    public static final int fontProviderAuthority = 2130969173;
    public static final int fontProviderCerts = 2130969174;
    public static final int fontProviderFetchStrategy = 2130969175;
    public static final int fontProviderFetchTimeout = 2130969176;
    public static final int fontProviderPackage = 2130969177;
    public static final int fontProviderQuery = 2130969178;
    public static final int fontStyle = 2130969180;
    public static final int fontVariationSettings = 2130969181;
    public static final int fontWeight = 2130969182;
    public static final int ttcIndex = 2130970141;

    static {
        drawerLayoutStyle = 2130969051;
    }
}

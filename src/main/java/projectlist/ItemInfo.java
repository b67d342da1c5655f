package projectlist;

/**
 * Per-item data. selectedIndex starts at -1, which no valid list index equals.
 */
public final class ItemInfo {
    public int position;
    public int duration;
    public int selectedIndex = -1;
    public String path;
    public int height;
    public int width;
    public int type;
}

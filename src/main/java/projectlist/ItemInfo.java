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
    /**
     * A project background entry: the clip it belongs to and its colour (type 0; type 2 keeps the
     * blur level in red).
     */
    public int id;
    public int clipIndex;
    public int red;
    public int green;
    public int blue;
    public int alpha;
}

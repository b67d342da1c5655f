package app.model;

/**
 * One entry of the preview screen's edit menu: its title, icon and whether it is highlighted or
 * selected.
 */
public final class MenuItem2 {
    public String title;
    public int iconRes;
    public boolean highlighted;
    public boolean selected;
}

package app.network;

/**
 * One filter or transition of the remote catalogue: title (file name), subtitle (thumbnail URL)
 * and content (the item's URL).
 */
public class OverlayInfo {
    public String title;
    public String subtitle;
    public String content;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

package app.network;

import org.json.JSONArray;

/**
 * One category of the remote catalogue (or of the effects found on disk): its title, id (often a
 * thumbnail URL), a thumbnail or type text, a url and the raw JSON list of its items.
 */
public class CategoryInfo {
    public String id;
    public String title;
    public String thumbnail;
    public String url;
    public JSONArray items;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setItems(JSONArray items) {
        this.items = items;
    }
}

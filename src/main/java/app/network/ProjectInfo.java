package app.network;

import org.json.JSONArray;

/**
 * One music category of the remote catalogue: title, id (thumbnail URL), url (the music type that
 * pages match on) and the raw JSON list of its tracks.
 */
public class ProjectInfo {
    public String id;
    public String title;
    public String url;
    public JSONArray items;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setItems(JSONArray items) {
        this.items = items;
    }
}

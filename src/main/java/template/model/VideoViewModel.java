/*
 * Holds one template's listing fields, all public strings set by the loaders, plus the watched
 * flag and the reminder info. The no-argument constructor makes an entry whose name and
 * categoryName both hold AD_SLOT, so code comparing either of them against it can tell an ad row
 * from a real template.
 */
package template.model;

/**
 * One online template: what the server's page lists (PagedVideoTask) and the history table
 * (FavoriteDbHelper) hold. A model made with the no-argument constructor is an ad slot: its name
 * and categoryName carry the ad-slot marker until a loader overwrites them.
 */
public class VideoViewModel {
    /**
     * The value both fields hold in a freshly made model.
     */
    public static final String AD_SLOT = "ads-admob-12145HSDFJ";

    public String videoId;
    public String name;
    public String thumbnailUrl;
    public String videoUrl;
    /** The template's zip archive. */
    public String url;
    public String viewCount;
    /** The template type ("video_v1" or another type). */
    public String categoryName;
    public String image_Count;
    public String duration;
    public String minAndroidVersion;
    /** Set once the template is stored in the history table. */
    public boolean watched;
    /** quote@author@backgroundUrl for the reminder screen; a template from the server has none. */
    public String info = "";
    public String projectData;

    public VideoViewModel() {
        name = AD_SLOT;
        categoryName = AD_SLOT;
    }
}

/*
 * Callback interface reporting a selected media item and the replacement of the whole media list.
 */
package app.listeners;

import com.jalvomex.photowithmusic.v2.entity.MediaItem;

import java.util.ArrayList;

public interface MediaListListener {
    void onMediaItemSelected(MediaItem mediaItem);

    void onMediaListChanged(ArrayList<MediaItem> arrayList);
}

/*
 * Contract for loading device media in the background: call loadMedia or loadAudios, then observe
 * the LiveData getters for the results.
 */
package app.media.loaders;

import androidx.lifecycle.MutableLiveData;

import app.data.AudioData;
import app.data.MediaData;
import com.jalvomex.photowithmusic.v3.enum_.MediaKind;

import java.util.ArrayList;

public interface MediaRepository {
    MutableLiveData<ArrayList<MediaData>> getVideos();

    void loadMedia(MediaKind mediaKind);

    void loadAudios();

    MutableLiveData<ArrayList<AudioData>> getAudios();
}

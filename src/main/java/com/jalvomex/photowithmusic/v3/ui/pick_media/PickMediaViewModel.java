/*
 * Shared state for the media picker screens: the chosen media kind, the repository scan, and a
 * count of how many times each path is picked. selectMedia and unselectMedia keep the counts and
 * emit the changed path on folderChanges, which the tabs observe to redraw. selectMedia also emits
 * the item on selectedFile for the activity. All of this uses LiveData.setValue, so these methods
 * must be called on the main thread.
 */
package com.jalvomex.photowithmusic.v3.ui.pick_media;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalvomex.photowithmusic.v3.enum_.MediaKind;

import java.util.ArrayList;
import java.util.HashMap;

import app.data.MediaData;
import app.media.loaders.MediaRepository;
import media.MediaItem2;

/**
 * The picker's shared state: the media found on the device (through the repository), how many
 * times each path is picked, and the last picked item. The activity and both tabs observe it.
 */
public class PickMediaViewModel extends ViewModel {
    public final MediaRepository repository;
    public MediaKind mediaKind = MediaKind.PHOTO;
    public boolean refreshPending;
    /**
     * Maps a path to its number of picks. A path with no picks is absent and is never stored as 0.
     */
    public final HashMap<String, Integer> mediaCounts = new HashMap<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    public final MutableLiveData<MediaItem2> selectedFile = new MutableLiveData<>();
    public final MutableLiveData<String> folderChanges = new MutableLiveData<>();
    /** False switches the albums tab to trimming: a tap opens the trimmer instead of picking. */
    public final MutableLiveData<Boolean> state = new MutableLiveData<>();
    public final MutableLiveData<MediaItem2> errors = new MutableLiveData<>();
    public final Folders folders = new Folders();

    public PickMediaViewModel(MediaRepository repository) {
        this.repository = repository;
    }

    /** The device's media of the picker's kind; each load starts a new scan. */
    public final class Folders {
        public LiveData<ArrayList<MediaData>> load() {
            // Marks loading before the scan starts, and then returns the repository's LiveData for
            // observers to follow.
            loading.setValue(true);
            repository.loadMedia(mediaKind);
            return repository.getVideos();
        }
    }

    /** Picks the item once more: its count rises and it becomes the last picked item. */
    public void selectMedia(MediaItem2 item) {
        Integer count = mediaCounts.get(item.filePath);
        // The first pick stores 1, and a second pick of the same path stores 2.
        mediaCounts.put(item.filePath, count == null ? 1 : count + 1);
        // LiveData dispatches on every setValue, even for the same item, so the activity sees each
        // repeat pick.
        selectedFile.setValue(item);
        folderChanges.setValue(item.filePath);
    }

    /** Takes one pick of the path back. */
    public void unselectMedia(String path) {
        Integer count = mediaCounts.get(path);
        // A path with no recorded picks changes nothing and emits no event.
        if (count != null) {
            // A count of 1 is removed outright, while a count of 3 becomes 2.
            if (count <= 1) {
                mediaCounts.remove(path);
            } else {
                mediaCounts.put(path, count - 1);
            }
            folderChanges.setValue(path);
        }
    }
}

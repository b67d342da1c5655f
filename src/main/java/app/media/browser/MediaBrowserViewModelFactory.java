package app.media.browser;

import app.media.loaders.MediaRepository;
import app.media.picker.MediaPickerViewModelFactory;

/** Makes the media browser's view models on the shared MediaRepository. */
public class MediaBrowserViewModelFactory extends MediaPickerViewModelFactory {
    public MediaBrowserViewModelFactory(MediaRepository repository) {
        super(repository);
    }
}

package app.media.browser;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.media.loaders.MediaRepository;

/**
 * Makes the media browser's view models on the shared MediaRepository. Not a subtype of
 * MediaPickerViewModelFactory: Kodein would then find two bindings for the picker's factory.
 */
public class MediaBrowserViewModelFactory implements ViewModelProvider.Factory {
    public final MediaRepository repository;

    public MediaBrowserViewModelFactory(MediaRepository repository) {
        this.repository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        try {
            return modelClass.getConstructor(MediaRepository.class).newInstance(repository);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No " + modelClass.getName() + "(MediaRepository)", e);
        }
    }
}

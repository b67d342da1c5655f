package app.media.picker;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.media.loaders.MediaRepository;

/**
 * Makes the picker's view models, each built on the one shared MediaRepository (MyApplication's
 * Kodein binding hands it in).
 */
public class MediaPickerViewModelFactory implements ViewModelProvider.Factory {
    public final MediaRepository repository;

    public MediaPickerViewModelFactory(MediaRepository repository) {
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

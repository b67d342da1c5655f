package app.media.editor;

import androidx.lifecycle.ViewModelProvider;

/** Makes the editor's view models, which take no arguments. */
public class EditorViewModelFactory extends ViewModelProvider.NewInstanceFactory {
}

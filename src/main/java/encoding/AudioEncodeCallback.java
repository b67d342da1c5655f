/*
 * Observes a Boolean and looks the progress view up in the fragment's view on each change.
 */
package encoding;

import android.view.View;

import androidx.lifecycle.Observer;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v3.ui.pick_media.MediaFolderFragment;

/**
 * Follows the picker's loading flag in MediaFolderFragment: its progress view shows while the
 * media scan runs and hides when it ends.
 */
public final class AudioEncodeCallback implements Observer<Boolean> {
    public final MediaFolderFragment fragment;

    public AudioEncodeCallback(MediaFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Boolean loading) {
        View root = fragment.getView();
        // getView is null before the fragment's view is created and after it is destroyed, and
        // then the change is dropped.
        if (root == null) {
            return;
        }
        View progress = root.findViewById(R.id.progressBar);
        if (progress != null) {
            // A null value counts as not loading and hides the view.
            progress.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
        }
    }
}

package app.editor.fragments;

import android.view.View;

import com.jalvomex.photowithmusic.v2.EditorActivity;
import com.jalvomex.photowithmusic.v2.FaceStickerActivity;

public final class LocalMusicCloseListener implements View.OnClickListener {
    public final LocalMusicFragment fragment;

    public LocalMusicCloseListener(LocalMusicFragment localMusicFragment) {
        fragment = localMusicFragment;
    }

    @Override
    public void onClick(View view) {
        // The camera screen is tested first; its back action hides its open bottom sheet. If the
        // host is neither FaceStickerActivity nor EditorActivity, the click does nothing.
        if (fragment.getActivity() instanceof FaceStickerActivity) {
            ((FaceStickerActivity) fragment.getActivity()).onBackPressed();
        } else if (fragment.getActivity() instanceof EditorActivity) {
            ((EditorActivity) fragment.getActivity()).collapseBottomSheet();
        }
    }
}

package app.editor.fragments;

import android.view.View;

import com.jalvomex.photowithmusic.v2.EditorActivity;
import com.jalvomex.photowithmusic.v2.RecordActivity;

public final class LocalMusicCloseListener implements View.OnClickListener {
    public final LocalMusicFragment fragment;

    public LocalMusicCloseListener(LocalMusicFragment localMusicFragment) {
        fragment = localMusicFragment;
    }

    @Override
    public void onClick(View view) {
        // RecordActivity is tested first. If the host is neither RecordActivity nor
        // EditorActivity, the click does nothing.
        if (fragment.getActivity() instanceof RecordActivity) {
            ((RecordActivity) fragment.getActivity()).showDownloadDialog();
        } else if (fragment.getActivity() instanceof EditorActivity) {
            ((EditorActivity) fragment.getActivity()).collapseBottomSheet();
        }
    }
}

package app.editor.fragments;

import android.view.View;

import com.jalvomex.photowithmusic.v2.EditorActivity;
import com.jalvomex.photowithmusic.v2.RecordActivity;

public final class MusicCloseListener implements View.OnClickListener {
    public final OnlineMusicFragment fragment;

    public MusicCloseListener(OnlineMusicFragment onlineMusicFragment) {
        fragment = onlineMusicFragment;
    }

    @Override
    public void onClick(View view) {
        // RecordActivity is tested first. If the host is neither RecordActivity nor
        // EditorActivity, the click does nothing.
        if (fragment.j() instanceof RecordActivity) {
            ((RecordActivity) fragment.j()).showDownloadDialog();
        } else if (fragment.j() instanceof EditorActivity) {
            ((EditorActivity) fragment.j()).collapseBottomSheet();
        }
    }
}

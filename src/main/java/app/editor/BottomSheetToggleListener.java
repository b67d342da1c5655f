/*
 * Opens or closes the shooting bottom sheet of the face-sticker screen, but only while not
 * recording. Each click makes sure a CountdownFragment is attached to frame_container under the
 * tag shooting_tag. It adds the fragment on the first click and refreshes it on later ones, then
 * flips the sheet between expanded and hidden.
 */
package app.editor;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.FaceStickerActivity;
import app.editor.effect.CountdownFragment;

public final class BottomSheetToggleListener implements View.OnClickListener {
    public final FaceStickerActivity activity;
    public BottomSheetToggleListener(FaceStickerActivity activity) { this.activity=activity; }
    @Override public void onClick(View view) {
        // Clicks during recording are ignored, so the sheet and fragment stay as they are.
        if(!this.activity.isRecording){
            // Looking the fragment up by tag keeps one instance across clicks instead of adding a
            // new one each time.
            Fragment fragment = this.activity.getSupportFragmentManager().findFragmentByTag("shooting_tag");
            if (fragment == null) {
                fragment = new CountdownFragment(this.activity);
                FragmentManager manager = this.activity.getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();

                transaction.add(R.id.frame_container, fragment, "shooting_tag");
                transaction.commit();
            } else if (fragment instanceof CountdownFragment) {
                ((CountdownFragment) fragment).refreshViews();
            }

            BottomSheetBehavior behavior = BottomSheetBehavior.from(this.activity.bottomSheetContainer);
            // Any state other than expanded, such as hidden, collapsed or dragging, leads to
            // expanded; only an expanded sheet is hidden.
            if (behavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            } else {
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        }
    }
}

/*
 * Two-page pager holding a video list and a picture gallery; both are built once and share the
 * same MediaListListener.
 */
package app.adapters;

import android.annotation.SuppressLint;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.editor.fragments.GalleryImageFragment;
import app.editor.fragments.VideoFragment;
import app.listeners.MediaListListener;

import java.util.ArrayList;

public final class MediaPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    public final ArrayList<Fragment> list = new ArrayList();

    @SuppressLint({"WrongConstant"})
    public MediaPagerAdapter(FragmentManager fragmentManager, MediaListListener mediaListListener) {
        // The value 1 is FragmentStatePagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so
        // only the visible page is resumed; passing the literal is why the lint warning is
        // suppressed.
        super(fragmentManager, 1);
        // Order matters: position 0 is the video page and position 1 is the picture page, matching
        // the titles from getPageTitle.
        this.list.add(new VideoFragment(mediaListListener));
        this.list.add(new GalleryImageFragment(false, mediaListListener));
    }

    @Override
    public final int getCount() {
        return this.list.size();
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        String str = "Video";
        // Only position 0 with more than one page is titled Video; every other case, including a
        // one-page list, gets Picture.
        if (!(this.list.size() > 1) || i != 0) {
            str = "Picture";
        }
        return str;
    }

    @Override
    public final Fragment getItem(int i) {
        return (Fragment) this.list.get(i);
    }
}

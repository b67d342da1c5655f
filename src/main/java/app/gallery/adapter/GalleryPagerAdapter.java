/*
 * Supplies a two-page pager. Page 0 is a media list titled with the upper-cased gallery string.
 * Any other position is a media-folder page titled with the upper-cased albums string.
 */
package app.gallery.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v3.ui.pick_media.MediaFolderFragment;
import com.jalvomex.photowithmusic.v3.ui.pick_media.MediaListFragment;

public final class GalleryPagerAdapter extends FragmentPagerAdapter {

    public final Context context;

    public GalleryPagerAdapter(Context context, FragmentManager fragmentManager) {
        // The 1 is FragmentPagerAdapter's behavior flag that moves only the visible page to the
        // resumed state.
        super(fragmentManager, 1);
        this.context = context;
    }

    @Override
    public final int getCount() {
        return 2;
    }

    @Override
    public final Fragment getItem(int position) {
        // Each call builds a new fragment, and every position other than 0 gets the folder page.
        if (position == 0) {
            return new MediaListFragment();
        } else {
            return new MediaFolderFragment();
        }
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        if (position == 0) {
            String string = this.context.getString(R.string.gallery);
            // toUpperCase without a Locale uses the device's default locale, so the title's casing
            // follows it.
            String upperCase = string.toUpperCase();
            return upperCase;
        }
        String string2 = this.context.getString(R.string.albums);
        String upperCase2 = string2.toUpperCase();
        return upperCase2;
    }
}

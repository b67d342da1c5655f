/*
 * Holds fragments and their tab titles in two parallel lists, filled by addFragment, and serves
 * them to a view pager by index.
 */
package fonts;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public final class FontPagerAdapter extends FragmentStatePagerAdapter {
    public final ArrayList fragments = new ArrayList();
    public final ArrayList titles = new ArrayList();

    public FontPagerAdapter(FragmentManager manager) {
        super(manager, 0);
    }

    /**
     * Keeps fragment and title at the same index, so getItem and getPageTitle for one position
     * describe the same page.
     */
    public final void addFragment(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }

    // POSITION_NONE: pages are always recreated on data set changes
    @Override
    public final int getItemPosition(Object object) {
        return -2;
    }

    @Override
    public final int getCount() {
        // The page count follows the fragment list alone; titles must be added alongside.
        return this.fragments.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return (CharSequence) this.titles.get(position);
    }

    @Override
    public final Fragment getItem(int position) {
        return (Fragment) this.fragments.get(position);
    }
}

/*
 * Builds the quote category tabs of the editor and tracks the chosen quote language.
 * updateLanguageFlag reads the language setting and sets the flag, the label and the language
 * code. loadTabs shows a loading view and runs a category download for that code. When the
 * download finishes, it makes one QuotesFragment per category in a pager adapter bound to the
 * ViewPager and TabLayout. The public view fields must be assigned by the caller before either
 * method runs.
 */
package app.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.EditorActivity;
import app.editor.fragments.QuotesFragment;
import app.language.LanguageResolver;
import app.network.QuotesCategoryTask;

import java.util.ArrayList;

public final class EditorTabsHelper {
    /**
     * Language code passed to the category task and to each fragment; it stays "NA" until
     * updateLanguageFlag matches a known setting.
     */
    public String language = "NA";
    public RelativeLayout rootLayout, quoteLayout, loadingLayout;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public ImageView iconView;
    public ImageView flagView;
    public TextView languageLabel;
    public EditorActivity activity;

    public EditorTabsHelper(EditorActivity activity) {
        this.activity = activity;
    }

    public void loadTabs() {
        loadingLayout.setVisibility(View.VISIBLE);
        // The lambda runs when the task finishes and receives the category titles as a list.
        QuotesCategoryTask downloadFileFromURL = new QuotesCategoryTask( list -> {
            // post Execute
            loadingLayout.setVisibility(View.GONE);
            list.size();

            String language1 = language;

            TabPagerAdapter adapter = new TabPagerAdapter(activity.getSupportFragmentManager());
            // Each category string is both the fragment's category and its tab title, so the two
            // adapter lists stay the same length and in the same order.
            for (int i=0; i<list.size(); i++) {
                // Each fragment reports a picked quote through a QuoteCallback bound to this
                // helper.
                QuotesFragment fragment = new QuotesFragment(activity, false, language, (String) list.get(i), new QuoteCallback(EditorTabsHelper.this));
                String title = (String) list.get(i);
                adapter.fragments.add(fragment);
                adapter.titles.add(title);
            }
            viewPager.setAdapter(adapter);
            // setupWithViewPager takes the tab titles from getPageTitle, so the adapter must be
            // set first.
            tabLayout.setupWithViewPager(viewPager);
        }, language);

        downloadFileFromURL.execute();
    }

    public void updateLanguageFlag() {
        // Setting values 0, 1 and 2 map to Hindi, English and Vietnamese; any other value leaves
        // the views and the language code as they were.
        switch (LanguageResolver.getLanguage(activity)) {
            case 1:
                flagView.setImageResource(R.drawable.flag_england);
                languageLabel.setText("English");
                language = "en";
                break;

            case 0:
                flagView.setImageResource(R.drawable.flag_hindi);
                languageLabel.setText("India");
                language = "hi";
                break;

            case 2:
                flagView.setImageResource(R.drawable.flag_vietnam);
                languageLabel.setText("Vietnamese");
                language = "vi";
                break;
        }
    }

    /**
     * Pager over two parallel lists that loadTabs fills; index i in each list describes the same
     * page.
     */
    public final class TabPagerAdapter extends FragmentStatePagerAdapter {
        public final ArrayList fragments = new ArrayList();
        public final ArrayList titles = new ArrayList();

        public TabPagerAdapter(FragmentManager fm) {
            // Behavior 0 selects the legacy user-visible-hint mode of FragmentStatePagerAdapter
            // rather than resuming only the current page.
            super(fm, 0);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return (CharSequence) titles.get(i);
        }

        @Override
        public Fragment getItem(int i) {
            return (Fragment) fragments.get(i);
        }
    }
}

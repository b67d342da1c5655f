/*
 * Serves a fixed list of TabPage objects to a ViewPager, each page owning one view built once in
 * its constructor. instantiateItem adds that same view to the container and calls loadContent
 * every time, so page content is rebuilt whenever the pager recreates the page. The view itself is
 * the page key, which isViewFromObject compares by identity and destroyItem removes.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public final class TabPagerAdapter extends PagerAdapter
{
    public final ArrayList pages = new ArrayList();

    @Override
    public final void destroyItem(ViewGroup container, int position, Object obj) {
        if (obj instanceof View) {
            container.removeView((View)obj);
        }
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        TabPagerAdapter.TabPage tabPage = (TabPage) this.pages.get(position);
        return tabPage.title;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        TabPage viewItem = (TabPage) this.pages.get(position);
        container.addView(viewItem.view);
        viewItem.loadContent();
        return viewItem.view;
    }

    @Override
    public final int getCount() {
        return pages.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public abstract static class TabPage {
        public final View view;
        public String title;

        public abstract void loadContent();

        public abstract View createView(Context context);

        /**
         * createView runs before subclass constructors, so subclass fields are still unset inside
         * it.
         */
        public TabPage(Context context, String title) {
            this.view = this.createView(context);
            this.title = title;
        }
    }
}

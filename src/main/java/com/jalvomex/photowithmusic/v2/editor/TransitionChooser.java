/*
 * Builds the editor's transition picker panel. The EditorActivity constructor fills one shared
 * list with every transition entry, each tagged with a category number. It then hands that list to
 * five EffectCategoryFragment pages in a ViewPager, which is linked to a TabLayout whose tabs
 * carry icons only. Each page also receives the shared TransitionChooserHandler created over this
 * panel, and both the close and done buttons dismiss the panel through the activity's
 * chooserPanel. The list is populated before setupViewPager runs, so every page is constructed
 * with a reference to a complete list. The two attribute-set constructors skip all of this,
 * leaving editor and the handler null and the list empty.
 */
package com.jalvomex.photowithmusic.v2.editor;

import app.media.model.ExportOptions;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.editor.fragments.EffectCategoryFragment;

import com.google.android.material.tabs.TabLayout;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.EditorActivity;
import com.jalvomex.photowithmusic.v2.stickerdemo.model.StickerPropertyModel;

import java.util.ArrayList;

import app.editor.effect.TransitionChooserHandler;

public final class TransitionChooser extends Chooser {
    public static final int DEFAULT_TAB_INDEX = 0;
    public EditorActivity editor;
    public StickerPropertyModel stickerProperty = null;
    public TransitionChooserHandler transitionHelper;
    /**
     * Shared by every category page: entries from all categories sit in this one list and are told
     * apart only by the category number stored in each entry's id field.
     */
    public ArrayList<ExportOptions> transitions = new ArrayList<>();

    /**
     * Pager adapter backed by two parallel lists, fragments and titles, which addFragment keeps
     * the same length; page order is insertion order.
     */
    public final class TransitionPagerAdapter extends FragmentStatePagerAdapter {
        public final ArrayList fragments = new ArrayList();
        public final ArrayList titles = new ArrayList();

        @Override
        public final CharSequence getPageTitle(int position) {
            // Returning null gives every tab no text, so the tabs show only the icons set in the
            // TransitionChooser constructor.
            return null;
        }

        public TransitionPagerAdapter(FragmentManager fragmentManager) {
            // Behavior flag 0 is FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT.
            super(fragmentManager, 0);
        }

        @Override
        public final Fragment getItem(int position) {
            // Hands back the stored instance rather than creating a new one, so position must be
            // below getCount(); a larger index throws IndexOutOfBoundsException.
            return (Fragment) this.fragments.get(position);
        }

        @Override
        public final int getCount() {
            this.fragments.size();
            return this.fragments.size();
        }

        public final void addFragment(Fragment fragment, String title) {
            // Fragment and title are appended together so that index i of each list describes the
            // same page.
            this.fragments.add(fragment);
            this.titles.add(title);
        }
    }

    @Override
    public final boolean isFullScreen() {
        return false;
    }

    @Override
    public final void inflateLayout() {
        // Inflates with this as root, attaching the transition layout's views as children of this
        // panel.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_transiton_selection, this);
    }

    public TransitionChooser(EditorActivity editorActivity) {
        super(editorActivity);
        this.editor = editorActivity;
        this.transitionHelper = new TransitionChooserHandler(this);
        // Entries are appended in category order 4, 5, 1, 2, 3, the same order the pages are added
        // in setupViewPager; categories 4, 1, 2 and 3 each begin with a Normal entry of type -1.
        addTransition("Normal", 4, -1);
        addTransition("Zoom in", 4, 1);
        addTransition("Zoom in", 4, 2);
        addTransition("xoay đi xoay lại", 4, 3);
        addTransition("Top down", 4, 4);
        addTransition("Bottom up", 4, 5);
        addTransition("Out right", 4, 6);
        addTransition("Slide Show 1", 4, 7);
        addTransition("Slide Show 2", 4, 8);
        addTransition("Slide Show 3", 4, 9);
        addTransition("Slide Show 4", 4, 10);
        addTransition("Slide Show 5", 4, 11);
        addTransition("Slide Show 6", 4, 12);
        addTransition("Fade in -out", 5, 501);
        addTransition("Zoom in -out", 5, 502);
        addTransition("Left In", 5, 503);
        addTransition("Right In", 5, 504);
        addTransition("Top In", 5, 505);
        addTransition("Bottom In", 5, 506);
        addTransition("Left In-out", 5, 507);
        addTransition("Right In-out", 5, 508);
        addTransition("Top In-out", 5, 509);
        addTransition("Bottom In-out", 5, 510);
        addTransition("Zoom Out-out", 5, 511);
        addTransition("Zoom in-in", 5, 512);
        addTransition("Scale in-out", 5, 513);
        addTransition("Normal", 1, -1);
        addTransition("Fade in", 1, 102);
        addTransition("Round +360", 1, 100);
        addTransition("Round -360", 1, 101);
        addTransition("Zoom to bottom", 1, 103);
        addTransition("In Right", 1, 104);
        addTransition("Slide down", 1, 105);
        addTransition("Zoom out", 1, 106);
        addTransition("Tran 1021", 1, 1021);
        addTransition("Tran 1022", 1, 1022);
        addTransition("Tran 1030", 1, 1030);
        addTransition("Tran 1031", 1, 1031);
        addTransition("Tran 1032", 1, 1032);
        addTransition("Tran 1040", 1, 1040);
        addTransition("Tran 1041", 1, 1041);
        addTransition("Tran 1042", 1, 1042);
        addTransition("Tran 1050", 1, 1050);
        addTransition("Tran 1051", 1, 1051);
        addTransition("Tran 1052", 1, 1052);
        addTransition("Tran 1060", 1, 1060);
        addTransition("Tran 1061", 1, 1061);
        addTransition("Tran 1062", 1, 1062);
        addTransition("Normal", 2, -1);
        addTransition("Fade out", 2, 200);
        addTransition("Zoom in top", 2, 201);
        addTransition("Slide right", 2, 202);
        addTransition("Slide left", 2, 2021);
        addTransition("Slide up", 2, 201);
        addTransition("Slide down", 2, 203);
        addTransition("Zoom in", 2, 204);
        addTransition("Tran 2010", 2, 2010);
        addTransition("Tran 2011", 2, 2011);
        addTransition("Tran 2012", 2, 2012);
        addTransition("Tran 2020", 2, 2020);
        addTransition("Tran 2021", 2, 2021);
        addTransition("Tran 2022", 2, 2022);
        addTransition("Tran 2030", 2, 2030);
        addTransition("Tran 2031", 2, 2031);
        addTransition("Tran 2032", 2, 2032);
        addTransition("Tran 2040", 2, 2040);
        addTransition("Tran 2041", 2, 2041);
        addTransition("Tran 2042", 2, 2042);
        addTransition("Normal", 3, -1);
        addTransition("Zoom in", 3, 300);
        addTransition("Zoom in", 3, 301);
        addTransition("Zoom in", 3, 302);
        addTransition("Zoom in", 3, 303);
        addTransition("Zoom in", 3, 304);
        addTransition("Out right", 3, 305);
        addTransition("Fade and Out right", 3, 306);
        ((RelativeLayout) findViewById(R.id.rootvewSpace)).setLayoutParams(new RelativeLayout.LayoutParams(-1, this.editor.surfaceHeight));
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpagerTransiton);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabsTransiton);
        // setupViewPager must run before setupWithViewPager and the getTabAt calls: the tabs are
        // created from the adapter's pages, and getTabAt returns null for a tab that does not
        // exist.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setIcon(R.drawable.icon_transiton_1);
        tabLayout.getTabAt(0).setIcon(R.drawable.icon_transiton_1);
        tabLayout.getTabAt(1).setIcon(R.drawable.icon_transiton_2);
        tabLayout.getTabAt(2).setIcon(R.drawable.icon_transiton_2);
        tabLayout.getTabAt(3).setIcon(R.drawable.icon_transiton_1);
        ((ImageView) findViewById(R.id.btnCloseTranstion)).setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.btnCloseTranstion)).setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                TransitionChooser.this.editor.chooserPanel.dismissChooser();
            }
        });
        ((ImageView) findViewById(R.id.buttonDoneTranstion)).setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                TransitionChooser.this.editor.chooserPanel.dismissChooser();
            }
        });
    }

    public TransitionChooser(Context context, AttributeSet attributeSet) {
        // Used when inflated from XML; editor, transitionHelper and the pager stay unset, so no
        // transition pages are built on this path.
        super(context, attributeSet);
    }

    public TransitionChooser(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    private void setupViewPager(ViewPager viewPager) {
        // The adapter uses the activity's fragment manager, so the pages are managed at activity
        // level rather than by a parent fragment.
        TransitionPagerAdapter transitionPagerAdapter = new TransitionPagerAdapter(this.editor.getSupportFragmentManager());
        this.transitions.size();
        // Every page receives the same transitions list and handler and differs only in its
        // category number, so the page order 4, 5, 1, 2, 3 fixes which tab shows which category.
        transitionPagerAdapter.addFragment(new EffectCategoryFragment(this.transitionHelper, this.transitions, 4), "Transition 4");
        transitionPagerAdapter.addFragment(new EffectCategoryFragment(this.transitionHelper, this.transitions, 5), "Transition 5");
        transitionPagerAdapter.addFragment(new EffectCategoryFragment(this.transitionHelper, this.transitions, 1), "Transition 1");
        transitionPagerAdapter.addFragment(new EffectCategoryFragment(this.transitionHelper, this.transitions, 2), "Transition 2");
        transitionPagerAdapter.addFragment(new EffectCategoryFragment(this.transitionHelper, this.transitions, 3), "Transition 3");
        viewPager.setAdapter(transitionPagerAdapter);
        // tell the pager and its observers that the page set has changed
        transitionPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Packs one transition into an ExportOptions: id carries the category number, quality the
     * transition type code, path is null, and duration holds the drawable resource id of the
     * shared transition icon. Example: addTransition("Fade in", 1, 102) yields id 1 and quality
     * 102.
     */
    public final void addTransition(String title, int category, int type) {
        ExportOptions exportOptions = new ExportOptions();
        exportOptions.title = title;
        exportOptions.id = category;
        exportOptions.quality = type;
        exportOptions.path = null;
        exportOptions.duration = R.mipmap.ic_transition;
        this.transitions.add(exportOptions);
    }
}

/*
 * Builds the editor's effect panel: a tabbed list of effect categories held in
 * ConfigValues.effectCategories, plus a DorroRia bar showing the media items. When that static
 * list is empty, the constructor fills it by scanning the app's local effect folder. Only then is
 * the ViewPager's EffectPagerAdapter created, which reads page count and titles from that list.
 * updateEffectClickable forwards effect actions to the MultiListener created at the end of the
 * constructor, but only while the bar is not being touched. hideEffectList closes the list and
 * rebuilds the bar's overlays.
 */
package com.jalvomex.photowithmusic.v2.editor;

import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.listeners4.ClickActionListener;

import app.adapters.ResourceAdapter;

import com.application.MyApplication;
import com.google.android.material.tabs.TabLayout;
import com.trinity.editor.TrinityVideoEditor;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.EditorActivity;
import com.jalvomex.photowithmusic.v2.apidata.ConfigValues;
import com.jalvomex.photowithmusic.v2.entity.MediaItem;
import com.jalvomex.photowithmusic.v2.dorroria.bar.OverlayDorroRiaBar;
import com.jalvomex.photowithmusic.v2.dorroria.bar.DorroRiaBar;

import app.network.CategoryInfo;

import app.editor.effect.EffectApplyClickListener;
import app.editor.effect.EffectOverlayManager;
import app.editor.effect.EffectTimelineProvider;
import app.editor.effect.DorroRiaListener;

import app.editor.fragments.EffectListFragment;

import java.io.File;
import java.util.ArrayList;

import app.media.model.MediaInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import app.callbacks.SlideshowState;

import app.dorroria.overlay.DragState;

import app.listeners5.MultiListener;

public final class EffectChooser extends Chooser implements ResourceAdapter.ResourceCallback, TabLayout.OnTabSelectedListener {
    public static final int DEFAULT_INDEX = 0;
    public EditorActivity editorActivity;
    public EffectOverlayManager effectAdapter;
    public long lastClickTime = 0;
    public MediaInfo effectItem;
    public MediaInfo effectCallback;
    public RelativeLayout listRoot;
    public int selectedEffect = -1;
    public int selectedTab;
    public int tabIndex;
    public MultiListener touchListener;
    public OverlayDorroRiaBar dorroRiaBar;
    public TrinityVideoEditor videoEditor;

    /**
     * Order matters here: categories are loaded before the pager adapter is created, and
     * touchListener is created last. updateEffectClickable must not run before construction ends.
     */
    public EffectChooser(EditorActivity activity, ArrayList<MediaItem> list, TrinityVideoEditor trinityVideoEditor, OverlayDorroRiaBar overlayDorroRiaBar) {
        super(activity);
        this.editorActivity = activity;
        this.videoEditor = trinityVideoEditor;
        this.effectAdapter = new EffectOverlayManager(this.editorActivity, this.videoEditor);
        this.dorroRiaBar = overlayDorroRiaBar;
        ConfigValues.effectCategories.size();
        // The local scan runs only when no categories are loaded yet; an existing list is kept as
        // it is.
        if (ConfigValues.effectCategories.size() == 0) {
            getDataEffectDownlaoded();
        }
        this.listRoot = (RelativeLayout) activity.findViewById(R.id.rootViewListEffects);
        // The thumb line bar is set up only for a non-empty list, but mDorroRiaBar is assigned
        // either way.
        if (!list.isEmpty()) {
            int startIndex = SlideshowState.startIndex;
            // 45 dp converted to pixels (unit 1 is COMPLEX_UNIT_DIP). At density 2.0 this gives
            // 90, used for both sides of the item size point.
            int scaledSize = (int) TypedValue.applyDimension(1, 45.0f, getResources().getDisplayMetrics());
            Point point = new Point(scaledSize, scaledSize);
            DragState dorroRiaConfig = new DragState();
            // The bar gets the full display width as its offset and 10 as its spacing.
            dorroRiaConfig.offset = this.editorActivity.getWindowManager().getDefaultDisplay().getWidth();
            dorroRiaConfig.position = point;
            dorroRiaConfig.spacing = 10;
            this.dorroRiaBar.setup(this.editorActivity, list, dorroRiaConfig, new DorroRiaListener(this), new EffectTimelineProvider(this));
            this.effectAdapter.overlayBar = this.dorroRiaBar;
        }
        mDorroRiaBar = this.dorroRiaBar;
        TabLayout tabLayout = (TabLayout) activity.findViewById(R.id.tab_layout_effects);
        ViewPager viewPager = (ViewPager) activity.findViewById(R.id.view_pager_effects);
        getContext();
        EffectPagerAdapter adapter = new EffectPagerAdapter(this, activity.getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        activity.findViewById(R.id.btnClose_effects).setOnClickListener(new ClickActionListener(this, activity, 2));
        activity.findViewById(R.id.buttonDone_effects).setOnClickListener(new EffectApplyClickListener(this, this.videoEditor, activity));
        TextView tvLabel = (TextView) findViewById(R.id.tvLabel_effects);
        setOnEffectTouchListener();
    }

    /**
     * Replaces ConfigValues.effectCategories with a new list built from <baseDir>/effect. Each
     * subfolder other than "assets" (in any case) becomes a category with id "-1" and a shared
     * local tab icon, and each folder inside it becomes one JSON item. Nothing is added when the
     * effect folder is missing or empty.
     */
    private void getDataEffectDownlaoded() {
        ConfigValues.effectCategories = new ArrayList<>();
        ConfigValues.effectCategories.clear();
        try {
            File file = new File(MyApplication.instance.getBaseDir() + "/effect");
            if (file.exists()) {
                File[] listFiles = file.listFiles();
                if (listFiles.length > 0) {
                    // Computed once, so every item from this scan carries the same id: the current
                    // millisecond count narrowed to int.
                    int currentTimeMillis = (int) System.currentTimeMillis();
                    for (int i = 0; i < listFiles.length; i++) {
                        File file2 = listFiles[i];
                        if (file2.isDirectory()) {
                            JSONArray jSONArray = new JSONArray();
                            String name = file2.getName();
                            if (!name.equalsIgnoreCase("assets")) {
                                file2.getAbsolutePath();
                                File[] listFiles2 = file2.listFiles();
                                // Inner folders are read from the last listed entry to the first,
                                // so items appear in reverse listing order; plain files are
                                // skipped.
                                for (int length = listFiles2.length - 1; length >= 0; length--) {
                                    File file3 = listFiles2[length];
                                    if (file3.isDirectory()) {
                                        file3.getAbsolutePath();
                                        String name2 = file3.getName();
                                        // Each item uses <folder>.zip as its download source and
                                        // <folder>/<name>.png as its thumbnail. Every value is
                                        // passed through ConfigValues.encodeReversedBase64 before
                                        // it is stored.
                                        String str = file3.getAbsolutePath() + ".zip";
                                        String str2 = file3.getAbsolutePath() + "/" + name2 + ".png";
                                        JSONObject jSONObject = new JSONObject();
                                        jSONObject.put("id", ConfigValues.encodeReversedBase64("" + currentTimeMillis));
                                        jSONObject.put("type_sticker", ConfigValues.encodeReversedBase64(name));
                                        jSONObject.put("thumbnail", ConfigValues.encodeReversedBase64(str2));
                                        jSONObject.put("name", ConfigValues.encodeReversedBase64(name2));
                                        jSONObject.put("color", ConfigValues.encodeReversedBase64("#556655"));
                                        jSONObject.put("effect", ConfigValues.encodeReversedBase64("/" + name2));
                                        jSONObject.put("effectName", ConfigValues.encodeReversedBase64(name2));
                                        jSONObject.put("downloadUrl", ConfigValues.encodeReversedBase64(str));
                                        jSONArray.put(jSONObject);
                                    }
                                }
                                jSONArray.toString();
                                String str3 = MyApplication.instance.getBaseDir() + "/thumb/icon_tab_local.png";
                                CategoryInfo categoryInfo = new CategoryInfo();
                                categoryInfo.title = name;
                                categoryInfo.thumbnail = str3;
                                categoryInfo.id = "-1";
                                categoryInfo.items = jSONArray;
                                ConfigValues.effectCategories.add(categoryInfo);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a null folder listing, is only printed; categories added
            // before the failure stay in the list.
            e.printStackTrace();
        }
    }

    /**
     * Hides the list, shows the activity's zoom buttons again, and removes the bar's filter-effect
     * overlays before rebuilding them from the activity.
     */
    public final void hideEffectList() {
        this.listRoot.setVisibility(View.GONE);
        this.editorActivity.zoomInButton.setVisibility(View.VISIBLE);
        this.editorActivity.zoomOutButton.setVisibility(View.VISIBLE);
        this.dorroRiaBar.removeFilterEffectOverlays();
        this.dorroRiaBar.rebuildOverlays(this.editorActivity);
    }

    /**
     * Sets item.url to a fixed colour string first, even when nothing else happens. State 1 makes
     * this view clickable, and any other state makes it not clickable. In both cases the change
     * and the forward to touchListener happen only when the bar exists and is not being touched.
     */
    public final void updateEffectClickable(int state, MediaInfo item) {
        item.url = "#ff4fe0b6";
        DorroRiaBar bar = getMDorroRiaBar();
        if (state == 1) {
            if (bar != null && !bar.isTouching) {
                setClickable(true);
                this.touchListener.onEffectAction(state, item);
            }
            return;
        }
        if (bar != null && !bar.isTouching) {
            setClickable(false);
            this.touchListener.onEffectAction(state, item);
        }
    }

    /**
     * Creates the MultiListener, bound to this chooser, to which updateEffectClickable forwards
     * effect actions.
     */
    public final void setOnEffectTouchListener() {
        this.videoEditor.getCurrentPosition();
        this.touchListener = new MultiListener(this, 6);
    }

    public final void onResourcesReady() {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void inflateLayout() {
    }

    @Override
    public final boolean usesDorroRiaBar() {
        return true;
    }

    /**
     * Supplies one EffectListFragment per category. Count and titles are read from
     * ConfigValues.effectCategories on each call, so they follow whatever that list currently
     * holds.
     */
    public static final class EffectPagerAdapter extends FragmentPagerAdapter {
        public ResourceAdapter.ResourceCallback listener;

        public EffectPagerAdapter(ResourceAdapter.ResourceCallback resourceCallback, FragmentManager fragmentManager) {
            super(fragmentManager);
            this.listener = resourceCallback;
        }

        /**
         * Creates a new fragment on each call, stores its page index under the "positon" key and
         * hands it the chooser's callback. The callback is also set on the fragment's
         * effectAdapter if that already exists.
         */
        @Override
        public final Fragment getItem(int i) {
            EffectListFragment effectListFragment = new EffectListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("positon", i);
            effectListFragment.setArguments(bundle);
            ResourceAdapter.ResourceCallback resourceCallback = this.listener;
            effectListFragment.listener = resourceCallback;
            if (effectListFragment.effectAdapter != null) {
                effectListFragment.effectAdapter.callback = resourceCallback;
            }
            return effectListFragment;
        }

        @Override
        public final CharSequence getPageTitle(int i) {
            // Index i must lie within effectCategories; this holds as long as the list does not
            // shrink after getCount is read.
            return ConfigValues.effectCategories.get(i).title;
        }

        @Override
        public final int getCount() {
            return ConfigValues.effectCategories.size();
        }
    }
}

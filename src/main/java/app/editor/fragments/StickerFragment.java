/*
 * Builds a bottom panel of sticker category tabs. Categories come from ConfigValues.textStyles,
 * and when a stickersFace folder under the app base directory has entries, a "Local" category
 * built from its files is put in front. Each category gets a ProvidedEffectFragment page in
 * StickerTabAdapter, and the ViewPager is then tied to the TabLayout. Each tab then receives an
 * icon, loaded by Glide into TabIconTarget for web addresses and decoded from a local file
 * otherwise.
 */
package app.editor.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.application.MyApplication;
import com.google.android.material.tabs.TabLayout;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.apidata.ConfigValues;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.listeners.PreviewListener;
import app.network.CategoryInfo;
import screen.ScreenMetrics;

public final class StickerFragment extends Fragment {
    /**
     * Rebuilt on every onViewCreated; its order fixes both the page order and the tab icon order.
     */
    public ArrayList<CategoryInfo> categories;
    public PreviewListener listener;
    public ViewPager viewPager;
    /**
     * Also read by TabIconTarget when a remote icon arrives.
     */
    public TabLayout tabLayout;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_icon_tabs, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        LinearLayout llRootSticker = view.findViewById(R.id.rootViewFragSticker);
        // Two fifths of the screen width, rounded down at the division: 1080px gives 432px, the
        // same height FilterFragment uses.
        int screenHalf = ScreenMetrics.screenWidth / 5 * 2;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, screenHalf);
        // Rule 12 is RelativeLayout.ALIGN_PARENT_BOTTOM, so the panel sits at the bottom of its
        // parent.
        params.addRule(12);
        llRootSticker.setLayoutParams(params);

        viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tabs);

        categories = new ArrayList<>();
        categories.clear();
        // Copies the references one by one, so later changes to textStyles do not alter this list.
        if (ConfigValues.textStyles != null && ConfigValues.textStyles.size() > 0) {
            for (int i = 0; i < ConfigValues.textStyles.size(); i++) {
                this.categories.add(ConfigValues.textStyles.get(i));
            }
        }

        try {
            // Any exception in this block, such as listFiles returning null, skips the Local
            // category and leaves the server categories as they are.
            File directory = new File(MyApplication.instance.getBaseDir() + "/stickersFace");
            if (directory.exists()) {
                File[] subDirs = directory.listFiles();
                // An empty folder adds no Local tab.
                if (subDirs.length > 0) {
                    // Read once, so every local entry carries the same id, the clock time cast to
                    // int.
                    int idCounter = (int) System.currentTimeMillis();
                    JSONArray jsonArray = new JSONArray();
                    // Walks the entries from last to first; plain files at this level are skipped.
                    int i = subDirs.length;
                    while (true) {
                        i--;
                        if (i < 0) {
                            break;
                        }
                        File folder = subDirs[i];
                        if (folder.isDirectory()) {
                            String folderName = folder.getName();
                            String folderPath = folder.getAbsolutePath();
                            // Every file in a subfolder becomes an entry, whatever its type.
                            File[] files = folder.listFiles();
                            int j = files.length;
                            while (true) {
                                j--;
                                if (j >= 0) {
                                    String pngPath = files[j].getAbsolutePath();
                                    String pngName = files[j].getName();
                                    String absolutePath = files[j].getAbsolutePath();
                                    String absolutePath2 = files[j].getAbsolutePath();
                                    String name = files[j].getName();
                                    String pngPath2 = absolutePath2 + "/" + name + ".png";

                                    // Each value is stored through
                                    // ConfigValues.encodeReversedBase64, and downloadUrl is the
                                    // encoded form of "NA".
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("id", ConfigValues.encodeReversedBase64(idCounter + ""));
                                    jsonObject.put("type_sticker", ConfigValues.encodeReversedBase64("-1"));
                                    jsonObject.put("thumbnail", ConfigValues.encodeReversedBase64(pngPath2));
                                    jsonObject.put("name", ConfigValues.encodeReversedBase64(pngName));
                                    jsonObject.put("color", ConfigValues.encodeReversedBase64("#556655"));
                                    jsonObject.put("effect", ConfigValues.encodeReversedBase64(pngPath));
                                    jsonObject.put("effectName", ConfigValues.encodeReversedBase64(pngName));
                                    jsonObject.put("downloadUrl", ConfigValues.encodeReversedBase64("NA"));

                                    jsonArray.put(jsonObject);
                                } else {
                                    break;
                                }
                            }
                        }
                    }

                    jsonArray.toString();

                    String thumbnailPath = MyApplication.instance.getBaseDir() + "/thumb/icon_tab_local.png";
                    CategoryInfo categoryInfo = new CategoryInfo();
                    categoryInfo.title = "Local";
                    // The id field holds the local tab icon path, which the last loop reads as
                    // this tab's icon source; thumbnail "-1" is what this category's page
                    // receives.
                    categoryInfo.id = thumbnailPath;
                    categoryInfo.thumbnail = "-1";
                    categoryInfo.items = jsonArray;

                    ArrayList<CategoryInfo> newList = new ArrayList<>();
                    newList.add(categoryInfo);
                    // Builds a new list with Local first and the server categories after it.
                    for (int j = 0; j < this.categories.size(); j++) {
                        newList.add(this.categories.get(j));
                    }
                    this.categories.clear();
                    this.categories = newList;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The fragments and titles lists are filled in parallel before the adapter is attached to
        // the ViewPager.
        StickerTabAdapter adapter = new StickerTabAdapter(getChildFragmentManager());
        for (int i = 0; i < this.categories.size(); i++) {
            // Each page gets the full category list and its own category's thumbnail value.
            ProvidedEffectFragment fragment = new ProvidedEffectFragment(listener, this.categories, this.categories.get(i).thumbnail, false);
            String title = this.categories.get(i).title;
            adapter.fragments.add(fragment);
            adapter.titles.add(title);
        }
        viewPager.setAdapter(adapter);
        // This recreates the tabs from the adapter, so the icons must be set afterwards for
        // getTabAt to find them.
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < categories.size(); i++) {
            String thumbPath = categories.get(i).id;
            // Ids containing "http" are fetched asynchronously; any other id is treated as a file
            // path and decoded at once on this thread.
            if (thumbPath.contains("http")) {
                com.bumptech.glide.RequestBuilder<Bitmap> load = com.bumptech.glide.Glide.with(getActivity()).asBitmap().load(thumbPath);
                load.into(new TabIconTarget(this, i));
            } else {
                // For the Local category this decodes baseDir/thumb/icon_tab_local.png.
                Bitmap iconBitmap = BitmapFactory.decodeFile(thumbPath);
                BitmapDrawable icon = new BitmapDrawable(getResources(), iconBitmap);
                tabLayout.getTabAt(i).setIcon(icon);
            }
        }
    }

    /**
     * Returns pages from the fragments list by index, and its count is the size of that list.
     * Behaviour flag 0 is passed to the superclass. getPageTitle returns null, so the tabs show
     * only their icons.
     */
    public final class StickerTabAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

        public final ArrayList fragments = new ArrayList();
        public final ArrayList titles = new ArrayList();

        public StickerTabAdapter(FragmentManager fm) {
            super(fm, 0);
        }

        @Override
        public final Fragment getItem(int position) {
            return (Fragment) this.fragments.get(position);
        }

        @Override
        public final int getCount() {
            return this.fragments.size();
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return null;
        }
    }
}

/*
 * Click listener shared by the preview editor's menu and the home video list. For the menu, it
 * marks only the clicked item as selected and calls showPanel(-1). It then either finishes the
 * activity or opens one panel chosen by the index, and refreshes the menu. For the video list, it
 * checks the network, records the clicked template in Constant.selectedTemplate and rebuilds
 * Constant.videoviewModels without ad placeholders. It then presents an interstitial whose
 * InterstitialNavigator carries the position on.
 */
package app.preview.adapter;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdBannerManager;
import app.ads.AdManager;
import app.callbacks.SlideshowState;
import com.jalvomex.photowithmusic.v1.slideshowcreator.PreviewActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.utils.Constant;
import app.snapping.ToastUtils;
import template.model.VideoViewModel;
import ui.videolist.HomeVideoAdapter;
import ui.videolist.InterstitialNavigator;

/**
 * Shared listener. actionType 0 casts the adapter to EditMenuAdapter and any other value to
 * HomeVideoAdapter. A mismatched adapter throws ClassCastException.
 */
public final  class ThemeItemClick implements View.OnClickListener
{
    public final RecyclerView.Adapter adapter;
    public final int position;
    public final int actionType;

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0:
                EditMenuAdapter menuAdapter = (EditMenuAdapter) adapter;
                final int index = position;
                // Exactly one entry ends up selected; a position outside the list leaves none
                // selected.
                for (int i = 0; i < menuAdapter.menuItems.size(); i++) {
                    if (i == index) {
                        menuAdapter.menuItems.get(index).selected = true;
                    } else menuAdapter.menuItems.get(i).selected = false;
                }
                PreviewActivity activity = menuAdapter.activity_Asset1;
                activity.showPanel(-1);

                // Menu indexes map to panel numbers out of order; for example, index 3 opens panel
                // 1 and index 1 opens panel 9. Indexes above 11 get only the showPanel(-1) call.
                switch (index) {
                    case 0:
                        // Index 0 sets the flag and closes the activity instead of opening a
                        // panel.
                        SlideshowState.isFinishRequested = true;
                        activity.finish();
                        break;
                    case 1:
                        activity.showPanel(9);
                        break;
                    case 2:
                        activity.showPanel(11);
                        break;
                    case 3:
                        activity.showPanel(1);
                        break;
                    case 4:
                        activity.showPanel(7);
                        break;
                    case 5:
                        activity.showPanel(6);
                        break;
                    case 6:
                        activity.showPanel(4);
                        break;
                    case 7:
                        activity.showPanel(3);
                        break;
                    case 8:
                        activity.showPanel(10);
                        break;
                    case 9:
                        activity.showPanel(12);
                        break;
                    case 10:
                        activity.showPanel(8);
                        break;
                    case 11:
                        activity.showPanel(5);
                        break;

                    default:
                        break;
                }
                // Redraws the whole menu so the new selection state shows.
                menuAdapter.notifyDataSetChanged();
                break;
            default:
                HomeVideoAdapter listAdapter = (HomeVideoAdapter) adapter;
                int pos = position;

                if (!ToastUtils.isNetworkAvailable(listAdapter.activity)) {
                    Toast.makeText(listAdapter.activity, "Please Connect to Internet.", Toast.LENGTH_SHORT).show();

                } else {
                    // get(pos) throws IndexOutOfBoundsException if the position no longer exists
                    // in items.
                    if (listAdapter.items.get(pos) != null) {
                        VideoViewModel video = listAdapter.items.get(pos);
                        // selectedTemplate is set before the url check, so it changes even when
                        // the toast below is shown.
                        Constant.selectedTemplate = video;

                        if (video == null || video.url == null) {
                            Toast.makeText(listAdapter.activity, "Slow Network Connection. Try Again.", Toast.LENGTH_SHORT).show();
                        } else {
                            // The list is rebuilt from scratch on every click; each item's name
                            // must be non-null for the comparison below.
                            Constant.videoviewModels.clear();
                            // ad placeholder entries are left out of the playable list
                            for (int i = 0; i < listAdapter.items.size(); i++) {
                                if (!listAdapter.items.get(i).name.equalsIgnoreCase("ads-admob-12145HSDFJ")) {
                                    Constant.videoviewModels.add(listAdapter.items.get(i));
                                }
                                String url = listAdapter.items.get(i).name;
                            }

                            // The adapter position is passed as text. It indexes
                            // listAdapter.items, not the filtered list, which can be shorter.
                            String urlx = "" + pos;
                            // The interstitial call gets the activity, the shared
                            // AdManager.interstitialAd and a navigator holding this adapter and
                            // the position text.
                            AdBannerManager.getInstance().presentInterstitial(listAdapter.activity, AdManager.interstitialAd, new InterstitialNavigator(listAdapter, urlx));

                        }
                    } else {
                        Toast.makeText(listAdapter.activity, "Something went wrong! please check internet connection.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

    }

    public ThemeItemClick(RecyclerView.Adapter recyclerView, int i, int j) {
        this.actionType = j;
        this.adapter = recyclerView;
        this.position = i;
    }

}

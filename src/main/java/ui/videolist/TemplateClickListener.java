/*
 * Handles a tap on a home template thumbnail when the device is online. It records the tapped
 * model as Constant.selectedTemplate. If that model has a videoUrl, it rebuilds
 * Constant.videoviewModels with template rows only, logs a theme event to Firebase Analytics, and
 * shows an interstitial. That interstitial's InterstitialNavigator then opens the video list at
 * the template's position.
 */
package ui.videolist;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalvomex.photowithmusic.v1.videomakerv2.utils.Constant;

import app.ads.AdBannerManager;
import app.ads.AdManager;
import app.snapping.ToastUtils;
import template.model.VideoViewModel;

public final class TemplateClickListener implements View.OnClickListener {

    /**
     * An index into adapter.items, ad rows included.
     */
    public final int position;
    public final HomeVideoAdapter adapter;

    public TemplateClickListener(HomeVideoAdapter tAdapter, int tIndex) {
        this.adapter = tAdapter;
        this.position = tIndex;
    }

    @Override
    public void onClick(View v) {
        if (!ToastUtils.isNetworkAvailable(this.adapter.activity)) {
            Toast.makeText(this.adapter.activity, "Please Connect to Internet.", Toast.LENGTH_SHORT).show();
        } else {
            if (this.adapter.items.get(this.position) != null) {
                VideoViewModel views = this.adapter.items.get(this.position);
                // selectedTemplate is set before the videoUrl check, so it changes even when the
                // slow-network toast is shown.
                Constant.selectedTemplate = views;
                if (views != null && views.videoUrl != null) {
                    Constant.videoviewModels.clear();
                    // index counts ad rows at or before position; this listener is only attached
                    // to template rows, so with one ad row at 7 and position 9, index is 1 and
                    // clipPosition is "8".
                    int index = 0;
                    for (int i = 0; i < this.adapter.items.size(); i++) {
                        if (this.adapter.items.get(i) == null) {
                            this.adapter.items.size();
                        }
                        // count ad slots up to the clicked item
                        if (this.adapter.items.get(i).name.equalsIgnoreCase("ads-admob-12145HSDFJ")) {
                            if (i <= this.position) {
                                index++;
                            }
                        } else {
                            // Template rows are added in order, so indexes in the rebuilt list
                            // match clipPosition.
                            Constant.videoviewModels.add(this.adapter.items.get(i));
                        }
                        String itemName = this.adapter.items.get(i).name;
                    }
                    // position within the list without ad slots
                    String clipPosition = index > 0 ? (this.position - index) + "" : this.position + "";
                    Bundle bundle = new Bundle();
                    bundle.putString("btn_next", "Comback MainHomeApplication");
                    FirebaseAnalytics.getInstance(this.adapter.activity).logEvent("theme", bundle);
                    // Navigation happens in InterstitialNavigator once the ad is dismissed or
                    // fails, not here.
                    AdBannerManager.getInstance().presentInterstitial(this.adapter.activity, AdManager.interstitialAd, new InterstitialNavigator(this.adapter, clipPosition));
                } else {
                    Toast.makeText(this.adapter.activity, "Slow Network Connection. Try Again.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this.adapter.activity, "Something went wrong! please check internet connection.", Toast.LENGTH_SHORT).show();
            }
        }
    }


}

/*
 * Adapts one owner object to several callback interfaces, casting owner to the type each callback
 * expects. No discriminator field exists, so the caller must pass an owner that matches the
 * callback that will fire. The callbacks fill and shuffle the popular list on the home screen and
 * mark the user premium after an acknowledged purchase. They also switch a media grid to
 * trim-on-select mode, apply a chosen label colour, load client metrics inside a critical section
 * and show a toast on permission errors.
 */
package app.tasks2;

import android.view.View;
import android.widget.Toast;

import app.ads.config.AdPreferences;
import androidx.lifecycle.Observer;
import app.billing.DeferredAction;
import app.callbacks.LibraryClickListener;
import app.gallery.adapter.MediaGridAdapter;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.libs.inappbilling.Subscriptions;
import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.slideshowcreator.labeloverlay.AddLabelForVideoActivity;
import com.jalvomex.photowithmusic.v3.ui.pick_media.MediaListFragment;
import fonts.ColorAdapter;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import labels.LabelStyler;
import library.PagedVideoTask;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import template.model.VideoViewModel;

import kotlin.reflect.KProperty;

public final class ListenerAdapter2 implements SynchronizationGuard.CriticalSection, AcknowledgePurchaseResponseListener, PagedVideoTask.ItemsListener,
        PermissionRequestErrorListener, ColorAdapter.ColorSelectionCallback, Observer {
    public final Object owner;

    @Override
    public final void onLoaded(ArrayList list) {

        // The loading view is hidden for null, empty and non-empty results alike.
        MainHomeApplication home = (MainHomeApplication) this.owner;
        home.loadingView.setVisibility(View.GONE);
        if (list != null) {
            if (list.size() > 0) {

                // Caps gridRowCount at the list size so the copy loop cannot index past the end.
                // For example, a count of 10 with 4 loaded items becomes 4 and copies all 4 items.
                if (home.gridRowCount > list.size()) {
                    home.gridRowCount = list.size();
                }

                for (int index = 0; index < home.gridRowCount; ++index)
                    home.popularItems.add((VideoViewModel) list.get(index));
                // The shuffle runs after the items are appended, so it reorders the whole
                // popularItems list, including any items already in it.
                Collections.shuffle(home.popularItems);
                home.loadPopularPage(false);
            } else {
                // When no items are loaded, the heading view is hidden instead of showing an empty
                // section.
                home.findViewById(R.id.tvHotTemplate).setVisibility(View.GONE);
            }
        } else {
            home.findViewById(R.id.tvHotTemplate).setVisibility(View.GONE);
        }

    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult result) {
        Subscriptions subscriptions = (Subscriptions) this.owner;
        int code = Subscriptions.CODE;
        Objects.requireNonNull(subscriptions);
        // Only response code 0 sets the premium flag. DeferredAction with mode 0 is then posted to
        // the handler to run 2000 ms later.
        if (result.getResponseCode() == 0) {
            AdPreferences.setPremium(subscriptions.activity, true);
            subscriptions.handler.postDelayed(new DeferredAction(subscriptions, 0), 2000L);
        }
    }

    @Override
    public final void onChanged(Object object) {

        MediaListFragment fragment = (MediaListFragment) this.owner;
        Boolean flag = (Boolean) object;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Only an explicit FALSE changes state. TRUE and null leave the fragment and its grid as
        // they are.
        if (Intrinsics.areEqual(flag, Boolean.FALSE)) {
            fragment.trimOnSelect = true;
            MediaGridAdapter gridAdapter = fragment.mediaAdapter;
            // Turning selection off and redrawing every cell shows the new mode at once.
            gridAdapter.selectionEnabled = false;
            gridAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public final void onColorSelected(int position) {
        AddLabelForVideoActivity activity = (AddLabelForVideoActivity) this.owner;
        // position indexes the colour list, and the colour is applied to both the preview bitmap
        // and the selected view.
        LabelStyler.applyColor(activity.previewBitmap, activity.selectedView, position);
    }

    @Override
    public final Object execute() {
        // Runs as a critical section, and the loaded metrics become the section's result.
        return ((ClientHealthMetricsStore) this.owner).loadClientMetrics();
    }

    @Override
    public final void onError(DexterError error) {
        Toast.makeText(((LibraryClickListener) this.owner).application.context, "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    public ListenerAdapter2(Object listener) {
        this.owner = listener;
    }

}

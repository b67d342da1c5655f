/*
 * Adapts one stored target to many unrelated callback interfaces: billing updates, loaded quotes,
 * decoding progress, FFmpeg statistics, permission errors, color picks, player events and LiveData
 * changes. Each callback casts target to the type it expects and acts on that object's fields, so
 * a target of the wrong runtime type fails with ClassCastException. Only onError and
 * onColorSelected read action_type, to choose between two target types. Both fields are fixed by
 * the constructor, and no other state is kept between calls.
 */
package app.listeners5;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.TopicsSubscriber;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.libs.inappbilling.RemoveAdsActivity;
import com.trinity.util.LoggerCore;
import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.colorpicker.ColorPickerPreference;
import com.jalvomex.photowithmusic.v1.mp3cutter.MainSongEdit;
import com.jalvomex.photowithmusic.v1.mp3cutter.SoundFile;
import com.jalvomex.photowithmusic.v2.VideoExportActivity;
import com.jalvomex.photowithmusic.v2.entity.QuotesObject;
import com.jalvomex.photowithmusic.v3.custom_view.RenderingProgressBar;
import com.jalvomex.photowithmusic.v3.ui.pick_media.MediaListFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.adapters.QuotesAdapter;
import colordialog.ColorPickerCallback;
import app.callbacks.MediaSelectClickListener;
import app.data.MediaData;
import app.editor.ProgressUpdater;
import app.editor.fragments.QuotesFragment;
import app.gallery.adapter.MediaGridAdapter;
import kotlin.jvm.internal.Intrinsics;
import app.listener.SizeSpeedListener;
import media.MediaItem2;
import app.network.QuotesFetchTask;
import textedit.TextStrokeFragment;

// Several callbacks merged into one class; action_type picks the branch
// where one callback serves more than one kind of target.
public final class ListenerAdapter implements
        ListenerSet.Event<Player.EventListener>,
        OnSuccessListener,
        PurchasesUpdatedListener,
        PermissionRequestErrorListener,
        ColorPickerCallback,
        SoundFile.ProgressListener,
        StatisticsCallback,
        QuotesFetchTask.QuotesCallback,
        Observer {

    // Selects the behaviour of callbacks shared by several targets.
    public final int action_type;
    /**
     * Receiver of every callback; its runtime type must match the cast in the method that is
     * invoked.
     */
    public final Object target;

    /**
     * Each purchase is acknowledged only when the response code is 0, which is the billing
     * library's OK code. Any other code, or a null list, does nothing.
     */
    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List list) {
        RemoveAdsActivity removeAdsActivity = (RemoveAdsActivity) target;
        int requestCode = RemoveAdsActivity.CODE;
        Objects.requireNonNull(removeAdsActivity);
        if (billingResult.getResponseCode() == 0) {
            if (list != null) {
                for (Purchase purchase : (List<Purchase>) list) {
                    removeAdsActivity.acknowledgePurchase(purchase);
                }
            }
        }
    }

    /**
     * The loading view is hidden and isLoading is cleared before the adapter check, so the
     * fragment leaves its loading state even when the adapter is null and the quotes are dropped.
     * Shuffled quotes are appended rather than swapped in, so repeated loads accumulate.
     */
    @Override
    public final void onQuotesLoaded(ArrayList arrayList) {
        QuotesFragment quotesFragment = (QuotesFragment) target;
        quotesFragment.loadingView.setVisibility(View.GONE);
        quotesFragment.isLoading = false;
        arrayList.size();
        Collections.shuffle(arrayList);
        QuotesAdapter quotesAdapter = quotesFragment.quotesAdapter;
        if (quotesAdapter != null) {
            arrayList.size();
            for (int i = 0; i < arrayList.size(); i++) {
                quotesAdapter.quotes.add((QuotesObject) arrayList.get(i));
            }
            quotesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Throttles dialog updates to at most one every 100 ms, measured against lastUpdateTime.
     */
    @Override
    public final boolean onProgress(double fraction) {
        MainSongEdit mainSongEdit = (MainSongEdit) target;
        int updateInterval = MainSongEdit.PROGRESS_UPDATE_INTERVAL;
        Objects.requireNonNull(mainSongEdit);
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - mainSongEdit.lastUpdateTime > 100) {
            // Scales the fraction to the dialog's range: with a max of 100 and a fraction of 0.37,
            // the cast truncates 37.0 to 37.
            mainSongEdit.progressDialog.setProgress(
                    (int) (mainSongEdit.progressDialog.getMax() * fraction));
            mainSongEdit.lastUpdateTime = currentTimeMillis;
        }
        // Calls inside the 100 ms window still return dialogShowing without touching the dialog.
        return mainSongEdit.dialogShowing;
    }

    /**
     * Null statistics and times of 0 or less are ignored. A positive time is handed to a
     * ProgressUpdater, which runOnUiThread runs on the UI thread.
     */
    @Override
    public final void apply(Statistics statistics) {
        VideoExportActivity videoExportActivity = (VideoExportActivity) target;
        RenderingProgressBar renderingProgressBar = VideoExportActivity.renderProgressBar;
        Objects.requireNonNull(videoExportActivity);
        if (statistics != null) {
            int timeInMilliseconds = statistics.getTime();
            LoggerCore.e("timeInMilliseconds: " + timeInMilliseconds);
            if (timeInMilliseconds > 0) {
                videoExportActivity.runOnUiThread(new ProgressUpdater(timeInMilliseconds));
            }
        }
    }

    /**
     * An action_type of 3 means the target is a MainHomeApplication. Any other value expects a
     * MediaSelectClickListener and reaches the context through its application field.
     */
    @Override
    public final void onError(DexterError dexterError) {
        switch (action_type) {
            case 3:
                Toast.makeText(((MainHomeApplication) target).context, "Error occurred! ", Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(((MediaSelectClickListener) target).application.context, "Error occurred! ", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Starts a topic sync with zero delay only if auto-init is enabled, an operation is queued,
     * and no sync is already scheduled or running.
     */
    @Override
    public final void onSuccess(Object obj) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) target;
        TopicsSubscriber subscriber = (TopicsSubscriber) obj;
        if (firebaseMessaging.isAutoInitEnabled() && subscriber.store.getNextTopicOperation() != null) {
            boolean syncRunning;
            // The flag is read under the subscriber's own lock.
            synchronized (subscriber) {
                syncRunning = subscriber.syncScheduledOrRunning;
            }
            if (!syncRunning) {
                subscriber.syncWithDelaySecondsInternal(0L);
            }
        }
    }

    public ListenerAdapter(Object target, int action_type) {
        this.action_type = action_type;
        this.target = target;
    }

    /**
     * An action_type of 5 forwards the color to ColorPickerPreference. Otherwise the target is a
     * TextStrokeFragment, and the color goes to its callback and onto the picker button, whose
     * stroke turns icChecked. With a null callback, nothing changes.
     */
    @Override
    public final void onColorSelected(DialogInterface dialogInterface, int color, Integer[] colors) {
        switch (action_type) {
            case 5:
                ColorPickerPreference.onColorSelected((ColorPickerPreference) target, color);
                break;
            default:
                TextStrokeFragment textStrokeFragment = (TextStrokeFragment) target;
                SizeSpeedListener sizeSpeedListener = textStrokeFragment.callback;
                if (sizeSpeedListener != null) {
                    sizeSpeedListener.onSizeChanged(color);
                    textStrokeFragment.colorPickerButton.getDelegate().setBackgroundColor(color);
                    textStrokeFragment.colorPickerButton.getDelegate().setStrokeColor(textStrokeFragment.getResources().getColor(R.color.icChecked));
                    break;
                }
                break;
        }
    }

    /**
     * ListenerSet calls this once per listener, and each listener gets the same timeline and
     * reason from the stored update.
     */
    @Override
    public final void invoke(Player.EventListener listener) {
        PlayerImpl.PlaybackInfoUpdate update = (PlayerImpl.PlaybackInfoUpdate) target;
        listener.onTimelineChanged(update.playbackInfo.timeline, update.timelineChangeReason);
    }

    /**
     * Adds the observed media to the full list, re-sorts it and rebuilds the displayed items with
     * date headers.
     */
    @Override
    public final void onChanged(Object obj) {
        MediaListFragment mediaListFragment = (MediaListFragment) target;
        MediaData mediaData = (MediaData) obj;
        Intrinsics.checkNotNullParameter(mediaListFragment, "this$0");
        MediaGridAdapter adapter = mediaListFragment.mediaAdapter;

        // Throws on a null observed value before the adapter is touched.
        Intrinsics.checkNotNullExpressionValue(mediaData, "it");
        Objects.requireNonNull(adapter);
        adapter.allItems.add(new MediaItem2(mediaData));

        kotlin.collections.CollectionsKt.sort(adapter.allItems);

        // The items list is cleared and refilled in place, so the adapter keeps the same list
        // instance.
        ArrayList<MediaItem2> newItems = adapter.buildWithDateHeaders(adapter.allItems);
        adapter.items.clear();
        adapter.items.addAll(newItems);
        adapter.notifyDataSetChanged();

        String absolutePath = mediaData.filePath;
        // Only the first displayed item whose filePath equals the new path gets its count raised.
        // If none matches, counts stay as they were.
        Iterator<MediaItem2> it = mediaListFragment.mediaAdapter.items.iterator();
        while (true) {
            if (it.hasNext()) {
                MediaItem2 item = it.next();
                if (Intrinsics.areEqual(item.filePath, absolutePath)) {
                    item.count++;
                    break;
                }
            } else {
                break;
            }
        }
        mediaListFragment.mediaAdapter.notifyDataSetChanged();
    }
}

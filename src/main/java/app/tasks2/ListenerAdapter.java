/*
 * One adapter object serves as an ExoPlayer event, a synchronization critical section, two billing
 * listeners, a permission error listener, a sound-loading progress listener and a LiveData
 * observer. Each callback casts target to the type it needs, so an instance only works through the
 * interface that matches the object it was built with. kind is read only by onChanged, where 6
 * selects the media-list update and any other value the music-list update.
 */
package app.tasks2;

import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.PurchaseHelper;
import app.callbacks.GalleryPickPermissionClickListener;
import app.callbacks.ViewIds;
import app.data.MediaData;
import com.jalvomex.photowithmusic.v3.ui.pick_media.PickMediaViewModel;
import app.gallery.adapter.MediaGridAdapter;
import items.AudioItem;
import media.MediaItem2;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.libs.inappbilling.Subscriptions;
import com.jalvomex.photowithmusic.v1.mp3cutter.SoundFile;
import com.jalvomex.photowithmusic.v2.editor.CutterSoundChooser;
import com.jalvomex.photowithmusic.v3.adapter.MusicListAdapter;
import com.jalvomex.photowithmusic.v3.data.MusicReturnData;
import com.jalvomex.photowithmusic.v3.ui.pick_media.MediaListFragment;
import com.jalvomex.photowithmusic.v3.ui.select_music.SelectMusicActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;


public final class ListenerAdapter implements ListenerSet.Event<Player.EventListener>, SynchronizationGuard.CriticalSection, PurchasesUpdatedListener, PurchasesResponseListener, PermissionRequestErrorListener, SoundFile.ProgressListener, androidx.lifecycle.Observer {
    /**
     * Chooses the onChanged branch; note the constructor takes target first and kind second.
     */
    public final int kind;
    public final Object target;

    public ListenerAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void invoke(Player.EventListener listener) {
        // Delivers the stored PlaybackParameters to each listener that ListenerSet hands in.
        listener.onPlaybackParametersChanged((PlaybackParameters) this.target);
    }

    @Override
    public final Object execute() {
        ((ClientHealthMetricsStore) this.target).resetClientMetrics();
        return null;
    }

    @Override
    public final void onError(DexterError dexterError) {
        GalleryPickPermissionClickListener galleryPickPermissionClickListener = (GalleryPickPermissionClickListener) this.target;
        Toast.makeText(galleryPickPermissionClickListener.application.context, "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final boolean onProgress(double d) {
        CutterSoundChooser cutterSoundChooser = (CutterSoundChooser) this.target;
        int i = CutterSoundChooser.DEFAULT_INDEX;
        Objects.requireNonNull(cutterSoundChooser);
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - cutterSoundChooser.loadStartTime > 100L) {
            cutterSoundChooser.progressDialog.setProgress((int) (((double) cutterSoundChooser.progressDialog.getMax()) * d));
            cutterSoundChooser.loadStartTime = currentTimeMillis;
        }
        return cutterSoundChooser.loading;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List list) {
        PurchaseHelper purchaseHelper = (PurchaseHelper) this.target;
        Objects.requireNonNull(purchaseHelper);
        // Each purchase is verified only when the response code is 0 and list is not null.
        if (billingResult.getResponseCode() == 0 && list != null) {
            // Passes the purchases to verifyPurchase one at a time in list order.
            Iterator it = list.iterator();
            while (it.hasNext()) {
                purchaseHelper.verifyPurchase((Purchase) it.next());
            }
        }
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        Subscriptions subscriptions = (Subscriptions) this.target;
        int i = Subscriptions.CODE;
        Objects.requireNonNull(subscriptions);
        // When the response code is 0, list is iterated without a null check.
        if (billingResult.getResponseCode() == 0) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                // Only purchased (state 1), unacknowledged purchases are acknowledged.
                if (purchase.getPurchaseState() == 1 && !purchase.isAcknowledged()) {
                    subscriptions.acknowledgePurchase(purchase);
                }
            }
        }
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            // kind 6: obj is a list of MediaData. An empty list clears both the fragment's items
            // and the adapter's items, redraws, and skips the selection work below.
            case 6:
                MediaListFragment mediaListFragment = (MediaListFragment) this.target;
                ArrayList arrayList = (ArrayList) obj;
                Intrinsics.checkNotNullParameter(mediaListFragment, "this$0");
                Intrinsics.checkNotNullParameter("media size = " + arrayList.size(), "message");
                if (arrayList.size() == 0) {
                    mediaListFragment.mediaItems.clear();
                    mediaListFragment.mediaAdapter.items.clear();
                    mediaListFragment.mediaAdapter.notifyDataSetChanged();
                    return;
                }
                // Keeps only entries whose file still exists on disk and wraps each in a
                // MediaItem2. It then replaces mediaItems, sorts them by MediaItem2's natural
                // order, and hands them to the adapter.
                ArrayList<MediaItem2> arrayList2 = new ArrayList<>();
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    MediaData mediaData = (MediaData) it.next();
                    if (new File(mediaData.filePath).exists()) {
                        arrayList2.add(new MediaItem2(mediaData));
                    }
                }
                mediaListFragment.mediaItems.clear();
                mediaListFragment.mediaItems.addAll(arrayList2);
                kotlin.collections.CollectionsKt.sort(mediaListFragment.mediaItems);
                mediaListFragment.mediaAdapter.setItems(mediaListFragment.mediaItems);
                MediaGridAdapter mediaGridAdapter = mediaListFragment.mediaAdapter;
                ArrayList<String> arrayList3 = mediaListFragment.selectedPaths;
                Objects.requireNonNull(mediaGridAdapter);
                Intrinsics.checkNotNullParameter(arrayList3, "pathList");
                // For each selected path, the first adapter item with that filePath has its count
                // raised by one; a path with no match changes nothing. Example: selectedPaths [a,
                // a] with a single item a raises its count by 2.
                for (String next : arrayList3) {
                    Iterator<MediaItem2> it2 = mediaGridAdapter.items.iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        }
                        MediaItem2 next2 = it2.next();
                        if (Intrinsics.areEqual(next, next2.filePath)) {
                            next2.count++;
                            break;
                        }
                    }
                }
                mediaGridAdapter.notifyDataSetChanged();
                // Each selected path also adds one to mediaCounts, starting from 0 for an unseen
                // path: an absent path becomes 1, a path at 2 becomes 3. selectedPaths is then
                // cleared, so a later update does not count the same selection again.
                PickMediaViewModel viewModel = mediaListFragment.mPickMediaViewModel;
                if (viewModel != null) {
                    ArrayList<String> arrayList4 = mediaListFragment.selectedPaths;
                    Intrinsics.checkNotNullParameter(arrayList4, "pathList");
                    Iterator<String> it3 = arrayList4.iterator();
                    while (it3.hasNext()) {
                        String next3 = it3.next();
                        Integer num = viewModel.mediaCounts.get(next3);
                        if (num == null) {
                            num = 0;
                        }
                        int intValue = num.intValue();
                        HashMap<String, Integer> hashMap = viewModel.mediaCounts;
                        Intrinsics.checkNotNullExpressionValue(next3, "path");
                        hashMap.put(next3, Integer.valueOf(intValue + 1));
                    }
                    mediaListFragment.selectedPaths.clear();
                    return;
                }
                // A null view model leads to Intrinsics.throwUninitializedPropertyAccessException and then throw null, which raises
                // NullPointerException.
                Intrinsics.throwUninitializedPropertyAccessException("mPickMediaViewModel");
                throw null;
            default:
                // Any other kind: obj is the loaded audio list. It is set on the adapter and
                // appended to audioList, so repeated updates accumulate in audioList.
                SelectMusicActivity selectMusicActivity = (SelectMusicActivity) this.target;
                ArrayList arrayList5 = (ArrayList) obj;
                Intrinsics.checkNotNullParameter(selectMusicActivity, "this$0");
                MusicListAdapter musicListAdapter = selectMusicActivity.musicAdapter;
                Intrinsics.checkNotNullExpressionValue(arrayList5, "it");
                musicListAdapter.setAudioList(arrayList5);
                selectMusicActivity.audioList.addAll(arrayList5);
                // With return data present, scans the adapter items for the first AudioItem whose
                // audio filePath equals the returned path. i ends as that index, or -1 when none
                // matches.
                MusicReturnData musicReturnData = selectMusicActivity.musicReturnData;
                if (musicReturnData != null) {
                    MusicListAdapter musicListAdapter2 = selectMusicActivity.musicAdapter;
                    Objects.requireNonNull(musicListAdapter2);
                    int size = musicListAdapter2.items.size();
                    int i = 0;
                    while (true) {
                        if (i >= size) {
                            i = -1;
                            break;
                        }
                        Object item = musicListAdapter2.items.get(i);
                        Intrinsics.checkNotNullExpressionValue(item, "mItemList[index]");
                        AudioItem audioItem = (AudioItem) item;
                        if (!Intrinsics.areEqual(audioItem.audio.filePath, musicReturnData.getAudioFilePath())) {
                            i++;
                            continue;
                        }
                        // The match is marked selected and playing and given the returned start
                        // offset and length. It also becomes the adapter's selected item.
                        audioItem.selected = true;
                        audioItem.playing = true;
                        audioItem.startOffset = musicReturnData.getStartOffset();
                        audioItem.length = musicReturnData.getLength();
                        musicListAdapter2.selected = audioItem;
                        musicListAdapter2.notifyDataSetChanged();
                        break;
                    }
                    // Only a match scrolls the list to its position and plays that range of the
                    // returned file.
                    if (i >= 0) {
                        ((RecyclerView) selectMusicActivity.findViewById(ViewIds.musicListView)).scrollToPosition(i);
                        selectMusicActivity.getAudioPlayer().playRange(musicReturnData.getAudioFilePath(), musicReturnData.getStartOffset(), musicReturnData.getLength());
                        return;
                    }
                    return;
                }
                return;
        }
    }
}

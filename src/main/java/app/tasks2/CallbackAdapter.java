/*
 * Adapts one target object to several callback interfaces, casting target to whatever type the
 * invoked callback needs. The caller must pair each callback with a matching target, because a
 * mismatch fails with a ClassCastException. Only onChanged reads type to choose between two
 * observers. The first observer groups loaded media into folder albums for a folder list. The
 * second appends one picked media item to the picker's tray. The other callbacks each act on a
 * single target type: they report stored contexts as removed, acknowledge purchases, show a toast
 * or copy a value into a message builder.
 */
package app.tasks2;

import android.view.View;
import android.widget.Toast;

import app.callbacks.ViewIds;
import listeners.Message;
import listeners.MessageSource;
import listeners.Record;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.libs.inappbilling.RemoveAdsActivity;
import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.v3.ui.pick_media.MediaFolderFragment;
import com.jalvomex.photowithmusic.v3.ui.pick_media.PickMediaActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import models.Album;
import media.MediaItem2;
import models.PickedMedia;

import app.gallery.adapter.AlbumAdapter;
import app.data.MediaData;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.TransportContext;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

public final class CallbackAdapter implements SynchronizationGuard.CriticalSection, MessageSource.BuilderCallback, PurchasesResponseListener,
        PermissionRequestErrorListener, Observer {
    /**
     * Read only by onChanged. A value of 4 treats the change as a media list to group into albums,
     * and any other value treats it as one picked item.
     */
    public final int type;
    public final Object target;

    @Override
    public final Object execute() {
        // Runs inside a SynchronizationGuard critical section, which TaskRunnable case 0 sets up,
        // so target must be a ComponentHolder. Each active context loaded from the store is
        // reported to the listener as removed with count 1. The section always yields null.
        ComponentHolder holder = (ComponentHolder) target;
        for (TransportContext item : holder.store.loadActiveContexts()) {
            holder.listener.onItemRemoved(item, 1);
        }
        return null;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List list) {
        RemoveAdsActivity activity = (RemoveAdsActivity) target;
        int code = RemoveAdsActivity.CODE;
        Objects.requireNonNull(activity);
        // Any response code other than 0 leaves every purchase untouched. Only purchases in state
        // 1 that are not yet acknowledged are passed on, so running the query again skips
        // purchases already acknowledged.
        if (result.getResponseCode() == 0) {
            for (Purchase purchase : (List<Purchase>) list) {
                if (purchase.getPurchaseState() == 1 && !purchase.isAcknowledged()) {
                    activity.acknowledgePurchase(purchase);
                }
            }
        }
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.type) {

            case 4: {
                MediaFolderFragment fragment = (MediaFolderFragment) this.target;
                ArrayList it = (ArrayList) value;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                AlbumAdapter adapter = fragment.getFolderAdapter();
                Intrinsics.checkNotNullExpressionValue(it, "it");
                Objects.requireNonNull(adapter);
                // An empty list leaves the adapter's current albums unchanged. Albums are created
                // in order of first appearance, so items with folder ids A, B, A produce A holding
                // 2 items followed by B holding 1.
                if (it.size() >= 1) {
                    ArrayList<Album> albums;
                    albums = new ArrayList();
                    albums.add(new Album(((MediaData) it.get(0)).folderName, ((MediaData) it.get(0)).folderId));
                    ((ArrayList) albums.get(0).items).add(it.get(0));
                    int size = it.size();

                    for (int index = 1; index < size; ++index) {
                        Object element = it.get(index);
                        Intrinsics.checkNotNullExpressionValue(element, "itemsInput[index]");
                        MediaData media = (MediaData) element;
                        int albumCount = albums.size();
                        int position = 0;

                        // true when no album with this bucket id exists yet
                        boolean isNew;
                        // Linear search over the albums built so far for one whose id equals this
                        // item's folderId, so grouping n items costs up to n times the album
                        // count.
                        while (true) {
                            if (position >= albumCount) {
                                isNew = true;
                                break;
                            }

                            Album album = albums.get(position);
                            if (Intrinsics.areEqual(album.id, media.folderId)) {
                                albums.get(position).items.add(media);
                                isNew = false;
                                break;
                            }

                            ++position;
                        }

                        if (isNew) {
                            albums.add(new Album(media.folderName, media.folderId));
                            albums.get(albums.size() - 1).items.add(media);
                        }
                    }

                    // Replaces the adapter contents in one step and redraws every row.
                    adapter.items.clear();
                    adapter.items.addAll(albums);
                    adapter.notifyDataSetChanged();
                }

                return;
            }

            default: {
                // In this branch value must be a single MediaItem2, which is wrapped by its file
                // path and appended to the picked list.
                PickMediaActivity activity = (PickMediaActivity) this.target;
                MediaItem2 mediaItem2;
                mediaItem2 = (MediaItem2) value;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.pickedAdapter.addItem(new PickedMedia(mediaItem2.filePath));
                ((ConstraintLayout) activity.findViewById(ViewIds.imagePickedArea)).setVisibility(View.VISIBLE);
                ((RecyclerView) activity.findViewById(ViewIds.mediaPickedListView)).scrollToPosition(activity.pickedAdapter.getItemCount() - 1);
                activity.updatePickedViews();
                return;
            }
        }

    }

    @Override
    public final void onError(DexterError error) {

        // Target must be the application object, whose stored context is used to show the toast.
        Toast.makeText(((MainHomeApplication) this.target).context, "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void bindTo(Message.Builder binder) {
        // Target must be a Record.Part, and the value of its entry is copied into the builder.
        binder.setValue(((Record.Part) this.target).entry.value);
    }

    /**
     * taskType matters only for onChanged. The other callbacks ignore it.
     */
    public CallbackAdapter(Object target, int taskType) {

        this.type = taskType;
        this.target = target;
    }
}

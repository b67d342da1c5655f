/*
 * Holds three untyped slots whose meaning depends on which interface is called. As an event-store
 * cursor reader they are the store, an output list and a transport context. As an FFmpeg execute
 * callback they are the export activity and two file paths. The reader turns each event row into a
 * persisted event, fetching payload chunks from a second table when the payload is not inline, and
 * appends the results to the caller's list instead of returning them.
 */
package app.callbacks2;

import android.database.Cursor;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.libs.galleryvideo.VideoPlayActivity;
import com.jalvomex.photowithmusic.v2.VideoExportActivity;
import com.jalvomex.photowithmusic.v3.custom_view.RenderingProgressBar;

import java.io.File;
import java.util.List;
import java.util.Objects;

import app.ads.AdBannerManager;
import app.ads.AdManager;
import gallery.MediaStoreExporter;
import app.editor.AdCloseNavigator;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import transport.BlobReader;

public final class EventCursorMapper implements EventStore.SqliteFunction, ExecuteCallback {
    public final Object store;
    public final Object events;
    public final Object context;

    @Override
    public final Object apply(Object obj) {
        EventStore eventStore = (EventStore) this.store;
        List list = (List) this.events;
        TransportContext deliveryContext = (TransportContext) this.context;
        Cursor cursor = (Cursor) obj;
        Objects.requireNonNull(eventStore);
        while (cursor.moveToNext()) {
            // Columns by position: 0 id, 1 transport name, 2 event time, 3 uptime, 4 encoding
            // name, 5 inline payload, 6 optional code, 7 inline flag.
            long eventId = cursor.getLong(0);
            // column 7 tells whether the payload is stored inline in column 5
            boolean hasInlinePayload = cursor.getInt(7) != 0;
            EventInternal.Builder builder = EventInternal.builder();
            builder.setTransportName(cursor.getString(1));
            builder.setEventMillis(cursor.getLong(2));
            builder.setUptimeMillis(cursor.getLong(3));
            if (hasInlinePayload) {
                String string = cursor.getString(4);
                // A null encoding name falls back to the store's default encoding.
                builder.setEncodedPayload(new EncodedPayload(string == null ? EventStore.DEFAULT_ENCODING : Encoding.of(string), cursor.getBlob(5)));
            } else {
                String string2 = cursor.getString(4);
                Encoding encoding = string2 == null ? EventStore.DEFAULT_ENCODING : Encoding.of(string2);
                // Chunks are ordered by sequence_num, so BlobReader.JOIN_BYTES receives them in
                // stored order; any other order would scramble the payload bytes.
                byte[] bytes = (byte[]) EventStore.readCursor(eventStore.getDatabase().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(eventId)}, null, null, "sequence_num"), BlobReader.JOIN_BYTES);
                builder.setEncodedPayload(new EncodedPayload(encoding, bytes));
            }
            // A NULL code column leaves the code unset rather than storing 0.
            if (!cursor.isNull(6)) {
                builder.setCode(Integer.valueOf(cursor.getInt(6)));
            }
            list.add(PersistedEvent.create(eventId, deliveryContext, builder.build()));
        }
        // Always returns null; the output lives in the list passed at construction.
        return null;
    }

    @Override
    public final void apply(long j, int i) {
        VideoExportActivity videoExportActivity = (VideoExportActivity) this.store;
        String str = (String) this.events;
        String str2 = (String) this.context;
        RenderingProgressBar renderingProgressBar = VideoExportActivity.renderProgressBar;
        Objects.requireNonNull(videoExportActivity);
        // Return code 0 is success. The output at str is copied to the gallery, an interstitial is
        // shown whose close handler opens the player with str, and the temporary file at str2 is
        // deleted.
        if (i == 0) {
            new MediaStoreExporter(videoExportActivity.activityContext).exportToGallery(new File(str));
            AdBannerManager.getInstance().presentInterstitial(videoExportActivity.activityContext, AdManager.interstitialAd, new AdCloseNavigator(videoExportActivity, VideoPlayActivity.class, str));
            new File(str2).delete();
            return;
        }
        // On failure the player is opened with str2 instead, and the activity is finished right
        // after the ad is requested.
        AdBannerManager.getInstance().presentInterstitial(videoExportActivity.activityContext, AdManager.interstitialAd, new AdCloseNavigator(videoExportActivity, VideoPlayActivity.class, str2));
        videoExportActivity.finish();
    }

    public EventCursorMapper(Object obj, Object obj2, Object obj3) {
        this.store = obj;
        this.events = obj2;
        this.context = obj3;
    }
}

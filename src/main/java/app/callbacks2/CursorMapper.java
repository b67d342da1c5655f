/*
 * Provides shared singletons that act as event-store cursor readers and as small adapters for
 * several player, extractor and version-lookup interfaces. Only apply looks at kind. With kind 0
 * it turns every remaining cursor row into a list of transport contexts. Every other kind only
 * reports whether the cursor has a next row, so the readers built with 1 through 5 behave alike in
 * apply.
 */
package app.callbacks2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.Base64;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import java.util.ArrayList;
import java.util.regex.Pattern;

import events.ListenerList;
import extractor.ExtractorFactory;
import extractor.MediaExtractor;
import formats.ContainerExtractor;
import player.PlayerListener;
import priority.PriorityMapping;
import transport.DeliveryContextValue;
import versions.VersionRegistry;

public final class CursorMapper implements EventStore.SqliteFunction, ListenerList.Event, ExtractorFactory, MediaCodecUtil.f_2, VersionRegistry.Extractor {
    public static final CursorMapper HAS_ROW_CHECK = new CursorMapper(1);
    public static final CursorMapper TRANSPORT_CONTEXT_READER = new CursorMapper(0);
    public static final CursorMapper READER_2 = new CursorMapper(2);
    public static final CursorMapper READER_3 = new CursorMapper(3);
    public static final CursorMapper READER_4 = new CursorMapper(4);
    public static final CursorMapper READER_5 = new CursorMapper(5);
    // 0 reads transport contexts, any other value checks for a row
    public final int kind;

    @Override
    public final Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        switch (this.kind) {
            case 0:
                Encoding encoding = EventStore.DEFAULT_ENCODING;
                ArrayList arrayList = new ArrayList();
                // Columns are read by position: 1 is the backend name, 2 the stored priority
                // integer and 3 the optional Base64 extras; column 0 is not read. The loop starts
                // from the cursor's current position and consumes all remaining rows.
                while (cursor.moveToNext()) {
                    TransportContext.Builder builder = TransportContext.builder();
                    builder.setBackendName(cursor.getString(1));
                    Priority priority = PriorityMapping.fromValue(cursor.getInt(2));
                    // Priority and extras are set directly on the builder's fields, which needs
                    // TransportContext.builder() to return a DeliveryContextValue.Builder; any
                    // other builder type would fail this cast.
                    DeliveryContextValue.Builder valueBuilder = (DeliveryContextValue.Builder) builder;
                    valueBuilder.priority = priority;
                    String string = cursor.getString(3);
                    // A null column leaves extras null rather than an empty array; Base64 flag 0
                    // selects the default alphabet with padding.
                    valueBuilder.extras = string == null ? null : Base64.decode(string, 0);
                    arrayList.add(valueBuilder.build());
                }
                return arrayList;
            default:
                // moveToNext advances the cursor, so the result tells whether at least one row
                // remains, e.g. true for a query that matched one row.
                return Boolean.valueOf(cursor.moveToNext());
        }
    }

    @Override
    public final String getTargetSdk(Object obj) {
        ApplicationInfo applicationInfo = ((Context) obj).getApplicationInfo();
        // Falls back to an empty string when the context has no application info, so the result is
        // never null.
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    public CursorMapper(int i) {
        this.kind = i;
    }

    @Override
    public final MediaExtractor[] createExtractors() {
        // Builds a new one-element array on every call, so each caller gets its own
        // ContainerExtractor.
        return new MediaExtractor[]{new ContainerExtractor()};
    }

    @Override
    public final int d(Object obj) {
        String str = ((com.google.android.exoplayer2.mediacodec.MediaCodecInfo) obj).name;
        Pattern pattern = MediaCodecUtil.a;
        // Scores 1 for codecs whose name begins with OMX.google and 0 for all others.
        return !str.startsWith("OMX.google") ? 0 : 1;
    }

    /**
     * Tells each listener it is handed that the player was released.
     */
    @Override
    public final void invoke(Object obj) {
        ((PlayerListener) obj).onReleased();
    }
}

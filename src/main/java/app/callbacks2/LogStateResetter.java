/*
 * Wraps one owner object that each callback casts to the single type it needs: an event store, a
 * progress function, a color fragment, a media folder fragment, a source config holder, an intent
 * or an exception. The database function resets dropped-event metrics. The other callbacks forward
 * colors, render time, media counts, a config value, task completion and DRM errors.
 */
package app.callbacks2;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.Observer;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v3.ui.pick_media.MediaFolderFragment;

import java.util.Objects;

import app.gallery.adapter.MediaGridAdapter;
import colordialog.ColorPickerCallback;
import app.listener.ProgressListener;
import media.MediaItem2;
import messaging.IntentHelper;
import drm.DrmEventListener;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import requests.RequestChain;
import requests.RequestMessage;
import requests.SourceConfig;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import util.ListenerDispatcher;
import app.editor.overlay.ColorTextFragment;
import com.jalvomex.photowithmusic.v3.ui.pick_media.PickMediaViewModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class LogStateResetter implements EventStore.SqliteFunction, RequestChain.Hook, ListenerDispatcher.Event, OnCompleteListener, ColorPickerCallback, StatisticsCallback, Observer {
    public final Object owner;

    @Override
    public final Object apply(Object obj) {
        EventStore eventStore = (EventStore) this.owner;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        Objects.requireNonNull(eventStore);
        // Every dropped-event row is removed, then the global state records the store clock's
        // current time as the last metrics upload. The time is concatenated into the SQL text, and
        // no WHERE clause limits the update.
        sQLiteDatabase.compileStatement("DELETE FROM log_event_dropped").execute();
        sQLiteDatabase.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.clock.getTime()).execute();
        return null;
    }

    @Override
    public final void apply(Statistics renderStats) {
        // The owner here is a Kotlin function that receives the render time from each statistics
        // update; speed appears only in the message string.
        Function1 onUpdateProgress = (Function1) this.owner;
        Intrinsics.checkNotNullParameter(onUpdateProgress, "$onUpdateProgress");
        Intrinsics.checkNotNullParameter("time = " + renderStats.getTime() + " , speed = " + renderStats.getSpeed(), "message");
        onUpdateProgress.invoke(renderStats.getTime());
    }

    @Override
    public final void onColorSelected(DialogInterface dialogInterface, int i, Integer[] numArr) {
        ColorTextFragment colorTextFragment = (ColorTextFragment) this.owner;
        ProgressListener progressListener = colorTextFragment.colorListener;
        // Without a color listener nothing happens, and the button is not restyled either.
        if (progressListener != null) {
            progressListener.onProgressChanged(i);
            colorTextFragment.pickerColorButton.getDelegate().setBackgroundColor(i);
            colorTextFragment.pickerColorButton.getDelegate().setStrokeColor(colorTextFragment.getResources().getColor(R.color.icChecked));
        }
    }

    @Override
    public final void onChanged(Object obj) {
        MediaFolderFragment mediaFolderFragment = (MediaFolderFragment) this.owner;
        MediaItem2 mediaItem2 = (MediaItem2) obj;
        // The emitted media item is ignored; counts are reapplied as a whole from the view model.
        Intrinsics.checkNotNullParameter(mediaFolderFragment, "this$0");
        MediaGridAdapter mediaGridAdapter = mediaFolderFragment.mMediaListAdapter;
        PickMediaViewModel pickMediaViewModel = mediaFolderFragment.mPickMediaViewModel;
        if (pickMediaViewModel != null) {
            mediaGridAdapter.applyMediaCounts(pickMediaViewModel.mediaCounts);
        } else {
            // An uninitialized view model throws UninitializedPropertyAccessException rather than
            // skipping the refresh, so the throw null after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("mPickMediaViewModel");
            throw null;
        }
    }

    @Override
    public final void onBeforeUpload(RequestMessage.Builder builder) {
        // Copies the holder's configured value into each request builder before upload.
        builder.setValue(((SourceConfig.Holder) this.owner).config.value);
    }

    @Override
    public final void onComplete(Task pendingTask) {
        // Completes the stored intent whether the task succeeded, failed or was cancelled, because
        // the task is never inspected.
        IntentHelper.complete((Intent) this.owner);
    }

    /**
     * Delivers the same stored exception to each DRM listener handed in.
     */
    @Override
    public final void sendTo(Object obj) {
        ((DrmEventListener) obj).onDrmSessionManagerError((Exception) this.owner);
    }

    public LogStateResetter(Object obj) {
        this.owner = obj;
    }
}

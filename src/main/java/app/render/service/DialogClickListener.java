/*
 * Dispatches a click to one of four actions chosen by kind, casting target and extra to the types
 * that action expects. Kind 0 abandons the render screen, kind 1 shares a quote to WhatsApp, kind
 * 2 changes the selected track in a music list, and any other kind passes a theme to the theme
 * adapter's callback.
 */
package app.render.service;

import android.app.Dialog;
import android.app.NotificationManager;
import android.view.View;

import app.adapters.QuotesAdapter;
import app.callbacks.SlideshowState;
import app.data.ThemeLinkData;
import app.gallery.adapter.SlideshowThemeAdapter;

import com.jalvomex.photowithmusic.v1.slideshowcreator.service.MainProgressCreate;
import com.jalvomex.photowithmusic.v3.adapter.MusicListAdapter;
import com.jalvomex.photowithmusic.v3.custom_view.RenderingProgressBar;

import items.AudioItem;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * Callers must pair kind with matching target and extra types, since a mismatch fails with a
     * ClassCastException at click time.
     */
    public final int kind;
    public final Object target;
    public final Object extra;

    public DialogClickListener(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                MainProgressCreate activity = (MainProgressCreate) target;
                Dialog dialog = (Dialog) extra;
                RenderingProgressBar bar = MainProgressCreate.progressBar;
                dialog.dismiss();
                // Clearing the shared image paths and raising isFinishRequested makes the render
                // completion code delete the output instead of exporting it; notification 1001 is
                // then cancelled and the screen closed.
                SlideshowState.imagePaths.clear();
                SlideshowState.isFinishRequested = true;
                ((NotificationManager) activity.getSystemService("notification")).cancel(1001);
                activity.finish();
                return;
            }

            case 1:
                ((QuotesAdapter) target).shareQuote("com.whatsapp", "Whatsapp", (String) extra);
                return;

            case 2: {
                MusicListAdapter adapter = (MusicListAdapter) target;
                AudioItem item = (AudioItem) extra;
                // Tapping the track already selected does nothing; otherwise the previous track is
                // deselected, stopped and its trim reset to the full audio duration.
                if (!Intrinsics.areEqual(adapter.selectedItem, item)) {
                    // Reset the previously selected item before selecting the new one
                    AudioItem previous = (AudioItem) adapter.selectedItem;
                    if (previous != null) {
                        previous.selected = false;
                        previous.playing = false;
                        previous.startOffset = 0;
                        previous.length = previous.audio.duration;
                    }
                    adapter.selectedItem = item;
                    item.selected = true;
                    item.playing = true;
                    // The new track is marked selected and playing before the listener starts it,
                    // and the whole list is redrawn so both affected rows update.
                    adapter.listener.onMusicPlay(item);
                    adapter.notifyDataSetChanged();
                }
                return;
            }

            default: {
                SlideshowThemeAdapter adapter = (SlideshowThemeAdapter) target;
                ThemeLinkData item = (ThemeLinkData) extra;
                Function1 onItemClick = adapter.onThemeSelected;
                // A theme click is ignored when no callback has been set.
                if (onItemClick != null) {
                    onItemClick.invoke(item);
                }
            }
        }
    }
}

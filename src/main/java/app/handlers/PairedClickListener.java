/*
 * Routes a click to one of several actions chosen by an action code, each using a target and a
 * second object passed at construction. The actions toggle audio play and pause, apply a filter
 * overlay in the background, select a lookup or theme item through its callback, or close a dialog
 * and then run a confirmation callback. Each branch casts target and extra to the types it
 * expects, so callers must pair the code with matching objects.
 */
package app.handlers;

import android.view.View;
import android.widget.ImageView;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.EditorActivity;
import com.jalvomex.photowithmusic.v2.EditorRefHolder;
import com.jalvomex.photowithmusic.v2.editor.FilterOverlayChooser;
import com.jalvomex.photowithmusic.v3.base.BaseActivityV3;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

import app.editor.FilterOverlayTask;
import app.gallery.adapter.ThemeAdapter;
import app.gallery.adapter.LookupAdapter;
import model.LookupItem;
import app.data.ThemeLinkData;

public final class PairedClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;
    public final Object extra;

    public PairedClickListener(Object target, Object extra, int actionId) {
        this.actionId = actionId;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                // Toggle: while playing, show the play icon and pause; otherwise show the pause
                // icon and call startPlayback, which resumes from the paused position and restarts
                // the progress updater.
                AudioPlayerDialog player = (AudioPlayerDialog) this.target;
                ImageView image = (ImageView) this.extra;
                // When no player exists, the click does nothing and the icon is left unchanged.
                if (player.mediaPlayer != null) {
                    if (player.mediaPlayer.isPlaying()) {
                        image.setImageResource(R.drawable.icon_player_black);
                        if (player.mediaPlayer != null) {
                            player.mediaPlayer.pause();
                            return;
                        }
                        return;
                    }
                    image.setImageResource(R.drawable.icon_pause_black);
                    player.startPlayback();
                    return;
                }
                return;
            case 1:
                FilterOverlayChooser filter0 = (FilterOverlayChooser) this.target;
                EditorActivity editor = (EditorActivity) this.extra;
                // The previous overlay action is removed by its id before FilterOverlayTask
                // applies the new overlay name and alpha in the background.
                editor.videoEditor.deleteAction(editor.filterOverlayId);
                new FilterOverlayTask(new EditorRefHolder(editor), filter0.overlayName, filter0.overlayAlpha).execute(new Void[0]);
                // The preview overlay is hidden by setting its alpha to 0 rather than removing the
                // view.
                filter0.overlayView.setAlpha(0.0f);
                editor.chooserPanel.dismissChooser();
                return;
            case 2:
                LookupAdapter adp = (LookupAdapter) this.target;
                LookupItem item = (LookupItem) this.extra;
                // The callback gets the lookup type before the selection moves; indexOf returns -1
                // if the item is not in the adapter's list.
                adp.onLookupSelected.invoke(item.data.lookupType);
                adp.selectedPosition = adp.items.indexOf(item);
                adp.refresh();
                return;
            case 3:
                ThemeAdapter adapter = (ThemeAdapter) this.target;
                ThemeLinkData item0 = (ThemeLinkData) this.extra;
                Function1 callback = adapter.onThemeSelected;
                // A null theme callback makes the click a no-op.
                if (callback != null) {
                    callback.invoke(item0);
                    return;
                }
                return;
            default:
                BaseActivityV3 activity = (BaseActivityV3) this.target;
                Function0 onClickYes = (Function0) this.extra;
                // The dialog is dismissed before the confirmation callback runs, so the callback
                // sees no open dialog.
                activity.dismissDialog();
                onClickYes.invoke();
                return;
        }
    }
}

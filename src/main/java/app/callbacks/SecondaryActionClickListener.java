/*
 * Pairs a target object with an action index. On click, it casts the target to the type that index
 * expects and runs one screen action: sharing the app, zooming the song waveform, picking a
 * sticker, opening a highlight colour picker, resizing or filtering the preview, confirming music
 * removal in two video editors, dismissing a dialog, going back, switching slideshow or text-font
 * panels, forwarding a click, or toggling trim playback. Index and target must be created as a
 * matching pair, since a mismatch only shows up as a failed cast on click.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trinity.R;
import com.jalvomex.photowithmusic.SettingsMain;
import com.jalvomex.photowithmusic.v1.colorpicker.ColorPickerView;
import com.jalvomex.photowithmusic.v1.mp3cutter.MainSongEdit;
import com.jalvomex.photowithmusic.v1.slideshowcreator.PreviewActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_VideoEditorActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.VideoChangeMusicActivity;
import com.jalvomex.photowithmusic.v3.base.BaseActivityV3;
import com.jalvomex.photowithmusic.v3.base.BaseSlideShow;
import com.jalvomex.photowithmusic.v3.custom_view.AddTextLayout;
import com.jalvomex.photowithmusic.v3.custom_view.ChooseStickerLayout;
import com.jalvomex.photowithmusic.v3.ui.trim_video.TrimVideoActivity;

import java.util.Objects;

import app.stickers.StickerEmojiDialog;
import app.listener.BitmapReadyListener;
import app.listeners4.DismissDialogClickListener;
import app.listeners4.DismissDialogAltClickListener;
import app.listeners4.ClickActionListener;
import app.callbacks2.DelegatingCallback;
import app.callbacks2.FilterClickListener;
import app.filter.FilterAdapter;
import com.google.android.exoplayer2.SimpleExoPlayer;
import textedit.TextHighlightFragment;
import colordialog.ColorPickerDialogBuilder;
import textedit.NoOpDialogClickListener;

// Shared click listener; the action index selects which screen's handler runs.
public final class SecondaryActionClickListener implements View.OnClickListener {

    /**
     * Picks the switch branch; anything except 0 to 12 lands in the default playback toggle.
     */
    public final int action;
    public final Object target;

    /**
     * Stores the pair only; nothing here ties the index to the target's type.
     */
    public SecondaryActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0: {
                final SettingsMain settingsMain = (SettingsMain) this.target;
                final Intent intent = new Intent("android.intent.action.SEND");
                // text/plain lets any text-sharing app receive the app name as subject and a store
                // listing address built from getPackageName() as the body.
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", settingsMain.getString(R.string.app_name));
                intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + settingsMain.getPackageName());
                settingsMain.startActivity(Intent.createChooser(intent, "Choose"));
               return;
            }
            case 1: {
                final MainSongEdit songEdit = (MainSongEdit) this.target;
                // zoom changes the view first; the start, end, max and offset values are then read
                // back from it, so the activity's fields match the new scale before
                // refreshWaveform and updateLabels run.
                songEdit.waveformView.zoom();
                songEdit.startPos = songEdit.waveformView.getStart();
                songEdit.endPos = songEdit.waveformView.getEnd();
                songEdit.maxPos = songEdit.waveformView.getMaxPos();
                songEdit.offset = songEdit.waveformView.getOffset();
                songEdit.targetOffset = songEdit.offset;
                songEdit.refreshWaveform();
                songEdit.updateLabels();

                return;
            }
            case 2: {
                final StickerEmojiDialog.EmojiAdapter.EmojiViewHolder viewHolder = (StickerEmojiDialog.EmojiAdapter.EmojiViewHolder) this.target;
                StickerEmojiDialog picker = viewHolder.adapter.dialog;
                BitmapReadyListener bitmapReadyListener = picker.stickerListener;
                if (bitmapReadyListener != null) {
                    // Decodes the file at the holder's adapter position and passes the bitmap on
                    // only when a sticker listener is set; the dialog is dismissed either way.
                    bitmapReadyListener.onBitmapReady(BitmapFactory.decodeFile(viewHolder.adapter.items.get(viewHolder.getAdapterPosition()).path));

                }
                final StickerEmojiDialog.EmojiAdapter.EmojiViewHolder stickerViewHolder = viewHolder;
                final StickerEmojiDialog.EmojiAdapter stickerAdapter = stickerViewHolder.adapter;
                final StickerEmojiDialog stickerPicker = stickerAdapter.dialog;
                stickerPicker.dismiss();
                return;
            }
            case 3: {
                final TextHighlightFragment textHighlightFragment = (TextHighlightFragment) this.target;
                FragmentActivity activity = textHighlightFragment.getActivity();
                // Throws NullPointerException when the fragment has no activity, before any dialog
                // is built.
                Objects.requireNonNull(activity);
                ColorPickerDialogBuilder builder = new ColorPickerDialogBuilder(activity);
                builder.setTitle("Select color");
                builder.setWheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
                // The builder's picker view is configured directly; OK goes to a
                // DelegatingCallback on the fragment with index 5, and Cancel goes to a no-op
                // listener.
                builder.colorPickerView.setDensity(12);
                builder.setPositiveButton("OK", new DelegatingCallback(textHighlightFragment, 5));
                builder.builder.setNegativeButton("Cancel", NoOpDialogClickListener.INSTANCE);
                builder.build().show();
                return;
            }
            case 4: {
                ((PreviewActivity) this.target).showBorder(6);
                ((PreviewActivity) this.target).setPreviewSize(480, 720);
                return;
            }
            case 5: {
                final FilterAdapter.FilterViewHolder viewHolder = (FilterAdapter.FilterViewHolder) this.target;
                // The clicked position becomes the adapter's selection before the filter config at
                // that position is looked up.
                FilterAdapter adapter = (FilterAdapter) viewHolder.getBindingAdapter();
                adapter.selectedPosition = viewHolder.getAdapterPosition();
                FilterAdapter adapter2 = (FilterAdapter) viewHolder.getBindingAdapter();
                FilterClickListener listener = adapter2.listener;
                String name = adapter2.filters.get(adapter2.selectedPosition).config;
                // The adapter's listener holds the preview task as its callback; that task's
                // activity receives the filter name, and then applyEffectsAsync runs.
                PreviewActivity.FilterPreviewTask task = (PreviewActivity.FilterPreviewTask) listener.callback;
                PreviewActivity activity = task.activity;
                activity.pendingFilterName = name;
                activity.applyEffectsAsync();
                // Rebinding every row refreshes the highlighted selection after selectedPosition
                // changed.
                adapter2.notifyDataSetChanged();
                return;
            }
            case 6: {
                final NV_VideoEditorActivity nv_VideoEditorActivity = (NV_VideoEditorActivity) this.target;
                // musicPath is a static field here; an empty path, compared ignoring case, skips
                // the dialog and takes the toast branch.
                if (!NV_VideoEditorActivity.musicPath.equalsIgnoreCase("")) {
                    final NV_VideoEditorActivity nv_VideoEditorActivity2 = nv_VideoEditorActivity.activity;
                    final Dialog dialog = new Dialog(nv_VideoEditorActivity2);
                    dialog.setContentView(com.jalvomex.photowithmusic.R.layout.dialog_confirm_back);
                    // A ColorDrawable of 0 is fully transparent, so only the layout's own
                    // background shows.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    dialog.setCancelable(true);
                    ((TextView) dialog.findViewById(com.jalvomex.photowithmusic.R.id.lee)).setText("Remove your music!");
                    ((ImageView) dialog.findViewById(com.jalvomex.photowithmusic.R.id.cancel)).setOnClickListener(new DismissDialogClickListener(dialog, 0));
                    ((Button) dialog.findViewById(com.jalvomex.photowithmusic.R.id.yes)).setOnClickListener(new ClickActionListener(nv_VideoEditorActivity, dialog, 0));
                    ((Button) dialog.findViewById(com.jalvomex.photowithmusic.R.id.no)).setOnClickListener(new DismissDialogAltClickListener(dialog, 0));
                    // The cancel icon and the No button only dismiss the dialog, while Yes hands
                    // the activity and dialog to ClickActionListener with index 0; the index-1
                    // variants serve the change-music screen below.
                    dialog.show();
                    return;
                }
                Toast.makeText(nv_VideoEditorActivity.activity, "Using original audio!", Toast.LENGTH_SHORT).show();
                return;
            }
            case 7: {
                // Same flow as the editor branch, but musicPath is an instance field here and
                // mMusicEditor supplies the context.
                if (!((VideoChangeMusicActivity) this.target).musicPath.equalsIgnoreCase("")) {
                    final VideoChangeMusicActivity videoChangeMusicActivity = (VideoChangeMusicActivity) this.target;
                    final Dialog dialog2 = new Dialog(videoChangeMusicActivity.mMusicEditor);
                    dialog2.setContentView(com.jalvomex.photowithmusic.R.layout.dialog_confirm_back);
                    dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    dialog2.setCancelable(true);
                    ((TextView) dialog2.findViewById(com.jalvomex.photowithmusic.R.id.lee)).setText("Remove your music!");
                    ((ImageView) dialog2.findViewById(com.jalvomex.photowithmusic.R.id.cancel)).setOnClickListener(new DismissDialogClickListener(dialog2, 1));
                    ((Button) dialog2.findViewById(com.jalvomex.photowithmusic.R.id.yes)).setOnClickListener(new ClickActionListener(videoChangeMusicActivity, dialog2, 1));
                    ((Button) dialog2.findViewById(com.jalvomex.photowithmusic.R.id.no)).setOnClickListener(new DismissDialogAltClickListener(dialog2, 1));
                    dialog2.show();
                    return;
                }
                Toast.makeText(((VideoChangeMusicActivity) this.target).mMusicEditor, "Using original audio!", Toast.LENGTH_SHORT).show();
                return;
            }
            // Here the target is the dialog itself, so the click just closes it.
            case 8: {
                ((Dialog) this.target).dismiss();
                return;
            }
            // Delegates to the activity's normal back handling, the same path as the system back
            // key.
            case 9: {
                ((BaseActivityV3) this.target).onBackPressed();
                return;
            }
            case 10: {
                ((BaseSlideShow) this.target).showLayoutChangeText();
                return;
            }
            case 11: {
                final AddTextLayout addTextLayout = (AddTextLayout) this.target;
                // As with the style panel, the font list is built only when switching in from
                // another mode; repeated taps in FONTS mode do nothing.
                if (AddTextLayout.EditMode.FONTS != addTextLayout.editMode) {
                    addTextLayout.editMode = AddTextLayout.EditMode.FONTS;
                    addTextLayout.clearEditContainer();
                    View inflate2 = View.inflate(addTextLayout.getContext(), com.jalvomex.photowithmusic.R.layout.layout_edit_text_fonts, null);
                    addTextLayout.setEditView(inflate2);
                    ((RecyclerView) inflate2.findViewById(ViewIds.fontsListView)).setAdapter(addTextLayout.fontsAdapter);
                    ((RecyclerView) inflate2.findViewById(ViewIds.fontsListView)).setLayoutManager(new LinearLayoutManager(addTextLayout.getContext(), RecyclerView.VERTICAL, false));
                    // The list reuses the layout's fontsAdapter with a vertical, non-reversed
                    // LinearLayoutManager, and the container is shown after that.
                    addTextLayout.showEditContainer();
                    return;
                }
                return;
            }
            // Forwards the tap to collectionView3, letting that view's listener handle it.
            case 12: {
                ((ChooseStickerLayout) this.target).findViewById(com.jalvomex.photowithmusic.R.id.collectionView3).performClick();
                return;
            }
            default: {
                final TrimVideoActivity trimVideoActivity = (TrimVideoActivity) this.target;
                final SimpleExoPlayer player = trimVideoActivity.player;
                if (player != null) {
                    // Toggles play-when-ready from the current playing state; without a player,
                    // the click is ignored.
                    player.setPlayWhenReady(!player.isPlaying());
                    return;
                }
                return;
            }
        }
    }
}

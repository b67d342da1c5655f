/*
 * Holds a target object and an action index. On click, it casts the target to the type that index
 * expects and runs one screen action: sending feedback email, switching song tabs, picking an
 * emoji sticker, mirroring a fade-in switch into shared state, closing a chooser, running a
 * callback, changing slideshow or text-editing panels, forwarding a click, or toggling video
 * playback. The constructor pairs the two, and the pair must match the switch below, since a
 * target of the wrong type fails its cast at click time.
 */
package app.callbacks;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.SettingsMain;
import com.jalvomex.photowithmusic.v1.mp3cutter.MainSongEdit;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_VideoEditorActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.VideoChangeMusicActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.utils.Constant;
import com.jalvomex.photowithmusic.v2.EditorActivity;
import com.jalvomex.photowithmusic.v3.base.BaseSlideShow;
import com.jalvomex.photowithmusic.v3.custom_view.AddTextLayout;
import com.jalvomex.photowithmusic.v3.custom_view.ChooseStickerLayout;
import com.jalvomex.photowithmusic.v3.ui.trim_video.TrimVideoActivity;

import app.stickers.ClickHandler;
import app.stickers.StickerEmojiDialog;
import app.listener.BitmapReadyListener;
import app.listeners2.ClickDispatcher;
import app.billing.ActionClickListener;
import app.listeners3.SwitchClickListener;
import app.listeners3.ViewClickListener;
import com.google.android.exoplayer2.SimpleExoPlayer;
import app.editor.overlay.ClickRouter;
import clicks.ItemClickListener;
import kotlin.jvm.functions.Function0;
import androidx.core.content.ContextCompat;

// Shared click listener; the action index selects which screen's handler runs.
public final class MultiActionClickListener implements View.OnClickListener {

    /**
     * Chooses the switch branch; any value other than 0 to 9 reaches the default playback toggle.
     */
    public final int action;
    /**
     * Untyped receiver for the chosen action; each branch casts it to its own type.
     */
    public final Object target;

    public MultiActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0: {
                final SettingsMain settings = (SettingsMain) this.target;
                final Intent intent = new Intent("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.EMAIL", new String[]{settings.getString(R.string.email_feedback)});
                intent.putExtra("android.intent.extra.SUBJECT", "Lumora Feedback: ");
                intent.putExtra("android.intent.extra.TEXT", "");
                // message/rfc822 limits the chooser to apps that handle email messages.
                intent.setType("message/rfc822");
                settings.startActivity(Intent.createChooser(intent, settings.getString(R.string.choose_email) + " :"));
                return;
            }
            case 1: {
                final MainSongEdit songEdit = (MainSongEdit) this.target;
                // These colours mark the songs tab as active and the cropped tab as inactive.
                songEdit.croppedTab.setTextColor(ContextCompat.getColor(songEdit, R.color.light_black_AA));
                songEdit.songsTab.setTextColor(ContextCompat.getColor(songEdit, R.color.colorPrimary));
                MediaPlayer mediaPlayer = songEdit.mediaPlayer;
                // Playback is paused before the task runs; a null player is skipped.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    songEdit.mediaPlayer.pause();
                }
                // ProcessSongTask is an inner class, so it is created through the activity
                // instance and started with no arguments.
                songEdit.new ProcessSongTask().execute(new Void[0]);
                return;
            }
            case 2: {
                final StickerEmojiDialog.EmojiAdapter.EmojiViewHolder viewHolder = (StickerEmojiDialog.EmojiAdapter.EmojiViewHolder) this.target;
                StickerEmojiDialog picker = viewHolder.adapter.dialog;
                BitmapReadyListener bitmapReadyListener = picker.stickerListener;
                if (bitmapReadyListener != null) {
                    // The file at the holder's current adapter position is decoded to a bitmap and
                    // handed over only when a listener is set.
                    bitmapReadyListener.onBitmapReady(BitmapFactory.decodeFile(viewHolder.adapter.items.get(viewHolder.getAdapterPosition()).path));

                }
                final StickerEmojiDialog.EmojiAdapter.EmojiViewHolder thumbnailViewHolder = viewHolder;
                final StickerEmojiDialog.EmojiAdapter thumbnailAdapter = thumbnailViewHolder.adapter;
                final StickerEmojiDialog thumbnailPicker = thumbnailAdapter.dialog;
                // The dialog closes whether or not a listener received the bitmap.
                thumbnailPicker.dismiss();
                return;
            }
            case 3: {
                if (((NV_VideoEditorActivity) this.target).switchFadeIn.isChecked()) {
                    // Constant.isFadeIn is static, so whichever editor's switch was toggled last
                    // decides the value every reader sees.
                    Constant.isFadeIn = true;
                    return;
                }
                Constant.isFadeIn = false;
                return;
            }
            case 4: {
                if (((VideoChangeMusicActivity) this.target).switchFadeIn.isChecked()) {
                    Constant.isFadeIn = true;
                    return;
                }
                Constant.isFadeIn = false;

                return;
            }
            case 5: {
                final EditorActivity editorActivity = (EditorActivity) this.target;
                // Only closes the editor's chooser panel; no selection is applied.
                editorActivity.chooserPanel.dismissChooser();

                return;
            }
            case 6: {
                // Here the target itself is the action, so the Function0 runs as given and its
                // result is discarded.
                final Function0 action = (Function0) this.target;
                action.invoke();

                return;
            }
            case 7: {
                ((BaseSlideShow) this.target).showLayoutChangeRecord();
                return;
            }
            case 8: {
                final AddTextLayout addTextLayout = (AddTextLayout) this.target;
                // Only a tap made while in another mode rebuilds the panel; tapping again in STYLE
                // mode does nothing.
                if (AddTextLayout.EditMode.STYLE != addTextLayout.editMode) {
                    addTextLayout.editMode = AddTextLayout.EditMode.STYLE;
                    addTextLayout.clearEditContainer();
                    View inflate = View.inflate(addTextLayout.getContext(), R.layout.layout_edit_text_style, null);
                    // The nine alignment and style buttons each get a different listener class and
                    // index, all bound to this layout, before the container is shown.
                    addTextLayout.setEditView(inflate);
                    ((AppCompatImageView) inflate.findViewById(ViewIds.icTextAlignLeft)).setOnClickListener(new FadeOutSwitchListener(addTextLayout, 6));
                    ((AppCompatImageView) inflate.findViewById(ViewIds.icTextAlignCenter)).setOnClickListener(new ClickDispatcher(addTextLayout, 11));
                    ((AppCompatImageView) inflate.findViewById(ViewIds.icTextAlignRight)).setOnClickListener(new ClickHandler(addTextLayout, 7));
                    ((AppCompatImageView) inflate.findViewById(ViewIds.textStyleRegular)).setOnClickListener(new ActionClickListener(addTextLayout, 8));
                    ((AppCompatImageView) inflate.findViewById(ViewIds.textStyleBold)).setOnClickListener(new SwitchClickListener(addTextLayout, 7));
                    ((AppCompatImageView) inflate.findViewById(ViewIds.textStyleItalic)).setOnClickListener(new ClickRouter(addTextLayout, 10));
                    ((AppCompatImageView) inflate.findViewById(ViewIds.textStyleBoldItalic)).setOnClickListener(new app.handlers.ActionClickListener(addTextLayout, 12));
                    ((AppCompatImageView) inflate.findViewById(ViewIds.textStyleStrike)).setOnClickListener(new ViewClickListener(addTextLayout, 13));
                    ((AppCompatImageView) inflate.findViewById(ViewIds.textStyleUnderline)).setOnClickListener(new ItemClickListener(addTextLayout, 12));
                    addTextLayout.showEditContainer();
                    return;
                }
                return;
            }
            case 9: {
                ((ChooseStickerLayout) this.target).findViewById(R.id.collectionView4).performClick();
                return;
            }
            default: {
                final TrimVideoActivity trimVideoActivity = (TrimVideoActivity) this.target;
                final SimpleExoPlayer player = trimVideoActivity.player;
                if (player != null) {
                    // Flips play-when-ready against the current state, so each tap alternates
                    // pause and play; a null player is ignored.
                    player.setPlayWhenReady(!player.isPlaying());
                    return;
                }
                return;
            }
        }
    }
}

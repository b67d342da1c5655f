/*
 * Dispatches view clicks for many unrelated screens through one listener type: the event number
 * chosen at construction selects a switch branch, and host is cast to the class that branch
 * expects. Branches act on public state of the host, such as dialogs, panels, players and layout
 * params, and keep no state of their own here. Event 0 starts a billing connection whose results
 * flow to RemoveAdsPurchaseListener and ListenerAdapter. Events 10 and 11 drive
 * VideoSlideActivity2's tool and playback, event 12 resizes PickMediaActivity's picked area, and
 * any other number falls to the slideshow branch.
 */
package app.billing;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.callbacks.ViewIds;
import app.listener.BitmapReadyListener;
import com.google.android.exoplayer2.SimpleExoPlayer;
import app.stickers.StickerEmojiDialog.EmojiAdapter;
import app.stickers.StickerEmojiDialog.EmojiAdapter.EmojiViewHolder;

import com.libs.inappbilling.RemoveAdsActivity;
import com.libs.selectdata.activity.EditSelectedPhotoActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_VideoEditorActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.VideoChangeMusicActivity;
import com.jalvomex.photowithmusic.v2.EditorActivity;
import com.jalvomex.photowithmusic.v3.base.BaseSlideShow;
import com.jalvomex.photowithmusic.v3.custom_view.AddTextLayout;
import com.jalvomex.photowithmusic.v3.custom_view.ChooseStickerLayout;
import com.jalvomex.photowithmusic.v3.custom_view.EditTextSticker;
import com.jalvomex.photowithmusic.v3.ui.edit_video.VideoSlideActivity2;
import com.jalvomex.photowithmusic.v3.ui.pick_media.PickMediaActivity;
import com.jalvomex.photowithmusic.v3.ui.slide_show_v2.ImageSlideShowActivity;

import app.sticker.FileDownloader;

import ui.dialog.DiscardDialog;

import com.android.billingclient.api.BillingClient;

/**
 * One instance binds one host to one event. The pairing must match the casts in onClick, since a
 * host of the wrong class throws ClassCastException on the first click.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int event;
    public final Object host;

    public ActionClickListener(Object host, int event) {
        this.event = event;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Numbers 0 through 12 have their own branches; every other value, negative ones included,
        // runs the default branch.
        switch (this.event) {
            case 0:
                RemoveAdsActivity removeAdsActivity = (RemoveAdsActivity) this.host;

                // Mode 2 of ListenerAdapter is given to the builder as the purchases listener, so
                // purchase updates from this client reach the activity through it.
                app.listeners5.ListenerAdapter param =
                        new app.listeners5.ListenerAdapter(removeAdsActivity, 2);
                // Every click builds a new client. It is stored on the activity before startConnection() so the
                // listener and the activity share the same instance.
                BillingClient client =
                        BillingClient.newBuilder(removeAdsActivity).enablePendingPurchases().setListener(param).build();

                removeAdsActivity.billingClient = client;
                // The state listener is handed the same client reference, so its purchase query
                // runs on the connection it was told about, not on whatever the activity field
                // holds later.
                client.startConnection(new RemoveAdsPurchaseListener(removeAdsActivity, client));
                break;
            case 1:
                EditSelectedPhotoActivity photoActivity = (EditSelectedPhotoActivity) this.host;
                photoActivity.confirmExit();
                break;
            case 2:
                DiscardDialog discardDialog = (DiscardDialog) this.host;
                // Only the dialog's activity is finished; this branch does not dismiss the dialog
                // itself.
                discardDialog.activity.finish();
                break;
            case 3:
                EmojiViewHolder emojiViewHolder =
                        (EmojiViewHolder) this.host;
                EmojiAdapter emojiAdapter =
                        emojiViewHolder.adapter;

                BitmapReadyListener listener =
                        emojiAdapter.dialog.stickerListener;
                if (listener != null) {
                    // The path comes from the item at the holder's adapter position as read at
                    // click time.
                    String path =
                            emojiAdapter.items.get(emojiViewHolder.getAdapterPosition()).path;

                    listener.onBitmapReady(BitmapFactory.decodeFile(path));
                }

                // The dialog closes whether or not a listener received the bitmap.
                emojiAdapter.dialog.dismiss();
                break;
            case 4:
                NV_VideoEditorActivity videoEditorActivity =
                        (NV_VideoEditorActivity) this.host;
                videoEditorActivity.viewVolumeControl.setVisibility(View.GONE);
                break;
            case 5:
                VideoChangeMusicActivity videoChangeMusicActivity =
                        (VideoChangeMusicActivity) this.host;
                videoChangeMusicActivity.viewVolumeSoundControl.setVisibility(View.GONE);
                break;
            case 6:
                EditorActivity editorActivity = (EditorActivity) this.host;
                editorActivity.chooserPanel.dismissChooser();
                break;
            case 7:
                FileDownloader holder = (FileDownloader) this.host;
                // Checking isShowing first means a click on a dialog that is already closed does
                // nothing.
                if (holder.dialog.isShowing()) {
                    holder.dialog.dismiss();
                }
                break;
            case 8:
                AddTextLayout text = (AddTextLayout) this.host;

                EditTextSticker editTextSticker = text.editTextSticker;
                if (editTextSticker != null) {
                    // Mode 0 is applied only when a text sticker exists; without one the click
                    // does nothing.
                    editTextSticker.setMode(0);
                }
                break;
            case 9:
                ((ChooseStickerLayout) this.host).findViewById(ViewIds.collectionView5).performClick();
                break;
            case 10:
                VideoSlideActivity2 slideActivity = (VideoSlideActivity2) this.host;

                BaseSlideShow.ToolType toolType = slideActivity.getCurrentTool();
                // Choosing EFFECT when it is already the current tool is skipped, so refreshPanel
                // runs only when the tool actually changes.
                if (toolType != BaseSlideShow.ToolType.EFFECT) {
                    slideActivity.setCurrentTool(BaseSlideShow.ToolType.EFFECT);
                    slideActivity.refreshPanel();
                }
                break;

            case 11:

                VideoSlideActivity2 slideActivity2 = (VideoSlideActivity2) this.host;

                boolean controllerHidden = slideActivity2.isControllerHidden();

                // While the controller is hidden the click is ignored, returning before the break.
                if (controllerHidden) {
                    return;
                } else {
                    boolean pending = slideActivity2.startPending;

                    // The first click after a pending start only clears the flag, hides the play
                    // icon and passes 0 to updateProgress; it does not touch the player.
                    if (pending) {
                        slideActivity2.startPending = false;
                        int iconId = ViewIds.icPlay;
                        AppCompatImageView icPlay =
                                (AppCompatImageView) slideActivity2.findViewById(iconId);
                        icPlay.setVisibility(View.GONE);
                        VideoSlideActivity2.updateProgress(slideActivity2, 0);
                    } else {
                        SimpleExoPlayer pos =
                                slideActivity2.player;
                        if (pos != null) {
                            boolean playing =
                                    pos.isPlaying();
                            // A playing player is paused and any other state is asked to play.
                            // With no player the click does nothing.
                            pos.setPlayWhenReady(!playing);
                        }
                    }
                    break;
                }

            case 12:
                PickMediaActivity pickMedia = (PickMediaActivity) this.host;

                // Expand or collapse the picked media area by two thirds of the screen minus 220dp
                float delta;
                // expanded selects the direction: true shrinks the area and turns the button back
                // to 0 degrees, false grows it and turns it to 180. The flag is flipped only after
                // the resize.
                boolean shouldShrink = pickMedia.expanded;
                int buttonId = ViewIds.expandViewButton;
                Resources res;
                DisplayMetrics metrics;

                if (shouldShrink) {
                    if (shouldShrink) {
                        AppCompatImageView btn =
                                (AppCompatImageView) pickMedia.findViewById(buttonId);
                        btn.setRotation(0.0F);

                        res =
                                pickMedia.getResources();
                        metrics = res.getDisplayMetrics();
                        // The integer division truncates before the dp term is subtracted. With
                        // heightPixels 1920 and density 3.0, 1920*2/3 is 1280, and 1280 minus 660
                        // gives 620 pixels.
                        delta = metrics.heightPixels * 2 / 3 - 220 * metrics.density;

                        int areaId = ViewIds.imagePickedArea;
                        ConstraintLayout imagePickedArea =
                                (ConstraintLayout) pickMedia.findViewById(areaId);


                        ViewGroup.LayoutParams layoutParams =
                                imagePickedArea.getLayoutParams();
                        int h = layoutParams.height;

                        // Shrinking subtracts the same delta that expanding adds, so alternating
                        // clicks return the height to its start while screen size and density stay
                        // the same.
                        layoutParams.height = h - (int) delta;
                        imagePickedArea =
                                (ConstraintLayout) pickMedia.findViewById(areaId);
                        // Editing the LayoutParams object alone does not relayout the view;
                        // requestLayout makes the new height take effect.
                        imagePickedArea.requestLayout();
                        pickMedia.expanded = false;
                        break;
                    }
                } else {
                    if (!shouldShrink) {
                        AppCompatImageView btn =
                                (AppCompatImageView) pickMedia.findViewById(buttonId);
                        btn.setRotation(180.0F);

                        res = pickMedia.getResources();
                        metrics = res.getDisplayMetrics();
                        delta = metrics.heightPixels * 2 / 3 - 220 * metrics.density;

                        int areaId = ViewIds.imagePickedArea;
                        ConstraintLayout imagePickedArea =
                                (ConstraintLayout) pickMedia.findViewById(areaId);

                        ViewGroup.LayoutParams layoutParams =
                                imagePickedArea.getLayoutParams();
                        int h2 = layoutParams.height;

                        layoutParams.height = h2 + (int) delta;
                        imagePickedArea =
                                (ConstraintLayout) pickMedia.findViewById(areaId);
                        imagePickedArea.requestLayout();
                        pickMedia.expanded = true;
                        break;
                    }
                }
                break;
            default:
                ImageSlideShowActivity imageSlideShowActivity =
                        (ImageSlideShowActivity) this.host;
                // Any event without its own case lands here, so the host must then be an
                // ImageSlideShowActivity.
                ImageSlideShowActivity.playSlideShow(imageSlideShowActivity);
        }
    }
}

/*
 * Routes clicks from many screens through one View.OnClickListener: each instance pairs a target
 * object with a kind number, and onClick casts the target to the type that kind expects and runs
 * that screen's action. The actions open a color picker, share a quote, hide views, dismiss
 * dialogs and panels, flip a stored mute flag, launch the song cutter for a result, switch a paint
 * panel into eraser mode and run a slideshow's back handling. The caller must pass a target of the
 * matching type, or the cast throws ClassCastException at click time. Kinds 0 to 10 have their own
 * case and every other value falls to the default.
 */
package app.editor.overlay;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.colorpicker.ColorPickerView;
import com.jalvomex.photowithmusic.v1.mp3cutter.MainSongEdit;
import com.jalvomex.photowithmusic.v1.slideshowcreator.PreviewActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_VideoEditorActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_VideoListActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.VideoChangeMusicActivity;
import com.jalvomex.photowithmusic.v2.EditorActivity;
import com.jalvomex.photowithmusic.v2.editor.CutterSoundChooser;
import com.jalvomex.photowithmusic.v3.custom_view.AddTextLayout;
import com.jalvomex.photowithmusic.v3.custom_view.EditTextSticker;
import com.jalvomex.photowithmusic.v3.ui.slide_show_v2.ImageSlideShowActivity;

import app.paint.PaintEditorPanel;
import app.snapping.MusicPrefs;
import app.callbacks2.LogStateResetter;
import app.sticker.FilterDownloader;
import kotlin.jvm.internal.Intrinsics;
import app.adapters.QuotesAdapter;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.Objects;

import org.json.JSONObject;

public final class ClickRouter implements View.OnClickListener {
    /**
     * Cast in onClick according to kind, so its runtime type must match the branch that kind
     * selects.
     */
    public final Object target;
    /**
     * Selects the switch branch; fixed at construction, so one instance performs the same action
     * on every click.
     */
    public final int kind;

    public ClickRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ColorTextFragment colorTextFragment = (ColorTextFragment) target;
                int style = ColorTextFragment.DEFAULT_STYLE;
                FragmentActivity activity = colorTextFragment.getActivity();
                // getActivity is null while the fragment is detached; requireNonNull then throws
                // NullPointerException before any dialog is built.
                Objects.requireNonNull(activity);
                colordialog.ColorPickerDialogBuilder colorPickerDialogBuilder = new colordialog.ColorPickerDialogBuilder(activity);
                colorPickerDialogBuilder.setTitle("Select color");
                colorPickerDialogBuilder.setWheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
                colorPickerDialogBuilder.colorPickerView.setDensity(12);
                // OK is handled by a LogStateResetter holding the fragment; Cancel gets the shared
                // OK_LISTENER, whose onClick does nothing.
                colorPickerDialogBuilder.setPositiveButton("OK", new LogStateResetter(colorTextFragment));
                colorPickerDialogBuilder.builder.setNegativeButton("Cancel", DialogClickListener.OK_LISTENER);
                colorPickerDialogBuilder.build().show();
                return;
            case 1:
                // Reads the quote at the holder's current adapter position and passes it to the
                // adapter's shareListener; the holder must still be bound, since a detached holder
                // reports position -1 and the list lookup would throw.
                QuotesAdapter.QuoteViewHolder quoteItemHolder = (QuotesAdapter.QuoteViewHolder) target;
                ((QuotesAdapter) quoteItemHolder.getBindingAdapter()).shareListener.onQuoteSelected(((QuotesAdapter) quoteItemHolder.getBindingAdapter()).quotes.get(quoteItemHolder.getAdapterPosition()));
                return;
            // GONE hides the preview's fade control and also frees the layout space it took.
            case 2:
                ((PreviewActivity) target).fadeControlView.setVisibility(View.GONE);
                return;
            case 3:
                NV_VideoEditorActivity nV_VideoEditorActivity = (NV_VideoEditorActivity) target;
                JSONObject jSONObject = NV_VideoEditorActivity.videoJson;
                Objects.requireNonNull(nV_VideoEditorActivity);
                try {
                    // Opens MainSongEdit with the extra class=v1; the activity's result handling
                    // must match request code 101 to receive what it returns.
                    Intent intent = new Intent(nV_VideoEditorActivity, MainSongEdit.class);
                    intent.putExtra("class", "v1");
                    nV_VideoEditorActivity.startActivityForResult(intent, 101);
                    return;
                } catch (Exception e) {
                    // Any exception while launching, such as a missing activity, becomes a short
                    // toast: the error string followed by the exception's text.
                    Toast.makeText(nV_VideoEditorActivity.getApplication(), nV_VideoEditorActivity.getString(R.string.toast_error) + e, Toast.LENGTH_SHORT).show();
                    return;
                }
            case 4:
                NV_VideoListActivity videoListActivity = (NV_VideoListActivity) target;
                // Flips the stored mute_music flag in Utils_SharedPreferences (mode 0 is private)
                // and swaps the button icon to match.
                if (MusicPrefs.isMusicMuted(videoListActivity.activity)) {
                    videoListActivity.muteButton.setImageResource(R.drawable.icon_mute_music);
                    SharedPreferences.Editor edit = videoListActivity.activity.getSharedPreferences("Utils_SharedPreferences", 0).edit();
                    edit.putBoolean("mute_music", false);
                    // commit writes synchronously, so the next isMusicMuted read already sees the
                    // new value.
                    edit.commit();
                    SimpleExoPlayer mediaPlayerHolder = videoListActivity.player;
                    // The player may not exist yet; then only the volume change is skipped, while
                    // the flag and icon still change.
                    if (mediaPlayerHolder != null) {
                        mediaPlayerHolder.setVolume(0.0F);
                        return;
                    }
                    return;
                }
                videoListActivity.muteButton.setImageResource(R.drawable.icon_un_mute_music);
                SharedPreferences.Editor edit2 = videoListActivity.activity.getSharedPreferences("Utils_SharedPreferences", 0).edit();
                edit2.putBoolean("mute_music", true);
                edit2.commit();
                SimpleExoPlayer mediaPlayerHolder2 = videoListActivity.player;
                if (mediaPlayerHolder2 != null) {
                    mediaPlayerHolder2.setVolume(1.0F);
                    return;
                }
                return;
            case 5:
                VideoChangeMusicActivity videoChangeMusicActivity = (VideoChangeMusicActivity) target;
                int currentIndex = VideoChangeMusicActivity.DEFAULT_STATE;
                Objects.requireNonNull(videoChangeMusicActivity);
                try {
                    // Same launch as kind 3 but from the change-music screen, with the same extra
                    // and request code 101.
                    Intent intent = new Intent(videoChangeMusicActivity, MainSongEdit.class);
                    intent.putExtra("class", "v1");
                    videoChangeMusicActivity.startActivityForResult(intent, 101);
                    return;
                } catch (Exception e) {
                    Toast.makeText(videoChangeMusicActivity.getApplication(), videoChangeMusicActivity.getString(R.string.toast_error) + e, Toast.LENGTH_SHORT).show();
                    return;
                }
            case 6:
                Dialog dialog = (Dialog) target;
                int lastIndex = VideoChangeMusicActivity.DEFAULT_STATE;
                // Closes whichever dialog was passed as the target.
                dialog.dismiss();
                return;
            case 7:
                EditorActivity editorActivity = (EditorActivity) target;
                int soundIndex = CutterSoundChooser.DEFAULT_INDEX;
                // Only dismisses the editor's chooser panel; nothing else in the activity changes.
                editorActivity.chooserPanel.dismissChooser();
                return;
            case 8:
                PaintEditorPanel paintEditorPanel = (PaintEditorPanel) target;
                // Switches the panel to eraser mode: brush size bar, brush tools and color list
                // are hidden and only the eraser size bar shows.
                paintEditorPanel.brushSizeSeekBar.setVisibility(View.GONE);
                paintEditorPanel.brushToolList.setVisibility(View.GONE);
                paintEditorPanel.eraserSizeSeekBar.setVisibility(View.VISIBLE);
                paintEditorPanel.colorList.setVisibility(View.GONE);
                // All three tabs lose their background and take the unselected color, so no tab
                // looks highlighted; only the eraser icon shows its selected drawable.
                paintEditorPanel.brushTab.setBackgroundResource(0);
                paintEditorPanel.brushTab.setTextColor(androidx.core.content.ContextCompat.getColor(paintEditorPanel.activity, R.color.unselected_color));
                paintEditorPanel.colorTab.setBackgroundResource(0);
                paintEditorPanel.colorTab.setTextColor(androidx.core.content.ContextCompat.getColor(paintEditorPanel.activity, R.color.unselected_color));
                paintEditorPanel.eraserTab.setBackgroundResource(0);
                paintEditorPanel.eraserTab.setTextColor(androidx.core.content.ContextCompat.getColor(paintEditorPanel.activity, R.color.unselected_color));
                paintEditorPanel.eraserIcon.setImageResource(R.drawable.my_erase_selected);
                // The eraser is enabled first, and every tap of this button then sets the eraser
                // size back to 20, whatever it was before.
                paintEditorPanel.brushController.enableEraser();
                paintEditorPanel.eraserSizeSeekBar.setProgress(20);
                return;
            case 9:
                FilterDownloader filterDownloader = (FilterDownloader) target;
                // Dismisses the download dialog only while it is showing; a click when it is
                // already closed does nothing.
                if (filterDownloader.dialog.isShowing()) {
                    filterDownloader.dialog.dismiss();
                    return;
                }
                return;
            case 10:
                AddTextLayout addTextLayout = (AddTextLayout) target;
                // Throws NullPointerException for a null target before the sticker is touched.
                Intrinsics.checkNotNullParameter(addTextLayout, "this$0");
                EditTextSticker editTextSticker = addTextLayout.editTextSticker;
                // The layout may have no text sticker yet; then the click is ignored, otherwise
                // the sticker is put into mode 2.
                if (editTextSticker != null) {
                    editTextSticker.setMode(2);
                    return;
                }
                return;
            default:
                // Every kind other than 0 to 10 lands here and runs the slideshow activity's back
                // handling.
                ImageSlideShowActivity imageSlideShowActivity = (ImageSlideShowActivity) target;
                ImageSlideShowActivity.Companion companion = ImageSlideShowActivity.Companion;
                Intrinsics.checkNotNullParameter(imageSlideShowActivity, "this$0");
                imageSlideShowActivity.handleBack();
                return;
        }
    }
}

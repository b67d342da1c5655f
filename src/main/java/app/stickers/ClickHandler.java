/*
 * Routes clicks from many screens through one View.OnClickListener, where the action number fixed
 * at construction picks a branch and the target is cast to the type that branch expects. Each
 * branch either changes state on the target, opens a dialog or screen, or restarts a player.
 * Several branches check a flag or a showing state first, so a click at the wrong moment does
 * nothing. Action and target must be paired correctly when the handler is created, because the
 * pairing is checked only by the cast on the first click.
 */
package app.stickers;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ViewIds;

import app.listener.BitmapReadyListener;
import app.listeners3.ViewClickListener;
import app.listeners5.MultiListener;
import app.preview.adapter.TextFrameAdapter;
import app.sticker.DataDownloader;
import slideshow.VideoSlideTimer2;
import download.DownloadDialog;
import colordialog.ColorPickerDialogBuilder;
import label.editor.DialogActionListener;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.colorpicker.ColorPickerView;
import com.jalvomex.photowithmusic.v1.slideshowcreator.labeloverlay.AddLabelForVideoActivity;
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

public final class ClickHandler implements View.OnClickListener {
    /**
     * Values 0 to 11 each have a case; any other value, negative ones included, takes the default
     * branch.
     */
    public final int action;
    /**
     * Held as Object, so the constructor accepts any pairing; a target of the wrong type fails
     * with ClassCastException at the cast when the view is clicked.
     */
    public final Object target;

    public ClickHandler(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    // The action selects which kind of target this click belongs to.
    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                {
                    // The holder's position is read at click time, so the path comes from the row
                    // the holder is bound to now, not when it was created.
                    ImagePickerDialog.ImageAdapter.ImageViewHolder holder =
                            (ImagePickerDialog.ImageAdapter.ImageViewHolder) target;
                    ImagePickerDialog.ImageAdapter adapter = holder.adapter;
                    BitmapReadyListener listener = adapter.dialog.listener;
                    if (listener != null) {
                        // decodeFile returns null when the file is missing or cannot be decoded,
                        // so the listener can receive null. dismiss() on the dialog runs whether or not
                        // a listener is set.
                        listener.onBitmapReady(BitmapFactory.decodeFile(adapter.items.get(holder.getAdapterPosition()).path));
                    }
                    // Dismissal comes after the listener call, so the listener runs while the
                    // picker is still open.
                    holder.adapter.dialog.dismiss();
                    return;
                }
            case 1:
                ((TextFrameAdapter) target).notifyDataSetChanged();
                return;
            case 2:
                {
                    AddLabelForVideoActivity activity = (AddLabelForVideoActivity) target;
                    // A fresh builder and dialog are made on each click and nothing is kept, so
                    // repeated taps show separate dialogs.
                    ColorPickerDialogBuilder colorPicker = new ColorPickerDialogBuilder(activity);
                    colorPicker.setTitle("Select color");
                    colorPicker.setWheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
                    colorPicker.colorPickerView.setDensity(12);
                    // OK is routed to the activity through MultiListener action 4, and Cancel uses
                    // the shared labelReset listener.
                    colorPicker.setPositiveButton("OK", new MultiListener(activity, 4));
                    DialogActionListener cancelListener = DialogActionListener.labelReset;
                    colorPicker.builder.setNegativeButton("Cancel", cancelListener);
                    colorPicker.build().show();
                    return;
                }
            case 3:
                {
                    NV_VideoEditorActivity activity = (NV_VideoEditorActivity) target;
                    // The retry panel is hidden and the spinner shown before setupPlayer runs, so
                    // the spinner is visible while the player is set up again.
                    activity.layoutTryAgain.setVisibility(View.GONE);
                    activity.progressBar.setVisibility(View.VISIBLE);
                    activity.setupPlayer();
                    return;
                }
            case 4:
                {
                    VideoChangeMusicActivity activity = (VideoChangeMusicActivity) target;
                    // Same retry order as case 3: the retry layout is hidden and the spinner shown
                    // before setupExoPlayer.
                    activity.layout_try_again.setVisibility(View.GONE);
                    activity.progressbar_exoplayer.setVisibility(View.VISIBLE);
                    activity.setupExoPlayer();
                    return;
                }
            case 5:
                ((EditorActivity) target).chooserPanel.dismissChooser();
                return;
            case 6:
                {
                    DataDownloader downloader = (DataDownloader) target;
                    // The isShowing check means a click on an already closed dialog does nothing.
                    if (downloader.dialog.isShowing()) {
                        downloader.dialog.dismiss();
                    }
                    return;
                }
            case 7:
                {
                    AddTextLayout layout = (AddTextLayout) target;
                    EditTextSticker sticker = layout.editTextSticker;
                    // With no text sticker being edited, the click is ignored.
                    if (sticker != null) {
                        sticker.setAlignMode(EditTextSticker.AlignMode.RIGHT);
                    }
                    return;
                }
            case 8:
                ((ChooseStickerLayout) target).findViewById(ViewIds.collectionView1).performClick();
                return;
            case 9:
                {
                    DownloadDialog downloadDialog = (DownloadDialog) target;
                    if (downloadDialog.dialog.isShowing()) {
                        downloadDialog.dialog.dismiss();
                    }
                    return;
                }
            case 10:
                {
                    VideoSlideActivity2 activity = (VideoSlideActivity2) target;
                    // Clicks during loading are ignored; otherwise isEnded is checked before
                    // isPlaying, so an ended video restarts even if isPlaying is still true.
                    if (!activity.isLoading) {
                        if (activity.isEnded) {
                            // Playback finished: restart from the beginning.
                            activity.isEnded = false;
                            activity.isPlaying = true;
                            ((AppCompatImageView) activity.findViewById(ViewIds.icPlay)).setVisibility(View.GONE);
                            activity.playFrom(0);
                        } else if (activity.isPlaying) {
                            activity.pauseVideo();
                        } else {
                            activity.resumeVideo();
                        }
                    }
                    return;
                }
            case 11:
                {
                    VideoSlideActivity2 activity = (VideoSlideActivity2) target;
                    // Clearing isClickable before launching makes further taps do nothing until
                    // the flag is set true again, so the picker opens once per tap burst.
                    if (activity.isClickable) {
                        activity.isClickable = false;
                        Intent intent = new Intent(activity, PickMediaActivity.class);
                        // The picker receives action 1005 and the current video paths, and its
                        // result returns under request code 1006.
                        intent.putExtra("action", 1005);
                        intent.putStringArrayListExtra("list-video", activity.videoPaths);
                        activity.startActivityForResult(intent, 1006);
                        // A VideoSlideTimer2 is started for the activity right after the picker is
                        // launched.
                        new VideoSlideTimer2(activity).start();
                    }
                    return;
                }
            default:
                {
                    ImageSlideShowActivity activity = (ImageSlideShowActivity) target;
                    BaseSlideShow.ToolType type = activity.getCurrentTool();
                    BaseSlideShow.ToolType transition = BaseSlideShow.ToolType.TRANSITION;
                    // The panel opens only when another tool is current and tools are enabled, so
                    // a click while TRANSITION is already active does not inflate the panel a
                    // second time.
                    if (type != transition && activity.isToolEnabled()) {
                        activity.setCurrentTool(transition);
                        // Inflated with no parent; showToolView puts it on screen before its lists
                        // are set up.
                        View toolView = View.inflate(activity, R.layout.layout_change_transition_tools, null);
                        activity.showToolView(toolView);
                        // Orientation 0 is LinearLayoutManager.HORIZONTAL, not reversed, so both
                        // lists scroll sideways.
                        int imageListId = ViewIds.imageOfSlideShowListViewInChangeTransition;
                        ((RecyclerView) toolView.findViewById(imageListId))
                                .setLayoutManager(new LinearLayoutManager(activity, 0, false));
                        ((RecyclerView) toolView.findViewById(imageListId)).setAdapter(activity.imageAdapter);
                        int transitionListId = ViewIds.gsTransitionListView;
                        ((RecyclerView) toolView.findViewById(transitionListId)).setAdapter(activity.transitionAdapter);
                        ((RecyclerView) toolView.findViewById(transitionListId))
                                .setLayoutManager(new LinearLayoutManager(activity, 0, false));
                        // Hands the activity's stored selectedTransition to the adapter so the
                        // list starts from the current choice.
                        activity.transitionAdapter.selectTransition(activity.selectedTransition);
                        ((AppCompatImageView) toolView.findViewById(ViewIds.icAddPhotoInChangeTransition))
                                .setOnClickListener(new ViewClickListener(activity, 15));
                    }
                    return;
                }
        }
    }
}

/*
 * Routes each click to one of fifteen behaviours, chosen by the integer kind fixed at
 * construction, and runs it against the object held in target. The handlers hide or show panels,
 * open color-picker and range-bar dialogs, launch media-picking screens and slide in sticker
 * layouts. One handler stops playback and runs an FFmpeg command that puts the chosen music track
 * under a video through putMusicUnderVideo. That static helper is public, so code outside onClick
 * can call it with its own output path and callback. The target's type must match the branch its
 * kind selects, or the cast in onClick throws on the first click.
 */
package app.listeners2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.callbacks.SlideshowState;
import app.callbacks.ViewIds;

import app.preview.adapter.AddTextClickListener2;
import app.preview.adapter.FrameRangeChangeListener;
import app.preview.adapter.TextFrameAdapter;

import app.ads.AdBannerManager;
import app.ads.AdManager;
import app.ads.config.AdPreferences;

import app.callbacks2.ProgressAndEventCallback;

import app.listener.BitmapReadyListener;

import app.listeners4.ActivityTask;
import app.listeners4.AdCloseToMergeListener;

import app.listeners5.ListenerAdapter;

import app.media.files.AppDirs;

import app.snapping.ToastUtils;

import app.stickers.ImagePickerDialog;

import app.editor.effect.ApplyBackgroundColorListener;

import kotlin.jvm.internal.Intrinsics;

import colordialog.ColorPickerDialogBuilder;

import fonts.ColorAdapter;

import com.application.MyApplication;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.MainProjectVideos;
import com.jalvomex.photowithmusic.v1.colorpicker.ColorPickerView;
import com.jalvomex.photowithmusic.v1.slideshowcreator.PreviewActivity;
import com.jalvomex.photowithmusic.v1.slideshowcreator.rangebar.RangeBar;
import com.jalvomex.photowithmusic.v1.slideshowcreator.rangebar.RangeBarLitle;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_VideoEditorActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.VideoChangeMusicActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.utils.Constant;
import com.jalvomex.photowithmusic.v2.EditorActivity;
import com.jalvomex.photowithmusic.v2.editor.BackgroundChooser;
import com.jalvomex.photowithmusic.v3.base.BaseActivityV3;
import com.jalvomex.photowithmusic.v3.base.BaseSlideShow;
import com.jalvomex.photowithmusic.v3.custom_view.AddTextLayout;
import com.jalvomex.photowithmusic.v3.custom_view.ChooseStickerLayout;
import com.jalvomex.photowithmusic.v3.custom_view.EditTextSticker;
import com.jalvomex.photowithmusic.v3.ui.edit_video.VideoSlideActivity2;
import com.jalvomex.photowithmusic.v3.ui.pick_media.PickMediaActivity;
import com.jalvomex.photowithmusic.v3.ui.slide_show_v2.ImageSlideShowActivity;

import ffmpeg.FfmpegExecutor;
import com.arthenica.mobileffmpeg.ExecuteCallback;

import app.model.TextFrame;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import java.io.File;
import java.util.Objects;

import label.editor.DialogActionListener;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

import slideshow.VideoSlideTimer;

import textedit.NoOpDialogClickListener;
import textedit.TextStrokeFragment;

/**
 * One instance covers a single listener behaviour: the caller pairs a target object with the kind
 * number whose branch expects that target's class, and onClick does the rest.
 */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 to 13 each have their own case, and any other value falls
     * to the default branch, which expects an ImageSlideShowActivity.
     */
    public final int kind;
    /**
     * Receiver of the click action, cast in onClick to the class the chosen branch needs; it is
     * held as a plain Object so one listener class can serve many unrelated screens.
     */
    public final Object target;

    /**
     * Puts musicPath, with the music controls' fades and volume (Constant), under videoPath's video
     * into absolutePath; the change-music screen and the template render both end this way.
     */
    public static void putMusicUnderVideo(String videoPath, String musicPath, String absolutePath, ExecuteCallback callback) {
        // Start second of the fade-out, so that the fade ends one second before the video does;
        // for example, durationVideo 30000 ms and timeFadeOutEffect 3 give 30 - 3 - 1 = 26, so the
        // fade runs from 26 s to 29 s.
        int i2 = (Constant.durationVideo / 1000) - Constant.timeFadeOutEffect - 1;
        // This first filter string matches the both-fades case; the four branches below cover
        // every combination of the two flags, so one of them always replaces it.
        String str = "afade=t=in:st=0:d=" + Constant.timeFadeInEffect + ",afade=t=out:st=" + i2 + ":d=" + Constant.timeFadeOutEffect + ",volume=" + Constant.volumeMusicBackground;
        // Fade-in only: the fade-out filter and its start time are left out of the chain.
        if (Constant.isFadeIn && !Constant.isIsFadeOut) {
            str = "afade=t=in:st=0:d=" + Constant.timeFadeInEffect + ",volume=" + Constant.volumeMusicBackground;
        } else if (!Constant.isFadeIn && Constant.isIsFadeOut) {
            // Fade-out only, using the start second computed above.
            str = "afade=t=out:st=" + i2 + ":d=" + Constant.timeFadeOutEffect + ",volume=" + Constant.volumeMusicBackground;
        } else if (Constant.isFadeIn && Constant.isIsFadeOut) {
            str = "afade=t=in:st=0:d=" + Constant.timeFadeInEffect + ",afade=t=out:st=" + i2 + ":d=" + Constant.timeFadeOutEffect + ",volume=" + Constant.volumeMusicBackground;
        } else if (!Constant.isFadeIn && !Constant.isIsFadeOut) {
            // No fades: only the background volume level is applied to the music.
            str = "volume=" + Constant.volumeMusicBackground;
        }
        // Stream 0:v:0 takes the video from the first input and 1:a:0 takes the audio from the
        // music file. The video is copied without re-encoding, the filtered audio is encoded as
        // AAC, and -shortest ends the output at the shorter of the two streams.
        FfmpegExecutor.execute(new String[]{"-i", videoPath, "-i", musicPath, "-af", str, "-c:v", "copy", "-c:a", "aac", "-map", "0:v:0", "-map", "1:a:0", "-shortest", absolutePath}, callback);
    }

    /**
     * No validation is done here; a target of the wrong class only fails later, when onClick casts
     * it.
     */
    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                MainProjectVideos mainProjectVideos = (MainProjectVideos) target;
                // reading the static field makes sure the class is initialized
                int i = MainProjectVideos.DEFAULT_MODE;
                // Leaves the screen the same way the system back button would.
                mainProjectVideos.onBackPressed();
                break;
            }
            case 1: {
                ColorAdapter.ColorViewHolder colorViewHolder = (ColorAdapter.ColorViewHolder) target;
                // getAdapterPosition returns -1 while the holder is not bound to a position, so
                // taps on such a row, or past the end of the color list, are ignored.
                if (colorViewHolder.getAdapterPosition() >= 0 && colorViewHolder.getAdapterPosition() < colorViewHolder.adapter.colors.size()) {
                    ColorAdapter colorAdapter = colorViewHolder.adapter;
                    colorAdapter.listener.onColorSelected(colorAdapter.colors.get(colorViewHolder.getAdapterPosition()));
                    // The new selectedPosition is stored after the listener is told about the
                    // color, and notifyDataSetChanged then rebinds every row so they all reflect
                    // the new selection.
                    colorViewHolder.adapter.selectedPosition = colorViewHolder.getAdapterPosition();
                    colorViewHolder.adapter.notifyDataSetChanged();
                    break;
                }
                break;
            }
            case 2: {
                ImagePickerDialog.ImageAdapter.ImageViewHolder imageViewHolder = (ImagePickerDialog.ImageAdapter.ImageViewHolder) target;
                ImagePickerDialog.ImageAdapter imageAdapter = imageViewHolder.adapter;
                BitmapReadyListener bitmapReadyListener = imageAdapter.dialog.listener;
                if (bitmapReadyListener != null) {
                    // The path comes from the item at the holder's layout position;
                    // BitmapFactory.decodeFile returns null if the file cannot be decoded, and
                    // that null is passed on as it is.
                    bitmapReadyListener.onBitmapReady(BitmapFactory.decodeFile(imageAdapter.items.get(imageViewHolder.getLayoutPosition()).path));
                }
                // The dialog is dismissed whether or not a listener was set.
                imageViewHolder.adapter.dialog.dismiss();
                break;
            }
            case 3: {
                TextStrokeFragment textStrokeFragment = (TextStrokeFragment) target;
                int i = TextStrokeFragment.DEFAULT_STROKE_WIDTH;
                FragmentActivity activity = textStrokeFragment.getActivity();
                // Throws straight away if the fragment is not attached to an activity, before any
                // dialog is built.
                Objects.requireNonNull(activity);
                ColorPickerDialogBuilder colorPickerDialogBuilder = new ColorPickerDialogBuilder(activity);
                colorPickerDialogBuilder.setTitle("Select color");
                colorPickerDialogBuilder.setWheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
                colorPickerDialogBuilder.colorPickerView.setDensity(12);
                // The OK choice is handed to ListenerAdapter with the fragment and kind 7; Cancel
                // gets a shared listener instance.
                colorPickerDialogBuilder.setPositiveButton("OK", new ListenerAdapter(textStrokeFragment, 7));
                NoOpDialogClickListener noOpDialogClickListener = NoOpDialogClickListener.INSTANCE;
                colorPickerDialogBuilder.builder.setNegativeButton("Cancel", noOpDialogClickListener);
                colorPickerDialogBuilder.build().show();
                break;
            }
            case 4: {
                com.jalvomex.photowithmusic.v1.slideshowcreator.ThemeSelector themeSelector = (com.jalvomex.photowithmusic.v1.slideshowcreator.ThemeSelector) target;
                // Hides the single-theme view and, if a preloader exists, sets its isStopped flag
                // instead of replacing the preloader.
                themeSelector.preview.singleThemeView.setVisibility(View.GONE);
                PreviewActivity.ImagePreloader imagePreloader = themeSelector.preview.imagePreloader;
                if (imagePreloader != null) {
                    imagePreloader.isStopped = true;
                    break;
                }
                break;
            }
            case 5: {
                TextFrameAdapter textFrameAdapter = (TextFrameAdapter) target;
                textFrameAdapter.getClass();
                TextFrame textFrame = new TextFrame();
                textFrame.text = "myText.getText().toString()".equalsIgnoreCase(null)
                        ? "Empty"
                        : "myText.getText().toString()";
                // A full-screen, non-cancelable dialog, so the back key cannot close it; the Done
                // button wired below is the exit this code provides.
                final Dialog dialog = new Dialog(
                        textFrameAdapter.activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                dialog.setCancelable(false);
                dialog.setTitle(textFrameAdapter.activity.getString(R.string.str_title_dialog_frame));
                dialog.setContentView(R.layout.slideshow_creator_dialog_cuttom_rangerbar);
                final LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.rootRangers);
                TextView textView = (TextView) dialog.findViewById(R.id.tvContentSelect);
                final TextFrame textFrame2 = textFrame;
                textView.setText(textFrame2.text);
                RangeBar rangeBar = (RangeBar) dialog.findViewById(R.id.rangebar1);
                rangeBar.setBarColor(-16777216);
                rangeBar.setTickColor(0);
                rangeBar.setPinTextColor(-1);
                rangeBar.setPinColor(-16720385);
                rangeBar.setConnectingLineColor(-2993085);
                rangeBar.setSelectorColor(-2993085);
                rangeBar.setSelectorBoundaryColor(13784131);
                // The bar spans from 0 to the total slideshow duration, and its pins start at the
                // new frame's startFrame and endFrame.
                rangeBar.setTickEnd(SlideshowState.computeTotalDuration());
                rangeBar.setTickStart(0.0f);
                rangeBar.setRangePinsByValue(textFrame2.startFrame, textFrame2.endFrame);
                final TextView textView2 = (TextView) dialog.findViewById(R.id.leftIndexValue);
                final TextView textView3 = (TextView) dialog.findViewById(R.id.rightIndexValue);
                // The start and end labels are filled once here; afterwards
                // FrameRangeChangeListener receives both labels and the frame, so it can update
                // them when the pins move.
                textView2.setText(String.format(
                        textFrameAdapter.activity.getString(R.string.str_title_start_frame),
                        textFrame2.startFrame + ""));
                textView3.setText(String.format(
                        textFrameAdapter.activity.getString(R.string.str_title_end_frame),
                        textFrame2.endFrame + ""));
                rangeBar.setOnRangeBarChangeListener(new FrameRangeChangeListener(textFrameAdapter, textView2, textView3, textFrame2));
                // For each existing seek item, adds a read-only row: a one-line label cut short
                // with an ellipsis, and a disabled small range bar on the same 0-to-total scale,
                // so the user can see the ranges already taken.
                for (int i = 0; i < SlideshowState.seekItems.size(); i++) {
                    TextView textView4 = new TextView(textFrameAdapter.activity);
                    textView4.setTextColor(-2013265920);
                    textView4.setMaxLines(1);
                    textView4.setEllipsize(TextUtils.TruncateAt.END);
                    textView4.setPadding(10, 0, 10, 0);
                    textView4.setText(SlideshowState.seekItems.get(i).text);
                    RangeBarLitle rangeBarLitle = new RangeBarLitle(textFrameAdapter.activity);
                    // Disabled so the rows only display existing ranges and cannot be dragged.
                    rangeBarLitle.setEnabled(false);
                    rangeBarLitle.setTickInterval(1.0f);
                    rangeBarLitle.setBarColor(-2013265920);
                    rangeBarLitle.setTickColor(0);
                    rangeBarLitle.setPinTextColor(-1996488705);
                    rangeBarLitle.setPinColor(-2013209089);
                    rangeBarLitle.setConnectingLineColor(-1999481789);
                    rangeBarLitle.setSelectorColor(-1999481789);
                    rangeBarLitle.setSelectorBoundaryColor(13784131);
                    rangeBarLitle.setTickEnd(SlideshowState.computeTotalDuration());
                    rangeBarLitle.setTickStart(0.0f);
                    rangeBarLitle.setRangePinsByValue(SlideshowState.seekItems.get(i).startFrame, SlideshowState.seekItems.get(i).endFrame);
                    linearLayout.addView(textView4);
                    linearLayout.addView(rangeBarLitle);
                }
                // Done hands the dialog and the new frame to AddTextClickListener2, which decides
                // what to keep and when to close.
                dialog.findViewById(R.id.buttonDone).setOnClickListener(new AddTextClickListener2(textFrameAdapter, dialog, textFrame2));
                dialog.show();
                break;
            }
            case 6: {
                NV_VideoEditorActivity nV_VideoEditorActivity = (NV_VideoEditorActivity) target;
                JSONObject jSONObject = NV_VideoEditorActivity.videoJson;
                // Non-premium users get the watermark setting from showWatermark, while premium
                // users always get false; both copy into the .tempUV folder under the app's base
                // directory.
                if (!AdPreferences.isPremium(nV_VideoEditorActivity)) {
                    nV_VideoEditorActivity.copyWatermarkGif(MyApplication.instance.getBaseDir() + "/.tempUV", NV_VideoEditorActivity.showWatermark);
                } else {
                    nV_VideoEditorActivity.copyWatermarkGif(MyApplication.instance.getBaseDir() + "/.tempUV", false);
                }
                // Both the video player and the music player are stopped before the interstitial,
                // so nothing keeps playing behind the ad.
                nV_VideoEditorActivity.pausePlayer();
                MediaPlayer mediaPlayer = nV_VideoEditorActivity.mediaPlayer;
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    nV_VideoEditorActivity.mediaPlayer.stop();
                }
                // The work that follows the ad is left to AdCloseToMergeListener, which is given
                // the activity.
                AdBannerManager.getInstance().presentInterstitial(nV_VideoEditorActivity.activity, AdManager.interstitialAd, new AdCloseToMergeListener(nV_VideoEditorActivity));
                break;
            }
            case 7: {
                VideoChangeMusicActivity videoChangeMusicActivity = (VideoChangeMusicActivity) target;
                // An empty musicPath means no track was chosen, and the else branch only shows a
                // toast.
                if (!videoChangeMusicActivity.musicPath.equalsIgnoreCase("")) {
                    videoChangeMusicActivity.pauseExoPlayer();
                    MediaPlayer mediaPlayer2 = videoChangeMusicActivity.mediaPlayer;
                    if (mediaPlayer2 != null && mediaPlayer2.isPlaying()) {
                        videoChangeMusicActivity.mediaPlayer.stop();
                    }
                    Dialog dialog2 = videoChangeMusicActivity.custom_download_dialog;
                    if (dialog2 != null) {
                        dialog2.isShowing();
                    }
                    Dialog dialog3 = videoChangeMusicActivity.custom_download_dialog;
                    if (dialog3 != null && !dialog3.isShowing()) {
                        videoChangeMusicActivity.custom_download_dialog.show();
                    }
                    videoChangeMusicActivity.custom_download_dialog.show();
                    ((TextView) videoChangeMusicActivity.custom_download_dialog.findViewById(R.id.tv_title)).setText(videoChangeMusicActivity.getString(R.string.crafting3));
                    ((TextView) videoChangeMusicActivity.custom_download_dialog.findViewById(R.id.tvDownloading)).setText(videoChangeMusicActivity.getString(R.string.crafting4));
                    // Creates the output folder if needed, so that FFmpeg can write into it.
                    File file = AppDirs.changeVideoMusicDir;
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // The current time in milliseconds makes the file name distinct from run to
                    // run, for example Video_Change_Music_1700000000000.mp4.
                    String absolutePath = new File(file, "Video_Change_Music_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
                    // ProgressAndEventCallback receives the same output path, so the code
                    // reporting completion knows which file was written.
                    putMusicUnderVideo(videoChangeMusicActivity.filePath, videoChangeMusicActivity.musicPath, absolutePath, new ProgressAndEventCallback(videoChangeMusicActivity, absolutePath));
                    break;
                } else {
                    ToastUtils.showToast(videoChangeMusicActivity.mMusicEditor, "you haven't selected music yet!");
                    break;
                }
            }
            case 8: {
                BackgroundChooser backgroundChooser = (BackgroundChooser) target;
                // Both panels are hidden before the color dialog opens.
                backgroundChooser.primaryPanel.setVisibility(View.GONE);
                backgroundChooser.secondaryPanel.setVisibility(View.GONE);
                EditorActivity editorActivity = backgroundChooser.activity;
                ColorPickerDialogBuilder colorPickerDialogBuilder2 = new ColorPickerDialogBuilder(editorActivity);
                colorPickerDialogBuilder2.setTitle("Select color");
                colorPickerDialogBuilder2.setWheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
                colorPickerDialogBuilder2.colorPickerView.setDensity(12);
                // Apply passes the chosen color on through ApplyBackgroundColorListener, while
                // Cancel uses the shared backgroundPick listener.
                colorPickerDialogBuilder2.setPositiveButton("Apply", new ApplyBackgroundColorListener(backgroundChooser));
                DialogActionListener dialogActionListener = DialogActionListener.backgroundPick;
                colorPickerDialogBuilder2.builder.setNegativeButton("Cancel", dialogActionListener);
                colorPickerDialogBuilder2.build().show();
                break;
            }
            case 9: {
                Function0 action = (Function0) target;
                // Throws at once if the stored action is null, instead of failing inside invoke.
                Intrinsics.checkNotNullParameter(action, "$onClick");
                action.invoke();
                break;
            }
            case 10: {
                BaseSlideShow baseSlideShow = (BaseSlideShow) target;
                Intrinsics.checkNotNullParameter(baseSlideShow, "this$0");
                // Tools are disabled while the sticker chooser is open.
                baseSlideShow.setToolEnabled(false);
                ChooseStickerLayout chooseStickerLayout = new ChooseStickerLayout(baseSlideShow);
                // Anything already in the container is removed first, so only one panel is shown
                // there at a time.
                int i4 = ViewIds.otherLayoutContainer;
                ((LinearLayout) baseSlideShow.findViewById(i4)).removeAllViews();
                ((LinearLayout) baseSlideShow.findViewById(i4)).addView(chooseStickerLayout);
                // Height is read from the container's current layout. For example, a 600 px
                // container makes the sticker panel start 600 px lower and slide up to 0 over 200
                // ms.
                int height = ((LinearLayout) baseSlideShow.findViewById(i4)).getHeight();
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(ObjectAnimator.ofFloat(chooseStickerLayout, "translationY", height, 0.0f));
                animatorSet.setDuration(200L);
                animatorSet.setInterpolator(new FastOutSlowInInterpolator());
                animatorSet.start();
                // Sticker choices are reported back to the slideshow through
                // StickerChosenListener.
                chooseStickerLayout.setCallback(new com.jalvomex.photowithmusic.v3.base.StickerChosenListener(baseSlideShow));
                // Starts a separate thread that runs ActivityTask kind 1 for the slideshow, so the
                // click handler returns without waiting for it.
                new Thread(new ActivityTask(baseSlideShow, 1)).start();
                break;
            }
            case 11: {
                AddTextLayout addTextLayout = (AddTextLayout) target;
                Intrinsics.checkNotNullParameter(addTextLayout, "this$0");
                EditTextSticker editTextSticker = addTextLayout.editTextSticker;
                // With no sticker being edited, the tap does nothing.
                if (editTextSticker != null) {
                    editTextSticker.setAlignMode(EditTextSticker.AlignMode.CENTER);
                    break;
                }
                break;
            }
            case 12: {
                ((ChooseStickerLayout) target).findViewById(R.id.collectionView6).performClick();
                break;
            }
            case 13: {
                VideoSlideActivity2 videoSlideActivity = (VideoSlideActivity2) target;
                Intrinsics.checkNotNullParameter(videoSlideActivity, "this$0");
                // The flag is cleared before the picker is launched, so a second tap made while it
                // is false does nothing and cannot open a second picker.
                if (videoSlideActivity.isClickable) {
                    videoSlideActivity.isClickable = false;
                    Intent intent = new Intent(videoSlideActivity, PickMediaActivity.class);
                    intent.putExtra("action", 1005);
                    // The current videoPaths list is sent under list-video, together with action
                    // 1005, and the result comes back under request code 1006.
                    intent.putStringArrayListExtra("list-video", videoSlideActivity.videoPaths);
                    videoSlideActivity.startActivityForResult(intent, 1006);
                    new VideoSlideTimer(videoSlideActivity).start();
                    break;
                }
                break;
            }
            default:
                // Reached for any kind not handled above.
                ImageSlideShowActivity imageSlideShowActivity = (ImageSlideShowActivity) target;
                Intrinsics.checkNotNullParameter(imageSlideShowActivity, "this$0");
                BaseSlideShow.ToolType toolType = imageSlideShowActivity.getCurrentTool();
                BaseSlideShow.ToolType toolType2 = BaseSlideShow.ToolType.THEME;
                // Switches to the theme tool only when it is not already the current tool and
                // tools are enabled, so a tap while the sticker chooser is open is ignored.
                if (toolType != toolType2 && imageSlideShowActivity.isToolEnabled()) {
                    imageSlideShowActivity.setCurrentTool(toolType2);
                    // The layout is refreshed only after the current tool has changed.
                    imageSlideShowActivity.updateToolLayout();
                    break;
                }
                break;
        }
    }
}

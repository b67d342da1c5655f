/*
 * Runs a front-camera recording screen with live face detection, a beauty effect, filters and
 * stickers, and turns the result into media for the app's slideshow editor. A long press on the
 * record button starts a clip and releasing it stops the clip. The release also stores the clip's
 * length, publishes the activity's clip list to SlideshowState.mediaItems and starts pollRunnable
 * on a main-looper handler. pollRunnable samples the files' sizes every 400 ms and opens
 * EditorActivity once a size stops changing. Photos are copied from the preview into a bitmap,
 * saved, and handed to DataDownloader. Recording and preview settings come from default
 * SharedPreferences in onResume and are then updated key by key through onSharedPreferenceChanged.
 */
package com.jalvomex.photowithmusic.v2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.PixelCopy;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.FaceLayerAdapter;
import app.callbacks.SlideshowState;
import app.editor.BeautySliderListener;
import app.editor.BottomSheetToggleListener;
import app.editor.CameraSwitchListener;
import app.editor.CaptureModeListener;
import app.editor.FaceEffectListener;
import app.editor.FilterSelectListener;
import app.editor.FlashClickListener;
import app.editor.MultiLayerToggleListener;
import app.editor.PixelCopyListener;
import app.editor.SpeedRadioListener;
import app.editor.fragments.BeautyFragment;
import app.editor.fragments.FilterFragment;
import app.editor.fragments.StickerFragment;
import app.media.files.AppDirs;
import app.media.files.NetworkUtils;
import app.media.model.ItemWrapper;
import app.sticker.DataDownloader;

import com.application.MyApplication;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.tencent.mars.xlog.Log;
import com.trinity.OnRecordingListener;
import com.trinity.camera.CameraCallback;
import com.trinity.camera.Facing;
import com.trinity.camera.Flash;
import com.trinity.camera.TrinityPreviewView;
import com.trinity.core.Frame;
import com.trinity.editor.VideoExportInfo;
import com.trinity.face.MnnFaceDetection;
import com.trinity.listener.OnRenderListener;
import com.trinity.record.Speed;
import com.trinity.record.TrinityRecord;
import com.trinity.record.service.PreviewResolution;
import kotlin.jvm.internal.Ref;
import com.trinity.util.LoggerCore;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.entity.MediaItem;
import com.jalvomex.photowithmusic.v2.view.CaptureButton;
import com.jalvomex.photowithmusic.v2.view.RecordButton;
import com.jalvomex.photowithmusic.v2.view.foucs.AutoFocusTrigger;
import com.jalvomex.photowithmusic.v2.view.foucs.MarkerLayout;

import model.SlideItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import focus.FocusAnimator;

/**
 * Acts as the recorder's recording, render and camera callback, as the record button's gesture
 * listener and as the preference listener, so one instance holds all camera, recording and polling
 * state.
 */
public final class FaceStickerActivity extends AppCompatActivity implements OnRecordingListener, OnRenderListener, RecordButton.OnGestureListener, SharedPreferences.OnSharedPreferenceChangeListener, CameraCallback {
    public boolean allowFocus = true;

    /**
     * Created in the constructor, so it is non-null when onCreate passes it to markerLayout and
     * when the focus callbacks drive it.
     */
    public FocusAnimator focusController;
    /**
     * Despite its name, this value is passed to setAudioBitRate and is filled from the
     * "audio_bit_rate" preference.
     */
    public int videoBitRate2;
    /**
     * Stays null until polling first starts, which is why onPause and onDestroy check it; each
     * start of polling replaces it with a new main-looper handler.
     */
    public Handler handler;
    public TrinityPreviewView previewView;
    public RecordButton recordButton;
    public CaptureButton captureButton;

    public ImageView flashButton;
    public MarkerLayout markerLayout;

    /**
     * Built in onCreate around previewView; every preview, recording, filter, effect and focus
     * call goes through it.
     */
    public TrinityRecord recorder;

    public ImageView multiEffectSwitch;

    public TextView timeText;
    public TextView countdownText;
    public ImageView countdownView;

    public ImageView switchPicVideoButton;
    public RecyclerView layersList;

    public FaceLayerAdapter layersAdapter;
    public LinearLayout waitRenderLayout;

    /**
     * Resolution label such as "720P", read when a recording starts to pick the output width and
     * height.
     */
    public String recordResolution;
    /**
     * Cap in milliseconds: passed to startRecording and compared against the sum of durations
     * before a new clip may start.
     */
    public int maxDuration;
    public ArrayList<ItemWrapper> effectList;
    /**
     * Gates both the start and the stop path; the stop path assumes the start path ran under the
     * same value.
     */
    public boolean recordingEnabled = true;
    public boolean isRecording = false;
    public int frameRate;
    public int audioChannels;
    public int sampleRate;

    public int videoBitRate;

    public int filterId;
    public int effectId;

    public static final int FLAG_NONE;
    /**
     * Latest elapsed time in milliseconds reported by onRecording; onLongPressRelease stores it as
     * the finished clip's length.
     */
    public int recordedDuration = 0;
    /**
     * Lines up by position with flashIcons, so index 0 is TORCH with the "on" icon, 1 is OFF and 2
     * is AUTO.
     */
    public final Flash[] flashModes;

    public final Integer[] flashIcons;

    /**
     * Size samples taken by pollRunnable; sizes from every listed file go into this one list, and
     * it is cleared once a stable size is found.
     */
    public ArrayList<Long> arrayList = new ArrayList<>();
    public int fileCheckCount = 0;
    // Polls the recorded files until their size stops changing, then opens the editor.
    public Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // While isPolling is true each pass shows the waiting layout and takes one size sample
            // of each recorded file that already exists.
            if (FaceStickerActivity.this.isPolling) {
                FaceStickerActivity.this.waitRenderLayout.setVisibility(View.VISIBLE);
                fileCheckCount = 0;
                // SlideshowState.mediaItems is the same list object as this activity's mediaItems
                // once polling has been started.
                for (int i = 0; i < SlideshowState.mediaItems.size(); i++) {
                    File newf = new File(SlideshowState.mediaItems.get(i).getPath());
                    if (!newf.exists()) {
                        fileCheckCount = 0;
                    } else {
                        newf.length();
                        arrayList.add(newf.length());
                    }
                    for (int i2 = 0; i2 < arrayList.size(); i2++) {
                        // The check runs only once the list has at least 12 samples. With one file
                        // sampled every 400 ms after an immediate first pass, the 12th sample
                        // comes about 4.4 s after polling starts.
                        if (i2 > 10) {
                            Objects.toString(arrayList.get(arrayList.size() - 1));
                            Objects.toString(arrayList.get((arrayList.size() - 1) - 2));
                            // The file counts as finished when the newest size equals the size
                            // from nine samples earlier, about 3.6 s apart for a single file.
                            if (arrayList.get(arrayList.size() - 1).equals(arrayList.get((arrayList.size() - 1) - 9))) {
                                FaceStickerActivity.this.isPolling = false;
                                FaceStickerActivity.this.handler.removeCallbacks(FaceStickerActivity.this.pollRunnable);
                                if (SlideshowState.mediaItems.size() > 0) {
                                    // The first item is marked with type 11 and "Video" and also
                                    // set as SlideshowState.selectedMusic before the editor opens.
                                    SlideshowState.mediaItems.get(0).setmType(11);
                                    SlideshowState.mediaItems.get(0).setType("Video");
                                    SlideshowState.selectedMusic = SlideshowState.mediaItems.get(0);
                                    FaceStickerActivity.this.waitRenderLayout.setVisibility(View.GONE);
                                    SlideshowState.mediaItems.size();
                                    Intent intent = new Intent(FaceStickerActivity.this.getApplication(), EditorActivity.class);
                                    FaceStickerActivity.this.startActivity(intent);
                                } else {
                                    NetworkUtils.showMessage(FaceStickerActivity.this, "Empty Media!");
                                }
                                arrayList.clear();
                                break;
                            }
                        }
                    }
                }
            } else {
                FaceStickerActivity.this.handler.removeCallbacks(FaceStickerActivity.this.pollRunnable);
            }
            // This repost runs on every pass, so the runnable keeps its 400 ms cadence.
            FaceStickerActivity.this.handler.postDelayed(this, 400L);
        }
    };
    /**
     * Starts true; set true again each time polling starts, and set false when a stable file size
     * is seen.
     */
    public boolean isPolling = true;
    public int defaultDuration = 3000;
    /**
     * Clips recorded in this activity, kept in step with durations: a press removes the last entry
     * and then adds one, and a release fills in its length.
     */
    public final ArrayList<MediaItem> mediaItems = new ArrayList<>();
    /**
     * Raw list of Integer clip lengths in milliseconds, summed in onLongPress against maxDuration.
     */
    public final ArrayList durations = new ArrayList<>();
    /**
     * Beauty strength on a 0 to 100 scale; onSurfaceCreated divides it by 100, so 90 gives a
     * smoother intensity of 0.9.
     */
    public int beautyLevel = 90;
    /**
     * Takes a photo of the preview at the preview view's current size in ARGB_8888.
     */
    public static final void captureScreenshot(FaceStickerActivity faceStickerActivity) {

        Bitmap bitmap = Bitmap.createBitmap(faceStickerActivity.previewView.getWidth(), faceStickerActivity.previewView.getHeight(), Bitmap.Config.ARGB_8888);
        // On API 24 and up the copy is asynchronous, and the work is handed to PixelCopyListener
        // on the main looper; the method returns before the copy completes.
        if (Build.VERSION.SDK_INT >= 24) {
            PixelCopy.request(faceStickerActivity.previewView, bitmap, new PixelCopyListener(faceStickerActivity, bitmap), new Handler(Looper.getMainLooper()));
            return;
        } else if (bitmap != null) {
            bitmap.getWidth();

            // Below API 24 the bitmap goes straight to saveBitmap and importImage, with no
            // PixelCopy request.
            faceStickerActivity.importImage(faceStickerActivity.saveBitmap(bitmap));
        }

    }


    /**
     * Starts a new clip when the record button is long-pressed: it resets the timer text, hides
     * the photo/video switch and, if recording is enabled and time remains, begins recording into
     * a new file.
     */
    @Override
    public final void onLongPress() {
        TextView textView = this.timeText;
        if (textView != null) {
            textView.setTextColor(-65448);
            this.timeText.setText("00:00.00");
        }
        this.isRecording = true;
        this.switchPicVideoButton.setVisibility(View.INVISIBLE);
            if (this.recordingEnabled) {
                // The last clip is discarded before a new one is started.
                if (this.mediaItems.size() > 0) {
                    this.mediaItems.remove(this.mediaItems.size() - 1);
                    this.durations.remove(this.durations.size() - 1);
                }
                LoggerCore.e("mMedias: " + this.mediaItems.size());
                // The total covers only the clips left after the removal above, so the clip being
                // replaced does not count toward maxDuration.
                int duration = 0;
                for (Number number : (ArrayList<Number>) this.durations) {
                    duration += number.intValue();
                }
                Log.i("trinity", "duration: " + duration + " size: " + this.durations.size());

                if (duration < this.maxDuration) {
                    int i;
                    int i2;
                    // File names carry a timestamp to the second, so two clips started within the
                    // same second get the same path.
                    String format = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

                    File file = AppDirs.selfieVideoDir;
                    // Creates the directory on first use so that the recorder can open the output
                    // path.
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    String dir = file + "/selfie_" + format + ".mp4";
                    String recordResolution = this.recordResolution;
                    LoggerCore.e("mRecordResolution: " + recordResolution + " -> " + recordResolution.hashCode());
                    // The string hash narrows the label and equals confirms it; "1080P" gives
                    // 1080x1920, "540P" 544x960, "480P" 480x848, "360P" 368x640, and any other
                    // label, including "720P", gives 720x1280.
                    int hashCode = recordResolution.hashCode();
                    if (hashCode != 1572803) {
                        if (hashCode != 1604516) {
                            if (hashCode != 1630463) {
                                if (hashCode != 1688123) {
                                    if (hashCode == 46737881 && recordResolution.equals("1080P")) {
                                        i = 1080;
                                        i2 = 1920;
                                    } else {
                                        i = 720;
                                        i2 = 1280;
                                    }
                                } else {
                                    // Whatever the equals result, this branch ends with 720x1280.
                                    if (recordResolution.equals("720P")) {
                                        i = 720;
                                        i2 = 1280;
                                    }
                                    i = 720;
                                    i2 = 1280;
                                }
                            } else if (recordResolution.equals("540P")) {
                                i = 544;
                                i2 = 960;
                            } else {
                                i = 720;
                                i2 = 1280;
                            }
                        } else if (recordResolution.equals("480P")) {
                            i = 480;
                            i2 = 848;
                        } else {
                            i = 720;
                            i2 = 1280;
                        }
                    } else {
                        if (recordResolution.equals("360P")) {
                            i = 368;
                            i2 = 640;
                        } else {
                            i = 720;
                            i2 = 1280;
                        }
                    }
                    // The export settings copy the values last loaded from preferences, so a
                    // preference change applies from the next clip onward.
                    VideoExportInfo videoExportInfo = new VideoExportInfo(dir);
                    videoExportInfo.setWidth(i);
                    videoExportInfo.setHeight(i2);
                    videoExportInfo.setVideoBitRate(this.videoBitRate);
                    videoExportInfo.setFrameRate(this.frameRate);
                    videoExportInfo.setSampleRate(this.sampleRate);
                    videoExportInfo.setChannelCount(this.audioChannels);
                    videoExportInfo.setAudioBitRate(this.videoBitRate2);
                    // A failure to start is only printed, and the MediaItem below is still added
                    // for the path.
                    try {
                        this.recorder.startRecording(videoExportInfo, this.maxDuration);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Width and height here are the chosen output size; onLongPressRelease later
                    // sets this item's duration.
                    MediaItem mediaItem = new MediaItem(null, dir, "video", i, i2);
                    this.mediaItems.add(mediaItem);
                } else {
                    // The clip list is left as it was after the removal above, so the previous
                    // clip stays dropped.
                    Toast.makeText(this, "Maximum time reached", Toast.LENGTH_LONG).show();
                }
            }
    }
    /**
     * Starts at position 0 of flashModes and flashIcons.
     */
    public int flashIndex = 0;
    /**
     * Compresses the bitmap into memory at quality 100 and writes the bytes to a new file in the
     * selfie image directory, named with the current time in milliseconds. On any exception it
     * prints the trace and returns null, which importImage then ignores.
     */
    public final File saveBitmap(Bitmap bitmap) {
        File file;
        try {
            File file2 = AppDirs.selfieImageDir;
            if (!file2.exists()) {
                file2.mkdirs();
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            file = new File(file2 + File.separator + "selfie_" + System.currentTimeMillis() + ".png");
            file.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(byteArrayOutputStream.toByteArray());
                fileOutputStream.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Restarts the camera preview at a new size: "1080P" in any letter case gives 1920x1080 and
     * every other value gives 1280x720. The preview is stopped first so that startPreview opens it
     * at the new size; the Kotlin ObjectRef only holds the chosen value.
     */
    public final void applyPreviewResolution(String str) {
        this.recorder.stopPreview();
        Ref.ObjectRef ref = new Ref.ObjectRef<PreviewResolution>();
        ref.element = PreviewResolution.RESOLUTION_1280x720;
        if (str.equalsIgnoreCase("1080P")) {
            ref.element = PreviewResolution.RESOLUTION_1920x1080;
        } else if (str.equalsIgnoreCase("720P")) {
            ref.element = PreviewResolution.RESOLUTION_1280x720;
        }
        this.recorder.startPreview((PreviewResolution) ref.element);
    }

    /**
     * Makes the saved photo the single preview item in SlideshowState and then hands control to
     * DataDownloader; a null file, as saveBitmap returns on failure, does nothing.
     */
    public final void importImage(File file) {
        if (file != null) {
            file.getAbsolutePath();
            ArrayList<SlideItem> list = new ArrayList<>();
            SlideItem slideItem = new SlideItem();
            slideItem.path = file.getAbsolutePath();
            list.add(slideItem);
            // Clearing first leaves only this one photo among the preview items.
            SlideshowState.previewItems.clear();
            SlideshowState.setPreviewItems(list);
            new DataDownloader(this).show2(0, "v3");
        }
    }

    /**
     * Ends the clip when the long press is released and starts the wait for the file to settle
     * before the editor opens.
     */
    @Override
    public final void onLongPressRelease() {
        TextView textView = this.timeText;
        if (textView != null) {
            textView.setTextColor(-1);
            this.timeText.setText("00:00.00");
        }
        this.isRecording = false;
        this.switchPicVideoButton.setVisibility(View.VISIBLE);

            if (this.recordingEnabled) {
                this.recorder.stopRecording();
                // recordedDuration holds the last value from onRecording, so the stored length is
                // the time the recorder last reported.
                this.durations.add(Integer.valueOf(this.recordedDuration));
                // Relies on onLongPress having added an item under the same recordingEnabled
                // value; with an empty list this get would fail.
                this.mediaItems.get(this.mediaItems.size() - 1).setDuration(this.recordedDuration);
                // Publishes this activity's own list, so later changes to mediaItems are also seen
                // through SlideshowState.
                SlideshowState.mediaItems = mediaItems;
                isPolling = true;
                // A fresh handler is created on every release, and the runnable is posted to run
                // at once.
                this.handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(pollRunnable, 0L);
                return;
            }

    }

    /**
     * State 3 is BottomSheetBehavior's expanded state and 5 its hidden state, so Back first hides
     * an open panel and only a second Back leaves the activity.
     */
    @Override
    public final void onBackPressed() {
        if (BottomSheetBehavior.from(this.bottomSheetContainer).getState() == 3) {
            BottomSheetBehavior.from(this.bottomSheetContainer).setState(5);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Assigned late in onCreate; the panel buttons and onBackPressed read it only after onCreate
     * has run.
     */
    public FrameLayout bottomSheetContainer;
    /**
     * Starts as FIT; onResume and the "preview_render_type" preference replace it with FIT or
     * CROP.
     */
    public Frame frameMode = Frame.FIT;

    /**
     * Hides the system bars, builds the views and the recorder, and wires every control; preview
     * start and settings loading are left to onResume.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        WindowInsetsControllerCompat controller;
        super.onCreate(bundle);
        View decorView = getWindow().getDecorView();
        // The bars reappear briefly when the user swipes from an edge.
        if ((controller = ViewCompat.getWindowInsetsController(decorView)) != null) {
            controller.hide(WindowInsetsCompat.Type.systemBars());
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
        setContentView(R.layout.activity_face_sticker);

            countdownView = findViewById(R.id.timeCountdown);
            countdownView.setOnClickListener(new BottomSheetToggleListener(this));

            layersList = findViewById(R.id.recyclerLayers);
            layersList.setVisibility(View.GONE);

            layersList.setLayoutManager(new GridLayoutManager(this, 1));
            layersAdapter = new FaceLayerAdapter(this);
            layersList.setAdapter(layersAdapter);
            markerLayout = findViewById(R.id.mark_layout);
            waitRenderLayout = findViewById(R.id.viewWaitRenderVideo);
            waitRenderLayout.setVisibility(View.GONE);
            // focusController already exists from the constructor, so the marker layout gets a
            // live animator.
            markerLayout.addMarker(focusController);
            previewView = findViewById(R.id.preview);
            // The recorder is created after previewView is found, because it draws into that view.
            recorder = new TrinityRecord(this, previewView);
            recorder.setOnRenderListener(this);
            recorder.setOnRecordingListener(this);
            recorder.setCameraCallback(this);
            recorder.setCameraFacing(Facing.FRONT);
            recorder.setFrame(Frame.CROP);

            // Face detection is attached before any preview starts, so the face stickers and
            // beauty effect have detections from the first frame.
            MnnFaceDetection faceDetection = new MnnFaceDetection();
            recorder.setFaceDetection(faceDetection);
            recordButton = findViewById(R.id.record_button);
            recordButton.setOnGestureListener(this);
            captureButton = findViewById(R.id.capture_button);
            // Photo mode starts hidden; only the record button is shown until the mode is
            // switched.
            captureButton.setVisibility(View.GONE);
            captureButton.setOnGestureListener(new CaptureGestureListener(this));
            recordingEnabled = true;
            timeText = findViewById(R.id.timeRecoding);
            countdownText = findViewById(R.id.tvShowCountDown);
            countdownText.setVisibility(View.GONE);
            multiEffectSwitch = findViewById(R.id.switch_multi_effect);
            multiEffectSwitch.setVisibility(View.INVISIBLE);
            multiEffectSwitch.setOnClickListener(new MultiLayerToggleListener(this));

            ((ImageView) findViewById(R.id.switch_camera)).setOnClickListener(new CameraSwitchListener(this));
            ImageView flashButton1 = findViewById(R.id.flash);
            this.flashButton = flashButton1;
            flashButton1.setOnClickListener(new FlashClickListener(this));
            ImageView switchPicVideoButton1 = findViewById(R.id.switchPicVideo);
            this.switchPicVideoButton = switchPicVideoButton1;
            switchPicVideoButton1.setOnClickListener(new CaptureModeListener(this, switchPicVideoButton1));
            RadioGroup speedControl = findViewById(R.id.rate_bar);
            speedControl.setVisibility(View.GONE);
            speedControl.setOnCheckedChangeListener(new SpeedRadioListener(this));

            // Reuses the fragment found under "filter_tag" or adds a new one to frame_container;
            // the listener is set again on each tap and the panel toggles between expanded and
            // hidden.
            findViewById(R.id.filter).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Fragment fragment = FaceStickerActivity.this.getSupportFragmentManager().findFragmentByTag("filter_tag");
                    if (fragment == null) {
                        fragment = new FilterFragment();
                        FragmentManager supportFragmentManager = FaceStickerActivity.this.getSupportFragmentManager();
                        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                        transaction.add(R.id.frame_container, fragment, "filter_tag");
                        transaction.commit();
                    }
                    if (fragment instanceof FilterFragment) {
                        ((FilterFragment) fragment).listener = new FilterSelectListener(FaceStickerActivity.this);
                    }
                    // The sheet is the same frame_container that holds the fragment, so the toggle
                    // shows or hides the panel itself.
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(FaceStickerActivity.this.bottomSheetContainer);
                    int state = behavior.getState();
                    if (state != 3) {
                        behavior.setState(3);
                    } else {
                        behavior.setState(5);
                    }
                }
            });
            findViewById(R.id.beauty).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Fragment fragment = FaceStickerActivity.this.getSupportFragmentManager().findFragmentByTag("beauty_tag");
                    if (fragment == null) {
                        // The fragment gets beautyLevel only when it is first created; a later tap
                        // reuses the existing fragment.
                        fragment = new BeautyFragment(beautyLevel);
                        FragmentManager supportFragmentManager = FaceStickerActivity.this.getSupportFragmentManager();
                        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                        transaction.add(R.id.frame_container, fragment, "beauty_tag");
                        transaction.commit();
                    }
                    if (fragment instanceof BeautyFragment) {
                        ((BeautyFragment) fragment).listener = new BeautySliderListener(FaceStickerActivity.this);
                    }
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(FaceStickerActivity.this.bottomSheetContainer);
                    int state = behavior.getState();
                    if (state != 3) {
                        behavior.setState(3);
                    } else {
                        behavior.setState(5);
                    }
                }
            });
            findViewById(R.id.effect).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Fragment fragment = FaceStickerActivity.this.getSupportFragmentManager().findFragmentByTag("effect_tag");
                    if (fragment == null) {
                        // Follows the same find-or-add and toggle steps as the filter panel, under
                        // "effect_tag", with FaceEffectListener as the listener.
                        fragment = new StickerFragment();
                        FragmentManager supportFragmentManager = FaceStickerActivity.this.getSupportFragmentManager();
                        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                        transaction.add(R.id.frame_container, fragment, "effect_tag");
                        transaction.commit();
                    }
                    if (fragment instanceof StickerFragment) {
                        ((StickerFragment) fragment).listener = new FaceEffectListener(FaceStickerActivity.this);
                    }
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(FaceStickerActivity.this.bottomSheetContainer);
                    int state = behavior.getState();
                    if (state != 3) {
                        behavior.setState(3);
                    } else {
                        behavior.setState(5);
                    }
                }
            });
            // Must be set before any panel button or Back is used, since BottomSheetBehavior.from
            // reads it.
            this.bottomSheetContainer = findViewById(R.id.frame_container);
            // Because frameMode starts as FIT, this call replaces the CROP set above until
            // onResume reads the preference.
            applyFrameMode();
            // Starts the same polling as a record release, without stopping a recording or storing
            // a duration.
            findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    SlideshowState.mediaItems = mediaItems;
                    isPolling = true;
                    handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(pollRunnable, 0L);
                }
            });
            // Every touch event, including moves, asks the recorder to focus at that point and
            // consumes the event.
            previewView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View view, MotionEvent motionEvent) {
                    recorder.focus(new PointF(motionEvent.getX(), motionEvent.getY()));
                    return true;
                }
            });

    }

    /**
     * Removes a pending poll so that the runnable does not run against a destroyed activity.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        Handler handler2 = this.handler;
        if (handler2 != null) {
            handler2.removeCallbacks(this.pollRunnable);
        }
    }

    /**
     * Stops the preview, drops any pending poll and unregisters the listener that onResume
     * registered, so the two calls stay paired.
     */
    @Override
    public final void onPause() {
        super.onPause();
        this.recorder.stopPreview();
        Handler handler2 = this.handler;
        if (handler2 != null) {
            handler2.removeCallbacks(this.pollRunnable);
        }
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Raw preview frames are not used here.
     */
    @Override
    public final void dispatchOnPreviewCallback(byte[] bArr, int i2, int i3, int i4) {
    }

    /**
     * Turns the recorder's elapsed milliseconds into "MM:SS.hh" text and stores the value for the
     * release handler. Example: 125070 ms gives 2 minutes, 5 seconds and 0.07, which shows as
     * "02:05.07".
     */
    @Override
    public final void onRecording(int i, int i2) {
        String str = ".00";
        this.recordedDuration = i;
        // Minutes are not wrapped, so an hour shows as "60:00.00".
        int i4 = (int) (((long) i) / 60000);
        int i5 = (int) ((((long) i) / 1000) % 60);
        double d2 = (double) (((long) i) % 1000);
        double d3 = d2 / 1000.0d;
        // Rounding down keeps two digits at most, so 999 ms shows as ".99" and not ".00" of the
        // next second.
        DecimalFormat decimalFormat = new DecimalFormat("0.##");
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        String format = decimalFormat.format(d3);
        String replace = format.replace("0.", ".");
        // A whole second formats as "0", which has no dot, so it becomes ".00"; 60000 ms shows as
        // "01:00.00".
        if (!replace.contains(".")) {
            replace = str;
        }
        // A single-digit fraction, such as ".3" from 75300 ms, gets a "0" appended.
        if (replace.length() < 3) {
            replace = replace + "0";
        }
        // Minutes and seconds below 10 get a leading zero; minutes of 10 or more print as they
        // are.
        if (i4 < 10) {
            if (i5 < 10) {
                str = "0" + i4 + ":0" + i5 + replace;
            } else {
                str = "0" + i4 + ":" + i5 + replace;
            }
        } else if (i5 < 10) {
            str = i4 + ":0" + i5 + replace;
        } else {
            str = i4 + ":" + i5 + replace;
        }
        this.timeText.setText(str);
    }

    /**
     * Registers for preference changes and reloads every recording setting, then restarts the
     * preview at the preferred resolution.
     */
    @Override
    public final void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        sharedPreferences.getBoolean("soft_encode", false);
        // Any value other than "FIT", in any letter case, gives CROP.
        this.frameMode = sharedPreferences.getString("preview_render_type", "CROP").equalsIgnoreCase("FIT") ? Frame.FIT : Frame.CROP;
        applyFrameMode();
        this.recordResolution = sharedPreferences.getString("record_resolution", "720P");
        // All numbers are parsed in one try, so a bad value stops the rest: a non-numeric
        // "channels" leaves sample rate, both bit rates and the duration cap at their earlier
        // values.
        try {
            this.frameRate = Integer.parseInt(sharedPreferences.getString("frame_rate", "25"));
            this.audioChannels = Integer.parseInt(sharedPreferences.getString("channels", "1"));
            this.sampleRate = Integer.parseInt(sharedPreferences.getString("sample_rate", "44100"));
            this.videoBitRate = Integer.parseInt(sharedPreferences.getString("video_bit_rate", "18432"));
            this.videoBitRate2 = Integer.parseInt(sharedPreferences.getString("audio_bit_rate", "128"));
            this.maxDuration = Integer.parseInt(sharedPreferences.getString("record_duration", "60000"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is where the preview starts each time the screen resumes, since onPause stops it.
        applyPreviewResolution(sharedPreferences.getString("preview_resolution", "720P"));
    }

    /**
     * Updates just the field for the changed key. Numeric keys are parsed again and a null string
     * falls back to that case's default.
     */
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        String str2 = "720P";
        String str3 = "60000";
        String str4 = "1";
        String str5 = "44100";
        String str6 = "25";
        switch (str) {
            case "audio_bit_rate":
                String string = sharedPreferences.getString(str, "128000");
                this.videoBitRate2 = Integer.parseInt(string != null ? string : "128000");
                return;
            case "channels":
                String string2 = sharedPreferences.getString(str, str4);
                if (string2 != null) {
                    str4 = string2;
                }
                this.audioChannels = Integer.parseInt(str4);
                return;
            case "frame_rate":
                String string3 = sharedPreferences.getString(str, str6);
                this.frameRate = Integer.parseInt(string3 != null ? string3 : str6);
                return;
            case "preview_render_type":
                this.frameMode = sharedPreferences.getString(str, "CROP").equalsIgnoreCase("FIT") ? Frame.FIT : Frame.CROP;
                applyFrameMode();
                return;
            // A new preview resolution restarts the preview at once, while "record_resolution"
            // below is only stored for the next clip.
            case "preview_resolution":
                applyPreviewResolution(sharedPreferences.getString(str, str2));
                return;
            case "record_duration":
                String string4 = sharedPreferences.getString(str, str3);
                this.maxDuration = Integer.parseInt(string4 != null ? string4 : str3);
                return;
            case "record_resolution":
                String string5 = sharedPreferences.getString(str, str2);
                if (string5 != null) {
                    str2 = string5;
                }
                this.recordResolution = str2;
                return;
            case "sample_rate":
                String string6 = sharedPreferences.getString(str, str5);
                this.sampleRate = Integer.parseInt(string6 != null ? string6 : str5);
                return;
            case "soft_encode":
                sharedPreferences.getBoolean(str, false);
                return;
            case "video_bit_rate":
                String string7 = sharedPreferences.getString(str, "18432000");
                this.videoBitRate = Integer.parseInt(string7 != null ? string7 : "18432000");
                return;
            default:
                return;
        }
    }

    /**
     * When the preview surface exists, adds the fixed filter and the beauty effect. Ids of -1 mean
     * nothing has been added yet.
     */
    @Override
    public final void onSurfaceCreated() {
        String ditem = "baixue";
        StringBuilder sb = new StringBuilder();
        sb.append(MyApplication.instance.getBaseDir());
        sb.append("/filter/" + ditem);
        String sb2 = sb.toString();
        String a = sb2 + "/snow/snow.png";
        LoggerCore.e("AI-var10: " + ditem + "\nconfig: /filter/" + ditem + " \nlut: " + a);
        String sb5 = sb2 + "/thumbnail.jpg";
        // The filter is added only when its folder holds thumbnail.jpg; the snow image path is
        // only logged.
        if (new File(sb5).exists()) {
            TrinityRecord trinityRecord = this.recorder;
            if (trinityRecord != null) {
                int i = this.filterId;
                // Any earlier filter is deleted before the new one is added, so only one filter id
                // is active.
                if (i != -1) {
                    trinityRecord.deleteFilter(i);
                }
                this.filterId = this.recorder.addFilter(sb2);
            }
        }
        if (this.recorder != null) {
            StringBuilder sb6 = new StringBuilder();
            sb6.append(MyApplication.instance.getBaseDir());
            sb6.append("/effect/assets/");
            sb6.append("beauty");
            String sb7 = sb6.toString();
            TrinityRecord trinityRecord2 = this.recorder;
            // The beauty effect is added on every surface creation, after the previous one is
            // deleted. effectId is then overwritten with the new id.
            if (this.effectId != -1) {
                trinityRecord2.deleteEffect(this.effectId);
            }
            this.effectId = trinityRecord2.addEffect(sb7);
            TrinityRecord trinityRecord3 = this.recorder;
            int i2 = this.effectId;
            float f = this.beautyLevel;
            // beautyLevel 90 becomes an intensity of 0.9 for the "smoother" effect's "intensity"
            // parameter.
            trinityRecord3.updateEffectParam(i2, "smoother", "intensity", (f * 1.0f) / 100.0f);
        }
    }

    /**
     * Nothing is released here; the ids stay set, so the next onSurfaceCreated deletes them first.
     */
    @Override
    public final void onSurfaceDestroy() {
    }

    /**
     * A plain tap on the record button does nothing; only long presses record.
     */
    @Override
    public final void onClick() {
    }

    /**
     * Pushes the current frameMode to the recorder; recorder must already exist.
     */
    public final void applyFrameMode() {
        this.recorder.setFrame(this.frameMode);
    }

    static {
        // FLAG_NONE is fixed at 0 once the class loads.
        int flags = 0;
        FLAG_NONE = flags;
    }

    /**
     * Returns 0 for every frame and does no drawing of its own.
     */
    @Override
    public final int onDrawFrame(int id, int width, int height, float[] data) {
        return 0;
    }

    /**
     * Camera callbacks can arrive off the UI thread, so the marker and the animator, which change
     * views, are updated through runOnUiThread.
     */
    @Override
    public final void dispatchOnFocusStart(PointF coordinates) {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                markerLayout.showMarkers(new PointF[]{coordinates});
                focusController.resetFocus(AutoFocusTrigger.GESTURE);
            }
        });
    }
    /**
     * Passes the focus result to the animator on the UI thread.
     */
    @Override
    public final void dispatchOnFocusEnd(boolean isSuccess, PointF coordinates) {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                focusController.onAutoFocus(AutoFocusTrigger.GESTURE, isSuccess);
            }
        });
    }
    /**
     * The photo button's listener: a release takes the photo of this activity's preview.
     */
    public static final class CaptureGestureListener implements CaptureButton.GestureListener {
        /**
         * The activity this listener works on; getActivity returns it.
         */
        public final FaceStickerActivity activity;

        public CaptureGestureListener(FaceStickerActivity activity) {
            this.activity = activity;
        }

        public final FaceStickerActivity getActivity() {
            return this.activity;
        }
    }

    /**
     * Sets the defaults used before onResume reads preferences.
     */
    public FaceStickerActivity() {
        // -1 tells onSurfaceCreated that no filter or effect needs deleting yet.
        this.filterId = -1;
        this.effectId = -1;
        this.effectList = new ArrayList<>();

        this.recordResolution = "720P";
        this.frameRate = 25;
        this.audioChannels = 1;
        this.sampleRate = 44100;
        this.videoBitRate = 18432000;
        // The audio bit rate starts here at 12800 until onResume parses "audio_bit_rate".
        this.videoBitRate2 = 12800;
        this.maxDuration = 60000;

        this.focusController = new FocusAnimator();
        Speed.VALUE speed = Speed.VALUE.NORMAL;

        // The two arrays are kept parallel, so any new mode needs a matching icon at the same
        // position.
        this.flashModes = new Flash[]{Flash.TORCH, Flash.OFF, Flash.AUTO};
        this.flashIcons = new Integer[]{R.mipmap.ic_flash_on, R.mipmap.ic_flash_off, R.mipmap.ic_flash_auto};

    }

}

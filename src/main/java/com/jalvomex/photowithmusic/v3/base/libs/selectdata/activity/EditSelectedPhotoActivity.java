/*
 * Shows the photos held in the shared SelectedPhotos list as a horizontal strip that can be
 * reordered by dragging, with one large preview, and lets the user crop the selected photo, set
 * the time per photo and continue. onCreate reads the "class" extra to choose the v1 flow, the
 * template flow or a third flow for any other value, sizes the preview from the video dimensions
 * and fills the strip. onStart and onActivityResult keep the selected flags and the preview in
 * step with selectedIndex. The continue button leads to exportPhotos, which opens PreviewActivity,
 * passes a single item on after an interstitial, or renders images and starts a Trinity video
 * export; in the template flow it leads to saveTemplate, which rewrites the project JSON and
 * reopens it. All state lives in static SelectedPhotos fields, so each step reads and changes the
 * same lists that other screens use.
 */
package com.jalvomex.photowithmusic.v3.base.libs.selectdata.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.z_2;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.theartofdev.edmodo.cropper.CropImage;
import com.trinity.core.TrinityCore;
import com.trinity.editor.MediaClip;
import com.trinity.editor.TimeRange;
import com.trinity.editor.VideoExportInfo;
import com.trinity.util.LoggerCore;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.BaseActivity;
import com.jalvomex.photowithmusic.v1.slideshowcreator.PreviewActivity;
import com.jalvomex.photowithmusic.v2.MediaSelectActivity;
import com.jalvomex.photowithmusic.v2.ProjectFileHelper;
import com.jalvomex.photowithmusic.v2.StickerController;
import com.jalvomex.photowithmusic.v2.entity.MediaItem;
import com.jalvomex.photowithmusic.v2.stickerdemo.model.StickerPropertyModel;
import com.warkiz.widget.IndicatorSeekBar;

import util.MessageHelper;
import util.TimeFormatter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import dragdrop.RecyclerHelper;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import ads.AdConfig;
import ads.AdResultListener;

import insets.InsetsController;
import insets.WindowInsetsHelper;

import media.BitmapHelper;
import media.MediaItem2;

import selection.SelectedPhotos;

import adapter.SelectedPhotosAdapter;

import audio.TempAudioInfo;
import click.BackButtonListener;
import click.FinishButtonListener;
import listeners.AfterAdAction;
import listeners.ExportProgressListener;
import listeners.PhotoClickListener;
import listeners.ReopenProjectListener;
import listeners.SeekChangeListener;
import project.SizeInfo;

/**
 * Handles its own button clicks in onClick; the back and finish buttons use separate listener
 * classes that are built with fixed codes.
 */
public class EditSelectedPhotoActivity extends BaseActivity implements View.OnClickListener {

    public FloatingActionButton editPhotoButton;
    public FloatingActionButton photoAddFloat;
    /**
     * Value of the "class" extra; returnToSource compares it with "v2" and passes it unchanged to
     * the picker it reopens.
     */
    public String sourceClass;
    public ImageView imageView;
    public RelativeLayout loadingLayout;
    public TextView loadingText;
    /**
     * Position in SelectedPhotos.photos that is shown in the preview; the list is static and
     * shared, so callers check this index against the list size before using it.
     */
    public int selectedIndex = 0;
    /**
     * Overwritten in onCreate; true only for the v1 flow, which exportPhotos sends to
     * PreviewActivity.
     */
    public boolean fromV1 = true;
    public boolean fromTemplate = false;
    /**
     * Path of the template project JSON, set only in the template flow; confirmDeleteTemplate
     * deletes this file's parent directory.
     */
    public String jsonPath = null;
    /**
     * Set by updateMaxDuration, true only when every photo is an image; in that case exportPhotos
     * skips the video export and passes a single item on.
     */
    public boolean ready = true;


    public IndicatorSeekBar seekBar;
    /**
     * Alias of this activity so that anonymous listeners and async tasks can reach it without a
     * qualified this.
     */
    public EditSelectedPhotoActivity self = this;
    public SelectedPhotosAdapter photoAdapter;

    /**
     * Zero, used as a JSON array index, as a loop start and as the start time of each clip's
     * TimeRange.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * In the template flow, asks before deleting the template's whole directory and then returns
     * to the picker; in every other flow it returns at once, without asking.
     */
    public final void confirmDeleteTemplate() {
        if (fromTemplate) {
            // Create dialog builder
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The "no" button's DismissDialogListener is built without a dialog; its
            // dialog-interface onClick dismisses through its own argument, so the null field is
            // never read.
            builder.setTitle("Delete entry")
                    .setMessage("Are you sure you want to delete template?")

                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The template directory is the JSON file's parent, so for a jsonPath
                            // of base/templateName/project.json the whole base/templateName folder
                            // and its contents are removed.
                            File file = new File(jsonPath);
                            File parent = file.getParentFile();
                            String jsonPathDir = parent.getAbsolutePath();

                            // Errors from the recursive delete are only printed, so the dialog
                            // still closes and navigation goes ahead even if some files remain.
                            try {
                                FileUtils.forceDelete(parent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Object o = e.toString();
                            }

                            dialog.dismiss();
                            returnToSource();
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DismissDialogListener()).show();
        } else {
            returnToSource();
        }
    }

    /**
     * Whenever the activity becomes visible, marks only the entry at selectedIndex as selected and
     * reloads that entry into the preview. Nothing happens until both views are set, and it
     * returns early when the index is past the end of the shared list.
     */
    public final void onStart() {
        super.onStart();
        if (photoAdapter != null && imageView != null) {
            if (selectedIndex >= SelectedPhotos.photos.size()) return;
            String path = SelectedPhotos.photos.get(selectedIndex).path;
            for (int i = 0; i < SelectedPhotos.photos.size(); i++) {
                SelectedPhotos.photos.get(i).selected = false;
                if (i == selectedIndex) {
                    SelectedPhotos.photos.get(i).selected = true;
                }
            }
            // Request options are built the same way here, in onActivityResult and in onCreate,
            // and are passed into the same Glide call chain together with the selected path and
            // imageView.
            BaseRequestOptions<RequestOptions> options = new RequestOptions();
            options.b().k(2131230889).f(2131230888);
            com.bumptech.glide.b_2.j(self).o(SelectedPhotos.photos.get(selectedIndex).path).a(options).J().F(imageView);
            // Rebinds the strip so that its items pick up the changed selected flags.
            photoAdapter.notifyDataSetChanged();
        }


    }

    public final void onPostResume() {
        super.onPostResume();
    }

    public final void onDestroy() {
        super.onDestroy();
        // Asks the runtime for a garbage collection after teardown; the JVM treats this only as a
        // hint.
        Runtime.getRuntime().gc();
    }

    /**
     * Handles the crop screen that onClick starts: the request code must be 203, the result
     * RESULT_OK (-1), and the intent must be non-null. Any other result, including a cancelled
     * crop, is ignored.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 203 && intent != null && resultCode == -1) {
            try {
                // Reads the output Uri of the crop from CropImage's result object for this intent.
                Uri resultUri = CropImage.b(intent).d;

                File outputFile = null;
                // The file name uses the current time in milliseconds, giving image_crop_ followed
                // by that number and .png, inside TimeFormatter.cropDir.
                String imageFileName = "image_crop_" + System.currentTimeMillis() + ".png";
                android.content.ContentResolver cR = getContentResolver();

                outputFile = new File(TimeFormatter.cropDir, imageFileName);
                InputStream inputStream = cR.openInputStream(resultUri);

                // Copies the cropped content into the cropDir file, so the stored path points at a
                // local file.
                FileUtils.copyInputStreamToFile(inputStream, outputFile);
                outputFile.getAbsolutePath();

                // Checks the index again because the list is shared; if it is out of range, the
                // copy stays on disk but no entry is updated.
                if (selectedIndex < SelectedPhotos.photos.size()) {
                    // uri keeps the crop result, while path, name and folder describe the local
                    // copy; the edit button crops from uri, and the exports read path.
                    SelectedPhotos.photos.get(selectedIndex).uri = resultUri;
                    SelectedPhotos.photos.get(selectedIndex).path = outputFile.getAbsolutePath();
                    SelectedPhotos.photos.get(selectedIndex).name = outputFile.getName();
                    SelectedPhotos.photos.get(selectedIndex).folder = outputFile.getParent();
                    photoAdapter.notifyDataSetChanged();
                    BaseRequestOptions<RequestOptions> options = new RequestOptions();
                    options.b().k(2131230889).f(2131230888);
                    com.bumptech.glide.b_2.j(self).o(SelectedPhotos.photos.get(selectedIndex).path).a(options).J().F(imageView);

                }

            } catch (Exception e) {
                // Any failure, such as an unreadable Uri or a failed copy before the update, only
                // prints the error and shows it in a toast.
                e.printStackTrace();
                Toast.makeText(self, "Error: " + e, Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Builds the screen in a fixed order. It reads the flow from the intent, wires the buttons,
     * computes the preview size, sets up the drag-enabled strip and selects the first photo. The
     * adapter has to exist before onStart runs its resync.
     */
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When an insets controller is available for the decor view, it applies its behavior and
        // then calls apply(7), both before the layout is set.
        InsetsController controller = WindowInsetsHelper.getController(getWindow().getDecorView());
        if (controller != null) {
            controller.applyBehavior();
            controller.apply(7);
        }

        setContentView(R.layout.activity_edit_selected_photo);

        RelativeLayout adView = (RelativeLayout) findViewById(R.id.ll_ads);
        // Loads a banner ad into the ll_ads container.
        AdConfig.loadBanner(this, adView);

        // The caller must supply the "class" extra; if it is missing, sourceClass is null and
        // equalsIgnoreCase throws a NullPointerException.
        sourceClass = this.getIntent().getStringExtra("class");
        if (sourceClass.equalsIgnoreCase("v1")) {
            fromV1 = true;
            fromTemplate = false;
        } else if (sourceClass.equalsIgnoreCase("template")) {
            fromTemplate = true;
            fromV1 = false;

            // Only the template flow reads mPathJson; in the other flows jsonPath stays null,
            // which skips the project-size block below.
            jsonPath = this.getIntent().getStringExtra("mPathJson");
        } else {
            fromTemplate = false;
            fromV1 = false;
        }

        // Back and finish get listener objects with the codes 11 and 6, and the finish button is
        // hidden right after it is wired.
        this.findViewById(R.id.btnBack).setOnClickListener(new BackButtonListener(this, 11));
        this.findViewById(R.id.btnFinish).setOnClickListener(new FinishButtonListener(this, 6));
        this.findViewById(R.id.btnFinish).setVisibility(View.INVISIBLE);

        ((TextView) findViewById(R.id.titleBar)).setText(this.getString(R.string.photo_preview));

        loadingText = (TextView) this.findViewById(R.id.tvLoadingProgcess);
        loadingLayout = (RelativeLayout) this.findViewById(R.id.loadingViewCompressImage);
        loadingLayout.setVisibility(View.GONE);

        seekBar = (IndicatorSeekBar) this.findViewById(R.id.seek_bar_time);
        // Starts the seek bar at 3 (DEFAULT_VALUE plus 3) before updateMaxDuration sets its
        // maximum.
        seekBar.setProgress(DEFAULT_VALUE + 3.f);

        // Cau hinh thoi gian hien thi cho moi anhr

        updateMaxDuration();


        editPhotoButton = (FloatingActionButton) this.findViewById(R.id.btnEditPhoto);
        final ViewGroup movieAddFloat = (ViewGroup) this.findViewById(R.id.movie_add_float);
        photoAddFloat = (FloatingActionButton) this.findViewById(R.id.photo_add_float);

        imageView = (ImageView) this.findViewById(R.id.imageViewPhoto);
        photoAddFloat.setOnClickListener(this);

        // In the template flow, the add button and the time bar are hidden.
        if (fromTemplate) {
            photoAddFloat.setVisibility(View.GONE);
            this.findViewById(R.id.timeBar).setVisibility(View.GONE);
        }
            // The edit button is wired in every flow, not only outside templates.
            editPhotoButton.setOnClickListener(this);

        movieAddFloat.setOnClickListener(this);

        // Seek changes go to a SeekChangeListener that is given this activity.
        seekBar.setOnSeekChangeListener(new SeekChangeListener(this));

        // Only for templates: reads the saved project width and height, passes them to
        // SelectedPhotos.setAspectRatio and stores a preview size in previewWidth and
        // previewHeight. A zero side skips this, and any exception from reading or parsing is
        // silently ignored.
        if (jsonPath != null) {
            JSONObject project = ProjectFileHelper.readJson(jsonPath);
            try {
                SizeInfo size = ProjectFileHelper.readSize(project);
                int w = size.width, h = size.height;
                if (w != 0 && h != 0) {
                    SelectedPhotos.setAspectRatio(w, h);

                    LoggerCore.e("showAspectRatio w: " + w + " h: " + h);
                    LoggerCore.e("showAspectRatio sw: " + SelectedPhotos.videoWidth + " sh: " + SelectedPhotos.videoHeight);
                    int screenWidth = self.getResources().getDisplayMetrics().widthPixels;
                    int width, height;
                    if (w > h) {
                        width = screenWidth;
                        height = SelectedPhotos.videoHeight * screenWidth / SelectedPhotos.videoWidth;
                    } else {
                        // Portrait takes half of z_2.e as the height and scales the width by w/h;
                        // for example, a 720x1280 project with a height of 800 gives 720*800/1280
                        // = 450.
                        int maxHeight = z_2.e / 2 * 1;
                        height = maxHeight;
                        width = w * maxHeight / h;

                    }
                    SelectedPhotos.previewWidth = width;
                    SelectedPhotos.previewHeight = height;
                }

            } catch (Exception e) {
            }
        }
        // Cau hinh khung view
        int w = SelectedPhotos.videoWidth, h = SelectedPhotos.videoHeight;
        // Sizes the main preview from the current video dimensions; this runs in every flow, after
        // the template block may have changed them.
        int width, height;
        int screenWidth = self.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = self.getResources().getDisplayMetrics().heightPixels;
        // Landscape fills the screen width and scales the height by the video ratio; for example,
        // 1920x1080 on a screen 1080 pixels wide gives 1080*1080/1920 = 607 after integer
        // division.
        if (w > h) {
            width = screenWidth;
            height = SelectedPhotos.videoHeight * screenWidth / SelectedPhotos.videoWidth;
        } else {
            // Portrait divides before it multiplies, so with z_2.e equal to 1000 the height is
            // 166*3 = 498, not 500; the width keeps the w/h ratio.
            int maxHeight = z_2.e / 6 * 3;
            height = maxHeight;
            width = w * maxHeight / h;
        }

        LoggerCore.e("showAspectRatio w: "+w+" h: "+h);
        LoggerCore.e("showAspectRatio sw: "+SelectedPhotos.videoWidth+" sh: "+SelectedPhotos.videoHeight);


        // Centers the preview at the computed size inside its RelativeLayout parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.imageView.setLayoutParams(params);

        RecyclerView recyclerView = this.findViewById(R.id.recyclerPhoto);
        // Dragging in the strip starts only on a long press, because dragOnMove is turned off.
        RecyclerHelper dragDropManager = new RecyclerHelper();
        dragDropManager.dragOnMove = false;
        dragDropManager.dragOnLongPress = true;
        recyclerView.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.HORIZONTAL));
        // The adapter receives the SelectedPhotos.photos list object itself, not a copy, and taps
        // are passed to a PhotoClickListener for this activity.
        this.photoAdapter = new SelectedPhotosAdapter(2, SelectedPhotos.photos, self, new PhotoClickListener(this));
        this.photoAdapter.setHasStableIds(true);
        // The drag manager wraps the adapter; the wrapped adapter must be set on the RecyclerView
        // before attach binds the manager to it.
        RecyclerView.Adapter wrappedAdapter = dragDropManager.wrapAdapter(this.photoAdapter);
        recyclerView.setAdapter(wrappedAdapter);
        dragDropManager.attach(recyclerView);

        // Selects the first photo, marks every item as a template item in the template flow, and
        // shows photo 0 in the preview; an empty list closes the activity at once.
        if (SelectedPhotos.photos.size() > 0) {
            this.selectedIndex = 0;
            for (int i = 0; i < SelectedPhotos.photos.size(); i++) {
                if (fromTemplate) {
                    SelectedPhotos.photos.get(i).templateItem = true;
                }
                SelectedPhotos.photos.get(i).selected = false;
                if (i == this.selectedIndex) {
                    SelectedPhotos.photos.get(i).selected = true;
                }
            }
            BaseRequestOptions<RequestOptions> options = new RequestOptions();
            options.b().k(2131230889).f(2131230888);
            com.bumptech.glide.b_2.j(self).o(SelectedPhotos.photos.get(0).path).a(options).J().F(imageView);
        } else {
            this.finish();
        }

    }


    /**
     * The system back action goes through confirmDeleteTemplate, so in the template flow it asks
     * before deleting anything.
     */
    public final void onBackPressed() {
        confirmDeleteTemplate();
    }


    @Override
    public void onClick(View view) {
        // Dispatches by view id: the add button finishes this screen, the edit button opens the
        // crop screen for the selected photo, and the movie button starts the save or the export.
        int id = view.getId();
        if (id == R.id.photo_add_float) {
            this.finish();
        } else if (id == R.id.btnEditPhoto) {
            if (selectedIndex >= SelectedPhotos.photos.size()) return;
            // Starts cropping from the selected photo's uri, gives the builder the video width and
            // height, and launches it from this activity; onActivityResult handles the result.
            CropImage.a_2 helperBuilder = CropImage.a(SelectedPhotos.photos.get(selectedIndex).uri);
            helperBuilder.a(SelectedPhotos.videoWidth, SelectedPhotos.videoHeight);
            helperBuilder.b(this);
        } else if (id == R.id.movie_add_float) {
            // The loading overlay is shown before both paths, and nothing in this class hides it
            // again.
            this.loadingLayout.setVisibility(View.VISIBLE);
            this.loadingText.setText("Loading Buffer...");
            if (fromTemplate) {
                this.saveTemplate();
            } else {
                this.exportPhotos();
            }
        }
    }

    /**
     * Sets ready to true only when every photo is an image. In that case the seek bar maximum
     * becomes 90 divided by the photo count, raised to at least 3: 10 photos give 9, and 40 photos
     * give 2, which is raised to 3. If any item is a video or the list is empty, the maximum and
     * the end label stay unchanged. Returns ready.
     */
    public final boolean updateMaxDuration() {
        ready = true;
        for (int i = 0; i < SelectedPhotos.photos.size(); i++) {
            if (!SelectedPhotos.photos.get(i).isImage) ready = false;
        }
        if (ready && SelectedPhotos.photos.size() > 0) {
            int seekBarDefaultTime = 90 / SelectedPhotos.photos.size();
            if (seekBarDefaultTime <= 3) {
                seekBarDefaultTime = 3;
            }
            seekBar.setMax(seekBarDefaultTime);
            ((android.widget.TextView) findViewById(R.id.textEndTime)).setText(seekBarDefaultTime + "s");

        }
        return ready;
    }

    /**
     * Chooses how to continue by flow and photo count. v1 prepares a temporary audio track and
     * opens PreviewActivity. Elsewhere, one photo is rendered and handed on directly, and several
     * photos are processed in a background task that writes a project file and, when videos are
     * present, exports an MP4.
     */
    public final void exportPhotos() {
        if (fromV1) {
            // The v1 flow needs at least one photo. It copies the raw love resource to temp.mp3 in
            // audioDir, deleting any older copy first, reads the track's duration with
            // MediaMetadataRetriever and stores the path, duration and name in
            // SelectedPhotos.audioInfo.
            if (SelectedPhotos.photos.size() >= 1) {
                AppCompatActivity c = self;
                try {


                    File ttt = TimeFormatter.audioDir;
                    ttt.mkdirs();
                    File filename = new File(ttt, "temp.mp3");
                    if (filename.exists()) {
                        TimeFormatter.deleteFile(filename);
                    }
                    InputStream inStream = c.getResources().openRawResource(R.raw.love);
                    FileOutputStream outStream = new FileOutputStream(filename);
                    byte[] buffer = new byte[1024];
                    int length;
                    //copy the file content in bytes 
                    while ((length = inStream.read(buffer)) > 0) {

                        outStream.write(buffer, 0, length);

                    }
                    TempAudioInfo info = new TempAudioInfo();
                    info.path = filename.getAbsolutePath();

                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(filename.getAbsolutePath());
                    long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    info.duration = duration;
                    info.name = "temp";

                    SelectedPhotos.audioInfo = info;
                } catch (Exception e) {
                    // Audio errors are only printed; PreviewActivity still starts, and audioInfo
                    // keeps whatever value it had before.
                    e.printStackTrace();
                }

                // Resets the preview state before PreviewActivity opens: previewEdited becomes
                // false and previewItems is emptied.
                TimeFormatter.prepare();
                SelectedPhotos.previewEdited = false;
                SelectedPhotos.previewItems.clear();

                Intent intent = new Intent(this, PreviewActivity.class);
                startActivity(intent);

            } else {
                Toast.makeText(this.getApplication(), "Select more than 2 pictures!", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (SelectedPhotos.photos.size() > 0) {
                // A single entry skips the project file. An image is scaled to the video size,
                // saved as a PNG in workDir and given that path. Type 10 marks images and 11
                // videos. The item becomes SelectedPhotos.currentItem, the interstitial is shown
                // with AfterAdAction, and both picker activities are finished.
                if (SelectedPhotos.photos.size() == 1) {
                    SelectedPhotos.mediaItems.clear();
                    for (int i = 0; i < SelectedPhotos.photos.size(); i++) {
                        int type = 11;
                        if (SelectedPhotos.photos.get(i).isImage) {
                            type = 10;
                            // Decodes index 0, which equals i here because this branch runs only
                            // when the list has exactly one entry.
                            Bitmap src = BitmapHelper.decodeFile(SelectedPhotos.photos.get(0).path);
                            Bitmap ready = BitmapHelper.resize(src, SelectedPhotos.videoWidth, SelectedPhotos.videoHeight);

                            String filePathRender = TimeFormatter.workDir + "/png_" + System.currentTimeMillis() + ".png";

                            try (FileOutputStream out = new FileOutputStream(filePathRender)) {
                                ready.compress(Bitmap.CompressFormat.PNG, 100, out);
                                // PNG is a lossless format, the compression factor (100) is ignored
                                SelectedPhotos.photos.get(i).path = filePathRender;
                            } catch (IOException e) {
                                // If writing fails, the error is printed and the photo keeps its
                                // original path.
                                e.printStackTrace();
                            }

                        }

                        MediaItem item = new MediaItem(SelectedPhotos.photos.get(i).uri, SelectedPhotos.photos.get(i).path, "Image", 1, 1);
                        item.setDuration(SelectedPhotos.photos.get(i).duration);
                        item.setmType(type);
                        SelectedPhotos.mediaItems.add(item);
                        SelectedPhotos.currentItem = item;
                        AdConfig.showInterstitial(self, true, new AfterAdAction(this));
                        PickImageForSlideshowActivity.finishInstance();
                        MediaSelectActivity.finishInstance();

                    }


                } else {
                    // Chuẩn bị export da phuong tien
                    this.loadingLayout.setVisibility(View.VISIBLE);
                    this.loadingText.setText("Loading Buffer...");

                    // Builds the media list and the project file off the main thread;
                    // onPostExecute then decides on the main thread whether a video export is
                    // needed.
                    new AsyncTask<Void, Void, Integer>() {
                        @Override
                        protected Integer doInBackground(Void... voids) {

                            SelectedPhotos.mediaItems.clear();
                            for (int i = 0; i < SelectedPhotos.photos.size(); i++) {
                                // Type 10 marks an image and 11 a video, the same codes the
                                // single-item branch uses.
                                int type = 10;
                                if (!SelectedPhotos.photos.get(i).isImage) {
                                    type = 11;
                                }

                                MediaItem item = new MediaItem(SelectedPhotos.photos.get(i).uri, SelectedPhotos.photos.get(i).path, "Image", 1, 1);
                                item.setDuration(SelectedPhotos.photos.get(i).duration);
                                item.setmType(type);
                                SelectedPhotos.mediaItems.add(item);

                            }
                            if (SelectedPhotos.mediaItems.size() > 0) {

                                int nMillion = DEFAULT_VALUE;
                                // Creates merger.json in workDir. For each item it then renders
                                // images to scaled PNGs and adds a MediaClip that runs from 0 to
                                // the item's duration through addClip and saveClip.
                                ProjectFileHelper.createProjectFile(new File(TimeFormatter.workDir, "merger.json"));
                                for (int i = 0; i < SelectedPhotos.mediaItems.size(); i++) {
                                    if (SelectedPhotos.mediaItems.get(i).getmType() == 10) {
                                        Bitmap src = BitmapHelper.decodeFile(SelectedPhotos.mediaItems.get(i).getPath());
                                        // This local Bitmap named ready is separate from the
                                        // activity's ready field, which is why onPostExecute reads
                                        // the field through self.
                                        Bitmap ready = BitmapHelper.resize(src, SelectedPhotos.videoWidth, SelectedPhotos.videoHeight);


                                        String filePathRender = TimeFormatter.workDir + "/png_" + System.currentTimeMillis() + ".png";

                                        try (FileOutputStream out = new FileOutputStream(filePathRender)) {
                                            ready.compress(Bitmap.CompressFormat.PNG, 100, out);
                                            // PNG is a lossless format, the compression factor (100) is ignored
                                            SelectedPhotos.mediaItems.get(i).setPath(filePathRender);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    SelectedPhotos.mediaItems.get(i).getPath();
                                    MediaClip clip = new MediaClip(SelectedPhotos.mediaItems.get(i).getPath());
                                    // Adds up all durations as the task result; for example, items
                                    // of 3000, 4000 and 5000 give 12000, which goes to the export
                                    // listener or to the single combined item.
                                    nMillion += SelectedPhotos.mediaItems.get(i).getDuration();
                                    clip.setType(SelectedPhotos.mediaItems.get(i).getmType());
                                    clip.setTimeRange(new TimeRange(DEFAULT_VALUE, SelectedPhotos.mediaItems.get(i).getDuration()));
                                    ProjectFileHelper.addClip(clip);
                                    ProjectFileHelper.saveClip(clip);
                                }
                                return nMillion;
                            }
                            return 0;

                        }

                        // If any item is a video (self.ready is false), exports the merged project
                        // to a VIDEO_MERGER_ file named with milliseconds in outputDir, at the
                        // video size. If all items are images, it hands on one item built from the
                        // first path with the total duration, after an interstitial.
                        protected void onPostExecute(Integer res) {
                            super.onPostExecute(res);
                            loadingLayout.setVisibility(View.VISIBLE);
                            if (SelectedPhotos.mediaItems.size() > 0) {
                                if (!self.ready) {
                                    String filePathRender;
                                    File fpathout = TimeFormatter.outputDir;
                                    if (!fpathout.exists()) {
                                        fpathout.mkdirs();
                                    }
                                    filePathRender = fpathout.getAbsolutePath() + "/VIDEO_MERGER_" + System.currentTimeMillis() + ".mp4";
                                    LoggerCore.e("filePathRender: " + filePathRender);

                                    // Both preferences default to false, and in that case both
                                    // MediaCodec flags are set to true.
                                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(self.getApplication());
                                    boolean exportSoftDecode = preferences.getBoolean("export_soft_encode", false);
                                    boolean exportSoftEncode = preferences.getBoolean("export_soft_decode", false);

                                    VideoExportInfo info = new VideoExportInfo(filePathRender);
                                    info.setHeight(SelectedPhotos.videoHeight);
                                    info.setWidth(SelectedPhotos.videoWidth);
                                    info.setMediaCodecDecode(!exportSoftEncode);
                                    info.setMediaCodecEncode(!exportSoftDecode);


                                    // The exporter reads its clip list from the project file that
                                    // doInBackground wrote.
                                    info.setFileJsonSource(ProjectFileHelper.projectFile);
                                    LoggerCore.e("export getHeight: " + SelectedPhotos.videoHeight);
                                    LoggerCore.e("export getWidth: " + SelectedPhotos.videoWidth);
                                    LoggerCore.e("export getHeight1: " + info.getHeight());
                                    LoggerCore.e("export getWidth2: " + info.getWidth() + "\n");
                                    LoggerCore.e("export setFileJsonSource: " + info.getFileJsonSource() + "\n");

                                    JSONObject js = ProjectFileHelper.readJson(ProjectFileHelper.projectFile.getAbsolutePath());
                                    Object testing = js.toString();

                                    // ExportProgressListener receives the output path and the
                                    // total duration computed in the background.
                                    TrinityCore.createExport(self).export(info, new ExportProgressListener(self, filePathRender, res));
                                } else {
                                    // Only the first item's path is used here; the full clip list
                                    // was already written to the project file in doInBackground.
                                    MediaItem item = new MediaItem(null, SelectedPhotos.mediaItems.get(0).getPath(), "Image", 0, 0);
                                    item.setmType(10);
                                    item.setDuration(res);
                                    SelectedPhotos.currentItem = item;
                                    AdConfig.showInterstitial(self, true, new AfterAdAction(self));
                                    PickImageForSlideshowActivity.finishInstance();
                                    MediaSelectActivity.finishInstance();
                                }
                            } else {
                                // Shown when no media items were built, in which case no export or
                                // hand-off happens.
                                MessageHelper.showMessage(self, "Empty Media!");
                            }
                        }
                    }.execute();
                }
            }
        }
    }


    /**
     * Reverses the photo order in place, so [A, B, C] becomes [C, B, A]. It then reads the
     * template project and its name, renders the images in the background, and updates the JSON
     * clips, images and stickers on the main thread before reopening the project.
     */
    public final void saveTemplate() {
        // Can cap nhat luon json va Editable (clips, sticker)
        // Su dung phan nay de cap nhat sticker
        // Reverse the order of the selected photos
        ArrayList<MediaItem2> tmpX = new ArrayList<>();
        for (int i = SelectedPhotos.photos.size() - 1; i >= 0; i--) {
            tmpX.add(SelectedPhotos.photos.get(i));
        }
        SelectedPhotos.photos.clear();
        for (int i = 0; i < tmpX.size(); i++) {
            SelectedPhotos.photos.add(tmpX.get(i));
        }
        JSONObject project = ProjectFileHelper.readJson(jsonPath);
        String nameProject = "";
        try {
            try {
                // The project name comes from the last entry of status_project; if the array is
                // missing or unreadable, the name stays empty and the renders go directly under
                // templateDir.
                JSONArray jProjectArr = project.getJSONArray("status_project");
                for (int i = 0; i < jProjectArr.length(); i++) {
                    JSONObject jB = (JSONObject) jProjectArr.get(i);
                    nameProject = jB.getString("name_project");
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

            String name = nameProject;

            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {

                    SelectedPhotos.mediaItems.clear();
                    for (int i = 0; i < SelectedPhotos.photos.size(); i++) {
                        // Crop anh
                        if (SelectedPhotos.photos.get(i).isImage) {
                            Bitmap src = BitmapHelper.decodeFile(SelectedPhotos.photos.get(i).path);
                            Bitmap ready = BitmapHelper.resize(src, SelectedPhotos.videoWidth, SelectedPhotos.videoHeight);
                            // Each image is scaled to the video size and written as a PNG into the
                            // template's own folder, and the photo's path is replaced; if the
                            // write fails, the old path stays.
                            String filePathRender = TimeFormatter.templateDir + "/" + name + "/png_" + System.currentTimeMillis() + ".png";
                            try (FileOutputStream out = new FileOutputStream(filePathRender)) {
                                ready.compress(Bitmap.CompressFormat.PNG, 100, out);
                                // PNG is a lossless format, the compression factor (100) is ignored
                                SelectedPhotos.photos.get(i).path = filePathRender;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    try {
                        // Points the first clip in the JSON at the last photo's path, which after
                        // the reversal is the photo that was first in the list, and saves the
                        // file.
                        JSONArray jA = project.getJSONArray("clips");
                        JSONObject jB = jA.getJSONObject(DEFAULT_VALUE);
                        jB.put("path", SelectedPhotos.photos.get(SelectedPhotos.photos.size() - 1).path);
                        ProjectFileHelper.writeJson(project.toString(), jsonPath);

                        JSONObject jObj = project;
                        String pathOut = jsonPath;
                        // Clear image from json
                        try {
                            int sizeImg = 0;
                            {
                                if (jObj != null) {
                                    JSONArray jA1 = jObj.getJSONArray("images");
                                    sizeImg = jA1.length();
                                    // Empties the images array by removing index 0 once for each
                                    // original entry, so three entries take three removals, and
                                    // then rewrites the file.
                                    for (int i = DEFAULT_VALUE; i < sizeImg; i++) {
                                        jObj.getJSONArray("images").remove(DEFAULT_VALUE);
                                    }
                                    ProjectFileHelper.writeJson(jObj.toString(), pathOut);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Rebuilds mediaItems from the reversed photos, all typed as images, and
                        // appends one clip per photo to the project file; at the end, currentItem
                        // is the last photo's item.
                        SelectedPhotos.mediaItems.clear();
                        for (int i = DEFAULT_VALUE; i < SelectedPhotos.photos.size(); i++) {
                            int type = 10;

                            MediaItem item = new MediaItem(SelectedPhotos.photos.get(i).uri, SelectedPhotos.photos.get(i).path, "Image", 1, 1);
                            item.setDuration(SelectedPhotos.photos.get(i).duration);
                            item.setmType(type);
                            SelectedPhotos.mediaItems.add(item);
                            SelectedPhotos.currentItem = item;
                            MediaItem item2 = SelectedPhotos.mediaItems.get(i);
                            item2.getPath();
                            MediaClip clip = new MediaClip(item2.getPath(), new TimeRange(DEFAULT_VALUE, item2.getDuration()));
                            String path = clip.getPath();
                            ProjectFileHelper.addClipToProject(clip, jsonPath);
                        }

                        ArrayList<StickerPropertyModel> lstStickers = null;
                        StickerController ctl = new
                                StickerController();
                        // Adds back each sticker read from the project, pairing sticker i with
                        // media item i and using its start and end times. If there are more
                        // stickers than items, the outer catch ends this step before the ad is
                        // shown.
                        lstStickers = ProjectFileHelper.readStickers(project);
                        for (int i = 0; i < lstStickers.size(); i++) {
                            StickerPropertyModel p = lstStickers.get(i);
                            String filePath = p.getmEffect().filePath;
                            String name = p.getmEffect().name;
                            long startTime = p.getStartTime();
                            long endTime = p.getEndTime();
                            p.getmIdentifyId();
                            SelectedPhotos.mediaItems.get(i).getPath();
                            ctl.addSticker(SelectedPhotos.mediaItems.get(i), startTime, endTime, true, p);
                        }

                        // Reads the project back from jsonPath and writes it to the same path
                        // again.
                        JSONObject js = ProjectFileHelper.readJson(jsonPath);

                        String dsa = jsonPath;
                        try {
                            ProjectFileHelper.writeJson(js.toString(), dsa);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // After the interstitial, ReopenProjectListener receives this activity and
                        // the project path.
                        AdConfig.showInterstitial(self, true, new ReopenProjectListener(self, jsonPath));



                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.execute();
        } catch (Exception e) {
            // Catches only errors from setting up and starting the task; errors inside the task
            // are caught by its own handlers.
            e.printStackTrace();
        }
    }

    /**
     * Finishes the existing picker instance, shows an interstitial and then reopens a fresh
     * picker: PickImageForSlideshowActivity for "v2", MediaSelectActivity for every other flow.
     */
    public final void returnToSource() {
        if (sourceClass.equalsIgnoreCase("v2")) {
            if (PickImageForSlideshowActivity.instance != null) {
                PickImageForSlideshowActivity.instance.finish();
            }
            // The ad's error and completion callbacks both start the same picker with the original
            // class extra and finish this activity, so navigation goes ahead whether or not the ad
            // shows.
            AdConfig.showInterstitial(self, true, new AdResultListener() {
                @Override
                public void onError(String message) {
                    // start picker

                    self.startActivity(new Intent(self, PickImageForSlideshowActivity.class).putExtra("class", sourceClass));
                    finish();
                }

                @Override
                public void onComplete() {
                    self.startActivity(new Intent(self, PickImageForSlideshowActivity.class).putExtra("class", sourceClass));
                    finish();
                }
            });


        } else {
            if (MediaSelectActivity.instance != null) {
                MediaSelectActivity.instance.finish();
            }
            // Same pattern for the other flows: whether the ad fails or completes,
            // MediaSelectActivity is started with the class extra and this screen finishes.
            AdConfig.showInterstitial(self, true, new AdResultListener() {
                @Override
                public void onError(String message) {
                    // start picker
                    self.startActivity(new Intent(self, MediaSelectActivity.class).putExtra("class", sourceClass));
                    finish();
                }

                @Override
                public void onComplete() {
                    self.startActivity(new Intent(self, MediaSelectActivity.class).putExtra("class", sourceClass));
                    finish();
                }
            });
        }
    }
}

/*
 * Runs the image picker. After storage permission is confirmed, LoadImagesTask queries MediaStore
 * on a background thread. It fills allPhotos with every image file that exists, and albums with an
 * "All Photos" entry plus one entry per parent folder. When the scan ends, showAlbum("AllPhotos")
 * starts LoadAlbumTask, which copies the matching photos into albumPhotos, the list passed to the
 * photo grid adapter. addSelectedItem appends picks to the static SlideshowState.previewItems, the
 * list that also feeds the horizontal selected strip and the count text. Done forwards the
 * selection to EditSelectedPhotoActivity, while back and home go through confirmExit, which in
 * template mode can delete the template folder before heading home behind an interstitial ad.
 */
package com.libs.selectdata.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import media.picker.ui.AlbumListAdapter;
import media.picker.ui.GridAdapter;
import media.picker.ui.PhotoRecyclerAdapter;

import app.ads.AdBannerManager;
import app.ads.AdManager;
import app.ads.InterstitialCallback;

import listeners.ActionCallback;
import listeners.SelectionCallback;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.libs.selectdata.model.ConstantValues;
import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.BaseActivity;
import com.jalvomex.photowithmusic.v2.MainListQuotes;

import graphics.DrawingHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.listeners3.DialogClickListener;
import app.listeners3.LastModifiedComparator;
import app.listeners3.PickImageListener;

import model.SlideItem;

import org.apache.commons.io.FileUtils;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import recycler.RecyclerHelper;

import app.callbacks.SlideshowState;

import app.media.files.NetworkUtils;

/**
 * Picker screen that scans device images into albums and collects choices in the shared
 * SlideshowState.previewItems. In template mode the user must pick exactly the template's image
 * count.
 */
public class PickImageForSlideshowActivity extends BaseActivity implements
        View.OnClickListener, SelectionCallback, ActionCallback {
    /**
     * Entries for the album grid. The "All Photos" entry comes first, then one entry per folder,
     * in the order the scan first meets a valid image in that folder.
     */
    public ArrayList<SlideItem> albums = new ArrayList<SlideItem>();
    /**
     * Every image row whose file exists on disk, in MediaStore _id descending order. LoadAlbumTask
     * filters this list into albumPhotos.
     */
    public ArrayList<SlideItem> allPhotos = new ArrayList<SlideItem>();
    /**
     * The list passed to photoAdapter. Each album load clears and refills it rather than replacing
     * it.
     */
    public ArrayList<SlideItem> albumPhotos = new ArrayList<SlideItem>();
    public GridView photoGrid, albumGrid;
    public AlbumListAdapter albumAdapter;
    public GridAdapter photoAdapter;
    /**
     * Parent directories that already have an album entry, checked during the scan so each folder
     * is added only once.
     */
    public ArrayList<String> folderPaths = new ArrayList<String>();

    public LinearLayout loadingLayout;
    /**
     * Reference to this activity, used as the Context from inner classes and ad callbacks.
     */
    public PickImageForSlideshowActivity self;
    /**
     * The most recently created picker, set in onCreate; finishInstance uses it to close the
     * picker from elsewhere.
     */
    public static PickImageForSlideshowActivity instance;
    public RecyclerView selectedRecycler;
    public PhotoRecyclerAdapter selectedAdapter;

    public AlertDialog sortDialog;
    public TextView totalCountText;
    /**
     * Value of the launching intent's "class" extra, passed on unchanged to
     * EditSelectedPhotoActivity.
     */
    public String sourceType = "";
    public int imageLimit = 0;
    /**
     * True only when sourceType is "template". Done then demands exactly ConstantValues.maxImages
     * picks, and exit offers to delete the template folder.
     */
    public boolean templateMode = false;
    /**
     * Path from the "mPathJson" extra. confirmExit deletes its parent directory, and a non-null
     * value makes addSelectedItem lock every item it adds.
     */
    public String templateJsonPath = null;

    public PickImageForSlideshowActivity() {
        this.self = this;
    }

    /**
     * Static hook for closing the current picker. It does nothing if no picker has been created,
     * and an exception from finish is printed rather than thrown.
     */
    public static void finishInstance() {
        if (PickImageForSlideshowActivity.instance == null) {
            return;
        }
        try {
            PickImageForSlideshowActivity.instance.finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /** Add one item to the selected list */
    public final void addSelectedItem(SlideItem item) {
        // Items picked for a template are marked as locked before they join the shared list.
        if (templateJsonPath != null) {
            item.isLocked = true;
        }
        // selectedAdapter was constructed with this same static list, so after the append the
        // count text and the strip are both refreshed.
        SlideshowState.previewItems.add(item);
        updateCountText();
        selectedAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the status and navigation bars when a controller is available; a swipe brings them
        // back for a moment.
        WindowInsetsControllerCompat c = ViewCompat.getWindowInsetsController(getWindow()
                .getDecorView());
        if (c != null) {
            c.hide(androidx.core.view.WindowInsetsCompat.Type.systemBars());
            c.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }

        // Full screen
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.sellect_data_album_activity);

        // Image limit, overridden for templates
        ConstantValues.maxImages = 300;
        // maxImages is static, so it is reset to 300 above on every launch before a template can
        // lower it. The intent must carry a "class" extra, because sourceType is compared without
        // a null check.
        Intent intent = getIntent();
        sourceType = intent.getStringExtra("class");

        if (sourceType.equalsIgnoreCase("template")) {
            templateMode = true;
            String limitStr = intent.getStringExtra("number_image");
            // In template mode "number_image" must hold a decimal integer. For example "4" becomes
            // imageLimit 4 and a global maxImages of 4.
            imageLimit = Integer.parseInt(limitStr);
            templateJsonPath = intent.getStringExtra("mPathJson");
            ConstantValues.maxImages = imageLimit;
        }

        if (sourceType.equalsIgnoreCase("quotes")) {
            // do nothing
        } else {
            // Every source other than "quotes" clears the static default language held by
            // MainListQuotes.
            MainListQuotes.defaultLanguage = null;
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Each picker session starts with an empty shared selection.
        SlideshowState.previewItems.clear();

        // Published before the scan starts, so finishInstance can already reach this picker.
        PickImageForSlideshowActivity.instance = this;
        showDownloadDialog();
        AdBannerManager.getInstance().loadBanner(this);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);

        int peekHeight = (int) (displayMetrics.heightPixels / 100.0f * 25.0f)
                / 100 * 80 / 100;

        getSupportActionBar().setTitle(R.string.text_title_activity_album);

        photoGrid = (GridView) findViewById(R.id.gridViewListAlbum);
        totalCountText = (TextView) findViewById(R.id.txtTotalImage);
        TextView loadingText = (TextView) findViewById(R.id.tvLoading);
        // Taps on Done are handled in onClick.
        findViewById(R.id.btnDone).setOnClickListener(this);

        loadingLayout = (LinearLayout) findViewById(R.id.rootLoading);
        loadingLayout.setVisibility(View.GONE);

        albumGrid = (GridView) findViewById(R.id.gridViewAlbum);

        new MessageHandler();

        try {
            Collections.sort(albums, new AlbumNameComparator());
        } catch (Exception e) {
            e.printStackTrace();
        }
        albumAdapter = new AlbumListAdapter(this, albums);
        // The album adapter reports taps back to this activity through its listener field.
        albumAdapter.listener = this;

        // 0 is PackageManager.PERMISSION_GRANTED. With read access the scan starts immediately;
        // otherwise access is requested with code 1001, and onRequestPermissionsResult either
        // starts the scan or finishes the activity.
        if (ContextCompat.checkSelfPermission(PickImageForSlideshowActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == 0) {
            new LoadImagesTask().execute();
        } else {
            ActivityCompat.shouldShowRequestPermissionRationale(PickImageForSlideshowActivity.this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            ActivityCompat.requestPermissions(PickImageForSlideshowActivity.this,
                    new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
                    1001);
        }

        updateCountText();

        // Setup recycler-view for selected items
        this.selectedRecycler = (RecyclerView) findViewById(R.id.recyclerPhoto);
        // The helper's initiateOnMove and initiateOnLongPress flags are set before it wraps
        // selectedAdapter and attaches to the recycler. As a result, the recycler holds the
        // wrapper rather than selectedAdapter itself.
        RecyclerHelper dragRearrange = new RecyclerHelper();
        dragRearrange.initiateOnMove = false;
        dragRearrange.initiateOnLongPress = true;

        // Orientation 0 is horizontal, which gives a single scrolling strip of selected photos.
        this.selectedRecycler.setLayoutManager(new LinearLayoutManager(this, 0, false));
        // Built over the static SlideshowState.previewItems, the same list addSelectedItem appends
        // to, together with a PickImageListener bound to this activity.
        selectedAdapter = new PhotoRecyclerAdapter(
                1,
                SlideshowState.previewItems, this,
                new PickImageListener(this));
        ((PhotoRecyclerAdapter) selectedAdapter).setHasStableIds(true);
        this.selectedRecycler.setAdapter(dragRearrange
                .wrapAdapter(selectedAdapter));
        dragRearrange.attachRecyclerView(this.selectedRecycler);

        SlideshowState.previewItems.clear();
        ArrayList<SlideItem> defaultItems = SlideshowState.previewItems;
        if (defaultItems != null && defaultItems.size() > 0) {
            for (int d = 0; d < SlideshowState.previewItems.size(); d++) {
                addSelectedItem(SlideshowState.previewItems.get(d));
            }
        }
    }

    /**
     * Opens one album. The subtitle is the last path segment (the key "AllPhotos" is shown as it
     * is), a new GridAdapter is bound over albumPhotos, and LoadAlbumTask then refills that list.
     * Until the task finishes, the grid still shows the previous album's photos.
     */
    public final void showAlbum(String albumPath) {
        String folderName = new File(albumPath).getName();
        getSupportActionBar().setSubtitle(folderName);
        photoAdapter = new GridAdapter(this, albumPhotos);
        photoAdapter.listener = this;
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setVisibility(View.VISIBLE);
        new LoadAlbumTask(albumPath).execute();
    }

    /** Load photos from selected album */
    public final class LoadAlbumTask extends AsyncTask<Void, Void, String> {
        public static final int ZERO = 0;
        public String albumPath;
        /**
         * Photos are gathered here off the UI thread and copied into albumPhotos only in
         * onPostExecute, so the adapter's list is changed only on the UI thread.
         */
        private final ArrayList<SlideItem> loaded = new ArrayList<SlideItem>();

        public LoadAlbumTask(String folder) {
            this.albumPath = folder;
        }

        @Override
        public final void onPreExecute() {
        }

        @Override
        public final String doInBackground(Void... voids) {
            // startIndex is 0, so the loop covers the whole of allPhotos and each publishProgress
            // call receives an empty array, which onProgressUpdate ignores.
            int startIndex = ZERO;

            for (int i = startIndex; i <= PickImageForSlideshowActivity.this.allPhotos
                    .size() - 1; ++i) {
                // The key "AllPhotos" takes every photo. Any other path takes the photos whose
                // folderPath equals it ignoring case, so "/sdcard/DCIM/Camera" matches
                // "/SDCARD/dcim/camera".
                if (!this.albumPath.equalsIgnoreCase("AllPhotos")) {
                    if (this.albumPath
                            .equalsIgnoreCase(PickImageForSlideshowActivity.this.allPhotos
                                    .get(i).folderPath)) {
                        this.loaded
                                .add(PickImageForSlideshowActivity.this.allPhotos
                                        .get(i));
                        publishProgress(new Void[startIndex]);
                    }
                } else {
                    this.loaded
                            .add(PickImageForSlideshowActivity.this.allPhotos
                                    .get(i));
                    publishProgress(new Void[startIndex]);
                }
            }
            return "";
        }

        @Override
        public final void onPostExecute(String result) {
            // Runs on the UI thread. albumPhotos is cleared and refilled rather than reassigned,
            // because it is the list that was passed to photoAdapter.
            albumPhotos.clear();
            albumPhotos.addAll(this.loaded);
            try {
                // Sorted with LastModifiedComparator. If sorting throws, the photos stay in load
                // order, which is MediaStore _id descending.
                Collections.sort(albumPhotos, LastModifiedComparator.INSTANCE);
            } catch (Exception ignored) {
            }
            photoAdapter.notifyDataSetChanged();
        }

        @Override
        public final void onProgressUpdate(Void... voidArray) {
        }
    }

    /** Scan device for albums and photos */
    public final class LoadImagesTask extends AsyncTask<Void, Void, String> {
        /**
         * Shows the loading view as soon as the task is constructed; both callers do this on the
         * UI thread, and onPostExecute hides the view again.
         */
        public LoadImagesTask() {
            PickImageForSlideshowActivity.this.loadingLayout
                    .setVisibility(View.VISIBLE);
        }

        @Override
        public final void onPreExecute() {
        }

        @Override
        public final String doInBackground(Void... voids) {
            // Add "All Photos" as first album
            Uri defaultIcon = Uri
                    .parse("file:///android_asset/icon_all_photos.png");
            // The first album is a synthetic entry with a bundled asset icon and the key
            // "AllPhotos", which showAlbum and LoadAlbumTask treat as every photo.
            PickImageForSlideshowActivity.this.albums.add(new SlideItem(
                    "All Photos", defaultIcon, "", "AllPhotos"));

            String[] projection = new String[] { MediaStore.Images.ImageColumns._ID,
                    MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.MIME_TYPE,
                    MediaStore.Images.ImageColumns.WIDTH, MediaStore.Images.ImageColumns.HEIGHT };
            // Queries all external images with the newest _id first. A null cursor skips the scan
            // and leaves only the "All Photos" entry.
            Cursor cursor = PickImageForSlideshowActivity.this
                    .getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projection, null, null, "_id DESC");

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String mimeType = cursor.getString(cursor
                            .getColumnIndexOrThrow(projection[2]));
                    String filePath = cursor.getString(cursor
                            .getColumnIndexOrThrow(projection[1]));
                    int width = cursor.getInt(cursor
                            .getColumnIndexOrThrow(projection[3]));
                    int height = cursor.getInt(cursor
                            .getColumnIndexOrThrow(projection[4]));
                    int imgSize = ConstantValues.maxImages;
                    long id = cursor.getInt(cursor
                            .getColumnIndexOrThrow(projection[0]));
                    // The content URI stored with each item is the images collection URI with the
                    // row _id appended; id 42, for example, adds "/42".
                    Uri contentUri = ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            id);

                    File imageFile = new File(filePath);
                    // Rows whose file no longer exists are skipped entirely. Every existing file
                    // enters allPhotos, whether or not it passes the extension check below.
                    if (imageFile.exists()) {
                        PickImageForSlideshowActivity.this.allPhotos
                                .add(new SlideItem(imageFile
                                        .getParentFile().getName(), contentUri,
                                        imageFile.getAbsolutePath(),
                                        imageFile.getParent()));

                        PickImageForSlideshowActivity activity = PickImageForSlideshowActivity.this;
                        String parentPath = imageFile.getParent();
                        ArrayList<String> list = activity.folderPaths;
                        boolean folderExists;
                        // folderExists becomes true once this parent directory already has an
                        // album, so later images in the same folder add no album.
                        if (list.isEmpty() || !list.contains(parentPath)) {
                            folderExists = false;
                        } else {
                            folderExists = true;
                        }

                        // A regular file is valid only if its name does not start with a dot, its
                        // length is non-zero and its name ends with one of
                        // ConstantValues.supportedExtensions (a case-sensitive endsWith). A path
                        // that is not a regular file counts as valid.
                        boolean fileValid = false;
                        if (imageFile.isFile()) {
                            String fileName = imageFile.getName();
                            if (!fileName.startsWith(".")
                                    && imageFile.length() != 0L) {
                                for (int e = 0; e < ConstantValues.supportedExtensions
                                        .size(); ++e) {
                                    if (fileName
                                            .endsWith(ConstantValues.supportedExtensions
                                                    .get(e))) {
                                        fileValid = true;
                                        break;
                                    }
                                }
                            }
                        } else {
                            fileValid = true;
                        }
                        // A folder gets its album, with this image as the album's entry, on its
                        // first valid image. If the first image seen in a folder fails the check,
                        // a later valid image still creates the album.
                        if (!folderExists && fileValid) {
                            imageFile.getParent();
                            PickImageForSlideshowActivity.this.folderPaths
                                    .add(imageFile.getParent());
                            PickImageForSlideshowActivity.this.albums
                                    .add(new SlideItem(imageFile
                                            .getParentFile().getName(),
                                            contentUri, imageFile
                                                    .getAbsolutePath(),
                                            imageFile.getParent()));
                        }
                    }
                }
                cursor.close();
            }
            return "";
        }

        @Override
        public final void onPostExecute(String result) {
            int x = 0;
            // Back on the UI thread, this hides the loading view, binds the album grid and opens
            // "AllPhotos". The toast-and-finish branch runs only if albums is empty, and x (0)
            // also serves as Toast.LENGTH_SHORT.
            PickImageForSlideshowActivity.this.loadingLayout
                    .setVisibility(View.GONE);
            if (PickImageForSlideshowActivity.this.albums.size() > x) {
                PickImageForSlideshowActivity.this.photoGrid
                        .setVisibility(View.VISIBLE);
                PickImageForSlideshowActivity.this.albumGrid
                        .setAdapter(PickImageForSlideshowActivity.this.albumAdapter);
                PickImageForSlideshowActivity.this.showAlbum("AllPhotos");
            } else {
                Toast.makeText(PickImageForSlideshowActivity.this.self,
                        "Not found Items", x).show();
                PickImageForSlideshowActivity.this
                        .finish();
            }
        }

        @Override
        public final void onProgressUpdate(Void... voids) {
        }
    }

    public final void confirmExit() {
        // In template mode the user is asked before leaving, in the inherited downloadDialog: the
        // first content panel is shown, the second is hidden, and the texts become a delete
        // prompt. Other modes go home at once.
        if (templateMode) {
            final Dialog dialog = downloadDialog;
            final LinearLayout contentLayout1 = (LinearLayout) dialog
                    .findViewById(R.id.viewContentDialog1);
            contentLayout1.setVisibility(View.VISIBLE);
            final LinearLayout contentLayout2 = (LinearLayout) dialog
                    .findViewById(R.id.viewContentDialog2);
            contentLayout2.setVisibility(View.GONE);

            TextView titleView = dialog.findViewById(com.trinity.R.id.title);
            TextView messageView = dialog.findViewById(R.id.title2);
            TextView okButton = dialog.findViewById(R.id.tv_ok);
            okButton.setTextColor(ContextCompat.getColor(self, R.color.red_e73a3d));
            TextView cancelButton = dialog.findViewById(R.id.tv_cancel);
            okButton.setText(getString(R.string.delete));
            titleView.setText(getString(R.string.str_title_delete));
            messageView.setText(getString(R.string.str_title_delete_mes));
            okButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming recursively deletes the directory that holds the template JSON,
                    // not just the file itself. A failed delete is only printed; the dialog still
                    // closes and the user is still sent home.
                    File jsonFile = new File(templateJsonPath);
                    File parentDir = jsonFile.getParentFile();
                    String n = parentDir.getAbsolutePath();
                    try {
                        org.apache.commons.io.FileUtils.forceDelete(parentDir);
                    } catch (Exception e) {
                        e.printStackTrace();
                        e.toString();
                    }
                    dialog.dismiss();
                    launchWithAd(MainHomeApplication.class);
                }
            });
            // Cancel only dismisses the dialog and leaves the picker open.
            cancelButton.setOnClickListener(new DismissClickListener(dialog));
            dialog.show();
        } else {
            launchWithAd(MainHomeApplication.class);
        }
    }

    public final void launchWithAd(final Class<?> targetClass) {
        // Any existing home activity is finished first, before a new one is started from the ad
        // callbacks.
        if (MainHomeApplication.instance != null) {
            MainHomeApplication.instance.finish();
        }
        // Navigation happens only in onAdFailed and onAdDismissed. Each of them reloads the next
        // interstitial, starts targetClass with the extra "from" = "0" and finishes the picker,
        // while onAdLoaded does nothing.
        AdBannerManager.getInstance().presentInterstitial(self,
                AdManager.interstitialAd, new InterstitialCallback() {

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {

                    }

                    @Override
                    public void onAdFailed() {
                        AdManager.loadInterstitial(PickImageForSlideshowActivity.this.self);
                        PickImageForSlideshowActivity.this.startActivity(
                                new Intent(PickImageForSlideshowActivity.this.self, targetClass)
                                        .putExtra("from", "0")
                        );
                        PickImageForSlideshowActivity.this.finish();
                    }

                    @Override
                    public void onAdDismissed() {
                        AdManager.loadInterstitial(PickImageForSlideshowActivity.this.self);
                        PickImageForSlideshowActivity.this.startActivity(
                                new Intent(PickImageForSlideshowActivity.this.self, targetClass)
                                        .putExtra("from", "0"));
                        PickImageForSlideshowActivity.this.finish();
                    }
                }
        );
    }

    public final void updateCountText() {
        // text_images is formatted with the pick count, then "/" plus maxImages and ")" are
        // appended. With 3 picks for a 5-image template, the text ends in "/5)".
        String rawText = String.format(getResources().getString(R.string.text_images),
                SlideshowState.previewItems.size());
        StringBuilder builder = new StringBuilder(rawText).append("/");
        builder.append(ConstantValues.maxImages).append(")");
        totalCountText.setText(builder.toString());

        // Only in template mode does the color change: -63480 while fewer than maxImages are
        // picked, and -1 (white) once the count reaches maxImages.
        if (templateMode) {
            if (SlideshowState.previewItems.size() < ConstantValues.maxImages) {
                totalCountText.setTextColor(-63480);
            } else {
                totalCountText.setTextColor(-1);
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle sort button
        if (item.getItemId() == R.id.btnSort) {
            // Builds one label per album from its folderPath using
            // DrawingHelpers.substringAfterLast, in the same order as albums. The first label is
            // preselected, and DialogClickListener handles the choice.
            String[] albumFolderNames = new String[albums.size()];
            for (int i = 0; i < albums.size(); i++) {
                String folderPath = albums.get(i).folderPath;
                String folderName = DrawingHelpers.substringAfterLast(folderPath, "/", 1);
                albumFolderNames[i] = folderName;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(
                    R.string.text_title_dialog_sort_by_album));

            builder.setSingleChoiceItems(albumFolderNames, 0,
                    new DialogClickListener(PickImageForSlideshowActivity.this,
                            0));
            sortDialog = builder.create();
            sortDialog.show();

            // Handle back button
        } else if (item.getItemId() == android.R.id.home) {
            // Home behaves the same as the back button.
            confirmExit();
        }
        // Both branches still return the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_pick_image, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 1001 is the storage request made in onCreate. A grant starts the scan; a denial, or an
        // empty result as when the request is interrupted, closes the picker.
        if (requestCode == 1001) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new LoadImagesTask().execute();
            } else {
                finish();
            }

        } else if (requestCode == 1002 && grantResults.length > 0) {
            int firstResult = grantResults[0];
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The strip is refreshed on every start, because the static previewItems may have changed
        // while another screen was in front.
        if (this.selectedRecycler != null && selectedAdapter != null) {
            selectedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if (viewId == R.id.btnDone) {
            // Done requires at least one pick. In template mode it also requires exactly
            // maxImages: a 4-image template with 3 picks shows "Please choose 4 photos!".
            int count = SlideshowState.previewItems.size();
            int minRequired = ConstantValues.maxImages;
            if (count >= 1) {
                if (SlideshowState.previewItems.size() > 0) {
                    if (templateMode) {
                        if (SlideshowState.previewItems.size() == ConstantValues.maxImages) {
                            // Template picks go to EditSelectedPhotoActivity together with the
                            // source and the JSON path, and the picker finishes.
                            Intent intent = new Intent(self,
                                    EditSelectedPhotoActivity.class);
                            intent.putExtra("class", sourceType);
                            intent.putExtra("mPathJson", templateJsonPath);
                            startActivity(intent);
                            finish();
                        } else {
                            NetworkUtils.showMessage(
                                    this,
                                    new StringBuilder("Please choose ")
                                            .append(ConstantValues.maxImages)
                                            .append(" photos!").toString());
                        }
                    } else {
                        // Other sources open the editor without finishing, so going back returns
                        // to this picker with its selection intact.
                        Intent intent = new Intent(self,
                                EditSelectedPhotoActivity.class);
                        intent.putExtra("class", sourceType);
                        startActivity(intent);
                    }
                } else {
                    NetworkUtils.showMessage(this, "Empty Media!");
                }
            } else {
                Toast.makeText(this, "Please select at lease 1 images",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Goes through the same confirmExit flow as the toolbar home button.
        confirmExit();
    }
}

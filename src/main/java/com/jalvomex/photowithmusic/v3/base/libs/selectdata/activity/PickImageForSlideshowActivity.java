/*
 * Lets the user pick photos from the device image store for a slideshow or a template. onCreate
 * reads the "class" extra, where template mode sets the cap from "number_image" and keeps the json
 * path, and builds the selected-photo strip. Once READ_EXTERNAL_STORAGE is granted, it starts
 * LoadImagesTask, which queries MediaStore off the main thread, fills allPhotos and one album per
 * parent folder, then binds the album grid and opens the "AllPhotos" pseudo album. openAlbum binds
 * a PhotoAdapter over the shared albumPhotos list and runs FilterAlbumTask to refill it for the
 * chosen folder. Picks live in the static SelectedPhotos.selectedItems list, and btnDone hands
 * them to EditSelectedPhotoActivity.
 */
package com.jalvomex.photowithmusic.v3.base.libs.selectdata.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bh.AlbumSelectListener;
import bh.PhotoSelectListener;

import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.BaseActivity;
import com.jalvomex.photowithmusic.v2.MainListQuotes;
import com.jalvomex.photowithmusic.v3.base.libs.selectdata.model.ConstantValues;

import eg.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import ng.k_2;

import org.apache.commons.io.FileUtils;

import qc.AdConfig;

import r0.b0_2;
import r0.p0_2;

import se.MediaItem;

import vd.SelectedPhotos;

import wg.NavigateTarget;
import wg.SelectionListener;
import wg.SortByAlbumListener;

import xg.AlbumAdapter;
import xg.PhotoAdapter;
import xg.SelectedPhotoAdapter;

public class PickImageForSlideshowActivity extends BaseActivity implements View.OnClickListener, AlbumSelectListener, PhotoSelectListener {
    /**
     * Set to the most recently created picker in onCreate; finishInstance reads it to close that
     * picker from outside.
     */
    public static PickImageForSlideshowActivity instance;

    public AlbumAdapter albumAdapter;

    public GridView albumGridView;

    public GridView photoGridView;

    public PhotoAdapter photoAdapter;

    public LinearLayout loadingLayout;

    public AlertDialog sortDialog;

    public TextView totalImageText;

    public SelectedPhotoAdapter selectedAdapter;

    public RecyclerView selectedRecyclerView;

    /**
     * Starts with the "All Photos" pseudo album added by LoadImagesTask, followed by one entry per
     * folder; it is the list albumAdapter shows and the sort dialog labels.
     */
    public ArrayList<MediaItem> albums;

    /**
     * Every MediaStore image whose file still exists on disk, in highest-_id-first query order,
     * whether or not it passed the extension check.
     */
    public ArrayList<MediaItem> allPhotos;

    /**
     * The one list object every PhotoAdapter created in openAlbum is given; FilterAlbumTask only
     * empties and refills it, so the field must never be reassigned.
     */
    public ArrayList<MediaItem> albumPhotos;

    /**
     * Parent folder paths that already have an album, used to keep one album per folder.
     */
    public ArrayList<String> albumFolders;

    public PickImageForSlideshowActivity activity;

    public String className;

    /**
     * Photo count required in template mode, parsed from the "number_image" extra and copied into
     * ConstantValues.maxImages.
     */
    public int numberImage;

    public boolean isTemplate;

    /**
     * Template json path; when non-null, addPhoto disables added items, and its parent folder is
     * what the delete confirmation in handleBack removes.
     */
    public String pathJson;

    public final class LoadImagesTask extends AsyncTask<Void, Void, String> {
        /**
         * Runs on the thread that creates the task, which is the main thread in both callers, so
         * the loading layout is shown before the query starts.
         */
        public LoadImagesTask() {
            PickImageForSlideshowActivity.this.loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public final String doInBackground(Void... voids) {
            Uri allPhotosIcon = Uri.parse("file:///android_asset/icon_all_photos.png");
            // The path key "AllPhotos" is what FilterAlbumTask treats as "no folder filter", and
            // because it is added first it is the first album.
            PickImageForSlideshowActivity.this.albums.add(new MediaItem("All Photos", allPhotosIcon, "", "AllPhotos"));
            String[] projection = {"_id", "_data", "mime_type", "width", "height"};
            Cursor cursor = PickImageForSlideshowActivity.this.getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "_id DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    cursor.getString(cursor.getColumnIndexOrThrow(projection[2]));
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(projection[1]));
                    cursor.getInt(cursor.getColumnIndexOrThrow(projection[3]));
                    cursor.getInt(cursor.getColumnIndexOrThrow(projection[4]));
                    int maxImages = ConstantValues.maxImages;
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow(projection[0]));
                    // Items carry a content URI built from the row id, not a file URI, alongside
                    // the absolute path.
                    Uri imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                    File file = new File(path);
                    // Rows whose _data path no longer exists on disk are dropped entirely, both
                    // from allPhotos and from album creation.
                    if (file.exists()) {
                        // Added before the extension check, so a file with an unknown extension
                        // still appears under "All Photos" and its folder filter, even if it
                        // cannot create an album.
                        PickImageForSlideshowActivity.this.allPhotos.add(new MediaItem(file.getParentFile().getName(), imageUri,
                                file.getAbsolutePath(), file.getParent()));
                        // A regular file only counts when it is visible, non-empty and has a known image extension
                        boolean isImage = true;
                        if (file.isFile()) {
                            isImage = false;
                            String name = file.getName();
                            if (!name.startsWith(".") && file.length() != 0L) {
                                // endsWith is case-sensitive, so whether a name such as PHOTO.JPG
                                // matches depends on the exact case of the entries in
                                // ConstantValues.imageExtensions.
                                for (int i = 0; i < ConstantValues.imageExtensions.size(); i++) {
                                    if (name.endsWith(ConstantValues.imageExtensions.get(i))) {
                                        isImage = true;
                                        break;
                                    }
                                }
                            }
                        }
                        String parent = file.getParent();
                        ArrayList<String> folders = PickImageForSlideshowActivity.this.albumFolders;
                        boolean folderAdded = !folders.isEmpty() && folders.contains(parent);
                        // Each folder is added only once as an album
                        if (!folderAdded && isImage) {
                            file.getParent();
                            PickImageForSlideshowActivity.this.albumFolders.add(file.getParent());
                            // Only the first qualifying image met for a folder creates its album,
                            // so with the _id DESC order that image becomes the folder's cover.
                            PickImageForSlideshowActivity.this.albums.add(new MediaItem(file.getParentFile().getName(), imageUri,
                                    file.getAbsolutePath(), file.getParent()));
                        }
                    }
                }
                cursor.close();
            }
            return "";
        }

        @Override
        public final void onPostExecute(String result) {
            // Runs on the main thread after doInBackground has filled albums and allPhotos.
            PickImageForSlideshowActivity.this.loadingLayout.setVisibility(View.GONE);
            if (PickImageForSlideshowActivity.this.albums.size() > 0) {
                PickImageForSlideshowActivity.this.photoGridView.setVisibility(View.VISIBLE);
                PickImageForSlideshowActivity photoSelectActivity = PickImageForSlideshowActivity.this;
                // The album adapter is only attached to its grid here, so the album grid stays
                // empty until loading finishes.
                photoSelectActivity.albumGridView.setAdapter(photoSelectActivity.albumAdapter);
                // Opening the pseudo album makes FilterAlbumTask copy all of allPhotos into the
                // photo grid.
                PickImageForSlideshowActivity.this.openAlbum("AllPhotos");
                return;
            }
            Toast.makeText(PickImageForSlideshowActivity.this.activity, "Not found Items", 0).show();
            PickImageForSlideshowActivity.this.finish();
        }

        @Override
        public final void onPreExecute() {
        }

        @Override
        public final void onProgressUpdate(Void... voids) {
        }
    }

    public final class FilterAlbumTask extends AsyncTask<Void, Void, String> {
        public static final int NONE = 0;

        public String albumPath;

        private final ArrayList<MediaItem> filtered = new ArrayList<>();

        /**
         * The value is either "AllPhotos" or a folder path from the album list.
         */
        public FilterAlbumTask(String str) {
            this.albumPath = str;
        }

        @Override
        public final String doInBackground(Void... voids) {
            // albumPhotos is the list the current PhotoAdapter holds, so matches are collected
            // here and copied into it in place in onPostExecute, where the grid is notified.
            for (int i = 0; i <= PickImageForSlideshowActivity.this.allPhotos.size() - 1; i++) {
                // For a folder path, only items whose h equals it ignoring case are kept;
                // "AllPhotos" in any letter case copies every item in allPhotos order.
                if (!this.albumPath.equalsIgnoreCase("AllPhotos")) {
                    if (this.albumPath.equalsIgnoreCase(PickImageForSlideshowActivity.this.allPhotos.get(i).h)) {
                        this.filtered.add(PickImageForSlideshowActivity.this.allPhotos.get(i));
                        publishProgress(new Void[0]);
                    }
                } else {
                    this.filtered.add(PickImageForSlideshowActivity.this.allPhotos.get(i));
                    publishProgress(new Void[0]);
                }
            }
            return "";
        }

        @Override
        public final void onPostExecute(String result) {
            PickImageForSlideshowActivity.this.albumPhotos.clear();
            PickImageForSlideshowActivity.this.albumPhotos.addAll(this.filtered);
            try {
                // If the comparator throws, the exception is swallowed and albumPhotos keeps the
                // filtered order from allPhotos.
                Collections.sort(PickImageForSlideshowActivity.this.albumPhotos, o0.d_2.e);
            } catch (Exception unused) {
            }
            // Needed because the adapter's list was changed in place rather than replaced.
            PickImageForSlideshowActivity.this.photoAdapter.notifyDataSetChanged();
        }

        @Override
        public final void onPreExecute() {
        }

        @Override
        public final void onProgressUpdate(Void... voids) {
        }
    }

    public PickImageForSlideshowActivity() {
        this.albums = new ArrayList<>();
        this.allPhotos = new ArrayList<>();
        this.albumPhotos = new ArrayList<>();
        this.albumFolders = new ArrayList<>();
        this.activity = this;
        this.className = "";
        this.numberImage = 0;
        this.isTemplate = false;
        this.pathJson = null;
    }

    /**
     * Does nothing when no picker has been created; an exception from finish is printed rather
     * than propagated.
     */
    public static void finishInstance() {
        PickImageForSlideshowActivity photoSelectActivity = instance;
        if (photoSelectActivity != null) {
            try {
                photoSelectActivity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * In template mode it reuses the shared BaseActivity.dialog as a delete confirmation for the
     * template folder; otherwise it leaves straight away. Both exits finish any existing
     * MainHomeApplication.instance and call AdConfig.showInterstitial with a NavigateTarget for
     * MainHomeApplication.
     */
    public final void handleBack() {
        if (this.isTemplate) {
            Dialog dialog = BaseActivity.dialog;
            LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.viewContentDialog1);
            LinearLayout linearLayout2 = (LinearLayout) dialog.findViewById(R.id.viewContentDialog2);
            // The shared dialog holds two content layouts, so the first is shown and the second
            // hidden each time before it is filled with the delete texts.
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout2.setVisibility(View.GONE);
            TextView textView = (TextView) dialog.findViewById(R.id.title);
            TextView textView2 = (TextView) dialog.findViewById(R.id.title2);
            TextView textView3 = (TextView) dialog.findViewById(R.id.tv_ok);
            textView3.setTextColor(ContextCompat.getColor(this.activity, R.color.red_e73a3d));
            TextView textView4 = (TextView) dialog.findViewById(R.id.tv_cancel);
            textView3.setText(getString(R.string.delete));
            textView.setText(getString(R.string.str_title_delete));
            textView2.setText(getString(R.string.str_title_delete_mes));
            textView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Deletes the folder that holds the template json
                    File parentFile = new File(PickImageForSlideshowActivity.this.pathJson).getParentFile();
                    parentFile.getAbsolutePath();
                    try {
                        // forceDelete removes the folder and everything in it; a failure is only
                        // printed, and the dialog still closes and navigation still runs.
                        FileUtils.forceDelete(parentFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                        e.toString();
                    }
                    dialog.dismiss();
                    PickImageForSlideshowActivity current = PickImageForSlideshowActivity.this;
                    Activity home = MainHomeApplication.instance;
                    if (home != null) {
                        home.finish();
                    }
                    AdConfig.showInterstitial(current.activity, true, new NavigateTarget(current, MainHomeApplication.class));
                }
            });
            textView4.setOnClickListener(new DismissDialogListener(dialog));
            dialog.show();
        } else {
            // Outside template mode, back needs no confirmation and nothing is deleted.
            Activity home = MainHomeApplication.instance;
            if (home != null) {
                home.finish();
            }
            AdConfig.showInterstitial(this.activity, true, new NavigateTarget(this, MainHomeApplication.class));
        }
    }

    public final void openAlbum(String str) {
        // new File(str).getName() takes the last path segment, for example "Camera" for a path
        // ending in /Camera, and gives "AllPhotos" for the pseudo album.
        d1().w(new File(str).getName());
        // The new adapter is bound over albumPhotos, which still holds the previous album's items
        // until FilterAlbumTask's onPostExecute replaces them.
        this.photoAdapter = new PhotoAdapter(this, this.albumPhotos);
        this.photoAdapter.listener = this;
        this.photoGridView.setAdapter(this.photoAdapter);
        this.photoGridView.setVisibility(View.VISIBLE);
        // A new task runs on each call, and each one clears and refills albumPhotos when it
        // finishes.
        new FilterAlbumTask(str).execute(new Void[0]);
    }

    public final void addPhoto(MediaItem mediaItem) {
        if (this.pathJson != null) {
            // When a template json path is set, items are marked disabled before being stored.
            mediaItem.enabled = false;
        }
        // Appends to the shared static list that the selected strip's adapter also holds; nothing
        // here rejects duplicates or checks the cap.
        SelectedPhotos.selectedItems.add(mediaItem);
        updateTotalImages();
        this.selectedAdapter.notifyDataSetChanged();
    }

    public final void updateTotalImages() {
        String format = String.format(getResources().getString(R.string.text_images),
                Integer.valueOf(SelectedPhotos.selectedItems.size()));
        // The formatted count is followed by "/", the cap and ")", so with 3 picked and the
        // default cap of 300 the text ends in "/300)".
        this.totalImageText.setText(android.support.v4.media.e_2.d(format, "/").append(ConstantValues.maxImages).append(")").toString());
        if (this.isTemplate) {
            // Only template mode recolors the counter: one color while fewer than the required
            // photos are picked, -1 (opaque white) once the count reaches it or more.
            if (SelectedPhotos.selectedItems.size() < ConstantValues.maxImages) {
                this.totalImageText.setTextColor(-63480);
            } else {
                this.totalImageText.setTextColor(-1);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnDone) {
            int size = SelectedPhotos.selectedItems.size();
            int maxImages = ConstantValues.maxImages;
            // With nothing selected, only a toast is shown and the screen stays open.
            if (size < 1) {
                Toast.makeText(this, "Please select at lease 1 images", 0).show();
            } else if (SelectedPhotos.selectedItems.size() > 0) {
                if (this.isTemplate) {
                    // A template needs exactly the required count; with number_image "5", picking
                    // 4 or 6 gives the "Please choose 5 photos!" toast and stays.
                    if (SelectedPhotos.selectedItems.size() == ConstantValues.maxImages) {
                        Intent intent = new Intent(this.activity, EditSelectedPhotoActivity.class);
                        intent.putExtra("class", this.className);
                        intent.putExtra("mPathJson", this.pathJson);
                        startActivity(intent);
                        // The template path finishes the picker after starting the editor.
                        finish();
                        return;
                    }
                    ToastHelper.show(this, android.support.v4.media.d_2.e("Please choose ").append(ConstantValues.maxImages)
                            .append(" photos!").toString());
                    return;
                }
                // The non-template path starts the editor without finishing, so the picker stays
                // on the back stack.
                Intent intent2 = new Intent(this.activity, EditSelectedPhotoActivity.class);
                intent2.putExtra("class", this.className);
                startActivity(intent2);
            } else {
                ToastHelper.show(this, "Empty Media!");
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        p0_2 controller = b0_2.n(getWindow().getDecorView());
        if (controller != null) {
            controller.b();
            controller.a(7);
        }
        // Window.FEATURE_NO_TITLE (1) and FLAG_FULLSCREEN (1024) must be requested before
        // setContentView, because requestWindowFeature fails once content is set.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.sellect_data_album_activity);
        // maxImages is static, so it is reset to 300 on every creation in case an earlier template
        // screen changed it.
        ConstantValues.maxImages = 300;
        // The "class" extra must be present; a null value makes the equalsIgnoreCase call below
        // throw.
        this.className = getIntent().getStringExtra("class");
        if (this.className.equalsIgnoreCase("template")) {
            this.isTemplate = true;
            // number_image arrives as a String; a non-numeric value throws NumberFormatException
            // here.
            this.numberImage = Integer.parseInt(getIntent().getStringExtra("number_image"));
            this.pathJson = getIntent().getStringExtra("mPathJson");
            ConstantValues.maxImages = this.numberImage;
        }
        if (!this.className.equalsIgnoreCase("quotes")) {
            // Every mode except "quotes" clears any quote left in MainListQuotes.currentQuote.
            MainListQuotes.currentQuote = null;
        }
        f1((Toolbar) findViewById(R.id.toolbar));
        d1().o(true);
        // The static selection is emptied so picks from an earlier picker session do not carry
        // over.
        SelectedPhotos.selectedItems.clear();
        instance = this;
        h1();
        AdConfig.loadBanner(this.activity, (RelativeLayout) findViewById(R.id.ll_ads));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int previewHeight = (int) (displayMetrics.heightPixels / 100.0F * 25.0F) / 100 * 80 / 100;
        d1().v();
        this.photoGridView = (GridView) findViewById(R.id.gridViewListAlbum);
        this.totalImageText = (TextView) findViewById(R.id.txtTotalImage);
        TextView textView = (TextView) findViewById(R.id.tvLoading);
        findViewById(R.id.btnDone).setOnClickListener(this);
        this.loadingLayout = (LinearLayout) findViewById(R.id.rootLoading);
        // Hidden until a LoadImagesTask constructor shows it.
        this.loadingLayout.setVisibility(View.GONE);
        this.albumGridView = (GridView) findViewById(R.id.gridViewAlbum);
        new MessageHandler();
        try {
            Collections.sort(this.albums, new AlbumNameComparator());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter wraps albums now while it is still empty, and LoadImagesTask fills that same
        // list later.
        this.albumAdapter = new AlbumAdapter(this, this.albums);
        this.albumAdapter.listener = this;
        int index = 0;
        // A value of 0 is PackageManager.PERMISSION_GRANTED; otherwise loading waits for request
        // code 1001 to come back in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
            new LoadImagesTask().execute(new Void[0]);
        } else {
            ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE");
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1001);
        }
        // Shows the counter before any photos load, with a count of 0.
        updateTotalImages();
        this.selectedRecyclerView = (RecyclerView) findViewById(R.id.recyclerPhoto);
        k_2 dragManager = new k_2();
        dragManager.m = false;
        dragManager.l = true;
        this.selectedRecyclerView.setLayoutManager(new LinearLayoutManager(0));
        // The strip's adapter holds the same static SelectedPhotos.selectedItems list that
        // addPhoto appends to, which is why addPhoto only needs notifyDataSetChanged.
        this.selectedAdapter = new SelectedPhotoAdapter(1, SelectedPhotos.selectedItems, this, new SelectionListener(this));
        this.selectedAdapter.setHasStableIds(true);
        this.selectedRecyclerView.setAdapter(dragManager.f(this.selectedAdapter));
        dragManager.a(this.selectedRecyclerView);
        SelectedPhotos.selectedItems.clear();
        ArrayList<MediaItem> selected = SelectedPhotos.selectedItems;
        if (selected != null && selected.size() > 0) {
            while (index < SelectedPhotos.selectedItems.size()) {
                addPhoto(SelectedPhotos.selectedItems.get(index));
                index++;
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_pick_image, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Builds one label per album, in albums order and taken from each album's h, with index 0
        // preselected; SortByAlbumListener receives the choice.
        if (menuItem.getItemId() == R.id.btnSort) {
            String[] strArr = new String[this.albums.size()];
            for (int i = 0; i < this.albums.size(); i++) {
                strArr[i] = androidx.activity.f_2.b(this.albums.get(i).h, "/", 1);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.text_title_dialog_sort_by_album));
            builder.setSingleChoiceItems(strArr, 0, new SortByAlbumListener(this));
            // Kept in a field so the dialog can be reached after it is shown.
            this.sortDialog = builder.create();
            this.sortDialog.show();
        } else if (menuItem.getItemId() == android.R.id.home) {
            // The toolbar's home button follows the same path as the back key.
            handleBack();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(requestCode, strArr, iArr);
        if (requestCode == 1001) {
            // A denial, or an empty result array from a cancelled request, closes the picker
            // instead of loading.
            if (iArr.length <= 0 || iArr[0] != 0) {
                finish();
            } else {
                new LoadImagesTask().execute(new Void[0]);
            }
        } else if (requestCode == 1002 && iArr.length > 0) {
            int result = iArr[0];
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Each return to the foreground redraws the selected strip from the shared static list,
        // picking up any change made while the activity was hidden.
        if (this.selectedRecyclerView != null) {
            RecyclerView.Adapter adapter = this.selectedAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // super.onBackPressed is not called, so back never finishes this activity directly;
        // handleBack decides where to go.
        handleBack();
    }
}

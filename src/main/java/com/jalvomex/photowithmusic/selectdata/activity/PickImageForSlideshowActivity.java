/*
 * Lets the user pick gallery images for a slideshow and hands the chosen set to
 * EditSelectedPhotoActivity. Once storage permission is granted, ImageLoadTask scans MediaStore in
 * the background and fills allImages (every existing image) and albumList (an "All Photos" entry
 * plus one entry per qualifying folder). Its onPostExecute calls showAlbumImages("AllPhotos"),
 * which starts an AlbumLoadTask that filters allImages by parent path into albumImages and
 * refreshes the image grid. The chosen images live in the shared app.selectedImages list, which
 * the horizontal PhotoAdapter strip and the count text both read. Done with at least two images
 * starts pollRunnable, which checks every 50 ms that each selected path exists on disk before
 * opening the editor.
 */
package com.jalvomex.photowithmusic.selectdata.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.video.maker.select.listener.FileNameComparator;
import core.video.maker.select.listener.PhotoClickListener;
import core.video.maker.select.listener.SortClickListener;
import core.video.maker.select.adapter.AlbumAdapter;
import core.video.maker.select.adapter.ImageListAdapter;
import core.video.maker.select.adapter.PhotoAdapter;
import core.video.maker.select.callback.OnAlbumSelectListener;
import core.video.maker.select.callback.OnPhotoSelectListener;
import core.video.maker.media.model.ImageItem;
import core.video.maker.widget.drag.PhotoRecyclerHelper;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.selectdata.model.ConstantValues;
import com.jalvomex.photowithmusic.slideshowcreator.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * AlbumAdapter and ImageListAdapter get this activity as their listener, so album and photo taps
 * come back here, and the Done button's clicks go to onClick.
 */
public class PickImageForSlideshowActivity extends AppCompatActivity implements View.OnClickListener,  OnAlbumSelectListener, OnPhotoSelectListener {
    public AlbumAdapter albumAdapter;
    public GridView albumGrid;

    public AlertDialog sortDialog;
    public MyApplication app;
    public Activity activity;
    /**
     * Holds the "class" intent extra and passes it on unchanged to EditSelectedPhotoActivity;
     * onCreate overwrites the empty default, with null if the extra is absent.
     */
    public String targetClass = "";

    /**
     * ImageLoadTask adds the "All Photos" item first, with parentPath "AllPhotos", then one item
     * per new folder, taken from the first qualifying image the newest-first query finds in it.
     */
    public ArrayList<ImageItem> albumList = new ArrayList<>();

    /**
     * Filled on the background thread with every MediaStore image whose file exists, newest _id
     * first; AlbumLoadTask filters it.
     */
    public ArrayList<ImageItem> allImages = new ArrayList<>();

    /**
     * Backing list of imageListAdapter; AlbumLoadTask replaces its contents on the main thread.
     */
    public ArrayList<ImageItem> albumImages = new ArrayList<>();
    /**
     * Parent directories already in albumList, so each folder yields at most one album entry.
     */
    public ArrayList<String> folderPaths = new ArrayList<>();
    public GridView imageGrid;
    public ImageListAdapter imageListAdapter;
    public LinearLayout loadingLayout;
    public TextView tvLoading, totalImageText;
    /**
     * Thumbnail size derived from screen height in onCreate.
     */
    public int imageSize;

    public PhotoAdapter adapter_photo;
    public RecyclerView isImageRecycle;

    public PickImageForSlideshowActivity() {
        activity = this;
    }

    /**
     * str is a folder path or "AllPhotos"; the subtitle shows its last path segment, so
     * "AllPhotos" shows as is. A fresh adapter is bound to the shared albumImages list, and the
     * task's onPostExecute refreshes it.
     */
    public void showAlbumImages(String str) {
        getSupportActionBar().setSubtitle(new File(str).getName());
        this.imageListAdapter = new ImageListAdapter(this, R.layout.mylayout_piclist_row_list_album, this.albumImages);
        this.imageListAdapter.listener = this;
        this.imageGrid.setAdapter(this.imageListAdapter);
        this.imageGrid.setVisibility(View.VISIBLE);
        new AlbumLoadTask(str).execute(new Void[0]);
    }

    /**
     * Built on the main thread, so the constructor shows the loading layout before the scan
     * starts.
     */
    public class ImageLoadTask extends AsyncTask<Void, Integer, String> {

        public ImageLoadTask() {
            loadingLayout.setVisibility(View.VISIBLE);
        }


        protected void onProgressUpdate(Integer... numArr) {
            super.onProgressUpdate(numArr);

        }

        protected String doInBackground(Void... voidArr) {
            // The "All Photos" entry uses a bundled asset as thumbnail and "AllPhotos" as
            // parentPath, the key that AlbumLoadTask matches.
            Uri uri = Uri.parse("file:///android_asset/icon_all_photos.png");
            albumList.add(new ImageItem("All Photos", uri, "", "AllPhotos"));
            // Column indices used below: 0 id, 1 file path, 2 mime type, 3 width, 4 height; "_id
            // DESC" returns the newest rows first.
            String[] projection = new String[]{"_id", "_data", "mime_type", "width", "height"};
            Cursor query = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "_id DESC");
            if (query != null) {
                while (query.moveToNext()) {
                    query.getString(query.getColumnIndexOrThrow(projection[2]));
                    String dataPath = query.getString(query.getColumnIndexOrThrow(projection[1]));
                    query.getInt(query.getColumnIndexOrThrow(projection[3]));
                    query.getInt(query.getColumnIndexOrThrow(projection[4]));
                    int imageId = query.getInt(query.getColumnIndexOrThrow(projection[0]));
                    // Builds the content URI from the row id, e.g. id 42 gives
                    // EXTERNAL_CONTENT_URI with "/42" appended.
                    Uri withAppendedId = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, (long) imageId);
                    File file = new File(dataPath);
                    // Rows whose file no longer exists on disk are skipped entirely.
                    if (file.exists()) {
                        String name = file.getName();
                        // Every existing file goes into allImages whatever its extension; the
                        // check below only decides whether it may open a new album.
                        allImages.add(new ImageItem(file.getParentFile().getName(), withAppendedId, file.getAbsolutePath(), file.getParent()));
                        boolean isFile;
                        // A directory qualifies; a file qualifies only if its name has no leading
                        // dot, its length is not zero and it ends with one of
                        // ConstantValues.imageExtensions (endsWith is case-sensitive). For example
                        // ".thumb.jpg" is rejected for the dot.
                        if (file.isFile()) {
                            if (name.startsWith(".") || file.length() == 0) {
                                isFile = false;
                            } else {
                                isFile = false;
                                for (int k = 0; k < ConstantValues.imageExtensions.size(); k++) {
                                    if (name.endsWith(ConstantValues.imageExtensions.get(k))) {
                                        isFile = true;
                                        break;
                                    }
                                }
                            }
                        } else {
                            isFile = true;
                        }
                        // A new album is added only for a parent folder not yet in folderPaths and
                        // only when the file qualified, e.g. /sdcard/a/x.jpg and /sdcard/a/y.jpg
                        // give one album for /sdcard/a.
                        if (!(folderPaths.isEmpty() ? false : folderPaths.contains(file.getParent())) && isFile) {
                            file.getParent();
                            folderPaths.add(file.getParent());
                            albumList.add(new ImageItem(file.getParentFile().getName(), withAppendedId, file.getAbsolutePath(), file.getParent()));
                        }
                    }
                }
                query.close();
            }
            return "";
        }

        /**
         * albumAdapter is attached only now, after albumList has been filled, and then the All
         * Photos view opens.
         */
        protected void onPostExecute(String str) {
            loadingLayout.setVisibility(View.GONE);
            if (albumList.size() > 0) {
                imageGrid.setVisibility(View.VISIBLE);
                albumGrid.setAdapter(albumAdapter);
                showAlbumImages("AllPhotos");
            } else {
                Toast.makeText(activity, "Not found Items", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Collects matches into a private list on the background thread and copies them into
     * albumImages only in onPostExecute, so the adapter's list changes on the main thread.
     */
    public class AlbumLoadTask extends AsyncTask<Void, Void, String> {
        public static final int INITIAL_POSITION = 0;
        public String albumName;
        private final ArrayList<ImageItem> loadedImages = new ArrayList<>();

        public AlbumLoadTask(String str) {
            this.albumName = str;
        }


        protected void onProgressUpdate(Void... voidArr) {
            super.onProgressUpdate(voidArr);
        }

        protected String doInBackground(Void... voidArr) {
            loadedImages.clear();
            int size = allImages.size() - 1;
            String str = "";
            for (int i = 0; i <= size; i++) {
                // Matching compares the full parent path, ignoring case; "AllPhotos" in any case
                // copies every image.
                if (!this.albumName.equalsIgnoreCase("AllPhotos")) {
                    if (this.albumName.equalsIgnoreCase(((ImageItem) allImages.get(i)).parentPath)) {
                        loadedImages.add(allImages.get(i));
                        publishProgress(new Void[0]);
                    }
                } else {
                    loadedImages.add(allImages.get(i));
                    publishProgress(new Void[0]);
                }
            }
            return str;
        }

        protected void onPostExecute(String str) {
            albumImages.clear();
            albumImages.addAll(loadedImages);

            try {
                // Sorts by FileNameComparator.BY_NAME; if the comparator throws, the exception is
                // swallowed and the list order is left to whatever the sort produced.
                Collections.sort(albumImages, FileNameComparator.BY_NAME);
            } catch (Exception unused) {
            }
            imageListAdapter.notifyDataSetChanged();
        }
    }

    public Handler handler;

    /**
     * Fills R.string.text_images with the current selection size and appends "/300)".
     */
    public void updateCountText() {
        String formattedString = String.format(getResources().getString(R.string.text_images), new Object[]{Integer.valueOf(app.selectedImages.size())});
        this.totalImageText.setText(formattedString + "/" + 300 + ")");
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1 is Window.FEATURE_NO_TITLE and 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);

        setContentView(R.layout.sellect_data_album_activity);
        targetClass = getIntent().getStringExtra("class");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        app = MyApplication.instance;


        // Clears the shared selection so each visit to this screen starts with nothing selected.
        app.selectedImages.clear();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // 25% of screen height, then the integer division by 100 truncates before taking 80%:
        // height 2000 gives 500, then 500 / 100 = 5, then 5 * 80 = 400.
        imageSize = (int) ((((float) displayMetrics.heightPixels) / 100.0f) * 25.0f);
        int i = imageSize;
        imageSize = ((i / 100) * 80);

        getSupportActionBar().setTitle(R.string.text_title_activity_album);
        this.imageGrid = (GridView) findViewById(R.id.gridViewListAlbum);
        this.totalImageText = (TextView) findViewById(R.id.txtTotalImage);
        this.tvLoading = (TextView) findViewById(R.id.tvLoading);
        findViewById(R.id.btnDone).setOnClickListener(this);
        this.loadingLayout = (LinearLayout) findViewById(R.id.rootLoading);
        this.loadingLayout.setVisibility(View.GONE);
        this.albumGrid = (GridView) findViewById(R.id.gridViewAlbum);

        new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };

        try {
            Collections.sort(this.albumList, new Comparator<ImageItem>() {
                public int compare(ImageItem imageItem, ImageItem imageItem2) {
                    return imageItem.name.compareToIgnoreCase(imageItem2.name);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The adapter is given albumList itself, so entries added later by ImageLoadTask show up
        // once onPostExecute attaches it.
        this.albumAdapter = new AlbumAdapter(this, R.layout.mylayout_piclist_row_album, this.albumList);
        this.albumAdapter.listener = this;


        // 0 is PackageManager.PERMISSION_GRANTED; without the grant the request goes out with code
        // 1001, and onRequestPermissionsResult either starts the scan or closes the screen.
        boolean hasPermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0;

        if (!hasPermission) {

            if (Build.VERSION.SDK_INT >= 23) {
                if (shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")) {
                }
            }
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1001);
        } else {
            new ImageLoadTask().execute(new Void[0]);
        }
        updateCountText();


        isImageRecycle = findViewById(R.id.recyclerPhoto);


        // The selected-images strip scrolls but drag reordering is turned off; the helper wraps
        // the adapter before it is attached to the RecyclerView.
        PhotoRecyclerHelper helper = new PhotoRecyclerHelper();
        helper.dragEnabled = false;

        helper.scrollEnabled = true;

        isImageRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // PhotoAdapter is handed app.selectedImages, so the strip follows that shared list
        // whenever notifyDataSetChanged runs.
        adapter_photo = new PhotoAdapter(1, app.selectedImages, this, new PhotoClickListener(this));
        adapter_photo.setHasStableIds(true);
        isImageRecycle.setAdapter(helper.wrapAdapter(adapter_photo));
        helper.attachRecyclerView(isImageRecycle);


        this.app.selectedImages.clear();

        if (this.app.selectedImages != null && this.app.selectedImages.size() > 0) {
            for (int index = 0; index < this.app.selectedImages.size(); index++) {
                ImageItem tempItem = this.app.selectedImages.get(index);
                this.app.selectedImages.add(tempItem);
                updateCountText();
                this.adapter_photo.notifyDataSetChanged();
            }
        }

    }


    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_pick_image, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The sort action builds one label per album from the part of parentPath after the last slash;
     * "AllPhotos" has no slash, so lastIndexOf gives -1 and substring(0) keeps the whole word.
     * Item 0 is preselected and SortClickListener handles the choice.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.btnSort) {
            String[] itemName = new String[this.albumList.size()];
            for (int i = 0; i < this.albumList.size(); i++) {
                String str = ((ImageItem) this.albumList.get(i)).parentPath;
                itemName[i] = str.substring(str.lastIndexOf("/") + 1);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.text_title_dialog_sort_by_album));
            builder.setSingleChoiceItems(itemName, 0, new SortClickListener(this));
            this.sortDialog = builder.create();
            this.sortDialog.show();
        } else if (menuItem.getItemId() == 16908332) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * 1001 matches the storage request from onCreate; an empty or denied result finishes the
     * activity.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
                new ImageLoadTask().execute(new Void[0]);

            } else {
                finish();
            }
        } else if (requestCode == 1002 && grantResults.length > 0) {
            int result = grantResults[0];
        }
    }

    /**
     * Fewer than two selected images shows a toast and returns. Otherwise isPolling is set before
     * the first post so that run does work, and the Handler is kept in a field so pollRunnable can
     * cancel itself.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.btnDone) {
            if (app.selectedImages.size() < 2) {
                Toast.makeText(this, "Please select at lease 2 images", Toast.LENGTH_SHORT).show();
                return;


            }
            loadingLayout.setVisibility(View.VISIBLE);


            isPolling=true;
            handler = new Handler();
            handler.postDelayed(pollRunnable, 0);
        }
    }

    /**
     * Refreshes the strip on each start so it reflects the current contents of the shared
     * selection list.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (isImageRecycle != null && adapter_photo != null)
            adapter_photo.notifyDataSetChanged();
    }

    /**
     * Read and written on the main thread, where the handler runs; once false, the next run stops
     * the polling.
     */
    public boolean isPolling = true;

    /**
     * Counts selected paths that exist on disk, and any missing file resets the count to 0. The
     * check runs inside the loop: with 3 images all present, the count reaches 3 == 3 at the
     * third item, polling stops and the editor opens.
     */
    public Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if (isPolling) {
                selectedCount = 0;
                for (int i = 0; i < app.selectedImages.size(); i++) {
                    String resourceImagePath = app.selectedImages.get(i).path;
                    if(!new File(resourceImagePath).exists()){
                        selectedCount = 0;
                    }else {     selectedCount++;}
                    // Shows the running count in parentheses followed by the total selection size.
                    tvLoading.setText(getString(R.string.video_craetion_msg) + " (" + selectedCount + ")" + app.selectedImages.size());
                    if(app.selectedImages.size()==selectedCount){

                        loadingLayout.setVisibility(View.GONE);
                        isPolling = false;
                        handler.removeCallbacks(pollRunnable);
                        Intent intent = new Intent(activity, EditSelectedPhotoActivity.class);
                        intent.putExtra("class", targetClass);
                        startActivity(intent);


                    }
                }
            } else {
                // After isPolling turns false, the last reposted run lands here, removes pending
                // callbacks and returns without posting again, which ends the loop.
                handler.removeCallbacks(pollRunnable);
                return;
            }
            handler.postDelayed(this, 50);   // poll again after 50 milliseconds
        }
    };

    /**
     * Reset to zero at the start of every poll.
     */
    public int selectedCount = 0;

    /**
     * Back, including the toolbar up arrow, calls ExitHelper.exit() instead of
     * super.onBackPressed().
     */
    public void onBackPressed() {
          ExitHelper.exit();
    }

    /**
     * Decodes the whole file in RGB_565, scales it to fit a scale-by-scale box while keeping the
     * aspect ratio (smaller images are enlarged), overwrites the same path as PNG at quality 100
     * and returns the scaled bitmap; any exception, including a null decode, yields null. For
     * example 4000x3000 with scale 1000 gives f = min(0.25, 0.333) = 0.25, so 1000x750.
     */
    public static Bitmap scaleBitmapToFile(File in, float scale, boolean filter) {
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = false;
            o.inPreferredConfig = Bitmap.Config.RGB_565;
            o.inDither = true;
            Bitmap bmp = BitmapFactory.decodeFile(in.getAbsolutePath(), o);
            float f = Math.min(scale / ((float) bmp.getWidth()), scale / ((float) bmp.getHeight()));
            int w = Math.round(((float) bmp.getWidth()) * f);
            int h = Math.round(((float) bmp.getHeight()) * f);
            bmp = Bitmap.createScaledBitmap(bmp, w, h, filter);
            FileOutputStream out = new FileOutputStream(in.getAbsolutePath());
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            return bmp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * Runs the app's home screen. On creation it first checks for a running slideshow-building service
 * and, if one is found, hands off to the progress screen. Otherwise it builds the exit sheet, the
 * subscription dialog and its billing connection, wires the buttons, creates one disk cache for
 * ExoPlayer, lists the newest saved project and selfie edit, fills the template strip, schedules a
 * reminder alarm, and copies bundled theme and audio assets on a worker thread. onResume refreshes
 * those lists, restarts the Popular feed, which loads ten items at a time whenever the scroll view
 * reaches its bottom, and re-queries subscription purchases. onActivityResult copies picked or
 * cropped media into app folders before opening the next screen.
 */
package com.jalvomex.photowithmusic;

import app.ads.AdBannerManager;
import app.ads.AdManager;
import app.network.ServerUrls;
import app.billing.PurchaseSubscriptionListener;
import app.billing.DismissDialogClickListener;
import app.billing.PurchaseHelper;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import app.callbacks.AdLaunchCallback;
import app.callbacks.AdShowClickListener;
import app.callbacks.FolderPermissionClickListener;
import app.preview.adapter.CancelClickListener;
import app.callbacks.GalleryPickPermissionClickListener;
import callbacks.ExtraMoreClickListener;
import callbacks.ExtraVideoClickListener;
import app.callbacks.HostUtils;
import app.callbacks.LibraryClickListener;
import app.callbacks.MediaSelectClickListener;
import app.callbacks.MusicEditPermissionClickListener;
import app.callbacks.ImagePickPermissionClickListener;
import app.callbacks.PickImageClickListener;
import app.callbacks.SlideshowState;
import database.FavoriteDbHelper;
import app.listeners3.DialogClickListener;
import download.DownloadDialog;
import app.sticker.DataDownloader;
import app.callbacks2.DelegatingCallback;
import export.ExportFileHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import kotlin.jvm.internal.Intrinsics;
import library.PagedVideoTask;
import app.listeners5.ListenerAdapter;
import app.listeners5.MultiListener;
import template.model.VideoViewModel;
import app.media.files.NetworkUtils;
import ui.videolist.HomeVideoAdapter;
import projectlist.ImageProjectAdapter;
import projectlist.ProjectEntry;
import projectlist.ProjectListDialog;
import projectlist.VideoProjectAdapter;
import rating.DismissClickListener;
import rating.DismissAdListener;
import rating.RatingDialog;
import screen.ScreenMetrics;
import model.SlideItem;
import app.tasks2.CallbackAdapter;
import app.tasks2.ListenerAdapter2;
import com.android.billingclient.api.PurchasesUpdatedListener;
import templates.TemplateStore;
import app.data.ThemeLinkData;
import app.gallery.adapter.ThemeAdapter;
import e6.b_2;
import app.media.files.AppDirs;
import app.media.files.PreferenceHelper;
import app.snapping.ToastUtils;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.libs.notifications.ReminderBroadcast;
import com.libs.selectdata.activity.ViewPhotoActivity;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.jalvomex.photowithmusic.v1.BaseActivity;
import com.jalvomex.photowithmusic.v1.slideshowcreator.service.CreateVideoService;
import com.jalvomex.photowithmusic.v1.slideshowcreator.service.ImageCreatorService;
import com.jalvomex.photowithmusic.v1.slideshowcreator.service.MainProgressCreate;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_LibraryActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_VideoListActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.VideoChangeMusicActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.utils.Constant;
import com.jalvomex.photowithmusic.v2.ProjectJson;
import com.jalvomex.photowithmusic.v3.ui.template.TemplateSlideshow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that every button registered with this in setupViews is
 * routed into the single switch on view id in onClick.
 */
public class MainHomeApplication extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned in onCreate only after the running-service check passes. When onCreate redirects to
     * the progress screen, this static keeps whatever value it held before.
     */
    public static MainHomeApplication instance;
    /**
     * Alias of this, used as the Context for dialogs, toasts, intents, adapters and openAfterAd.
     */
    public MainHomeApplication context = this;

    /**
     * 94371840 = 90 × 1024 × 1024. It is handed to the LeastRecentlyUsedCacheEvictor constructor in setupViews.
     */
    public static Long cacheMaxSize = 94371840L;
    /**
     * The cache and the two objects it is built from are static and created only while null in
     * setupViews, so every later creation of this screen reuses the same instances.
     */
    public static SimpleCache simpleCache;
    public static ExoDatabaseProvider databaseProvider;
    public static com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor cacheEvictor;

    /**
     * Built in onCreate. onBackPressed shows its bottom sheet instead of finishing the activity.
     */
    public RatingDialog exitDialogHelper;
    public DownloadDialog menuHelper;

    /**
     * Built in onCreate with its dialog and BillingClient. onResume reads billingClient from it
     * without a null check, so it relies on onCreate having run past the service redirect.
     */
    public PurchaseHelper subscriptionManager;

    /**
     * Stays null until setupViews first runs. onCreate and onResume both check it before starting
     * the shake animation.
     */
    public LinearLayout removeAdsButton;

    public ScrollView scrollView;
    public LinearLayout loadingListLayout;
    public RelativeLayout loadingView;
    public RecyclerView popularRecycler;
    public HomeVideoAdapter themeAdapter;

    /**
     * Full result list of the Popular feed. loadPopularPage hands it out in slices of ten, and
     * each loadPopularData call clears it.
     */
    public ArrayList<VideoViewModel> popularItems = new ArrayList<>();

    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Set in onCreate from the launch intent's "from" extra. When true, setupViews also starts the
     * Popular feed load.
     */
    public boolean fromReminder = false;

    /**
     * Shows a card for the newest project folder in projectVideoDir. The section is hidden first
     * and only fades in when that folder's resource.json exists and parses into a ProjectEntry.
     * Otherwise it stays hidden.
     */
    public final void loadEditedVideos() {
        findViewById(R.id.viewLasted).setVisibility(View.GONE);

        ArrayList<ProjectEntry> editedItems = new ArrayList<ProjectEntry>();

        RecyclerView recyclerViewShop = findViewById(R.id.recycler_view_edited);
        recyclerViewShop.setNestedScrollingEnabled(false);
        recyclerViewShop.setLayoutManager(new GridLayoutManager(MainHomeApplication.this, 1));

        // The folder is created if missing, so list() runs on an existing directory. An empty new
        // folder then yields no card.
        File folder = AppDirs.projectVideoDir;
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String[] fileNames = folder.list();
        // the names carry their creation time, and the folder lists them in no set order
        Arrays.sort(fileNames);

        // Only the most recent project is listed
        for (int i = fileNames.length - 1; i >= fileNames.length - 1; i--) {
            // Guards the empty folder. With no entries the loop's single pass has i equal to -1.
            if (i >= 0) {
                System.out.println(fileNames[i]);
                String name = fileNames[i];

                // Each project is a subfolder that holds a resource.json describing its clips and
                // status time.
                File projectFiles = new File(folder.getAbsolutePath() + "/" + fileNames[i] + "/resource.json");
                projectFiles.toString();

                if (projectFiles.exists()) {
                    JSONObject jSONObject = ProjectJson.readJsonFile(projectFiles.getAbsolutePath());

                    // If ProjectJson fails on this project, the exception is printed and no entry
                    // is added, so the section stays hidden.
                    try {
                        ProjectEntry item = new ProjectEntry();
                        item.name = fileNames[i];
                        // The thumbnail path is the project folder itself, not a file inside it.
                        item.thumbnailPath = folder.getAbsolutePath() + "/" + fileNames[i];
                        item.path = projectFiles.getAbsolutePath();
                        item.mediaItems = ProjectJson.readClips(jSONObject);
                        item.createdDate = ProjectJson.readStatusDateTime(jSONObject);
                        editedItems.add(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (editedItems.size() > 0) {
            findViewById(R.id.viewLasted).setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(MainHomeApplication.this, R.anim.alpha_in);
            findViewById(R.id.viewLasted).startAnimation(animation);
            // Converts 85 dp to pixels for the screen density, e.g. 85 dp at density 2.0 gives 170
            // px. The list height below is entries × that row height, so the non-scrolling nested
            // RecyclerView shows every row.
            int heightView = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85, getResources().getDisplayMetrics());
            recyclerViewShop.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, editedItems.size() * heightView));
            ImageProjectAdapter adapter = new ImageProjectAdapter(MainHomeApplication.this, editedItems, heightView);
            recyclerViewShop.setAdapter(adapter);
        } else {
            findViewById(R.id.viewLasted).setVisibility(View.GONE);
        }
    }

    /**
     * Shows a card for the newest entry in selfieVideoDir. Unlike loadEditedVideos, nothing inside
     * the entry is read or checked, so any file or folder there becomes the card, with
     * thumbnailPath pointing at it.
     */
    public final void loadSelfieEdits() {
        findViewById(R.id.viewLastedSelfie).setVisibility(View.GONE);

        ArrayList<ProjectEntry> editedItems = new ArrayList<ProjectEntry>();

        RecyclerView recyclerViewShop = findViewById(R.id.recycler_view_editedSelfie);
        recyclerViewShop.setNestedScrollingEnabled(false);
        recyclerViewShop.setLayoutManager(new GridLayoutManager(MainHomeApplication.this, 1));

        File folder = AppDirs.selfieVideoDir;
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String[] fileNames = folder.list();
        // the names carry their creation time, and the folder lists them in no set order
        Arrays.sort(fileNames);

        // Only the most recent project is listed
        for (int i = fileNames.length - 1; i >= fileNames.length - 1; i--) {
            // With an empty folder the loop's single pass has i equal to -1, and this check skips
            // it.
            if (i >= 0) {
                String name = fileNames[i];

                ProjectEntry item = new ProjectEntry();
                item.name = fileNames[i];
                item.thumbnailPath = folder.getAbsolutePath() + "/" + fileNames[i];

                editedItems.add(item);
            }
        }

        if (editedItems.size() > 0) {
            findViewById(R.id.viewLastedSelfie).setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(MainHomeApplication.this, R.anim.alpha_in);
            findViewById(R.id.viewLastedSelfie).startAnimation(animation);
            // The height is one row of 110 dp in pixels, e.g. 220 px at density 2.0, matching the
            // single entry this method can add.
            int heightView = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, getResources().getDisplayMetrics());
            recyclerViewShop.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightView));
            VideoProjectAdapter adapter = new VideoProjectAdapter(MainHomeApplication.this, editedItems, heightView);
            recyclerViewShop.setAdapter(adapter);
        } else {
            findViewById(R.id.viewLastedSelfie).setVisibility(View.GONE);
        }
    }

    /**
     * Runs after onCreate and again on each return to the foreground. ScreenMetrics is filled
     * before setupViews because loadPopularPage sizes its grid from ScreenMetrics.screenWidth. Any
     * exception is only printed.
     */
    @Override
    public final void onStart() {
        super.onStart();
        try {
            ScreenMetrics.init(MainHomeApplication.this);

            setupViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts the Popular feed from the beginning. It resets the page cursor, shows the loading
     * view, empties the item list, points NV_LibraryActivity's static endpoints at the server
     * base, starts the first-page request and replaces the bottom-of-scroll listener.
     */
    public final void loadPopularData() {

        // Resetting the cursor makes the next loadPopularPage start again at item 0.
        pageOffset = 0;
        popularRecycler = findViewById(R.id.recycler_view_data_popular);

        loadingView = findViewById(R.id.loadingView);
        loadingView.setVisibility(View.VISIBLE);
        popularItems.clear();

        // All three endpoint URLs are built from this one base, so changing the base moves every
        // endpoint together. They are stored as statics on NV_LibraryActivity.
        NV_LibraryActivity.baseUrl = ServerUrls.of("https://content.example/videomakerpro/");
        NV_LibraryActivity.categoryUrl = NV_LibraryActivity.baseUrl + "getdatacategorywisev2.php";
        NV_LibraryActivity.allCategoryUrl = NV_LibraryActivity.baseUrl + "getallcategoryv2.php";
        NV_LibraryActivity.countDownloadUrl = NV_LibraryActivity.baseUrl + "countterdownload.php";

        // The first page is requested with category "Popular" and page "1". ListenerAdapter2
        // receives the result.
        PagedVideoTask libraryItemsLoader = new PagedVideoTask(new ListenerAdapter2(this), "Popular", "1", getPackageName());
        libraryItemsLoader.execute();


        // Load the next page once the scroll view reaches its bottom
        if (popularScrollListener != null) {
            // onResume calls this method each time, so the previous listener is removed first.
            // Otherwise every resume would add another listener and fire another page load per
            // scroll event.
            scrollView.getViewTreeObserver().removeOnScrollChangedListener(popularScrollListener);
        }
        popularScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                ViewGroup view = scrollView;

                if (view != null) {
                    // Full scrollable height is the last child's bottom plus the scroll view's
                    // bottom padding. The view is at the end when that equals the visible height
                    // plus the scroll offset, e.g. content 3000, height 1800 and scrollY 1200 give
                    // diff 0.
                    int totalHeight = view.getChildAt(view.getChildCount() - 1).getBottom() + (view).getPaddingBottom();
                    int scrollYPos = view.getScrollY();
                    int heightScreen = view.getHeight();

                    int diff = (totalHeight - (heightScreen + scrollYPos));

                    // Only an exact 0 counts as the bottom. Once every item has been handed out,
                    // loadPopularPage finds nothing to append and hides the footer again.
                    if (diff == 0) {
                        loadingListLayout.setVisibility(View.VISIBLE);
                        loadPopularPage(true);
                    }
                }
            }
        };
        scrollView.getViewTreeObserver().addOnScrollChangedListener(popularScrollListener);
    }

    /**
     * Kept as a field so the next loadPopularData call can unregister it from the scroll view's
     * observer.
     */
    private ViewTreeObserver.OnScrollChangedListener popularScrollListener;

    /**
     * Index of the first popular item not yet shown. It advances by one for each item copied into
     * a page.
     */
    public int pageOffset = 0;
    /**
     * Number of items shown so far, rounded up to even. Used to size the two-column grid's height.
     */
    public int gridRowCount = 100;

    /**
     * Takes the next ten items from popularItems, starting at pageOffset. With b false it builds
     * the two-column grid with a fresh adapter. With b true it appends the page to themeAdapter,
     * which must already exist. Either way the recycler's height is set to fit every item shown so
     * far.
     */
    public final void loadPopularPage(boolean b) {

        // Constant.videoviewModels is emptied on every call. In the append branch it is refilled
        // with just the new page's items.
        Constant.videoviewModels.clear();

        ArrayList<VideoViewModel> lastItems = new ArrayList<VideoViewModel>();
        int begin = pageOffset;
        int end = begin + 10;

        // Scans the whole list but copies only indices in [begin, end). For example, with 25 items
        // and pageOffset 20, items 20 to 24 are copied and pageOffset ends at 25.
        for (int i = 0; i < popularItems.size(); i++) {
            if (i >= begin && i < end) {
                lastItems.add(popularItems.get(i));
                pageOffset++;
            }
        }

        if (lastItems.size() > 0) {
            // With 25 items shown, gridRowCount becomes 26 below, so an odd last item still gets a
            // full row.
            gridRowCount = pageOffset;

            // Integer division happens first. With a screen width of 1080, this gives 216 × 4 =
            // 864 px.
            int dp = ScreenMetrics.screenWidth / 5 * 4;

            if (gridRowCount % 2 > 0) {
                gridRowCount++;
            }

            if (!b) {
                // setting the recycler view
                popularRecycler.setNestedScrollingEnabled(false);
                popularRecycler.setLayoutManager(new GridLayoutManager(MainHomeApplication.this, 2));
                popularRecycler.setItemAnimator(new DefaultItemAnimator());
                // Height is gridRowCount × dp/2, i.e. two items per row and dp per row. With 26
                // items and dp 864 this is 26 × 432 = 11232 px, or 13 rows.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, gridRowCount * (dp / 2));
                popularRecycler.setLayoutParams(layoutParams);

                themeAdapter = new HomeVideoAdapter(context, lastItems, dp);
                popularRecycler.setAdapter(themeAdapter);
            } else {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, gridRowCount * (dp / 2));
                popularRecycler.setLayoutParams(layoutParams);
                // The page is added straight into the adapter's items list, and
                // notifyDataSetChanged then redraws the whole grid.
                HomeVideoAdapter adapter = themeAdapter;
                Constant.videoviewModels.clear();
                for (int i = 0; i < lastItems.size(); i++) {
                    adapter.items.add(lastItems.get(i));
                    Constant.videoviewModels.add(lastItems.get(i));
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            // An empty page means the list is exhausted, so the loading footer is hidden.
            loadingListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the interstitial through AdBannerManager, and AdLaunchCallback receives the target
     * class and the two strings. Callers here pass "from" and "v2" as those strings. Opening the
     * screen is left to that callback.
     */
    public static void openAfterAd(
            MainHomeApplication activity,
            Class<?> cls,
            String stringExtra,
            String stringExtra1) {
        AdBannerManager.getInstance().presentInterstitial(activity.context, AdManager.interstitialAd,
                new AdLaunchCallback(activity, cls, stringExtra,
                        stringExtra1));
    }

    /**
     * super is not called, so the back key opens the exit sheet built in onCreate rather than
     * closing the activity.
     */
    @Override
    public final void onBackPressed() {
        exitDialogHelper.dialog.show();
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, then closes both streams. On an exception,
     * copying stops, the error is printed and the method returns normally, so callers get no
     * failure signal.
     */
    public final void copyStream(InputStream inputStream, FileOutputStream args1) {
        try {
            byte[] array = new byte[1024];
            int mLength;

            while (true) {
                mLength = inputStream.read(array);
                if (mLength == -1) {
                    break;
                }

                // Only mLength bytes are written, because a read may fill less than the buffer,
                // typically the last one.
                args1.write(array, 0, mLength);
            }
            inputStream.close();
            args1.close();
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        }
    }

    /**
     * Depth-first delete: children go first because File.delete fails on a non-empty directory. It
     * returns false at the first child that fails, and also for null or for a path that is neither
     * a file nor a directory, such as one that does not exist.
     */
    public final boolean deleteRecursive(File folder) {
        if (folder != null && folder.isDirectory()) {
            // For a directory, list() gives child names only, and new File(folder, name) rebuilds
            // each full path.
            String[] children = folder.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(folder, children[i]));
                if (!success) return false;
            }
            return folder.delete();
        } else if (folder != null && folder.isFile()) {
            return folder.delete();
        } else {
            return false;
        }
    }

    /**
     * Handles picker results by request code. 300 starts the crop screen, and 203 sends the
     * cropped image to ViewPhotoActivity. 200 and 400 turn one picked photo into a slideshow
     * preview, and 100 sends a picked video to VideoChangeMusicActivity. The first three cases
     * form one if/else chain, and the 200, 400 and 100 checks below run independently after it.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Starts CropImageActivity for the picked image. The source Uri and default options go in
        // a nested bundle under "CROP_IMAGE_EXTRA_BUNDLE", and its result comes back with request
        // code 203, handled in the next branch.
        if (requestCode == 300 && resultCode == RESULT_OK) {
            if (data.getData() != null) {
                Uri sourceUri = data.getData();

                CropImageOptions options = new CropImageOptions();
                // validate() throws IllegalArgumentException if an option is out of range. Freshly
                // built default options pass.
                options.validate();
                options.validate();
                Intent intent = new Intent();
                intent.setClass(context, CropImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", sourceUri);
                bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
                intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);

                context.startActivityForResult(intent, 203);

            } else {
                ToastUtils.showToast(context, "Data Null!");
            }
        } else if (requestCode == 203) {

            // A cancelled crop can return with no intent, and this early return avoids reading
            // extras from null.
            if (data == null) {
                return;
            }

            if (resultCode == RESULT_OK) {
                try {
                    // CropImage.getActivityResult reads the crop result stored in the returned
                    // intent, and its Uri points at the cropped image.
                    Uri resultUri = CropImage.getActivityResult(data).getUri();

                    // The name carries the current time in milliseconds, so repeated crops do not
                    // overwrite each other in cropImageDir.
                    String name = "image_crop_" + System.currentTimeMillis() + ".png";
                    File file = new File(AppDirs.cropImageDir, name);

                    FileUtils.copyInputStreamToFile(getContentResolver().openInputStream(resultUri), file);
                    String path = file.getAbsolutePath();

                    Intent intent = new Intent(MainHomeApplication.this, ViewPhotoActivity.class);
                    intent.putExtra("class", "v1");
                    intent.putExtra("data", path);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(MainHomeApplication.this, "Error: " + e, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (resultCode == 204) {
            CropImage.getActivityResult(data);
        }

        // Independent of the chain above. The picked photo is copied into tempDir first so later
        // steps work with a file path instead of a content Uri.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            try {

                String name = "temp_select_photo_" + System.currentTimeMillis() + ".png";
                File file = new File(AppDirs.tempDir, name);

                FileUtils.copyInputStreamToFile(getContentResolver().openInputStream(data.getData()), file);
                String path = file.getAbsolutePath();

                ArrayList<SlideItem> arrayList = new ArrayList<SlideItem>();

                SlideItem item = new SlideItem();
                item.path = path;

                arrayList.add(item);

                // Clearing and then setting replaces the preview list with exactly this one slide.
                SlideshowState.previewItems.clear();
                SlideshowState.setPreviewItems(arrayList);

                // show2 receives index 0 and a mode string. "v3" here and "makeup" for request
                // code 400 are the only difference between these two branches.
                new DataDownloader(context).show2(0, "v3");
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(MainHomeApplication.this, "Error: " + e, Toast.LENGTH_SHORT).show();
            }
        }

        if (requestCode == 400 && resultCode == Activity.RESULT_OK) {
            try {

                String name = "temp_select_photo_" + System.currentTimeMillis() + ".png";
                File file = new File(AppDirs.tempDir, name);

                FileUtils.copyInputStreamToFile(getContentResolver().openInputStream(data.getData()), file);
                String path = file.getAbsolutePath();

                ArrayList<SlideItem> arrayList = new ArrayList<SlideItem>();

                SlideItem item = new SlideItem();
                item.path = path;

                arrayList.add(item);

                SlideshowState.previewItems.clear();
                SlideshowState.setPreviewItems(arrayList);

                new DataDownloader(context).show2(0, "makeup");
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(MainHomeApplication.this, "Error: " + e, Toast.LENGTH_SHORT).show();
            }
        }

        // The picked video is copied under an .mp4 name, and its absolute path travels in the
        // "filepath" extra.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            try {
                String name = "temp_select_video_" + System.currentTimeMillis() + ".mp4";
                File file = new File(AppDirs.tempDir, name);
                FileUtils.copyInputStreamToFile(getContentResolver().openInputStream(data.getData()), file);
                String path = file.getAbsolutePath();

                Intent intent = new Intent(MainHomeApplication.this, VideoChangeMusicActivity.class);
                intent.putExtra("filepath", path);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(MainHomeApplication.this, "Error: " + e, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Handles clicks for the buttons registered with this in setupViews. Template and slideshow
     * buttons need a network connection, then both storage permissions, then the interstitial,
     * before their screen opens. The saved-projects button needs only the permissions.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnTemplate2:
            case R.id.btnMoreHotTemplate2:

                // When offline, no permission request is made and only a toast is shown.
                if (NetworkUtils.isNetworkAvailable(MainHomeApplication.this)) {
                    // onSameThread makes Dexter deliver the listener callbacks on the calling main
                    // thread, so the listener can open screens and dialogs directly.
                    Dexter.withContext(MainHomeApplication.this)
                            .withPermissions(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                            .withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport
                                                                         multiplePermissionsReport) {
                                    // Both checks run. A report with some denials but none
                                    // permanent matches neither, and nothing happens until the
                                    // next tap.
                                    if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                        openAfterAd(
                                                MainHomeApplication.this,
                                                NV_LibraryActivity.class, "from", "v2");
                                    }

                                    // A permanent denial cannot be re-prompted, so the user is
                                    // sent toward the app settings instead.
                                    if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                                        showPermissionSettingsDialog(context);
                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(
                                        List<PermissionRequest> list,
                                        PermissionToken permissionToken) {
                                    // Continuing makes the system prompt appear again without
                                    // showing an explanation screen first.
                                    permissionToken.continuePermissionRequest();
                                }
                            })
                            .withErrorListener(new ListenerAdapter(this,
                                    3))
                            .onSameThread()
                            .check();
                } else {
                    Toast.makeText(context, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
                break;


            case R.id.btnMoreHotSlideshow:
                if (NetworkUtils.isNetworkAvailable(MainHomeApplication.this)) {

                    Dexter.withContext(MainHomeApplication.this)
                            .withPermissions(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                            .withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport
                                                                         multiplePermissionsReport) {
                                    if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                        openAfterAd(
                                                MainHomeApplication.this,
                                                TemplateSlideshow.class, "from", "v2");
                                    }

                                    if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                                        showPermissionSettingsDialog(context);
                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(
                                        List<PermissionRequest> list,
                                        PermissionToken permissionToken) {
                                    permissionToken.continuePermissionRequest();
                                }
                            })
                            .withErrorListener(new MultiListener(this,
                                    2))
                            .onSameThread()
                            .check();
                } else {
                    Toast.makeText(context, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btnMoreEdited:
                // This button needs no network check. The project dialog opens once both storage
                // permissions are granted.
                Dexter.withContext(MainHomeApplication.this)
                        .withPermissions(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport
                                                                     multiplePermissionsReport) {
                                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                    new ProjectListDialog(MainHomeApplication.this).showProjectDialog();
                                }

                                if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                                    showPermissionSettingsDialog(context);
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(
                                    List<PermissionRequest> list,
                                    PermissionToken permissionToken) {
                                permissionToken.continuePermissionRequest();
                            }
                        })
                        .withErrorListener(new CallbackAdapter(this, 3))
                        .onSameThread()
                        .check();
                break;

            case R.id.exitapp:
                onBackPressed();
                break;

            case R.id.remove_ads:
                // The subscription dialog is built in onCreate. If it is missing, the click does
                // nothing.
                if (subscriptionManager != null && subscriptionManager.dialog != null) {
                    subscriptionManager.dialog.show();
                }
                break;

            case R.id.shortGotoCreateVideo:

                // Spins the button half a turn about its own centre at a constant speed while the
                // menu dialog opens.
                Animation animation = new RotateAnimation(0, 180,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(700);
                animation.setInterpolator(new LinearInterpolator());
                FloatingActionButton fab2 = (FloatingActionButton) findViewById(R.id.shortGotoCreateVideo);
                fab2.startAnimation(animation);

                final Dialog dialog1 = new Dialog(MainHomeApplication.this);
                dialog1.setContentView(R.layout.dialog_show_more_home_menu);
                dialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFloatButton;
                // Colour 0 is fully transparent, so only the layout's own background shows around
                // the menu.
                dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog1.setCancelable(true);

                // Listeners that are given dialog1 can reach the menu dialog, while the other two
                // receive only the activity.
                dialog1.findViewById(R.id.btn_extra_more).setOnClickListener(new ExtraMoreClickListener(this));
                dialog1.findViewById(R.id.btn_extra_all_folder).setOnClickListener(new FolderPermissionClickListener(this, dialog1));
                dialog1.findViewById(R.id.btn_extra_photoeditor).setOnClickListener(new ImagePickPermissionClickListener(this, dialog1));
                dialog1.findViewById(R.id.btn_extra_video).setVisibility(View.VISIBLE);
                dialog1.findViewById(R.id.btn_extra_video).setOnClickListener(new ExtraVideoClickListener(this));
                dialog1.findViewById(R.id.btn_extra_mp3_cutter).setOnClickListener(new MusicEditPermissionClickListener(this, dialog1));
                dialog1.findViewById(R.id.btn_extra_crop).setOnClickListener(new GalleryPickPermissionClickListener(this, dialog1));
                dialog1.show();

                break;

            case R.id.setting:
                startActivity(new Intent(context, SettingsMain.class));
                break;
        }
    }

    /**
     * Wires the home screen's views and creates the ExoPlayer cache objects. Both onCreate and
     * every onStart call it, so each step must be repeatable: setting a click listener replaces
     * the previous one, and the cache objects are created only while their static fields are null.
     */
    public final void setupViews() {

        scrollView = findViewById(R.id.mScrollView);
        loadingListLayout = findViewById(R.id.isLoadingList);
        // The footer stays hidden until the scroll listener in loadPopularData reaches the bottom.
        loadingListLayout.setVisibility(View.GONE);


        findViewById(R.id.setting).setOnClickListener(this);
        removeAdsButton = findViewById(R.id.remove_ads);
        removeAdsButton.setOnClickListener(this);
        findViewById(R.id.exitapp).setOnClickListener(this);

        findViewById(R.id.btnMoreHotSlideshow).setOnClickListener(this);

        findViewById(R.id.btnMoreEdited).setOnClickListener(this);
        findViewById(R.id.btnTemplate2).setOnClickListener(this);
        findViewById(R.id.btnMoreHotTemplate2).setOnClickListener(this);


        findViewById(R.id.shortGotoCreateVideo).setOnClickListener(this);

        // These four buttons get dedicated listener objects built with the activity instead of
        // going through onClick.
        findViewById(R.id.btnPhotoSlideshow).setOnClickListener(new PickImageClickListener(context));
        findViewById(R.id.btnVideoTemplate).setOnClickListener(new LibraryClickListener(context));
        findViewById(R.id.btnVideoEditor).setOnClickListener(new MediaSelectClickListener(context));
        findViewById(R.id.btnQuotesPic).setOnClickListener(new AdShowClickListener(context));

        // The evictor and database provider are created before the cache object because the SimpleCache
        // constructor below takes both.
        if (cacheEvictor == null) {
            cacheEvictor = new com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor(cacheMaxSize);
        }
        if (databaseProvider == null) {
            databaseProvider = new ExoDatabaseProvider(this);
        }
        if (simpleCache == null) {
            simpleCache = new SimpleCache(getCacheDir(), cacheEvictor, databaseProvider);
            // Once simpleCache.getCacheSpace() reports 400207768 or more, the whole cache directory is
            // deleted. The GC calls that follow are only requests to the runtime.
            if (simpleCache.getCacheSpace() >= 400207768L) {
                try {
                    // getCacheDir() is the same folder the SimpleCache was just opened on. Errors
                    // from the deletion are printed and do not stop setup.
                    deleteRecursive(getCacheDir());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                System.runFinalization();
                Runtime.getRuntime().gc();
                System.gc();
            }
            Log.i("TAG", "onCreate: " + simpleCache.getCacheSpace());
        }

        // onResume also calls loadPopularData, so a launch from the reminder starts the feed here
        // as well.
        if (fromReminder) {
            loadPopularData();
        }
    }

    /**
     * Static and given any Activity, so permission callbacks can call it. The positive button's
     * DialogClickListener receives that activity and the code 1, and the negative button uses
     * CancelClickListener.
     */
    public static void showPermissionSettingsDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GO SETTINGS", new DialogClickListener(activity, 1));
        builder.setNegativeButton("Cancel", new CancelClickListener());
        builder.show();
    }

    /**
     * Order matters here. The running-service check comes before setContentView so an active build
     * jumps straight to its progress screen. The dialogs and billing are built next, then
     * setupViews, then the list loaders, which need the content view's ids.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowInsetsControllerCompat windowInsetsController =
                ViewCompat.getWindowInsetsController(getWindow().getDecorView());
        // The compat call can return null, in which case the system bars are left as they are.
        if (windowInsetsController != null) {
            windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
            // With this behaviour, the hidden bars reappear briefly when the user swipes from a
            // screen edge.
            windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }

        // Either service running means a slideshow is being built, and this screen gives way to
        // the progress screen.
        boolean serviceRunning = SlideshowState.isServiceRunning(this, CreateVideoService.class) ||
                SlideshowState.isServiceRunning(this, ImageCreatorService.class);
        if (serviceRunning) {
            startActivity(new Intent(MainHomeApplication.this, MainProgressCreate.class));
            overridePendingTransition(0, 0);
            // finish plus return skips all remaining setup, so this object never builds its
            // dialogs, billing or lists.
            finish();
            return;
        }

        setContentView(R.layout.activity_main_home);
        instance = this;

        FrameLayout layout = findViewById(R.id.fl_adplaceholder);
        AdBannerManager.getInstance().loadNativeInto(this, layout, new HostUtils());


        // Exit confirmation sheet
        RatingDialog exitDialog = new RatingDialog(this);
        exitDialogHelper = exitDialog;
        com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet =
                new com.google.android.material.bottomsheet.BottomSheetDialog(exitDialog.activity, 0);
        // The RatingDialog wrapper keeps the sheet in its dialog field, which is the one
        // onBackPressed shows.
        exitDialog.dialog = bottomSheet;
        bottomSheet.setContentView(R.layout.dialog_exit_app);
        exitDialog.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        exitDialog.dialog.setCancelable(true);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height of its content.
        exitDialog.dialog.getWindow().setLayout(-1, -2);
        FrameLayout exitAdLayout = (FrameLayout) exitDialog.dialog.findViewById(R.id.fl_adplaceholder);
        AdBannerManager.getInstance().loadNativeInto(exitDialog.activity, exitAdLayout, new HostUtils());
        // Both sheet buttons get listeners that hold the RatingDialog wrapper.
        exitDialog.dialog.findViewById(R.id.btnExitApp).setOnClickListener(new DismissAdListener(exitDialog));
        exitDialog.dialog.findViewById(R.id.btnContinue).setOnClickListener(new DismissClickListener(exitDialog));

        // Subscription dialog and billing connection
        PurchaseHelper purchaseHelper = new PurchaseHelper(this);
        subscriptionManager = purchaseHelper;
        purchaseHelper.dialog = new Dialog(purchaseHelper.activity);
        purchaseHelper.dialog.setContentView(R.layout.activity_subscriptions);
        purchaseHelper.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        purchaseHelper.dialog.setCancelable(true);
        // -1 and -1 make the subscription dialog fill the screen in both directions.
        purchaseHelper.dialog.getWindow().setLayout(-1, -1);
        purchaseHelper.items = new ArrayList<>();
        purchaseHelper.recyclerView = (RecyclerView) purchaseHelper.dialog.findViewById(R.id.recyclerview);
        purchaseHelper.progressBar = (ProgressBar) purchaseHelper.dialog.findViewById(R.id.loadProducts);
        purchaseHelper.dialog.findViewById(R.id.btnExit).setOnClickListener(new DismissDialogClickListener(purchaseHelper));
        purchaseHelper.handler = new Handler();
        Activity billingActivity = purchaseHelper.activity;
        PurchasesUpdatedListener purchasesListener = new app.tasks2.ListenerAdapter(purchaseHelper, 2);
        // The builder below needs a non-null context. If the helper holds none, this exception
        // ends onCreate.
        if (billingActivity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        // The billing library requires enablePendingPurchases before build(). Purchase updates go
        // to the ListenerAdapter built with code 2, and connection events go to
        // PurchaseSubscriptionListener.
        purchaseHelper.billingClient = BillingClient.newBuilder(billingActivity).enablePendingPurchases().setListener(purchasesListener).build();
        purchaseHelper.billingClient.startConnection(new PurchaseSubscriptionListener(purchaseHelper));

        // showDownloadDialog runs before setupViews. setupViews assigns removeAdsButton, so the
        // shake animation below only starts on later passes, such as onResume.
        showDownloadDialog();

        if (removeAdsButton != null) {
            Animation animation = AnimationUtils.loadAnimation(MainHomeApplication.this, R.anim.shake_loop);
            removeAdsButton.startAnimation(animation);
        }

        setupViews();


        menuHelper = new DownloadDialog(MainHomeApplication.this);

        loadEditedVideos();
        loadSelfieEdits();

        setupThemeList();

        // The interval is added to System.currentTimeMillis, so it is in milliseconds, e.g.
        // 3600000 fires one hour after launch. Zero or less schedules nothing.
        long interval = PreferenceHelper.getNotifyInterval(context);
        if (interval > 0) {
            // Notification channels exist from API 26 (Android O). Creating one with an existing
            // id again only updates its name and description.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = "LemubitReminderChannel";
                String description = "Channel for Lemubit Reminder";
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel channel = new NotificationChannel("notifyLemubit", name, importance);
                channel.setDescription(description);
                NotificationManager notificationManager = getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(channel);
            }

            Intent intent = new Intent(context, ReminderBroadcast.class);
            // The same request code and intent give the same PendingIntent on every launch, so
            // each new alarm replaces the pending one instead of adding another.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE);
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

            // RTC_WAKEUP measures against wall-clock time and wakes the device when the alarm
            // fires.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, pendingIntent);
        }

        // Requires the launch intent to carry a string extra "from". A missing bundle or key makes
        // this line throw.
        String type = getIntent().getExtras().getString("from");
        // "1" marks a launch from the reminder. The first saved favourite then opens in
        // NV_VideoListActivity.
        if (type.equalsIgnoreCase("1")) {
            fromReminder = true;
            FavoriteDbHelper db = new FavoriteDbHelper(this);
            ArrayList<VideoViewModel> favVideos = new ArrayList<VideoViewModel>();
            try {
                // The database is opened just for this read. If opening or reading throws,
                // favVideos keeps the empty list it started with and no video opens.
                db.open();
                favVideos = db.getFavorites();
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (favVideos.size() > 0) {
                try {
                    // The static list is replaced by this single favourite before "0" is passed as
                    // the position extra.
                    Constant.videoviewModels.clear();
                    Constant.videoviewModels.add(favVideos.get(0));
                    Intent intent = new Intent(MainHomeApplication.this, NV_VideoListActivity.class);
                    intent.putExtra("position", "0");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            fromReminder = false;
        }

        firebaseAnalytics = FirebaseAnalytics.getInstance(MainHomeApplication.this);

        Bundle bundle = new Bundle();
        bundle.putString("method", "MainHome");
        firebaseAnalytics.logEvent("app_open", bundle);

        // Copies bundled assets off the main thread. Each file under theme-default and audio goes
        // to the matching ExportFileHelper folder unless a file of that name already exists, so
        // earlier copies are kept and only missing ones are written on each launch.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ExportFileHelper exportFileHelper = ExportFileHelper.INSTANCE;
                File file = new File(ExportFileHelper.themeDir);
                if (!file.exists()) {
                    file.mkdirs();
                }

                file.getAbsolutePath();
                try {
                    // AssetManager.list returns the names of the entries inside that asset folder,
                    // not full paths.
                    String[] lists = getAssets().list("theme-default");
                    if (lists != null) {
                        for (String fileName : lists) {
                            exportFileHelper = ExportFileHelper.INSTANCE;
                            String path = ExportFileHelper.themeDir + "/" + fileName;
                            File f = new File(path);

                            if (!f.exists()) {
                                // copyStream closes both streams itself after a successful copy.
                                copyStream(getAssets().open("theme-default/" + fileName), new FileOutputStream(f));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    e.toString();
                }

                exportFileHelper = ExportFileHelper.INSTANCE;
                File f1 = new File(ExportFileHelper.audioDir);
                if (!f1.exists()) {
                    f1.mkdirs();
                }

                try {
                    String[] list = getAssets().list("audio");
                    if (list != null) {
                        for (String fileName : list) {
                            exportFileHelper = ExportFileHelper.INSTANCE;
                            String path = ExportFileHelper.audioDir +  "/" + fileName;
                            File f = new File(path);

                            if (!f.exists()) {
                                InputStream open = getAssets().open("audio/" + fileName);
                                // Kotlin's null check throws with this message if the asset stream
                                // is null.
                                Intrinsics.checkNotNullExpressionValue(open, "assets.open(\"audio/$fileName\")");
                                copyStream(open, new FileOutputStream(f));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    e.toString();
                }
            }
        }).start();
    }

    /**
     * Refreshes everything that may have changed while the screen was away: saved projects,
     * templates, the Popular feed from its first page, subscription state and the shake animation.
     * One try covers all steps, so a failure skips the rest but leaves the activity running.
     */
    @Override
    public final void onResume() {
        super.onResume();
        try {

            loadEditedVideos();
            loadSelfieEdits();

            setupThemeList();

            loadPopularData();


            // subscriptionManager is set in onCreate, and this read needs it and its billingClient
            // to be non-null.
            PurchaseHelper purchaseHelper = subscriptionManager;
            BillingClient billingClient = purchaseHelper.billingClient;
            QueryPurchasesParams.Builder queryBuilder = QueryPurchasesParams.newBuilder();
            // "subs" limits the query to subscription purchases. The query is asynchronous, and
            // its result goes to the callback built with purchaseHelper.
            queryBuilder.setProductType("subs");
            billingClient.queryPurchasesAsync(queryBuilder.build(), new b_2(purchaseHelper, 3));

            if (removeAdsButton != null) {
                Animation animation = AnimationUtils.loadAnimation(MainHomeApplication.this, R.anim.shake_loop);
                removeAdsButton.startAnimation(animation);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When TemplateStore has no themes, the whole template section is hidden. Otherwise a new
     * adapter is filled on each call.
     */
    public final void setupThemeList() {
        if (TemplateStore.getTemplates().size() > 0) {
            ThemeAdapter adapter = new ThemeAdapter();
            RecyclerView recyclerViewShop = findViewById(R.id.newThemeListView);
            recyclerViewShop.setLayoutManager(new GridLayoutManager(MainHomeApplication.this, 1, GridLayoutManager.HORIZONTAL, false));
            recyclerViewShop.setItemAnimator(new DefaultItemAnimator());
            recyclerViewShop.setAdapter(adapter);

            // Every stored template is added before a single notifyDataSetChanged.
            for (int i = 0; i < TemplateStore.getTemplates().size(); i++) {
                adapter.addItem((ThemeLinkData) TemplateStore.getTemplates().get(i));
            }

            adapter.notifyDataSetChanged();
            // Set after the adapter is filled. The handler object holds the adapter and the home
            // screen for the permission listener it builds.
            adapter.onThemeSelected = new PermissionHost(adapter) {
                @Override
                public Unit invoke(Object item) {
                    // Function1 passes the item as Object, and the cast matches the ThemeLinkData
                    // objects given to addItem.
                    ThemeLinkData themeLinkData = (ThemeLinkData) item;

                    // Choosing a theme first requests both storage permissions.
                    // MediaPermissionListener receives the chosen ThemeLinkData.
                    Dexter.withContext(context)
                            .withPermissions(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                            .withListener(new MediaPermissionListener(this, themeLinkData))
                            .withErrorListener(new DelegatingCallback(this, 3))
                            .onSameThread()
                            .check();
                    // The return value is not used here. Null only satisfies Function1's
                    // signature.
                    return null;
                }
            };
        } else {

            // Without templates, the whole template section is hidden.
            findViewById(R.id.viewTemplateSlideshow).setVisibility(View.GONE);

        }
    }

    /**
     * The theme strip's selection handler (its body is in setupThemeList): MediaPermissionListener
     * reads the home screen and the theme adapter from it.
     */
    public abstract class PermissionHost implements Function1<Object, Unit> {
        /**
         * Reference to the outer home screen, read by listeners that are built with this handler.
         */
        public final MainHomeApplication home = MainHomeApplication.this;
        public final ThemeAdapter adapter;

        public PermissionHost(ThemeAdapter adapter) {
            this.adapter = adapter;
        }
    }
}

/*
 * Lets the user pick images and videos for a slideshow, then turns the picks into preview slides
 * and moves on to the editor. Tabs in a ViewPager host the media fragments, and a horizontal
 * RecyclerView shows the current picks. Both read and write the shared static
 * SlideshowState.mediaItems list. The listener handed to the pager adapter keeps the count text
 * and the strip in step with that list. The Done button copies SlideshowState.mediaItems into
 * SlideshowState.previewItems and shows an interstitial before the editor opens.
 */
package com.jalvomex.photowithmusic.v2;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapters.MediaPagerAdapter;
import app.adapters.PhotoAdapter;
import app.ads.AdBannerManager;
import app.ads.AdManager;
import app.callbacks.SlideshowState;
import app.editor.HomeAdLauncher;
import app.editor.MediaRemoveListener;
import app.editor.MediaSelectAdIntentLauncher;
import app.editor.fragments.GalleryImageFragment;
import app.editor.fragments.VideoFragment;
import app.listeners.MediaListListener;
import app.media.files.NetworkUtils;

import com.google.android.material.tabs.TabLayout;
import com.libs.selectdata.activity.EditSelectedPhotoActivity;
import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.BaseActivity;
import com.jalvomex.photowithmusic.v2.entity.MediaItem;

import model.SlideItem;
import recycler.RecyclerHelper;

import java.io.File;
import java.util.ArrayList;

public class MediaSelectActivity extends BaseActivity {
    /**
     * Set in onCreate so that other screens can close this one through finishActivity without
     * holding a reference.
     */
    public static MediaSelectActivity instance = null;
    public PhotoAdapter photoAdapter;
    public RecyclerView recyclerPhoto;
    public TextView totalImageText;
    public MediaPagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public MediaListListener listener;

    /**
     * Does nothing when no instance has been created yet, and swallows any exception thrown by
     * finish.
     */
    public static void finishActivity() {
        Activity activity = instance;
        if (activity != null) {
            try {
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Formats the R.string.text_images resource with the current pick count and appends "/300)".
     * With 12 picks the text is that resource formatted with 12, followed by /300).
     */
    public final void updateTotalText() {
        this.totalImageText.setText(String.format(getResources().getString(R.string.text_images), Integer.valueOf(SlideshowState.mediaItems.size())) + "/" + 300 + ")");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_select_media);
        this.loadingText = (TextView) findViewById(R.id.tvLoading);
        this.loadingText.setVisibility(View.GONE);
        // Empties the shared pick list so each visit starts with no selection; updateTotalText
        // below then shows a count of zero.
        SlideshowState.mediaItems.clear();

        instance = this;
        AdBannerManager.getInstance().loadBanner(this);
        this.totalImageText = (TextView) findViewById(R.id.txtTotalImage);
        updateTotalText();
        this.recyclerPhoto = (RecyclerView) findViewById(R.id.recyclerPhoto);
        final RecyclerHelper recyclerHelper = new RecyclerHelper();
        // The helper is set to start on long press rather than on move. It wraps the adapter
        // before it is attached to the same RecyclerView.
        recyclerHelper.initiateOnMove = false;
        recyclerHelper.initiateOnLongPress = true;
        this.recyclerPhoto.setLayoutManager(new LinearLayoutManager(this, 0, false));
        // MediaRemoveListener gets this activity so removals made from the strip can reach the
        // screen.
        this.photoAdapter = new PhotoAdapter(this, new MediaRemoveListener(this));
        // Stable ids let the wrapping helper track items while they are moved.
        this.photoAdapter.setHasStableIds(true);
        this.recyclerPhoto.setAdapter(recyclerHelper.wrapAdapter(this.photoAdapter));
        recyclerHelper.attachRecyclerView(this.recyclerPhoto);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.str_tv_tile_select_media));
        // Handed to the pager adapter. Each change to the pick list refreshes the "n/300" text and
        // redraws the whole strip. Single-item selection is ignored here.
        this.listener = new MediaListListener() {
            @Override
            public void onMediaListChanged(ArrayList<MediaItem> list) {
                list.size();
                MediaSelectActivity.this.updateTotalText();
                MediaSelectActivity.this.photoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onMediaItemSelected(MediaItem mediaItem) { }
        };
        this.tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        this.viewPager = (ViewPager) findViewById(R.id.view_pager);
        // A limit of 2 keeps both neighbouring fragments alive, so switching tabs does not rebuild
        // them.
        this.viewPager.setOffscreenPageLimit(2);
        this.pagerAdapter = new MediaPagerAdapter(getSupportFragmentManager(), this.listener);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.tabLayout.setSelected(true);
        TabLayout tabLayout2 = this.tabLayout;
        int color = getResources().getColor(R.color.white);
        tabLayout2.setTabTextColors(color, getResources().getColor(R.color.white));
        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<MediaItem> arrayList = new ArrayList<>();
                // pagerAdapter is null-checked, so the loop runs zero times when no adapter is
                // set.
                int count = MediaSelectActivity.this.pagerAdapter != null ? MediaSelectActivity.this.pagerAdapter.getCount() : 0;
                for (int i = 0; i < count; i++) {
                    Fragment fragment = MediaSelectActivity.this.pagerAdapter != null ? (Fragment) MediaSelectActivity.this.pagerAdapter.list.get(i) : null;
                    if (fragment instanceof VideoFragment) {
                        ArrayList<MediaItem> selected = new ArrayList<>();
                        if (((VideoFragment) fragment).videoAdapter != null) {
                            selected = SlideshowState.mediaItems;
                        }
                        arrayList.addAll(selected);
                    } else if (fragment instanceof GalleryImageFragment) {
                        ArrayList<MediaItem> selected = new ArrayList<>();
                        if (((GalleryImageFragment) fragment).adapter != null) {
                            selected = SlideshowState.mediaItems;
                        }
                        arrayList.addAll(selected);
                    }
                }
                // With no picks the click does nothing: no slides are built and no message is
                // shown.
                if (SlideshowState.mediaItems.size() > 0) {
                    // previewItems is cleared first so slides from an earlier Done press are not
                    // kept alongside the new ones.
                    SlideshowState.previewItems.clear();
                    for (int i2 = 0; i2 < SlideshowState.mediaItems.size(); i2++) {
                        MediaItem media = SlideshowState.mediaItems.get(i2);
                        SlideItem info = new SlideItem();
                        // A media type of 10 is handled as an image with a fixed 3000 ms slide.
                        // Any other type keeps the item's own duration. Three images and one video
                        // give three 3000 ms slides and one slide lasting as long as the video.
                        if (media.getmType() == 10) {
                            info.duration = 3000;
                            info.isImage = true;
                        } else {
                            info.duration = media.getDuration();
                            info.isImage = false;
                        }
                        info.path = media.getPath();
                        info.isLocked = false;
                        info.uri = media.getUri();
                        SlideshowState.previewItems.add(info);
                    }
                    if (SlideshowState.previewItems.size() > 0) {
                        // The editor is opened through MediaSelectAdIntentLauncher, which is
                        // passed to the interstitial call rather than started directly.
                        AdBannerManager.getInstance().presentInterstitial(MediaSelectActivity.this.hostActivity, AdManager.interstitialAd, new MediaSelectAdIntentLauncher(MediaSelectActivity.this, EditSelectedPhotoActivity.class));
                    } else {
                        NetworkUtils.showMessage(MediaSelectActivity.this, "Empty Media!");
                    }
                }
            }
        });
    }

    /**
     * Does not call super.onBackPressed. It finishes the activity held in
     * MainHomeApplication.instance, if any, then leaves the next step to HomeAdLauncher after the
     * interstitial.
     */
    @Override
    public final void onBackPressed() {
        Activity homeActivity = MainHomeApplication.instance;
        if (homeActivity != null) {
            homeActivity.finish();
        }
        AdBannerManager.getInstance().presentInterstitial(this.hostActivity, AdManager.interstitialAd, new HomeAdLauncher(this));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The matching item is sent through onBackPressed. The call still falls through to super
        // and returns its result.
        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public Runnable scanTask = new Runnable() {
        @Override
        public void run() {
            if (!MediaSelectActivity.this.scanPending) {
                // always fails here with a NullPointerException
                throw null;
            }
            MediaSelectActivity.this.existingCount = 0;
            for (int i2 = 0; i2 < SlideshowState.mediaItems.size(); i2++) {
                if (!new File(SlideshowState.mediaItems.get(i2).getPath()).exists()) {
                    MediaSelectActivity.this.existingCount = 0;
                } else {
                    MediaSelectActivity.this.existingCount++;
                }
                MediaSelectActivity.this.loadingText.setText(MediaSelectActivity.this.getString(R.string.video_craetion_msg) + " (" + MediaSelectActivity.this.existingCount + ")" + SlideshowState.mediaItems.size());
                if (SlideshowState.mediaItems.size() == MediaSelectActivity.this.existingCount) {
                    MediaSelectActivity.this.scanPending = false;
                    // always fails here with a NullPointerException
                    throw null;
                }
            }
            // always fails here with a NullPointerException
            throw null;
        }
    };
    /**
     * Count of picks whose file exists on disk, shown in loadingText by scanTask.
     */
    public int existingCount = 0;
    public TextView loadingText;
    /**
     * Passed to the interstitial calls as the host activity; it points to this same instance.
     */
    public MediaSelectActivity hostActivity = this;
    /**
     * Starts true. scanTask clears it once every pick's file is found.
     */
    public boolean scanPending = true;
}

/*
 * Collects picks from both tabs into a strip that can be reordered. On Next it hands the ordered
 * paths either back to the caller or to an editor. The Companion builds the intent with the media
 * kind as an enum name and a theme file name. initLayout reads these extras, builds the shared
 * PickMediaViewModel and wires the pager and the strip. initActions uses that view model, so it
 * depends on initLayout having run first. Removing an item from the strip also takes one pick back
 * in the view model, which keeps the tabs' counts in step with the strip.
 */
package com.jalvomex.photowithmusic.v3.ui.pick_media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.application.MyApplication;
import com.google.android.material.tabs.TabLayout;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v3.adapter.MediaPickedAdapter;
import com.jalvomex.photowithmusic.v3.base.BaseActivityV3;
import com.jalvomex.photowithmusic.v3.enum_.MediaKind;
import com.jalvomex.photowithmusic.v3.ui.edit_video.VideoSlideActivity2;
import com.jalvomex.photowithmusic.v3.ui.slide_show_v2.ImageSlideShowActivity;

import java.util.ArrayList;

import app.gallery.adapter.AlbumMoveCallback;
import app.gallery.adapter.GalleryPagerAdapter;
import app.media.loaders.MediaRepository;
import app.media.picker.MediaPickerViewModelFactory;
import app.tasks2.CallbackAdapter;
import kotlin.Unit;
import org.kodein.di.KodeinAwareKt;
import org.kodein.di.TypesKt;
import models.PickedMedia;

/**
 * Picks photos (or videos) for a slideshow: a Gallery tab and an Albums tab; every pick goes to
 * the strip at the bottom, where it can be removed or dragged to another place. Next opens the
 * slideshow editor with the picked paths and the theme the picker was opened for. Opened with
 * action 1005 it returns the picked videos to its caller under "Video picked list".
 */
public final class PickMediaActivity extends BaseActivityV3 {
    /**
     * A single holder of the static starters, so callers write
     * PickMediaActivity.Companion.start(...).
     */
    public static final Companion Companion = new Companion();
    public static final String EXTRA_MEDIA_KIND = "mediaKind";
    public static final String EXTRA_THEME = "themeFileName";

    public PickMediaViewModel pickMediaViewModel;
    public MediaPickedAdapter pickedAdapter;
    public boolean expanded;
    public MediaKind mediaKind = MediaKind.PHOTO;
    /**
     * "none" is the default whenever no theme is given, and it is passed on to the image editor as
     * it stands.
     */
    public String themeFileName = "none";

    public static final class Companion {
        public void start(Activity activity, MediaKind mediaKind, String themeFileName) {
            startMultipleMediaPicking(activity, mediaKind, themeFileName);
        }

        public void startMultipleMediaPicking(Context context, MediaKind mediaKind) {
            startMultipleMediaPicking(context, mediaKind, "none");
        }

        /**
         * The kind is stored by enum name so that MediaKind.valueOf can read it back in
         * initLayout.
         */
        public void startMultipleMediaPicking(Context context, MediaKind mediaKind, String themeFileName) {
            Intent intent = new Intent(context, PickMediaActivity.class);
            intent.putExtra(EXTRA_MEDIA_KIND, mediaKind.name());
            intent.putExtra(EXTRA_THEME, themeFileName);
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pick_media;
    }

    @Override
    public void initLayout() {
        String kind = getIntent().getStringExtra(EXTRA_MEDIA_KIND);
        if (kind != null) {
            // valueOf throws IllegalArgumentException for a name that is not a MediaKind constant.
            mediaKind = MediaKind.valueOf(kind);
        }
        // Action 1005 forces VIDEO, even over a kind given in the extras.
        if (getIntent().getIntExtra("action", 0) == 1005) {
            mediaKind = MediaKind.VIDEO;
        }
        String theme = getIntent().getStringExtra(EXTRA_THEME);
        if (theme != null) {
            themeFileName = theme;
        }
        MediaRepository repository = KodeinAwareKt.getDirect(MyApplication.instance).Instance(TypesKt.TT(MediaRepository.class), null);
        // The factory is needed because the view model takes the repository in its constructor.
        // Because the scope is this activity, both tab fragments get this same instance.
        pickMediaViewModel = new ViewModelProvider(this, new MediaPickerViewModelFactory(repository)).get(PickMediaViewModel.class);
        // Must be set before the tabs call folders.load(), because load reads mediaKind to choose
        // what to scan.
        pickMediaViewModel.mediaKind = mediaKind;

        ViewPager pager = findViewById(R.id.viewPager);
        pager.setAdapter(new GalleryPagerAdapter(this, getSupportFragmentManager()));
        TabLayout tabs = findViewById(R.id.tabLayout);
        tabs.setupWithViewPager(pager);

        // position arrives boxed, and the (int) cast picks List.remove(int index) instead of
        // remove(Object), which would look for an Integer element.
        pickedAdapter = new MediaPickedAdapter(position -> {
            PickedMedia removed = (PickedMedia) pickedAdapter.items.remove((int) position);
            pickedAdapter.refresh();
            // Lowers the path's count by one and fires folderChanges, so the grids update their
            // counts.
            pickMediaViewModel.unselectMedia(removed.path);
            updatePickedViews();
            return Unit.INSTANCE;
        });
        RecyclerView pickedList = findViewById(R.id.mediaPickedListView);
        pickedList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        pickedList.setAdapter(pickedAdapter);
        // Dragging a strip item hands the move to the adapter's onItemMove, and that changes the
        // order pickedPaths later returns.
        ItemTouchHelper touchHelper = new ItemTouchHelper(new AlbumMoveCallback(pickedAdapter::onItemMove));
        touchHelper.attachToRecyclerView(pickedList);
        pickedAdapter.layoutManager = touchHelper;
        setToolbarTitle(getString(mediaKind == MediaKind.VIDEO ? R.string.videos : R.string.photos));
        // Runs once at start so the empty strip is hidden until the first pick.
        updatePickedViews();
    }

    @Override
    public void initActions() {
        // Every pick from either tab arrives through selectedFile, including a repeat pick of the
        // same item.
        pickMediaViewModel.selectedFile.observe(this, new CallbackAdapter(this, 7));
        findViewById(R.id.expandViewButton).setOnClickListener(new app.billing.ActionClickListener(this, 12));
        findViewById(R.id.buttonDone).setOnClickListener(v -> onNext());
    }

    public void updatePickedViews() {
        TextView label = findViewById(R.id.numberMediaPicked);
        // The count label may be absent from the layout, so it is only set when found.
        if (label != null) {
            label.setText(String.valueOf(pickedAdapter.getItemCount()));
        }
        ConstraintLayout area = findViewById(R.id.imagePickedArea);
        // The strip area is shown only while it holds at least one item.
        area.setVisibility(pickedAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the paths in strip order, so any drag changes the order of the slideshow. A path
     * picked twice appears twice.
     */
    public ArrayList<String> pickedPaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (Object item : pickedAdapter.items) {
            paths.add(((PickedMedia) item).path);
        }
        return paths;
    }

    public void onNext() {
        ArrayList<String> paths = pickedPaths();
        // For action 1005 any number of videos, even zero or one, goes back to the caller,
        // skipping the two-item minimum below.
        if (getIntent().getIntExtra("action", 0) == 1005) {
            Intent result = new Intent();
            result.putStringArrayListExtra("Video picked list", paths);
            setResult(RESULT_OK, result);
            finish();
            return;
        }
        // With fewer than two items the screen stays open and shows a toast. This check also
        // applies to videos.
        if (paths.size() < 2) {
            Toast.makeText(this, R.string.select_at_least_2_photos, Toast.LENGTH_SHORT).show();
            return;
        }
        if (mediaKind == MediaKind.VIDEO) {
            Intent intent = new Intent(this, VideoSlideActivity2.class);
            // Videos go under "list-video", and no theme is passed with them.
            intent.putStringArrayListExtra("list-video", paths);
            startActivity(intent);
            return;
        }
        Intent intent = new Intent(this, ImageSlideShowActivity.class);
        intent.putStringArrayListExtra("list-image", paths);
        // The theme goes only to the photo slideshow editor.
        intent.putExtra(EXTRA_THEME, themeFileName);
        startActivity(intent);
    }
}

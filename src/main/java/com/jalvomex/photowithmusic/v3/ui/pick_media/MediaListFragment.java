/*
 * Shows the device's photos or videos as a grid that the picker's ViewPager uses as one tab. It
 * shares PickMediaViewModel with PickMediaActivity and the other tab. A tap either picks the item
 * through the view model or opens the trimmer when trimOnSelect is set. Each change in pick counts
 * comes back through folderChanges, and the grid redraws its counts from the shared map.
 */
package com.jalvomex.photowithmusic.v3.ui.pick_media;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.photowithmusic.R;

import java.util.ArrayList;

import app.gallery.adapter.MediaGridAdapter;
import com.jalvomex.photowithmusic.v3.ui.trim_video.TrimVideoActivity;
import app.tasks2.ListenerAdapter;
import kotlin.Unit;
import media.MediaItem2;

/**
 * The picker's Gallery tab: every photo (or video) on the device, newest first, under date
 * headers. A tap picks the item once more.
 */
public final class MediaListFragment extends Fragment {
    public PickMediaViewModel mPickMediaViewModel;
    public final ArrayList<MediaItem2> mediaItems = new ArrayList<>();
    public final ArrayList<String> selectedPaths = new ArrayList<>();
    public MediaGridAdapter mediaAdapter;
    /** In trim mode a tap opens the trimmer instead of picking (as in MediaFolderFragment). */
    public boolean trimOnSelect;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_media_folder, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The provider is scoped to the activity, not to this fragment, so the tab gets the same
        // view model the activity created with its repository factory. selectMedia here therefore
        // reaches the activity's selectedFile observer.
        mPickMediaViewModel = new ViewModelProvider(requireActivity()).get(PickMediaViewModel.class);
        // The adapter takes a Kotlin function, so the lambda must return Unit.INSTANCE.
        mediaAdapter = new MediaGridAdapter(item -> {
            if (trimOnSelect) {
                TrimVideoActivity.start(requireActivity(), item.filePath);
            } else {
                mPickMediaViewModel.selectMedia(item);
            }
            return Unit.INSTANCE;
        });
        // Gives each column about 90 dp, because density turns dp into pixels, and never fewer
        // than one column. For example, a screen 1080 px wide with density 3 gets 1080 / 270 = 4
        // columns.
        int numColumns = Math.max(1, (int) (getResources().getDisplayMetrics().widthPixels / (90 * getResources().getDisplayMetrics().density)));
        RecyclerView list = view.findViewById(R.id.mediaFolderListView);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), numColumns);
        // Date header rows span the whole row, and every media cell takes one column.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mediaAdapter.getItemViewType(position) == R.layout.item_header_view_date ? numColumns : 1;
            }
        });
        list.setLayoutManager(layoutManager);
        list.setAdapter(mediaAdapter);
        // Each call to load() starts a new scan, so a recreated view scans again. The observers
        // use the view's lifecycle, so an old view's observers stop with it.
        mPickMediaViewModel.folders.load().observe(getViewLifecycleOwner(), new ListenerAdapter(this, 6));
        // Only the changed path is emitted, but the whole count map is passed so every cell shows
        // its current number.
        mPickMediaViewModel.folderChanges.observe(getViewLifecycleOwner(), path -> mediaAdapter.applyMediaCounts(mPickMediaViewModel.mediaCounts));
    }
}

/*
 * Robolectric tests of the theme slideshow flow. A theme in home's strip opens PickMediaActivity;
 * the picker's Next opens ImageSlideShowActivity; saving starts ProcessVideoActivity. The tests
 * also cover a theme that must be downloaded first, a download that fails, the picker's minimum of
 * two picks with counts per photo, and the Albums tab. Every test runs through one
 * ThemeSlideshowHost per instance. The host supplies the app, the content server, sample photos
 * and themes, and the queue of started activities. The @After method stops the host so no server
 * outlives its test. Intents are taken from the host one at a time and started by hand, so each
 * screen is checked in order.
 */
package com.jalvomex.photowithmusic.v3.ui.pick_media;

import static com.jalvomex.photowithmusic.v3.ThemeSlideshowHost.find;
import static com.jalvomex.photowithmusic.v3.ThemeSlideshowHost.idle;
import static com.jalvomex.photowithmusic.v3.ThemeSlideshowHost.idleUntil;
import static com.jalvomex.photowithmusic.v3.ThemeSlideshowHost.lay;
import static com.jalvomex.photowithmusic.v3.ThemeSlideshowHost.start;
import static com.jalvomex.photowithmusic.v3.ThemeSlideshowHost.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.BaseActivity;
import com.jalvomex.photowithmusic.v3.ThemeSlideshowHost;
import com.jalvomex.photowithmusic.v3.custom_view.ImageViewWithNumberCount;
import com.jalvomex.photowithmusic.v3.custom_view.RenderingProgressBar;
import com.jalvomex.photowithmusic.v3.enum_.MediaKind;
import com.jalvomex.photowithmusic.v3.custom_view.StickerView;
import com.jalvomex.photowithmusic.v3.data.StickerForRenderData;
import com.jalvomex.photowithmusic.v3.slide_show_theme.data.ThemeData;
import com.jalvomex.photowithmusic.v3.slide_show_transition.transition.GSTransition;
import com.jalvomex.photowithmusic.v3.ui.process_video.ProcessVideoActivity;
import com.jalvomex.photowithmusic.v3.ui.slide_show_v2.ImageSlideShowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.data.ThemeLinkData;
import contentserver.ContentServer;
import model.TransitionItem;
import export.ExportFileHelper;

/**
 * The theme slideshow (J17) from home's theme strip: the picker, the editor and processing.
 */
@RunWith(RobolectricTestRunner.class)
public class PickMediaActivityTest {
    public final ThemeSlideshowHost host = new ThemeSlideshowHost();

    @After
    public void stopServer() {
        host.stop();
    }

    /** The Gallery tab's grid (header row first, then the photos newest first). */
    public static RecyclerView gallery(PickMediaActivity picker) {
        ViewPager pager = picker.findViewById(R.id.viewPager);
        // The Gallery tab is page 0 of the pager. The Albums tab, page 1, uses the same grid id.
        RecyclerView grid = pager.getChildAt(0).findViewById(R.id.mediaFolderListView);
        // Lays out the grid so view holders exist for taps and position lookups. It runs on every
        // call, because the adapter's contents change between calls.
        lay(grid);
        return grid;
    }

    @Test
    public void aThemeFromTheStripBecomesASlideshowBeingProcessed() throws Exception {
        // Loads the config that fills TemplateStore, which the strip shows.
        host.loadConfig();
        List<String> photos = host.photos(3);
        ThemeLinkData theme = ThemeSlideshowHost.downloadableTheme();
        // Puts the theme's file on disk, so tapping it opens the picker without a download.
        host.themeOnDisk(theme);
        MainHomeApplication home = host.home();

        // The strip: a theme already on the device opens the picker for it.
        RecyclerView strip = home.findViewById(R.id.newThemeListView);
        // The strip's rows follow TemplateStore's order, so the theme's index in the store is also
        // its row.
        ThemeSlideshowHost.tapRow(strip, templates.TemplateStore.getTemplates().indexOf(theme));
        Intent pick = host.nextStarted();
        assertEquals(theme.fileName, pick.getStringExtra(PickMediaActivity.EXTRA_THEME));

        // Two photos from the Gallery tab go to the picked strip; Next opens the editor with them.
        PickMediaActivity picker = start(PickMediaActivity.class, pick);
        // Three photos plus the header row give 4 rows.
        idleUntil(() -> gallery(picker).getAdapter().getItemCount() == 4);
        // Rows 1 and 2 are the first two photos after the header.
        tapRow(gallery(picker), 1);
        tapRow(gallery(picker), 2);
        // The counter shows the number of picks.
        assertEquals("2", ((TextView) picker.findViewById(R.id.numberMediaPicked)).getText().toString());
        picker.findViewById(R.id.buttonDone).performClick();
        Intent edit = host.nextStarted();
        // The editor receives the picked paths in pick order under "list-image".
        assertEquals(Arrays.asList(photos.get(0), photos.get(1)), edit.getStringArrayListExtra("list-image"));

        // The editor: a transition and a sticker, then save.
        ImageSlideShowActivity editor = start(ImageSlideShowActivity.class, edit);
        // isReady turns true once the editor has loaded the photos and the theme.
        idleUntil(() -> editor.isReady);
        assertEquals(theme.fileName, editor.currentTheme.getThemeName());
        editor.findViewById(R.id.changeTransitionTools).performClick();
        RecyclerView transitions = editor.findViewById(R.id.gsTransitionListView);
        tapRow(transitions, 3);
        // The adapter item at position 3 holds the transition that the tap at row 3 selected.
        GSTransition chosen = ((TransitionItem) editor.transitionAdapter.items.get(3)).transition;
        assertEquals(chosen, editor.selectedTransition);
        editor.findViewById(R.id.changeStickerTools).performClick();
        editor.findViewById(R.id.buttonAddSticker).performClick();
        tapRow(editor.findViewById(R.id.stickerListView), 0);
        // The sticker is added asynchronously, so the test waits for the added-sticker list to
        // hold it.
        idleUntil(() -> editor.stickerAdapter.getItemCount() == 1);
        assertEquals(1, find(editor.findViewById(R.id.stickerContainer), StickerView.class).size());
        // Done packs the editor state into a "bundle" extra for processing.
        editor.findViewById(R.id.menu_done).performClick();
        Intent process = host.nextStarted();
        assertEquals(ImageSlideShowActivity.ACTION_IMAGE_SLIDE_SHOW, process.getIntExtra("action", 0));
        Bundle bundle = process.getBundleExtra("bundle");
        // The transition is checked by class, the type being what the chosen row decides.
        assertEquals(chosen.getClass(), bundle.getSerializable("gsTransition").getClass());
        assertEquals(theme.fileName, ((ThemeData) bundle.getSerializable("themeData")).getThemeName());
        ArrayList<?> stickers = (ArrayList<?>) bundle.getSerializable("stickerDataList");
        assertEquals(1, stickers.size());
        // The sticker is handed over as a file path, and that file must exist for rendering.
        assertTrue(new File(((StickerForRenderData) stickers.get(0)).getStickerPath()).exists());

        // Processing: the frames are drawn into the encoder (GL draws nothing on this host, whose
        // encoder never ends its stream), so the progress rises; cancel asks first, then stops the
        // work and closes.
        ProcessVideoActivity processing = start(ProcessVideoActivity.class, process);
        RenderingProgressBar progress = processing.findViewById(R.id.progressBar);
        // Any progress above zero shows that frames reached the encoder.
        idleUntil(() -> progress.getProgress() > 0f);
        processing.findViewById(R.id.cancelButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(processing.isFinishing());
        // The executor must wind down within 5 s once cancelled; awaitTermination returns false if
        // it does not.
        assertTrue(processing.executor.awaitTermination(5, TimeUnit.SECONDS));
    }

    @Test
    public void aThemeNotYetDownloadedIsFetchedAndNextOpensThePickerForIt() throws Exception {
        host.loadConfig();
        ThemeLinkData theme = ThemeSlideshowHost.downloadableTheme();
        // The theme's video is deleted so the tap below must download it.
        File video = new File(ExportFileHelper.themeDir, theme.fileName + ".mp4");
        video.delete();
        MainHomeApplication home = host.home();

        ThemeSlideshowHost.tapRow(home.findViewById(R.id.newThemeListView), templates.TemplateStore.getTemplates().indexOf(theme));
        // No picker yet: the download dialog shows until the file is in the theme folder.
        assertNull(host.nextStarted());
        Dialog dialog = BaseActivity.downloadDialog;
        assertTrue(dialog.isShowing());
        TextView next = dialog.findViewById(R.id.tvCancel);
        // The dialog's cancel label turns into the "next" string once the download is complete.
        idleUntil(() -> next.getText().toString().equals(home.getString(R.string.next)));
        assertTrue(video.length() > 0);
        // The same container now acts as Next: it opens the picker and closes the dialog.
        dialog.findViewById(R.id.ll_cancel_download).performClick();
        Intent pick = host.nextStarted();
        assertEquals(PickMediaActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(theme.fileName, pick.getStringExtra(PickMediaActivity.EXTRA_THEME));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aThemeDownloadThatFailsShowsTheErrorAndOpensNoPicker() throws Exception {
        host.loadConfig();
        ThemeLinkData theme = ThemeSlideshowHost.downloadableTheme();
        new File(ExportFileHelper.themeDir, theme.fileName + ".mp4").delete();
        MainHomeApplication home = host.home();
        // The server stops after home has its config, so the strip is filled but the theme
        // download fails.
        ContentServer.stop(host.server);

        ThemeSlideshowHost.tapRow(home.findViewById(R.id.newThemeListView), templates.TemplateStore.getTemplates().indexOf(theme));
        // Waits for a toast whose text begins with "Error"; the null check covers the time before
        // any toast.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Error"));
        assertFalse(BaseActivity.downloadDialog.isShowing());
        assertNull(host.nextStarted());
    }

    /** The picker as the theme strip opens it for the default theme. */
    public PickMediaActivity picker() {
        // Starts the picker the way the strip does for the default theme; the host hands back the
        // resulting intent.
        PickMediaActivity.Companion.startMultipleMediaPicking(host.app, MediaKind.PHOTO);
        return start(PickMediaActivity.class, host.nextStarted());
    }

    @Test
    public void nextNeedsTwoPicksAndAPickTakenBackLowersItsCount() throws Exception {
        host.photos(2);
        PickMediaActivity picker = picker();
        // Two photos plus the header give 3 rows.
        idleUntil(() -> gallery(picker).getAdapter().getItemCount() == 3);
        tapRow(gallery(picker), 1);
        // With a single pick, Next shows a toast and starts nothing.
        picker.findViewById(R.id.buttonDone).performClick();
        assertNull(host.nextStarted());
        assertEquals(picker.getString(R.string.select_at_least_2_photos), ShadowToast.getTextOfLatestToast());

        // The same photo picked twice counts twice, in the grid and in the strip.
        tapRow(gallery(picker), 1);
        ImageViewWithNumberCount cell = gallery(picker).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mediaThumb);
        assertEquals(2, cell.getCount());
        assertEquals(2, picker.pickedAdapter.getItemCount());
        RecyclerView strip = picker.findViewById(R.id.mediaPickedListView);
        lay(strip);
        // Deletes the second entry in the picked strip, which is the repeat of the same photo.
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iconDelete).performClick();
        idle();
        // Looked up again after the change, because the grid may have rebound its views.
        cell = gallery(picker).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mediaThumb);
        assertEquals(1, cell.getCount());
        // One delete takes both the cell's count and the total from 2 to 1.
        assertEquals("1", ((TextView) picker.findViewById(R.id.numberMediaPicked)).getText().toString());
    }

    @Test
    public void theAlbumsTabGroupsPhotosByFolderAndPicksFromAnAlbum() throws Exception {
        List<String> photos = host.photos(3);
        PickMediaActivity picker = picker();
        ViewPager pager = picker.findViewById(R.id.viewPager);
        // Switches to the Albums tab.
        pager.setCurrentItem(1);
        idle();
        RecyclerView albums = pager.getChildAt(1).findViewById(R.id.mediaFolderListView);
        // All three photos share one folder, so there is one album.
        idleUntil(() -> albums.getAdapter().getItemCount() == 1);
        lay(albums);
        View album = albums.findViewHolderForAdapterPosition(0).itemView;
        // The album is labelled with the folder name and its photo count in brackets: "(3)" here.
        assertEquals(new File(photos.get(0)).getParentFile().getName() + "(3)",
                ((TextView) album.findViewById(R.id.albumDescription)).getText().toString());
        album.performClick();
        idle();
        // The album's photos under a date header; a tap picks the photo.
        assertEquals(4, albums.getAdapter().getItemCount());
        tapRow(albums, 3);
        // Row 3 is the last photo, which is the third path from the host.
        assertEquals(Arrays.asList(photos.get(2)), picker.pickedPaths());
    }
}

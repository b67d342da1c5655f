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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.BaseActivity;
import com.jalvomex.photowithmusic.v3.ThemeSlideshowHost;
import com.jalvomex.photowithmusic.v3.custom_view.RenderingProgressBar;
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

import app.data.ThemeLinkData;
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
        RecyclerView grid = pager.getChildAt(0).findViewById(R.id.mediaFolderListView);
        lay(grid);
        return grid;
    }

    @Test
    public void aThemeFromTheStripBecomesASlideshowBeingProcessed() throws Exception {
        host.loadConfig();
        List<String> photos = host.photos(3);
        ThemeLinkData theme = ThemeSlideshowHost.downloadableTheme();
        host.themeOnDisk(theme);
        MainHomeApplication home = host.home();

        // The strip: a theme already on the device opens the picker for it.
        RecyclerView strip = home.findViewById(R.id.newThemeListView);
        ThemeSlideshowHost.tapRow(strip, templates.TemplateStore.getTemplates().indexOf(theme));
        Intent pick = host.nextStarted();
        assertEquals(theme.fileName, pick.getStringExtra(PickMediaActivity.EXTRA_THEME));

        // Two photos from the Gallery tab go to the picked strip; Next opens the editor with them.
        PickMediaActivity picker = start(PickMediaActivity.class, pick);
        idleUntil(() -> gallery(picker).getAdapter().getItemCount() == 4);
        tapRow(gallery(picker), 1);
        tapRow(gallery(picker), 2);
        assertEquals("2", ((TextView) picker.findViewById(R.id.numberMediaPicked)).getText().toString());
        picker.findViewById(R.id.buttonDone).performClick();
        Intent edit = host.nextStarted();
        assertEquals(Arrays.asList(photos.get(0), photos.get(1)), edit.getStringArrayListExtra("list-image"));

        // The editor: a transition and a sticker, then save.
        ImageSlideShowActivity editor = start(ImageSlideShowActivity.class, edit);
        idleUntil(() -> editor.isReady);
        assertEquals(theme.fileName, editor.currentTheme.getThemeName());
        editor.findViewById(R.id.changeTransitionTools).performClick();
        RecyclerView transitions = editor.findViewById(R.id.gsTransitionListView);
        tapRow(transitions, 3);
        GSTransition chosen = ((TransitionItem) editor.transitionAdapter.items.get(3)).transition;
        assertEquals(chosen, editor.selectedTransition);
        editor.findViewById(R.id.changeStickerTools).performClick();
        editor.findViewById(R.id.buttonAddSticker).performClick();
        tapRow(editor.findViewById(R.id.stickerListView), 0);
        idleUntil(() -> editor.stickerAdapter.getItemCount() == 1);
        assertEquals(1, find(editor.findViewById(R.id.stickerContainer), StickerView.class).size());
        editor.findViewById(R.id.menu_done).performClick();
        Intent process = host.nextStarted();
        assertEquals(ImageSlideShowActivity.ACTION_IMAGE_SLIDE_SHOW, process.getIntExtra("action", 0));
        Bundle bundle = process.getBundleExtra("bundle");
        assertEquals(chosen.getClass(), bundle.getSerializable("gsTransition").getClass());
        assertEquals(theme.fileName, ((ThemeData) bundle.getSerializable("themeData")).getThemeName());
        ArrayList<?> stickers = (ArrayList<?>) bundle.getSerializable("stickerDataList");
        assertEquals(1, stickers.size());
        assertTrue(new File(((StickerForRenderData) stickers.get(0)).getStickerPath()).exists());

        // Processing: the frames are drawn into the encoder (GL draws nothing on this host, whose
        // encoder never ends its stream), so the progress rises; cancel asks first, then stops the
        // work and closes.
        ProcessVideoActivity processing = start(ProcessVideoActivity.class, process);
        RenderingProgressBar progress = processing.findViewById(R.id.progressBar);
        idleUntil(() -> progress.getProgress() > 0f);
        processing.findViewById(R.id.cancelButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(processing.isFinishing());
        assertTrue(processing.executor.awaitTermination(5, TimeUnit.SECONDS));
    }
}

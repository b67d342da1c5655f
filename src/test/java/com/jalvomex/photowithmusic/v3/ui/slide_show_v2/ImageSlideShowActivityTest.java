/*
 * Robolectric tests of ImageSlideShowActivity as the picker opens it. They cover the tool panels,
 * tap-to-play on the preview, and the confirmation before back. They also cover theme choice for
 * themes on disk and themes still to download, music chosen through SelectMusicActivity, and added
 * texts and stickers with their clear-all questions. The helper editor() builds a fresh picker,
 * picks two photos and opens the editor, so each test starts from the same state. confirm()
 * presses the positive button of the latest dialog and idles; the back test and the clear-all
 * steps both use it.
 */
package com.jalvomex.photowithmusic.v3.ui.slide_show_v2;

import static com.jalvomex.photowithmusic.v3.ThemeSlideshowHost.find;
import static com.jalvomex.photowithmusic.v3.ThemeSlideshowHost.idle;
import static com.jalvomex.photowithmusic.v3.ThemeSlideshowHost.idleUntil;
import static com.jalvomex.photowithmusic.v3.ThemeSlideshowHost.start;
import static com.jalvomex.photowithmusic.v3.ThemeSlideshowHost.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.File;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v3.ThemeSlideshowHost;
import com.jalvomex.photowithmusic.v3.custom_view.EditTextSticker;
import com.jalvomex.photowithmusic.v3.custom_view.StickerView;
import com.jalvomex.photowithmusic.v3.enum_.MediaKind;
import com.jalvomex.photowithmusic.v3.ui.pick_media.PickMediaActivity;
import com.jalvomex.photowithmusic.v3.ui.pick_media.PickMediaActivityTest;
import com.jalvomex.photowithmusic.v3.ui.select_music.SelectMusicActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.data.ThemeLinkData;
import export.ExportFileHelper;
import templates.TemplateStore;

/** The photo slideshow editor's tools, preview and back, as the picker opens it. */
@RunWith(RobolectricTestRunner.class)
public class ImageSlideShowActivityTest {
    public final ThemeSlideshowHost host = new ThemeSlideshowHost();

    @After
    public void stopServer() {
        host.stop();
    }

    /** The editor as the picker's Next opens it with two photos (default theme). */
    public ImageSlideShowActivity editor() throws Exception {
        // Two photos make the minimum that the picker's Next accepts; with the header, the gallery
        // shows 3 rows.
        host.photos(2);
        PickMediaActivity.Companion.startMultipleMediaPicking(host.app, MediaKind.PHOTO);
        PickMediaActivity picker = start(PickMediaActivity.class, host.nextStarted());
        idleUntil(() -> PickMediaActivityTest.gallery(picker).getAdapter().getItemCount() == 3);
        tapRow(PickMediaActivityTest.gallery(picker), 1);
        tapRow(PickMediaActivityTest.gallery(picker), 2);
        picker.findViewById(R.id.buttonDone).performClick();
        ImageSlideShowActivity editor = start(ImageSlideShowActivity.class, host.nextStarted());
        // The editor is handed back only once it reports ready, so later taps act on a loaded
        // slideshow.
        idleUntil(() -> editor.isReady);
        return editor;
    }

    @Test
    public void eachToolButtonOpensItsPanel() throws Exception {
        ImageSlideShowActivity editor = editor();
        // Each pair holds a tool button and a view found only inside that tool's panel.
        int[][] toolAndPanelView = {
                {R.id.changeThemeTools, R.id.themeListView},
                {R.id.changeTransitionTools, R.id.gsTransitionListView},
                {R.id.changeFilterTools, R.id.lookupListView},
                {R.id.changeDurationTools, R.id.changeDurationSeekBar},
                {R.id.changeMusicTools, R.id.soundNameLabel},
                {R.id.changeStickerTools, R.id.stickerAddedListView},
                {R.id.changeTextTools, R.id.buttonAddText},
                {R.id.changeRecordTools, R.id.recordedListView},
        };
        ViewGroup tools = editor.findViewById(R.id.toolsAction);
        for (int[] pair : toolAndPanelView) {
            editor.findViewById(pair[0]).performClick();
            idle();
            // Opening a tool replaces the panel before it, so exactly one panel is present each
            // time.
            assertEquals(1, tools.getChildCount());
            // The resource entry name serves as the failure message, to name the missing view.
            assertNotNull(editor.getResources().getResourceEntryName(pair[1]), tools.getChildAt(0).findViewById(pair[1]));
        }
    }

    @Test
    public void aPreviewTapPlaysAndPausesAndBackAsksBeforeLeaving() throws Exception {
        ImageSlideShowActivity editor = editor();
        // Each tap on the preview toggles between playing and paused.
        editor.findViewById(R.id.slideGlViewContainer).performClick();
        assertTrue(editor.isPlaying);
        editor.findViewById(R.id.slideGlViewContainer).performClick();
        assertFalse(editor.isPlaying);

        editor.findViewById(R.id.icBack).performClick();
        // Back only asks at first; the editor stays open until the question is confirmed.
        assertFalse(editor.isFinishing());
        confirm();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aThemeOnTheDeviceIsAppliedAndOneStillToDownloadKeepsTheCurrent() throws Exception {
        host.loadConfig();
        // Template 1 is put on disk and template 2 is deleted, so the two rows behave differently.
        ThemeLinkData onDevice = TemplateStore.getTemplates().get(1);
        ThemeLinkData notDownloaded = TemplateStore.getTemplates().get(2);
        host.themeOnDisk(onDevice);
        new File(ExportFileHelper.themeDir, notDownloaded.fileName + ".mp4").delete();
        ImageSlideShowActivity editor = editor();
        editor.findViewById(R.id.changeThemeTools).performClick();
        RecyclerView themes = editor.findViewById(R.id.themeListView);
        // The panel lists "None" first, then the themes of the strip.
        assertEquals(TemplateStore.getTemplates().size() + 1, themes.getAdapter().getItemCount());

        // Row 2 is template 1, shifted by the "None" row; it is on disk and is applied.
        tapRow(themes, 2);
        assertEquals(onDevice.fileName, editor.currentTheme.getThemeName());
        // Row 3 is template 2, which is not on disk, so the current theme stays and the
        // change_theme toast appears.
        tapRow(themes, 3);
        assertEquals(onDevice.fileName, editor.currentTheme.getThemeName());
        assertEquals(editor.getString(R.string.change_theme), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMusicToolPicksASongThatThePanelThenNames() throws Exception {
        // Gives the host one song for the music list to show.
        String song = host.song();
        ImageSlideShowActivity editor = editor();
        editor.findViewById(R.id.changeMusicTools).performClick();
        editor.findViewById(R.id.soundNameLabel).performClick();
        // The music label starts SelectMusicActivity for a result.
        Intent pickMusic = shadowOf(host.app).getNextStartedActivityForResult().intent;
        SelectMusicActivity music = start(SelectMusicActivity.class, pickMusic);
        RecyclerView songs = music.findViewById(R.id.musicListView);
        idleUntil(() -> songs.getAdapter().getItemCount() == 1);
        tapRow(songs, 0);
        // Row 0 is tapped twice before its Use button is pressed.
        tapRow(songs, 0);
        songs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.buttonUseMusic).performClick();
        assertTrue(music.isFinishing());

        // Robolectric does not return activity results by itself, so the music screen's result
        // code and intent are handed to the editor here.
        shadowOf(editor).receiveResult(pickMusic, shadowOf(music).getResultCode(), shadowOf(music).getResultIntent());
        assertEquals(song, editor.currentMusic.getAudioFilePath());
        // The label shows the title that the editor's audio manager holds for the chosen song.
        assertEquals(editor.getMAudioManager().getMusicTitle(), ((TextView) editor.findViewById(R.id.soundNameLabel)).getText().toString());
    }

    /** Confirms the editor's "delete all" question. */
    public static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets work posted by the dialog's click run before the caller checks the result.
        idle();
    }

    @Test
    public void aTypedTextIsAddedAndClearAllRemovesTextsAndStickersAfterAsking() throws Exception {
        ImageSlideShowActivity editor = editor();
        ViewGroup stickerContainer = editor.findViewById(R.id.stickerContainer);
        editor.findViewById(R.id.changeTextTools).performClick();
        editor.findViewById(R.id.buttonAddText).performClick();
        // The text editor opens full screen; its first EditText takes the typed text.
        find(editor.findViewById(R.id.fullScreenOtherLayoutContainer), EditText.class).get(0).setText("Hello");
        // Done adds the text to the list and as a sticker on the preview.
        editor.findViewById(R.id.menu_done).performClick();
        assertEquals("Hello", editor.textAdapter.items.get(0).text);
        assertEquals(1, find(stickerContainer, EditTextSticker.class).size());
        // The cancel button asks before it removes every text.
        editor.findViewById(R.id.cancelAddTextSticker).performClick();
        confirm();
        assertEquals(0, editor.textAdapter.getItemCount());
        assertEquals(0, find(stickerContainer, EditTextSticker.class).size());

        // The text editor keeps the other tools shut a moment after it closes.
        idleUntil(editor::isToolEnabled);
        editor.findViewById(R.id.changeStickerTools).performClick();
        editor.findViewById(R.id.buttonAddSticker).performClick();
        tapRow(editor.findViewById(R.id.stickerListView), 0);
        idleUntil(() -> editor.stickerAdapter.getItemCount() == 1);
        // As with texts, clearing stickers asks first and then empties both the list and the
        // preview.
        editor.findViewById(R.id.cancelAddSticker).performClick();
        confirm();
        assertEquals(0, editor.stickerAdapter.getItemCount());
        assertEquals(0, find(stickerContainer, StickerView.class).size());
    }
}

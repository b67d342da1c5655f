/*
 * Walks the photo editor from home's menu. A picked photo is fed back to home as an activity
 * result, and the editor's data is fetched once from a local ContentServer. The edited photo is
 * then saved under AppDirs.appDir/PhotoEditor and checked pixel by pixel. The server address
 * reaches the code under test only through the content.server system property. The server field
 * and the @After method stop the server and put the property back after each test. A second test
 * checks that cancelled picks start nothing and download nothing.
 */
package com.jalvomex.photowithmusic.v1.photoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import androidx.recyclerview.widget.RecyclerView;
import com.application.MyApplication;
import com.jalvomex.photowithmusic.HomeFab;
import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.BaseActivity;
import contentserver.ContentServer;
import fonts.FontPagerAdapter;
import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import app.media.files.AppDirs;

/** J12: home's menu, pick a photo, first-use data from the server, edit the photo, save it. */
@RunWith(RobolectricTestRunner.class)
public class EditPhotoActivityTest {
    /**
     * The property's value before any test, restored after each one.
     */
    private final String closedServer = System.getProperty("content.server");
    private String server;

    @After
    public void stopServer() {
        // server stays null in tests that start no server, and then only the property is restored.
        if (server != null) {
            ContentServer.stop(server);
        }
        System.setProperty("content.server", closedServer);
    }

    @Test
    public void editPhotoWithFilterAndTextThenSave() throws Exception {
        MainHomeApplication home = HomeFab.home();
        server = ContentServer.start();
        System.setProperty("content.server", server);
        HomeFab.open(home, R.id.btn_extra_photoeditor);
        IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        // Home asks for the photo with request code 200. receiveResult hands it a generated red
        // 400x300 file as if the picker had returned it.
        assertEquals(200, pick.requestCode);
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(HomeFab.photo(400, 300, Color.RED))));

        // First use: the photo-editor data comes from the server, then the editor opens.
        Intent open = HomeFab.await(() -> HomeFab.nextStarted(home, EditPhotoActivity.class.getName()), Duration.ofSeconds(60));
        // Up to 60 s are allowed for the download and unpacking before the editor's intent
        // appears. A null result means it never did.
        assertNotNull("the editor did not open after the data download", open);
        // The data unpacks into datasource/datasource under the base dir and must contain a
        // Sticker folder. The downloaded zip beside it must be gone.
        File data = new File(MyApplication.instance.getBaseDir(), "datasource/datasource");
        assertTrue(new File(data, "Sticker").isDirectory());
        assertFalse(new File(data.getParentFile(), "datasource.zip").exists());

        EditPhotoActivity editor = Robolectric.buildActivity(EditPhotoActivity.class, open).setup().get();
        FontPagerAdapter tools = (FontPagerAdapter) editor.imageToolsPager.getAdapter();
        RecyclerView stickers = tools.getItem(0).getView().findViewById(R.id.rvEmoji);
        // The first tool tab lists one sticker per item of the downloaded data.
        assertEquals("stickers of the downloaded data", 24, stickers.getAdapter().getItemCount());
        // Polls until the photo has been decoded into the editor's source view, so the edits below
        // apply to it.
        HomeFab.await(() -> editor.photoEditorView.getSource().getDrawable(), Duration.ofSeconds(10));

        // Tune tab: hue +120 degrees turns the red photo green.
        editor.imageTabLayout.getTabAt(4).select();
        // The idle lets the selected tab build its view, so its seek bars can be collected.
        shadowOf(Looper.getMainLooper()).idle();
        List<SeekBar> tunes = new ArrayList<>();
        seekBars(tools.getItem(4).getView(), tunes);
        // The third seek bar is hue. Progress 300 is read as +120 degrees, which makes 180 the
        // zero point.
        tunes.get(2).setProgress(180 + 120);
        // Adds a text layer, which the saved photo must show as near-white pixels.
        editor.findViewById(R.id.btnAddText_toolbar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File folder = new File(AppDirs.appDir, "PhotoEditor");
        // Existing names are recorded so the new save is found by difference.
        List<String> before = folder.list() == null ? new ArrayList<>() : Arrays.asList(folder.list());
        editor.findViewById(R.id.btnFinishPhoto).performClick();
        // The editor finishes once it has saved. await returns it then, or null on timeout.
        assertNotNull(HomeFab.await(() -> editor.isFinishing() ? editor : null, Duration.ofSeconds(10)));

        File[] saved = folder.listFiles((dir, name) -> !before.contains(name));
        assertEquals(1, saved.length);
        // MI_, then eight digits, an underscore, six digits, and .jpg.
        assertTrue(saved[0].getName(), saved[0].getName().matches("MI_\\d{8}_\\d{6}\\.jpg"));
        Bitmap photo = BitmapFactory.decodeStream(new FileInputStream(saved[0]));
        // width times 3 must equal height times 4 within 4, the source's 4:3 shape. At 400x300
        // both sides give 1200.
        assertEquals("the 4:3 photo's own area is saved", photo.getWidth() * 3, photo.getHeight() * 4, 4);
        int left = photo.getPixel(10, photo.getHeight() / 2);
        // The pixel is 10 px in from the left edge at mid height. Red turned 120 degrees in hue
        // becomes green, so green must exceed 100 and red stay under 50.
        assertTrue(Integer.toHexString(left), Color.green(left) > 100 && Color.red(left) < 50);
        assertTrue("the text layer is in the saved photo", hasWhite(photo));

        // The data is fetched once: with the server gone, the next pick opens the editor at once.
        ContentServer.stop(server);
        // With the server stopped, the editor intent is present at once, without await, so the
        // data must come from disk.
        HomeFab.open(home, R.id.btn_extra_photoeditor);
        pick = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(HomeFab.photo(40, 30, Color.RED))));
        assertNotNull(HomeFab.nextStarted(home, EditPhotoActivity.class.getName()));
    }

    @Test
    public void cancelledPicksOpenNothing() throws Exception {
        MainHomeApplication home = HomeFab.home();
        HomeFab.open(home, R.id.btn_extra_photoeditor);
        IntentForResult editorPick = shadowOf(home).getNextStartedActivityForResult();
        // Both the photo editor pick and the crop pick are answered with RESULT_CANCELED and no
        // data.
        shadowOf(home).receiveResult(editorPick.intent, Activity.RESULT_CANCELED, null);
        HomeFab.open(home, R.id.btn_extra_crop);
        IntentForResult cropPick = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(cropPick.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        // No further pick is requested, no editor is started, the download dialog stays hidden and
        // no datasource folder exists.
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        assertNull(HomeFab.nextStarted(home, EditPhotoActivity.class.getName()));
        assertFalse(BaseActivity.downloadDialog.isShowing());
        assertFalse(new File(MyApplication.instance.getBaseDir(), "datasource").exists());
    }

    /**
     * Depth-first over the view tree, collecting SeekBars in layout order. That order is what
     * makes index 2 the third bar on the tune tab.
     */
    static void seekBars(View view, List<SeekBar> found) {
        if (view instanceof SeekBar) {
            found.add((SeekBar) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                seekBars(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /**
     * Scans row by row and returns at the first pixel whose three channels are all above 230. The
     * margin lets white softened by JPEG still count.
     */
    static boolean hasWhite(Bitmap bitmap) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int p = bitmap.getPixel(x, y);
                if (Color.red(p) > 230 && Color.green(p) > 230 && Color.blue(p) > 230) {
                    return true;
                }
            }
        }
        return false;
    }
}

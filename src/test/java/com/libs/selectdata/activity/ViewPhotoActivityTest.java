/*
 * Exercises ViewPhotoActivity under Robolectric in three tests. The first two seed the static
 * SlideshowState.previewItems list with files that photo() writes into the crop folder of the
 * app's data dir. They open the viewer on the first file and drive the close buttons and
 * confirmation dialogs of its thumbnail strip. The third starts at the home screen's crop button
 * and follows the pick and crop results through to the viewer. Each click that may post work is
 * followed by idling the main looper before anything is asserted.
 */
package com.libs.selectdata.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import app.callbacks.SlideshowState;
import app.media.files.AppDirs;
import com.jalvomex.photowithmusic.HomeFab;
import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.R;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import model.SlideItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDialog;

/** J7: the photo viewer as LocalMediaLoader opens it (class=v1, data=first photo, strip of the folder). */
@RunWith(RobolectricTestRunner.class)
public class ViewPhotoActivityTest {
    /**
     * The Robolectric application, whose data dir is separate for each test, so files made by
     * photo() do not carry over between tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deleteAsksThenRemovesThePhoto() throws Exception {
        File first = photo("image_crop_1.png");
        File second = photo("image_crop_2.png");
        // previewItems is static, so items left over from another test would shift the strip
        // positions this test clicks.
        SlideshowState.previewItems.clear();
        for (File file : new File[] {first, second}) {
            SlideItem item = new SlideItem();
            item.path = file.getAbsolutePath();
            SlideshowState.previewItems.add(item);
        }
        ViewPhotoActivity viewer = Robolectric.buildActivity(ViewPhotoActivity.class, new Intent(app, ViewPhotoActivity.class)
                .putExtra("class", "v1").putExtra("data", first.getAbsolutePath())).setup().get();
        RecyclerView strip = viewer.findViewById(R.id.recyclerPhoto);

        // Row 0 is the first file; its close button opens the confirmation dialog rather than
        // deleting at once.
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_photo_close_container).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After the negative button the file and both items must still be there.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.exists());
        assertEquals(2, SlideshowState.previewItems.size());

        // This time the positive button is pressed, which must delete the file on disk and drop
        // its item, leaving the second file alone at index 0.
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_photo_close_container).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.exists());
        assertTrue(second.exists());
        assertEquals(1, SlideshowState.previewItems.size());
        assertEquals(second.getAbsolutePath(), SlideshowState.previewItems.get(0).path);
    }

    @Test
    public void deleteBeforeThenTheShownPhotoShowsAndSharesTheRemainingOne() throws Exception {
        // FileProvider keeps its roots for the JVM; each test has its own data dir.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The private static map is read by reflection and emptied, so the share Uri is resolved
        // against this test's data dir instead of roots cached from an earlier test.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        SlideshowState.previewItems.clear();
        File[] files = {photo("image_crop_1.png"), photo("image_crop_2.png"), photo("image_crop_3.png")};
        for (int i = 0; i < files.length; i++) {
            // Each file's only byte is its index, so the bytes read back through the share Uri
            // show which file was shared: files[1] holds {1}.
            Files.write(files[i].toPath(), new byte[] {(byte) i});
            SlideItem item = new SlideItem();
            item.path = files[i].getAbsolutePath();
            SlideshowState.previewItems.add(item);
        }
        ViewPhotoActivity viewer = Robolectric.buildActivity(ViewPhotoActivity.class, new Intent(app, ViewPhotoActivity.class)
                .putExtra("class", "v1").putExtra("data", files[0].getAbsolutePath())).setup().get();
        RecyclerView strip = viewer.findViewById(R.id.recyclerPhoto);
        // Clicking row 2 shows the third file, so the deletions below work around a shown photo
        // that starts at the end of the strip.
        strip.findViewHolderForAdapterPosition(2).itemView.performClick();

        // A row before the shown one, then the shown one (now the last).
        for (int[] step : new int[][] {{0, 2}, {1, 1}}) {
            // step[0] is the row to delete and step[1] the index in files of the photo that must
            // then be shown and shared. Deleting row 0 (files[0]) leaves files[2] shown at row 1.
            // Row 1 is then files[2] itself, so the viewer must fall back to files[1].
            strip.findViewHolderForAdapterPosition(step[0]).itemView.findViewById(R.id.item_photo_close_container).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // photoPath must move to a remaining file and never stay on a deleted one.
            assertEquals(files[step[1]].getAbsolutePath(), viewer.photoPath);
            viewer.findViewById(R.id.imgShare).performClick();
            // The started intent carries the actual send intent in EXTRA_INTENT, as a chooser
            // does, and the stream Uri is taken from that inner intent.
            Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            try (InputStream in = app.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
                // Reading through the content resolver proves that the Uri resolves to the right
                // file: its single byte must equal step[1].
                assertArrayEquals(new byte[] {(byte) step[1]}, in.readAllBytes());
            }
        }
    }

    /**
     * Returns a one-byte file under V328VideoMaker/CropIMG in the data dir, creating the folder
     * first and overwriting any file already there.
     */
    private File photo(String name) throws Exception {
        File file = new File(app.getDataDir(), "V328VideoMaker/CropIMG/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[] {1});
        return file;
    }


    @Test
    public void cropPhotoFromHomeMenuToSquareAndView() throws Exception {
        // Opaque colour handed to HomeFab.photo and matched again by near() once the viewer shows
        // the crop.
        int color = 0xFF3366CC;
        MainHomeApplication home = HomeFab.home();
        HomeFab.open(home, R.id.btn_extra_crop);
        // The crop button must first start a gallery pick for a result.
        IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Answering the pick with a file Uri of a 400x300 photo moves the home screen on to the
        // cropper.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(HomeFab.photo(400, 300, color))));

        IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        // 203 is the request code that Android Image Cropper's activity is started with.
        assertEquals(203, crop.requestCode);
        // The user picks the 1:1 frame on the cropper's screen (the stand-in cropper has none).
        Bundle bundle = crop.intent.getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
        CropImageOptions options = bundle.getParcelable("CROP_IMAGE_EXTRA_OPTIONS");
        // With fixAspectRatio and the default 1:1 ratio the crop must be square. On a 400x300
        // photo the largest such crop is 300x300, as asserted below.
        options.fixAspectRatio = true;
        // The edited options are put back before the cropper is built from crop.intent.
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
        // setup() runs the cropper through its lifecycle; its result code and intent are then
        // handed to the home screen as if it had finished.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(home).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        // The home screen must then open the viewer, with the saved crop's path in "data".
        Intent view = HomeFab.nextStarted(home, ViewPhotoActivity.class.getName());
        File saved = new File(view.getStringExtra("data"));
        assertEquals(AppDirs.cropImageDir, saved.getParentFile());
        // The file name doubles as the failure message, so a mismatch shows the actual name.
        assertTrue(saved.getName(), saved.getName().matches("image_crop_\\d+\\.png"));
        Bitmap square = BitmapFactory.decodeStream(new FileInputStream(saved));
        assertEquals(300, square.getWidth());
        assertEquals(300, square.getHeight());

        ViewPhotoActivity viewer = Robolectric.buildActivity(ViewPhotoActivity.class, view).setup().get();
        // Glide shows its placeholder first, then the photo.
        Bitmap shown = HomeFab.await(() -> viewer.photoView.getDrawable() instanceof BitmapDrawable
                && near(((BitmapDrawable) viewer.photoView.getDrawable()).getBitmap(), color)
                ? ((BitmapDrawable) viewer.photoView.getDrawable()).getBitmap() : null, Duration.ofSeconds(10));
        assertNotNull("the cropped photo is not shown", shown);
        // The shown bitmap may be scaled, so only its squareness is checked, not its size.
        assertEquals(shown.getWidth(), shown.getHeight());
    }

    /** The centre pixel is the colour, give or take the JPEG rounding of the cropper's file. */
    static boolean near(Bitmap bitmap, int color) {
        // Each of red, green and blue must differ by less than 8, and alpha is not compared. For
        // example, 0xFF3366CC against a pixel of 0xFF3568CB differs by 2, 2 and 1, and passes.
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return Math.abs(Color.red(pixel) - Color.red(color)) < 8 && Math.abs(Color.green(pixel) - Color.green(color)) < 8
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 8;
    }
}

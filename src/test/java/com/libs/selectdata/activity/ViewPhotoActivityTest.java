package com.libs.selectdata.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import app.callbacks.SlideshowState;
import com.jalvomex.photowithmusic.R;
import java.io.File;
import java.nio.file.Files;
import model.SlideItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J7: the photo viewer as LocalMediaLoader opens it (class=v1, data=first photo, strip of the folder). */
@RunWith(RobolectricTestRunner.class)
public class ViewPhotoActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deleteAsksThenRemovesThePhoto() throws Exception {
        File first = photo("image_crop_1.png");
        File second = photo("image_crop_2.png");
        SlideshowState.previewItems.clear();
        for (File file : new File[] {first, second}) {
            SlideItem item = new SlideItem();
            item.path = file.getAbsolutePath();
            SlideshowState.previewItems.add(item);
        }
        ViewPhotoActivity viewer = Robolectric.buildActivity(ViewPhotoActivity.class, new Intent(app, ViewPhotoActivity.class)
                .putExtra("class", "v1").putExtra("data", first.getAbsolutePath())).setup().get();
        RecyclerView strip = viewer.findViewById(R.id.recyclerPhoto);

        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_photo_close_container).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.exists());
        assertEquals(2, SlideshowState.previewItems.size());

        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_photo_close_container).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.exists());
        assertTrue(second.exists());
        assertEquals(1, SlideshowState.previewItems.size());
        assertEquals(second.getAbsolutePath(), SlideshowState.previewItems.get(0).path);
    }

    private File photo(String name) throws Exception {
        File file = new File(app.getDataDir(), "V328VideoMaker/CropIMG/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[] {1});
        return file;
    }
}

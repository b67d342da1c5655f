/*
 * Starts VideoPlayActivity on a file written into the app data dir and checks it through its
 * buttons. One test covers sharing: a chooser wrapping a send intent whose stream Uri reads back
 * the same bytes, and a WhatsApp-targeted send that only goes through once the package is
 * installed. The other covers play/pause and a back button that leaves full screen before it
 * finishes the screen.
 */
package com.libs.galleryvideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import androidx.core.content.FileProvider;
import com.jalvomex.photowithmusic.R;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J7: the player that VideoPlayActivity.launchWithAd opens for a made video. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void shareSendsTheFileToChooserAndNamedApp() throws Exception {
        // FileProvider keeps its roots for the JVM; each test has its own data dir.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is a static field, so it is read with a null target. Emptying it makes
        // FileProvider rebuild its roots against this test's data dir.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        File video = new File(app.getDataDir(), "V328VideoMaker/JalvoMex/VIDEO_1.mp4");
        video.getParentFile().mkdirs();
        // These fixed bytes are compared byte for byte with what the shared Uri serves.
        byte[] bytes = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        Files.write(video.toPath(), bytes);
        // The video path goes in both as VideoPath and as EXTRA_TEXT, and the remaining flags are
        // passed as the string "0".
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, new Intent(app, VideoPlayActivity.class)
                .putExtra("VideoPath", video.getPath()).putExtra("ShowRating", "0").putExtra("fromProcess", "0")
                .putExtra(Intent.EXTRA_TEXT, video.getPath()).putExtra("isFullscreen", "0")).setup().get();

        player.findViewById(R.id.imgShare).performClick();
        // The share tap starts a chooser, and the send intent it offers is the one wrapped under
        // EXTRA_INTENT.
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading the Uri back through the content resolver shows that the provider serves this
        // very file.
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(bytes, in.readAllBytes());
        }

        // With no such package on the device, the tap starts nothing and only shows a toast.
        player.findViewById(R.id.imgWhatsApp).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("Please Install Whatsapp", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Registering a package with that name in the shadow package manager is enough for the
        // second tap to go through.
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        player.findViewById(R.id.imgWhatsApp).performClick();
        send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        // The package-targeted send reuses the same stream Uri as the chooser share.
        assertEquals(stream, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void playPauseAndBackLeavesFullScreenFirst() throws Exception {
        File video = new File(app.getDataDir(), "V328VideoMaker/JalvoMex/VIDEO_2.mp4");
        video.getParentFile().mkdirs();
        // This test only needs a file at the path, so a single byte is written.
        Files.write(video.toPath(), new byte[] {0});
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, new Intent(app, VideoPlayActivity.class)
                .putExtra(Intent.EXTRA_TEXT, video.getPath()).putExtra("isFullscreen", "0")).setup().get();

        // Each tap on ivPlayPause flips videoView between playing and paused.
        player.findViewById(R.id.ivPlayPause).performClick();
        assertTrue(player.videoView.isPlaying());
        player.findViewById(R.id.ivPlayPause).performClick();
        assertFalse(player.videoView.isPlaying());

        player.findViewById(R.id.buttonFullScreen).performClick();
        assertTrue(player.isFullScreen);
        assertEquals(android.view.View.GONE, player.secondView.getVisibility());
        // While in full screen, the first back tap only leaves full screen. The second back tap
        // finishes the activity.
        player.findViewById(R.id.btnBack).performClick();
        assertFalse(player.isFullScreen);
        assertFalse(player.isFinishing());
        player.findViewById(R.id.btnBack).performClick();
        assertTrue(player.isFinishing());
    }
}

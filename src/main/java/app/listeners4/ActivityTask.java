/*
 * Runs one of several deferred jobs, chosen by kind, against the target passed to the constructor.
 * Kind 0 hands the loaded sound to the waveform view. Kinds 1 to 3 wait half a second, then
 * re-enable tools or post UI work. Kind 4 deletes the selected studio videos, and any other kind
 * finishes setting up the image slideshow. The target must be of the class its kind casts to, or
 * run throws ClassCastException.
 */
package app.listeners4;

import android.app.Activity;

import app.billing.DeferredAction;
import app.callbacks.ViewIds;

import com.jalvomex.photowithmusic.v1.videomakerv2.activity.VideoChangeMusicActivity;
import com.jalvomex.photowithmusic.v3.base.BaseSlideShow;
import com.jalvomex.photowithmusic.v3.custom_view.VideoControllerView;
import com.jalvomex.photowithmusic.v3.ui.edit_video.VideoSlideActivity2;
import com.jalvomex.photowithmusic.v3.ui.join_video.JoinVideoActivity2;
import com.jalvomex.photowithmusic.v3.ui.my_studio.MyStudioActivity;
import com.jalvomex.photowithmusic.v3.ui.slide_show_v2.ImageSlideShowActivity;

import java.io.File;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import media.ImageSlideDataContainer;
import slideshow.tasks.SlideShowTimer;
import app.models.StudioItem;

public final class ActivityTask implements Runnable {
    /**
     * Picks the branch in run: values 0 to 4 each have their own case, and every other value falls
     * through to the slideshow setup.
     */
    public final int kind;
    /**
     * The object the chosen branch works on; each kind casts it to a different class.
     */
    public final Object target;

    @Override
    public final void run() {
        try {
            switch (this.kind) {
                case 0: {
                    VideoChangeMusicActivity.LoadSoundThread task = (VideoChangeMusicActivity.LoadSoundThread) this.target;
                    VideoChangeMusicActivity activity = task.outer;
                    // The sound file is set before the density, both taken from the activity that
                    // owns the loading thread.
                    activity.mWaveform.setSoundFile(activity.mSoundFile);
                    VideoChangeMusicActivity activity1 = task.outer;
                    activity1.mWaveform.applyDensity(activity1.mDensity);
                    break;
                }
                case 1: {
                    BaseSlideShow slideShow = (BaseSlideShow) this.target;
                    Intrinsics.checkNotNullParameter(slideShow, "this$0");
                    // The sleep blocks the current thread for 500 ms, so running this kind on the
                    // UI thread would freeze the screen for that time.
                    Thread.sleep(500L);
                    slideShow.setToolEnabled(true);
                    break;
                }
                case 2: {
                    Activity activity = (VideoSlideActivity2) this.target;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Thread.sleep(500L);
                    // The work after the delay is posted through runOnUiThread, because view
                    // changes must happen on the main thread.
                    activity.runOnUiThread(new DeferredAction(activity, 2));
                    break;
                }
                case 3: {
                    Activity activity = (JoinVideoActivity2) this.target;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Thread.sleep(500L);
                    // After the delay, playback restarts from position 0 on the UI thread.
                    activity.runOnUiThread(() -> ((JoinVideoActivity2) activity).playFrom(0));
                    break;
                }
                case 4: {
                    MyStudioActivity activity = (MyStudioActivity) this.target;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // Selected items with a non-empty path are gathered first, so the loop over
                    // the adapter's items ends before any removal is posted.
                    ArrayList<StudioItem> list = new ArrayList<>();
                    for (StudioItem item : activity.studioAdapter.items) {
                        if (item.selected && (item.path.length() > 0 ? 1 : 0) != 0) {
                            list.add(item);
                        }
                    }
                    for (StudioItem item : list) {
                        // Each file is deleted from disk and reported to the activity, and removal
                        // of its row is queued on the UI thread.
                        new File(item.path).delete();
                        activity.onVideoDeleted(item.path);
                        activity.runOnUiThread(() -> activity.studioAdapter.removeByPath(item.path));
                    }
                    // runOnUiThread calls from a background thread are queued in order, so the
                    // selection is cleared only after every queued row removal has run.
                    activity.runOnUiThread(activity.studioAdapter::clearSelection);
                    break;
                }
                default: {
                    ImageSlideShowActivity imageActivity = (ImageSlideShowActivity) this.target;
                    Intrinsics.checkNotNullParameter(imageActivity, "this$0");
                    ImageSlideDataContainer container = imageActivity.mImageSlideDataContainer;
                    // A null container throws here, so the setup below runs only once the slide
                    // data exists.
                    if (container == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mImageSlideDataContainer");
                        throw null;
                    }
                    // The slide data's total duration becomes the controller's maximum, so the
                    // seek range matches the slideshow length.
                    int maxDuration = container.getTotalDuration();
                    ((VideoControllerView) imageActivity.findViewById(ViewIds.videoControllerView)).setMaxDuration(maxDuration);
                    imageActivity.onDataReady();
                    imageActivity.updateControls();
                    new SlideShowTimer(imageActivity).start();
                    // The theme is applied for any video path other than the literal "none".
                    if (!Intrinsics.areEqual(imageActivity.currentTheme.getThemeVideoFilePath(), "none")) {
                        imageActivity.applyTheme(imageActivity.currentTheme);
                    }
                    break;
                }
            }
        } catch (Throwable thrown) {
            // Every Throwable is rethrown as it is, which lets the sleep's InterruptedException
            // leave run even though run cannot declare it.
            throw sneakyThrow(thrown);
        }
    }

    public ActivityTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Rethrows checked exceptions such as InterruptedException unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Holds the slideshow editor's shared state as static fields, so every class in the process reads
 * and writes the same music, image, theme, size and flag values, with no locking. Most methods act
 * on this state: setPreviewItems swaps the preview list, setCanvasSize derives the render canvas
 * from an aspect ratio, fillThemes repeats one theme across selectedThemes, and
 * computeTotalDuration sums previewItems using transitionDuration. isServiceRunning is a
 * standalone helper that asks the system ActivityManager whether a given service class is running.
 */
package app.callbacks;

import android.app.ActivityManager;
import android.content.Context;

import com.libs.galleryvideo.model.VideoData;
import com.libs.selectdata.model.ConstantValues;
import com.jalvomex.photowithmusic.v1.slideshowcreator.data.ObjectImageForVideo;
import com.jalvomex.photowithmusic.v1.slideshowcreator.data.ObjectThemeForVideo;
import com.jalvomex.photowithmusic.v1.slideshowcreator.mask.THEMES2D;
import com.jalvomex.photowithmusic.v2.entity.MediaItem;
import com.jalvomex.photowithmusic.v2.dorroria.bar.DorroRiaOverlay;

import java.util.ArrayList;
import java.util.List;

import collage.Collage;
import callbacks.ActivityCallback;
import callbacks.ProgressListener;
import model.SlideItem;
import app.model.TextFrame;
import media.MediaInfo;
import app.network.ThumbnailItem;

public final class SlideshowState
{
    public static String musicName = "";
    public static String musicTitle = "";
    public static ArrayList<SlideItem> previewItems = new ArrayList<>();
    public static ArrayList<SlideItem> fillItems = new ArrayList<>();
    public static ArrayList<SlideItem> tempItems = new ArrayList<>();
    public static int durationPerImage = 10;
    public static ArrayList<String> imagePaths = new ArrayList<>();
    public static ArrayList<String> selectedPaths = new ArrayList<>();
    public static ObjectImageForVideo currentImage;
    public static THEMES2D currentTheme2D = THEMES2D.SKEW_RIGHT_MEARGE;
    public static ArrayList<TextFrame> seekItems = new ArrayList<>();
    public static ArrayList<ObjectThemeForVideo> selectedThemes = new ArrayList<>();
    public static ArrayList<ObjectThemeForVideo> cachedThemes = new ArrayList<>();
    public static String videoPath;
    public static String outputFile;
    public static String musicPath;
    public static String tempPath;
    public static ArrayList<VideoData> videoList = new ArrayList();
    public static MediaInfo selectedMediaSource;
    public static ArrayList<MediaInfo> mediaSourceList = new ArrayList<>();
    public static ArrayList<MediaItem> mediaItems = new ArrayList<>();

    public static ProgressListener secondaryCallback;
    public static ActivityCallback mainCallback;

    /**
     * Added once for each preview item except the last in computeTotalDuration.
     */
    public static float transitionDuration = 25.0F;
    public static String fontName = "";
    public static String fontPath = "";
    public static String shapeName = "";
    public static String effectName = "";
    public static String filterName = "";
    public static String textContent = "";
    public static int frameCount = 0;
    public static int lastPosition = -1;
    public static int progressValue = 0;
    public static float scaleFactor = 1.0F;
    public static int alphaValue = 255;
    /**
     * Default canvas of 480 by 270 until setCanvasSize overwrites both values.
     */
    public static int canvasWidth = 480;
    public static int canvasHeight = 270;
    public static float progressScale = 1.0F;
    public static boolean isExporting = false;
    public static boolean isCancelled = false;
    public static boolean isSoundOn = true;
    public static boolean isFinishRequested = false;
    public static boolean isAdShown = false;

    public static ArrayList<Collage> effectList = new ArrayList();
    public static ArrayList<ThumbnailItem> textList = new ArrayList();

    public static int startIndex = -1;
    public static int endIndex = -1;
    /**
     * Aspect-ratio inputs, defaulting to 9 by 16; setCanvasSize stores its raw arguments here.
     */
    public static int videoWidth = 9;
    public static int videoHeight = 16;
    public static ArrayList<DorroRiaOverlay> thumbLines = new ArrayList();
    public static ArrayList<SlideItem> sliderItems = new ArrayList();

    /**
     * ThemeAdapter compares this key, ignoring case, with each theme's name to mark the checked
     * cell in multi-select mode; singleThemeKey does the same in single mode.
     */
    public static String themeKey = "NO_THEME";
    public static String singleThemeKey = "NO_THEME_SINGLE";
    public static MediaItem selectedMusic;


    /**
     * clear() empties the old list object itself, so any code still holding that reference sees it
     * empty; the new list is then stored as given, not copied.
     */
    public static void setPreviewItems(ArrayList<SlideItem> items) {
        previewItems.clear();
        previewItems = items;
    }

    /**
     * One canvas side is fixed at 540 and the other is scaled by the ratio with integer division.
     * A zero height, or a zero width when width is less than height, throws ArithmeticException.
     */
    public static void setCanvasSize(int width, int height){
        videoWidth = width;
        videoHeight = height;

        if (width < height){
            // Example: 9 by 16 gives canvasHeight 540 and canvasWidth 16 * 540 / 9 = 960.
            canvasHeight = 540;
            canvasWidth = height * canvasHeight / width;
        }
        else {
            // Example: 16 by 9 gives canvasHeight 16 * 540 / 9 = 960 and canvasWidth 540; equal
            // sides give 540 by 540.
            canvasHeight = width * 540 / height;
            canvasWidth = 540;
        }

    }

    /**
     * Adds the same object ConstantValues.maxImages times. A count of zero or less leaves the
     * list empty.
     */
    public static void fillThemes(ObjectThemeForVideo themeForVideo){
        selectedThemes.clear();
        // Every slot holds the same reference, so a change to one entry's fields shows in all of
        // them.
        int len = ConstantValues.maxImages;
        for (int i = 0; i < len; i++){
            selectedThemes.add(themeForVideo);
        }
    }

    public static boolean isServiceRunning(final Context context, final Class<?> serviceClass) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every entry the system will return. The match uses the fully
        // qualified class name, so a same-named class in another package does not count, and an
        // empty list returns false.
        List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
            if (serviceClass.getName().equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every item except the last adds its duration plus transitionDuration, and the last item adds
     * only its duration. With durations 10, 10, 10 and 25: 35 + 35 + 35 + 25 = 130. Fewer than two
     * items return 0.
     */
    public static float computeTotalDuration() {
        float total = 0;
        for (int i = 0; i < previewItems.size() - 1; i++) {
            int itemDur = previewItems.get(i).duration;
            // The loop stops one short of the last item, so that item's duration is added here, on
            // the second-to-last pass.
            if (i == previewItems.size() - 2) {
                int nextItemDur = previewItems.get(i + 1).duration;
                total += nextItemDur;
            }
            // Each pass adds its own item's duration plus one transition.
            total = total + transitionDuration + itemDur;
        }
        return total;
    }




}

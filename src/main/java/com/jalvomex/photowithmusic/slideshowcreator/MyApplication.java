/*
 * Application subclass that holds shared state for the whole process for the slideshow screens.
 * onCreate stores the instance in a static field and picks a data directory. Most data lives in
 * static lists and fields, such as selectedImages and textItems, which the caption screen reads,
 * so any activity can read and change them without passing them along. The class also checks
 * whether a service is running and sums the durations of the selected images.
 */
package com.jalvomex.photowithmusic.slideshowcreator;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import common.app.core.helper.music.MusicInfo;
import common.app.core.slideshow.data.MusicData;
import common.app.core.slideshow.data.ThemeData;
import common.app.core.slideshow.effects.transition.TransitionItem;
import common.app.core.slideshow.model.ImageItem;
import common.app.core.slideshow.model.MusicItem;
import common.app.core.slideshow.model.TextItem;

import com.jalvomex.photowithmusic.apidata.ObjectEffect;
import com.jalvomex.photowithmusic.galleryvideo.model.VideoData;
import com.jalvomex.photowithmusic.selectdata.model.ConstantValues;
import com.jalvomex.photowithmusic.slideshowcreator.data.ObjectImageForVideo;
import com.jalvomex.photowithmusic.slideshowcreator.data.ObjectThemeForVideo;
import com.jalvomex.photowithmusic.slideshowcreator.mask.THEMES2D;

import java.io.File;
import java.util.ArrayList;

public class MyApplication extends Application {
    public static boolean isDebugMode = false;
    public static boolean isEnabled = true;
    public static boolean isLoaded = false;
    public static boolean isRunning = false;
    public static boolean isTrialMode = false;
    public static MusicInfo dataManager = null;
    /**
     * Set in onCreate; null until the Application has been created.
     */
    public static MyApplication instance;
    public static MusicData musicData = null;
    public static int selectedIndex = -1;
    public static ThemeData themeCache = null;
    public static ArrayList<VideoData> videoDataList = new ArrayList<>();
    public static ArrayList<MusicItem> musicItems = new ArrayList<>();
    public static ArrayList<ImageItem> allImages = new ArrayList<>();
    public static ArrayList<MusicInfo> effectList = new ArrayList<>();
    /**
     * Captions that the add-text screen shows as read-only ranges next to the one being added.
     */
    public static ArrayList<TextItem> textItems = new ArrayList<>();

    /**
     * Images chosen for the slideshow. Their count sets the caption timeline length, and
     * getTotalDuration sums their durations.
     */
    public static ArrayList<ImageItem> selectedImages = new ArrayList<>();
    public String defaultSingleThemeName = "NO_THEME_SINGLE";
    public String defaultThemeName = "NO_THEME";
    public float zoomScale = 1.0f;


    public static int defaultWidth = 720, defaultHeight = 720;
    public static float scaleFactor = 1.0F;

    public static File dataDir = null;

    public static String savePath;
    public static String moviePath;

    public static String currentTheme = "";

    /**
     * Compares the given class name against each running service that ActivityManager reports. On
     * newer Android versions that list covers only the caller's own services.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        for (ActivityManager.RunningServiceInfo service : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public void fillThemeList(ObjectThemeForVideo obj) {
        // Clears the list and fills it with 300 references to the single object passed in.
        this.themeList.clear();
        ArrayList<String> themeNames = ConstantValues.themeNames;
        for (int i = 0; i < 300; i++) {
            this.themeList.add(obj);
        }
    }

    public float getTotalDuration() {
        float res = 0.0f;
        // Each image except the last adds its duration plus 40, and the last image's duration is
        // added once, on the second-to-last pass. For example, durations 2, 3, 4 give (40+2) + 4 +
        // (40+3) = 89. With fewer than two images the loop never runs and the result is 0.
        for (int i = 0; i < selectedImages.size() - 1; i++) {
            int duration = selectedImages.get(i).duration;
            if (i == selectedImages.size() - 2) {
                res += (float) selectedImages.get(i + 1).duration;
            }
            res = res + 40.0f + duration;
        }
        return res;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // getDataDir exists from API 24. Earlier versions fall back to the files directory, which
        // is a different path inside the app's storage.
        if (Build.VERSION.SDK_INT >= 24) {
            dataDir = getDataDir();
        } else {
            dataDir = getFilesDir();

        }
    }

    public String themeName = "";
    public String themeCode = "";
    public String themeTitle = "";
    public String themePath = "";
    public String themeDescription = "";
    public String themeAuthor = "";
    public String themeIconPath = "";


    public int frameWidth = 0;
    public int frameHeight = 0;

    public int alpha = 255;

    public ObjectImageForVideo currentImage;

    public ArrayList<TransitionItem> transitionList = new ArrayList<>();
    public ArrayList<ObjectEffect> effectObjects = new ArrayList<>();
    public String outputPath;
    public ArrayList<ImageItem> imageItems = new ArrayList<>();
    public ArrayList<String> selectedPaths = new ArrayList<>();
    public ArrayList<String> musicPaths = new ArrayList<>();


    public THEMES2D theme = THEMES2D.SKEW_RIGHT_MEARGE;
    public ArrayList<ObjectThemeForVideo> themeList = new ArrayList<>();
    public ArrayList<ObjectThemeForVideo> themeListBackup = new ArrayList<>();

}

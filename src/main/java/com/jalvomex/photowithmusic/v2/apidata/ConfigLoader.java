/*
 * Fetches the app's remote content catalogue on a background thread and loads it into shared
 * static state. doInBackground runs loadConfig, which posts one form parameter to a configuration
 * endpoint and reads the body with readStream. When both the HTTP status and the JSON "code" field
 * are 200, it clears the static lists in ConfigValues and refills them from the "results" object,
 * and later does the same for TemplateStore. Base URLs from that object are stored in ConfigValues
 * fields first, because the item loops that follow prefix them to each decoded path. onPostExecute
 * then notifies the LoadCallback on the main thread, and callers read the outcome from resultCode.
 */
package com.jalvomex.photowithmusic.v2.apidata;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import com.jalvomex.photowithmusic.v2.apidata.ObjectFrame.TypeFrame;

import app.media.files.PreferenceHelper;
import app.network.CategoryInfo;
import app.network.OverlayInfo;
import app.network.ProjectInfo;
import app.network.ServerUrls;
import app.network.ThumbnailItem;

import app.data.ThemeLinkData;

import templates.TemplateStore;

/**
 * AsyncTask parameters: the String varargs given to execute are not read, no progress is
 * published, and the Integer result is the same value left in resultCode.
 */
public final class ConfigLoader extends AsyncTask<String, Integer, Integer> {
    
    /**
     * Used only for the PreferenceHelper writes and reads of the template count and notify
     * interval.
     */
    public Context context;
    
    /**
     * Starts at 403. It keeps its previous value when the server answers HTTP 200 but the entity
     * has no content stream, so a first run in that case returns 403. Otherwise it ends as the
     * JSON code, or as 500 for a non-200 HTTP status or any exception.
     */
    public int resultCode = 403;
    
    /**
     * Must be non-null, because onPostExecute calls it unconditionally on the main thread.
     */
    public LoadCallback listener;
    
    /**
     * Both references are stored as given; nothing runs until execute is called on the task.
     */
    public ConfigLoader(Context context, LoadCallback listener) {
        this.context = context;
        this.listener = listener;
    }
    /**
     * Carries no result, so the implementation has to read resultCode from the loader to tell
     * success from failure.
     */
    public interface LoadCallback {
        /**
         * Called when loading finishes.
         */
        void onLoaded();
    }
    /**
     * Joins all lines of the stream into one string with the line separators removed, which is
     * enough for the single JSON document that loadConfig parses. On any read error it prints the
     * trace and returns null; loadConfig then fails in the JSONArray constructor and reports 500.
     */
    public final String readStream(InputStream inputStream) throws IOException {
        try {
            // InputStreamReader is built without a charset, so bytes are decoded with the platform
            // default.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String buffer = "";
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                buffer += line;
            }
            
            // The stream is closed here, after the last line has been read and before the joined
            // text is returned.
            inputStream.close();
            return buffer;
            
        } catch (Exception e) {
            e.printStackTrace();
            
            return null;
        }
    }
    
    /**
     * Performs one synchronous POST, so it must run off the main thread, as doInBackground does.
     * The static lists are replaced only when the JSON code is 200, so a non-200 answer or a
     * network failure leaves the previous catalogue in place. An exception thrown part-way through
     * parsing leaves the lists partly refilled and the result set to 500.
     */
    public final Integer loadConfig() {
        try {
            // Seeds the result with the current resultCode, so the HTTP-200-without-stream path
            // falls through with that value unchanged.
            Integer statusCodeObject = resultCode;
            // Create an HTTP client
            HttpClient httpClient = new DefaultHttpClient();
            // The endpoint, and every later base or link URL, passes through ServerUrls.of before
            // use.
            HttpPost httpPost = new HttpPost(ServerUrls.of("https://api.example/videomakerpro/requestv5onlyvideomaker_v2.php"));
            // Define your parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>(1);
            // The form body carries a single field named key, sent with the value written here.
            params.add(new BasicNameValuePair("key", "YOUR_API_KEY"));
            // Set the content type and post data
            httpPost.setEntity(new UrlEncodedFormEntity(params));
            httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded");
            // Execute the request
            HttpResponse response = httpClient.execute(httpPost);
            // Get the status code as an integer
            int statusCode = response.getStatusLine().getStatusCode();
            // Any HTTP status other than 200 skips parsing entirely and yields 500 through the
            // else branch below.
            if (statusCode == 200) {
                HttpEntity responseEntity = response.getEntity();
                InputStream inputStream = responseEntity.getContent();
                // If the entity yields no stream, nothing is parsed and statusCodeObject keeps the
                // value copied from resultCode.
                if (inputStream != null) {
                    String resultString = readStream(inputStream);
                    // convert to json array
                    JSONArray jsonArray = new JSONArray(resultString);
                    JSONObject resultObj = jsonArray.getJSONObject(0);
                    // The code is read as a string and parsed, so "200" becomes 200. A non-numeric
                    // value throws NumberFormatException and ends in 500.
                    statusCodeObject = Integer.parseInt(resultObj.getString("code"));
                    resultCode = statusCodeObject;
                    
                    // Any other code, such as 403, is stored and returned without touching the
                    // static lists or the template store.
                    if (statusCodeObject == 200) {
                        
                        // Every list is emptied before any item is parsed, so a reload replaces
                        // the catalogue rather than appending to it.
                        ConfigValues.frames.clear();
                        ConfigValues.frameTemplates.clear();
                        ConfigValues.transitions.clear();
                        ConfigValues.overlays.clear();
                        ConfigValues.stickerEffects.clear();
                        ConfigValues.filterList.clear();
                        ConfigValues.musicTracks.clear();
                        ConfigValues.fontList.clear();
                        ConfigValues.textStyles.clear();
                        ConfigValues.soundEffects.clear();
                        ConfigValues.decorations.clear();
                        ConfigValues.effectCategories.clear();
                        ConfigValues.animationList.clear();
                        ConfigValues.slideItems.clear();
                        ConfigValues.overlayEffects.clear();
                        ConfigValues.soundEffects.size();
                        
                        // results is re-parsed from its string form into the object that holds
                        // every base URL and item array read below.
                        JSONObject jsonObject = new JSONObject(resultObj.getString("results"));
                        String p1 = jsonObject.getString("domain");
                        // domain is a local base used for the frame, filter, effect1, effect2 and
                        // effect3 items; it is not stored in ConfigValues.
                        String domain = ServerUrls.of(ConfigValues.decodeReversedBase64(p1));

                        String p2 = jsonObject.getString("domainV328");
                        // The ConfigValues field names don't follow the JSON keys. serverUrl takes
                        // domainV328, cacheDir takes the Sticker_Face base, localeCode the Music
                        // base, userToken the MaskingPhoto base, packageName the effect_sticker_v2
                        // base, appVersion the fonts base and deviceId the background_quote base.
                        // The loops below prefix these fields, so all of them must be set before
                        // the loops run.
                        ConfigValues.serverUrl = ServerUrls.of(ConfigValues.decodeReversedBase64(p2));
                        
                        String p3 = jsonObject.getString("domainV328_Sticker_Face");
                        ConfigValues.cacheDir = ServerUrls.of(ConfigValues.decodeReversedBase64(p3));
                        
                        String p4 = jsonObject.getString("domainV328_Music");
                        ConfigValues.localeCode = ServerUrls.of(ConfigValues.decodeReversedBase64(p4));
                        
                        String p5 = jsonObject.getString("domainV328_MaskingPhoto");
                        ConfigValues.userToken = ServerUrls.of(ConfigValues.decodeReversedBase64(p5));
                        
                        String p6 = jsonObject.getString("domainV328_effect_sticker_v2");
                        ConfigValues.packageName = ServerUrls.of(ConfigValues.decodeReversedBase64(p6));
                        
                        String p7 = jsonObject.getString("domainV328_fonts");
                        ConfigValues.appVersion = ServerUrls.of(ConfigValues.decodeReversedBase64(p7));
                        
                        String p8 = jsonObject.getString("domainV328_background_quote");
                        ConfigValues.deviceId = ServerUrls.of(ConfigValues.decodeReversedBase64(p8));
                        // total_background_quotes must parse as an integer; a non-numeric value
                        // throws and the whole load returns 500.
                        ConfigValues.defaultLimit = Integer.parseInt(jsonObject.getString("total_background_quotes"));
                        
                        
                        // ================>> Load config ------------------------------------------
                        String pathPortrait = ConfigValues.packageName;
                        // pathSticker2 holds serverUrl and serves as the base for the background
                        // items below.
                        String pathSticker2 = ConfigValues.serverUrl;
                        String pathSticker3 = ConfigValues.cacheDir;
                        // 1 frame portrait
                        JSONArray frameportraits = new JSONArray(jsonObject.getString("frameportrait"));
                        if (frameportraits.length() > 0) {
                            for (int i = 0; i < frameportraits.length(); i++) {
                                JSONObject config = frameportraits.getJSONObject(i);
                                String path = config.getString("thumb");
                                String path2 = config.getString("theme");
                                // Each item's thumb and theme are passed through
                                // decodeReversedBase64 and concatenated directly onto domain, with
                                // no separator added.
                                String pathFrame = domain + ConfigValues.decodeReversedBase64(path);
                                String pathFrame2 = domain + ConfigValues.decodeReversedBase64(path2);
                                // The file name is everything after the last slash of the thumb
                                // URL, so ".../frames/p1.png" gives "p1.png". A URL with no slash
                                // gives the whole string, because lastIndexOf returns -1 and the
                                // substring then starts at 0.
                                String fileName = pathFrame.substring(pathFrame.lastIndexOf("/") + 1);
                                ObjectFrame objectFrame = new ObjectFrame();
                                objectFrame.setImagePath(fileName);
                                // ObjectFrame is filled as follows: imagePath gets the file name,
                                // category gets the full thumb URL, and both title and previewUrl
                                // get the full theme URL.
                                objectFrame.setCategory(pathFrame);
                                objectFrame.setTitle(pathFrame2);
                                objectFrame.setPreviewUrl(pathFrame2);
                                objectFrame.setType(TypeFrame.PORTRAIT);
                                ConfigValues.frames.add(objectFrame);
                            }
                        }

                        // 2 frame landscape
                        frameportraits = new JSONArray(jsonObject.getString("framelandscape"));
                        if (frameportraits.length() > 0) {
                            for (int i = 0; i < frameportraits.length(); i++) {
                                JSONObject config = frameportraits.getJSONObject(i);
                                String path = config.getString("thumb");
                                String path2 = config.getString("theme");
                                String pathFrame = domain + ConfigValues.decodeReversedBase64(path);
                                String pathFrame2 = domain + ConfigValues.decodeReversedBase64(path2);
                                String fileName = pathFrame.substring(pathFrame.lastIndexOf("/") + 1);
                                ObjectFrame objectFrame = new ObjectFrame();
                                objectFrame.setImagePath(fileName);
                                objectFrame.setCategory(pathFrame);
                                objectFrame.setTitle(pathFrame2);
                                objectFrame.setPreviewUrl(pathFrame2);
                                objectFrame.setType(TypeFrame.LANDSCAPE);
                                ConfigValues.frames.add(objectFrame);
                            }
                        }

                        // 3 frame square
                        frameportraits = new JSONArray(jsonObject.getString("framesquare"));
                        if (frameportraits.length() > 0) {
                            for (int i = 0; i < frameportraits.length(); i++) {
                                JSONObject config = frameportraits.getJSONObject(i);
                                String path = config.getString("thumb");
                                String path2 = config.getString("theme");
                                String pathFrame = domain + ConfigValues.decodeReversedBase64(path);
                                String pathFrame2 = domain + ConfigValues.decodeReversedBase64(path2);
                                String fileName = pathFrame.substring(pathFrame.lastIndexOf("/") + 1);
                                ObjectFrame objectFrame = new ObjectFrame();
                                objectFrame.setImagePath(fileName);
                                objectFrame.setCategory(pathFrame);
                                objectFrame.setTitle(pathFrame2);
                                objectFrame.setPreviewUrl(pathFrame2);
                                objectFrame.setType(TypeFrame.SQUARE);
                                ConfigValues.frames.add(objectFrame);
                            }
                        }

                        // 3 filters
                        JSONArray aaTrandsitionArray = new JSONArray(jsonObject.getString("filter"));
                        if (aaTrandsitionArray.length() > 0) {
                            for (int i = 0; i < aaTrandsitionArray.length(); i++) {
                                JSONObject config = aaTrandsitionArray.getJSONObject(i);
                                String path = config.getString("thumb");
                                String path2 = config.getString("theme");
                                String pathFrame = domain + ConfigValues.decodeReversedBase64(path);
                                String pathFrame2 = domain + ConfigValues.decodeReversedBase64(path2);
                                String fileName = pathFrame.substring(pathFrame.lastIndexOf("/") + 1);
                                OverlayInfo objectFrame2 = new OverlayInfo();
                                objectFrame2.setTitle(fileName);
                                objectFrame2.setSubtitle(pathFrame);
                                objectFrame2.setContent(pathFrame2);
                                ConfigValues.transitions.add(objectFrame2);
                            }
                        }

                        // 3 framebackground
                        aaTrandsitionArray = new JSONArray(jsonObject.getString("background"));
                        if (aaTrandsitionArray.length() > 0) {
                            for (int i = 0; i < aaTrandsitionArray.length(); i++) {
                                JSONObject config = aaTrandsitionArray.getJSONObject(i);
                                String path = config.getString("thumb");
                                String path2 = config.getString("theme");
                                String pathFrame = pathSticker2 + ConfigValues.decodeReversedBase64(path);
                                String pathFrame2 = pathSticker2 + ConfigValues.decodeReversedBase64(path2);
                                String fileName = pathFrame.substring(pathFrame.lastIndexOf("/") + 1);
                                ObjectFrame objectFrame = new ObjectFrame();
                                objectFrame.setImagePath(fileName);
                                objectFrame.setCategory(pathFrame);
                                objectFrame.setPreviewUrl(pathFrame2);
                                ConfigValues.frameTemplates.add(objectFrame);
                            }
                        }

                        // 4 effect overlay
                        aaTrandsitionArray = new JSONArray(jsonObject.getString("effect1"));
                        if (aaTrandsitionArray.length() > 0) {
                            for (int i = 0; i < aaTrandsitionArray.length(); i++) {
                                JSONObject config = aaTrandsitionArray.getJSONObject(i);
                                String path = config.getString("thumb");
                                String path2 = config.getString("theme");
                                String pathFrame = domain + ConfigValues.decodeReversedBase64(path);
                                String pathFrame2 = domain + ConfigValues.decodeReversedBase64(path2);
                                String fileName = pathFrame.substring(pathFrame.lastIndexOf("/") + 1);
                                ThumbnailItem objectFrame = new ThumbnailItem();
                                objectFrame.setName(fileName);
                                objectFrame.setPath(pathFrame);
                                objectFrame.setSubtitle(pathFrame2);
                                ConfigValues.overlays.add(objectFrame);
                            }
                        }

                        // 5 effect overlay2
                        JSONObject aaTrandsitionObject = new JSONObject(jsonObject.getString("effect2"));
                        parseEffectList(aaTrandsitionObject.getString("basic_rounded"),domain);
                        parseEffectList(aaTrandsitionObject.getString("circle"),domain);
                        parseEffectList(aaTrandsitionObject.getString("clock"),domain);
                        parseEffectList(aaTrandsitionObject.getString("expand"),domain);
                        parseEffectList(aaTrandsitionObject.getString("flat_square"),domain);
                        parseEffectList(aaTrandsitionObject.getString("line"),domain);
                        parseEffectList(aaTrandsitionObject.getString("mix"),domain);
                        parseEffectList(aaTrandsitionObject.getString("movement"),domain);
                        parseEffectList(aaTrandsitionObject.getString("pivot"),domain);
                        parseEffectList(aaTrandsitionObject.getString("random"),domain);
                        parseEffectList(aaTrandsitionObject.getString("scale_wipe"),domain);
                        parseEffectList(aaTrandsitionObject.getString("slider"),domain);
                        parseEffectList(aaTrandsitionObject.getString("split"),domain);
                        parseEffectList(aaTrandsitionObject.getString("triangle"),domain);
                        parseEffectList(aaTrandsitionObject.getString("twist"),domain);

                        // 6 sticker effect
                        aaTrandsitionArray = new JSONArray(jsonObject.getString("effect3"));
                        if (aaTrandsitionArray.length() > 0) {
                            for (int i = 0; i < aaTrandsitionArray.length(); i++) {
                                JSONObject config = aaTrandsitionArray.getJSONObject(i);
                                String path = config.getString("thumb");
                                String path2 = config.getString("theme");
                                String pathFrame = domain + ConfigValues.decodeReversedBase64(path);
                                String pathFrame2 = domain + ConfigValues.decodeReversedBase64(path2);
                                String fileName = pathFrame.substring(pathFrame.lastIndexOf("/") + 1);
                                ThumbnailItem objectFrame = new ThumbnailItem();
                                objectFrame.setName(fileName);
                                objectFrame.setPath(pathFrame);
                                objectFrame.setSubtitle(pathFrame2);
                                ConfigValues.stickerEffects.add(objectFrame);
                            }
                        }

                        // Filter [] filter_v328
                        ConfigValues.jsonConfig = new JSONArray(jsonObject.getString("filter_v328"));
                        
                        // arr_effect_v328
                        JSONObject arr_effect_v328 = new JSONObject((jsonObject.getString("arr_effect_v328")));
                        
                        // total_template
                        int total_template = 0;
                        // A missing or non-numeric total_template is logged and stored as 0
                        // instead of failing the load.
                        try {
                            total_template = Integer.parseInt(jsonObject.getString("total_template"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Written through PreferenceHelper with the stored Context, outside
                        // ConfigValues, and read straight back.
                        PreferenceHelper.setTotalTemplates(context, total_template);
                        int tep = PreferenceHelper.getTotalTemplates(context);
                        
                        // time_reload_notifi_template
                        String strimer = jsonObject.getString("time_reload_notifi_template");
                        int time_reload_notifi_template = 0;
                        try {
                            time_reload_notifi_template = Integer.parseInt(jsonObject.getString("time_reload_notifi_template"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Stored through PreferenceHelper the same way as the template count,
                        // including the fallback value 0.
                        PreferenceHelper.setNotifyInterval(context, time_reload_notifi_template);
                        int ntv = PreferenceHelper.getNotifyInterval(context);
                        
                        // [] 1 arr_effect_filter
                        String strArrEffectFilter = arr_effect_v328.getString("arr_effect_filter");
                        JSONArray arr_effect_filter = new JSONArray(strArrEffectFilter);
                        // Each entry becomes title = name, id = thumbnail URL, thumbnail =
                        // type_effect and items = the raw arr_data array, appended to effectCategories.
                        for (int i = 0; i < arr_effect_filter.length(); i++) {
                            JSONObject effectBG = arr_effect_filter.getJSONObject(i);
                            // Within each category entry, id, name, thumbnail and the type field
                            // are decoded, and thumbnail is prefixed with a base URL. arr_data is
                            // not decoded; it is handed over as a JSONArray.
                            String id = ConfigValues.decodeReversedBase64(effectBG.getString("id"));
                            String name = ConfigValues.decodeReversedBase64(effectBG.getString("name"));
                            // Effect-filter thumbnails use serverUrl as their base.
                            String thumbPath = ConfigValues.serverUrl + ConfigValues.decodeReversedBase64(effectBG.getString("thumbnail"));
                            String typeEffect = ConfigValues.decodeReversedBase64(effectBG.getString("type_effect"));
                            String arrData = effectBG.getString("arr_data");
                            JSONArray arrDataArray = new JSONArray(arrData);
                            CategoryInfo objectFrame = new CategoryInfo();
                            objectFrame.setTitle(name);
                            objectFrame.setId(thumbPath);
                            objectFrame.setThumbnail(typeEffect);
                            objectFrame.setItems(arrDataArray);
                            ConfigValues.effectCategories.add(objectFrame);
                        }
                        
                        // [] 3 arr_sticker_face
                        String strArrStickerFace = arr_effect_v328.getString("arr_sticker_face");
                        JSONArray arr_sticker_face = new JSONArray(strArrStickerFace);
                        int lenStickerFace = arr_sticker_face.length();
                        String faceBaseUrl = ConfigValues.serverUrl;
                        arr_sticker_face.toString();
                        for (int i = 0; i < arr_sticker_face.length(); i++) {
                            JSONObject effectSticker = arr_sticker_face.getJSONObject(i);
                            String id = ConfigValues.decodeReversedBase64(effectSticker.getString("id"));
                            String name = ConfigValues.decodeReversedBase64(effectSticker.getString("name"));
                            String thumbPath = ConfigValues.serverUrl + ConfigValues.decodeReversedBase64(effectSticker.getString("thumbnail"));
                            String typeSticker = ConfigValues.decodeReversedBase64(effectSticker.getString("type_sticker"));
                            String arrData = effectSticker.getString("arr_data");
                            JSONArray arrDataArray = new JSONArray(arrData);
                            CategoryInfo objectFrame = new CategoryInfo();
                            objectFrame.setTitle(name);
                            objectFrame.setId(thumbPath);
                            objectFrame.setThumbnail(typeSticker);
                            objectFrame.setItems(arrDataArray);
                            ConfigValues.textStyles.add(objectFrame);
                            lenStickerFace = arr_sticker_face.length();
                            arrDataArray.toString();
                        }
                        
                        // [] 4 arr_sticker_gif
                        String strArrStickerGif = arr_effect_v328.getString("arr_sticker_gif");
                        JSONArray arr_sticker_gif = new JSONArray(strArrStickerGif);
                        for (int i = 0; i < arr_sticker_gif.length(); i++) {
                            JSONObject effectGif = arr_sticker_gif.getJSONObject(i);
                            String id = ConfigValues.decodeReversedBase64(effectGif.getString("id"));
                            String name = ConfigValues.decodeReversedBase64(effectGif.getString("name"));
                            String thumbPath = ConfigValues.packageName + ConfigValues.decodeReversedBase64(effectGif.getString("thumbnail"));
                            String typeSticker = ConfigValues.decodeReversedBase64(effectGif.getString("type_sticker"));
                            String arrData = effectGif.getString("arr_data");
                            JSONArray arrDataArray = new JSONArray(arrData);
                            CategoryInfo objectFrame = new CategoryInfo();
                            objectFrame.setTitle(name);
                            objectFrame.setId(thumbPath);
                            objectFrame.setThumbnail(typeSticker);
                            objectFrame.setItems(arrDataArray);
                            ConfigValues.musicTracks.add(objectFrame);
                        }
                        
                        // [] 5 arr_sticker_text
                        String strArrStickerText = arr_effect_v328.getString("arr_sticker_text");
                        JSONArray arr_sticker_text = new JSONArray(strArrStickerText);
                        for (int i = 0; i < arr_sticker_text.length(); i++) {
                            JSONObject effectText = arr_sticker_text.getJSONObject(i);
                            String id = ConfigValues.decodeReversedBase64(effectText.getString("id"));
                            String name = ConfigValues.decodeReversedBase64(effectText.getString("name"));
                            String thumbPath = ConfigValues.packageName + ConfigValues.decodeReversedBase64(effectText.getString("thumbnail"));
                            String typeSticker = ConfigValues.decodeReversedBase64(effectText.getString("type_sticker"));
                            String arrData = effectText.getString("arr_data");
                            JSONArray arrDataArray = new JSONArray(arrData);
                            CategoryInfo objectFrame = new CategoryInfo();
                            objectFrame.setTitle(name);
                            objectFrame.setId(thumbPath);
                            objectFrame.setThumbnail(typeSticker);
                            objectFrame.setItems(arrDataArray);
                            ConfigValues.fontList.add(objectFrame);
                        }
                        
                        // [] 6 arr_sticker_sticker
                        String strArrStickerSticker = arr_effect_v328.getString("arr_sticker_sticker");
                        JSONArray arr_sticker_sticker = new JSONArray(strArrStickerSticker);
                        for (int i = 0; i < arr_sticker_sticker.length(); i++) {
                            JSONObject effectSticker = arr_sticker_sticker.getJSONObject(i);
                            String id = ConfigValues.decodeReversedBase64(effectSticker.getString("id"));
                            String name = ConfigValues.decodeReversedBase64(effectSticker.getString("name"));
                            String thumbPath = ConfigValues.packageName + ConfigValues.decodeReversedBase64(effectSticker.getString("thumbnail"));
                            String typeSticker = ConfigValues.decodeReversedBase64(effectSticker.getString("type_sticker"));
                            String arrData = effectSticker.getString("arr_data");
                            JSONArray arrDataArray = new JSONArray(arrData);
                            CategoryInfo objectFrame = new CategoryInfo();
                            objectFrame.setTitle(name);
                            objectFrame.setId(thumbPath);
                            objectFrame.setThumbnail(typeSticker);
                            objectFrame.setItems(arrDataArray);
                            ConfigValues.soundEffects.add(objectFrame);
                        }
                        
                        // [] 7 arr_sticker_labeltext
                        String strArrStickerLabelText = arr_effect_v328.getString("arr_sticker_labeltext");
                        JSONArray arr_sticker_labeltext = new JSONArray(strArrStickerLabelText);
                        int lenTlt = arr_sticker_labeltext.length();
                        String labelBaseUrl = ConfigValues.serverUrl;
                        for (int i = 0; i < arr_sticker_labeltext.length(); i++) {
                            JSONObject effectText = arr_sticker_labeltext.getJSONObject(i);
                            String id = ConfigValues.decodeReversedBase64(effectText.getString("id"));
                            String name = ConfigValues.decodeReversedBase64(effectText.getString("name"));
                            String thumbPath = ConfigValues.serverUrl + ConfigValues.decodeReversedBase64(effectText.getString("thumbnail"));
                            String typeSticker = ConfigValues.decodeReversedBase64(effectText.getString("type_sticker"));
                            String arrData = effectText.getString("arr_data");
                            JSONArray arrDataArray = new JSONArray(arrData);
                            CategoryInfo objectFrame = new CategoryInfo();
                            objectFrame.setTitle(name);
                            objectFrame.setId(thumbPath);
                            objectFrame.setThumbnail(typeSticker);
                            objectFrame.setItems(arrDataArray);
                            ConfigValues.filterList.add(objectFrame);
                        }
                        
                        // [] 8 arr_musics
                        String strArrMusics = arr_effect_v328.getString("arr_musics");
                        JSONArray arr_musics = new JSONArray(strArrMusics);
                        for (int i = 0; i < arr_musics.length(); i++) {
                            JSONObject effectMusic = arr_musics.getJSONObject(i);
                            String id = ConfigValues.decodeReversedBase64(effectMusic.getString("id"));
                            String name = ConfigValues.decodeReversedBase64(effectMusic.getString("name"));
                            String thumbPath = ConfigValues.localeCode + ConfigValues.decodeReversedBase64(effectMusic.getString("thumbnail"));
                            String typeMusic = ConfigValues.decodeReversedBase64(effectMusic.getString("type_music"));
                            String arrData = effectMusic.getString("arr_data");
                            JSONArray arrDataArray = new JSONArray(arrData);
                            ProjectInfo objectFrame = new ProjectInfo();
                            objectFrame.setTitle(name);
                            objectFrame.setId(thumbPath);
                            objectFrame.setUrl(typeMusic);
                            objectFrame.setItems(arrDataArray);
                            ConfigValues.decorations.add(objectFrame);
                        }
                        
                        // [] 9 arr_maskingPhoto
                        String strArrMaskingPhoto = arr_effect_v328.getString("arr_maskingPhoto");
                        JSONArray arr_maskingPhoto = new JSONArray(strArrMaskingPhoto);
                        for (int i = 0; i < arr_maskingPhoto.length(); i++) {
                            JSONObject effectMasking = arr_maskingPhoto.getJSONObject(i);
                            String id = ConfigValues.decodeReversedBase64(effectMasking.getString("id"));
                            String name = ConfigValues.decodeReversedBase64(effectMasking.getString("name"));
                            String thumbPath = ConfigValues.userToken + ConfigValues.decodeReversedBase64(effectMasking.getString("url"));
                            CategoryInfo objectFrame = new CategoryInfo();
                            objectFrame.setTitle(name);
                            objectFrame.setId(thumbPath);
                            ConfigValues.animationList.add(objectFrame);
                        }
                        
                        // [] arr_fonts
                        String str = arr_effect_v328.getString("arr_fonts");
                        JSONArray array = new JSONArray(str);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject effect = array.getJSONObject(i);
                            String name = ConfigValues.decodeReversedBase64(effect.getString("url"));
                            String avatar = ConfigValues.appVersion + ConfigValues.decodeReversedBase64(effect.getString("url"));
                            String url = ConfigValues.appVersion + ConfigValues.decodeReversedBase64(effect.getString("thumb"));

                            CategoryInfo project = new CategoryInfo();
                            project.setTitle(name);
                            project.setId(avatar);
                            project.setUrl(url);
                            ConfigValues.slideItems.add(project);
                        }

                        // [] arr_templates_slideshow
                        TemplateStore.getTemplates().clear();
                        TemplateStore.addTemplate(new ThemeLinkData("-1", "none", "none", "Default", "none", "0"));
                        str = arr_effect_v328.getString("arr_templates_slideshow");
                        array = new JSONArray(str);
                        array.toString();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject effect = array.getJSONObject(i);
                            String id = ConfigValues.decodeReversedBase64(effect.getString("id"));
                            String name = ConfigValues.decodeReversedBase64(effect.getString("name"));
                            String filename = ConfigValues.decodeReversedBase64(effect.getString("filename"));
                            // Unlike the category lists, link and linkthumb get no base prefix
                            // after decoding; they only pass through ServerUrls.of.
                            String link = ServerUrls.of(ConfigValues.decodeReversedBase64(effect.getString("link")));
                            String linkTheme = ServerUrls.of(ConfigValues.decodeReversedBase64(effect.getString("linkthumb")));
                            String downloaded = ConfigValues.decodeReversedBase64(effect.getString("downloaded"));
                            // ThemeLinkData receives id, link, filename, name, thumbnail link and
                            // downloaded, in the same argument order as the "-1" entry above.
                            TemplateStore.addTemplate(new ThemeLinkData(id, link, filename, name, linkTheme, downloaded));
                        }

                        
                    }
                }
            } else {
                // The request failed
                statusCodeObject = 500;
            }
            
            // On the 200 path this repeats the assignment made after reading the code; on the
            // HTTP-failure path it stores 500.
            resultCode = statusCodeObject;
        } catch (Exception e) {
            // Any exception ends here as 500, whether it comes from a network failure, malformed
            // JSON, a missing key or a bad number.
            resultCode = 500;
            String err = e.getLocalizedMessage();
        }
        
        // The same value is what the LoadCallback reads after onPostExecute.
        return resultCode;
    }
    
    /**
     * Parses one effect2 group into ConfigValues.overlayEffects with the same name, path and
     * subtitle mapping as effect1, setting the ThumbnailItem fields directly instead of through
     * setters. Exceptions are caught and printed, so a bad group stops early but keeps any items
     * it already added, and loadConfig continues with the next group.
     */
    public final void parseEffectList(String jsonString, String domain) {
        try {
            JSONArray aaTrandsitionArray = new JSONArray(jsonString);
            if (aaTrandsitionArray.length() > 0) {
                for (int i = 0; i < aaTrandsitionArray.length(); i++) {
                    JSONObject config = aaTrandsitionArray.getJSONObject(i);
                    String path = config.getString("thumb");
                    String path2 = config.getString("theme");
                    String pathFrame = domain + ConfigValues.decodeReversedBase64(path);
                    String pathFrame2 = domain + ConfigValues.decodeReversedBase64(path2);
                    // Same file-name rule as the other lists: the text after the last slash, or
                    // the whole URL if there is none.
                    String fileName = pathFrame.substring(pathFrame.lastIndexOf("/") + 1);
                    ThumbnailItem objectFrame = new ThumbnailItem();
                    objectFrame.name = fileName;
                    objectFrame.path = pathFrame;
                    objectFrame.subtitle = pathFrame2;
                    ConfigValues.overlayEffects.add(objectFrame);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Runs on the main thread after doInBackground returns. The result equals resultCode but is
     * not passed to the callback.
     */
    @Override
    public final void onPostExecute(Integer result) {
        super.onPostExecute(result);
        listener.onLoaded();
    }
    
    /**
     * Runs on the AsyncTask worker thread. The varargs are never read, so execute() may be called
     * with no arguments.
     */
    @Override
    public final Integer doInBackground(String... params) {
        return loadConfig();
    }
}

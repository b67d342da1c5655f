/*
 * Holds the app's shared configuration as mutable static fields: the raw config JSON array,
 * catalog lists such as frames, transitions, overlays, music, fonts and effects, and session
 * strings such as server URL, locale, token and device id. Every caller reads and writes the same
 * static instances directly. Two helpers convert strings to and from reversed Base64, and the
 * encoder's output is the decoder's input.
 */
package com.jalvomex.photowithmusic.v2.apidata;

import android.util.Base64;

import java.util.ArrayList;

import org.json.JSONArray;

import app.network.CategoryInfo;
import app.network.OverlayInfo;
import app.network.ProjectInfo;
import app.network.ThumbnailItem;

public final class ConfigValues {
    public static JSONArray jsonConfig;
    public static ArrayList<ObjectFrame> frames = new ArrayList<>();
    public static ArrayList<ObjectFrame> frameTemplates = new ArrayList<>();
    public static ArrayList<OverlayInfo> transitions = new ArrayList<>();
    public static ArrayList<ThumbnailItem> overlays = new ArrayList<>();
    public static ArrayList<ThumbnailItem> overlayEffects = new ArrayList<>();
    public static ArrayList<ThumbnailItem> stickerEffects = new ArrayList<>();
    public static ArrayList<CategoryInfo> textStyles = new ArrayList<>();
    public static ArrayList<CategoryInfo> musicTracks = new ArrayList<>();
    public static ArrayList<CategoryInfo> soundEffects = new ArrayList<>();
    public static ArrayList<CategoryInfo> filterList = new ArrayList<>();
    public static ArrayList<CategoryInfo> animationList = new ArrayList<>();
    public static ArrayList<CategoryInfo> slideItems = new ArrayList<>();
    public static ArrayList<ProjectInfo> decorations = new ArrayList<>();
    public static ArrayList<CategoryInfo> fontList = new ArrayList<>();
    public static ArrayList<CategoryInfo> effectCategories = new ArrayList<>();
    public static String serverUrl = "";
    public static String cacheDir = "";
    public static String localeCode = "";
    public static String userToken = "";
    public static String appVersion = "";
    public static String deviceId  = "";
    public static String packageName = "";
    public static int defaultLimit = 10;
    public static enum TypeEffect{
        EFFECT1,
        EFFECT2,
        EFFECT3
    }

    /**
     * Reverses the string, Base64-decodes it and reads the bytes as UTF-8; invalid input is
     * printed and gives null.
     */
    public static String decodeReversedBase64(String str) {
        String result = null;
        try{
            StringBuilder value = new StringBuilder();
            value.append(str);
            value = new StringBuilder((value).reverse().toString());
            byte[] data = Base64.decode(value.toString().getBytes("UTF-8"),Base64.DEFAULT);
            result= new String(data, "UTF-8");
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Base64-encodes the UTF-8 bytes, then removes whitespace because DEFAULT mode adds line
     * breaks. The result is reversed one character at a time, so "Hi" gives "SGk=" and then
     * "=kGS". A null argument throws inside the try and returns null.
     */
    public static String encodeReversedBase64(String s){
        String temp ="";
        String base64="";
        try {
            base64 = Base64.encodeToString(s.getBytes("UTF-8"), Base64.DEFAULT).replaceAll("\\s", "");
            for(int i=base64.length()-1 ; i>=0; i--)
            {
                temp =temp + base64.charAt(i);
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return temp;
    }
}

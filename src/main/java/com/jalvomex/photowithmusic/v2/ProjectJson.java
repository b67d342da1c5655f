/*
 * Keeps a video project's state in one JSON file and moves it between that file and the editor's
 * model objects. createProject points the shared static projectFile at a file and writes an empty
 * skeleton of named arrays. The save, update, remove and add methods each read the whole file with
 * readJsonFile, change one array in memory and write the whole document back, most of them through
 * writeProject, which turns escaped slashes back into plain ones. The read methods take an already
 * parsed JSONObject and turn one array into model objects, fetching values with getString and
 * parsing numbers from that text. projectFile must be set before any method that uses it, and the
 * read-modify-write methods re-read the file on each call, so no parsed copy is kept between
 * calls.
 */
package com.jalvomex.photowithmusic.v2;

import com.trinity.editor.MediaClip;
import com.jalvomex.photowithmusic.v2.AddStickerOverlay1.TYPE_STICKER;
import app.media.model.FileInfo;
import app.media.model.MediaInfo;
import app.media.model.MusicTrack;
import projectlist.Dimensions;
import projectlist.ItemInfo;
import com.jalvomex.photowithmusic.v2.entity.MediaItem;
import com.jalvomex.photowithmusic.v2.stickerdemo.model.StickerPropertyModel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ProjectJson {

    /**
     * The project file that every read-modify-write method works on; createProject sets it. Until
     * it is set, methods that call getAbsolutePath on it outside their try block throw
     * NullPointerException to the caller, while updateFrameOverlay, updateGif and writeProject
     * catch it and return false. Being static, one value is shared by all callers, so switching
     * projects means calling createProject or assigning this field before the next save.
     * writeProjectTo, addImageTo and the read methods that take a JSONObject don't use it.
     */
    public static File projectFile;

    /**
     * Rewrites, in place, every frame_overlay entry whose gif_name equals the model's effect name
     * ignoring case, copying the model's top-level and objSub fields over the stored ones, then
     * writes the document back. It returns true only when the file was written. Any exception
     * before the write, such as a missing frame_overlay array, an entry without gif_name or
     * objSub, or a NaN float, leaves the file as it was and returns false. With no matching entry
     * the document is still written back, re-serialized but with the same content.
     */
    public static boolean updateFrameOverlay(StickerPropertyModel pMediaInfo) {
        boolean b = false;
        try {
            ProjectJson.projectFile.getAbsolutePath();
            JSONObject obj = ProjectJson.readJsonFile(ProjectJson.projectFile.getAbsolutePath());
            // The array is looked up again on every pass and every put, so each put lands on the
            // live entry inside obj; the loop doesn't stop at the first match, so duplicate names
            // are all overwritten with the same values.
            for (int i = 0; i < obj.getJSONArray("frame_overlay").length(); i++) {
                String jStr = obj.getJSONArray("frame_overlay").getJSONObject(i).getString("gif_name");

                pMediaInfo.getmEffect().getName();

                // A null effect name never matches, because equalsIgnoreCase returns false for a
                // null argument; a model without an effect throws NullPointerException here, which
                // the catch turns into false.
                if (jStr.equalsIgnoreCase(pMediaInfo.getmEffect().getName())) {
                    // Values are collected from the model before any put: the effect's path getter
                    // supplies config, getUrl supplies color, getDuration supplies downloadUrl and
                    // the thumbnail field supplies thumbnail, the slots readFrameOverlays reads
                    // back under those keys.
                    int actionId = pMediaInfo.getmIdentifyId();
                    String jsonName = pMediaInfo.getmEffect().getName();
                    String jsonConfig = pMediaInfo.getmEffect().getPath();
                    float jsonStickerWidth = pMediaInfo.getStickerWidth();
                    float jsonStickerX = pMediaInfo.getStickerX(); // toa do X
                    float jsonStickerY = pMediaInfo.getStickerY(); // toa do Y
                    float jsonStickerRotate = pMediaInfo.getStickerRotate(); // cho xoay tron
                    float jsonStickerAlpha = pMediaInfo.getStickerAlpha(); // cho mo
                    int jsonStartTime = pMediaInfo.getStartTime(); // thoi gian bat dau
                    int jsonEndTime = pMediaInfo.getEndTime(); // thoi gian ket thuc
                    int indexTransiton = pMediaInfo.getIndexTransiton(); // hieu ung chuyen doi
                    long date_time_created = pMediaInfo.getDate_time();
                    int tranNumber = pMediaInfo.getTransnumber();
                    int typeSlideIn = pMediaInfo.getTypeSlideIn();
                    int fps = pMediaInfo.getFps();
                    int timeTransition = pMediaInfo.getTimeTransition(); // time chuyen cua hieu ung
                    int mTypeItem00 = pMediaInfo.getmTypeItem00(); // kieu item 00
                    int mTypeItem01 = pMediaInfo.getmTypeItem01(); // kieu item 01
                    String color = pMediaInfo.getmEffect().getUrl(); // kieu mau
                    String downloadUrl = pMediaInfo.getmEffect().getDuration();
                    String thumbnail = pMediaInfo.getmEffect().thumbnail; // anh thumbnail
                    // Top-level keys match the ones saveFrameOverlay writes, so readFrameOverlays
                    // can parse the entry again. The float values go through
                    // JSONObject.put(String, double), which throws JSONException for NaN or
                    // infinity and so aborts the whole update before the write.
                    obj.getJSONArray("frame_overlay").getJSONObject(i).put("actionId", actionId);
                    // The stored gif_name is written back as found, keeping its original letter
                    // case even though the match ignored case.
                    obj.getJSONArray("frame_overlay").getJSONObject(i).put("gif_name", jStr);
                    obj.getJSONArray("frame_overlay").getJSONObject(i).put("config", jsonConfig);
                    obj.getJSONArray("frame_overlay").getJSONObject(i).put("stickerWidth", jsonStickerWidth);
                    obj.getJSONArray("frame_overlay").getJSONObject(i).put("stickerX", jsonStickerX);
                    obj.getJSONArray("frame_overlay").getJSONObject(i).put("stickerY", jsonStickerY);
                    obj.getJSONArray("frame_overlay").getJSONObject(i).put("stickerRotate", jsonStickerRotate);
                    obj.getJSONArray("frame_overlay").getJSONObject(i).put("stickerAlpha", jsonStickerAlpha);
                    obj.getJSONArray("frame_overlay").getJSONObject(i).put("startTime", jsonStartTime);
                    obj.getJSONArray("frame_overlay").getJSONObject(i).put("endTime", jsonEndTime);
                    obj.getJSONArray("frame_overlay").getJSONObject(i).put("color", color);
                    obj.getJSONArray("frame_overlay").getJSONObject(i).put("downloadUrl", downloadUrl);
                    obj.getJSONArray("frame_overlay").getJSONObject(i).put("thumbnail", thumbnail);
                    obj.getJSONArray("frame_overlay").getJSONObject(i).put("name", jsonName);
                    obj.getJSONArray("frame_overlay").getJSONObject(i).put("indexTransiton", indexTransiton);
                    obj.getJSONArray("frame_overlay").getJSONObject(i).put("tranNumber", tranNumber);
                    obj.getJSONArray("frame_overlay").getJSONObject(i).put("typeSlideIn", typeSlideIn);
                    obj.getJSONArray("frame_overlay").getJSONObject(i).put("fps", fps);
                    obj.getJSONArray("frame_overlay").getJSONObject(i).put("timeTransition", timeTransition);
                    obj.getJSONArray("frame_overlay").getJSONObject(i).put("mTypeItem00", mTypeItem00);
                    obj.getJSONArray("frame_overlay").getJSONObject(i).put("mTypeItem01", mTypeItem01);
                    obj.getJSONArray("frame_overlay").getJSONObject(i).put("date_time_created", date_time_created);
                    Objects.toString(pMediaInfo.getType_sticker());
                    // These puts go into the entry's existing objSub; an entry without objSub
                    // makes getJSONObject throw, which ends the method with false before anything
                    // is written. type_sticker is stored as the enum and serialized as a string,
                    // which the read methods compare with the TYPE_STICKER constant names.
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("type_sticker", pMediaInfo.getType_sticker());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("viewWidth", pMediaInfo.getViewWidth());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("viewHeight", pMediaInfo.getViewHeight());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("alpha", pMediaInfo.getAlpha());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("stickerId", pMediaInfo.getStickerId());
                    // startTime and endTime are stored both at the top level and here; the read
                    // methods apply the top-level pair first and then these, so the objSub values
                    // are the ones a reloaded model ends up with.
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("startTime", pMediaInfo.getStartTime());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("endTime", pMediaInfo.getEndTime());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("duration", pMediaInfo.getDuration());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("text", pMediaInfo.getText());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("xLocation", pMediaInfo.getxLocation());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("yLocation", pMediaInfo.getyLocation());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("degree", pMediaInfo.getDegree());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("scaling", pMediaInfo.getScaling());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("order", pMediaInfo.getOrder());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("horizonMirror", pMediaInfo.getHorizonMirror());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("stickerURL", pMediaInfo.getStickerURL());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("sizeHight", pMediaInfo.getSizeHight());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("sizeWidth", pMediaInfo.getSizeWidth());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("xTrans", pMediaInfo.getxTrans());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("yTrans", pMediaInfo.getyTrans());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("rotation", pMediaInfo.getRotation());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("scale", pMediaInfo.getScale());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("getRawX", pMediaInfo.getGetRawX());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("getRawY", pMediaInfo.getGetRawY());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("getRawX2", pMediaInfo.getGetRawX2());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("getRawY2", pMediaInfo.getGetRawY2());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("vF", pMediaInfo.getvF());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("vF2", pMediaInfo.getvF2());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("x1", pMediaInfo.getX1());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("y1", pMediaInfo.getY1());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("dimension", pMediaInfo.getDimension());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("calculateDistance", pMediaInfo.getCalculateDistance());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("startScale", pMediaInfo.getStartScale());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("startRotate", pMediaInfo.getStartRotate());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("viewMoveW", pMediaInfo.getViewMoveW());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("viewMoveH", pMediaInfo.getViewMoveH());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("viewFlipH", pMediaInfo.getViewFlipH());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("strokeWidth", pMediaInfo.getStrokeWidth());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("strokeColor", pMediaInfo.getStrokeColor());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("lineGeight", pMediaInfo.getLineGeight());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("spacingLetter", pMediaInfo.getSpacingLetter());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("colorTextShadow", pMediaInfo.getColorTextShadow());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("rRadius", pMediaInfo.getrRadius());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("rY", pMediaInfo.getrY());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("colorBackground", pMediaInfo.getColorBackground());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("hightLightColorOpacity", pMediaInfo.getHightLightColorOpacity());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("highLightRadius", pMediaInfo.getHighLightRadius());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("textStyle", pMediaInfo.getTextStyle());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("textSize", pMediaInfo.getTextSize());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("textPadding", pMediaInfo.getTextPadding());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("textAlign", pMediaInfo.getTextAlign());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("fontSelected", pMediaInfo.getFontSelected());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("opticalText", pMediaInfo.getOpticalText());
                    obj.getJSONArray("frame_overlay").getJSONObject(i).getJSONObject("objSub").put("contentText", pMediaInfo.getContentText());
                }
            }
            // Same slash unescaping as writeProject, done here because this method opens its own
            // writer instead of calling writeProject.
            String jstr = obj.toString().replace("\\/", "/");

            obj.getJSONArray("frame_overlay");
            // FileWriter truncates the existing file before writing; the document is complete in
            // memory by now, so an exception during the puts above never reaches the file.
            FileWriter file = new FileWriter(ProjectJson.projectFile.getAbsolutePath());
            BufferedWriter writer = new BufferedWriter(file);
            writer.write(jstr);
            writer.close();
            // b only turns true once close returns without error, and close flushes the buffered
            // text, so true means the whole document reached the file.
            b = true;
        } catch (Exception ex) {
            // Errors are only printed; the caller learns of them solely through the false result.
            ex.printStackTrace();
            ex.toString();
        }
        return b;
    }

    /**
     * Same in-place rewrite as updateFrameOverlay, but over the gifs array: every entry whose
     * gif_name equals the effect name ignoring case gets the model's top-level and objSub fields,
     * and the whole document is written back. True means the file was written; an exception before
     * the write, such as a missing gifs array or an entry lacking objSub, returns false with the
     * file untouched.
     */
    public static boolean updateGif(StickerPropertyModel pMediaInfo) {
        boolean b = false;
        try {
            JSONObject obj = ProjectJson.readJsonFile(ProjectJson.projectFile.getAbsolutePath());
            // gif_name is required on every entry visited: getString throws for an entry without
            // it, which stops the scan and skips the write, so earlier in-memory changes are
            // dropped too.
            for (int i = 0; i < obj.getJSONArray("gifs").length(); i++) {
                String jStr = obj.getJSONArray("gifs").getJSONObject(i).getString("gif_name");

                pMediaInfo.getmEffect().getName();

                // The match is by effect name, not by actionId as in saveGif and removeGif, so an
                // entry can only be updated while the model carries the name it was saved under.
                if (jStr.equalsIgnoreCase(pMediaInfo.getmEffect().getName())) {
                    int actionId = pMediaInfo.getmIdentifyId();
                    String jsonName = pMediaInfo.getmEffect().getName();
                    String jsonConfig = pMediaInfo.getmEffect().getPath();
                    float jsonStickerWidth = pMediaInfo.getStickerWidth();
                    float jsonStickerX = pMediaInfo.getStickerX(); // toa do X
                    float jsonStickerY = pMediaInfo.getStickerY(); // toa do Y
                    float jsonStickerRotate = pMediaInfo.getStickerRotate(); // cho xoay tron
                    float jsonStickerAlpha = pMediaInfo.getStickerAlpha(); // cho mo
                    int jsonStartTime = pMediaInfo.getStartTime(); // thoi gian bat dau
                    int jsonEndTime = pMediaInfo.getEndTime(); // thoi gian ket thuc
                    int indexTransiton = pMediaInfo.getIndexTransiton(); // hieu ung chuyen doi
                    long date_time_created = pMediaInfo.getDate_time();
                    int tranNumber = pMediaInfo.getTransnumber();
                    int typeSlideIn = pMediaInfo.getTypeSlideIn();
                    int fps = pMediaInfo.getFps();
                    int timeTransition = pMediaInfo.getTimeTransition(); // time chuyen cua hieu ung
                    int mTypeItem00 = pMediaInfo.getmTypeItem00(); // kieu item 00
                    int mTypeItem01 = pMediaInfo.getmTypeItem01(); // kieu item 01
                    String color = pMediaInfo.getmEffect().getUrl(); // kieu mau
                    String downloadUrl = pMediaInfo.getmEffect().getDuration();
                    String thumbnail = pMediaInfo.getmEffect().thumbnail; // anh thumbnail
                    // Keys mirror the ones saveGif writes so readGifs and readTransitionGifs can
                    // read the entry back; float values that are NaN or infinite make put throw
                    // and abort the update.
                    obj.getJSONArray("gifs").getJSONObject(i).put("actionId", actionId);
                    obj.getJSONArray("gifs").getJSONObject(i).put("gif_name", jStr);
                    obj.getJSONArray("gifs").getJSONObject(i).put("config", jsonConfig);
                    obj.getJSONArray("gifs").getJSONObject(i).put("stickerWidth", jsonStickerWidth);
                    obj.getJSONArray("gifs").getJSONObject(i).put("stickerX", jsonStickerX);
                    obj.getJSONArray("gifs").getJSONObject(i).put("stickerY", jsonStickerY);
                    obj.getJSONArray("gifs").getJSONObject(i).put("stickerRotate", jsonStickerRotate);
                    obj.getJSONArray("gifs").getJSONObject(i).put("stickerAlpha", jsonStickerAlpha);
                    obj.getJSONArray("gifs").getJSONObject(i).put("startTime", jsonStartTime);
                    obj.getJSONArray("gifs").getJSONObject(i).put("endTime", jsonEndTime);
                    obj.getJSONArray("gifs").getJSONObject(i).put("color", color);
                    obj.getJSONArray("gifs").getJSONObject(i).put("downloadUrl", downloadUrl);
                    obj.getJSONArray("gifs").getJSONObject(i).put("thumbnail", thumbnail);
                    obj.getJSONArray("gifs").getJSONObject(i).put("name", jsonName);
                    obj.getJSONArray("gifs").getJSONObject(i).put("indexTransiton", indexTransiton);
                    obj.getJSONArray("gifs").getJSONObject(i).put("tranNumber", tranNumber);
                    obj.getJSONArray("gifs").getJSONObject(i).put("typeSlideIn", typeSlideIn);
                    obj.getJSONArray("gifs").getJSONObject(i).put("fps", fps);
                    obj.getJSONArray("gifs").getJSONObject(i).put("timeTransition", timeTransition);
                    obj.getJSONArray("gifs").getJSONObject(i).put("mTypeItem00", mTypeItem00);
                    obj.getJSONArray("gifs").getJSONObject(i).put("mTypeItem01", mTypeItem01);
                    obj.getJSONArray("gifs").getJSONObject(i).put("date_time_created", date_time_created);
                    Objects.toString(pMediaInfo.getType_sticker());
                    // objSub must already exist in the matched entry, as saveGif creates it; these
                    // puts replace its values one key at a time and add any key it lacked.
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("type_sticker", pMediaInfo.getType_sticker());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("viewWidth", pMediaInfo.getViewWidth());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("viewHeight", pMediaInfo.getViewHeight());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("alpha", pMediaInfo.getAlpha());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("stickerId", pMediaInfo.getStickerId());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("startTime", pMediaInfo.getStartTime());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("endTime", pMediaInfo.getEndTime());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("duration", pMediaInfo.getDuration());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("text", pMediaInfo.getText());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("xLocation", pMediaInfo.getxLocation());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("yLocation", pMediaInfo.getyLocation());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("degree", pMediaInfo.getDegree());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("scaling", pMediaInfo.getScaling());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("order", pMediaInfo.getOrder());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("horizonMirror", pMediaInfo.getHorizonMirror());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("stickerURL", pMediaInfo.getStickerURL());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("sizeHight", pMediaInfo.getSizeHight());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("sizeWidth", pMediaInfo.getSizeWidth());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("xTrans", pMediaInfo.getxTrans());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("yTrans", pMediaInfo.getyTrans());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("rotation", pMediaInfo.getRotation());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("scale", pMediaInfo.getScale());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("getRawX", pMediaInfo.getGetRawX());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("getRawY", pMediaInfo.getGetRawY());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("getRawX2", pMediaInfo.getGetRawX2());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("getRawY2", pMediaInfo.getGetRawY2());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("vF", pMediaInfo.getvF());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("vF2", pMediaInfo.getvF2());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("x1", pMediaInfo.getX1());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("y1", pMediaInfo.getY1());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("dimension", pMediaInfo.getDimension());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("calculateDistance", pMediaInfo.getCalculateDistance());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("startScale", pMediaInfo.getStartScale());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("startRotate", pMediaInfo.getStartRotate());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("viewMoveW", pMediaInfo.getViewMoveW());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("viewMoveH", pMediaInfo.getViewMoveH());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("viewFlipH", pMediaInfo.getViewFlipH());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("strokeWidth", pMediaInfo.getStrokeWidth());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("strokeColor", pMediaInfo.getStrokeColor());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("lineGeight", pMediaInfo.getLineGeight());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("spacingLetter", pMediaInfo.getSpacingLetter());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("colorTextShadow", pMediaInfo.getColorTextShadow());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("rRadius", pMediaInfo.getrRadius());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("rY", pMediaInfo.getrY());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("colorBackground", pMediaInfo.getColorBackground());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("hightLightColorOpacity", pMediaInfo.getHightLightColorOpacity());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("highLightRadius", pMediaInfo.getHighLightRadius());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("textStyle", pMediaInfo.getTextStyle());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("textSize", pMediaInfo.getTextSize());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("textPadding", pMediaInfo.getTextPadding());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("textAlign", pMediaInfo.getTextAlign());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("fontSelected", pMediaInfo.getFontSelected());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("opticalText", pMediaInfo.getOpticalText());
                    obj.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").put("contentText", pMediaInfo.getContentText());
                }
            }
            // Unescapes slashes the same way writeProject does, since this method opens its own
            // writer instead of calling it.
            String jstr = obj.toString().replace("\\/", "/");

            // The path comes from projectFile, so this overwrites the same file that was read
            // above; FileWriter truncates it first.
            FileWriter file = new FileWriter(ProjectJson.projectFile.getAbsolutePath());
            BufferedWriter writer = new BufferedWriter(file);
            writer.write(jstr);
            writer.close();
            // true is set only after close returns, so a failed open or write leaves the result
            // false.
            b = true;
        } catch (Exception ex) {
            ex.printStackTrace();
            ex.toString();
        }
        return b;
    }

    /**
     * Overwrites projectFile with the given JSON text and returns true once it is written. The
     * text isn't parsed, so whatever string is passed becomes the file's content. Every save,
     * remove and add method that works on projectFile sends its output through here. With
     * projectFile unset, constructing the writer throws NullPointerException inside the try, and
     * the method returns false.
     */
    public static boolean writeProject(String jsonProject) {
        boolean b = false;
        try {
            // un-escape the slashes that JSONObject writes as "\/"
            String jstr = jsonProject.replace("\\/", "/");
            // FileWriter(File) truncates the file, or creates it if absent, so the previous
            // content is gone once this line succeeds, before the new text is written.
            FileWriter file = new FileWriter(ProjectJson.projectFile);
            BufferedWriter writer = new BufferedWriter(file);
            writer.write(jstr);
            writer.close();
            b = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return b;
    }

    /**
     * Writes JSON text to an arbitrary path with the same slash unescaping as writeProject,
     * leaving projectFile untouched; addImageTo uses it to edit a project other than the current
     * one. Returns false if the file can't be opened or written.
     */
    public static boolean writeProjectTo(String jsonProject, String path) {
        boolean b = false;
        try {
            String jstr = jsonProject.replace("\\/", "/");
            // The path string goes straight to FileWriter, which truncates or creates the file; a
            // directory or an unwritable path throws and yields false.
            FileWriter file = new FileWriter(path);
            BufferedWriter writer = new BufferedWriter(file);
            writer.write(jstr);
            writer.close();
            b = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return b;
    }

    /**
     * Makes the given file the current project and writes an empty skeleton to it, returning
     * writeProject's result. Any existing content of the file is replaced, so calling this on an
     * existing project resets it. The other methods look up one of these arrays by name and fail,
     * returning false or an empty result, when it is missing.
     */
    public static boolean createProject(File file) {
        boolean b = false;
        // projectFile is assigned before writing because writeProject takes its target from this
        // field; it stays assigned even if the write fails.
        projectFile = file;
        // Every array starts empty except mute_sound_video and status_project, which each hold one
        // entry with a zero flag. setProjectStatus depends on that single status entry, because it
        // only updates entries and never adds one. aspectRatio starts empty, so readAspectRatio
        // returns a fresh Dimensions until writeAspectRatio runs.
        String projectTemplate =
                "{"
                        + "\"clips\": [\n"
                        + "]"
                        + ",\n\"images\": [\n"
                        + "]"
                        + ",\n\"effects\": [\n"
                        + "  \n"
                        + "]"
                        + ",\n\"gifs\": [\n"
                        + "  \n"
                        + "]"
                        + ",\n\"musics\": [\n"
                        + "  \n"
                        + "]"
                        + ",\n\"music_ffmpeg\": [\n"
                        + "  \n"
                        + "]"
                        + ",\n\"filters\": [\n"
                        + "  \n"
                        + "]"
                        + ",\n\"backgrounds_slideshow\": [\n"
                        + "  \n"
                        + "]"
                        + ",\n\"backgrounds\": [\n"
                        + "  \n"
                        + "]"
                        + ",\n\"frame_overlay\": [\n"
                        + "  \n"
                        + "]"
                        + ",\n\"filter_overlay\": [\n"
                        + "  \n"
                        + "]"
                        + ",\n\"sticker_overlay\": [\n"
                        + "  \n"
                        + "]"
                        + ",\n\"aspectRatio\": [\n"
                        + "  \n"
                        + "]"
                        + ",\n\"mute_sound_video\": [\n"
                        + "  {\n"
                        + "    \"mute\": 0\n"
                        + "  }\n"
                        + "]"
                        + ",\n\"status_project\": [\n"
                        + "  {\n"
                        + "    \"status\": 0\n"
                        + "  }\n"
                        + "]\n"
                        + "}";
        // The result is writeProject's, so false here means the file could not be written even
        // though projectFile already points at it.
        b = writeProject(projectTemplate);
        return b;
    }

    /**
     * Deletes entries from the effects array whose actionId equals the given value and writes the
     * document back, returning writeProject's result. The parameter is compared with the stored
     * actionId, not used as an array index. With no match the file is still rewritten with the
     * same content.
     */
    public static boolean removeEffect(int position) {
        boolean b = false;
        // Read outside the try, so an unset projectFile throws NullPointerException to the caller
        // instead of returning false. A read failure yields an empty object, and the effects
        // lookup below then throws, so an unreadable file is never overwritten here.
        JSONObject obj = ProjectJson.readJsonFile(ProjectJson.projectFile.getAbsolutePath());
        try {

            JSONArray effArr = obj.getJSONArray("effects");
            for (int i = 0; i < effArr.length(); i++) {
                // getInt needs an actionId on every entry it visits; an entry without one throws
                // and the method returns false without writing.
                int actionId = effArr.getJSONObject(i).getInt("actionId");
                if (actionId == position) {
                    obj.getJSONArray("effects").remove(i);
                }
            }

            b = writeProject(obj.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return b;
    }

    /**
     * Deletes entries from the gifs array whose actionId equals the model's identify id, then
     * writes the document back. Only the id takes part in the match, so the sticker's other fields
     * don't need to agree with the stored record.
     */
    public static boolean removeGif(StickerPropertyModel pMediaInfo) {
        boolean b = false;
        int position = pMediaInfo.getmIdentifyId();
        // requireNonNull throws NullPointerException to the caller when the model has no effect,
        // before the project file is read, so nothing is changed in that case.
        Objects.requireNonNull(pMediaInfo.getmEffect());
        Objects.requireNonNull(pMediaInfo.getmEffect());
        pMediaInfo.getStickerWidth();
        pMediaInfo.getStickerX(); // toa do X
        pMediaInfo.getStickerY(); // toa do Y
        pMediaInfo.getStickerRotate(); // cho xoay tron
        pMediaInfo.getStickerAlpha(); // cho mo
        pMediaInfo.getStartTime(); // thoi gian bat dau
        pMediaInfo.getEndTime(); // thoi gian ket thuc
        // Outside the try, as in removeEffect: an unset projectFile throws to the caller, and a
        // failed read leaves an empty object that makes the gifs lookup fail before any write.
        JSONObject obj = ProjectJson.readJsonFile(ProjectJson.projectFile.getAbsolutePath());
        try {

            JSONArray effArr = obj.getJSONArray("gifs");
            for (int i = 0; i < effArr.length(); i++) {
                // Every entry scanned needs an integer actionId; one without it throws and the
                // file is left as it was.
                int actionId = effArr.getJSONObject(i).getInt("actionId");
                if (actionId == position) {
                    obj.getJSONArray("gifs").remove(i);
                }
            }

            ProjectJson.writeProject(obj.toString());
            b = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return b;
    }

    /**
     * Returns the width and height stored in the aspectRatio array by writeAspectRatio. With an
     * empty or missing array the result is a fresh Dimensions as constructed; when a value fails
     * to parse, the fields keep whatever they held at that point.
     */
    public static Dimensions readAspectRatio(JSONObject obj) {
        Dimensions dimens = new Dimensions();
        try {
            JSONArray clipArr = obj.getJSONArray("aspectRatio");
            // Each entry overwrites the previous one's values, so when several entries exist the
            // last one wins; entries {w:16,h:9} then {w:1,h:1} give 1 by 1.
            for (int i = 0; i < clipArr.length(); i++) {
                JSONObject jsonObject = (JSONObject) clipArr.get(i);
                // width is assigned before h is parsed, so a bad h still leaves the new width in
                // place next to the old height.
                int w = Integer.parseInt(jsonObject.getString("w"));
                dimens.width = w;
                int h = Integer.parseInt(jsonObject.getString("h"));
                dimens.height = h;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Returned even after a failure, so callers always get an object and never null.
        return dimens;
    }

    /**
     * Turns the backgrounds array into ItemInfo objects, one per entry in stored order, reading
     * type and clipIndex for every entry and further fields depending on type. Parsing stops at
     * the first entry with a missing or non-numeric required value, and the items already built
     * are returned.
     */
    public static ArrayList<ItemInfo> readBackgrounds(JSONObject obj) {
        ArrayList<ItemInfo> arr = new ArrayList<>();
        try {
            JSONArray clipArr = obj.getJSONArray("backgrounds");
            for (int i = 0; i < clipArr.length(); i++) {
                JSONObject jsonObject = (JSONObject) clipArr.get(i);
                jsonObject.toString();

                ItemInfo info = new ItemInfo();

                // type and clipIndex are required for every entry; a type outside 0 to 2 still
                // produces an item carrying only these two values.
                int type = Integer.parseInt(jsonObject.getString("type"));
                int clipIndex = Integer.parseInt(jsonObject.getString("clipIndex"));

                info.type = type;
                info.clipIndex = clipIndex;

                // type 0 = color, 1 = image, 2 = blur
                if (type == 0) {
                    // A color background needs all four channel keys; each is parsed as an int
                    // with no range check, so a stored 300 passes through unchanged.
                    int red = Integer.parseInt(jsonObject.getString("red"));
                    int green = Integer.parseInt(jsonObject.getString("green"));
                    int blue = Integer.parseInt(jsonObject.getString("blue"));
                    int alpha = Integer.parseInt(jsonObject.getString("alpha"));

                    info.red = red;
                    info.green = green;
                    info.blue = blue;
                    info.alpha = alpha;
                } else if (type == 1) {
                    // The image path is kept as stored, without checking that the file exists.
                    String path = jsonObject.getString("path");
                    info.path = path;
                } else if (type == 2) {
                    int levelBlur = Integer.parseInt(jsonObject.getString("levelblur"));
                    // the blur level is kept in the red field
                    info.red = levelBlur;
                }

                // Added after the type branch, so an entry whose branch threw is not added and
                // ends the loop.
                arr.add(info);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return arr;
    }

    /**
     * Builds one MediaItem per clips entry, keeping only the path and a duration worked out as
     * endTime minus startTime. A missing key or non-integer time stops the loop and returns the
     * clips built so far.
     */
    public static ArrayList<MediaItem> readClips(JSONObject obj) {
        ArrayList<MediaItem> arr = new ArrayList<>();
        try {
            JSONArray clipArr = obj.getJSONArray("clips");
            for (int i = 0; i < clipArr.length(); i++) {
                JSONObject jsonObject = (JSONObject) clipArr.get(i);
                String path = jsonObject.getString("path");

                // Times are parsed as int from their text form, so a value with a fractional part
                // or beyond int range throws NumberFormatException and ends the loop.
                int startTime = Integer.parseInt(jsonObject.getString("startTime"));
                int endTime = Integer.parseInt(jsonObject.getString("endTime"));

                MediaItem clip = new MediaItem(null, path, "", 1, 1);
                // Duration is the difference of the two times: startTime 2000 and endTime 5000
                // give 3000, and an endTime before startTime gives a negative duration, which
                // isn't checked.
                clip.setDuration(endTime - startTime);

                arr.add(clip);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return arr;
    }

    /**
     * Same as readClips but over the images array that addImage and addImageTo fill: path plus
     * endTime minus startTime as duration, one MediaItem per entry, stopping at the first entry
     * that fails to parse.
     */
    public static ArrayList<MediaItem> readImages(JSONObject obj) {
        ArrayList<MediaItem> arr = new ArrayList<>();
        try {
            JSONArray clipArr = obj.getJSONArray("images");
            for (int i = 0; i < clipArr.length(); i++) {
                JSONObject jsonObject = (JSONObject) clipArr.get(i);
                String path = jsonObject.getString("path");

                int startTime = Integer.parseInt(jsonObject.getString("startTime"));
                int endTime = Integer.parseInt(jsonObject.getString("endTime"));

                MediaItem clip = new MediaItem(null, path, "", 1, 1);
                // startTime 0 and endTime 4000 give a duration of 4000.
                clip.setDuration(endTime - startTime);

                arr.add(clip);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return arr;
    }

    // dateTime
    public static String readStatusDateTime(JSONObject obj) {
        // Returns the dateTime of the last status_project entry, or an empty string when there is
        // none. The skeleton's status entry has no dateTime, so until setProjectStatus has run,
        // getString throws here and the empty string comes back.
        String dateTime = "";
        try {
            JSONArray clipArr = obj.getJSONArray("status_project");
            for (int i = 0; i < clipArr.length(); i++) {
                JSONObject jsonObject = (JSONObject) clipArr.get(i);
                // Each entry overwrites the result, so the value is the last dateTime read before
                // the loop ends or an entry without one throws.
                dateTime = jsonObject.getString("dateTime");

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dateTime;
    }

    /**
     * Builds one StickerPropertyModel per effects entry from the flat records saveEffect writes:
     * id, times, derived duration, a MediaInfo made of the stored strings, and a transition type
     * flag. Every listed key is required; the first entry missing one, or holding a non-integer
     * number, ends the loop and the list built so far is returned.
     */
    public static ArrayList<StickerPropertyModel> readEffects(JSONObject obj) {
        ArrayList<StickerPropertyModel> arr = new ArrayList<>();
        try {
            JSONArray clipArr = obj.getJSONArray("effects");
            for (int i = 0; i < clipArr.length(); i++) {
                JSONObject jsonObject = (JSONObject) clipArr.get(i);
                jsonObject.toString();
                // actionId is parsed from text and becomes both the model's identify id and the
                // MediaInfo's first argument.
                int actionId = Integer.parseInt(jsonObject.getString("actionId"));
                String config = jsonObject.getString("config");
                int startTime = Integer.parseInt(jsonObject.getString("startTime"));
                int endTime = Integer.parseInt(jsonObject.getString("endTime"));
                String color = jsonObject.getString("color");
                String name = jsonObject.getString("name");
                String thumbnail = jsonObject.getString("thumbnail");
                String downloadUrl = jsonObject.getString("downloadUrl");

                // The transition key holds the sticker type's string form as saveEffect stored it;
                // only a value equal to transition ignoring case sets a type, so any other value
                // leaves the type the new model starts with.
                String tranType = jsonObject.getString("transition");

                MediaInfo effect = new MediaInfo(actionId, name, color, config, downloadUrl, thumbnail, thumbnail);

                StickerPropertyModel entry = new StickerPropertyModel();

                entry.setmIdentifyId(actionId);

                entry.setStartTime(startTime);
                entry.setEndTime(endTime);

                // Duration is derived rather than stored: startTime 1000 and endTime 2500 give
                // 1500.
                entry.setDuration(endTime - startTime);
                entry.setmEffect(effect);

                if (tranType.equalsIgnoreCase("transition")) {
                    entry.setType_sticker(TYPE_STICKER.TRANSITION);
                }

                arr.add(entry);
            }

        } catch (Exception ex) {
            ex.toString();
            ex.printStackTrace();
        }
        return arr;
    }

    /**
     * Parses the whole filter_overlay array into full sticker models, the top-level record plus
     * every objSub field, but returns only the ones whose objSub type_sticker decodes to
     * FILTER_OVERLAY. All keys written by saveFilterOverlay are required; the first entry that
     * lacks one or fails to parse ends the loop, and the overlays accepted so far are returned.
     */
    public static ArrayList<StickerPropertyModel> readFilterOverlays(JSONObject obj) {
        ArrayList<StickerPropertyModel> arr = new ArrayList<>();
        try {
            JSONArray clipArr = obj.getJSONArray("filter_overlay");
            for (int i = 0; i < clipArr.length(); i++) {
                JSONObject jsonObject = (JSONObject) clipArr.get(i);
                int actionId = Integer.parseInt(jsonObject.getString("actionId"));
                jsonObject.getString("gif_name");
                String jsonConfig = jsonObject.getString("config");
                float jsonStickerWidth = Float.parseFloat(jsonObject.getString("stickerWidth"));
                float jsonStickerX = Float.parseFloat(jsonObject.getString("stickerX")); // toa do X
                float jsonStickerY = Float.parseFloat(jsonObject.getString("stickerY")); // toa do Y
                float jsonStickerRotate = Float.parseFloat(jsonObject.getString("stickerRotate")); // cho xoay tron
                float jsonStickerAlpha = Float.parseFloat(jsonObject.getString("stickerAlpha")); // cho mo
                int jsonStartTime = Integer.parseInt(jsonObject.getString("startTime")); // thoi gian bat dau
                int jsonEndTime = Integer.parseInt(jsonObject.getString("endTime")); // thoi gian ket thuc
                int indexTransiton = Integer.parseInt(jsonObject.getString("indexTransiton")); // hieu ung chuyen doi
                int tranNumber = Integer.parseInt(jsonObject.getString("tranNumber"));
                int fps = Integer.parseInt(jsonObject.getString("fps"));
                long date_time_created = Long.parseLong(jsonObject.getString("date_time_created"));
                int timeTransition = Integer.parseInt(jsonObject.getString("timeTransition"));
                int typeSlideIn = Integer.parseInt(jsonObject.getString("typeSlideIn"));
                int mTypeItem00 = Integer.parseInt(jsonObject.getString("mTypeItem00")); // kieu item
                int mTypeItem01 = Integer.parseInt(jsonObject.getString("mTypeItem01")); // itme 01
                String color = jsonObject.getString("color"); // kieu mau
                String name = jsonObject.getString("name");
                String thumbnail = jsonObject.getString("thumbnail"); // ảnh thumbnail
                String downloadUrl = jsonObject.getString("downloadUrl");
                // objSub is required; an entry without it throws here, before a model is built for
                // it.
                JSONObject objSub = jsonObject.getJSONObject("objSub");
                // taoj model
                StickerPropertyModel entry = new StickerPropertyModel();
                // id
                entry.setmIdentifyId(actionId);
                // sticker width
                entry.setStickerWidth(jsonStickerWidth);
                entry.setStickerX(jsonStickerX);
                entry.setStickerY(jsonStickerY);
                entry.setStickerRotate(jsonStickerRotate);
                entry.setStickerAlpha(jsonStickerAlpha);
                // start Time
                entry.setStartTime(jsonStartTime);
                entry.setEndTime(jsonEndTime);
                entry.setIndexTransiton(indexTransiton);
                entry.setTransnumber(tranNumber);
                entry.setTypeSlideIn(typeSlideIn);
                entry.setFps(fps);
                entry.setDate_time(date_time_created);
                entry.setTimeTransition(timeTransition);
                entry.setmTypeItem00(mTypeItem00);
                entry.setmTypeItem01(mTypeItem01);

                // sub object
                String objSubTypeSticker = objSub.getString("type_sticker");
                // The stored type string is compared with each constant name ignoring case; the
                // names are distinct, so at most one branch fires, and an unknown name leaves the
                // type the new model starts with.
                if (objSubTypeSticker.equalsIgnoreCase("STICKER_STICKER")) {
                    entry.setType_sticker(TYPE_STICKER.STICKER_STICKER);
                }
                if (objSubTypeSticker.equalsIgnoreCase("STICKER_IMAGE")) {
                    entry.setType_sticker(TYPE_STICKER.STICKER_IMAGE);
                }
                if (objSubTypeSticker.equalsIgnoreCase("STICKER_GIF")) {
                    entry.setType_sticker(TYPE_STICKER.STICKER_GIF);
                }
                if (objSubTypeSticker.equalsIgnoreCase("STICKER_TEXT")) {
                    entry.setType_sticker(TYPE_STICKER.STICKER_TEXT);
                }
                if (objSubTypeSticker.equalsIgnoreCase("STICKER_PAINT")) {
                    entry.setType_sticker(TYPE_STICKER.STICKER_PAINT);
                }
                if (objSubTypeSticker.equalsIgnoreCase("STICKER_FACE")) {
                    entry.setType_sticker(TYPE_STICKER.STICKER_FACE);
                }
                if (objSubTypeSticker.equalsIgnoreCase("STICKER_LABEL_TEXT")) {
                    entry.setType_sticker(TYPE_STICKER.STICKER_LABEL_TEXT);
                }
                if (objSubTypeSticker.equalsIgnoreCase("TRANSITION")) {
                    entry.setType_sticker(TYPE_STICKER.TRANSITION);
                }
                if (objSubTypeSticker.equalsIgnoreCase("TRANSITION_ONLY_IMAGE")) {
                    entry.setType_sticker(TYPE_STICKER.TRANSITION_ONLY_IMAGE);
                }
                if (objSubTypeSticker.equalsIgnoreCase("FRAME_OVERLAY")) {
                    entry.setType_sticker(TYPE_STICKER.FRAME_OVERLAY);
                }
                if (objSubTypeSticker.equalsIgnoreCase("FILTER_OVERLAY")) {
                    entry.setType_sticker(TYPE_STICKER.FILTER_OVERLAY);
                }
                // sub---------
                entry.setViewWidth(Float.parseFloat(objSub.getString("viewWidth")));
                entry.setViewHeight(Float.parseFloat(objSub.getString("viewHeight")));
                // alpha
                entry.setAlpha(Float.parseFloat(objSub.getString("alpha")));
                entry.setStickerId(Long.parseLong(objSub.getString("stickerId")));
                //start time
                entry.setStartTime(Integer.parseInt(objSub.getString("startTime")));
                // These replace the start and end times set from the top-level record above, so
                // the objSub copies are the ones the model keeps.
                entry.setEndTime(Integer.parseInt(objSub.getString("endTime")));
                // Duration is taken as stored in objSub rather than derived from the two times.
                entry.setDuration(Integer.parseInt(objSub.getString("duration")));
                entry.setText(objSub.getString("text"));
                // toa do
                entry.setxLocation(Float.parseFloat(objSub.getString("xLocation")));
                entry.setyLocation(Float.parseFloat(objSub.getString("yLocation")));
                entry.setDegree(Float.parseFloat(objSub.getString("degree")));
                entry.setScaling(Float.parseFloat(objSub.getString("scaling")));
                entry.setOrder(Integer.parseInt(objSub.getString("order")));
                entry.setHorizonMirror(Integer.parseInt(objSub.getString("horizonMirror")));
                entry.setStickerURL(objSub.getString("stickerURL"));
                entry.setSizeHight(Integer.parseInt(objSub.getString("sizeHight")));
                entry.setSizeWidth(Integer.parseInt(objSub.getString("sizeWidth")));
                entry.setxTrans(Float.parseFloat(objSub.getString("xTrans")));
                entry.setyTrans(Float.parseFloat(objSub.getString("yTrans")));
                entry.setRotation(Float.parseFloat(objSub.getString("rotation")));
                entry.setScale(Float.parseFloat(objSub.getString("scale")));
                entry.setGetRawX(Float.parseFloat(objSub.getString("getRawX")));
                entry.setGetRawY(Float.parseFloat(objSub.getString("getRawY")));
                entry.setGetRawX2(Float.parseFloat(objSub.getString("getRawX2")));
                entry.setGetRawY2(Float.parseFloat(objSub.getString("getRawY2")));
                entry.setvF(Float.parseFloat(objSub.getString("vF")));
                entry.setvF2(Float.parseFloat(objSub.getString("vF2")));
                entry.setX1(Float.parseFloat(objSub.getString("x1")));
                entry.setY1(Float.parseFloat(objSub.getString("y1")));
                entry.setDimension(Float.parseFloat(objSub.getString("dimension")));
                entry.setCalculateDistance(Float.parseFloat(objSub.getString("calculateDistance")));
                entry.setStartScale(Float.parseFloat(objSub.getString("startScale")));
                entry.setStartRotate(Float.parseFloat(objSub.getString("startRotate")));
                entry.setViewMoveW(Integer.parseInt(objSub.getString("viewMoveW")));
                entry.setViewMoveH(Integer.parseInt(objSub.getString("viewMoveH")));
                entry.setViewFlipH(Integer.parseInt(objSub.getString("viewFlipH")));
                // stroke
                entry.setStrokeWidth(Integer.parseInt(objSub.getString("strokeWidth")));
                entry.setStrokeColor(Integer.parseInt(objSub.getString("strokeColor")));
                // line
                entry.setLineGeight(Integer.parseInt(objSub.getString("lineGeight")));
                entry.setSpacingLetter(Float.parseFloat(objSub.getString("spacingLetter")));
                entry.setColorTextShadow(Integer.parseInt(objSub.getString("colorTextShadow")));
                // round rect
                entry.setrRadius(Integer.parseInt(objSub.getString("rRadius")));
                entry.setrY(Integer.parseInt(objSub.getString("rY")));
                entry.setColorBackground(Integer.parseInt(objSub.getString("colorBackground")));
                // hightLightColorOpacity is kept as a string, unlike the neighbouring numeric
                // fields, so no parsing can fail on it.
                entry.setHightLightColorOpacity(objSub.getString("hightLightColorOpacity"));
                entry.setHighLightRadius(Integer.parseInt(objSub.getString("highLightRadius")));

                // style font chu
                entry.setTextStyle(Integer.parseInt(objSub.getString("textStyle")));
                entry.setTextSize(Integer.parseInt(objSub.getString("textSize")));
                entry.setTextPadding(Integer.parseInt(objSub.getString("textPadding")));
                entry.setTextAlign(Integer.parseInt(objSub.getString("textAlign")));
                entry.setFontSelected(objSub.getString("fontSelected"));
                entry.setOpticalText(Integer.parseInt(objSub.getString("opticalText")));
                entry.setContentText(objSub.getString("contentText"));

                // set effect
                MediaInfo video = new MediaInfo(actionId, name, color, jsonConfig, downloadUrl, thumbnail, thumbnail);
                // The effect is rebuilt from the top-level strings read above, with thumbnail
                // passed for both of the last two arguments.
                entry.setmEffect(video);
                // them vao thoi
                if (entry.getType_sticker() == TYPE_STICKER.FILTER_OVERLAY) {
                    // Only FILTER_OVERLAY models are kept; entries of other types are parsed fully
                    // and then dropped, yet a parse failure in one of them still ends the loop.
                    arr.add(entry);
                }
            }

        } catch (Exception ex) {
            // The list is returned as it stands, holding the overlays accepted before the failing
            // entry.
            ex.toString();
            ex.printStackTrace();
        }
        return arr;
    }

    /**
     * Builds one StickerPropertyModel per filters entry with id, times, stored duration and a
     * FileInfo made of the five stored strings, mirroring the keys saveFilter writes. A missing
     * key or bad number ends the loop, and the filters built so far are returned.
     */
    public static ArrayList<StickerPropertyModel> readFilters(JSONObject obj) {
        ArrayList<StickerPropertyModel> arr = new ArrayList<>();
        try {
            JSONArray clipArr = obj.getJSONArray("filters");
            for (int i = 0; i < clipArr.length(); i++) {
                JSONObject jsonObject = (JSONObject) clipArr.get(i);

                int actionId = Integer.parseInt(jsonObject.getString("actionId"));
                String config = jsonObject.getString("config");
                int startTime = Integer.parseInt(jsonObject.getString("startTime"));
                int endTime = Integer.parseInt(jsonObject.getString("endTime"));
                // Duration is read as stored rather than computed from the times, unlike
                // readEffects.
                int duration = Integer.parseInt(jsonObject.getString("duration"));

                String name = jsonObject.getString("name");
                String thumbnail = jsonObject.getString("thumbnail");
                String lut = jsonObject.getString("lut");
                String downloadUrl = jsonObject.getString("downloadUrl");

                // The strings go to FileInfo in the order name, thumbnail, config, lut,
                // downloadUrl; saveFilter fills those keys from the filter's name, folder,
                // extension, title and summary fields.
                FileInfo fileInfo = new FileInfo(name, thumbnail, config, lut, downloadUrl);

                StickerPropertyModel entry = new StickerPropertyModel();
                entry.setmIdentifyId(actionId);
                entry.setStartTime(startTime);
                entry.setEndTime(endTime);
                entry.setDuration(duration);
                entry.setmFilter(fileInfo);

                arr.add(entry);
            }

        } catch (Exception ex) {
            ex.toString();
            ex.printStackTrace();
        }
        return arr;
    }

    /**
     * Like readFilterOverlays but over frame_overlay: every entry is parsed in full, and only
     * models whose objSub type decodes to FRAME_OVERLAY are returned. The first entry that lacks a
     * required key or fails to parse ends the loop with the frames accepted so far.
     */
    public static ArrayList<StickerPropertyModel> readFrameOverlays(JSONObject obj) {
        ArrayList<StickerPropertyModel> arr = new ArrayList<>();
        try {
            JSONArray clipArr = obj.getJSONArray("frame_overlay");
            obj.getJSONArray("frame_overlay");

            for (int i = 0; i < clipArr.length(); i++) {
                JSONObject jsonObject = (JSONObject) clipArr.get(i);
                // Every key that saveFrameOverlay writes at this level is required here, including
                // gif_name.
                int actionId = Integer.parseInt(jsonObject.getString("actionId"));
                jsonObject.getString("gif_name");
                String jsonConfig = jsonObject.getString("config");
                float jsonStickerWidth = Float.parseFloat(jsonObject.getString("stickerWidth"));
                float jsonStickerX = Float.parseFloat(jsonObject.getString("stickerX")); // toa do X
                float jsonStickerY = Float.parseFloat(jsonObject.getString("stickerY")); // toa do Y
                float jsonStickerRotate = Float.parseFloat(jsonObject.getString("stickerRotate")); // cho xoay tron
                float jsonStickerAlpha = Float.parseFloat(jsonObject.getString("stickerAlpha")); // cho mo
                int jsonStartTime = Integer.parseInt(jsonObject.getString("startTime")); // thoi gian bat dau
                int jsonEndTime = Integer.parseInt(jsonObject.getString("endTime")); // thoi gian ket thuc
                int indexTransiton = Integer.parseInt(jsonObject.getString("indexTransiton")); // hieu ung chuyen doi
                int tranNumber = Integer.parseInt(jsonObject.getString("tranNumber"));
                int fps = Integer.parseInt(jsonObject.getString("fps"));
                long date_time_created = Long.parseLong(jsonObject.getString("date_time_created"));
                int timeTransition = Integer.parseInt(jsonObject.getString("timeTransition"));
                int typeSlideIn = Integer.parseInt(jsonObject.getString("typeSlideIn"));
                int mTypeItem00 = Integer.parseInt(jsonObject.getString("mTypeItem00")); // kieu item
                int mTypeItem01 = Integer.parseInt(jsonObject.getString("mTypeItem01")); // itme 01
                String color = jsonObject.getString("color"); // kieu mau
                String name = jsonObject.getString("name");
                String thumbnail = jsonObject.getString("thumbnail"); // ảnh thumbnail
                String downloadUrl = jsonObject.getString("downloadUrl");
                // objSub must be present; without it the entry throws before a model is made.
                JSONObject objSub = jsonObject.getJSONObject("objSub");
                // taoj model
                StickerPropertyModel entry = new StickerPropertyModel();
                // id
                entry.setmIdentifyId(actionId);
                // sticker width
                entry.setStickerWidth(jsonStickerWidth);
                entry.setStickerX(jsonStickerX);
                entry.setStickerY(jsonStickerY);
                entry.setStickerRotate(jsonStickerRotate);
                entry.setStickerAlpha(jsonStickerAlpha);
                // start Time
                entry.setStartTime(jsonStartTime);
                entry.setEndTime(jsonEndTime);
                entry.setIndexTransiton(indexTransiton);
                entry.setTransnumber(tranNumber);
                entry.setTypeSlideIn(typeSlideIn);
                entry.setFps(fps);
                entry.setDate_time(date_time_created);
                entry.setTimeTransition(timeTransition);
                entry.setmTypeItem00(mTypeItem00);
                entry.setmTypeItem01(mTypeItem01);

                // sub object
                String objSubTypeSticker = objSub.getString("type_sticker");
                // Same case-insensitive decoding as the other overlay readers, but this chain has
                // no FILTER_OVERLAY branch, so that name leaves the type the new model starts
                // with.
                if (objSubTypeSticker.equalsIgnoreCase("STICKER_STICKER")) {
                    entry.setType_sticker(TYPE_STICKER.STICKER_STICKER);
                }
                if (objSubTypeSticker.equalsIgnoreCase("STICKER_IMAGE")) {
                    entry.setType_sticker(TYPE_STICKER.STICKER_IMAGE);
                }
                if (objSubTypeSticker.equalsIgnoreCase("STICKER_GIF")) {
                    entry.setType_sticker(TYPE_STICKER.STICKER_GIF);
                }
                if (objSubTypeSticker.equalsIgnoreCase("STICKER_TEXT")) {
                    entry.setType_sticker(TYPE_STICKER.STICKER_TEXT);
                }
                if (objSubTypeSticker.equalsIgnoreCase("STICKER_PAINT")) {
                    entry.setType_sticker(TYPE_STICKER.STICKER_PAINT);
                }
                if (objSubTypeSticker.equalsIgnoreCase("STICKER_FACE")) {
                    entry.setType_sticker(TYPE_STICKER.STICKER_FACE);
                }
                if (objSubTypeSticker.equalsIgnoreCase("STICKER_LABEL_TEXT")) {
                    entry.setType_sticker(TYPE_STICKER.STICKER_LABEL_TEXT);
                }
                if (objSubTypeSticker.equalsIgnoreCase("TRANSITION")) {
                    entry.setType_sticker(TYPE_STICKER.TRANSITION);
                }
                if (objSubTypeSticker.equalsIgnoreCase("TRANSITION_ONLY_IMAGE")) {
                    entry.setType_sticker(TYPE_STICKER.TRANSITION_ONLY_IMAGE);
                }
                if (objSubTypeSticker.equalsIgnoreCase("FRAME_OVERLAY")) {
                    entry.setType_sticker(TYPE_STICKER.FRAME_OVERLAY);
                }
                // sub---------
                entry.setViewWidth(Float.parseFloat(objSub.getString("viewWidth")));
                entry.setViewHeight(Float.parseFloat(objSub.getString("viewHeight")));
                // alpha
                entry.setAlpha(Float.parseFloat(objSub.getString("alpha")));
                entry.setStickerId(Long.parseLong(objSub.getString("stickerId")));
                //start time
                entry.setStartTime(Integer.parseInt(objSub.getString("startTime")));
                // Overrides the top-level start and end times set earlier with the objSub copies.
                entry.setEndTime(Integer.parseInt(objSub.getString("endTime")));
                entry.setDuration(Integer.parseInt(objSub.getString("duration")));
                entry.setText(objSub.getString("text"));
                // toa do
                entry.setxLocation(Float.parseFloat(objSub.getString("xLocation")));
                entry.setyLocation(Float.parseFloat(objSub.getString("yLocation")));
                entry.setDegree(Float.parseFloat(objSub.getString("degree")));
                entry.setScaling(Float.parseFloat(objSub.getString("scaling")));
                entry.setOrder(Integer.parseInt(objSub.getString("order")));
                entry.setHorizonMirror(Integer.parseInt(objSub.getString("horizonMirror")));
                entry.setStickerURL(objSub.getString("stickerURL"));
                entry.setSizeHight(Integer.parseInt(objSub.getString("sizeHight")));
                entry.setSizeWidth(Integer.parseInt(objSub.getString("sizeWidth")));
                entry.setxTrans(Float.parseFloat(objSub.getString("xTrans")));
                entry.setyTrans(Float.parseFloat(objSub.getString("yTrans")));
                entry.setRotation(Float.parseFloat(objSub.getString("rotation")));
                entry.setScale(Float.parseFloat(objSub.getString("scale")));
                entry.setGetRawX(Float.parseFloat(objSub.getString("getRawX")));
                entry.setGetRawY(Float.parseFloat(objSub.getString("getRawY")));
                entry.setGetRawX2(Float.parseFloat(objSub.getString("getRawX2")));
                entry.setGetRawY2(Float.parseFloat(objSub.getString("getRawY2")));
                entry.setvF(Float.parseFloat(objSub.getString("vF")));
                entry.setvF2(Float.parseFloat(objSub.getString("vF2")));
                entry.setX1(Float.parseFloat(objSub.getString("x1")));
                entry.setY1(Float.parseFloat(objSub.getString("y1")));
                entry.setDimension(Float.parseFloat(objSub.getString("dimension")));
                entry.setCalculateDistance(Float.parseFloat(objSub.getString("calculateDistance")));
                entry.setStartScale(Float.parseFloat(objSub.getString("startScale")));
                entry.setStartRotate(Float.parseFloat(objSub.getString("startRotate")));
                entry.setViewMoveW(Integer.parseInt(objSub.getString("viewMoveW")));
                entry.setViewMoveH(Integer.parseInt(objSub.getString("viewMoveH")));
                entry.setViewFlipH(Integer.parseInt(objSub.getString("viewFlipH")));
                // stroke
                entry.setStrokeWidth(Integer.parseInt(objSub.getString("strokeWidth")));
                entry.setStrokeColor(Integer.parseInt(objSub.getString("strokeColor")));
                // line
                entry.setLineGeight(Integer.parseInt(objSub.getString("lineGeight")));
                entry.setSpacingLetter(Float.parseFloat(objSub.getString("spacingLetter")));
                entry.setColorTextShadow(Integer.parseInt(objSub.getString("colorTextShadow")));
                // round rect
                entry.setrRadius(Integer.parseInt(objSub.getString("rRadius")));
                entry.setrY(Integer.parseInt(objSub.getString("rY")));
                entry.setColorBackground(Integer.parseInt(objSub.getString("colorBackground")));
                entry.setHightLightColorOpacity(objSub.getString("hightLightColorOpacity"));
                entry.setHighLightRadius(Integer.parseInt(objSub.getString("highLightRadius")));

                // style font chu
                entry.setTextStyle(Integer.parseInt(objSub.getString("textStyle")));
                entry.setTextSize(Integer.parseInt(objSub.getString("textSize")));
                entry.setTextPadding(Integer.parseInt(objSub.getString("textPadding")));
                entry.setTextAlign(Integer.parseInt(objSub.getString("textAlign")));
                entry.setFontSelected(objSub.getString("fontSelected"));
                entry.setOpticalText(Integer.parseInt(objSub.getString("opticalText")));
                entry.setContentText(objSub.getString("contentText"));

                // set effect
                MediaInfo video = new MediaInfo(actionId, name, color, jsonConfig, downloadUrl, thumbnail, thumbnail);
                // The effect is rebuilt from the top-level strings, giving thumbnail for both of
                // the last two arguments.
                entry.setmEffect(video);
                // them vao thoi
                if (entry.getType_sticker() == TYPE_STICKER.FRAME_OVERLAY) {
                    // Entries of any other decoded type are dropped after being parsed.
                    arr.add(entry);
                }
            }

        } catch (Exception ex) {
            ex.toString();
            ex.printStackTrace();
        }
        return arr;
    }

    /**
     * Parses every gifs entry into a full sticker model, top-level fields plus objSub, and returns
     * all of them whatever their sticker type, unlike readTransitionGifs which filters the same
     * array. A missing key or unparseable value ends the loop, returning the gifs built so far.
     */
    public static ArrayList<StickerPropertyModel> readGifs(JSONObject obj) {
        ArrayList<StickerPropertyModel> arr = new ArrayList<>();
        try {
            JSONArray clipArr = obj.getJSONArray("gifs");
            for (int i = 0; i < clipArr.length(); i++) {
                JSONObject jsonObject = (JSONObject) clipArr.get(i);
                int actionId = Integer.parseInt(jsonObject.getString("actionId"));
                jsonObject.getString("gif_name");
                String jsonConfig = jsonObject.getString("config");
                float jsonStickerWidth = Float.parseFloat(jsonObject.getString("stickerWidth"));
                float jsonStickerX = Float.parseFloat(jsonObject.getString("stickerX")); // toa do X
                float jsonStickerY = Float.parseFloat(jsonObject.getString("stickerY")); // toa do Y
                float jsonStickerRotate = Float.parseFloat(jsonObject.getString("stickerRotate")); // cho xoay tron
                float jsonStickerAlpha = Float.parseFloat(jsonObject.getString("stickerAlpha")); // cho mo
                int jsonStartTime = Integer.parseInt(jsonObject.getString("startTime")); // thoi gian bat dau
                int jsonEndTime = Integer.parseInt(jsonObject.getString("endTime")); // thoi gian ket thuc
                int indexTransiton = Integer.parseInt(jsonObject.getString("indexTransiton")); // hieu ung chuyen doi
                int tranNumber = Integer.parseInt(jsonObject.getString("tranNumber"));
                int fps = Integer.parseInt(jsonObject.getString("fps"));
                long date_time_created = Long.parseLong(jsonObject.getString("date_time_created"));
                int timeTransition = Integer.parseInt(jsonObject.getString("timeTransition"));
                int typeSlideIn = Integer.parseInt(jsonObject.getString("typeSlideIn"));
                int mTypeItem00 = Integer.parseInt(jsonObject.getString("mTypeItem00")); // kieu item
                int mTypeItem01 = Integer.parseInt(jsonObject.getString("mTypeItem01")); // itme 01
                String color = jsonObject.getString("color"); // kieu mau
                String name = jsonObject.getString("name");
                String thumbnail = jsonObject.getString("thumbnail"); // ảnh thumbnail
                String downloadUrl = jsonObject.getString("downloadUrl");
                // objSub is required for each entry; saveGif always writes one.
                JSONObject objSub = jsonObject.getJSONObject("objSub");

                // taoj model
                StickerPropertyModel entry = new StickerPropertyModel();
                // id
                entry.setmIdentifyId(actionId);
                // sticker width
                entry.setStickerWidth(jsonStickerWidth);
                entry.setStickerX(jsonStickerX);
                entry.setStickerY(jsonStickerY);
                entry.setStickerRotate(jsonStickerRotate);
                entry.setStickerAlpha(jsonStickerAlpha);
                // start Time
                entry.setStartTime(jsonStartTime);
                entry.setEndTime(jsonEndTime);
                entry.setIndexTransiton(indexTransiton);
                entry.setTransnumber(tranNumber);
                entry.setFps(fps);
                entry.setDate_time(date_time_created);
                entry.setTimeTransition(timeTransition);
                entry.setTypeSlideIn(typeSlideIn);
                entry.setmTypeItem00(mTypeItem00);
                entry.setmTypeItem01(mTypeItem01);

                // sub object
                String objSubTypeSticker = objSub.getString("type_sticker");
                // Decodes the stored type name ignoring case; this chain covers the sticker and
                // transition names but not the two overlay names, so those and any unknown name
                // leave the type the new model starts with.
                if (objSubTypeSticker.equalsIgnoreCase("STICKER_STICKER")) {
                    entry.setType_sticker(TYPE_STICKER.STICKER_STICKER);
                }
                if (objSubTypeSticker.equalsIgnoreCase("STICKER_IMAGE")) {
                    entry.setType_sticker(TYPE_STICKER.STICKER_IMAGE);
                }
                if (objSubTypeSticker.equalsIgnoreCase("STICKER_GIF")) {
                    entry.setType_sticker(TYPE_STICKER.STICKER_GIF);
                }
                if (objSubTypeSticker.equalsIgnoreCase("STICKER_TEXT")) {
                    entry.setType_sticker(TYPE_STICKER.STICKER_TEXT);
                }
                if (objSubTypeSticker.equalsIgnoreCase("STICKER_PAINT")) {
                    entry.setType_sticker(TYPE_STICKER.STICKER_PAINT);
                }
                if (objSubTypeSticker.equalsIgnoreCase("STICKER_FACE")) {
                    entry.setType_sticker(TYPE_STICKER.STICKER_FACE);
                }
                if (objSubTypeSticker.equalsIgnoreCase("STICKER_LABEL_TEXT")) {
                    entry.setType_sticker(TYPE_STICKER.STICKER_LABEL_TEXT);
                }
                // transiton
                if (objSubTypeSticker.equalsIgnoreCase("TRANSITION")) {
                    entry.setType_sticker(TYPE_STICKER.TRANSITION);
                }
                //transition only image
                if (objSubTypeSticker.equalsIgnoreCase("TRANSITION_ONLY_IMAGE")) {
                    entry.setType_sticker(TYPE_STICKER.TRANSITION_ONLY_IMAGE);
                }

                // sub---------
                entry.setViewWidth(Float.parseFloat(objSub.getString("viewWidth")));
                entry.setViewHeight(Float.parseFloat(objSub.getString("viewHeight")));
                // alpha
                entry.setAlpha(Float.parseFloat(objSub.getString("alpha")));
                entry.setStickerId(Long.parseLong(objSub.getString("stickerId")));
                //start time
                entry.setStartTime(Integer.parseInt(objSub.getString("startTime")));
                // The objSub times replace the top-level ones applied just above.
                entry.setEndTime(Integer.parseInt(objSub.getString("endTime")));
                entry.setDuration(Integer.parseInt(objSub.getString("duration")));
                entry.setText(objSub.getString("text"));
                // toa do
                entry.setxLocation(Float.parseFloat(objSub.getString("xLocation")));
                entry.setyLocation(Float.parseFloat(objSub.getString("yLocation")));
                entry.setDegree(Float.parseFloat(objSub.getString("degree")));
                entry.setScaling(Float.parseFloat(objSub.getString("scaling")));
                entry.setOrder(Integer.parseInt(objSub.getString("order")));
                entry.setHorizonMirror(Integer.parseInt(objSub.getString("horizonMirror")));
                entry.setStickerURL(objSub.getString("stickerURL"));
                entry.setSizeHight(Integer.parseInt(objSub.getString("sizeHight")));
                entry.setSizeWidth(Integer.parseInt(objSub.getString("sizeWidth")));
                entry.setxTrans(Float.parseFloat(objSub.getString("xTrans")));
                entry.setyTrans(Float.parseFloat(objSub.getString("yTrans")));
                entry.setRotation(Float.parseFloat(objSub.getString("rotation")));
                entry.setScale(Float.parseFloat(objSub.getString("scale")));
                entry.setGetRawX(Float.parseFloat(objSub.getString("getRawX")));
                entry.setGetRawY(Float.parseFloat(objSub.getString("getRawY")));
                entry.setGetRawX2(Float.parseFloat(objSub.getString("getRawX2")));
                entry.setGetRawY2(Float.parseFloat(objSub.getString("getRawY2")));
                entry.setvF(Float.parseFloat(objSub.getString("vF")));
                entry.setvF2(Float.parseFloat(objSub.getString("vF2")));
                entry.setX1(Float.parseFloat(objSub.getString("x1")));
                entry.setY1(Float.parseFloat(objSub.getString("y1")));
                entry.setDimension(Float.parseFloat(objSub.getString("dimension")));
                entry.setCalculateDistance(Float.parseFloat(objSub.getString("calculateDistance")));
                entry.setStartScale(Float.parseFloat(objSub.getString("startScale")));
                entry.setStartRotate(Float.parseFloat(objSub.getString("startRotate")));
                entry.setViewMoveW(Integer.parseInt(objSub.getString("viewMoveW")));
                entry.setViewMoveH(Integer.parseInt(objSub.getString("viewMoveH")));
                entry.setViewFlipH(Integer.parseInt(objSub.getString("viewFlipH")));
                // stroke
                entry.setStrokeWidth(Integer.parseInt(objSub.getString("strokeWidth")));
                entry.setStrokeColor(Integer.parseInt(objSub.getString("strokeColor")));
                // line
                entry.setLineGeight(Integer.parseInt(objSub.getString("lineGeight")));
                entry.setSpacingLetter(Float.parseFloat(objSub.getString("spacingLetter")));
                entry.setColorTextShadow(Integer.parseInt(objSub.getString("colorTextShadow")));
                // round rect
                entry.setrRadius(Integer.parseInt(objSub.getString("rRadius")));
                entry.setrY(Integer.parseInt(objSub.getString("rY")));
                entry.setColorBackground(Integer.parseInt(objSub.getString("colorBackground")));
                entry.setHightLightColorOpacity(objSub.getString("hightLightColorOpacity"));
                entry.setHighLightRadius(Integer.parseInt(objSub.getString("highLightRadius")));

                // style font chu
                entry.setTextStyle(Integer.parseInt(objSub.getString("textStyle")));
                entry.setTextSize(Integer.parseInt(objSub.getString("textSize")));
                entry.setTextPadding(Integer.parseInt(objSub.getString("textPadding")));
                entry.setTextAlign(Integer.parseInt(objSub.getString("textAlign")));
                entry.setFontSelected(objSub.getString("fontSelected"));
                entry.setOpticalText(Integer.parseInt(objSub.getString("opticalText")));
                entry.setContentText(objSub.getString("contentText"));

                // set effect
                MediaInfo video = new MediaInfo(actionId, name, color, jsonConfig, downloadUrl, thumbnail, thumbnail);
                // Added without a type check, so the list follows the array's order with one model
                // per entry parsed before any failure.
                entry.setmEffect(video);
                // them vao thoi
                arr.add(entry);
            }

        } catch (Exception ex) {
            ex.toString();
            ex.printStackTrace();
        }
        return arr;
    }

    /**
     * Reads the same gifs array as readGifs but keeps only models whose objSub type decodes to
     * TRANSITION_ONLY_IMAGE. Every entry is still parsed in full, so a malformed gif of any type
     * ends the loop and drops the transitions after it.
     */
    public static ArrayList<StickerPropertyModel> readTransitionGifs(JSONObject obj) {
        ArrayList<StickerPropertyModel> arr = new ArrayList<>();
        try {
            JSONArray clipArr = obj.getJSONArray("gifs");
            for (int i = 0; i < clipArr.length(); i++) {
                JSONObject jsonObject = (JSONObject) clipArr.get(i);
                int actionId = Integer.parseInt(jsonObject.getString("actionId"));
                jsonObject.getString("gif_name");
                String jsonConfig = jsonObject.getString("config");
                float jsonStickerWidth = Float.parseFloat(jsonObject.getString("stickerWidth"));
                float jsonStickerX = Float.parseFloat(jsonObject.getString("stickerX")); // toa do X
                float jsonStickerY = Float.parseFloat(jsonObject.getString("stickerY")); // toa do Y
                float jsonStickerRotate = Float.parseFloat(jsonObject.getString("stickerRotate")); // cho xoay tron
                float jsonStickerAlpha = Float.parseFloat(jsonObject.getString("stickerAlpha")); // cho mo
                int jsonStartTime = Integer.parseInt(jsonObject.getString("startTime")); // thoi gian bat dau
                int jsonEndTime = Integer.parseInt(jsonObject.getString("endTime")); // thoi gian ket thuc
                int indexTransiton = Integer.parseInt(jsonObject.getString("indexTransiton")); // hieu ung chuyen doi
                int tranNumber = Integer.parseInt(jsonObject.getString("tranNumber"));
                int fps = Integer.parseInt(jsonObject.getString("fps"));
                long date_time_created = Long.parseLong(jsonObject.getString("date_time_created"));
                int timeTransition = Integer.parseInt(jsonObject.getString("timeTransition"));
                int typeSlideIn = Integer.parseInt(jsonObject.getString("typeSlideIn"));
                int mTypeItem00 = Integer.parseInt(jsonObject.getString("mTypeItem00")); // kieu item
                int mTypeItem01 = Integer.parseInt(jsonObject.getString("mTypeItem01")); // itme 01
                String color = jsonObject.getString("color"); // kieu mau
                String name = jsonObject.getString("name");
                String thumbnail = jsonObject.getString("thumbnail"); // ảnh thumbnail
                String downloadUrl = jsonObject.getString("downloadUrl");

                JSONObject objSub = jsonObject.getJSONObject("objSub");

                // taoj model
                StickerPropertyModel entry = new StickerPropertyModel();
                // id
                entry.setmIdentifyId(actionId);
                // sticker width
                entry.setStickerWidth(jsonStickerWidth);
                entry.setStickerX(jsonStickerX);
                entry.setStickerY(jsonStickerY);
                entry.setStickerRotate(jsonStickerRotate);
                entry.setStickerAlpha(jsonStickerAlpha);
                // start Time
                entry.setStartTime(jsonStartTime);
                entry.setEndTime(jsonEndTime);
                entry.setIndexTransiton(indexTransiton);
                entry.setTransnumber(tranNumber);
                entry.setFps(fps);
                entry.setDate_time(date_time_created);
                entry.setTimeTransition(timeTransition);
                entry.setTypeSlideIn(typeSlideIn);
                entry.setmTypeItem00(mTypeItem00);
                entry.setmTypeItem01(mTypeItem01);

                // sub object
                String objSubTypeSticker = objSub.getString("type_sticker");
                if (objSubTypeSticker.equalsIgnoreCase("STICKER_STICKER")) {
                    entry.setType_sticker(TYPE_STICKER.STICKER_STICKER);
                }
                if (objSubTypeSticker.equalsIgnoreCase("STICKER_IMAGE")) {
                    entry.setType_sticker(TYPE_STICKER.STICKER_IMAGE);
                }
                if (objSubTypeSticker.equalsIgnoreCase("STICKER_GIF")) {
                    entry.setType_sticker(TYPE_STICKER.STICKER_GIF);
                }
                if (objSubTypeSticker.equalsIgnoreCase("STICKER_TEXT")) {
                    entry.setType_sticker(TYPE_STICKER.STICKER_TEXT);
                }
                if (objSubTypeSticker.equalsIgnoreCase("STICKER_PAINT")) {
                    entry.setType_sticker(TYPE_STICKER.STICKER_PAINT);
                }
                if (objSubTypeSticker.equalsIgnoreCase("STICKER_FACE")) {
                    entry.setType_sticker(TYPE_STICKER.STICKER_FACE);
                }
                if (objSubTypeSticker.equalsIgnoreCase("STICKER_LABEL_TEXT")) {
                    entry.setType_sticker(TYPE_STICKER.STICKER_LABEL_TEXT);
                }
                if (objSubTypeSticker.equalsIgnoreCase("TRANSITION")) {
                    entry.setType_sticker(TYPE_STICKER.TRANSITION);
                }

                //transition image only
                if (objSubTypeSticker.equalsIgnoreCase("TRANSITION_ONLY_IMAGE")) {
                    entry.setType_sticker(TYPE_STICKER.TRANSITION_ONLY_IMAGE);
                }
                // sub---------
                entry.setViewWidth(Float.parseFloat(objSub.getString("viewWidth")));
                entry.setViewHeight(Float.parseFloat(objSub.getString("viewHeight")));
                // alpha
                entry.setAlpha(Float.parseFloat(objSub.getString("alpha")));
                entry.setStickerId(Long.parseLong(objSub.getString("stickerId")));
                //start time
                entry.setStartTime(Integer.parseInt(objSub.getString("startTime")));
                // As in readGifs, the objSub start and end times overwrite the top-level pair.
                entry.setEndTime(Integer.parseInt(objSub.getString("endTime")));
                entry.setDuration(Integer.parseInt(objSub.getString("duration")));
                entry.setText(objSub.getString("text"));
                // toa do
                entry.setxLocation(Float.parseFloat(objSub.getString("xLocation")));
                entry.setyLocation(Float.parseFloat(objSub.getString("yLocation")));
                entry.setDegree(Float.parseFloat(objSub.getString("degree")));
                entry.setScaling(Float.parseFloat(objSub.getString("scaling")));
                entry.setOrder(Integer.parseInt(objSub.getString("order")));
                entry.setHorizonMirror(Integer.parseInt(objSub.getString("horizonMirror")));
                entry.setStickerURL(objSub.getString("stickerURL"));
                entry.setSizeHight(Integer.parseInt(objSub.getString("sizeHight")));
                entry.setSizeWidth(Integer.parseInt(objSub.getString("sizeWidth")));
                entry.setxTrans(Float.parseFloat(objSub.getString("xTrans")));
                entry.setyTrans(Float.parseFloat(objSub.getString("yTrans")));
                entry.setRotation(Float.parseFloat(objSub.getString("rotation")));
                entry.setScale(Float.parseFloat(objSub.getString("scale")));
                entry.setGetRawX(Float.parseFloat(objSub.getString("getRawX")));
                entry.setGetRawY(Float.parseFloat(objSub.getString("getRawY")));
                entry.setGetRawX2(Float.parseFloat(objSub.getString("getRawX2")));
                entry.setGetRawY2(Float.parseFloat(objSub.getString("getRawY2")));
                entry.setvF(Float.parseFloat(objSub.getString("vF")));
                entry.setvF2(Float.parseFloat(objSub.getString("vF2")));
                entry.setX1(Float.parseFloat(objSub.getString("x1")));
                entry.setY1(Float.parseFloat(objSub.getString("y1")));
                entry.setDimension(Float.parseFloat(objSub.getString("dimension")));
                entry.setCalculateDistance(Float.parseFloat(objSub.getString("calculateDistance")));
                entry.setStartScale(Float.parseFloat(objSub.getString("startScale")));
                entry.setStartRotate(Float.parseFloat(objSub.getString("startRotate")));
                entry.setViewMoveW(Integer.parseInt(objSub.getString("viewMoveW")));
                entry.setViewMoveH(Integer.parseInt(objSub.getString("viewMoveH")));
                entry.setViewFlipH(Integer.parseInt(objSub.getString("viewFlipH")));
                // stroke
                entry.setStrokeWidth(Integer.parseInt(objSub.getString("strokeWidth")));
                entry.setStrokeColor(Integer.parseInt(objSub.getString("strokeColor")));
                // line
                entry.setLineGeight(Integer.parseInt(objSub.getString("lineGeight")));
                entry.setSpacingLetter(Float.parseFloat(objSub.getString("spacingLetter")));
                entry.setColorTextShadow(Integer.parseInt(objSub.getString("colorTextShadow")));
                // round rect
                entry.setrRadius(Integer.parseInt(objSub.getString("rRadius")));
                entry.setrY(Integer.parseInt(objSub.getString("rY")));
                entry.setColorBackground(Integer.parseInt(objSub.getString("colorBackground")));
                entry.setHightLightColorOpacity(objSub.getString("hightLightColorOpacity"));
                entry.setHighLightRadius(Integer.parseInt(objSub.getString("highLightRadius")));

                // style font chu
                entry.setTextStyle(Integer.parseInt(objSub.getString("textStyle")));
                entry.setTextSize(Integer.parseInt(objSub.getString("textSize")));
                entry.setTextPadding(Integer.parseInt(objSub.getString("textPadding")));
                entry.setTextAlign(Integer.parseInt(objSub.getString("textAlign")));
                entry.setFontSelected(objSub.getString("fontSelected"));
                entry.setOpticalText(Integer.parseInt(objSub.getString("opticalText")));
                entry.setContentText(objSub.getString("contentText"));

                // set effect
                MediaInfo video = new MediaInfo(actionId, name, color, jsonConfig, downloadUrl, thumbnail, thumbnail);
                entry.setmEffect(video);
                // them vao thoi
                if (entry.getType_sticker() == TYPE_STICKER.TRANSITION_ONLY_IMAGE) {
                    // Only TRANSITION_ONLY_IMAGE models are returned, in the array's order.
                    arr.add(entry);
                }
            }

        } catch (Exception ex) {
            ex.toString();
            ex.printStackTrace();
        }
        return arr;
    }

    /**
     * Turns the music_ffmpeg array into MusicTrack objects holding the stored path and a title cut
     * from it. Each entry needs a path and an integer actionId; the first entry without them ends
     * the loop, and the tracks read so far are returned.
     */
    public static ArrayList<MusicTrack> readMusicFfmpeg(JSONObject obj) {
        ArrayList<MusicTrack> tracks = new ArrayList<>();
        try {
            JSONArray clipArr = obj.getJSONArray("music_ffmpeg");
            for (int i = 0; i < clipArr.length(); i++) {
                JSONObject jsonObject = (JSONObject) clipArr.get(i);
                String path = jsonObject.getString("path");
                // The title is the text after the last slash: path /music/song.mp3 gives song.mp3,
                // a path with no slash gives lastIndexOf -1 and so the whole path, and a path
                // ending in a slash gives an empty title.
                int index = path.lastIndexOf("/");
                String name = path.substring(index + 1);
                MusicTrack track = new MusicTrack();
                // A non-numeric actionId throws here and ends reading at this track.
                Integer.parseInt(jsonObject.getString("actionId"));
                track.path = path;
                track.title = name;
                tracks.add(track);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return tracks;
    }

    /**
     * Stores w and h as the project's aspect ratio in the aspectRatio array and writes the
     * document back. The values are not validated, so zero or negative sizes are stored as given.
     * Returns true once the write has been attempted, false if the array is missing or the JSON
     * can't be built.
     */
    public static boolean writeAspectRatio(int w, int h) {
        boolean b = false;
        // Outside the try: an unset projectFile throws to the caller; a failed read leaves an
        // empty object, and the aspectRatio lookup then throws before anything is written.
        JSONObject obj = ProjectJson.readJsonFile(ProjectJson.projectFile.getAbsolutePath());
        try {
            JSONArray clipArr = obj.getJSONArray("aspectRatio");
            for (int i = 0; i < clipArr.length(); i++) {
                obj.getJSONArray("aspectRatio").remove(i);
            }
            // The new entry is appended after the removal loop, and readAspectRatio takes the last
            // entry, so this pair is what it returns next.
            JSONObject aspectRatio = new JSONObject();
            aspectRatio.put("w", w);
            aspectRatio.put("h", h);
            obj.getJSONArray("aspectRatio").put(aspectRatio);
            ProjectJson.writeProject(obj.toString());
            b = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return b;
    }

    /**
     * Saves one effect as a flat record in the effects array, keyed by actionId: an entry stored
     * with the same id is removed and the new record appended, then the document is written back.
     * All values are taken from the model before the file is read, so a model without an effect or
     * a sticker type throws NullPointerException to the caller without touching the file.
     */
    public static boolean saveEffect(StickerPropertyModel stickerInfo) {
        boolean b = false;

        int actionId = stickerInfo.getmIdentifyId();
        String jsonConfig = stickerInfo.getmEffect().path;
        int jsonStartTime = stickerInfo.getStartTime(); // thoi gian bat dau
        int jsonEndTime = stickerInfo.getEndTime(); // thoi gian ket thuc
        String jName = stickerInfo.getmEffect().name;
        String jColor = stickerInfo.getmEffect().url;
        // downloadUrl is filled from the effect's duration field and color from its url field;
        // readEffects reads them back under these same keys.
        String downloadUrl = stickerInfo.getmEffect().duration;
        String thumbnail = stickerInfo.getmEffect().thumbnail;
        // The type's string form is stored under the transition key; when loading, readEffects
        // only recognises the value transition, ignoring case.
        String transType = stickerInfo.getType_sticker().toString();

        JSONObject obj = ProjectJson.readJsonFile(ProjectJson.projectFile.getAbsolutePath());
        try {
            JSONArray effArr = obj.getJSONArray("effects");
            // Every entry scanned must carry an integer actionId, or getInt throws and the save
            // returns false with the file unchanged.
            for (int i = 0; i < effArr.length(); i++) {
                int position = effArr.getJSONObject(i).getInt("actionId");
                if (actionId == position) {
                    obj.getJSONArray("effects").remove(i);
                }
            }

            JSONObject newEffect = new JSONObject();
            newEffect.put("actionId", actionId);
            newEffect.put("config", jsonConfig);
            newEffect.put("startTime", jsonStartTime);
            newEffect.put("endTime", jsonEndTime);
            newEffect.put("name", jName);
            newEffect.put("color", jColor);
            newEffect.put("downloadUrl", downloadUrl);
            newEffect.put("thumbnail", thumbnail);
            newEffect.put("transition", transType);

            // Appended at the end, so a re-saved effect moves to the back of the array and
            // readEffects returns it last.
            obj.getJSONArray("effects").put(newEffect);

            ProjectJson.writeProject(obj.toString());
            b = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return b;
    }

    /**
     * Saves one filter into the filters array keyed by actionId, removing a stored entry with the
     * same id before appending the new record, then writes the document back. The FileInfo's
     * fields are stored under other key names, a mapping readFilters undoes when loading. A model
     * without a filter throws NullPointerException to the caller before the file is read.
     */
    public static boolean saveFilter(StickerPropertyModel effectInfo) {
        boolean b = false;

        int actionId = effectInfo.getmIdentifyId();
        String jsonConfig = effectInfo.getmFilter().extension;
        int jsonStartTime = effectInfo.getStartTime(); // thoi gian bat dau
        int jsonEndTime = effectInfo.getEndTime(); // thoi gian ket thuc
        // Duration is stored as the model holds it rather than derived from the times, and
        // readFilters reads it back unchanged.
        int duration = effectInfo.getDuration();

        String name = effectInfo.getmFilter().name;
        String thumbnail = effectInfo.getmFilter().folder;
        String lut = effectInfo.getmFilter().title;
        String downloadUrl = effectInfo.getmFilter().summary;

        JSONObject obj = ProjectJson.readJsonFile(ProjectJson.projectFile.getAbsolutePath());
        try {
            JSONArray effArr = obj.getJSONArray("filters");
            // An entry without an integer actionId makes getInt throw, returning false with
            // nothing written.
            for (int i = 0; i < effArr.length(); i++) {
                int position = effArr.getJSONObject(i).getInt("actionId");
                if (actionId == position) {
                    obj.getJSONArray("filters").remove(i);
                }
            }

            JSONObject newEffect = new JSONObject();
            newEffect.put("actionId", actionId);
            newEffect.put("config", jsonConfig);
            newEffect.put("startTime", jsonStartTime);
            newEffect.put("endTime", jsonEndTime);
            newEffect.put("duration", duration);

            newEffect.put("name", name);
            newEffect.put("thumbnail", thumbnail);
            newEffect.put("lut", lut);
            newEffect.put("downloadUrl", downloadUrl);

            // Appended last, so a re-saved filter moves to the end of the array.
            obj.getJSONArray("filters").put(newEffect);

            ProjectJson.writeProject(obj.toString());
            b = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return b;
    }

    /**
     * Writes the model as a filter_overlay record: a top-level block of sticker fields plus an
     * objSub object with the full view and text state, the layout readFilterOverlays parses.
     * Entries are removed from index 0 of the array before this record is appended, and the
     * document is written back. Values are read from the model before the file, so a model without
     * an effect throws to the caller with nothing written.
     */
    public static boolean saveFilterOverlay(StickerPropertyModel stickerPropertyModel) {
        boolean b = false;

        int actionId = stickerPropertyModel.getmIdentifyId();
        String jsonName = stickerPropertyModel.getmEffect().name;
        String jsonConfig = stickerPropertyModel.getmEffect().path;
        float jsonStickerWidth = stickerPropertyModel.getStickerWidth();
        float jsonStickerX = stickerPropertyModel.getStickerX(); // toa do X
        float jsonStickerY = stickerPropertyModel.getStickerY(); // toa do Y
        float jsonStickerRotate = stickerPropertyModel.getStickerRotate(); // cho xoay tron
        float jsonStickerAlpha = stickerPropertyModel.getStickerAlpha(); // cho mo
        int jsonStartTime = stickerPropertyModel.getStartTime(); // thoi gian bat dau
        int jsonEndTime = stickerPropertyModel.getEndTime(); // thoi gian ket thuc
        int indexTransiton = stickerPropertyModel.getIndexTransiton(); // hieu ung chuyen doi
        long date_time_created = stickerPropertyModel.getDate_time();
        int tranNumber = stickerPropertyModel.getTransnumber();
        int typeSlideIn = stickerPropertyModel.getTypeSlideIn();
        int fps = stickerPropertyModel.getFps();
        int timeTransition = stickerPropertyModel.getTimeTransition(); // time chuyen cua hieu ung
        int mTypeItem00 = stickerPropertyModel.getmTypeItem00(); // kieu item 00
        int mTypeItem01 = stickerPropertyModel.getmTypeItem01(); // kieu item 01
        // color comes from the effect's url field, downloadUrl from its duration field and
        // thumbnail from its extension field.
        String color = stickerPropertyModel.getmEffect().url; // kieu mau
        String downloadUrl = stickerPropertyModel.getmEffect().duration;
        String thumbnail = stickerPropertyModel.getmEffect().extension; // anh thumbnail

        // Outside the try: an unset projectFile throws to the caller, and a failed read gives an
        // empty object whose filter_overlay lookup throws before any write.
        JSONObject obj = ProjectJson.readJsonFile(ProjectJson.projectFile.getAbsolutePath());
        try {
            JSONArray jsonArray = obj.getJSONArray("filter_overlay");
            for (int i = 0; i < jsonArray.length(); i++) {
                obj.getJSONArray("filter_overlay").remove(0); // cho nay remove 0
            }

            JSONObject newEffect = new JSONObject();

            newEffect.put("actionId", actionId);
            // gif_name and name both hold the effect name.
            newEffect.put("gif_name", jsonName);
            newEffect.put("config", jsonConfig);
            // Float values pass through put(String, double), which throws for NaN or infinity,
            // aborting the save before the write.
            newEffect.put("stickerWidth", jsonStickerWidth);
            newEffect.put("stickerX", jsonStickerX);
            newEffect.put("stickerY", jsonStickerY);
            newEffect.put("stickerRotate", jsonStickerRotate);
            newEffect.put("stickerAlpha", jsonStickerAlpha);
            newEffect.put("startTime", jsonStartTime);
            newEffect.put("endTime", jsonEndTime);
            newEffect.put("color", color);
            newEffect.put("downloadUrl", downloadUrl);
            newEffect.put("thumbnail", thumbnail);
            newEffect.put("name", jsonName);
            newEffect.put("indexTransiton", indexTransiton);
            newEffect.put("tranNumber", tranNumber);
            newEffect.put("typeSlideIn", typeSlideIn);
            newEffect.put("fps", fps);
            newEffect.put("timeTransition", timeTransition);
            newEffect.put("mTypeItem00", mTypeItem00);
            newEffect.put("mTypeItem01", mTypeItem01);
            newEffect.put("date_time_created", date_time_created);

            Objects.toString(stickerPropertyModel.getType_sticker());
            JSONObject objSub = new JSONObject();
            // type_sticker is stored as the enum and serialized as a string; readFilterOverlays
            // keeps the record only when that string decodes to FILTER_OVERLAY, so a model of
            // another type saved here is skipped by that reader.
            objSub.put("type_sticker", stickerPropertyModel.getType_sticker());
            objSub.put("viewWidth", stickerPropertyModel.getViewWidth());
            objSub.put("viewHeight", stickerPropertyModel.getViewHeight());
            objSub.put("alpha", stickerPropertyModel.getAlpha());
            objSub.put("stickerId", stickerPropertyModel.getStickerId());
            // The start and end times are written again inside objSub, and those copies are the
            // ones the readers apply last.
            objSub.put("startTime", stickerPropertyModel.getStartTime());
            objSub.put("endTime", stickerPropertyModel.getEndTime());
            objSub.put("duration", stickerPropertyModel.getDuration());
            objSub.put("text", stickerPropertyModel.getText());
            objSub.put("xLocation", stickerPropertyModel.getxLocation());
            objSub.put("yLocation", stickerPropertyModel.getyLocation());
            objSub.put("degree", stickerPropertyModel.getDegree());
            objSub.put("scaling", stickerPropertyModel.getScaling());
            objSub.put("order", stickerPropertyModel.getOrder());
            objSub.put("horizonMirror", stickerPropertyModel.getHorizonMirror());
            objSub.put("stickerURL", stickerPropertyModel.getStickerURL());
            objSub.put("sizeHight", stickerPropertyModel.getSizeHight());
            objSub.put("sizeWidth", stickerPropertyModel.getSizeWidth());
            objSub.put("xTrans", stickerPropertyModel.getxTrans());
            objSub.put("yTrans", stickerPropertyModel.getyTrans());
            objSub.put("rotation", stickerPropertyModel.getRotation());
            objSub.put("scale", stickerPropertyModel.getScale());
            objSub.put("getRawX", stickerPropertyModel.getGetRawX());
            objSub.put("getRawY", stickerPropertyModel.getGetRawY());
            objSub.put("getRawX2", stickerPropertyModel.getGetRawX2());
            objSub.put("getRawY2", stickerPropertyModel.getGetRawY2());
            objSub.put("vF", stickerPropertyModel.getvF());
            objSub.put("vF2", stickerPropertyModel.getvF2());
            objSub.put("x1", stickerPropertyModel.getX1());
            objSub.put("y1", stickerPropertyModel.getY1());
            objSub.put("dimension", stickerPropertyModel.getDimension());
            objSub.put("calculateDistance", stickerPropertyModel.getCalculateDistance());
            objSub.put("startScale", stickerPropertyModel.getStartScale());
            objSub.put("startRotate", stickerPropertyModel.getStartRotate());
            objSub.put("viewMoveW", stickerPropertyModel.getViewMoveW());
            objSub.put("viewMoveH", stickerPropertyModel.getViewMoveH());
            objSub.put("viewFlipH", stickerPropertyModel.getViewFlipH());
            objSub.put("strokeWidth", stickerPropertyModel.getStrokeWidth());
            objSub.put("strokeColor", stickerPropertyModel.getStrokeColor());
            objSub.put("lineGeight", stickerPropertyModel.getLineGeight());
            objSub.put("spacingLetter", stickerPropertyModel.getSpacingLetter());
            objSub.put("colorTextShadow", stickerPropertyModel.getColorTextShadow());
            objSub.put("rRadius", stickerPropertyModel.getrRadius());
            objSub.put("rY", stickerPropertyModel.getrY());
            objSub.put("colorBackground", stickerPropertyModel.getColorBackground());
            objSub.put(
                    "hightLightColorOpacity", stickerPropertyModel.getHightLightColorOpacity());
            objSub.put("highLightRadius", stickerPropertyModel.getHighLightRadius());
            objSub.put("textStyle", stickerPropertyModel.getTextStyle());
            objSub.put("textSize", stickerPropertyModel.getTextSize());
            objSub.put("textPadding", stickerPropertyModel.getTextPadding());
            objSub.put("textAlign", stickerPropertyModel.getTextAlign());
            objSub.put("fontSelected", stickerPropertyModel.getFontSelected());
            objSub.put("opticalText", stickerPropertyModel.getOpticalText());
            objSub.put("contentText", stickerPropertyModel.getContentText());
            newEffect.put("objSub", objSub);

            // The record is appended only after objSub is complete, so an exception while building
            // it leaves the file unwritten.
            obj.getJSONArray("filter_overlay").put(newEffect);
            ProjectJson.writeProject(obj.toString());
            b = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return b;
    }

    /**
     * Writes the model as a frame_overlay record in the same two-level layout as
     * saveFilterOverlay, after removing entries from index 0 of the array, then writes the
     * document back. readFrameOverlays returns the record only when the model's sticker type
     * decodes to FRAME_OVERLAY, and updateFrameOverlay later finds it by gif_name. A model without
     * an effect throws to the caller before the file is read.
     */
    public static boolean saveFrameOverlay(StickerPropertyModel pMediaInfo) {
        boolean b = false;

        int actionId = pMediaInfo.getmIdentifyId();
        String jsonName = pMediaInfo.getmEffect().name;
        String jsonConfig = pMediaInfo.getmEffect().path;
        float jsonStickerWidth = pMediaInfo.getStickerWidth();
        float jsonStickerX = pMediaInfo.getStickerX(); // toa do X
        float jsonStickerY = pMediaInfo.getStickerY(); // toa do Y
        float jsonStickerRotate = pMediaInfo.getStickerRotate(); // cho xoay tron
        float jsonStickerAlpha = pMediaInfo.getStickerAlpha(); // cho mo
        int jsonStartTime = pMediaInfo.getStartTime(); // thoi gian bat dau
        int jsonEndTime = pMediaInfo.getEndTime(); // thoi gian ket thuc
        int indexTransiton = pMediaInfo.getIndexTransiton(); // hieu ung chuyen doi
        long date_time_created = pMediaInfo.getDate_time();
        int tranNumber = pMediaInfo.getTransnumber();
        int typeSlideIn = pMediaInfo.getTypeSlideIn();
        int fps = pMediaInfo.getFps();
        int timeTransition = pMediaInfo.getTimeTransition(); // time chuyen cua hieu ung
        int mTypeItem00 = pMediaInfo.getmTypeItem00(); // kieu item 00
        int mTypeItem01 = pMediaInfo.getmTypeItem01(); // kieu item 01
        String color = pMediaInfo.getmEffect().url; // kieu mau
        String downloadUrl = pMediaInfo.getmEffect().duration;
        String thumbnail = pMediaInfo.getmEffect().extension; // anh thumbnail

        // Same failure handling as the other saves: an unset projectFile throws to the caller, and
        // an unreadable file fails the array lookup so nothing is written.
        JSONObject obj = ProjectJson.readJsonFile(ProjectJson.projectFile.getAbsolutePath());
        try {
            JSONArray jsonArray = obj.getJSONArray("frame_overlay");
            for (int i = 0; i < jsonArray.length(); i++) {
                obj.getJSONArray("frame_overlay").remove(0); // cho nay remove 0
            }

            JSONObject newEffect = new JSONObject();

            newEffect.put("actionId", actionId);
            // gif_name receives the effect name, which is what updateFrameOverlay matches on,
            // ignoring case.
            newEffect.put("gif_name", jsonName);
            newEffect.put("config", jsonConfig);
            newEffect.put("stickerWidth", jsonStickerWidth);
            newEffect.put("stickerX", jsonStickerX);
            newEffect.put("stickerY", jsonStickerY);
            newEffect.put("stickerRotate", jsonStickerRotate);
            newEffect.put("stickerAlpha", jsonStickerAlpha);
            newEffect.put("startTime", jsonStartTime);
            newEffect.put("endTime", jsonEndTime);
            newEffect.put("color", color);
            newEffect.put("downloadUrl", downloadUrl);
            newEffect.put("thumbnail", thumbnail);
            newEffect.put("name", jsonName);
            newEffect.put("indexTransiton", indexTransiton);
            newEffect.put("tranNumber", tranNumber);
            newEffect.put("typeSlideIn", typeSlideIn);
            newEffect.put("fps", fps);
            newEffect.put("timeTransition", timeTransition);
            newEffect.put("mTypeItem00", mTypeItem00);
            newEffect.put("mTypeItem01", mTypeItem01);
            newEffect.put("date_time_created", date_time_created);

            Objects.toString(pMediaInfo.getType_sticker());
            JSONObject objSub = new JSONObject();
            // The type stored here decides whether readFrameOverlays returns the record when the
            // project is loaded.
            objSub.put("type_sticker", pMediaInfo.getType_sticker());
            objSub.put("viewWidth", pMediaInfo.getViewWidth());
            objSub.put("viewHeight", pMediaInfo.getViewHeight());
            objSub.put("alpha", pMediaInfo.getAlpha());
            objSub.put("stickerId", pMediaInfo.getStickerId());
            objSub.put("startTime", pMediaInfo.getStartTime());
            objSub.put("endTime", pMediaInfo.getEndTime());
            objSub.put("duration", pMediaInfo.getDuration());
            objSub.put("text", pMediaInfo.getText());
            objSub.put("xLocation", pMediaInfo.getxLocation());
            objSub.put("yLocation", pMediaInfo.getyLocation());
            objSub.put("degree", pMediaInfo.getDegree());
            objSub.put("scaling", pMediaInfo.getScaling());
            objSub.put("order", pMediaInfo.getOrder());
            objSub.put("horizonMirror", pMediaInfo.getHorizonMirror());
            objSub.put("stickerURL", pMediaInfo.getStickerURL());
            objSub.put("sizeHight", pMediaInfo.getSizeHight());
            objSub.put("sizeWidth", pMediaInfo.getSizeWidth());
            objSub.put("xTrans", pMediaInfo.getxTrans());
            objSub.put("yTrans", pMediaInfo.getyTrans());
            objSub.put("rotation", pMediaInfo.getRotation());
            objSub.put("scale", pMediaInfo.getScale());
            objSub.put("getRawX", pMediaInfo.getGetRawX());
            objSub.put("getRawY", pMediaInfo.getGetRawY());
            objSub.put("getRawX2", pMediaInfo.getGetRawX2());
            objSub.put("getRawY2", pMediaInfo.getGetRawY2());
            objSub.put("vF", pMediaInfo.getvF());
            objSub.put("vF2", pMediaInfo.getvF2());
            objSub.put("x1", pMediaInfo.getX1());
            objSub.put("y1", pMediaInfo.getY1());
            objSub.put("dimension", pMediaInfo.getDimension());
            objSub.put("calculateDistance", pMediaInfo.getCalculateDistance());
            objSub.put("startScale", pMediaInfo.getStartScale());
            objSub.put("startRotate", pMediaInfo.getStartRotate());
            objSub.put("viewMoveW", pMediaInfo.getViewMoveW());
            objSub.put("viewMoveH", pMediaInfo.getViewMoveH());
            objSub.put("viewFlipH", pMediaInfo.getViewFlipH());
            objSub.put("strokeWidth", pMediaInfo.getStrokeWidth());
            objSub.put("strokeColor", pMediaInfo.getStrokeColor());
            objSub.put("lineGeight", pMediaInfo.getLineGeight());
            objSub.put("spacingLetter", pMediaInfo.getSpacingLetter());
            objSub.put("colorTextShadow", pMediaInfo.getColorTextShadow());
            objSub.put("rRadius", pMediaInfo.getrRadius());
            objSub.put("rY", pMediaInfo.getrY());
            objSub.put("colorBackground", pMediaInfo.getColorBackground());
            objSub.put("hightLightColorOpacity", pMediaInfo.getHightLightColorOpacity());
            objSub.put("highLightRadius", pMediaInfo.getHighLightRadius());
            objSub.put("textStyle", pMediaInfo.getTextStyle());
            objSub.put("textSize", pMediaInfo.getTextSize());
            objSub.put("textPadding", pMediaInfo.getTextPadding());
            objSub.put("textAlign", pMediaInfo.getTextAlign());
            objSub.put("fontSelected", pMediaInfo.getFontSelected());
            objSub.put("opticalText", pMediaInfo.getOpticalText());
            objSub.put("contentText", pMediaInfo.getContentText());
            newEffect.put("objSub", objSub);

            // Appended after the removals from the front; the write happens only once the whole
            // record is built.
            obj.getJSONArray("frame_overlay").put(newEffect);
            ProjectJson.writeProject(obj.toString());
            b = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return b;
    }

    /**
     * Saves the model as a gifs record keyed by actionId, removing a stored entry with the same id
     * first and appending the new one, in the layout readGifs and readTransitionGifs parse and
     * updateGif edits. Returns true from inside the try once writeProject has run; any exception
     * after the read returns false with the file unchanged. A model without an effect throws
     * NullPointerException to the caller before the file is read.
     */
    public static boolean saveGif(StickerPropertyModel pMediaInfo) {
        boolean b = false;

        int actionId = pMediaInfo.getmIdentifyId();
        String jsonName = pMediaInfo.getmEffect().name;
        String jsonConfig = pMediaInfo.getmEffect().path;
        float jsonStickerWidth = pMediaInfo.getStickerWidth();
        float jsonStickerX = pMediaInfo.getStickerX(); // toa do X
        float jsonStickerY = pMediaInfo.getStickerY(); // toa do Y
        float jsonStickerRotate = pMediaInfo.getStickerRotate(); // cho xoay tron
        float jsonStickerAlpha = pMediaInfo.getStickerAlpha(); // cho mo
        int jsonStartTime = pMediaInfo.getStartTime(); // thoi gian bat dau
        int jsonEndTime = pMediaInfo.getEndTime(); // thoi gian ket thuc
        int indexTransiton = pMediaInfo.getIndexTransiton(); // hieu ung chuyen doi
        long date_time_created = pMediaInfo.getDate_time();
        int tranNumber = pMediaInfo.getTransnumber();
        int typeSlideIn = pMediaInfo.getTypeSlideIn();
        int fps = pMediaInfo.getFps();
        int timeTransition = pMediaInfo.getTimeTransition(); // time chuyen cua hieu ung
        int mTypeItem00 = pMediaInfo.getmTypeItem00(); // kieu item 00
        int mTypeItem01 = pMediaInfo.getmTypeItem01(); // kieu item 01
        String color = pMediaInfo.getmEffect().url; // kieu mau
        String downloadUrl = pMediaInfo.getmEffect().duration;
        String thumbnail = pMediaInfo.getmEffect().extension; // anh thumbnail

        JSONObject obj = ProjectJson.readJsonFile(ProjectJson.projectFile.getAbsolutePath());
        try {
            // Each stored gif needs an integer actionId for the comparison; one without it throws
            // and the save fails before writing.
            JSONArray effArr = obj.getJSONArray("gifs");
            for (int i = 0; i < effArr.length(); i++) {
                int position = effArr.getJSONObject(i).getInt("actionId");
                if (actionId == position) {
                    obj.getJSONArray("gifs").remove(i);
                }
            }

            JSONObject newEffect = new JSONObject();

            newEffect.put("actionId", actionId);
            // gif_name and name both hold the effect name; updateGif finds the entry again by
            // gif_name, while removeGif and this method match by actionId.
            newEffect.put("gif_name", jsonName);
            newEffect.put("config", jsonConfig);
            newEffect.put("stickerWidth", jsonStickerWidth);
            newEffect.put("stickerX", jsonStickerX);
            newEffect.put("stickerY", jsonStickerY);
            newEffect.put("stickerRotate", jsonStickerRotate);
            newEffect.put("stickerAlpha", jsonStickerAlpha);
            newEffect.put("startTime", jsonStartTime);
            newEffect.put("endTime", jsonEndTime);
            newEffect.put("color", color);
            newEffect.put("downloadUrl", downloadUrl);
            newEffect.put("thumbnail", thumbnail);
            newEffect.put("name", jsonName);
            newEffect.put("indexTransiton", indexTransiton);
            newEffect.put("tranNumber", tranNumber);
            newEffect.put("typeSlideIn", typeSlideIn);
            newEffect.put("fps", fps);
            newEffect.put("timeTransition", timeTransition);
            newEffect.put("mTypeItem00", mTypeItem00);
            newEffect.put("mTypeItem01", mTypeItem01);
            newEffect.put("date_time_created", date_time_created);

            JSONObject objSub = new JSONObject();
            // type_sticker decides which reader returns the record: readGifs returns it for any
            // type, readTransitionGifs only for TRANSITION_ONLY_IMAGE.
            objSub.put("type_sticker", pMediaInfo.getType_sticker());
            objSub.put("viewWidth", pMediaInfo.getViewWidth());
            objSub.put("viewHeight", pMediaInfo.getViewHeight());
            objSub.put("alpha", pMediaInfo.getAlpha());
            objSub.put("stickerId", pMediaInfo.getStickerId());
            objSub.put("startTime", pMediaInfo.getStartTime());
            objSub.put("endTime", pMediaInfo.getEndTime());
            objSub.put("duration", pMediaInfo.getDuration());
            objSub.put("text", pMediaInfo.getText());
            objSub.put("xLocation", pMediaInfo.getxLocation());
            objSub.put("yLocation", pMediaInfo.getyLocation());
            objSub.put("degree", pMediaInfo.getDegree());
            objSub.put("scaling", pMediaInfo.getScaling());
            objSub.put("order", pMediaInfo.getOrder());
            objSub.put("horizonMirror", pMediaInfo.getHorizonMirror());
            objSub.put("stickerURL", pMediaInfo.getStickerURL());
            objSub.put("sizeHight", pMediaInfo.getSizeHight());
            objSub.put("sizeWidth", pMediaInfo.getSizeWidth());
            objSub.put("xTrans", pMediaInfo.getxTrans());
            objSub.put("yTrans", pMediaInfo.getyTrans());
            objSub.put("rotation", pMediaInfo.getRotation());
            objSub.put("scale", pMediaInfo.getScale());
            objSub.put("getRawX", pMediaInfo.getGetRawX());
            objSub.put("getRawY", pMediaInfo.getGetRawY());
            objSub.put("getRawX2", pMediaInfo.getGetRawX2());
            objSub.put("getRawY2", pMediaInfo.getGetRawY2());
            objSub.put("vF", pMediaInfo.getvF());
            objSub.put("vF2", pMediaInfo.getvF2());
            objSub.put("x1", pMediaInfo.getX1());
            objSub.put("y1", pMediaInfo.getY1());
            objSub.put("dimension", pMediaInfo.getDimension());
            objSub.put("calculateDistance", pMediaInfo.getCalculateDistance());
            objSub.put("startScale", pMediaInfo.getStartScale());
            objSub.put("startRotate", pMediaInfo.getStartRotate());
            objSub.put("viewMoveW", pMediaInfo.getViewMoveW());
            objSub.put("viewMoveH", pMediaInfo.getViewMoveH());
            objSub.put("viewFlipH", pMediaInfo.getViewFlipH());
            objSub.put("strokeWidth", pMediaInfo.getStrokeWidth());
            objSub.put("strokeColor", pMediaInfo.getStrokeColor());
            objSub.put("lineGeight", pMediaInfo.getLineGeight());
            objSub.put("spacingLetter", pMediaInfo.getSpacingLetter());
            objSub.put("colorTextShadow", pMediaInfo.getColorTextShadow());
            objSub.put("rRadius", pMediaInfo.getrRadius());
            objSub.put("rY", pMediaInfo.getrY());
            objSub.put("colorBackground", pMediaInfo.getColorBackground());
            objSub.put("hightLightColorOpacity", pMediaInfo.getHightLightColorOpacity());
            objSub.put("highLightRadius", pMediaInfo.getHighLightRadius());
            objSub.put("textStyle", pMediaInfo.getTextStyle());
            objSub.put("textSize", pMediaInfo.getTextSize());
            objSub.put("textPadding", pMediaInfo.getTextPadding());
            objSub.put("textAlign", pMediaInfo.getTextAlign());
            objSub.put("fontSelected", pMediaInfo.getFontSelected());
            objSub.put("opticalText", pMediaInfo.getOpticalText());
            objSub.put("contentText", pMediaInfo.getContentText());
            newEffect.put("objSub", objSub);

            // Appended at the end, so a re-saved gif moves to the back and the readers return it
            // last.
            obj.getJSONArray("gifs").put(newEffect);
            ProjectJson.writeProject(obj.toString());
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return b;
    }

    /**
     * Appends one clip record with path, time range and type to the clips array and writes the
     * document back. Nothing is deduplicated, so adding the same clip twice stores it twice.
     * readClips later turns each record into a MediaItem whose duration is endTime minus
     * startTime.
     */
    public static boolean addClip(MediaClip clip) {
        boolean b = false;
        // Read outside the try, so an unset projectFile throws to the caller.
        JSONObject obj = ProjectJson.readJsonFile(ProjectJson.projectFile.getAbsolutePath());
        try {

            clip.getType();
            // Looking up clips before building the record makes an unreadable file, which
            // readJsonFile returns as an empty object, fail here with false instead of being
            // overwritten.
            obj.getJSONArray("clips");
            JSONObject newMediaClip = new JSONObject();
            newMediaClip.put("path", clip.getPath());
            // Both times come from the clip's time range; readClips parses them back with
            // Integer.parseInt.
            newMediaClip.put("startTime", clip.getTimeRange().getStart());
            newMediaClip.put("endTime", clip.getTimeRange().getEnd());
            newMediaClip.put("type", clip.getType());
            obj.getJSONArray("clips").put(newMediaClip);
            ProjectJson.writeProject(obj.toString());
            b = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return b;
    }

    /**
     * Same as addClip but appends to the images array, which readImages reads; duplicates are
     * kept, and the images lookup keeps an unreadable file from being overwritten.
     */
    public static boolean addImage(MediaClip clip) {
        boolean b = false;
        JSONObject obj = ProjectJson.readJsonFile(ProjectJson.projectFile.getAbsolutePath());
        try {

            clip.getType();
            obj.getJSONArray("images");
            JSONObject newMediaClip = new JSONObject();
            newMediaClip.put("path", clip.getPath());
            newMediaClip.put("startTime", clip.getTimeRange().getStart());
            newMediaClip.put("endTime", clip.getTimeRange().getEnd());
            newMediaClip.put("type", clip.getType());
            obj.getJSONArray("images").put(newMediaClip);
            ProjectJson.writeProject(obj.toString());
            b = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return b;
    }

    /**
     * Appends an image record to the project at path rather than to projectFile: it reads that
     * file, adds to its images array and writes it back through writeProjectTo, leaving
     * projectFile as it was. A missing or unreadable file gives an empty object, and the images
     * lookup then fails with false before any write.
     */
    public static boolean addImageTo(MediaClip clip, String path) {
        boolean b = false;
        JSONObject obj = ProjectJson.readJsonFile(path);
        try {

            clip.getType();
            clip.getPath();
            obj.getJSONArray("images");
            JSONObject newMediaClip = new JSONObject();
            newMediaClip.put("path", clip.getPath());
            newMediaClip.put("startTime", clip.getTimeRange().getStart());
            newMediaClip.put("endTime", clip.getTimeRange().getEnd());
            newMediaClip.put("type", clip.getType());
            obj.getJSONArray("images").put(newMediaClip);
            ProjectJson.writeProjectTo(obj.toString(), path);
            b = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return b;
    }

    /**
     * Reads the whole file at path as text and parses it into a JSONObject. Failures are not
     * thrown: a missing file, an empty file or invalid JSON all return an empty JSONObject, which
     * callers detect only when their array lookup throws.
     */
    public static JSONObject readJsonFile(String path) {
        JSONObject obj = new JSONObject();
        try {
            BufferedReader reader = new BufferedReader(new FileReader(path));
            StringBuilder builder = new StringBuilder();
            String line;
            // Lines are joined with the platform line separator, which JSON parsing treats as
            // whitespace.
            String ls = System.getProperty("line.separator");
            while ((line = reader.readLine()) != null) {
                builder.append(line);
                builder.append(ls);
            }

            // Drops the last character, the separator appended after the final line; on an empty
            // file the builder is empty, deleteCharAt(-1) throws, and the catch returns the empty
            // object.
            builder.deleteCharAt(builder.length() - 1);
            reader.close();
            String jsonStr = builder.toString();
            // Parsing happens last, so only a complete, valid document replaces the empty object
            // set at the top.
            obj = new JSONObject(jsonStr);
        } catch (Exception e) {
            // Printed only; the empty object from the top is returned.
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Sets every status_project entry's status to 1 and stores the given dateTime and the name of
     * the folder holding the project file, then writes the document back. readStatusDateTime
     * returns this dateTime afterwards. With an empty status array nothing changes, but the file
     * is still rewritten.
     */
    public static boolean setProjectStatus(String dateTime) {
        boolean b = false;
        JSONObject obj = ProjectJson.readJsonFile(ProjectJson.projectFile.getAbsolutePath());
        try {
            JSONArray clipArr = obj.getJSONArray("status_project");
            for (int i = 0; i < clipArr.length(); i++) {
                // Entries are updated in place and none are added, so this depends on the single
                // status entry createProject writes.
                obj.getJSONArray("status_project").getJSONObject(i).put("status", 1);
                obj.getJSONArray("status_project").getJSONObject(i).put("dateTime", dateTime);
                // The project name is the parent directory's name: a project file at
                // projects/Trip01/project.json gives Trip01. A project file with no parent makes
                // getParentFile return null, the call throws, and the method returns false without
                // writing.
                String name_project = ProjectJson.projectFile.getParentFile().getName();
                obj.getJSONArray("status_project").getJSONObject(i).put("name_project", name_project);
            }

            // Written only after all entries are updated, so a failure part-way leaves the file
            // unchanged.
            ProjectJson.writeProject(obj.toString());
            b = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return b;
    }


}

/*
 * Turns one media item's image into a sticker folder on disk, then either hands it to the editor
 * or updates the saved project. buildImageSticker first copies the source into the output folder
 * when not editing. It then creates image_list/image_<millis>/resource, copies the image there as
 * img00.png, decodes it and scales it to half the canvas width. Next it writes config.json, the
 * scaled PNG and resource.json, and each step runs only if the file before it was written. The
 * finished StickerPropertyModel goes to EditorActivity.addGifSticker for a new sticker, or is
 * written into matching project JSON entries through ProjectJson when editing.
 */
package com.jalvomex.photowithmusic.v2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.callbacks.SlideshowState;

import app.media.model.MediaInfo;

import com.jalvomex.photowithmusic.v2.entity.MediaItem;
import com.jalvomex.photowithmusic.v2.stickerdemo.model.StickerPropertyModel;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONObject;

public final class ImageStickerBuilder {
    /**
     * Set by the one-argument constructor; the no-argument constructor at the end leaves it null,
     * and buildImageSticker uses it when isEdit is false.
     */
    public EditorActivity editorActivity;

    public ImageStickerBuilder(EditorActivity editorActivity){
        this.editorActivity = editorActivity;
    }

    /**
     * Copies in 1024-byte chunks. Any exception is printed and swallowed, and the destination path
     * is returned whether or not the copy succeeded, so buildImageSticker learns of a failed copy
     * only when decoding returns null.
     */
    public final String copyFile(File file,File destPath){
        try {
            InputStream in = new FileInputStream(file);
            OutputStream out = new FileOutputStream(destPath);

            try {
                byte[] buffer = new byte[1024];
                int read;
                // read returns -1 at end of stream, which ends the loop.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }finally {
                out.close();
                in.close();
            }

        } catch(Exception e) {
            e.printStackTrace();
        }
        return destPath.getAbsolutePath();
    }

    public final void buildImageSticker(MediaItem mediaItem,int start_time, int end_time,boolean isEdit,StickerPropertyModel objSquareEdit){
        String name;
        // Only a new sticker gets the extra copy of the original file, kept under its own file
        // name directly in the output folder.
        if (!isEdit) {

            File path  = new File(SlideshowState.outputFile);
            if(!path.exists()){
                path.mkdirs();
            }

            File pathResource  = new File(mediaItem.getPath());
            // Keeps the text after the last "/", so "/sdcard/a/pic.jpg" yields "pic.jpg".
            String fileName = pathResource.getAbsolutePath().substring(pathResource.getAbsolutePath().lastIndexOf("/")+1);
            String fileOld = path.getAbsolutePath()+"/"+fileName;
            copyFile(pathResource,new File(fileOld));
        }
        File sticker_path = new File(SlideshowState.outputFile+"/image_list");
        if(!sticker_path.exists()) {
            sticker_path.mkdirs();
        }

        // The current millisecond time names both the sticker folder and, later, the scaled PNG
        // and the effect, so each call gets its own folder unless two calls fall in the same
        // millisecond.
        name = "image_" + System.currentTimeMillis();

        //path chứa tài nguyên
        File source_path = new File(sticker_path.getAbsolutePath()+"/"+name);
        if (!source_path.exists()){
            source_path.mkdirs();
        }
        //path để save file json
        File config_path = new File(source_path.getAbsolutePath()+
                "/resource");
        if (!config_path.exists()){
            config_path.mkdirs();
        }

        //sao chép file
        String path = mediaItem.getPath();
        File pathResource  = new File(mediaItem.getPath());
        // Always named img00.png because resource.json lists "resource/img00.png" as its texture
        // file.
        String savePath = config_path.getAbsolutePath()+"/img00.png";
        String newPath = copyFile(pathResource,new File(savePath));

        // decodeFile gives null for a file it cannot decode, and the build then stops.
        Bitmap objSquareIndentify = BitmapFactory.decodeFile(newPath);
        if (objSquareIndentify == null) {
            return;
        }
        int widthSquare =  objSquareIndentify.getWidth();
        int hightSquare = objSquareIndentify.getHeight();

        // Target width is half the canvas. The height keeps the aspect ratio using integer
        // arithmetic before becoming a float: canvas 1080 gives 540, and a 1000×750 image gives
        // 540*750/1000 = 405.
        int scale_track = (int) (SlideshowState.canvasWidth*0.5f);
        float ratio_track = scale_track*hightSquare/widthSquare;
        Bitmap objSquareIndentifyRSize = Bitmap.createScaledBitmap(objSquareIndentify,scale_track,(int)ratio_track,true);

        String name_file = source_path.getAbsolutePath()+"/config.json";
        File file_config = new File(name_file);
        boolean isConfigFileCreated = false;

        // Describes one infoSticker effect named after the folder, pointing at
        // resource/resource.json, with a scale entry of 1.0 and a rotate entry of 0.
        String json_config = "{" +
                "\n" +
                "  \"effect\": [" +
                "\n" +
                "    {" +
                "\n" +
                "      \"type\": "+"\"infoSticker\","+
                "\n" +
                "      \"name\": "+"\""+name+"\","+
                "\n" +
                "      \"config\": "+"\"resource/resource.json\","+
                "\n" +
                "      \"data\": [" +
                "\n" +
                "        {" +
                "\n" +
                "          \"name\": "+"\"scale\","+
                "\n" +
                "          \"type\": 3," +
                "\n" +
                "          \"data\": [" +
                "\n" +
                "            1.0" +
                "\n" +
                "          ]" +
                "\n" +
                "        }," +
                "\n" +
                "        {" +
                "\n" +
                "          \"name\": "+"\"rotate\","+
                "\n" +
                "          \"type\": 3," +
                "\n" +
                "          \"data\": [" +
                "\n" +
                "            "+0 +
                "\n" +
                "          ]" +
                "\n" +
                "        }" +
                "\n" +
                "      ]" +
                "\n" +
                "    }" +
                "\n" +
                "  ]," +
                "\n" +
                "  \"version\": \"3.1.1\"" +
                "\n" +
                "}";

        //wirte data to file_json
        try {
            // The flag turns true only if the whole write and close finish; otherwise the
            // exception is ignored and nothing after this runs.
            BufferedWriter bw = new BufferedWriter(new FileWriter(file_config));
            bw.write(json_config);
            bw.close();
            isConfigFileCreated = true;
        } catch (Exception e) {

        }
        if(isConfigFileCreated) {
            // The scaled bitmap is saved beside img00.png as <name>.png; PNG is lossless, so the
            // quality argument of 100 has no effect.
            String resize_path = config_path.getAbsolutePath() + "/" + name + ".png";
            try (FileOutputStream out = new FileOutputStream(resize_path)) {
                objSquareIndentifyRSize.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // resource.json is written only if the scaled PNG file exists.
            File test_ex = new File(resize_path);
            if (test_ex.exists()){
                String resource_name_file = config_path.getAbsolutePath()+"/resource.json";
                File file_config_v1 = new File(config_path.getAbsolutePath()+"/resource.json");

                boolean isResourcefileCreated = false;
                // Lists img00.png as the texture with format RGBA8888, and gives the size as the
                // canvas height and width.
                String resource_json_config = "{" +
                        "\n" +
                        "  " +
                        "\n" +
                        "  \"meta\": {" +
                        "\n" +
                        "\t\"texturefiles\": [" +
                        "\n" +
                        "        \"resource/img00.png\"" +
                        "\n" +
                        "    ],  " +
                        "\n" +
                        "    \"format\": "+"\"RGBA8888\","+
                        "\n" +
                        "    \"scale\": "+"\"1\","+
                        "\n" +
                        "    \"item00\": "+10+","+
                        "\n" +
                        "    \"item01\": "+10+","+
                        "\n" +
                        "    \"size\": {" +
                        "\n" +
                        "      \"h\": "+SlideshowState.canvasHeight+","+
                        "\n" +
                        "      \"w\": "+SlideshowState.canvasWidth+
                        "\n" +
                        "    }" +
                        "\n" +
                        "  }" +
                        "\n" +
                        "}";

                try {
                    BufferedWriter bw2 = new BufferedWriter(new FileWriter(file_config_v1));
                    bw2.write(resource_json_config);
                    bw2.close();
                    isResourcefileCreated = true;
                } catch (Exception e) {
                    e.toString();
                }
                if (isResourcefileCreated) {
                    // The sticker covers the whole canvas, centred, at scale 1 with no rotation
                    // and full opacity. Its timing comes from the arguments, so start 2500 and end
                    // 5000 give a duration of 2500. Both item types copy the media item's type.
                    StickerPropertyModel objsquare = new StickerPropertyModel();
                    objsquare.setType_sticker(AddStickerOverlay1.TYPE_STICKER.TRANSITION_ONLY_IMAGE);
                    objsquare.setViewWidth(SlideshowState.canvasWidth);
                    objsquare.setViewHeight(SlideshowState.canvasHeight);
                    objsquare.setSizeWidth(SlideshowState.canvasWidth);
                    objsquare.setSizeHight(SlideshowState.canvasHeight);
                    objsquare.setxLocation(SlideshowState.canvasWidth / 2);
                    objsquare.setyLocation(SlideshowState.canvasHeight / 2);
                    objsquare.setDegree(0);
                    objsquare.setScaling(1.0f);
                    objsquare.setAlpha(1.0f);
                    objsquare.setStartTime(start_time);
                    objsquare.setEndTime(end_time);
                    objsquare.setDuration(end_time - start_time);
                    objsquare.setIndexTransiton(-1);
                    objsquare.setmTypeItem00(mediaItem.getmType());
                    objsquare.setmTypeItem01(mediaItem.getmType());
                    objsquare.setTypeSlideIn(3);
                    objsquare.setTransnumber(301);
                    objsquare.setFps(5);
                    objsquare.setTimeTransition(400);
                    objsquare.setDate_time(System.currentTimeMillis());

                    MediaInfo objEffect = new MediaInfo(-1,name,"#333333",
                            source_path.getAbsolutePath(),"",resize_path,resize_path);

                    int widthView = SlideshowState.canvasWidth;

                    int index = objsquare.getIndexTransiton();

                    int width_grid_item = objSquareIndentifyRSize.getWidth();
                    int height_grid_item = objSquareIndentifyRSize.getHeight();

                    objsquare.setmEffect(objEffect);
                    // A new sticker is added to the editor; an edit instead takes the identify id
                    // from objSquareEdit, which must then be non-null.
                    if (!isEdit) {
                        editorActivity.addGifSticker(objsquare);
                    }else {
                        // update the saved project entry of the edited image sticker
                        objsquare.setmIdentifyId(objSquareEdit.getmIdentifyId());
                        // Reads the whole project file, rewrites config, thumbnail, gif_name and
                        // name on every "gifs" entry whose type_sticker is TRANSITION_ONLY_IMAGE
                        // and whose actionId equals the id, then writes the whole JSON back. If
                        // nothing matches, the file is rewritten unchanged. A JSON error before
                        // the write is printed and the file is left as it was.
                        JSONObject json = ProjectJson.readJsonFile(ProjectJson.projectFile.getAbsolutePath());
                        ProjectJson.projectFile.getAbsolutePath();
                        try {
                            int gif_length = json.getJSONArray("gifs").length();
                            for (int i = 0; i < gif_length; i++) {
                                String gif_type = json.getJSONArray("gifs").getJSONObject(i).getJSONObject("objSub").getString("type_sticker");
                                if (!gif_type.equalsIgnoreCase("TRANSITION_ONLY_IMAGE")) {
                                    continue;
                                }
                                if (objsquare.getmIdentifyId() != json.getJSONArray("gifs").getJSONObject(i).getInt("actionId")) {
                                    continue;
                                }
                                json.getJSONArray("gifs").getJSONObject(i).put("config", objsquare.getmEffect().path);
                                json.getJSONArray("gifs").getJSONObject(i).put("thumbnail", objsquare.getmEffect().thumbnail);
                                json.getJSONArray("gifs").getJSONObject(i).put("gif_name", objsquare.getmEffect().name);
                                json.getJSONArray("gifs").getJSONObject(i).put("name", objsquare.getmEffect().name);
                            }
                            ProjectJson.writeProjectTo(json.toString(), ProjectJson.projectFile.getAbsolutePath());
                        } catch (Exception e) {
                            e.printStackTrace();
                            String getmessage=e.toString();
                        }
                    }

                }
            }
        }
    }

    public ImageStickerBuilder() {}
}

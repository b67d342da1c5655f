/*
 * Applies the tapped transition tile to the project's GIF stickers, using the tile's transition
 * number and slide-in type. When the chooser holds a stickerProperty, only that sticker changes:
 * its model is updated, matching "gifs" entries in the project JSON are rewritten, the file is
 * saved, and the video editor gets updateGifAll. Otherwise every model returned by
 * ProjectJson.readTransitionGifs gets the same values. For each model, the JSON entries whose
 * objSub.type_sticker is "TRANSITION_ONLY_IMAGE" are updated, the file is saved and the editor is
 * updated.
 */
package app.adapters;

import android.view.View;

import com.jalvomex.photowithmusic.v2.ProjectJson;
import com.jalvomex.photowithmusic.v2.editor.TransitionChooser;
import com.jalvomex.photowithmusic.v2.stickerdemo.model.StickerPropertyModel;

import app.editor.effect.TransitionChooserHandler;
import app.listeners.EffectCategoryListener;
import app.media.model.ExportOptions;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TransitionClickListener implements View.OnClickListener {

    public TransitionClickListener(ImagesAdapter imagesadapter, ExportOptions exportOptions) {
        adapter = imagesadapter;
        item = exportOptions;
    }

    @Override
    public void onClick(View view) {
        ImagesAdapter imageAdapter = ((ImagesAdapter) adapter);
        EffectCategoryListener categoryListener = imageAdapter.listener;
        // quality is used as the transition number and id (the transition's category) as the
        // slide-in type; both are written to the tranNumber and typeSlideIn keys.
        int index = item.quality;
        int transitionID = item.id;
        // The adapter's listener must be a TransitionChooserHandler, or this cast throws
        // ClassCastException. Its chooser supplies the selected sticker and the editor.
        TransitionChooserHandler effectGridListener = (TransitionChooserHandler) categoryListener;
        TransitionChooser effectChooser = effectGridListener.chooser;
        int i = TransitionChooser.DEFAULT_TAB_INDEX;
        Objects.requireNonNull(effectChooser);
        // The project JSON is read once before either branch. Both branches change this one root
        // and write it back whole.
        JSONObject root = ProjectJson
                .readJsonFile(ProjectJson
                        .projectFile
                        .getAbsolutePath());
        StickerPropertyModel sticker = effectChooser.stickerProperty;
        if (sticker != null) {
            Objects.toString(sticker.getType_sticker());
            // The sticker's identifier is matched against each entry's "actionId" below and is
            // also passed to the editor.
            int identity = sticker.getmIdentifyId();
            sticker.setTransnumber(index);
            sticker.setTypeSlideIn(transitionID);
            try {
                JSONArray gifArray = root.getJSONArray("gifs");
                int index2 = 0;
                // index2 advances inside getJSONObject, so each entry is visited once. Several
                // entries with the same actionId would all receive the values.
                while (index2 < gifArray.length()) {
                    JSONObject gif = gifArray.getJSONObject(index2++);
                    if (gif.getInt("actionId") == identity) {
                        gif.put("tranNumber", index);
                        gif.put("typeSlideIn", transitionID);
                    }
                }
                // JSONObject.toString escapes "/" as "\/". The replace restores plain slashes so
                // stored paths read as written.
                String json = root.toString().replace("\\/", "/");
                // FileWriter truncates the project file, which is then replaced by the whole
                // updated document.
                BufferedWriter fileWriter = new BufferedWriter(
                        new FileWriter(
                                ProjectJson
                                        .projectFile
                                        .getAbsolutePath()
                        )
                );
                fileWriter.write(json);
                fileWriter.close();
            } catch (Exception exc2) {
                exc2.printStackTrace();
                exc2.toString();
            }
            // The editor receives every sticker property, including the new slide-in type and
            // transition number.
            effectChooser.editor.videoEditor
                    .updateGifAll(
                            identity,
                            sticker.getmEffect().name,
                            sticker.getmEffect().path,
                            sticker.getStartTime(),
                            sticker.getEndTime(),
                            sticker.getStickerWidth(),
                            sticker.getStickerX(),
                            sticker.getStickerY(),
                            sticker.getStickerRotate(),
                            sticker.getStickerAlpha(),
                            sticker.getTypeSlideIn(),
                            sticker.getTransnumber(),
                            sticker.getFps(),
                            sticker.getTimeTransition()
                    );
            return;
        }
        ArrayList<StickerPropertyModel> array = new ArrayList();
        array.clear();
        ArrayList<StickerPropertyModel> models = ProjectJson.readTransitionGifs(root);
        // An empty list from readTransitionGifs means nothing is changed or written.
        if (models.size() > 0) {
            models.size();
            for (int index3 = 0; index3 < models.size(); index3++) {
                StickerPropertyModel sticker2 = (StickerPropertyModel)models.get(index3);
                sticker2.setTransnumber(index);
                sticker2.setTypeSlideIn(transitionID);
                // Every model pass rewrites the whole file with the same values. For example,
                // three transition GIFs give three identical writes and three updateGifAll calls.
                try {
                    JSONArray gifArray = root.getJSONArray("gifs");
                    int index2 = 0;
                    while (index2 < gifArray.length()) {
                        JSONObject gif = gifArray.getJSONObject(index2++);
                        // An entry without "objSub" or "type_sticker" throws JSONException. The
                        // catch then skips the write for this pass, and the editor is still
                        // updated.
                        if (gif.getJSONObject("objSub")
                                .getString("type_sticker")
                                .equalsIgnoreCase("TRANSITION_ONLY_IMAGE")
                        ) {
                            gif.put("tranNumber", index);
                            gif.put("typeSlideIn", transitionID);
                        }
                    }
                    String json = root.toString().replace("\\/", "/");
                    BufferedWriter fileWriter = new BufferedWriter(
                            new FileWriter(
                                    ProjectJson
                                            .projectFile
                                            .getAbsolutePath()
                            )
                    );
                    fileWriter.write(json);
                    fileWriter.close();
                } catch (Exception exc) {
                    exc.printStackTrace();
                    exc.toString();
                }
                effectChooser.editor.videoEditor
                        .updateGifAll(
                                sticker2.getmIdentifyId(),
                                sticker2.getmEffect().name,
                                sticker2.getmEffect().path,
                                sticker2.getStartTime(),
                                sticker2.getEndTime(),
                                sticker2.getStickerWidth(),
                                sticker2.getStickerX(),
                                sticker2.getStickerY(),
                                sticker2.getStickerRotate(),
                                sticker2.getStickerAlpha(),
                                sticker2.getTypeSlideIn(),
                                sticker2.getTransnumber(),
                                sticker2.getFps(),
                                sticker2.getTimeTransition()
                        );
            }
            return;
        }
    }

    /**
     * The adapter is kept to reach its category listener at tap time; item supplies the transition
     * number and slide-in type.
     */
    public final ImagesAdapter adapter;
    public final ExportOptions item;

}

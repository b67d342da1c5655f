/*
 * Click handler that finds the overlay whose overlayId equals the stored actionId in the shared
 * SlideshowState.thumbLines list and deletes it. It removes the overlay's views from the bar, then
 * deletes its saved data from the project JSON and the editor. The path depends on the overlay
 * type: GIF stickers, effect or transition actions, or filter entries. Only when a match is found
 * is the bar animated back in.
 */
package app.dorroria.overlay;

import android.view.View;

import app.callbacks.SlideshowState;

import com.jalvomex.photowithmusic.v2.ProjectJson;
import com.jalvomex.photowithmusic.v2.dorroria.bar.OverlayDorroRiaBar;
import com.jalvomex.photowithmusic.v2.dorroria.bar.DorroRiaOverlay;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OverlayDeleteClickListener implements View.OnClickListener {

    public final OverlayDorroRiaBar bar;
    public final int actionId;

    @Override
    public void onClick(View v) {
        OverlayDorroRiaBar bar = this.bar;
        int actionId = this.actionId;
        boolean res1 = false;
        // This is a linear search, and the break means only the first overlay with a matching id
        // is handled.
        for (int i = 0; i < SlideshowState.thumbLines.size(); i++) {
            DorroRiaOverlay overlay = SlideshowState.thumbLines.get(i);
            if (overlay.overlayId == actionId) {
                bar.removeOverlayViews(overlay);
                if (overlay.type == DorroRiaOverlay.TYPE.GIF) {
                    // A GIF overlay with no sticker still loses its views, but the project file
                    // and editor keep its data.
                    if (overlay.sticker != null) {
                        ProjectJson.removeGif(overlay.sticker);
                        bar.editor.deleteGif(actionId);
                    }
                } else if (overlay.type == DorroRiaOverlay.TYPE.FILTER_EFFECT ||
                        overlay.type == DorroRiaOverlay.TYPE.TRANSITION) {
                    ProjectJson.removeEffect(actionId);
                    bar.editor.deleteAction(actionId);
                } else if (overlay.type == DorroRiaOverlay.TYPE.FILTER) {
                    // Filters are edited straight in the project file: the file is read, entries
                    // with this actionId are removed from the "filters" array, and the whole
                    // document is written back.
                    JSONObject jsonObject = ProjectJson.readJsonFile(ProjectJson.projectFile.getAbsolutePath());
                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("filters");
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jobj = jsonArray.getJSONObject(j);
                            if (jobj.getInt("actionId") == actionId) {
                                jsonObject.getJSONArray("filters").remove(j);
                            }
                        }
                        ProjectJson.writeProject(jsonObject.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bar.editor.deleteAction(actionId);
                }
                JSONObject json = ProjectJson.readJsonFile(ProjectJson.projectFile.getAbsolutePath());
                json.toString();
                res1 = true;
                break;
            }
        }
        // With no matching overlay nothing was removed, so the bar is left as it is.
        if (res1) {
            OverlayDorroRiaBar.animateIn(this.bar);
        }
    }

    public OverlayDeleteClickListener(OverlayDorroRiaBar bar, int actionId) {
        this.bar = bar;
        this.actionId = actionId;
    }
}

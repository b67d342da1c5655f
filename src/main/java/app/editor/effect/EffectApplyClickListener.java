/*
 * When the chooser holds a selected effect, its source folder is copied into the project directory
 * and its path is repointed at the copy. The copy is registered with the Trinity editor as an
 * action, and that action's time range is set. A StickerPropertyModel carrying the same action id
 * is then added to the timeline as a filter-effect overlay. Whether or not an effect was selected,
 * the effect list is hidden and the chooser panel is dismissed.
 */
package app.editor.effect;

import android.view.View;

import com.trinity.editor.TrinityVideoEditor;
import com.jalvomex.photowithmusic.v2.EditorActivity;
import com.jalvomex.photowithmusic.v2.ProjectJson;
import com.jalvomex.photowithmusic.v2.editor.EffectChooser;
import com.jalvomex.photowithmusic.v2.stickerdemo.model.StickerPropertyModel;
import com.jalvomex.photowithmusic.v2.dorroria.bar.DorroRiaOverlay;

import graphics.DrawingHelpers;
import app.media.files.AppDirs;
import app.media.model.MediaInfo;

import java.io.File;

// Copies the chosen effect into the project folder and adds it to the timeline.
public final class EffectApplyClickListener implements View.OnClickListener {
    public final EffectChooser effectChooser;
    public final TrinityVideoEditor trinityEditor;
    public final EditorActivity editorActivity;
    public final void onClick(View view) {
        EffectChooser chooser = this.effectChooser;
        TrinityVideoEditor editor = this.trinityEditor;
        EditorActivity activity = this.editorActivity;
        MediaInfo callback = chooser.effectCallback;
        if (callback != null) {
            String sourcePath = callback.path;
            String sourceName = DrawingHelpers.substringAfterLast(sourcePath, "/", 1);
            File sourceFolder = new File(sourcePath);
            // The target directory is named after the source folder's parent; a source of
            // /x/effects/glow goes under the project folder's effect/effects.
            File projectDir = new File(ProjectJson.projectFile.getParent(), "effect/" + sourceFolder.getParentFile().getName());
            if (!projectDir.exists()) {
                projectDir.mkdirs();
            }
            projectDir.getAbsolutePath();
            File effectFolder = new File(projectDir, sourceName);
            if (!effectFolder.exists()) {
                effectFolder.mkdirs();
            }
            AppDirs.copyFolder(sourceFolder, effectFolder);
            // The path is repointed before addAction, so the editor and the overlay model both use
            // the project copy and not the original folder.
            chooser.effectCallback.path = effectFolder.getAbsolutePath();
            int actionId = editor.addAction(chooser.effectCallback.path);
            // lastClickTime and tabIndex are passed here and also become the overlay's start and
            // end times below, so the action and the overlay share one range.
            editor.updateAction((int) chooser.lastClickTime, chooser.tabIndex, actionId);
            StickerPropertyModel overlay = new StickerPropertyModel();
            overlay.setmIdentifyId(actionId);
            overlay.setmEffect(chooser.effectCallback);
            overlay.setStartTime((int) chooser.lastClickTime);
            overlay.setEndTime(chooser.tabIndex);
            overlay.setDuration(chooser.selectedTab);
            activity.addThumbOverlay(actionId, overlay, DorroRiaOverlay.TYPE.FILTER_EFFECT);
        }
        // This runs even when no effect was selected, so a click with nothing chosen still closes
        // the list and the panel.
        chooser.hideEffectList();
        activity.chooserPanel.dismissChooser();
    }

    public EffectApplyClickListener (EffectChooser effectChooser, TrinityVideoEditor trinityEditor, EditorActivity editorActivity) {
        this.effectChooser = effectChooser;
        this.trinityEditor = trinityEditor;
        this.editorActivity = editorActivity;
    }
}

/*
 * Saves a background picked in the editor and applies it. For a long enough effectPath, the picked
 * file is first copied into a fresh "background" folder next to the project file, and the copy's
 * path is used from then on. The project JSON is then read and its "backgrounds" array is replaced
 * by one entry built for the given type. The project is written back, and the editor applies the
 * same values.
 */
package app.editor;

import app.media.files.AppDirs;
import app.listeners.EffectListener;

import com.jalvomex.photowithmusic.v2.EditorActivity;
import com.jalvomex.photowithmusic.v2.ProjectJson;

import graphics.DrawingHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public final class BackgroundSelectListener implements EffectListener {

    public final EditorActivity editor;

    public BackgroundSelectListener(EditorActivity editorActivity) {
        super();
        editor = editorActivity;
    }

    @Override
    public final void onEffectApplied(int type, int levelBlur, int red, int green, int blue, int alpha, String effectPath) {

        File file = null;

        // copy the chosen image next to the project file
        if (effectPath.length() > 5) {
            // The copy keeps the name after the last slash. Paths of five characters or fewer skip
            // the copy and keep effectPath as given, and a null path throws at the length check.
            String name = DrawingHelpers.substringAfterLast(effectPath, "/", 1);
            file = new File(effectPath);
            // An existing background folder is deleted first, so it holds only the latest copy. A
            // failed delete is printed and the steps go on.
            File folder = new File(ProjectJson.projectFile.getParent(), "background");

            try {
                if (folder.exists()) {
                    FileUtils.deleteDirectory(folder);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // mkdirs also creates any missing parent folders.
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File toFile = new File(folder.getAbsolutePath(), name);
            toFile.getAbsolutePath();
            File rootDir = AppDirs.rootDir;
            file.getAbsolutePath();
            toFile.getAbsolutePath();

            try {
                InputStream inputStream = new FileInputStream(file);
                OutputStream outputStream = new FileOutputStream(toFile);
                try {
                    // The copy runs in 1024-byte chunks until read returns -1 at end of file. The
                    // finally block closes both streams even when a read or a write throws.
                    byte[] buffer = new byte[1024];
                    for (int i = 0; (i = inputStream.read(buffer)) > 0; ) {
                        outputStream.write(buffer, 0, i);
                    }
                } finally {
                    outputStream.close();
                    inputStream.close();
                }
                // Only a finished copy replaces effectPath; after a failed one the project and the
                // editor keep the picked file.
                effectPath = toFile.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The project is read again from disk on each call, changed, and written back whole.
        JSONObject project = ProjectJson.readJsonFile(ProjectJson.projectFile.getAbsolutePath());

        try {

            JSONArray backGroundList = project.getJSONArray("backgrounds");
            // Removing from the last index down empties the array without index shifts, so the new
            // entry ends up as the only background.
            for (int i = backGroundList.length() - 1; i >= 0; i--) {
                JSONArray backGroundLst = project.getJSONArray("backgrounds");
                backGroundLst.remove(i);
            }

            JSONObject backGround = new JSONObject();

            // Type 0 saves a colour as red, green, blue and alpha, type 1 saves the image path,
            // and type 2 saves the blur level. All three set clipIndex 0. Any other type appends
            // an object with no fields.
            if (type == 0) {
                backGround.put("type", type);
                backGround.put("red", red);
                backGround.put("green", green);
                backGround.put("blue", blue);
                backGround.put("alpha", alpha);
                backGround.put("clipIndex", 0);

            } else if (type == 1) {
                backGround.put("type", type);
                backGround.put("clipIndex", 0);
                backGround.put("path", effectPath);

            } else if (type == 2) {
                backGround.put("type", type);
                backGround.put("levelblur", levelBlur);
                backGround.put("clipIndex", 0);
            }
            JSONArray backgrounds = project.getJSONArray("backgrounds");
            backgrounds.put(backGround);
            // An exception before this write leaves the project file on disk unchanged. Errors are
            // only printed.
            ProjectJson.writeProject(project.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The editor is updated even if saving failed, and it gets the copied path only if the
        // copy finished.
        editor.applyBackground(type,levelBlur, red, green, blue, alpha, effectPath);
    }
}

/*
 * Builds and shows a dialog of the saved projects found as subfolders of AppDirs.projectVideoDir.
 * For each subfolder with a resource.json, it reads the clips and creation text through
 * ProjectJson into a ProjectEntry. The collected entries go to an ImageProjectAdapter in a
 * one-column grid. The dialog appears only when the list holds at least one entry; otherwise a
 * short "Empty Data!" toast is shown.
 */
package projectlist;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.files.AppDirs;

import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.ProjectJson;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public final class ProjectListDialog {
    /**
     * Handed to the adapter by reference, so the delete handlers remove entries from this same
     * list.
     */
    public ArrayList<ProjectEntry> items;

    public ProjectListDialog(MainHomeApplication internetTestApp) {
        this.context = internetTestApp;
        this.items = new ArrayList<>();
        this.items.clear();
    }

    public final void showProjectDialog() {
        Dialog projectChoiceDialog = new Dialog(this.context);
        projectChoiceDialog.setContentView(R.layout.dialog_project_video);
        projectChoiceDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        projectChoiceDialog.setCancelable(true);

        final TextView titleDialog = (TextView) projectChoiceDialog.findViewById(R.id.titleDialog);

        RecyclerView recyclerView = (RecyclerView) projectChoiceDialog.findViewById(R.id.recycler_view);
        // A grid with one column lays the rows out as a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                rect.left = (int) TypedValue.applyDimension(1, 5.0f, context.getResources().getDisplayMetrics());
                rect.right = (int) TypedValue.applyDimension(1, 5.0f, context.getResources().getDisplayMetrics());
            }
        }, -1);

        final File projectVideoDir = AppDirs.projectVideoDir;
        // Creating the folder when it is absent lets a first run with no projects end at the
        // toast.
        if (!projectVideoDir.exists()) {
            projectVideoDir.mkdirs();
        }
        String[] projectNames = projectVideoDir.list();
        // the names carry their creation time, and the folder lists them in no set order
        Arrays.sort(projectNames);

        // newest entries first: walk the folder list backwards
        for (int i = projectNames.length - 1; i >=0 ; i--) {
            System.out.println(projectNames[i]);
            final String projectName = projectNames[i];

            // Each project is a subfolder that holds resource.json; plain files, and folders
            // without that file, fail the exists check and are skipped.
            final File resourceJsonFile = new File(projectVideoDir.getAbsolutePath() + "/" + projectNames[i] + "/" + "resource.json");
            resourceJsonFile.toString();

            if (resourceJsonFile.exists()) {
                final JSONObject resourceJSONObject = ProjectJson.readJsonFile(resourceJsonFile.getAbsolutePath());

                // A read or parse failure skips only this project and the scan goes on; for
                // example, one broken folder out of five still leaves four rows.
                try {
                    ProjectEntry photoVideoGalleryEntry = new ProjectEntry();
                    photoVideoGalleryEntry.name = projectName;
                    // thumbnailPath is the project folder itself, not an image, and the delete
                    // handlers remove exactly this path.
                    photoVideoGalleryEntry.thumbnailPath = projectVideoDir.getAbsolutePath() + "/" + projectNames[i];
                    // path points at resource.json itself; tapping the row sends it to the editor.
                    photoVideoGalleryEntry.path = resourceJsonFile.getAbsolutePath();
                    photoVideoGalleryEntry.mediaItems = ProjectJson.readClips(resourceJSONObject);
                    photoVideoGalleryEntry.createdDate = ProjectJson.readStatusDateTime(resourceJSONObject);

                    items.add(photoVideoGalleryEntry);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (items.size() > 0) {
            projectChoiceDialog.show();
            // 110 is scaled by the display metrics into pixels and becomes each row's height.
            int columnSize = (int) TypedValue.applyDimension(1, 110.0f, context.getResources().getDisplayMetrics());
            recyclerView.setAdapter(new ImageProjectAdapter(context, items, columnSize));
        } else {
            Toast.makeText(context, "Empty Data!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Used for the dialog, resources, the adapter and the toast; it is set by the constructor.
     */
    public MainHomeApplication context;
}

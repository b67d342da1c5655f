/*
 * Starts a video export from the editor. It closes the confirm dialog, pauses playback and
 * rewrites the project's resource.json in place. It then shows an interstitial whose
 * VideoExportAdLauncher callback opens the export screen.
 */
package app.editor;

import android.app.Dialog;
import android.view.View;

import app.ads.AdBannerManager;
import app.ads.AdManager;
import com.trinity.util.LoggerCore;
import com.jalvomex.photowithmusic.v2.EditorActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public final class ExportStartClickListener implements View.OnClickListener {
    public final EditorActivity editor;
    public final Dialog dialog;

    public ExportStartClickListener(EditorActivity editor, Dialog dialog) {
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        editor.pausePlayback();

        // resource.json sits in the app's private files directory. Every line is read back with a
        // trailing newline, so a last line that lacked one gains it on rewrite.
        String path = editor.self.getFilesDir().getAbsolutePath() + "/" + "resource.json";
        File sourceFile = new File(path);
        StringBuilder stringBuilder = new StringBuilder();

        try {
            BufferedReader br = new BufferedReader(new FileReader(sourceFile));
            String line;

            while ((line = br.readLine()) != null) {
                stringBuilder.append(line);
                stringBuilder.append('\n');
            }

            br.close();
            LoggerCore.e("Resource: " + stringBuilder);

            FileWriter fileWriter = new FileWriter(sourceFile);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);

            bufferedWriter.write(stringBuilder.toString());
            bufferedWriter.close();

            AdBannerManager.getInstance().presentInterstitial(editor.self, AdManager.interstitialAd, new VideoExportAdLauncher(editor));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

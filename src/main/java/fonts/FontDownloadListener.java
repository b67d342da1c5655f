/*
 * Starts a font download for one row: builds a cancelable progress dialog in the adapter's shared
 * field, then runs a FontDownloadTask that saves the file under the entry's title.
 */
package fonts;

import android.app.ProgressDialog;
import android.view.View;

import app.network.CategoryInfo;

public final class FontDownloadListener implements View.OnClickListener {
    public final FontAdapter adapter;
    public final int position;

    public FontDownloadListener(FontAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        String fontName = this.adapter.fonts.get(this.position).title;
        FontAdapter adapter = this.adapter;
        CategoryInfo demoImage = this.adapter.fonts.get(this.position);
        // Must be assigned before execute, since onPreExecute runs inside execute on this thread
        // and shows this dialog.
        adapter.progressDialog = new ProgressDialog(this.adapter.context);
        this.adapter.progressDialog.setMessage("Downloading Font: " + demoImage.title);
        this.adapter.progressDialog.setIndeterminate(true);
        this.adapter.progressDialog.setProgressStyle(1);
        this.adapter.progressDialog.setCancelable(true);

        final FontAdapter.FontDownloadTask downloadTask = this.adapter.new FontDownloadTask(this.adapter.context, demoImage.title);
        // The font file's URL; url holds the thumbnail's (see ConfigLoader).
        downloadTask.execute(demoImage.id);
        
        // Cancelling the dialog cancels the task, which stops reading and deletes the partial
        // file.
        this.adapter.progressDialog.setOnCancelListener(new CancelDownloadListener(downloadTask));
    }
}

/*
 * Shows fonts as recycler rows and downloads missing font files into the app's fonts directory.
 * Each bind checks whether a file named by the entry's title exists: present fonts render a sample
 * in that typeface, absent ones show a thumbnail and a download button. The button's listener
 * builds a dialog into the shared progressDialog field and starts a FontDownloadTask, whose
 * callbacks drive that dialog and rebind the list once the file is written. Tapping a row hands
 * the file's absolute path to the callback.
 */
package fonts;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.media.files.AppDirs;
import app.network.CategoryInfo;

import com.bumptech.glide.Glide;
import com.jalvomex.photowithmusic.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public final class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public FontSelectCallback callback;
    public Context context;
    /**
     * Row positions index straight into this list, and each entry's title doubles as the font's
     * file name.
     */
    public List<CategoryInfo> fonts;
    /**
     * FontDownloadListener assigns a new dialog here for every download; the running task reads
     * this field in each of its callbacks.
     */
    public ProgressDialog progressDialog;

    public interface FontSelectCallback {
        void onFontSelected(String fontName);
    }

    public FontAdapter(Context context, FontSelectCallback callback, List<CategoryInfo> fontList) {
        this.context = context;
        this.callback = callback;
        this.fonts = fontList;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_font, parent, false));
    }

    @Override
    @SuppressLint({"RecyclerView"})
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FontViewHolder fontHolder = (FontViewHolder) holder;
        // The path comes from the title alone, so entries with the same title share one file and
        // one row state.
        File fontFile = new File(AppDirs.fontsDir + "/" + this.fonts.get(position).title);
        String fontName = fontFile.getAbsolutePath();
        if (fontFile.exists()) {
            fontHolder.downloadButton.setVisibility(View.GONE);
            fontHolder.thumb.setVisibility(View.GONE);
            fontHolder.demoText.setVisibility(View.VISIBLE);
            fontHolder.demoText.setTypeface(Typeface.createFromFile(fontFile));
        } else {
            fontHolder.downloadButton.setVisibility(View.VISIBLE);
            fontHolder.thumb.setVisibility(View.VISIBLE);
            fontHolder.demoText.setVisibility(View.GONE);
            // ConfigLoader keeps a font's thumbnail URL in url and its file URL in id.
            Glide.with(this.context).load(this.fonts.get(position).url).centerCrop().into(fontHolder.thumb);
        }
        // Listeners are replaced on every bind because holders are recycled; each captures the
        // position and file of the row being bound now.
        fontHolder.downloadButton.setOnClickListener(new FontDownloadListener(this, position));
        fontHolder.itemView.setOnClickListener(new FontSelectListener(this, fontFile));
    }

    public static final class FontViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public TextView demoText;
        public RelativeLayout downloadButton;

        public FontViewHolder(View root) {
            super(root);
            this.thumb = (ImageView) root.findViewById(R.id.thumbFont);
            this.demoText = (TextView) root.findViewById(R.id.txt_font_demo);
            this.downloadButton = (RelativeLayout) root.findViewById(R.id.btn_download);
        }
    }

    @Override
    public final int getItemCount() {
        return this.fonts.size();
    }

    public final class FontDownloadTask extends AsyncTask<String, Integer, Object> {
        public Context context;
        public String fileName;
        public PowerManager.WakeLock wakeLock;

        public FontDownloadTask(Context context, String fileName) {
            this.context = context;
            this.fileName = fileName;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Keeps the device from sleeping during the download; released in onPostExecute or
            // onCancelled, whichever AsyncTask calls.
            this.wakeLock = ((PowerManager) this.context.getSystemService("power")).newWakeLock(1, getClass().getName());
            this.wakeLock.acquire();
            // Shows the dialog that FontDownloadListener stored in the adapter field before
            // calling execute.
            FontAdapter.this.progressDialog.show();
        }

        /** Returns null on success, otherwise an error description. */
        @Override
        public final String doInBackground(String... urlStr) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            File file = null;
            boolean complete = false;
            try {
                File fontsBase = new File(String.valueOf(AppDirs.fontsDir));
                file = new File(AppDirs.fontsDir + "/" + this.fileName);
                // Rejects titles that resolve outside the fonts directory before any connection is
                // opened or file created.
                if (!isInsideDir(fontsBase, file)) {
                    return "Invalid font file name: " + this.fileName;
                }
                connection = (HttpURLConnection) new URL(urlStr[0]).openConnection();
                connection.connect();
                if (connection.getResponseCode() != 200) {
                    return "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage();
                }
                // This is -1 when the server sends no length; progress is then never published and
                // the dialog stays indeterminate.
                int fileLength = connection.getContentLength();
                input = connection.getInputStream();
                output = new FileOutputStream(file);
                byte[] data = new byte[4096];
                long total = 0;
                while (true) {
                    int count = input.read(data);
                    if (count == -1) {
                        break;
                    } else if (isCancelled()) {
                        input.close();
                        break;
                    } else {
                        total += (long) count;
                        if (fileLength > 0) {
                            // Multiplying as long before dividing avoids int overflow on large
                            // files; for example 2048 of 8192 bytes gives 100*2048/8192 = 25.
                            publishProgress(Integer.valueOf((int) ((100 * total) / ((long) fileLength))));
                        }
                        output.write(data, 0, count);
                    }
                }
                // Set only after the loop, so an exception or cancellation leaves the file marked
                // incomplete.
                complete = !isCancelled();
                return null;
            } catch (Exception e) {
                return e.toString();
            } finally {
                try {
                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException ignored) {
                }
                // Removes a partial or cancelled download; the file is deleted only if the output
                // stream was opened, since before that this task never created it.
                if (!complete && output != null) {
                    file.delete();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        /**
         * Compares canonical paths so ".." segments and symlinks are resolved first; the appended
         * separator keeps a sibling like /a/fontsX from matching base /a/fonts. For the name
         * "../x.ttf" the path becomes /a/x.ttf and the check fails.
         */
        private boolean isInsideDir(File baseDir, File file) throws IOException {
            String basePath = baseDir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.startsWith(prefix);
        }

        @Override
        public final void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // The first update switches the dialog from indeterminate to a 0 to 100 bar.
            FontAdapter.this.progressDialog.setIndeterminate(false);
            FontAdapter.this.progressDialog.setMax(100);
            FontAdapter.this.progressDialog.setProgress(progress[0].intValue());
        }

        @Override
        @SuppressLint({"NotifyDataSetChanged"})
        public final void onPostExecute(Object result) {
            // Reached only when the task was not cancelled; otherwise onCancelled releases the
            // wake lock.
            this.wakeLock.release();
            FontAdapter.this.progressDialog.dismiss();
            if (((String) result) != null) {
                Toast.makeText(this.context, "Download error: " + ( result), Toast.LENGTH_LONG).show();
                return;
            }
            // Rebinding lets the downloaded row find its file and switch to the font sample.
            FontAdapter.this.notifyDataSetChanged();
        }

        @Override
        public final void onCancelled(Object result) {
            // Cancelling the dialog already dismisses it, so only the wake lock is released here.
            this.wakeLock.release();
        }
    }
}

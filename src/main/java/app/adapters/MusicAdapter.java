/*
 * Lists music tracks with title, author, duration, a download control and a play control, and
 * highlights the row at playingPosition. Binding decides per row whether the download control
 * shows, using the track's downloaded flag and whether a copy already sits in the app's music
 * folder. It also wires separate click listeners for the row, the download button and the play
 * area. DownloadTask fetches a URL into that folder in the background, writing a .part file and
 * renaming it when done, then refreshes the whole list so rebinding sees the finished file and
 * hides the download control.
 */
package app.adapters;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.SongListener;
import app.media.model.MusicTrack;

import com.application.MyApplication;
import com.jalvomex.photowithmusic.R;

import graphics.DrawingHelpers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class MusicAdapter
        extends RecyclerView.Adapter {

    public ArrayList<MusicTrack> musicList;
    public final SongListener playCallback;
    /**
     * A value of -1 means no row is highlighted; MusicPreviewClickListener sets it to the tapped
     * row.
     */
    public int playingPosition;
    public static final class MusicViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView timeText;
        public TextView authorText;
        public ImageView downloadButton;
        public ImageView playButton;
        public ProgressBar progressBar;
        public TextView downloadStatusText;
        public RelativeLayout downloadRoot;
        public RelativeLayout playRoot;
        public LinearLayout musicRoot;
        public View waitingView;

        public MusicViewHolder(View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(R.id.name);
            this.authorText = itemView.findViewById(R.id.author);
            this.timeText = itemView.findViewById(R.id.tv_time_music);
            this.downloadStatusText = itemView.findViewById(R.id.tvCurrentDownload);
            this.downloadButton = itemView.findViewById(R.id.btnDownloadItems);
            this.playButton = itemView.findViewById(R.id.btnPlayView);
            this.progressBar = itemView.findViewById(R.id.progressWaitingPlaysound);
            this.waitingView = itemView.findViewById(R.id.viewWaitingDownload);
            this.downloadRoot = itemView.findViewById(R.id.rootDownloadItems);
            this.playRoot = itemView.findViewById(R.id.playBtton);
            this.musicRoot = itemView.findViewById(R.id.rootViewMusic);

            this.waitingView.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.GONE);

        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos)
    {
        MusicViewHolder holder2 = (MusicViewHolder) holder;
        MusicTrack music = this.musicList.get(pos);
        String path = music.url;
        // The file check below can only hide the control, so a track counts as present if either
        // the flag is set or the file exists.
        if (music.downloaded) {
            holder2.downloadRoot.setVisibility(View.GONE);
        } else {
            holder2.downloadRoot.setVisibility(View.VISIBLE);
        }

        String fileName = DrawingHelpers.substringAfterLast(path,"/",1);

        // an already downloaded copy also hides the download button
        File file = new File(MyApplication.instance.getBaseDir() + "/music/" + fileName);
        if (file.exists()) {
            holder2.downloadRoot.setVisibility(View.GONE);
        }

        holder2.nameText.setText(music.title);
        holder2.authorText.setText("Author: " + music.author);
        // Formats the millisecond duration through a Date as minutes and seconds; for example,
        // 95000 becomes 01:35 in a time zone with a whole-hour offset. A duration of 0 or less
        // hides the field.
        if (music.duration > 0L) {
            holder2.timeText.setText("Time: " + (new SimpleDateFormat("mm:ss")).format(new Date(music.duration)));
            holder2.timeText.setVisibility(View.VISIBLE);
        } else {
            holder2.timeText.setVisibility(View.GONE);
        }

        // New listeners are built on each bind so they capture this row's track, URL, local file
        // and holder.
        holder2.itemView.setOnClickListener(new Mp3DownloadClickListener(this, music, path, file, holder2));
        holder2.downloadButton.setOnClickListener(new LocalFileClickListener(this, file, music, holder2, path));

        // Rows compare against playingPosition at bind time, so changing it needs a notify call
        // before the highlight and the play/pause icon move.
        if (this.playingPosition == pos) {
            holder2.musicRoot.setBackgroundColor(-13421773);
            holder2.playButton.setImageResource(R.drawable.ic_pause_new);
        } else {
            holder2.musicRoot.setBackgroundColor(-16777216);
            holder2.playButton.setImageResource(R.drawable.play_button);
        }

        holder2.playRoot.setOnClickListener(new MusicPreviewClickListener(this, pos, holder2, path, file));

    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
        View view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music, parent, false);
        return (RecyclerView.ViewHolder) (new MusicAdapter.MusicViewHolder(view));
    }



    @Override
    public final int getItemCount() {
        return musicList.size();
    }


    /**
     * Downloads one URL into the music folder off the main thread, showing the percentage in
     * textView and hiding progressView once finished; either view may be null.
     */
    public final class DownloadTask extends AsyncTask {
        public TextView textView;
        public View progressView;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            if (textView != null) textView.setText("0 %");
        }

        @Override
        public final Object doInBackground(Object[] params) {
            // Callers must pass a String array whose first element is the URL; the cast fails
            // otherwise.
            String[] paramsx = (String[]) params;
            String filePath = null;

            try {
                File pathFile = new File(MyApplication.instance.getBaseDir() + "/music");

                if(!pathFile.exists())
                    pathFile.mkdirs();

                String param = paramsx[0];
                URL url = new URL(param);
                URLConnection conexion = url.openConnection();
                conexion.connect();
                int lengthOfFile = conexion.getContentLength();

                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream());

                // Output stream to write file
                String n = param.substring(param.lastIndexOf("/") +1);

                // Writing under a .part name keeps the bind-time file check from seeing a partial
                // download; the rename below makes the file visible only after the stream is fully
                // copied.
                OutputStream output = new FileOutputStream(MyApplication.instance.getBaseDir() + "/music/" + n + ".part");
                filePath = MyApplication.instance.getBaseDir() + "/music/" + n;
                byte data[] = new byte[1024];

                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // Progress is total*100/length computed as a long; for example, 1024 of 2048
                    // bytes gives 50, published as a one-element string array.
                    total +=  count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress(new String[]{""+(int)((total*100)/lengthOfFile)});

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();
                new File(filePath + ".part").renameTo(new File(filePath));

            } catch (Exception e) {
                e.printStackTrace();
                e.toString();
            }

            // The path is set before the copy starts, so it is returned even when the copy throws;
            // it stays null only if the failure happens earlier.
            return filePath;
        }

        @Override
        public final void onProgressUpdate(Object[] params) {
            String[] paramsx = (String[]) params;
            String progress = "" + paramsx[0];
            if (textView != null) textView.setText("" + paramsx[0] + " %");
        }

        @Override
        public final void onPostExecute(Object param) {
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
            // Refreshing every row makes binding re-check file existence, which hides the download
            // control for the finished track.
            notifyDataSetChanged();
        }

        public DownloadTask(TextView textView, View progressView) {
            this.textView = textView;
            this.progressView = progressView;
        }
    }

    /**
     * The given list is kept by reference, so later changes to it show after a notify call.
     */
    public MusicAdapter(ArrayList musicList, SongListener playCallback) {
        this.playingPosition = -1;
        this.playCallback = playCallback;
        this.musicList = new ArrayList();
        this.musicList.clear();
        this.musicList = musicList;
    }


}

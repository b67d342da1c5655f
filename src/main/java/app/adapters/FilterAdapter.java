/*
 * Builds the list of filters and binds each one to a row with a circular thumbnail, a name, a
 * selection marker and a download button. The constructor fills filters once: first from the
 * entries in ConfigValues.jsonConfig, and, only when that adds nothing, from subfolders already
 * present under the base directory's "filter" folder. Binding reads selectedIndex, which
 * FilterClickListener sets on each tap, and gives that listener the row's position and FileInfo.
 * An exception while loading is printed, and the entries added before it are kept.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ClipListener;
import app.media.model.FileInfo;

import com.application.MyApplication;
import com.bumptech.glide.Glide;
import com.trinity.util.LoggerCore;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.apidata.ConfigValues;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public final class FilterAdapter extends RecyclerView.Adapter {

  /**
   * Filled only in the constructor; its order is the display order, and adapter positions index
   * into it.
   */
  public ArrayList<FileInfo> filters = new ArrayList<FileInfo>();

  public final Context context;

  /**
   * -1 matches no position, so every selection marker stays hidden until a click sets this.
   */
  public int selectedIndex = -1;

  /**
   * Handed to the downloader on each click so the chosen filter can be reported back.
   */
  public ClipListener listener;

  public FilterAdapter(Context context, ClipListener listener) {
    this.context = context;
    this.listener = listener;
    try {
      // A null jsonConfig skips the remote list, and the local folder scan below runs instead.
      if (ConfigValues.jsonConfig != null) {
        for (int si = 0; si < ConfigValues.jsonConfig.length(); si++) {
          JSONObject jsonObject = ConfigValues.jsonConfig.getJSONObject(si);
          // The name, config, thumbnail, lut and downloadUrl fields are each passed through
          // ConfigValues.decodeReversedBase64 before use. A missing field makes getString throw,
          // which ends the loop in the catch below.
          String name = ConfigValues
              .decodeReversedBase64(jsonObject.getString("name"));
          String config = ConfigValues
              .decodeReversedBase64(jsonObject.getString("config"));

          String folder = "/filter/";

          // config names a subfolder: with config "warm", lutfolder is "/filter/warm" and
          // fullFolder is the base directory followed by that.
          String lutfolder = folder + config;
          String fullFolder = MyApplication.instance.getBaseDir() + lutfolder;

          String thumbnail = ConfigValues
              .decodeReversedBase64(jsonObject.getString("thumbnail"));
          String lut = ConfigValues.decodeReversedBase64(jsonObject.getString("lut"));
          String downloadPath = ConfigValues
              .decodeReversedBase64(jsonObject.getString("downloadUrl"));

          // The thumbnail and download URL are built on ConfigValues.serverUrl, while fullLutPath
          // points into local storage under fullFolder.
          String fullFolderThumbnail = ConfigValues.serverUrl + lutfolder + "/" + thumbnail;
          String fullLutPath = fullFolder + "/" + lut;
          String downloadUrl = ConfigValues.serverUrl + "filter/" + downloadPath;
          LoggerCore.e(
              "AI-var10 lut: " + name + "\nconfig: " + lutfolder + " \nlut: " + fullLutPath);
          LoggerCore.e("AI-var10 lut downloadUrl: " + downloadUrl);
          FileInfo fileInfo = new FileInfo(name, fullFolderThumbnail, fullFolder, fullLutPath,
              downloadUrl);
          filters.add(fileInfo);
        }
      }


      // The local scan is a fallback that runs only when the JSON list added no entries.
      if (filters.size() == 0) {
        File filterDir;
        filterDir = new File(MyApplication.instance.getBaseDir() + "/filter");
        if (filterDir.exists()) {
          File[] files = filterDir.listFiles();
          // listFiles gives no ordering guarantee, and the loop walks the array from its end.
          if (files.length > 0) {
            for (int k = files.length - 1; k >= 0; --k) {
              File folder = files[k];
              if (folder.isDirectory()) {
                String name = folder.getName();
                String folderPath = folder.getAbsolutePath();
                // Each subfolder is assumed to hold thumbnail.jpg, but the file's existence is not
                // checked here.
                String thumbnail = folder.getAbsolutePath() + "/thumbnail.jpg";
                String lutPath = "";
                File[] insidefolder = folder.listFiles();
                if (insidefolder != null) {

                  // For a nested directory, lutPath becomes "<dir>/<dir name>.png". With several
                  // nested directories the last one listed wins, and with none lutPath stays
                  // empty. Entries from this scan get an empty download URL.
                  for (File lutFile : insidefolder) {
                    if (lutFile.isDirectory()) {
                      lutPath = lutFile.getAbsolutePath() + "/" + lutFile.getName() + ".png";
                    }
                  }
                }
                FileInfo fileInfo = new FileInfo(name, thumbnail, folderPath, lutPath, "");
                filters.add(fileInfo);
              }
            }
          }
        }
      }
    } catch (Exception e) {
      // Loading stops at the first exception, such as a missing JSON field, and entries added
      // before it remain in filters.
      e.printStackTrace();
    }
  }


  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    // The cast holds because onCreateViewHolder only ever creates FilterViewHolder.
    FilterViewHolder holder = (FilterViewHolder) viewHolder;
    FileInfo item = filters.get(position);
    // The download button is shown only while no file exists at item.title.
    File file = new File(item.title);
    LoggerCore.e("lut file :" + file.getAbsolutePath());
    if (file.exists()) {
      LoggerCore.e("->>> Downloaded :" + file.getAbsolutePath());
      holder.downloadButton.setVisibility(View.GONE);
    } else {
      LoggerCore.e("NOT downloaded");
      holder.downloadButton.setVisibility(View.VISIBLE);
    }

    // Loads item.folder into the thumbnail view, cropped to a circle.
    Glide.with(holder.thumbnailView)
        .load(item.folder)
        .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()))
        .into(holder.thumbnailView);

    // INVISIBLE rather than GONE keeps the marker's space, so rows don't shift when the selection
    // moves.
    if (position == this.selectedIndex) {
      holder.selectView.setVisibility(View.VISIBLE);
    } else {
      holder.selectView.setVisibility(View.INVISIBLE);
    }
    holder.nameView.setText(item.name);
    // A new listener is created on each bind and captures the current position, so a rebound row
    // gets its new position.
    holder.itemView.setOnClickListener(new FilterClickListener(this, position, item));
  }

  @Override
  public int getItemCount() {
    return filters.size();
  }


  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(
      ViewGroup parent,
      int viewType) {
    // attachToRoot is false because RecyclerView adds the view itself; passing parent still
    // applies the layout params from item_filter.
    View view =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false);
    FilterViewHolder viewHolder = new FilterViewHolder(view);
    return viewHolder;
  }

  /**
   * Finds the four child views once per inflated row, so binds don't search the hierarchy.
   */
  public static final class FilterViewHolder extends RecyclerView.ViewHolder {

    public final ImageView thumbnailView;
    public final TextView nameView;
    public final View selectView;
    public final RelativeLayout downloadButton;
    public FilterViewHolder( View itemView) {
      super(itemView);
      this.thumbnailView = itemView.findViewById(R.id.filter_thumbnail);
      this.nameView =  itemView.findViewById(R.id.filter_name);
      this.selectView = itemView.findViewById(R.id.select_view);
      this.downloadButton = itemView.findViewById(R.id.btn_download);
    }
  }
}

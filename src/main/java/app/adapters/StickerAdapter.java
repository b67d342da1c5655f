/*
 * Builds the sticker list for one category and binds it to cells. The constructor walks the given
 * categories and picks those whose thumbnail field equals typeKey, ignoring case. It turns each
 * JSON item in them into a MediaInfo, reading every field through
 * ConfigValues.decodeReversedBase64. How paths and URLs are built depends on whether typeKey is
 * "-1" and on isVersion2. Binding looks for the item's archive on disk to show or hide the
 * download button, and prefers a preview image unpacked next to that archive. It also wires
 * DownloadClickListener2 and ApplyClickListener, which read and change selectedIndex, typeKey,
 * callback and stickerDir on this adapter.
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

import screen.ScreenMetrics;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import app.listeners.PreviewListener;
import app.media.model.MediaInfo;
import app.network.CategoryInfo;
import com.application.MyApplication;
import com.bumptech.glide.Glide;
import com.trinity.util.LoggerCore;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.apidata.ConfigValues;
import graphics.DrawingHelpers;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StickerAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<MediaInfo> items = new ArrayList<>();
    public ArrayList<CategoryInfo> groups;
    /**
     * Index of the highlighted cell. -1 means none, and both click listeners set it to the tapped
     * position.
     */
    public int selectedIndex;
    public PreviewListener callback;
    /**
     * Matched against each category's thumbnail to choose items, and "-1" also switches the
     * parsing and path rules. DownloadClickListener2 may overwrite it after construction.
     */
    public String typeKey;
    public boolean isVersion2;
    /**
     * Relative folder under the application base directory. The constructor reassigns it for every
     * category visited. Paths built inside the loop use the value current at that point, and
     * afterwards it names the last category in the list.
     */
    public String stickerDir;

    public StickerAdapter(
            Context c,
            ArrayList<CategoryInfo> categoryInfos,
            String typeStickey,
            boolean isVersion2,
            PreviewListener previewListener) {

        // Any failure stops parsing and keeps the items added so far, because the exception is
        // only printed. Failures include a missing JSON key or an id that does not parse as an
        // integer.
        try {
            context = c;
            this.groups = categoryInfos;
            typeKey = typeStickey;
            callback = previewListener;
            selectedIndex = -1;
            this.isVersion2 = isVersion2;

            int i = 0;

            while (true) {
                MediaInfo item;
                if (i >= this.groups.size()) {
                    break;
                }

                CategoryInfo group = this.groups.get(i);
                // The folder prefix is "stickers" in version-2 mode and "stickersFace" otherwise,
                // followed by the category title.
                if (isVersion2) {
                    stickerDir = "stickers" + "/" + group.title;
                } else {
                    stickerDir = "stickersFace" + "/" + group.title;

                }

                LoggerCore.e("AI-var10:" + "isVersion2:" + "  " + isVersion2);
                LoggerCore.e("AI-var10:" + "nameTypeSticker:" + "  " + this.stickerDir);

                // Categories that do not match are skipped. If several match, their items are
                // appended one after another.
                if (group.thumbnail.equalsIgnoreCase(typeKey)) {
                    JSONArray array = group.items;
                    array.toString();
                    int j = 0;
                    while (j < array.length()) {
                        JSONObject object = array.getJSONObject(j);
                        if (typeKey.equalsIgnoreCase("-1")) {
                            item = new MediaInfo(
                                    Integer.parseInt(ConfigValues.decodeReversedBase64(object.getString("id"))),
                                    ConfigValues.decodeReversedBase64(object.getString("name")),
                                    ConfigValues.decodeReversedBase64(object.getString("color")),
                                    ConfigValues.decodeReversedBase64(object.getString("effect")),
                                    "",
                                    ConfigValues.decodeReversedBase64(object.getString("thumbnail")),
                                    ConfigValues.decodeReversedBase64(object.getString("thumbnail"))
                            );
                            // title holds the item's type_sticker value. ApplyClickListener places
                            // it as a folder between stickerDir and the item name, and
                            // DownloadClickListener2 copies it into typeKey.
                            item.title = ConfigValues.decodeReversedBase64(object.getString("type_sticker"));

                            LoggerCore.e("AI-var10:" + "setType_sticker:" + "  " + item.title);

                            items.add(item);
                        } else if (!isVersion2) {
                            LoggerCore.e("AI-var10: " + object.getString("name"));
                            // Every occurrence of "effect" is removed, not just a prefix, and the
                            // rest is appended directly to stickerDir. For example,
                            // "effect/hearts" with base "/base" and stickerDir "stickersFace/Love"
                            // gives "/base/stickersFace/Love/hearts".
                            String color = ConfigValues.decodeReversedBase64(object.getString("effect")).replace("effect", "");
                            String extension = MyApplication.instance.getBaseDir() + "/" + stickerDir + color;

                            item = new MediaInfo(
                                    Integer.parseInt(ConfigValues.decodeReversedBase64(object.getString("id"))),
                                    ConfigValues.decodeReversedBase64(object.getString("name")),
                                    ConfigValues.decodeReversedBase64(object.getString("color")),
                                    extension,
                                    ConfigValues.serverUrl + ConfigValues.decodeReversedBase64(
                                            object.getString("downloadUrl")),
                                    ConfigValues.serverUrl + ConfigValues.decodeReversedBase64(
                                            object.getString("effect")) + "/" + ConfigValues.decodeReversedBase64(
                                            object.getString("thumbnail")),
                                    extension + "/" + ConfigValues.decodeReversedBase64(object.getString("thumbnail"))
                            );
                            items.add(item);
                        } else {
                            String str13 = ConfigValues.packageName + ConfigValues.decodeReversedBase64(object.getString("downloadUrl"));
                            String str14 = ConfigValues.packageName + ConfigValues.decodeReversedBase64(object.getString("thumbnail"));
                            LoggerCore.e("AI-var10: " + object.getString("name"));
                            String color = ConfigValues.decodeReversedBase64(object.getString("effect")).replace("effect", "");
                            // Same local folder rule as above. Remote parts here are prefixed with
                            // ConfigValues.packageName, and the last argument joins the base
                            // directory, the raw effect value and the thumbnail.
                            String extension = MyApplication.instance.getBaseDir() + "/" + stickerDir + color;

                            item = new MediaInfo(
                                    Integer.parseInt(ConfigValues.decodeReversedBase64(object.getString("id"))),
                                    ConfigValues.decodeReversedBase64(object.getString("name")),
                                    ConfigValues.decodeReversedBase64(object.getString("color")),
                                    extension,
                                    ConfigValues.packageName + ConfigValues.decodeReversedBase64(object.getString("downloadUrl")),
                                    ConfigValues.packageName + ConfigValues.decodeReversedBase64(object.getString("thumbnail")),
                                    MyApplication.instance.getBaseDir() + "/" + ConfigValues.decodeReversedBase64(object.getString("effect")) + "/" + ConfigValues.decodeReversedBase64(object.getString("thumbnail"))
                            );
                            items.add(item);

                        }
                        j++;
                    }
                    // Both branches advance i, so each category is visited once.
                    i++;
                } else {
                    i++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static final class StickerHolder extends RecyclerView.ViewHolder {
        public RelativeLayout downloadButton;
        public TextView titleText;
        public RelativeLayout rootView;
        public final ImageView selectState;
        public final ImageView resourceImage;


        public StickerHolder(View view1) {
            super(view1);
            selectState =view1.findViewById(R.id.select_state);
            resourceImage =view1.findViewById(R.id.resource_image_view);
            downloadButton = view1.findViewById(R.id.btn_download);
            titleText = view1.findViewById(R.id.name_title);
            rootView = view1.findViewById(R.id.rootView);
            // Each cell is a square one fifth of the screen width.
            int newPath = ScreenMetrics.screenWidth / 5;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(newPath, newPath);
            rootView.setLayoutParams(params);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        final StickerHolder itemHolder = (StickerHolder) viewHolder;

        MediaInfo mediaInfo = (MediaInfo) this.items.get(i);
         // The archive's file name is the last segment of the item's duration value.
         String fileName = DrawingHelpers.substringAfterLast(mediaInfo.duration, "/", 1);
        final File file;
        // Version-2 with a key other than "-1" looks under base/stickerDir/typeKey. Every other
        // case looks inside the item's own path.
        if (this.isVersion2) {
            if (this.typeKey.equalsIgnoreCase("-1")) {
                file = new File(mediaInfo.path + "/" + fileName);
            } else {
                file = new File(MyApplication.instance.getBaseDir(), this.stickerDir + "/" + this.typeKey + "/" + fileName);
            }

        } else {

            file = new File(mediaInfo.path + "/" + fileName);
        }
        LoggerCore.e("file nameZip:" + file);
        // An existing archive hides the download button, and a missing one shows it.
        if (file.exists()) {
            LoggerCore.e("->>> Downloaded :" + file.getAbsolutePath());
            itemHolder.downloadButton.setVisibility(View.GONE);
        } else {
            LoggerCore.e("NOT downloaded");
            itemHolder.downloadButton.setVisibility(View.VISIBLE);
        }
        // For example, ".../Love/hearts.zip" gives nameZip "hearts" and preview
        // ".../Love/hearts/hearts.png".
        String nameZip = file.getName().replace(".zip", "");
        // a downloaded sticker ships its own preview image inside the unpacked folder
        String pathImg = file.getParent() + "/" + nameZip + "/" + nameZip + ".png";
        File newPath = new File(pathImg);

        if (newPath.exists()) {
            Glide.with(context).load(pathImg)
                    .apply(RequestOptions.bitmapTransform(new CenterCrop())).into(itemHolder.resourceImage);
        } else {

            // Without an unpacked preview, the item's thumbnail is loaded instead.
            Glide.with(context).load(mediaInfo.thumbnail)
                    .apply(RequestOptions.bitmapTransform(new CenterCrop())).into(itemHolder.resourceImage);
        }

        itemHolder.titleText.setText(mediaInfo.name);
        itemHolder.downloadButton.setOnClickListener(new DownloadClickListener2(this, i, mediaInfo));
        // GONE removes the indicator from the layout on every cell except the selected one.
        if (i != selectedIndex) {
            itemHolder.selectState.setVisibility(View.GONE);
        } else {
            itemHolder.selectState.setVisibility(View.VISIBLE);
        }
        itemHolder.itemView.setOnClickListener(new ApplyClickListener(this, mediaInfo, i));
        // The holder is stored as the view's tag so code holding only the view can reach its child
        // views.
        itemHolder.itemView.setTag(itemHolder);

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.resource_item_sticker_face, parent, false);
        return new StickerHolder(view);
    }


	
}

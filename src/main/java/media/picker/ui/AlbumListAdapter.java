/*
 * Builds album rows for an ArrayAdapter-backed list, sizing each row from the screen width and
 * loading the album thumbnail with Glide. Row views are recycled through a ViewHolder stored as
 * the view tag, so the size adjustments run only when a row is first inflated. The context must be
 * an Activity because both the constructor and getView cast it. A tap passes the album's folder
 * path to the picker activity, which is what the listener field is cast to.
 */
package media.picker.ui;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.libs.selectdata.activity.PickImageForSlideshowActivity;
import com.jalvomex.photowithmusic.R;

import model.SlideItem;

import listeners.SelectionCallback;

import java.util.ArrayList;

public class AlbumListAdapter extends ArrayAdapter<SlideItem> {

    public Context context;
    public ArrayList<SlideItem> items;
    public int itemSize = 0;
    public int iconSize = 0;
    /**
     * This layout is inflated for every row; the constructor hands the same resource to
     * ArrayAdapter.
     */
    public int rowLayout = R.layout.mylayout_piclist_row_album;
    public SelectionCallback listener;

    public AlbumListAdapter(Context context, ArrayList<SlideItem> items) {
        super(context, R.layout.mylayout_piclist_row_album, items);
        this.context = context;
        this.items = items;
        // Row height is one sixth of the screen width and the arrow icon a quarter of that. On a
        // 1080 px wide screen, rows are 180 px and the icon is 45 px; integer division drops any
        // remainder.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        itemSize = metrics.widthPixels / 6;
        iconSize = itemSize / 4;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder holder;

        // Only newly inflated rows get a holder and fixed sizes; recycled views reuse both through
        // the tag.
        if (view == null) {

            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            view = inflater.inflate(rowLayout, parent, false);

            holder = new ViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.name_album);
            holder.pathView = (TextView) view.findViewById(R.id.path_album);
            holder.icon = (ImageView) view.findViewById(R.id.icon_album);
            holder.nextIcon = (ImageView) view.findViewById(R.id.iconNext);

            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layoutRoot);
            layout.getLayoutParams().height = itemSize;
            holder.icon.getLayoutParams().width = itemSize;
            holder.icon.getLayoutParams().height = itemSize;
            holder.nextIcon.getLayoutParams().width = iconSize;
            holder.nextIcon.getLayoutParams().height = iconSize;
            view.setTag(holder);

        } else {

            holder = (ViewHolder) view.getTag();
        }
        SlideItem item = items.get(position);
        holder.nameView.setText(item.name);
        holder.pathView.setText(item.path);
        // The default icon is shown until Glide delivers the image at item.uri.
        Glide.with(context).load(item.uri).placeholder(R.drawable.my_piclist_icon_default).into(holder.icon);
        
        // A new listener is set on every bind, so a recycled view always reacts with the position
        // it currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until listener is set. The listener must be a
                // PickImageForSlideshowActivity, and the folder path is taken from that activity's
                // albums list at the same position, not from items.
                if (listener != null) {
                    PickImageForSlideshowActivity activity = (PickImageForSlideshowActivity) listener;
                    activity.showAlbum(activity.albums.get(position).folderPath);
                }
            }
        });
        return view;
    }

    /**
     * Caches the row's child views so that recycled rows skip the findViewById lookups.
     */
    public static class ViewHolder {
        public ImageView nextIcon;
        public ImageView icon;
        public TextView pathView;
        public TextView nameView;
    }
}

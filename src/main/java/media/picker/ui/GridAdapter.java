/*
 * Shows picker images as square grid cells, three per screen width, loading each one with Glide
 * and a request listener that passes results through unchanged. Views are recycled through a
 * ViewHolder kept in the tag, so sizing runs only on inflation. Each bind attaches a
 * PhotoClickListener that adds the cell's item to the slideshow selection. The context must be an
 * Activity because it is cast to get the display metrics and the inflater.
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

import com.bumptech.glide.Glide;
import com.jalvomex.photowithmusic.R;

import model.SlideItem;

import listeners.ActionCallback;

import java.util.ArrayList;

public class GridAdapter extends ArrayAdapter<SlideItem> {
    public Context context;
    public ArrayList<SlideItem> items;
    public int itemSize = 0;
    public int rowLayout = R.layout.mylayout_piclist_row_list_album;
    public ActionCallback listener;

    public GridAdapter(Context context, ArrayList<SlideItem> items) {
        super(context, R.layout.mylayout_piclist_row_list_album, items);
        this.context = context;
        this.items = items;
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // On a 1080 px wide screen each cell is 360 px square. Integer division drops any
        // remainder, so three cells can fall a few pixels short of the full width.
        itemSize = metrics.widthPixels/ 3;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder holder;

        if (view == null) {

            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            view = inflater.inflate(rowLayout, parent, false);

            holder = new ViewHolder();
            holder.imageView = (ImageView) view.findViewById(R.id.imageItem);
            holder.clickView = (ImageView) view.findViewById(R.id.click);

            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layoutRoot);
            layout.getLayoutParams().height = itemSize;
            holder.imageView.getLayoutParams().width = itemSize;
            holder.imageView.getLayoutParams().height = itemSize;
            // The click overlay is given the same size as the image so that it covers the whole
            // cell.
            holder.clickView.getLayoutParams().width = itemSize;
            holder.clickView.getLayoutParams().height = itemSize;
            view.setTag(holder);
        } else {

            holder = (ViewHolder) view.getTag();
        }
        SlideItem item = items.get(position);
        Glide.with(context).load(item.uri).listener(new DrawableLoadCallback()).placeholder(R.drawable.my_piclist_icon_default).into(holder.imageView);

        // A fresh listener on each bind ties the item to whatever position the recycled view now
        // shows.
        view.setOnClickListener(new PhotoClickListener(this, position, item));
        return view;
    }

    public static class ViewHolder {
        public ImageView clickView;
        public ImageView imageView;
    }

}

/*
 * Feeds a RecyclerView of templates, with native ad rows wherever an item carries the ad marker
 * name, and every row sized to fill the list. The constructor copies the list and marks each item
 * watched when its videoId has a row in tb_favorite. Binding writes image count, duration and use
 * count with localized labels and builds the title. It then wires the use-now button to a
 * UseTemplateClickListener carrying the caller's ItemClickListener, the position and the model. Ad
 * rows ask AdBannerManager to load a native ad into their placeholder.
 */
package ui.videolist;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.photowithmusic.R;

import java.util.ArrayList;

import app.ads.AdBannerManager;
import app.snapping.ToastUtils;
import database.FavoriteDbHelper;
import template.model.VideoViewModel;

public final class TemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public ArrayList<VideoViewModel> items2;
    /**
     * Passed unchanged to every UseTemplateClickListener, which casts it to ViewListener, so
     * callers must supply an object of that type.
     */
    public ItemClickListener listener;


    /**
     * Copies the given items into items2, then sets each item's watched flag from the favorite
     * table. items2 holds the same objects, so the flags show in both lists.
     */
    public TemplateAdapter(Activity context, ArrayList<VideoViewModel> items, ItemClickListener itemClickListener) {
        items2 = new ArrayList<VideoViewModel>();
        this.activity = context;
        this.items2.clear();
        this.items2.addAll(items);
        this.listener = itemClickListener;
        FavoriteDbHelper db = new FavoriteDbHelper(context);
        try {
            db.open();
            // Each pass gets a readable database, runs one query, and closes both the cursor and
            // the database before moving to the next item.
            for (int i = 0; i < items.size(); i++) {
                String favoriteId = items.get(i).videoId;
                SQLiteDatabase database = db.getReadableDatabase();
                // The id is bound as a query argument; String.valueOf turns a null videoId into
                // the text "null".
                Cursor cursor = database.rawQuery("SELECT " + "id_vid" + " FROM " + "tb_favorite" + " WHERE " + "id_vid" + "=?", new String[]{String.valueOf(favoriteId)});
                // Despite its name, this turns true when at least one row matches the video id,
                // and that value is stored as watched.
                boolean isNoFavorite = false;
                if (cursor.moveToFirst()) {
                    do {
                        isNoFavorite = true;
                    } while (cursor.moveToNext());
                }
                cursor.close();
                database.close();
                items.get(i).watched = isNoFavorite;
            }
        } catch (Exception e) {
            // Any exception ends the loop: items already handled keep their new watched flag, and
            // the rest keep whatever value they had.
            e.printStackTrace();
        }
    }

    /**
     * Declares no methods; it only carries the click target into UseTemplateClickListener.
     */
    public interface ItemClickListener {
    }

    /**
     * The same marker check as in HomeVideoAdapter; every item's name must be non-null.
     */
    @Override
    public int getItemViewType(int position) {
        // 0: ad slot, 1: template
        if (items2.get(position).name.equalsIgnoreCase("ads-admob-12145HSDFJ")) {
            return 0;
        } else {
            return 1;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType != 1 && viewType != 0) {
            throw new RuntimeException(
                    "there is no type that matches the type " + viewType + " + make sure your using types " +
                            "correctly");
        } else if (viewType == 1) {
            // Inflating with no parent drops the layout's root params, so the next line sets
            // MATCH_PARENT in both directions, making each template row as large as the
            // RecyclerView.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_home, null);
            v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
            viewHolder = new TemplateViewHolder(v);
        } else {
            // Ad rows are inflated against the parent with attachToRoot false, and AdViewHolder
            // then resizes their ad unit.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.admob_native_default_media_list, parent, false);
            viewHolder = new AdViewHolder(v);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        if (viewholder instanceof TemplateViewHolder) {
            VideoViewModel views = this.items2.get(position);
            TemplateViewHolder vh = (TemplateViewHolder) viewholder;
            Context context = this.activity;
            ItemClickListener listener2 = this.listener;
            // Each label is the localized string, a space and the raw model value; an image_Count
            // of "5" shows as the images-needed label followed by " 5".
            vh.imageCountText.setText(context.getString(R.string.str_images_needed) + " " + views.image_Count);
            vh.durationText.setText(context.getString(R.string.str_time_template) + " " + views.duration);
            vh.usedCountText.setText(context.getString(R.string.str_used_template) + " " + views.viewCount);

            // video_v1 templates hide both info blocks and derive their title from the raw name:
            // "boo_party_12" loses digits, underscores and "boo" to become " party " before
            // formatTitle and trim.
            if (views.categoryName.equalsIgnoreCase("video_v1")) {
                vh.infoTemplateLayout.setVisibility(View.GONE);
                vh.infoTemplateLayout1.setVisibility(View.GONE);

                String templateName = views.name.trim();
                String s = templateName.replaceAll("[0-9]", "").replace("_", " ").replace("boo", "");

                String s2 = ToastUtils.formatTitle(s).trim();
                // s2 must not be empty, since substring(0, -1) throws; for "Party v" only the last
                // character is dropped, leaving "Party ".
                String withoutLastChar = s2.substring(0, s2.length() - 1);
                String lastWord = s2.substring(s2.lastIndexOf(" ") + 1);
                // drop a trailing "v" version marker from the title
                if (lastWord.trim().toLowerCase().equals("v")) {
                    s2 = withoutLastChar;
                }
                vh.titleText.setText(s2);

            } else {
                // Other categories show both info blocks and pass the name through formatTitle and
                // trim only.
                vh.infoTemplateLayout.setVisibility(View.VISIBLE);
                vh.infoTemplateLayout1.setVisibility(View.VISIBLE);
                String templateName = views.name;
                String s2 = ToastUtils.formatTitle(templateName).trim();
                vh.titleText.setText(s2);
            }
            // A new listener is made on each bind, so a recycled holder always carries the current
            // position and model.
            vh.useNowButton.setOnClickListener(new UseTemplateClickListener(listener2, position, views));

        } else if (viewholder instanceof AdViewHolder) {
            // A native ad is requested on every bind of an ad row, including when a holder is
            // recycled.
            FrameLayout adPlaceholder = ((AdViewHolder) viewholder).adPlaceholder;
            AdBannerManager.getInstance().loadNativeInto(this.activity, adPlaceholder, new TemplateAdListener());
        }
    }

    @Override
    public int getItemCount() {
        return items2.size();
    }

    /**
     * Static because it reads nothing from the outer adapter; the view ids are looked up once for
     * each holder.
     */
    public static final class TemplateViewHolder extends RecyclerView.ViewHolder {
        public TextView useNowButton;
        public TextView titleText;
        public TextView imageCountText;
        public TextView durationText;
        public TextView usedCountText;
        public RelativeLayout infoTemplateLayout;
        public RelativeLayout infoTemplateLayout1;

        public TemplateViewHolder(View itemView) {
            super(itemView);

            this.useNowButton = itemView.findViewById(R.id.useNow);
            this.titleText = itemView.findViewById(R.id.titleviewdatas);
            this.imageCountText = itemView.findViewById(R.id.tv_number_image);
            this.durationText = itemView.findViewById(R.id.tv_duration_template);
            this.usedCountText = itemView.findViewById(R.id.viewDownload);
            this.infoTemplateLayout = itemView.findViewById(R.id.viewInfoTemplate);
            this.infoTemplateLayout1 = itemView.findViewById(R.id.viewInfoTemplate1);
        }
    }

    /**
     * Sizes the ad unit to fill its row in both directions, matching the full-size template rows.
     */
    public final class AdViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout adUnitLayout;
        public FrameLayout adPlaceholder;

        public AdViewHolder(View itemView) {
            super(itemView);
            this.adUnitLayout = itemView.findViewById(R.id.ad_unit);
            this.adPlaceholder = itemView.findViewById(R.id.fl_adplaceholder);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            this.adUnitLayout.setLayoutParams(layoutParams);

        }
    }

}

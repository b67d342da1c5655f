/*
 * Feeds a home-screen RecyclerView that mixes video template rows with native ad rows. The
 * constructor builds items by inserting an extra model before every seventh input position, then
 * copies the result into the shared Constant.videoviewModels list. getItemViewType splits rows by
 * the ad marker name, and onCreateViewHolder inflates the matching layout. onBindViewHolder then
 * fills in text and a thumbnail, or asks AdBannerManager to load a native ad. Each template
 * thumbnail gets a TemplateClickListener, which later reads items and this adapter's activity, so
 * both must stay in step with what is shown.
 */
package ui.videolist;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.videomakerv2.utils.Constant;

import java.util.ArrayList;

import app.ads.AdBannerManager;
import app.snapping.ToastUtils;
import template.model.VideoViewModel;

public final class HomeVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    /**
     * Rows as they are displayed, extra ad models included; any position handed to a listener
     * indexes into this list.
     */
    public ArrayList<VideoViewModel> items;
    /**
     * Row height in pixels; both view holders apply it to their root layout, so ad rows and
     * template rows are equally tall.
     */
    public int itemHeight;

    public HomeVideoAdapter(Activity context, ArrayList<VideoViewModel> items2, int height) {
        this.activity = context;
        this.itemHeight = (int) height;
        ArrayList arrayList = new ArrayList();
        arrayList.clear();

        // Null inputs are dropped but still counted by i, so the extra models follow input
        // positions, not kept items: for 15 non-null inputs, extra models go before inputs 7 and
        // 14, giving 17 rows.
        for (int i = 0; i < items2.size(); i++) {
            // an ad slot before every seventh template
            if (i > 0 && i % 7 == 0) {
                arrayList.add(new VideoViewModel());
            }

            if (items2.get(i) != null) {
                arrayList.add(items2.get(i));
            }

        }

        // items is a new list, so later adds or removes on the caller's list do not change the
        // rows.
        this.items = new ArrayList<>();
        this.items.clear();
        this.items.addAll(arrayList);
        int k = this.items.size();
        // Constant.videoviewModels is static and shared; here it is refilled with every row, extra
        // ad models included, and TemplateClickListener later replaces it with template rows only.
        Constant.videoviewModels.clear();
        for (int j = 0; j < this.items.size(); j++) {
            Constant.videoviewModels.add(this.items.get(j));
        }
    }

    /**
     * Every row needs a non-null name, since equalsIgnoreCase is called on it directly.
     */
    @Override
    public int getItemViewType(int position) {
        // 0: ad slot, 1: template
        if (this.items.get(position).name.equalsIgnoreCase("ads-admob-12145HSDFJ")) {
            return 0;
        } else {
            return 1;
        }
    }
    /**
     * Template rows use item_video_home_page and ad rows use the native ad layout; both are
     * inflated against the parent with attachToRoot false, so each layout keeps its own params.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType != 1 && viewType != 0) {
            throw new RuntimeException(
                    "there is no type that matches the type " + viewType + " + make sure your using types " + "correctly");
        } else if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_video_home_page, parent, false);
            viewHolder = new VideoViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.admob_native_default_media_list, parent, false);
            viewHolder = new HomeAdViewHolder(v);
        }
        return viewHolder;
    }

    /**
     * Template rows are filled from the model at the same position, while ad rows call
     * AdBannerManager again on every bind, including when a recycled holder is reused.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        if (viewholder instanceof VideoViewHolder) {

            VideoViewHolder videoViewHolder = (VideoViewHolder) viewholder;

            String downloadsData =this.items.get(position).viewCount;
            videoViewHolder.downloadCountText.setText(downloadsData);

            String imageCount = this.items.get(position).image_Count;
            videoViewHolder.imageCountText.setText( imageCount);

            String duration =this.items.get(position).duration;
            videoViewHolder.durationText.setText( duration);

            // video_v1 titles come from the raw name: digits are removed, underscores become
            // spaces and "boo" is cut, so "boo_party_12" becomes " party " before formatTitle and
            // trim.
            if (this.items.get(position).categoryName.equalsIgnoreCase("video_v1")) {
                videoViewHolder.hotIcon.setImageResource(R.drawable.icon_hot_view_v2);
                videoViewHolder.infoTemplateLayout.setVisibility(View.GONE);
                String templateName = this.items.get(position).name.trim();
                String s = templateName.replaceAll("[0-9]", "").replace("_", " ").replace("boo", "");

                String s2 = ToastUtils.formatTitle(s).trim();
                // s2 must not be empty here, since substring(0, -1) throws; withoutLastChar drops
                // exactly one character, so "Party v" becomes "Party " with its space kept.
                String withoutLastChar = s2.substring(0, s2.length() - 1);
                String lastWord = s2.substring(s2.lastIndexOf(" ") + 1);
                // drop a trailing "v" version marker from the title
                if (lastWord.trim().toLowerCase().equals("v")) {
                    s2 = withoutLastChar;
                }
                videoViewHolder.videoNameText.setText(s2);
                videoViewHolder.titleText.setText(s2);
            } else {
                // Other categories show the info block and take the name through formatTitle and
                // trim only, with no digit or underscore handling.
                videoViewHolder.hotIcon.setImageResource(R.drawable.icon_hot_view_v2);
                videoViewHolder.infoTemplateLayout.setVisibility(View.VISIBLE);
                String templateName = this.items.get(position).name;
                String s2 = ToastUtils.formatTitle(templateName).trim();
                videoViewHolder.videoNameText.setText(s2);
                videoViewHolder.titleText.setText(s2);

            }
            // A null thumbnailUrl is replaced by an empty string before it reaches Picasso;
            // bg_card is set as the placeholder image.
            String url = this.items.get(position).thumbnailUrl !=null ?this.items.get(position).thumbnailUrl : "";
			RequestCreator creator  = Picasso.get().load(url);
			creator.placeholder(R.drawable.bg_card);
			creator.into(videoViewHolder.thumbnailImage, null);
            // The stored position counts ad rows too; TemplateClickListener converts it to a
            // template-only index before navigating.
            videoViewHolder.thumbnailImage.setOnClickListener(new TemplateClickListener(this,position));
        } else if (viewholder instanceof HomeAdViewHolder) {
            AdBannerManager.getInstance().loadNativeInto(this.activity, ((HomeAdViewHolder) viewholder).adPlaceholder, new HomeAdListener());
        }

    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }


    /**
     * An inner class, not static, because it reads the outer adapter's itemHeight.
     */
    public final class HomeAdViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout adUnitLayout;
        public FrameLayout adPlaceholder;

        public HomeAdViewHolder(View itemView) {
            super(itemView);
            this.adUnitLayout = itemView.findViewById(R.id.ad_unit);
            this.adPlaceholder = itemView.findViewById(R.id.fl_adplaceholder);
            // The ad unit gets full width and itemHeight height, matching the template rows.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) HomeVideoAdapter.this.itemHeight);
            this.adUnitLayout.setLayoutParams(layoutParams);

        }
    }


    /**
     * Holds the views of one template row; it is inner so its root layout can be sized to
     * itemHeight.
     */
    public final class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnailImage;
        public ImageView hotIcon;
        public RelativeLayout rootLayout;
        public RelativeLayout infoTemplateLayout;
        public TextView videoNameText;
        public TextView imageCountText;
        public TextView durationText;
        public TextView downloadCountText;
        public TextView titleText;

        public VideoViewHolder(View itemView) {
            super(itemView);
            this.thumbnailImage = itemView.findViewById(R.id.video_thumb);
            this.hotIcon = itemView.findViewById(R.id.yea);
            this.rootLayout = itemView.findViewById(R.id.viewRootItemsdd);
            this.infoTemplateLayout = itemView.findViewById(R.id.viewInfoTemplate);
            this.videoNameText = itemView.findViewById(R.id.video_name);
            this.imageCountText = itemView.findViewById(R.id.tv_number_image);
            this.durationText = itemView.findViewById(R.id.tv_duration_template);
            this.downloadCountText = itemView.findViewById(R.id.viewDownload);
            this.titleText = itemView.findViewById(R.id.titleviewdatas);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) HomeVideoAdapter.this.itemHeight);
            this.rootLayout.setLayoutParams(layoutParams);
        }
    }
}

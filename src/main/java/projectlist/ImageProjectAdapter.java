/*
 * RecyclerView adapter that lists saved projects; each row shows the name, a creation line and a
 * thumbnail taken from the first clip. Every row fills the width and takes columnSize as its
 * height. Tapping a row shows an interstitial whose OpenEditorCallback opens the editor with the
 * entry's path. The delete icon starts the confirm-and-delete flow, which removes entries from the
 * same list this adapter holds.
 */
package projectlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdBannerManager;
import app.ads.AdManager;

import com.bumptech.glide.Glide;
import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.R;
import com.veldaria.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public final class ImageProjectAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list is kept by reference, not copied, so removals made by the delete handlers
     * show here after notifyDataSetChanged.
     */
    public ArrayList<ProjectEntry> items;
    public final MainHomeApplication appContext;
    /**
     * Despite the name, this is used as each row's height in pixels, not as a width.
     */
    public int columnSize;

    public static final class ImageViewHolder extends RecyclerView.ViewHolder {

        public View view;

        public RoundedImageView thumbnail;
        public TextView titleText;
        public TextView infoText;
        public View clickable;
        public ImageView deleteButton;
        public RelativeLayout root;

        /**
         * Each child view is looked up once per holder; if the layout lacks one of these ids, that
         * field stays null.
         */
        public ImageViewHolder(View view) {
            super(view);
            this.view = view;
            this.thumbnail = (RoundedImageView) view.findViewById(R.id.imageView1);
            this.titleText = (TextView) view.findViewById(R.id.textView1);
            this.infoText = (TextView) view.findViewById(R.id.tv_info);
            this.root = (RelativeLayout) view.findViewById(R.id.rootParent);
            this.clickable = this.view.findViewById(R.id.clickableView);
            this.deleteButton = (ImageView) this.view.findViewById(R.id.deleteProject);
        }
    }

    public ImageProjectAdapter(MainHomeApplication context, ArrayList<ProjectEntry> list, int columnSize) {
        this.appContext = context;
        this.items = list;
        this.columnSize = columnSize;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewQroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ImageViewHolder(LayoutInflater.from(this.appContext).inflate(R.layout.item_project_video, viewQroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final ProjectEntry entry = (ProjectEntry) this.items.get(i);
        ImageViewHolder holder = (ImageViewHolder) viewHolder;

        LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, columnSize);
        // New params are set on every bind, so recycled rows keep the same height whatever the
        // inflated layout gave them.
        holder.root.setLayoutParams(rl);

        holder.itemView.setTag(viewHolder);
        holder.titleText.setText(entry.name);
        ImageView profileImageView = holder.thumbnail;

        // the first clip of the project serves as its thumbnail
        if (entry.mediaItems.size() > 0) {
            String nameString = entry.mediaItems.get(0).getPath();
            Glide.with(this.appContext).load(nameString).into(profileImageView);
        }

        // A date of length 0 or 1 counts as missing and clears the line; for example "-" shows
        // nothing, while longer text is shown after "Created: ".
        if (entry.createdDate.length() > 1 ) {
            holder.infoText.setText("Created: " + entry.createdDate);
        } else {
            holder.infoText.setText("");
        }
        // Both listeners are rebuilt on every bind so that a recycled row acts on the entry it now
        // shows, not on an earlier one.
        holder.deleteButton.setOnClickListener(new ImageDeleteListener(this, entry));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The editor opens from the callback after the ad is dismissed or fails to show.
                AdBannerManager.getInstance().presentInterstitial(appContext, AdManager.interstitialAd, new OpenEditorCallback(ImageProjectAdapter.this, entry.path));
            }
        });
    }

}

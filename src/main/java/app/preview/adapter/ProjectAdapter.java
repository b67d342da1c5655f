/*
 * Lists the projects held in the static SlideshowState.sliderItems, inflating one
 * item_project_video row for each entry. The item count is read from that shared list on every
 * call, so the list and this adapter stay in step only if changes are followed by a notify call.
 * The context passed to the constructor is cast to Activity.
 */
package app.preview.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.SlideshowState;
import com.jalvomex.photowithmusic.R;

import java.util.Objects;

public final class ProjectAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public LayoutInflater layoutInflater;

    /**
     * Only the row root and its clickable area are kept as fields.
     */
    public final class ProjectHolder extends RecyclerView.ViewHolder {
        public View clickArea;
        public View rootView;

        public ProjectHolder(View view) {
            super(view);
            this.rootView = view;
            ImageView thumbnail =  (ImageView) view.findViewById(R.id.imageView1);
            TextView titleText = (TextView) view.findViewById(R.id.textView1);
            TextView infoText = (TextView) view.findViewById(R.id.tv_info);
            this.clickArea = view.findViewById(R.id.clickableView);
            ImageView delete =  (ImageView) view.findViewById(R.id.deleteProject);

        }
    }


    /**
     * Throws ClassCastException when context is not an Activity; the return value of Glide.with is
     * not kept.
     */
    public ProjectAdapter(Context context) {
        this.activity = (Activity) context;
        this.layoutInflater = LayoutInflater.from(context);
        com.bumptech.glide.Glide.with(context);
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint({"RecyclerView"}) int position) {
        ProjectHolder holder1 = (ProjectHolder) holder;
        Objects.requireNonNull(SlideshowState.sliderItems.get(position));
        throw null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.layoutInflater.inflate(R.layout.item_project_video, parent, false);

        return new ProjectHolder(view);
    }

    @Override
    public int getItemCount() {
        // Read from the static list on each call, with no copy held by the adapter.
        return SlideshowState.sliderItems.size();
    }


}

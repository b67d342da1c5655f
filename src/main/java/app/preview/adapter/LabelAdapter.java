/*
 * Lists every effect in SlideshowState.effectList as a label row with its bitmap, a title and a
 * range bar for its time span, followed by one extra row that shows only an add button. loadLabels
 * copies effectList into labels and appends that extra entry, so row positions equal effectList
 * indexes and the per-row listeners use them directly. Callers that change effectList call
 * loadLabels and then notifyDataSetChanged, as the delete confirmation does.
 */
package app.preview.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.SlideshowState;
import app.listeners3.ViewClickListener;
import collage.Collage;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.slideshowcreator.PreviewActivity;
import com.jalvomex.photowithmusic.v1.slideshowcreator.rangebar.RangeBar;
import screen.ScreenMetrics;

import java.util.ArrayList;

public final class LabelAdapter extends RecyclerView.Adapter {

    public PreviewActivity activity;
    public LayoutInflater inflater;
    public LabelAdapter(PreviewActivity activity){
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        loadLabels();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_labels, parent, false);
        // Rows fill the parent's width. Their height is five quarters of the screen width divided
        // by 6.5: a 1080-pixel screen gives a base of 166, a height of 207 and a margin of 8.
        int itemWidth = (int)(ScreenMetrics.screenWidth / 6.5f);
        int itemHeight = itemWidth * 5 / 4;
        ViewGroup.MarginLayoutParams p = new FrameLayout.LayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, itemHeight);
        int margin = itemWidth / 20;
        p.setMargins(margin, margin, margin, margin);
        v.setLayoutParams(p);
        return new LabelViewHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        LabelViewHolder labelViewHolder = (LabelViewHolder) holder;
        Collage collage = labels.get(position);
        labelViewHolder.thumb.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The last row is the appended empty entry, so only its add button is shown. Because
        // holders are recycled, both branches set the visibility of both the root and the add
        // button.
        if(position == labels.size() - 1){
            labelViewHolder.root.setVisibility(View.GONE);
            labelViewHolder.addButton.setVisibility(View.VISIBLE);
            labelViewHolder.addButton.setOnClickListener(new ViewClickListener(this, 3));
        }else{
            labelViewHolder.root.setVisibility(View.VISIBLE);
            labelViewHolder.addButton.setVisibility(View.GONE);
            labelViewHolder.title.setText("Label " + position);
            labelViewHolder.thumb.setImageBitmap(collage.bitmap);

            labelViewHolder.root.setOnClickListener(new LabelSelectClickListener(this, position));
            // Selecting a row passes its position to the activity, while deleting first asks for
            // confirmation.
            labelViewHolder.deleteButton.setOnClickListener(new DeleteLabelClickListener(this, position));

            labelViewHolder.rangeBar.setBarColor(Color.WHITE);
            labelViewHolder.rangeBar.setTickColor(Color.TRANSPARENT);
            labelViewHolder.rangeBar.setPinTextColor(0xFFFC4448);
            labelViewHolder.rangeBar.setPinColor(Color.WHITE);
            labelViewHolder.rangeBar.setConnectingLineColor(Color.WHITE);
            labelViewHolder.rangeBar.setSelectorColor(Color.WHITE);
            labelViewHolder.rangeBar.setSelectorBoundaryColor(Color.WHITE);
            labelViewHolder.rangeBar.setTemporaryPins(false);



            // The bar runs from 0 to the total slideshow duration truncated to an int, and the
            // right pin is capped at that end. A limit of 20 with a total of 12.7 places the pins
            // at offset and 12; collage.limit itself is not changed here.
            int tickEnd  =  (int) (SlideshowState.computeTotalDuration());
            int pinEndl = collage.limit;
            if(pinEndl >= tickEnd) pinEndl = tickEnd;
            labelViewHolder.rangeBar.setTickEnd(tickEnd);
            labelViewHolder.rangeBar.setTickStart(0);
            labelViewHolder.rangeBar.setRangePinsByValue(collage.offset, pinEndl);
            labelViewHolder.rangeBar.setOnRangeBarChangeListener(new LabelRangeListener(this, position));
        }
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    public ArrayList<Collage> labels;

    // An empty entry at the end stands for the add button.
    public void loadLabels(){
        labels = new ArrayList<>();
        labels.clear();

        if(SlideshowState.effectList.size() > 0){
            for(int i = 0; i < SlideshowState.effectList.size(); i ++){
                labels.add(SlideshowState.effectList.get(i));
            }
        }
        // This trailing default Collage has no counterpart in effectList and is never shown as a
        // label, so it must stay last for the position check in onBindViewHolder.
        Collage label = new Collage();
        labels.add(label);
    }

    public final class LabelViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public android.widget.ImageView deleteButton;
        public TextView title;
        public TextView addButton;
        public RangeBar rangeBar;
        public RelativeLayout root;

        public LabelViewHolder(View item) {
            super(item);

            root = item.findViewById(R.id.rootViewData);
            thumb = item.findViewById(R.id.ivThumb);
            deleteButton = item.findViewById(R.id.btnDelete);
            title = item.findViewById(R.id.tvTitleLabel);
            addButton = item.findViewById(R.id.btnAddLabel);

            rangeBar = item.findViewById(R.id.rangebar1);


            // The add button is hidden by default; onBindViewHolder shows it only on the last row.
            addButton.setVisibility(View.GONE);
        }
    }

}

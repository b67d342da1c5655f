/*
 * Shows MediaInfo resources as circular thumbnails with a title, a hidden colored label and a
 * download button, and turns press-and-hold on a row into a temporary selection. onTouch feeds
 * every event to a GestureDetector and remembers the first pressed row. When the detector reports
 * a show-press, the row's thumbnail is swapped for its selection indicator, and the callback, cast
 * to EffectChooser, receives updateEffectClickable(0, info). Lifting or cancelling the touch sends
 * updateEffectClickable(1, info), restores the row, and clears the shared pressedView and
 * selectionLocked state.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.model.MediaInfo;

import com.bumptech.glide.Glide;
import com.trinity.util.LoggerCore;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.editor.EffectChooser;
import com.jalvomex.photowithmusic.v2.view.CircleTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

public final class ResourceAdapter extends RecyclerView.Adapter implements View.OnTouchListener {

    /**
     * Must be an EffectChooser by the time touches arrive, because both touch paths cast it.
     */
    public ResourceCallback callback;
    /**
     * A raw list whose elements are read as MediaInfo.
     */
    public final List items;
    public final GestureDetector gestureDetector;
    public Context context;

    /**
     * The row under the current press: set on the first ACTION_DOWN and cleared when the touch
     * ends.
     */
    public View pressedView;
    /**
     * True from the show-press until the touch ends. While it is set, new down events are refused
     * and onShowPress does nothing.
     */
    public boolean selectionLocked;

    public static final class ResourceViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView thumbnail;
        public ImageView selectIndicator;
        public CircleTextView effectName;
        public RelativeLayout downloadButton;
        public TextView titleView;

        public ResourceViewHolder(View itemView) {
            super(itemView);
            thumbnail =  itemView.findViewById(R.id.resource_image_view);
            selectIndicator =  itemView.findViewById(R.id.select_state);
            effectName =  itemView.findViewById(R.id.effect_name);
            downloadButton = itemView.findViewById(R.id.btn_download);
            titleView = itemView.findViewById(R.id.name_title);
        }
    }

    public ResourceAdapter(Context context, List items) {
        super();
        this.context = context;
        this.items = items;
        this.gestureDetector =
                new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public void onShowPress(MotionEvent e) {
                        super.onShowPress(e);
                        // The detector fires onShowPress only after its tap delay, so pressedView,
                        // set later in the same ACTION_DOWN, is already in place. The holder comes
                        // from the tag that onBindViewHolder stores on each row.
                        if (!selectionLocked && pressedView != null) {
                            ResourceViewHolder holder = (ResourceViewHolder) pressedView.getTag();
                            int position = holder.getAdapterPosition();
                            holder.thumbnail.setVisibility(View.GONE);
                            holder.selectIndicator.setVisibility(View.VISIBLE);
                            holder.thumbnail.setSelected(true);
                            MediaInfo info = (MediaInfo) items.get(position);
                            ((EffectChooser) callback).updateEffectClickable(0, info);
                            selectionLocked = true;
                        }
                    }
                });
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The detector sees every event first, so it can schedule or cancel its show-press.
        gestureDetector.onTouchEvent(motionEvent);
        Integer actionType = motionEvent != null ? motionEvent.getAction() : null;
        // A cancel, an up or a secondary pointer going up each end the selection, even if
        // onShowPress never ran.
        if ((actionType != null && actionType == MotionEvent.ACTION_CANCEL)
                || (actionType != null && actionType == MotionEvent.ACTION_UP)
                || (actionType != null && actionType == MotionEvent.ACTION_POINTER_UP)) {
            // un select
            ResourceViewHolder holder = (ResourceViewHolder) (view != null ? view.getTag() : null);
            int position = holder.getAdapterPosition();
            MediaInfo info = (MediaInfo) items.get(position);
            ((EffectChooser)
                    callback).updateEffectClickable(1, info);
            holder.thumbnail.setVisibility(View.VISIBLE);
            holder.selectIndicator.setVisibility(View.GONE);
            selectionLocked = false;
            pressedView = null;
        } else if (actionType != null && actionType == MotionEvent.ACTION_DOWN) {
            if (selectionLocked) {
                // Returning false here means this listener does not consume a down event that
                // arrives while a selection is locked.
                return false;
            }
            // Only the first pressed row is kept; later downs leave it alone until the touch ends.
            if (pressedView == null) {
                pressedView = view;
            }
        }
        return true;
    }

    public interface ResourceCallback {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.resource_item_view, viewGroup, false);
        return new ResourceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final MediaInfo info = (MediaInfo) this.items.get(position);
        final ResourceViewHolder holder = (ResourceViewHolder) viewHolder;
        // The indicator and label start hidden on every bind, so a recycled row shows no leftover
        // selection.
        holder.selectIndicator.setVisibility(View.GONE);
        holder.effectName.setVisibility(View.GONE);
        holder.effectName.setText(info.name);
        // info.url must hold a string that Color.parseColor accepts, such as "#FF8800"; otherwise
        // parseColor throws IllegalArgumentException.
        holder.effectName.setColor(Color.parseColor(info.url));
        holder.itemView.setOnTouchListener(this);
        holder.titleView.setText(info.name);
        Glide.with(context).load(info.thumbnail).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())).into(holder.thumbnail);


        String fileNameZip = info.duration.substring(info.duration.lastIndexOf("/") + 1);
        File file = new File(info.path);
        LoggerCore.e("file nameZip:" + file);
        // The download button is visible only while no file exists at info.path.
        if (file.exists()) {
            LoggerCore.e("->>> Downloaded :" + file.getAbsolutePath());
            holder.downloadButton.setVisibility(View.GONE);
        } else {
            LoggerCore.e("NOT downloaded");
            holder.downloadButton.setVisibility(View.VISIBLE);
        }

        holder.downloadButton.setOnClickListener(new DownloadClickListener(this, position, info));

        // The tag lets the touch handlers find this holder from the touched view, and it is
        // refreshed on every bind.
        holder.itemView.setTag(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


}

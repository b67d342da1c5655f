/*
 * Adds no state or behaviour beyond RecyclerView.ViewHolder; it serves only as a shared holder
 * type.
 */
package viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the holders whose rows recycler.RecyclerHelper drags.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}

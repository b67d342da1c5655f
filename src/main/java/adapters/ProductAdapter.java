/*
 * RecyclerView adapter over a list of billing ProductDetails. Each row is a plain centred TextView
 * built in code, with no layout file, and holds the product title. A tap passes the row's adapter
 * position to ProductClickListener.launchPurchase. items is read on every bind and count, so
 * changes to it show only after a RecyclerView notify call.
 */
package adapters;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

import clicks.ProductClickListener;

/**
 * One row per ProductDetails, showing its title; tapping a row buys that product.
 */
public final class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {
    /**
     * A raw List; onBindViewHolder casts each element to ProductDetails, so any other element type
     * throws when its row is bound.
     */
    public final List items;
    public final ProductClickListener listener;

    public ProductAdapter(List items, ProductClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // A row height of 56 dp converted to pixels for the screen density, e.g. 168 px at density
        // 3.0; the int cast drops any fraction.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, parent.getResources().getDisplayMetrics());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        row.setGravity(Gravity.CENTER);
        return new ProductViewHolder(row);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(((ProductDetails) items.get(position)).getTitle());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ProductViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is RecyclerView.NO_POSITION (-1) for a row being removed, and the
            // listener gets whatever value it returns.
            listener.launchPurchase(getAdapterPosition());
        }
    }
}

// Stand-in for the ad SDK's grid native-ad adapter: no native ad fills here, so it shows the wrapped adapter's rows.
package uc;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class AdmobGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final RecyclerView.Adapter adapter;

    public AdmobGridAdapter(AdapterBuilder builder) {
        this.adapter = builder.adapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    public static final class AdapterBuilder {
        public RecyclerView.Adapter adapter;
        public int sizeType;
        public boolean enabled;
        public Context context;
        public int topMargin;
        public int bottomMargin;
    }
}

/*
 * Lists every GSTransitionUtils.TransitionType as a TransitionItem that holds the GSTransition
 * built for it by GSTransitionUtils.create. Rows show the transition name, a stroke when the
 * item's selected flag is set, and a preview image from the app's assets loaded by Glide. Clicks
 * go to an ActionClickListener built with the item and the flag 3. selectTransition sets the flags
 * by comparing transition code ids.
 */
package app.gallery.adapter;

import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v3.slide_show_transition.GSTransitionUtils;
import com.jalvomex.photowithmusic.v3.slide_show_transition.transition.GSTransition;

import app.base.handlers.ItemAdapter;
import app.base.handlers.ItemViewHolder;
import model.TransitionItem;
import media.picker.ui.ActionClickListener;
import app.callbacks.ViewIds;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TransitionListAdapter extends ItemAdapter {
    @Override
    public int getItemType(int position) {
        // Uses the same layout as GsTransitionAdapter, so both rely on the transitionNameLabel,
        // strokeBg and imagePreview ids.
        return R.layout.item_gs_transition_list;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        View view = ((ItemViewHolder) holder).itemView;
        Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
        Object item = items.get(pos);
        Intrinsics.checkNotNullExpressionValue(item, "items[position]");
        TransitionItem transitionItem = (TransitionItem) item;

        ((AppCompatTextView) view.findViewById(ViewIds.transitionNameLabel))
                .setText(transitionItem.transition.getTransitionName());
        // Visibility is set in both branches, because a recycled row keeps its previous stroke.
        if (transitionItem.selected) {
            view.findViewById(ViewIds.strokeBg).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(ViewIds.strokeBg).setVisibility(View.GONE);
        }

        view.setOnClickListener(
                new ActionClickListener(TransitionListAdapter.this, transitionItem, 3));

        RequestBuilder requestBuilder =
                Glide.with(view.getContext())
                        .load(
                                Uri.parse(
                                        "file:///android_asset/transition-preview/" +
                                                transitionItem.transition.getTransitionName() +
                                                ".jpg"));

        requestBuilder.into((AppCompatImageView) view.findViewById(ViewIds.imagePreview));
    }

    /**
     * Stored for the click path; this class never invokes it itself.
     */
    public final Function1<TransitionItem, Unit> onTransitionSelected;

    public TransitionListAdapter(Function1<? super TransitionItem, Unit> onTransitionSelected) {
        this.onTransitionSelected = (Function1<TransitionItem, Unit>) onTransitionSelected;
        ArrayList gsTransitionList = new ArrayList();
        GSTransitionUtils.TransitionType[] types = GSTransitionUtils.TransitionType.values();
        for (GSTransitionUtils.TransitionType type : types) {
            // Creates one GSTransition per enum constant, in declaration order.
            gsTransitionList.add(GSTransitionUtils.create(type));
        }
        // The list is emptied and redrawn before it is filled, so no earlier items remain.
        items.clear();
        refresh();
        Iterator it = gsTransitionList.iterator();
        while (it.hasNext()) {
            GSTransition gsTransition = (GSTransition) it.next();
            Intrinsics.checkNotNullExpressionValue(gsTransition, "gsTransition");
            items.add(new TransitionItem(gsTransition));
        }
        // The second refresh draws the full list.
        refresh();
    }

    /**
     * Every item whose code id equals the argument's is selected and all others are cleared. An id
     * not in the list therefore leaves nothing selected.
     */
    public final void selectTransition(GSTransition gsTransition) {
        Intrinsics.checkNotNullParameter(gsTransition, "gsTransition");
        Iterator it = items.iterator();
        while (it.hasNext()) {
            TransitionItem transition = (TransitionItem) it.next();
            transition.selected =
                    transition.transition.getTransitionCodeId() ==
                            gsTransition.getTransitionCodeId();
        }
        refresh();
    }


}

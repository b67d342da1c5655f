/*
 * Binds theme entries for a list that uses one layout at its natural height, with no download
 * label. Each bind sets the name and either the default icon for a "none" link or a Glide
 * thumbnail. Download indicators depend on whether the theme's .mp4 exists in the theme directory,
 * and alphaHidden can suppress the dimming overlay. A stroke marks the item whose fileName equals
 * selectedTheme, and taps go to a PairedClickListener with action code 3.
 */
package app.gallery.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.base.handlers.ItemAdapter;
import app.base.handlers.ItemViewHolder;
import app.callbacks.ViewIds;
import app.data.ThemeLinkData;
import export.ExportFileHelper;
import app.handlers.PairedClickListener;
import com.bumptech.glide.Glide;
import com.jalvomex.photowithmusic.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class ThemeAdapter extends ItemAdapter<ThemeLinkData> {
   /**
    * When true, bgAlpha stays hidden even for themes not yet downloaded, while the download icon
    * still shows.
    */
   public boolean alphaHidden;
   public Function1<? super ThemeLinkData, Unit> onThemeSelected;
   public String selectedTheme = "None";

   @Override
   public final int getItemType(int position) {
      return R.layout.item_theme_in_home;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      View itemView = ((ItemViewHolder)holder).itemView;
      ThemeLinkData item = this.items.get(position);
      ((AppCompatTextView)itemView.findViewById(ViewIds.themeName)).setText(item.name);
      // A "none" link gets the bundled default icon and no download indicators.
      if (Intrinsics.areEqual(item.link, "none")) {
         ((AppCompatImageView)itemView.findViewById(ViewIds.themeIcon)).setImageResource(R.drawable.icon_default_theme);
         ((AppCompatImageView)itemView.findViewById(ViewIds.iconDownload)).setVisibility(View.GONE);
         itemView.findViewById(ViewIds.bgAlpha).setVisibility(View.GONE);
      } else {
         com.bumptech.glide.request.BaseRequestOptions<com.bumptech.glide.request.RequestOptions> options = new com.bumptech.glide.request.RequestOptions();
         options.centerCrop().placeholder(R.drawable.ic_none_image).error(R.drawable.ic_none_image);
         Glide.with(itemView.getContext()).load(item.linkThumb).apply(options).dontAnimate()
               .into((AppCompatImageView)itemView.findViewById(ViewIds.themeIcon));
         StringBuilder builder = new StringBuilder();
         // A theme directory "/t" and fileName "sun" give "/t/sun.mp4". If that file exists,
         // neither the download icon nor the overlay is shown.
         String videoPath = builder.append(ExportFileHelper.themeDir).append('/').append(item.fileName).append(".mp4").toString();
         if (new File(videoPath).exists()) {
            ((AppCompatImageView)itemView.findViewById(ViewIds.iconDownload)).setVisibility(View.GONE);
            itemView.findViewById(ViewIds.bgAlpha).setVisibility(View.GONE);
         } else {
            ((AppCompatImageView)itemView.findViewById(ViewIds.iconDownload)).setVisibility(View.VISIBLE);
            if (this.alphaHidden) {
               itemView.findViewById(ViewIds.bgAlpha).setVisibility(View.GONE);
            } else {
               itemView.findViewById(ViewIds.bgAlpha).setVisibility(View.VISIBLE);
            }
         }
      }

      // Both branches set the stroke, since rows are recycled.
      if (Intrinsics.areEqual(this.selectedTheme, item.fileName)) {
         itemView.findViewById(ViewIds.strokeBg).setVisibility(View.VISIBLE);
      } else {
         itemView.findViewById(ViewIds.strokeBg).setVisibility(View.GONE);
      }

      itemView.setOnClickListener(new PairedClickListener(this, item, 3));
   }
}

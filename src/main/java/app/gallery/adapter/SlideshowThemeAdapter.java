/*
 * Binds theme entries into fixed-height cards, using one layout for every position. Each bind sets
 * the name and the download label. An item whose link is "none" gets the bundled default icon; any
 * other item gets a Glide-loaded thumbnail, and its download indicators show only while the
 * theme's .mp4 is absent from the theme directory. A stroke highlights the entry whose fileName
 * equals selectedTheme, and taps go to a DialogClickListener built with action code 3.
 */
package app.gallery.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.base.handlers.ItemAdapter;
import app.base.handlers.ItemViewHolder;
import app.callbacks.ViewIds;
import app.data.ThemeLinkData;
import export.ExportFileHelper;
import app.render.service.DialogClickListener;
import screen.ScreenMetrics;
import com.bumptech.glide.Glide;
import com.jalvomex.photowithmusic.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class SlideshowThemeAdapter extends ItemAdapter<ThemeLinkData> {
   public Function1<? super ThemeLinkData, Unit> onThemeSelected;
   public String selectedTheme = "None";

   @Override
   public final int getItemType(int position) {
      return R.layout.item_theme_slideshow;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      View itemView = ((ItemViewHolder)holder).itemView;
      // This is integer division: a screen width of 1080 gives 1080 / 5 * 4 = 864 pixels, so each
      // card's height is four fifths of the screen width.
      int height = ScreenMetrics.screenWidth / 5 * 4;
      // -1 is MATCH_PARENT, so each card spans the full width.
      itemView.setLayoutParams(new ConstraintLayout.LayoutParams(-1, height));
      ThemeLinkData item = this.items.get(position);
      ((AppCompatTextView)itemView.findViewById(ViewIds.themeName)).setText(item.name);
      ((TextView)itemView.findViewById(ViewIds.tvDownloaded)).setText(item.downloaded);
      // An item whose link is "none" has no thumbnail to load, so every download indicator is
      // hidden for it.
      if (Intrinsics.areEqual(item.link, "none")) {
         ((AppCompatImageView)itemView.findViewById(ViewIds.themeIcon)).setImageResource(R.drawable.icon_default_theme);
         ((AppCompatImageView)itemView.findViewById(ViewIds.iconDownload)).setVisibility(View.GONE);
         itemView.findViewById(ViewIds.bgAlpha).setVisibility(View.GONE);
         ((TextView)itemView.findViewById(ViewIds.tvDownloaded)).setVisibility(View.GONE);
      } else {
         com.bumptech.glide.request.BaseRequestOptions<com.bumptech.glide.request.RequestOptions> options = new com.bumptech.glide.request.RequestOptions();
         options.centerCrop().placeholder(R.drawable.ic_none_image).error(R.drawable.ic_none_image);
         Glide.with(itemView.getContext()).load(item.linkThumb).apply(options).dontAnimate()
               .into((AppCompatImageView)itemView.findViewById(ViewIds.themeIcon));
         StringBuilder builder = new StringBuilder();
         // For a theme directory "/t" and fileName "sun" this builds "/t/sun.mp4". If that file
         // exists, the theme counts as downloaded.
         String videoPath = builder.append(ExportFileHelper.themeDir).append('/').append(item.fileName).append(".mp4").toString();
         if (new File(videoPath).exists()) {
            ((AppCompatImageView)itemView.findViewById(ViewIds.iconDownload)).setVisibility(View.GONE);
            itemView.findViewById(ViewIds.bgAlpha).setVisibility(View.GONE);
            ((TextView)itemView.findViewById(ViewIds.tvDownloaded)).setVisibility(View.GONE);
         } else {
            ((TextView)itemView.findViewById(ViewIds.tvDownloaded)).setVisibility(View.VISIBLE);
            ((AppCompatImageView)itemView.findViewById(ViewIds.iconDownload)).setVisibility(View.VISIBLE);
            itemView.findViewById(ViewIds.bgAlpha).setVisibility(View.VISIBLE);
         }
      }

      // Rows are recycled, so both branches set strokeBg explicitly to avoid a stale highlight
      // from a previous bind.
      if (Intrinsics.areEqual(this.selectedTheme, item.fileName)) {
         itemView.findViewById(ViewIds.strokeBg).setVisibility(View.VISIBLE);
      } else {
         itemView.findViewById(ViewIds.strokeBg).setVisibility(View.GONE);
      }

      itemView.setOnClickListener(new DialogClickListener(this, item, 3));
   }
}

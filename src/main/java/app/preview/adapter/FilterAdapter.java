/*
 * Lists the filter choices in a RecyclerView grid, with a "No Filter" entry first. The constructor
 * copies ConfigValues.transitions, or scans AppDirs.tempFilterDir for saved files if that list is
 * empty. Binding looks each filter up as tempFilterDir/<title> to show a local image, a download
 * prompt or the placeholder. It highlights the entry whose title matches
 * SlideshowState.filterName. Clicks go to FilterItemClickListener, which downloads, saves and
 * selects filters and then refreshes this adapter.
 */
package app.preview.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.SlideshowState;

import app.media.files.AppDirs;

import app.network.OverlayInfo;

import com.jalvomex.photowithmusic.R;
import com.veldaria.roundedimageview.RoundedImageView;
import com.jalvomex.photowithmusic.v1.slideshowcreator.PreviewActivity;
import com.jalvomex.photowithmusic.v2.apidata.ConfigValues;

import screen.ScreenMetrics;

import java.io.File;
import java.util.ArrayList;

public final class FilterAdapter extends RecyclerView.Adapter {

	public PreviewActivity activity;
	public ArrayList<OverlayInfo> filters;
	public LayoutInflater inflater;

	public FilterAdapter(PreviewActivity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);

		com.bumptech.glide.Glide
			.with(activity);

		filters = new ArrayList<>();
		filters.clear();
		{
			// The placeholder's subtitle and content hold SlideshowState.fontPath, the same path
			// FilterItemClickListener applies when position 0 is chosen.
			final OverlayInfo overlayInfo = new OverlayInfo();
			overlayInfo.title = "No Filter";
			overlayInfo.subtitle = SlideshowState.fontPath;
			overlayInfo.content = SlideshowState.fontPath;
			filters.add(overlayInfo);
		}

		if (ConfigValues.transitions.size() > 0) {
			for (int i = 0; i < ConfigValues.transitions.size(); i++)
				filters.add(ConfigValues.transitions.get(i));
		}
		else {
			loadFilterFiles(AppDirs.tempFilterDir);
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View v = inflater.inflate(R.layout.item_effect_theme, parent, false);
		// Same sizing as the effect grid: width a sixth of the screen, height 5/4 of that, margin
		// a twentieth of the width.
		float scaleSize = 6;
		int stickerW = (int) (ScreenMetrics.screenWidth / scaleSize);
		int stickerH = 5 * stickerW / 4;

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(stickerW, stickerH);
		stickerW /= 20;
		params.setMargins(stickerW, stickerW, stickerW, stickerW);
		v.setLayoutParams(params);

		return new FilterViewHolder(v);
	}

	@Override
	public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
		final FilterViewHolder holder = (FilterViewHolder) viewHolder;
		final OverlayInfo filter = filters.get(position);
		holder.thumbImage.setScaleType(ImageView.ScaleType.FIT_XY);

		final File tempFilterDir = AppDirs.tempFilterDir;

		if (!tempFilterDir.exists())
			tempFilterDir.mkdirs();

		// A filter counts as downloaded when a file named exactly its title exists in
		// tempFilterDir; FilterItemClickListener saves downloads under that same name.
		final File filterFile = new File(tempFilterDir, filter.title);

		// For the placeholder this loads tempFilterDir/"No Filter", whether or not such a file
		// exists.
		if (position == 0) {
			holder.nameText.setText(filter.title);
			holder.nameText.setTextColor(0xFFFF0057);
			com.bumptech.glide.Glide.with(activity).load(filterFile.getAbsolutePath()).centerCrop().into(holder.thumbImage);
		}
		else if (filterFile.exists()) {
			holder.nameText.setText(filterFile.getName());
			holder.nameText.setTextColor(0xFFFFFFFF);
			com.bumptech.glide.Glide.with(activity).load(filterFile.getAbsolutePath()).centerCrop().into(holder.thumbImage);
		}
		else {
			holder.nameText.setText("Download");
			holder.nameText.setTextColor(0xFFFF6A65);

			com.bumptech.glide.Glide.with(activity).load(filter.subtitle).centerCrop().into(holder.thumbImage);
		}

		// The hidden checkbox carries the selection; FilterItemClickListener ignores clicks on an
		// item whose box is checked.
		if (filter.title.equalsIgnoreCase(SlideshowState.filterName)) {
			holder.selectCheckBox.setChecked(true);
			holder.rootLayout.setBackgroundColor(0xFFFF6A65);
		}
		else {
			holder.selectCheckBox.setChecked(false);
			holder.rootLayout.setBackgroundColor(0xFF222222);
		}

		final File finalFilterFile = filterFile;
		holder.clickableView.setOnClickListener(new FilterItemClickListener(this, holder, position, filter, finalFilterFile));
	}

	@Override
	public int getItemCount() {
		return filters.size();
	}

	/**
	 * Recursively appends every regular file, with no extension check. The title is the bare file
	 * name, which binding resolves directly under tempFilterDir.
	 */
	public void loadFilterFiles(File file) {
		if (!file.exists())
			file.mkdirs();

		for (File f : file.listFiles()) {
			if (f.isDirectory())
				loadFilterFiles(f);
			else {
				OverlayInfo overlayInfo = new OverlayInfo();
				overlayInfo.title = f.getName();
				overlayInfo.content = f.getAbsolutePath();
				overlayInfo.subtitle = f.getAbsolutePath();
				filters.add(overlayInfo);
			}

		}
	}

	/**
	 * Unlike the effect holder, it leaves the name label's visibility to the layout.
	 */
	public final class FilterViewHolder extends RecyclerView.ViewHolder {
		public View root, clickableView;
		public RelativeLayout rootLayout;
		public RoundedImageView thumbImage;
		public TextView nameText;
		public CheckBox selectCheckBox;

		public FilterViewHolder(View itemView) {
			super(itemView);
			selectCheckBox = itemView.findViewById(R.id.cbSelect);
			thumbImage = itemView.findViewById(R.id.ivThumb);
			nameText = itemView.findViewById(R.id.tvThemeName);
			selectCheckBox.setVisibility(View.GONE);

			clickableView = itemView.findViewById(R.id.clickableView);

			root = itemView;
			rootLayout = itemView.findViewById(R.id.rootViewBg);
		}
	}
}

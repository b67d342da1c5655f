/*
 * Lists the effect choices for one effect type in a RecyclerView grid, with a fixed "No Effect"
 * entry first. The constructor fills items from the matching ConfigValues list. When that list is
 * empty, it uses .zip files already stored under the base directory instead. Binding maps each
 * item to a local path datasourceEffect<effectId>/<shortName>/<fileName> and shows a local
 * preview, a download prompt or the placeholder, depending on position and on whether that file
 * exists. Selection is read from SlideshowState.textContent, and clicks go to ActionClickListener
 * with the item's position and short name.
 */
package app.preview.adapter;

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

import com.application.MyApplication;
import com.jalvomex.photowithmusic.R;
import com.veldaria.roundedimageview.RoundedImageView;
import com.jalvomex.photowithmusic.v1.slideshowcreator.PreviewActivity;
import com.jalvomex.photowithmusic.v2.apidata.ConfigValues;

import graphics.DrawingHelpers;

import app.network.ThumbnailItem;

import screen.ScreenMetrics;

import java.io.File;
import java.util.ArrayList;

public final class EffectThemeAdapter extends RecyclerView.Adapter {

	public PreviewActivity activity;
	public ArrayList<ThumbnailItem> items;
	public LayoutInflater inflater;
	public ConfigValues.TypeEffect effectType;
	/**
	 * Folder suffix "1", "2" or "3", chosen by effect type; it names the folder
	 * datasourceEffect<effectId> used for scanning, binding and saving previews.
	 */
	public String effectId;

	public EffectThemeAdapter(PreviewActivity context, ConfigValues.TypeEffect type) {
		this.activity = context;
		this.effectType = type;
		this.inflater = LayoutInflater.from(context);

		com.bumptech.glide.Glide
			.with(activity);

		items = new ArrayList<>();
		items.clear();

		{
			// Index 0 is always this placeholder, and binding treats position 0 specially, so
			// nothing may be inserted ahead of it.
			final ThumbnailItem something = new ThumbnailItem();
			something.name = "No Effect";
			something.path = "";
			something.subtitle = "";
			items.add(something);
		}

		switch (effectType) {
			case EFFECT1:
				for (int i = 0; i < ConfigValues.overlays.size(); i++)
					items.add(ConfigValues.overlays.get(i));

				effectId = "1";
				break;
			case EFFECT2:
				for (int i = 0; i < ConfigValues.overlayEffects.size(); i++)
					items.add(ConfigValues.overlayEffects.get(i));

				effectId = "2";
				break;
			case EFFECT3:
				for (int i = 0; i < ConfigValues.stickerEffects.size(); i++)
					items.add(ConfigValues.stickerEffects.get(i));

				effectId = "3";
				break;
		}

		// Only the placeholder is present when the ConfigValues list was empty, so the adapter
		// falls back to effects already saved on disk.
		if (items.size() <= 1) {
			File ef = new File(MyApplication.instance.getBaseDir(), "datasourceEffect" + effectId);
			if (ef.exists())
				loadEffectFiles(ef);
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View v = inflater.inflate(R.layout.item_effect_theme, parent, false);

		// Each cell is a sixth of the screen width, with height 5/4 of that and a margin of a
		// twentieth of the width; a 1080-pixel screen gives 180 by 225 with 9-pixel margins.
		float scaleSize = 6;
		int stickerW = (int) (ScreenMetrics.screenWidth / scaleSize);
		int stickerH = 5 * stickerW / 4;

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(stickerW, stickerH);
		stickerW /= 20;
		params.setMargins(stickerW, stickerW, stickerW, stickerW);
		v.setLayoutParams(params);

		return new EffectViewHolder(v);
	}

	@Override
	public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
		final EffectViewHolder holder = (EffectViewHolder) viewHolder;
		final ThumbnailItem effect = items.get(position);

		holder.thumbImage.setScaleType(ImageView.ScaleType.FIT_XY);
		// The local file name comes from the item's subtitle, and dropping ".zip" gives its
		// folder: a fileName of "rain.zip" yields datasourceEffect<effectId>/rain/rain.zip.
		final String fileName = DrawingHelpers.substringAfterLast(effect.subtitle, "/", 1);
		final String shortName = fileName.replace(".zip", "");
		final File file = new File(MyApplication.instance.getBaseDir(), "datasourceEffect" + effectId + "/" + shortName + "/" + fileName);
		file.getAbsolutePath();

		if (position == 0) {
			holder.nameText.setText(effect.name);
			holder.nameText.setTextColor(0xFFFF0057);
			com.bumptech.glide.Glide.with(activity).load(file.getAbsolutePath()).centerCrop().into(holder.thumbImage);
		}
		else if (file.exists()) {
			String pngPath = file.getAbsolutePath();
			pngPath = pngPath.replace(".zip", ".png");

			com.bumptech.glide.Glide.with(activity).load(pngPath).centerCrop().into(holder.thumbImage);
			holder.nameText.setText(file.getName());
			holder.nameText.setTextColor(0xFFFFFFFF);
		}
		else {
			com.bumptech.glide.Glide.with(activity).load(effect.path).centerCrop().into(holder.thumbImage);
			holder.nameText.setText("Download");
			holder.nameText.setTextColor(0xFFFF6A65);
		}

		// Selection is matched by name against SlideshowState.textContent, ignoring case; the
		// checkbox is hidden but its checked state still records the selected item.
		if (effect.name.equalsIgnoreCase(SlideshowState.textContent)) {
			holder.selectCheckBox.setChecked(true);
			holder.rootLayout.setBackgroundColor(0xFFFF6A65);
		}
		else {
			holder.selectCheckBox.setChecked(false);
			holder.rootLayout.setBackgroundColor(0xFF222222);
		}

		final String finalShortName = shortName;
		holder.clickableView.setOnClickListener(new ActionClickListener(this, holder, effect, position, finalShortName));
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * Walks the folder tree depth first, creating the folder if it is missing, and appends each
	 * file whose absolute path contains ".zip". Subtitle and path both hold that absolute path,
	 * which binding later derives the file name from.
	 */
	public void loadEffectFiles(File file) {
		if (!file.exists())
			file.mkdirs();

		for (File f : file.listFiles()) {
			if (f.isDirectory())
				loadEffectFiles(f);
			else {
				if (f.getAbsolutePath().contains(".zip")) {
					ThumbnailItem item = new ThumbnailItem();
					item.name = f.getName();
					item.subtitle = f.getAbsolutePath();
					item.path = f.getAbsolutePath();
					items.add(item);
				}
			}
		}
	}

	/**
	 * Holds the views of item_effect_theme; the name label is forced visible and the checkbox
	 * hidden, so selection shows only through the background color.
	 */
	public final class EffectViewHolder extends RecyclerView.ViewHolder {
		public View root, clickableView;
		public RoundedImageView thumbImage;
		public TextView nameText;
		public CheckBox selectCheckBox;
		public RelativeLayout rootLayout;

		public EffectViewHolder(View itemView) {
			super(itemView);
			selectCheckBox = itemView.findViewById(R.id.cbSelect);
			thumbImage = itemView.findViewById(R.id.ivThumb);
			nameText = itemView.findViewById(R.id.tvThemeName);
			rootLayout = itemView.findViewById(R.id.rootViewBg);

			nameText.setVisibility(View.VISIBLE);
			selectCheckBox.setVisibility(View.GONE);

			clickableView = itemView.findViewById(R.id.clickableView);

			root = itemView;
		}
	}
}

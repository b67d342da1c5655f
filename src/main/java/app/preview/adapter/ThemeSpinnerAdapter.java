/*
 * Shows theme names in a spinner, each row with a demo button that opens
 * ThemePreviewClickListener's preview. PreviewAnimator drives that preview from a background
 * thread that sleeps 100 ms between posts to a main-looper handler. Each posted redraw composites
 * the adapter's textLayers for currentFrame onto a copy of the base bitmap, then increments
 * currentFrame. textLayers, currentFrame and handler live on the adapter, so
 * ThemePreviewClickListener fills textLayers before starting the thread. Previews started from the
 * same adapter share one counter.
 */
package app.preview.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalvomex.photowithmusic.R;

import app.model.TextFrame;

import java.util.ArrayList;
import java.util.List;

public final class ThemeSpinnerAdapter extends ArrayAdapter<String> {

	public final int itemLayoutRes;
	public final Context context;
	public final List<String> items;
	public final LayoutInflater inflater;
	/**
	 * Index of the theme that every row's demo button previews; it is set at construction.
	 */
	public int selectedIndex = 0;

	public Handler handler;

	/**
	 * Animation frame counter shared by all previews from this adapter; applyTextLayers reads it
	 * and the posted redraws advance it.
	 */
	public int currentFrame = 0;

	public ArrayList<TextFrame> textLayers = new ArrayList<>();

	public ThemeSpinnerAdapter(final Context context, final List items, final int selectedIndex) {
		super(context, R.layout.slideshow_creator_item_spinner_themes_text, 0, items);
		this.selectedIndex = selectedIndex;
		handler = new Handler(Looper.getMainLooper());
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.itemLayoutRes = R.layout.slideshow_creator_item_spinner_themes_text;
		this.items = items;
	}

	/**
	 * Draws onto a mutable copy of bmp, so the source bitmap is never modified and each frame
	 * starts from it afresh.
	 */
	public static Bitmap applyTextLayers(final ThemeSpinnerAdapter adapter, @NonNull Bitmap bmp) {
		Bitmap output_bitmap;
		output_bitmap = bmp.copy(bmp.getConfig(), true);
		final Canvas canvas = new Canvas(output_bitmap);
		final Paint paint = new Paint();
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
		canvas.drawBitmap(output_bitmap, 0, 0, paint);

		for (int i = 0; i < adapter.textLayers.size(); i++) {
			// A layer is drawn only while startFrame <= currentFrame <= endFrame, and
			// relativeFrame indexes its keyframe lists: with startFrame 0 and currentFrame 12,
			// entry 12 is read.
			if (adapter.textLayers.get(i).startFrame <= adapter.currentFrame && adapter.currentFrame <= adapter.textLayers.get(i).endFrame) {
				// Draw in this frame

				final int relativeFrame = (adapter.currentFrame - adapter.textLayers.get(i).startFrame);

				// The paint is shared by all layers, so a layer without fontPath keeps the
				// previous layer's typeface. The font is loaded from assets on every frame.
				if (adapter.textLayers.get(i).fontPath != null) {
					// fontPath is resolved against the app's assets, not the file system as in
					// FontAdapter.
					final Typeface font = Typeface.createFromAsset(adapter.context.getAssets(), adapter.textLayers.get(i).fontPath);
					paint.setTypeface(font);
				}

				// Each property uses its keyframe list when non-empty and its single value
				// otherwise; a list shorter than relativeFrame + 1 throws, which the posted redraw
				// catches.
				if (adapter.textLayers.get(i).textSizes.size() > 0) {
					paint.setTextSize(adapter.textLayers.get(i).textSizes.get(relativeFrame));
				}
				else {
					paint.setTextSize(adapter.textLayers.get(i).textSize);
				}

				if (adapter.textLayers.get(i).colors.size() > 0) {
					// Has Keyframes
					paint.setColor(adapter.textLayers.get(i).colors.get(relativeFrame));
				}
				else {
					// Doesnt have keyframes
					paint.setColor(adapter.textLayers.get(i).color);
				}

				if (adapter.textLayers.get(i).shadowColors.size() > 0) {
					paint.setShadowLayer(adapter.textLayers.get(i).shadowRadius, adapter.textLayers.get(i).shadowDx, adapter.textLayers.get(i).shadowDy, adapter.textLayers.get(i).shadowColors.get(relativeFrame));
				}
				else {
					paint.setShadowLayer(adapter.textLayers.get(i).shadowRadius, adapter.textLayers.get(i).shadowDx, adapter.textLayers.get(i).shadowDy, adapter.textLayers.get(i).shadowColor);
				}

				if (adapter.textLayers.get(i).positions.size() > 0) {
					// Has coordinate keyframes
					canvas.drawText(adapter.textLayers.get(i).text
						, adapter.textLayers.get(i).positions.get(relativeFrame).x
						, adapter.textLayers.get(i).positions.get(relativeFrame).y
						, paint);
				}
				else {

					canvas.drawText(adapter.textLayers.get(i).text
						, adapter.textLayers.get(i).x
						, adapter.textLayers.get(i).y
						, paint);
				}
			}
		}

		return output_bitmap;
	}

	@NonNull
	public View createItemView(final int position, final ViewGroup parent) {
		final View view = inflater.inflate(itemLayoutRes, parent, false);

		final TextView textView = view.findViewById(R.id.item_spinner);
		textView.setText(items.get(position));

		final TextView buttonDemo = view.findViewById(R.id.buttonDemoTheme);
		buttonDemo.setOnClickListener(new ThemePreviewClickListener(this));

		return view;
	}

	@Override
	public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
		return createItemView(position, parent);
	}

	@Override
	public @NonNull
	View getView(final int position, final View ignored, final @NonNull ViewGroup parent) {
		return createItemView(position, parent);
	}

	public final class PreviewAnimator implements Runnable {
		public Bitmap bitmap;
		public ImageView imageView;

		public PreviewAnimator(Bitmap bitmap, ImageView imageView) {
			super();
			this.bitmap = bitmap;
			this.imageView = imageView;
		}

		@Override
		public void run() {
			// Posts 31 redraws, one every 100 ms, about 3.1 seconds in all; each successful redraw
			// advances currentFrame by one.
			int loop = 30;
			for (int i = 0; i <= loop; i++) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				handler.post(new Runnable() {
					public void run() {

						try {
							imageView.setImageBitmap(applyTextLayers(ThemeSpinnerAdapter.this, bitmap));
							currentFrame++;
						} catch (Exception e) {
							// Any drawing error, such as a keyframe index out of range, resets the
							// counter to 0.
							currentFrame = 0;
							handler.removeCallbacks(this);
							e.printStackTrace();
						}
					}
				});

				// After the 31st post the counter is reset to 0 from this background thread.
				if (i >= loop) {
					currentFrame = 0;
					handler.removeCallbacks(this);
				}
			}
		}
	}
}

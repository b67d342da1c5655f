/*
 * Adapter that shows one row per font file, drawing each row's text view in the typeface loaded
 * from that path.
 */
package app.preview.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalvomex.photowithmusic.R;

import java.util.ArrayList;

public final class FontAdapter extends ArrayAdapter<String> {
	public Activity activity;
	public ArrayList<String> fontPaths;

	public FontAdapter(Activity a, ArrayList<String> paths) {
		super(a, R.layout.item_slideshow_creator_fonts);

		activity = a;
		fontPaths = paths;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on each call; a font that cannot be loaded is logged and leaves
		// the layout's default typeface.
		View rowView = activity.getLayoutInflater().inflate(R.layout.item_slideshow_creator_fonts, null, true);
		int fontStyle = Typeface.NORMAL;
		TextView textOld = (TextView) rowView.findViewById(R.id.text_item);
		String fontPath = fontPaths.get(position);
		try {
			textOld.setTypeface(Typeface.createFromFile(fontPath), fontStyle);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rowView;
	}

	/**
	 * The super constructor got no item list, so the count must come from fontPaths.
	 */
	@Override
	public int getCount() {
		return fontPaths.size();
	}
}

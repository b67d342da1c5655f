/*
 * Opens a font selection dialog for one text item. It narrows ContainsDataValue.allPaths to the
 * paths that contain the second entry of ContainsDataValue.defaultPaths and shows that list
 * through a FontAdapter. The same list instance goes to a FontItemClick, together with the item
 * index and drawing objects, so a tapped row maps to the right path. Selection and redraw are
 * handled in FontItemClick; this class only builds and shows the dialog.
 */
package app.preview.adapter;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.zipdata.ContainsDataValue;

import java.util.ArrayList;
import java.util.Objects;

public final class FontPickClick implements View.OnClickListener {

    public final TextFrameAdapter adapter;
    public final int index;
    public final Canvas canvas;
    public final Paint paint;
    public final Bitmap bitmap;
    public final ImageView imageView;
    public final TextView textView;

    public FontPickClick(TextFrameAdapter textFrameAdapter, int i, Canvas canvas, Paint paint, Bitmap bitmap, ImageView imageView, TextView textView) {
        this.adapter = textFrameAdapter;
        this.index = i;
        this.canvas = canvas;
        this.paint = paint;
        this.bitmap = bitmap;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        TextFrameAdapter textFrameAdapter = this.adapter;
        int i = this.index;
        Canvas canvas = this.canvas;
        Paint paint = this.paint;
        Bitmap bitmap = this.bitmap;
        ImageView imageView = this.imageView;
        TextView textView = this.textView;
        Objects.requireNonNull(textFrameAdapter);
        Dialog dialog = new Dialog(textFrameAdapter.activity);
        dialog.setContentView(R.layout.slideshow_creator_dialog_custom_text_font);
        dialog.setTitle(textFrameAdapter.activity.getString(R.string.str_dialog_title_select_font));
        ListView listView = (ListView) dialog.findViewById(R.id.list_style);
        // defaultPaths needs at least two entries, or get(1) throws before the dialog is shown.
        String str = ContainsDataValue.defaultPaths.get(1);
        ArrayList<String> arrayList2 = new ArrayList<>();
        // keep only the paths that lie under the selected folder
        for (int i2 = 0; i2 < ContainsDataValue.allPaths.size(); i2++) {
            // contains matches the folder text anywhere in a path, not only at the start. Matching
            // paths keep their order from allPaths, and when nothing matches the list is empty.
            if (ContainsDataValue.allPaths.get(i2).contains(str)) {
                String str2 = ContainsDataValue.allPaths.get(i2);
                arrayList2.add(ContainsDataValue.allPaths.get(i2));
            }
        }
        listView.setAdapter(new FontAdapter(textFrameAdapter.activity, arrayList2));
        listView.setOnItemClickListener(new FontItemClick(textFrameAdapter, arrayList2, i, textView, canvas, paint, bitmap, imageView, dialog));
        dialog.show();
    }
}

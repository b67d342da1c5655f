/*
 * Shows a cancelable dialog whose three-column grid comes from AspectRatioAdapter, and passes the
 * chosen width and height to the caller's listener. Each show call builds a new dialog and stores
 * it in the dialog field, which the selection callback uses to close it. The activity given to the
 * constructor is the dialog's context and also supplies the display metrics used to space the
 * items.
 */
package projectlist;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.AspectRatioAdapter;
import app.listeners.SizeListener;

import com.jalvomex.photowithmusic.R;

public final class EffectPicker {
    /**
     * Holds the dialog from the latest show call, and is null before the first call.
     */
    public Dialog dialog;
    public Activity activity;

    public EffectPicker(Activity activity) {
        this.activity = activity;
    }

    public final void show(SizeListener sizeListener) {
        this.dialog = new Dialog(this.activity);
        this.dialog.setContentView((int) R.layout.dialog_radito_choose);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.dialog.setCancelable(true);
        this.dialog.show();
        // The lookup depends on the layout set above; if that layout lacks the id, the result is
        // null and the next line throws.
        RecyclerView recyclerView = (RecyclerView) this.dialog.findViewById(R.id.effect_list_filter);
        recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 3));
        recyclerView.setAdapter(new AspectRatioAdapter(new SizeListener() {
            @Override
            public final void onSizeSet(int width, int height) {
                // The caller is told of the choice first, and then the picker closes itself, so
                // the caller doesn't need to dismiss it.
                sizeListener.onSizeSet(width, height);
                EffectPicker.this.dialog.dismiss();
            }
        }));
        // 5dp horizontal spacing around each item
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                // Left and right get the same offset and top and bottom stay at zero, so items are
                // spaced only side to side; the offset is recomputed from the display metrics on
                // every call.
                rect.left = (int) TypedValue.applyDimension(1, 5.0f, EffectPicker.this.activity.getResources().getDisplayMetrics());
                rect.right = (int) TypedValue.applyDimension(1, 5.0f, EffectPicker.this.activity.getResources().getDisplayMetrics());
            }
        }, -1);
    }
}

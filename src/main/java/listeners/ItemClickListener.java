package listeners;

import android.graphics.Paint;
import android.view.View;

import com.jalvomex.photowithmusic.v3.base.BaseSlideShow;
import com.jalvomex.photowithmusic.v3.custom_view.AddTextLayout;
import com.jalvomex.photowithmusic.v3.custom_view.EditTextSticker;

/** Click listener shared by the slideshow editor (kind 11: sticker tool) and the text editor (kind 12: underline). */
public final class ItemClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ItemClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 11:
                ((BaseSlideShow) target).showLayoutChangeSticker();
                return;
            default: {
                EditTextSticker sticker = ((AddTextLayout) target).editTextSticker;
                if (sticker != null) {
                    sticker.setAction(Paint.UNDERLINE_TEXT_FLAG);
                }
            }
        }
    }
}

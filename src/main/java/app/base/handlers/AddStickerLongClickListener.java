/*
 * Long-press handler for a slideshow button: it loads the add-sticker string resource and shows it
 * as a hint on the slideshow passed to the constructor.
 */
package app.base.handlers;

import android.view.View;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v3.base.BaseSlideShow;

public final class AddStickerLongClickListener implements View.OnLongClickListener {

    public final BaseSlideShow slideShow;

    @Override
    public final boolean onLongClick(View view) {
        String string = slideShow.getString(R.string.add_sticker);
        slideShow.showHint(string);
        // Returning true tells the view the long press was handled.
        return true;
    }

    public AddStickerLongClickListener(BaseSlideShow baseSlideShow) {

        super();
        slideShow = baseSlideShow;
    }
}

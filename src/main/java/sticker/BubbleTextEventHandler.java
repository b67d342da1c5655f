/*
 * Links a BubbleTextView listener to the activity and the one text view it serves; it only stores
 * both references and defines no handling here.
 */
package sticker;

import com.jalvomex.photowithmusic.v2.stickerdemo.MainActivityTest;
import com.jalvomex.photowithmusic.v2.stickerdemo.view.BubbleTextView;

public final class BubbleTextEventHandler implements BubbleTextView.BubbleTextListener {
    public final MainActivityTest activity;
    public final BubbleTextView textView;

    public BubbleTextEventHandler(MainActivityTest activity, BubbleTextView textView) {
        this.activity = activity;
        this.textView = textView;
    }
}

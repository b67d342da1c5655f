/*
 * Click handler for header buttons. Each instance gets a final int mode in its constructor, and
 * that mode picks the action for every click on the button.
 */
package app.base.handlers;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.callbacks.ViewIds;

import com.jalvomex.photowithmusic.v3.base.BaseActivityV3;

public final class HeaderActionListener implements View.OnClickListener {

    public final int mode;

    public final BaseActivityV3 activity;

    @Override
    public final void onClick(View view) {
        // mode 0 goes back, any other mode clears the search field
        if (mode != 0) {
            ((AppCompatEditText) activity.findViewById(ViewIds.headerView).findViewById(ViewIds.inputSearchEditText)).setText("");
            // Both lookups run again on every click, so a layout without the header view or the
            // search field makes the click throw.
            return;
        }

        activity.onBackPressed();
    }

    public HeaderActionListener(BaseActivityV3 baseActivityV3, int mode) {

        this.mode = mode;
        this.activity = baseActivityV3;
    }
}

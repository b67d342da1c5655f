/*
 * Click handler with an empty body, so clicks are ignored.
 */
package com.jalvomex.photowithmusic.v2.dorroria.bar;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}

/*
 * Long-click handler that does nothing and returns false, reporting the long click as unhandled.
 */
package com.jalvomex.photowithmusic.v2.dorroria.bar;

import android.view.View;

public final class EmptyLongClickListener implements View.OnLongClickListener
{
    @Override
    public final boolean onLongClick(View v)
    {
        return false;
    }
}

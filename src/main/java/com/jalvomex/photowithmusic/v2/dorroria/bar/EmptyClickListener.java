/*
 * Click handler whose onClick ignores every click and changes nothing.
 */
package com.jalvomex.photowithmusic.v2.dorroria.bar;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener
{
    @Override
    public final void onClick(View v)
    {
    }
}

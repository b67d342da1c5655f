/*
 * Shared stateless click listener whose onClick does nothing, for views that must take clicks with
 * no effect.
 */
package app.base.handlers;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
        return;
    }
}

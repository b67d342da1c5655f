package app.editor;

import android.view.View;

/**
 * Hides the quote layout with GONE, so it frees its space.
 */
public final class HideViewListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        this.holder.quoteLayout.setVisibility(View.GONE);
    }

    public HideViewListener(EditorTabsHelper holder) {
        this.holder = holder;
    }

    public final EditorTabsHelper holder;
}

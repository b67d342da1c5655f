/*
 * Switches on kind at each click; only kind 9 does work, cancelling a theme download through the
 * ThemeDownloader in target, and every other kind returns at once. target is cast inside that
 * branch, so a wrong type fails only when a kind 9 click happens.
 */
package app.clicks;

import android.view.View;

import app.sticker.ThemeDownloader;

/**
 * Click listener whose kind picks the branch; target must be the type that branch casts to.
 */
public final class MultiClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public MultiClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 9: {
                // Cancel while a theme downloads: the dialog closes, the download stops and
                // whatever was written of the theme is removed.
                ThemeDownloader themeDownloader = (ThemeDownloader) this.target;
                if (themeDownloader.dialog.isShowing()) {
                    themeDownloader.dialog.dismiss();
                }
                // downloader is null when no download was started; the dialog and the cache are
                // still handled.
                if (themeDownloader.downloader != null) {
                    themeDownloader.downloader.cancel(themeDownloader.taskId);
                }
                // Errors while deleting are printed and swallowed, so a cancel click never crashes
                // the screen.
                try {
                    themeDownloader.deleteThemeCache();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            default:
                return;
        }
    }
}

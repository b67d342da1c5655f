/*
 * Passes the absolute path of a row's font file to the adapter's callback when the row is tapped,
 * whether or not the file exists yet.
 */
package fonts;

import android.view.View;

import java.io.File;

public final class FontSelectListener implements View.OnClickListener {
    public final FontAdapter adapter;
    public final File file;

    public FontSelectListener(FontAdapter adapter, File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public final void onClick(View v) {
        this.adapter.callback.onFontSelected(this.file.getAbsolutePath());
    }
}

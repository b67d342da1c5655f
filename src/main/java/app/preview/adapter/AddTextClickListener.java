/*
 * Opens an edit dialog for one text frame, prefilled with the text the bound holder shows. On Done
 * it writes the edited string into the SlideshowState.seekItems entry at index and tells the
 * owning adapter its data changed.
 */
package app.preview.adapter;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.callbacks.SlideshowState;
import com.jalvomex.photowithmusic.R;

public final class AddTextClickListener implements View.OnClickListener {

    public final TextFrameAdapter owner;
    public final TextFrameAdapter.TextFrameHolder item;
    public final int index;


    public AddTextClickListener(TextFrameAdapter owner, TextFrameAdapter.TextFrameHolder item, int index) {
        this.owner = owner;
        this.item = item;
        this.index = index;
    }


    @Override
    public void onClick(View v) {

        // A new dialog is built on every click, so closing it any way other than Done leaves the
        // stored text unchanged.
        final Dialog dialog = new Dialog(owner.activity);
        dialog.setTitle(owner.activity.getString(R.string.str_title_edit_text));
        dialog.setContentView(R.layout.slideshow_creator_dialog_custom_add_text);
        final TextView text = (TextView) dialog.findViewById(R.id.add_txt);
        text.setText(item.contentText.getText());
        dialog.findViewById(R.id.buttonDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                String textValue = text.getText().toString();
                // The index was fixed when this listener was created, so it must still address the
                // same seekItems entry when Done is pressed.
                SlideshowState.seekItems.get(index).text = textValue;
                owner.notifyDataSetChanged();
            }

        });
        dialog.show();
    }
}

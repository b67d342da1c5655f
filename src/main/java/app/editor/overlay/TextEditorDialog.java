/*
 * A dialog for entering a line of text: it pre-fills the field with the given text, focuses it and
 * raises the keyboard, then on Done hands non-empty text to listener and closes. Cancel only
 * clears the field and leaves the dialog open.
 */
package app.editor.overlay;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jalvomex.photowithmusic.R;

public final class TextEditorDialog extends Dialog implements View.OnClickListener {

    public EditText editText;

    public TextEditorListener listener;

    public interface TextEditorListener {
        void onTextSubmitted(String str);
    }

    public TextEditorDialog(final Activity activity, String string) {
        super(activity);
        setContentView(R.layout.fragment_text_editor);
        this.editText = (EditText) findViewById(R.id.edtQuotes);
        findViewById(R.id.btnCancel).setOnClickListener(this);
        findViewById(R.id.btnDone).setOnClickListener(this);
        // The doubletap placeholder is not copied, so the field starts empty in that case; string
        // must not be null.
        if (!string.equals(activity.getString(R.string.doubletap))) {
            this.editText.setText(string);
        }
        if (this.editText.requestFocus()) {
            // Show the keyboard shortly after the dialog gains focus
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                // input_method is the input method service and flag 1 asks for an implicit show;
                // the activity stays referenced until the 200 ms delay ends.
                @Override
                public final void run() {
                    ((InputMethodManager) activity.getSystemService("input_method")).showSoftInput(TextEditorDialog.this.editText, 1);
                }
            }, 200L);
        }
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id != R.id.btnCancel) {
            if (id != R.id.btnDone) {
                return;
            }
            // The text is not trimmed: "  " is non-empty and gets submitted, while "" closes the
            // dialog without a callback.
            String trim = this.editText.getText().toString();
            if (trim == "" || trim.isEmpty()) {
                dismiss();
                return;
            }
            TextEditorListener listener2 = this.listener;
            // With no listener set, Done neither submits nor closes.
            if (listener2 != null) {
                listener2.onTextSubmitted(trim);
                dismiss();
                return;
            }
            return;
        }
        this.editText.setText("");
    }
}

/*
 * Turns a function taking a String into a TextWatcher. Only afterTextChanged passes the edited
 * text on, and the other two hooks do nothing.
 */
package app.base.handlers;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TextChangeWatcher implements TextWatcher {

    public final Function1<String, Unit> callback;

    @Override
    public final void afterTextChanged(Editable editable) {
        // String.valueOf turns a null Editable into the text "null".
        this.callback.invoke(String.valueOf(editable));
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public TextChangeWatcher(final Function1<? super String, Unit> function1) {
        super();
        // The unchecked cast drops the wildcard, and the callback is only ever given String
        // values.
        this.callback = (Function1<String, Unit>) function1;
    }
}

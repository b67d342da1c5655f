/*
 * Holds the dialog's tab row, text field and watcher as public fields, and a static helper copies
 * the field's current contents into text.
 */
package com.jalvomex.photowithmusic.v2.text;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.tabs.TabLayout;

/**
 * Dialog for typing a text, with style tabs. The typed text is kept in text when confirmed.
 */
public class TextDialog extends DialogFragment {
    public TabLayout tabLayout;
    public AutoResizingEditText editText;
    public TextWatcher textWatcher;
    public String text;

    /**
     * Keeps the typed text on the dialog.
     */
    public static void saveText(TextDialog dialog, Editable editable) {
        // Stores a String snapshot, so later edits in the field do not change text until saveText
        // runs again.
        dialog.text = editable.toString();
    }
}

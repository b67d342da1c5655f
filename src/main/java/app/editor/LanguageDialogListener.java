/*
 * Opens the quotes-language dialog on click. The three checkboxes start out matching the stored
 * language. Clicking a box checks only that box, saves its language code through LanguageResolver
 * and refreshes the helper's flag at once. The tabs reload only when the dialog is dismissed, so
 * several choices made while it is open lead to a single reload with the last saved language.
 */
package app.editor;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;

import app.language.LanguageResolver;
import com.jalvomex.photowithmusic.R;

public final class LanguageDialogListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        Dialog dialog = new Dialog(this.holder.activity);
        dialog.setContentView(R.layout.dialog_quotes_language);
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.show();
        
        CheckBox indian = (CheckBox) dialog.findViewById(R.id.cbIndian);
        CheckBox england = (CheckBox) dialog.findViewById(R.id.cbEngland);
        CheckBox vietnam = (CheckBox) dialog.findViewById(R.id.cbVietnam);
        
        // 0 = Indian, 1 = England, 2 = Vietnam
        int currentLang = LanguageResolver.getLanguage(holder.activity);
        // A stored value outside 0 to 2 matches no case, so each box keeps the checked state its
        // layout gives it.
        switch (currentLang) {
            case 0:
                indian.setChecked(true);
                england.setChecked(false);
                vietnam.setChecked(false);
                break;
            case 1:
                indian.setChecked(false);
                england.setChecked(true);
                vietnam.setChecked(false);
                break;
            case 2:
                indian.setChecked(false);
                england.setChecked(false);
                vietnam.setChecked(true);
                break;
        }
        
        // These are plain CheckBoxes, not a radio group, so every handler sets all three states by
        // hand to keep exactly one checked. Clicking an already checked box toggles it off, and
        // the handler sets it back to checked.
        indian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indian.setChecked(true);
                england.setChecked(false);
                vietnam.setChecked(false);
                LanguageResolver.setLanguage(holder.activity, 0);
                holder.updateLanguageFlag();
            }
        });
        
        england.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indian.setChecked(false);
                england.setChecked(true);
                vietnam.setChecked(false);
                LanguageResolver.setLanguage(holder.activity, 1);
                holder.updateLanguageFlag();
            }
        });
        
        vietnam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indian.setChecked(false);
                england.setChecked(false);
                vietnam.setChecked(true);
                LanguageResolver.setLanguage(holder.activity, 2);
                holder.updateLanguageFlag();
            }
        });
        
        // Dismissal, including a cancel by the back key since the dialog is cancelable, is what
        // triggers loadTabs on the helper.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                String previousLanguage = holder.language;
                holder.loadTabs();
            }
        });
    }

    public LanguageDialogListener(EditorTabsHelper holder) {
        this.holder = holder;
    }

    public final EditorTabsHelper holder;
}

/*
 * Opens a language picker for the quotes list, whose three checkboxes act as one exclusive choice
 * stored through LanguageResolver. The stored mode (0, 1 or 2) preselects a box. Each tap stores
 * its mode and refreshes the activity's flag, and dismissing the dialog reloads the quotes so the
 * list follows the last choice.
 */
package app.editor;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.MainListQuotes;
import app.language.LanguageResolver;

public final class QuotesLanguageClickListener implements View.OnClickListener {
    public final MainListQuotes activity;

    public QuotesLanguageClickListener(MainListQuotes activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Dialog dialog = new Dialog(activity.activity);
        dialog.setContentView(R.layout.dialog_quotes_language);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.show();

        CheckBox indian = dialog.findViewById(R.id.cbIndian);
        CheckBox england = dialog.findViewById(R.id.cbEngland);
        CheckBox vietnam = dialog.findViewById(R.id.cbVietnam);

        // Mode 0 maps to cbIndian, 1 to cbEngland and 2 to cbVietnam. Any other value leaves the
        // boxes as the layout inflated them.
        int mode = LanguageResolver.getLanguage(activity.activity);
        switch (mode) {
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

        // A CheckBox toggles itself before its click listener runs. Checking the tapped box again
        // keeps it on even if it was already selected, and clearing the other two keeps the choice
        // exclusive.
        indian.setOnClickListener(v -> {
            indian.setChecked(true);
            england.setChecked(false);
            vietnam.setChecked(false);
            LanguageResolver.setLanguage(activity.activity, 0);
            activity.updateLanguageFlag();
        });

        england.setOnClickListener(v -> {
            indian.setChecked(false);
            england.setChecked(true);
            vietnam.setChecked(false);
            LanguageResolver.setLanguage(activity.activity, 1);
            activity.updateLanguageFlag();
        });

        vietnam.setOnClickListener(v -> {
            indian.setChecked(false);
            england.setChecked(false);
            vietnam.setChecked(true);
            LanguageResolver.setLanguage(activity.activity, 2);
            activity.updateLanguageFlag();
        });

        // Reloading happens once on dismiss rather than on every tap, and it also runs when the
        // dialog is cancelled.
        dialog.setOnDismissListener(dialog1 -> {
            String code = activity.languageCode;
            activity.loadQuotes();
        });
    }
}

/*
 * Click listener for the language screen's Done button. It reads the adapter's selected row and
 * saves that row's code under the key "code" before finishing the activity.
 */
package zc;

import android.content.Context;
import android.view.View;

import com.sdk.introsplash.language.LanguageStartActivity;

/**
 * Done on the SDK language screen: the chosen language's code is kept in the "language"
 * preferences and the screen closes.
 */
public final class DoneClickListener implements View.OnClickListener {
    public final LanguageStartActivity activity;

    public DoneClickListener(LanguageStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LanguageAdapter adapter = (LanguageAdapter) activity.languageList.getAdapter();
        // With no adapter or no chosen row (selected -1), nothing is written, but the screen still
        // closes; apply saves in the background.
        if (adapter != null && adapter.selected >= 0) {
            activity.getSharedPreferences("language", Context.MODE_PRIVATE).edit()
                    .putString("code", adapter.languages.get(adapter.selected).code).apply();
        }
        activity.finish();
    }
}

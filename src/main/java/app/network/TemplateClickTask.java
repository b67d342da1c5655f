package app.network;

import android.os.AsyncTask;

/**
 * Started by MainShowDataNotification as it opens, with nothing handed to it. What the task sent
 * or loaded is not recoverable from the tree (no caller reads a result), so it runs and ends.
 */
public final class TemplateClickTask extends AsyncTask<Void, Void, Void> {

    @Override
    public final Void doInBackground(Void... voids) {
        return null;
    }
}

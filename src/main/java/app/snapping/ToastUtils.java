package app.snapping;

import android.content.Context;
import android.widget.Toast;

import app.media.files.NetworkUtils;

public final class ToastUtils {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Upper-cases the first letter of every space-separated word, e.g. "love story v" gives
     * "Love Story V". The other letters are kept.
     */
    public static String formatTitle(String title) {
        StringBuilder builder = new StringBuilder(title.length());
        boolean wordStart = true;
        for (int i = 0; i < title.length(); i++) {
            char c = title.charAt(i);
            builder.append(wordStart ? Character.toUpperCase(c) : c);
            wordStart = c == ' ';
        }
        return builder.toString();
    }
}

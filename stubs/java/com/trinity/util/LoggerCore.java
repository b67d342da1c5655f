// Stand-in for the trinity engine's LoggerCore: writes to the Android log.
package com.trinity.util;

import android.util.Log;

public class LoggerCore {
    public static void e(String message) {
        Log.e("trinity", message);
    }
}

// Stand-in for Tencent Mars xlog's Xlog (plain Java, no native code): keeps its settings and writes to the Android log.
package com.tencent.mars.xlog;

public class Xlog implements Log.LogImp {
    static volatile int level;
    static volatile String logDir;
    static volatile String namePrefix;
    static volatile boolean consoleLogOpen;

    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix,
                                    int cacheDays, String pubKey) {
        // Ignores mode, cacheDir, cacheDays and pubKey and opens no file; native Xlog writes log
        // files into logDir.
        Xlog.level = level;
        Xlog.logDir = logDir;
        Xlog.namePrefix = namePrefix;
    }

    public static void setConsoleLogOpen(boolean open) {
        consoleLogOpen = open;
    }

    // Levels as in android.util.Log less 2: 0 verbose, 1 debug, 2 info, 3 warning, 4 error.
    @Override
    public void logE(String tag, String message) {
        if (consoleLogOpen && level <= 4) {
            android.util.Log.e(tag, message);
        }
    }

    @Override
    public void logI(String tag, String message) {
        if (consoleLogOpen && level <= 2) {
            android.util.Log.i(tag, message);
        }
    }
}

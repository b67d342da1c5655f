// Stand-in for Tencent Mars xlog's Log (plain Java): hands each line to the LogImp set, else to the Android log.
package com.tencent.mars.xlog;

public class Log {
    public interface LogImp {
        void logE(String tag, String message);

        void logI(String tag, String message);
    }

    private static volatile LogImp logImp;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static void e(String tag, String message) {
        LogImp imp = logImp;
        if (imp != null) {
            imp.logE(tag, message);
        } else {
            android.util.Log.e(tag, message);
        }
    }

    public static void i(String tag, String message) {
        LogImp imp = logImp;
        if (imp != null) {
            imp.logI(tag, message);
        } else {
            android.util.Log.i(tag, message);
        }
    }
}

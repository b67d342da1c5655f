// Stand-in for mobile-ffmpeg's Config: return codes, the statistics callback and the last run's output.
package com.arthenica.mobileffmpeg;

public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    static volatile StatisticsCallback statisticsCallback;
    static volatile String lastCommandOutput = "";

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    /** What the ffmpeg program wrote to its console (stderr) during the last run. */
    public static String getLastCommandOutput() {
        return lastCommandOutput;
    }
}

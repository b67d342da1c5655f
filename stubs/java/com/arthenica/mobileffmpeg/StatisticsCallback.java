// Stand-in for mobile-ffmpeg's StatisticsCallback: told each progress report of a run.
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}

// Stand-in for com.arthenica.ffmpegkit.StatisticsCallback (FFmpegKit library): receives each progress
// report, on the session's thread.
package com.arthenica.ffmpegkit;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}

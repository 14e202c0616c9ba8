// Stand-in for com.arthenica.ffmpegkit.FFmpegKitConfig (FFmpegKit library): global settings for the
// ffmpeg sessions started after the call.
package com.arthenica.ffmpegkit;

import android.content.Context;

import java.io.File;
import java.util.List;
import java.util.Map;

public class FFmpegKitConfig {

    static volatile StatisticsCallback statisticsCallback;
    static volatile Level logLevel;
    static volatile File fontDirectory;

    /** One callback for all sessions; a new call replaces the previous one. */
    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    /** Passed to ffmpeg as -loglevel. */
    public static void setLogLevel(Level level) {
        logLevel = level;
    }

    /**
     * ffmpeg runs in the first of these directories that exists, so a drawtext filter's relative
     * fontfile (e.g. fontfile=droidsans.ttf) is found there. Font names are given as files here, so
     * the name mapping changes nothing.
     */
    public static void setFontDirectoryList(Context context, List<String> fontDirectoryList, Map<String, String> fontNameMapping) {
        // The context is ignored here; FFmpegKit writes a fonts.conf under its cache directory.
        for (String dir : fontDirectoryList) {
            File file = new File(dir);
            if (file.isDirectory()) {
                fontDirectory = file;
                return;
            }
        }
    }
}

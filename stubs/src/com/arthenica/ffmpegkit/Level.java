// Stand-in for com.arthenica.ffmpegkit.Level (FFmpegKit library): ffmpeg log levels, each with the
// -loglevel name Debian's ffmpeg takes.
package com.arthenica.ffmpegkit;

/**
 * Only VERBOSE here, while FFmpegKit's Level lists every ffmpeg log level.
 */
public enum Level {
    AV_LOG_VERBOSE("verbose");

    final String ffmpegName;

    Level(String ffmpegName) {
        this.ffmpegName = ffmpegName;
    }
}

// Stand-in for com.arthenica.ffmpegkit.Statistics (FFmpegKit library): one ffmpeg progress report.
package com.arthenica.ffmpegkit;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Only time is kept here; FFmpegKit's Statistics also carries frame number, fps, size, bitrate and
 * speed.
 */
public class Statistics {

    private static final Pattern TIME = Pattern.compile("(?:^|\\s)time=\\s*(-?)(\\d+):(\\d{2}):(\\d{2})\\.(\\d+)");

    private final int time;
    private final String line;

    private Statistics(int time, String line) {
        this.time = time;
        this.line = line;
    }

    /** Encoded time so far in milliseconds. */
    public int getTime() {
        return time;
    }

    /** The progress line ffmpeg printed, e.g. "frame=  25 fps=0.0 q=-0.0 size=  1kB time=00:00:01.00 bitrate=...". */
    @Override
    public String toString() {
        return line;
    }

    /** A Statistics for an ffmpeg progress line, or null for any other line (and for "time=N/A"). */
    static Statistics parse(String line) {
        if (!line.contains("bitrate=")) return null;
        Matcher m = TIME.matcher(line);
        if (!m.find()) return null;
        String fraction = (m.group(5) + "00").substring(0, 3);
        long ms = ((Long.parseLong(m.group(2)) * 60 + Long.parseLong(m.group(3))) * 60 + Long.parseLong(m.group(4))) * 1000
                + Long.parseLong(fraction);
        return new Statistics((int) (m.group(1).isEmpty() ? ms : -ms), line);
    }
}

// Stand-in for com.arthenica.ffmpegkit.FFmpegSession (FFmpegKit library): one ffmpeg process, its output,
// its progress statistics and its return code.
package com.arthenica.ffmpegkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpegSession {

    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private final long sessionId = NEXT_ID.getAndIncrement();
    private final String[] arguments;
    private final FFmpegSessionCompleteCallback completeCallback;
    private final StringBuffer output = new StringBuffer();
    private final List<Statistics> statistics = Collections.synchronizedList(new ArrayList<>());
    private volatile ReturnCode returnCode;
    private Process process;
    private boolean cancelled;

    FFmpegSession(String[] arguments, FFmpegSessionCompleteCallback completeCallback) {
        this.arguments = arguments;
        this.completeCallback = completeCallback;
    }

    public long getSessionId() {
        return sessionId;
    }

    /** null while ffmpeg is still running. */
    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public String getOutput() {
        return output.toString();
    }

    public List<Statistics> getAllStatistics() {
        synchronized (statistics) {
            return new ArrayList<>(statistics);
        }
    }

    synchronized void cancel() {
        cancelled = true;
        if (process != null) process.destroy();
    }

    /** Runs on the session's own thread: ffmpeg, then the complete callback (on this thread, as the library does). */
    void execute() {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg"));
        List<String> args = Arrays.asList(arguments);
        // Like the library: no banner in the output, and ffmpeg never waits for keys on stdin.
        if (!args.contains("-hide_banner")) command.add("-hide_banner");
        if (!args.contains("-nostdin")) command.add("-nostdin");
        Level level = FFmpegKitConfig.logLevel;
        if (level != null && !args.contains("-loglevel") && !args.contains("-v")) {
            command.add("-loglevel");
            command.add(level.ffmpegName);
        }
        command.addAll(args);

        ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
        // setFontDirectoryList: relative font files (fontfile=droidsans.ttf) resolve in that directory.
        File workDir = FFmpegKitConfig.fontDirectory;
        if (workDir != null) builder.directory(workDir);

        int code;
        try {
            Process started;
            synchronized (this) {
                if (cancelled) throw new IOException("cancelled before start");
                started = process = builder.start();
            }
            readOutput(started);
            code = started.waitFor();
        } catch (IOException | InterruptedException e) {
            // A start failure or interrupt gives return code 1 with the exception in the output;
            // FFmpegKit instead marks the session FAILED and leaves its return code null.
            output.append(e).append('\n');
            code = 1;
        }
        synchronized (this) {
            // The library reports a cancelled session with return code 255.
            returnCode = new ReturnCode(cancelled ? ReturnCode.CANCEL : code);
        }
        FFmpegKit.RUNNING.remove(sessionId);
        if (completeCallback != null) completeCallback.apply(this);
    }

    /** Collects ffmpeg's log; its progress lines ("... time=00:00:01.20 bitrate=...", ended by '\r') become Statistics. */
    private void readOutput(Process started) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(started.getInputStream(), StandardCharsets.UTF_8));
        StringBuilder line = new StringBuilder();
        int ch;
        while ((ch = reader.read()) != -1) {
            if (ch != '\r' && ch != '\n') {
                line.append((char) ch);
                continue;
            }
            if (line.length() == 0) continue;
            String text = line.toString();
            line.setLength(0);
            output.append(text).append('\n');
            Statistics stats = Statistics.parse(text);
            if (stats != null) {
                statistics.add(stats);
                StatisticsCallback callback = FFmpegKitConfig.statisticsCallback;
                if (callback != null) callback.apply(stats);
            }
        }
        if (line.length() > 0) output.append(line).append('\n');
    }
}

// Stand-in for com.arthenica.ffmpegkit.FFmpegKit (FFmpegKit library): each session runs Debian's ffmpeg
// on its own thread.
package com.arthenica.ffmpegkit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FFmpegKit {

    /** Sessions whose ffmpeg process has not finished yet, by id, so cancel(id) can find them. */
    static final Map<Long, FFmpegSession> RUNNING = new ConcurrentHashMap<>();

    /**
     * A new thread each, unlike FFmpegKit's ten-thread pool.
     */
    public static FFmpegSession executeWithArgumentsAsync(String[] arguments, FFmpegSessionCompleteCallback completeCallback) {
        FFmpegSession session = new FFmpegSession(arguments, completeCallback);
        RUNNING.put(session.getSessionId(), session);
        new Thread(session::execute, "ffmpeg-session-" + session.getSessionId()).start();
        return session;
    }

    /** Kills the ffmpeg process of that session; its complete callback then gets return code 255. */
    public static void cancel(long sessionId) {
        FFmpegSession session = RUNNING.get(sessionId);
        if (session != null) session.cancel();
    }
}

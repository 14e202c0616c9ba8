// Stand-in for com.arthenica.ffmpegkit.FFprobeKit (FFmpegKit library): runs Debian's ffprobe synchronously.
package com.arthenica.ffmpegkit;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Unlike FFmpegKit, which runs its bundled ffprobe inside the app, this stub starts an external
 * ffprobe from the PATH and waits for it. Any nonzero exit, I/O error, interruption or bad JSON
 * gives a null MediaInformation.
 */
public class FFprobeKit {

    /** Streams and format of the file as ffprobe's JSON; the session's MediaInformation is null when ffprobe fails. */
    public static MediaInformationSession getMediaInformation(String path) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "quiet", "-print_format", "json",
                    "-show_streams", "-show_format", path)
                    .redirectError(ProcessBuilder.Redirect.DISCARD)
                    .start();
            ByteArrayOutputStream json = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) json.write(buf, 0, n);
            }
            if (process.waitFor() != 0) return new MediaInformationSession(null);
            return new MediaInformationSession(new MediaInformation(new JSONObject(json.toString(StandardCharsets.UTF_8.name()))));
        } catch (IOException | InterruptedException | JSONException e) {
            return new MediaInformationSession(null);
        }
    }
}

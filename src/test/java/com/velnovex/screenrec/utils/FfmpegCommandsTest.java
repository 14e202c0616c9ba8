/*
 * Runs the app's time formatters and ffmpeg command builders through the ffmpeg and ffprobe found
 * on the machine's PATH, so the machine needs ffmpeg with the libx264 and aac encoders. makeClips
 * builds two small synthetic clips once in a folder shared by all tests. Each test builds a
 * command, runs it through ffmpeg() and reads the result back with probe() or duration(). All
 * three helpers go through run(), which puts the exit code on the first line of the captured
 * output.
 */
package com.velnovex.screenrec.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The times and commands the tools hand to ffmpeg, run through the machine's ffmpeg. */
public class FfmpegCommandsTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    private static File clipA; // 320x240, 25 fps, 2 s, 44.1 kHz stereo
    private static File clipB; // 180x320, 30 fps, 1 s, 48 kHz mono

    @BeforeClass
    public static void makeClips() throws Exception {
        clipA = new File(tmp.getRoot(), "a.mp4");
        clipB = new File(tmp.getRoot(), "b.mp4");
        // lavfi generates the inputs: testsrc gives a test picture and sine gives a tone, so no
        // media files are needed; -shortest ends the file with the shorter stream and -ac 2 makes
        // clip A stereo.
        ffmpeg("-y", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25:duration=2",
                "-f", "lavfi", "-i", "sine=frequency=440:sample_rate=44100:duration=2", "-ac", "2",
                "-c:v", "libx264", "-c:a", "aac", "-shortest", clipA.getPath());
        // Clip B has no -ac option, so it keeps the sine source's single channel.
        ffmpeg("-y", "-f", "lavfi", "-i", "testsrc=size=180x320:rate=30:duration=1",
                "-f", "lavfi", "-i", "sine=frequency=660:sample_rate=48000:duration=1",
                "-c:v", "libx264", "-c:a", "aac", "-shortest", clipB.getPath());
    }

    @Test
    public void timesAreInTheFormsFfmpegAndTheLabelsUse() throws Exception {
        // The argument is in seconds and the result always has an hour field: 3725 s is 1 h, 2 min
        // and 5 s, which gives 01:02:05.
        assertEquals("00:00:00", CommonUtil.convertSecondsToTime(0));
        assertEquals("00:01:05", CommonUtil.convertSecondsToTime(65));
        assertEquals("01:02:05", CommonUtil.convertSecondsToTime(3725));
        // The argument is in milliseconds and is truncated to whole seconds, so 999 shows 00:00;
        // the hour field appears only from 3_600_000, and 3_599_999 still shows 59:59.
        assertEquals("00:00", CommonUtil.formatDurationTime(999));
        assertEquals("01:05", CommonUtil.formatDurationTime(65_000));
        assertEquals("59:59", CommonUtil.formatDurationTime(3_599_999));
        assertEquals("01:00:00", CommonUtil.formatDurationTime(3_600_000));
        assertEquals("01:02:05", CommonUtil.formatDurationTime(3_725_000));

        // the cut tool's -ss / -to: second 1 to second 2 of the 2 s clip leaves 1 s
        File cut = new File(tmp.getRoot(), "cut.mp4");
        // -an drops the audio, so only the video stream decides the length that is measured.
        ffmpeg("-y", "-ss", CommonUtil.convertSecondsToTime(1), "-to", CommonUtil.convertSecondsToTime(2),
                "-i", clipA.getPath(), "-an", "-c:v", "libx264", cut.getPath());
        // Second 1 to second 2 leaves 2 − 1 = 1 s, with 0.15 s allowed for frame boundaries.
        assertEquals(1.0, duration(cut), 0.15);
    }

    @Test
    public void formatCommandWorksForEveryTargetExtension() throws Exception {
        for (String ext : new String[]{"mp4", "mov", "avi", "flv", "mkv", "3gp", "wmv", "mpeg", "ts"}) {
            File out = new File(tmp.getRoot(), "format." + ext);
            // Every container must give a 480x360 video stream from the 320x240 source and still
            // carry an audio stream.
            ffmpeg(FormatCmdUtils.getVideoFormatCmd(clipA.getPath(), out.getPath(), "480", "360", "29.97", "800k"));
            String streams = probe(out, "stream=codec_type,width,height");
            // With csv=p=0 each stream is printed as one line of bare values in the requested
            // order, so the video line reads "video,480,360"; the audio line has no width or
            // height, so only "audio" is checked.
            assertTrue(ext + ": " + streams, streams.contains("video,480,360"));
            assertTrue(ext + ": " + streams, streams.contains("audio"));
        }
    }

    @Test
    public void mergeJoinsClipsOfDifferentSizesWithTheirSound() throws Exception {
        File out = new File(tmp.getRoot(), "merged.mp4");
        // Clip A (320x240) and clip B (180x320) go in that order into a single 240x240 output.
        ffmpeg(FFmpegUtils.mergeVideo(240, 240, Arrays.asList(clipA.getPath(), clipB.getPath()), out.getPath()));
        String streams = probe(out, "stream=codec_name,codec_type,width,height"); // ffprobe prints them in this order
        assertTrue(streams, streams.contains("h264,video,240,240"));
        assertTrue(streams, streams.contains("aac,audio"));
        // The clip lengths add up: 2 s + 1 s = 3 s, with 0.2 s allowed.
        assertEquals(3.0, duration(out), 0.2);
    }

    private static void ffmpeg(String... args) throws Exception {
        // -nostdin keeps ffmpeg from reading the test's standard input, and -hide_banner keeps the
        // failure log short.
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-hide_banner", "-nostdin"));
        cmd.addAll(Arrays.asList(args));
        String output = run(cmd);
        // run() puts the exit code on the first line, so "0\n" means ffmpeg exited with 0; on
        // failure the message holds the full command and ffmpeg's log.
        assertTrue("ffmpeg failed: " + cmd + "\n" + output, output.startsWith("0\n"));
    }

    private static String probe(File file, String entries) throws Exception {
        // The result still begins with run()'s exit-code line; callers only use contains on it, so
        // that line does not matter to them.
        return run(Arrays.asList("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0", file.getPath()));
    }

    private static double duration(File file) throws Exception {
        String out = run(Arrays.asList("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.getPath()));
        return Double.parseDouble(out.split("\n")[1].trim());
    }

    /** Exit code, a newline, then the process's output. */
    private static String run(List<String> cmd) throws Exception {
        // ffmpeg writes its log to stderr; merging it into stdout gives one stream to drain, so
        // the process cannot stall on an unread pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // The output is read to its end before waitFor, so the pipe is drained while the process
        // runs.
        String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue("timed out: " + cmd, p.waitFor(120, TimeUnit.SECONDS));
        // exitValue is safe here because the assertion above ensures the process has ended.
        return p.exitValue() + "\n" + output;
    }
}

package com.velnovex.screenrec.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class FormatCmdUtils {
    /** The frame rates MPEG-1 video can carry. */
    private static final String[] MPEG1_FRAME_RATES = {"24000/1001", "24", "25", "30000/1001", "30", "50", "60000/1001", "60"};

    /**
     * ffmpeg arguments that convert in to out at width×height, frameRate (decimal string) and video
     * bitrate (e.g. "2000k"). The codecs follow out's extension:
     * mp4/mov/mkv/ts H.264 + AAC, 3gp H.264 baseline + AAC, avi MPEG-4 + MP3, flv FLV1 + MP3 at
     * 44.1 kHz, wmv MS-MPEG-4 v3 + WMA v2, mpeg MPEG-1 + MP2 at the nearest MPEG-1 frame rate.
     */
    public static String[] getVideoFormatCmd(String in, String out, String width, String height, String frameRate, String bitrate) {
        String ext = out.substring(out.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String rate = "mpeg".equals(ext) ? nearestMpeg1FrameRate(frameRate) : frameRate;
        List<String> cmd = new ArrayList<>(Arrays.asList(
                "-y", "-i", in, "-vf", "scale=" + width + ":" + height, "-r", rate, "-b:v", bitrate, "-pix_fmt", "yuv420p"));
        switch (ext) {
            case "avi":
                cmd.addAll(Arrays.asList("-c:v", "mpeg4", "-c:a", "libmp3lame"));
                break;
            case "flv":
                cmd.addAll(Arrays.asList("-c:v", "flv", "-c:a", "libmp3lame", "-ar", "44100"));
                break;
            case "wmv":
                cmd.addAll(Arrays.asList("-c:v", "msmpeg4", "-c:a", "wmav2"));
                break;
            case "mpeg":
                cmd.addAll(Arrays.asList("-c:v", "mpeg1video", "-c:a", "mp2"));
                break;
            case "3gp":
                cmd.addAll(Arrays.asList("-c:v", "libx264", "-profile:v", "baseline", "-c:a", "aac"));
                break;
            default: // mp4, mov, mkv, ts
                cmd.addAll(Arrays.asList("-c:v", "libx264", "-c:a", "aac"));
                break;
        }
        cmd.add(out);
        return cmd.toArray(new String[0]);
    }

    private static String nearestMpeg1FrameRate(String frameRate) {
        double wanted = Double.parseDouble(frameRate);
        String best = MPEG1_FRAME_RATES[0];
        for (String rate : MPEG1_FRAME_RATES) {
            if (Math.abs(value(rate) - wanted) < Math.abs(value(best) - wanted)) best = rate;
        }
        return best;
    }

    private static double value(String rate) {
        String[] parts = rate.split("/");
        return parts.length == 1 ? Double.parseDouble(parts[0]) : Double.parseDouble(parts[0]) / Double.parseDouble(parts[1]);
    }
}

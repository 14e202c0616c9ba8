package com.velnovex.screenrec.utils;

import com.arthenica.ffmpegkit.FFprobeKit;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FFmpegUtils {

    /**
     * ffmpeg arguments that join the clips one after another into an mp4 of width×height. Each clip
     * is scaled to fit and padded with black, brought to square pixels, 30 fps and 44.1 kHz stereo
     * so the concat filter can join pictures and sound; a clip without a sound track gets silence of
     * its own length. H.264 with a key frame at every second, so a stream-copy trim at whole seconds
     * starts where it says; AAC.
     */
    public static String[] mergeVideo(int width, int height, List<String> inputPaths, String outputPath) {
        List<String> cmd = new ArrayList<>();
        cmd.add("-y");
        for (String path : inputPaths) {
            cmd.add("-i");
            cmd.add(path);
        }
        String size = width + ":" + height;
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < inputPaths.size(); i++) {
            filter.append('[').append(i).append(":v:0]scale=").append(size)
                    .append(":force_original_aspect_ratio=decrease,pad=").append(size)
                    .append(":(ow-iw)/2:(oh-ih)/2,setsar=1,fps=30,format=yuv420p[v").append(i).append("];");
            String silence = silenceLength(inputPaths.get(i));
            if (silence == null) {
                filter.append('[').append(i).append(":a:0]aresample=44100,");
            } else {
                filter.append("anullsrc=r=44100:cl=stereo:d=").append(silence).append(',');
            }
            filter.append("aformat=sample_fmts=fltp:channel_layouts=stereo[a").append(i).append("];");
        }
        for (int i = 0; i < inputPaths.size(); i++) {
            filter.append("[v").append(i).append("][a").append(i).append(']');
        }
        filter.append("concat=n=").append(inputPaths.size()).append(":v=1:a=1[outv][outa]");

        cmd.add("-filter_complex");
        cmd.add(filter.toString());
        cmd.add("-map");
        cmd.add("[outv]");
        cmd.add("-map");
        cmd.add("[outa]");
        cmd.add("-c:v");
        cmd.add("libx264");
        cmd.add("-force_key_frames");
        cmd.add("expr:gte(t,n_forced*1)");
        cmd.add("-c:a");
        cmd.add("aac");
        cmd.add(outputPath);
        return cmd.toArray(new String[0]);
    }

    /** The clip's length in seconds when it has no sound track, else null (also when ffprobe can't read it). */
    public static String silenceLength(String path) {
        try {
            JSONObject info = FFprobeKit.getMediaInformation(path).getMediaInformation().getAllProperties();
            JSONArray streams = info.getJSONArray("streams");
            for (int i = 0; i < streams.length(); i++) {
                if ("audio".equals(streams.getJSONObject(i).optString("codec_type"))) return null;
            }
            return info.getJSONObject("format").getString("duration");
        } catch (Exception e) {
            return null;
        }
    }
}

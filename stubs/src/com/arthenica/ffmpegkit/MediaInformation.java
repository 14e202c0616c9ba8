// Stand-in for com.arthenica.ffmpegkit.MediaInformation (FFmpegKit library): ffprobe's JSON for one file.
package com.arthenica.ffmpegkit;

import org.json.JSONObject;

/**
 * Only getAllProperties here; FFmpegKit's MediaInformation also offers streams, format and
 * duration.
 */
public class MediaInformation {

    private final JSONObject properties;

    MediaInformation(JSONObject properties) {
        this.properties = properties;
    }

    /** The whole ffprobe document: "streams" (array) and "format". */
    public JSONObject getAllProperties() {
        return properties;
    }
}

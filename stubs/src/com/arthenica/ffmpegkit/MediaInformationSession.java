// Stand-in for com.arthenica.ffmpegkit.MediaInformationSession (FFmpegKit library): the result of one
// ffprobe run.
package com.arthenica.ffmpegkit;

/**
 * Unlike FFmpegKit's, this session keeps no return code, output or logs.
 */
public class MediaInformationSession {

    private final MediaInformation mediaInformation;

    MediaInformationSession(MediaInformation mediaInformation) {
        this.mediaInformation = mediaInformation;
    }

    /** null when ffprobe could not read the file. */
    public MediaInformation getMediaInformation() {
        return mediaInformation;
    }
}

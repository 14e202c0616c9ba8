// Stand-in for com.example.cj.videoeditor.media.VideoInfo (video-editor library): only the element type of
// an unused list in VideoSplicingActivity; nothing is called on it.
package com.example.cj.videoeditor.media;

public class VideoInfo {
}

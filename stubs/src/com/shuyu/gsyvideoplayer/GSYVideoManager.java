// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer): keeps the players made by StandardGSYVideoPlayer and stops them.
package com.shuyu.gsyvideoplayer;

import android.widget.VideoView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class GSYVideoManager {
    private static final Set<VideoView> PLAYERS = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * Each StandardGSYVideoPlayer registers its VideoView here when it is created.
     */
    public static void track(VideoView player) {
        PLAYERS.add(player);
    }

    /**
     * Stops every player and releases its media player.
     */
    public static void releaseAllVideos() {
        for (VideoView player : PLAYERS.toArray(new VideoView[0])) {
            player.stopPlayback();
        }
    }
}

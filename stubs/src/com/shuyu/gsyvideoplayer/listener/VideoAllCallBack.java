// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer): the player's event callback, only the event the app uses.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    /**
     * The url could not be played; objects are the title and the player view.
     */
    void onClickStartError(String url, Object... objects);
}

// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer): a callback that ignores every event, to extend.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack implements VideoAllCallBack {
    @Override
    public void onClickStartError(String url, Object... objects) {
    }
}

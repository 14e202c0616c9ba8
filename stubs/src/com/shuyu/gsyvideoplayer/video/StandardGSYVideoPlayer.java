// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer): a plain player view over android.widget.VideoView with a
// title, a back button and a fullscreen button; playback errors are reported through VideoAllCallBack.onClickStartError.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * Wraps a VideoView in a FrameLayout with a title bar and back and fullscreen buttons; setUp
 * stores the url and title, startPlayLogic plays it, and VideoView errors go to the callback.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    private final VideoView videoView;
    private final TextView titleTextView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private String url, title;
    private boolean touchWidget;
    private boolean playingWhenPaused;
    private int pausedPosition;
    private VideoAllCallBack callBack;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int bar = (int) (44 * getResources().getDisplayMetrics().density);

        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnErrorListener((mp, what, extra) -> {
            if (callBack != null) callBack.onClickStartError(url, title, this);
            return true;
        });
        GSYVideoManager.track(videoView);

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        top.addView(backButton, new LinearLayout.LayoutParams(bar, bar));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setSingleLine(true);
        top.addView(titleTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, bar, Gravity.TOP));

        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(fullscreenButton, new LayoutParams(bar, bar, Gravity.BOTTOM | Gravity.END));
    }

    /**
     * Takes the url (a file path or uri) and the title to show; cacheWithPlay has no effect here
     * (local files only). Playback starts with startPlayLogic.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.title = title;
        titleTextView.setText(title);
        return true;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /**
     * With touch on, a tap on the picture pauses or resumes playback.
     */
    public void setIsTouchWiget(boolean isTouchWiget) {
        this.touchWidget = isTouchWiget;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Here a tap toggles pause and play, whereas in GSYVideoPlayer this flag turns on swipe
        // gestures for volume, brightness and seeking.
        if (!touchWidget) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (videoView.isPlaying()) videoView.pause();
            else videoView.start();
        }
        return true;
    }

    public void startPlayLogic() {
        videoView.setVideoPath(url);
        videoView.start();
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    public void onVideoPause() {
        playingWhenPaused = videoView.isPlaying();
        pausedPosition = videoView.getCurrentPosition();
        videoView.pause();
    }

    public void onVideoResume() {
        videoView.seekTo(pausedPosition);
        if (playingWhenPaused) videoView.start();
    }
}

/*
 * Holds typed references to the video play screen's views: the text buttons btnDelete, btnRename
 * and btnShare, ivMusic, a StandardGSYVideoPlayer, a VideoView and the navigation binding.
 * ActivityVideoPlayBindingImpl supplies them, and this class stores them and registers navigation
 * as a child binding.
 */
package com.velnovex.screenrec.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public abstract class ActivityVideoPlayBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnDelete;

    @NonNull
    public final TextView btnRename;

    @NonNull
    public final TextView btnShare;

    @NonNull
    public final StandardGSYVideoPlayer gsyVideo;

    @NonNull
    public final ImageView ivMusic;

    @NonNull
    public final LayoutNavigationBinding navigation;

    @NonNull
    public final VideoView videoView;

    /**
     * delete, rename and share are all TextViews, fed from slots 6, 7 and 5; keep that order,
     * since a swap compiles silently.
     */
    public ActivityVideoPlayBinding(Object component, View rootView, int fieldCount, TextView delete, TextView rename, TextView share, StandardGSYVideoPlayer gsyVideo, ImageView music, LayoutNavigationBinding navigation, VideoView videoView) {
        super(component, rootView, fieldCount);
        this.btnDelete = delete;
        this.btnRename = rename;
        this.btnShare = share;
        this.gsyVideo = gsyVideo;
        this.ivMusic = music;
        this.navigation = navigation;
        // Reads the field it follows, so it has to come after the assignment.
        setContainedBinding(this.navigation);
        this.videoView = videoView;
    }
}

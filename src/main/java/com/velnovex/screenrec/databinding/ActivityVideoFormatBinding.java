/*
 * Holds typed references to each identified view of the video format screen so screen code can
 * reach them without looking them up by id. This abstract class only stores the views given to its
 * constructor. ActivityVideoFormatBindingImpl finds them in the inflated layout and decides which
 * array slot feeds which parameter. The navigation header arrives as its own binding and is
 * registered as a child of this one.
 */
package com.velnovex.screenrec.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.slider.Slider;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public abstract class ActivityVideoFormatBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnFormat;

    @NonNull
    public final ImageView btnPlay;

    @NonNull
    public final StandardGSYVideoPlayer gsyVideo;

    @NonNull
    public final LinearLayout llFrameRate;

    @NonNull
    public final LinearLayout llResolvingPower;

    @NonNull
    public final LinearLayout llTargetFormat;

    @NonNull
    public final LinearLayout llVideoBitrate;

    /**
     * Binding of the included navigation layout rather than a plain view; the header's views are
     * reached through its own fields.
     */
    @NonNull
    public final LayoutNavigationBinding navigation;

    @NonNull
    public final Slider slider;

    @NonNull
    public final TextView tvCurrentTitle;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvFrameRate;

    @NonNull
    public final TextView tvResolvingPower;

    @NonNull
    public final TextView tvTargetFormat;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvVideoBitrate;

    @NonNull
    public final VideoView videoView;

    /**
     * Parameters are positional and many share a type (eight TextViews, four LinearLayouts), so
     * swapping two of one type in a caller still compiles but wires the wrong view; fieldCount
     * goes to ViewDataBinding as the number of observed fields.
     */
    public ActivityVideoFormatBinding(Object component, View rootView, int fieldCount, TextView format, ImageView play, StandardGSYVideoPlayer gsyVideo, LinearLayout frameRate, LinearLayout resolvingPower, LinearLayout targetFormat, LinearLayout videoBitrate, LayoutNavigationBinding navigation, Slider slider, TextView currentTitle, TextView duration, TextView tvFrameRate, TextView tvResolvingPower, TextView tvTargetFormat, TextView time, TextView tvVideoBitrate, VideoView videoView) {
        super(component, rootView, fieldCount);
        this.btnFormat = format;
        this.btnPlay = play;
        this.gsyVideo = gsyVideo;
        this.llFrameRate = frameRate;
        this.llResolvingPower = resolvingPower;
        this.llTargetFormat = targetFormat;
        this.llVideoBitrate = videoBitrate;
        this.navigation = navigation;
        // Registers navigation as a child binding; it runs after the assignment because it reads
        // the final field, which is still null before it.
        setContainedBinding(this.navigation);
        this.slider = slider;
        this.tvCurrentTitle = currentTitle;
        this.tvDuration = duration;
        this.tvFrameRate = tvFrameRate;
        this.tvResolvingPower = tvResolvingPower;
        this.tvTargetFormat = tvTargetFormat;
        this.tvTime = time;
        this.tvVideoBitrate = tvVideoBitrate;
        this.videoView = videoView;
    }
}

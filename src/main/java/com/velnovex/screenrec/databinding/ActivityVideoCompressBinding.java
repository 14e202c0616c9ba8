/*
 * Holds the views of a video compression screen: the video view with a play button, position
 * slider and time labels, sliders for resolution and bitrate with their value labels, before and
 * after labels, and a compress button. It also holds the included navigation binding, registered
 * as a contained binding.
 */
package com.velnovex.screenrec.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.slider.Slider;

public abstract class ActivityVideoCompressBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnCompress;

    @NonNull
    public final ImageView btnPlay;

    @NonNull
    public final LayoutNavigationBinding navigation;

    @NonNull
    public final Slider slider;

    @NonNull
    public final Slider sliderBitrate;

    @NonNull
    public final Slider sliderResolution;

    @NonNull
    public final TextView tvAfter;

    @NonNull
    public final TextView tvBefore;

    @NonNull
    public final TextView tvBitrate;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvResolution;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final VideoView videoView;

    /**
     * Parameters follow field declaration order, and the subclass fills each from its own slot,
     * for example sliderBitrate from 9 and sliderResolution from 7. Two same-typed Slider or
     * TextView arguments swapped by mistake would still compile.
     */
    public ActivityVideoCompressBinding(Object component, View rootView, int fieldCount, TextView btnCompress, ImageView btnPlay, LayoutNavigationBinding navigation, Slider slider, Slider sliderBitrate, Slider sliderResolution, TextView tvAfter, TextView tvBefore, TextView tvBitrate, TextView tvDuration, TextView tvResolution, TextView tvTime, VideoView videoView) {
        super(component, rootView, fieldCount);
        this.btnCompress = btnCompress;
        this.btnPlay = btnPlay;
        this.navigation = navigation;
        setContainedBinding(this.navigation);
        this.slider = slider;
        this.sliderBitrate = sliderBitrate;
        this.sliderResolution = sliderResolution;
        this.tvAfter = tvAfter;
        this.tvBefore = tvBefore;
        this.tvBitrate = tvBitrate;
        this.tvDuration = tvDuration;
        this.tvResolution = tvResolution;
        this.tvTime = tvTime;
        this.videoView = videoView;
    }
}

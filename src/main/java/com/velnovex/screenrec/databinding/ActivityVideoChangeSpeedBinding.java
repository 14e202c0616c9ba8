/*
 * Holds the views of a video speed screen: the video view, a play button, a position slider,
 * current time and duration labels, a recycler list of speeds and a save button, plus the included
 * navigation binding.
 */
package com.velnovex.screenrec.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.Slider;

public abstract class ActivityVideoChangeSpeedBinding extends ViewDataBinding {
    @NonNull
    public final ImageView btnPlay;

    @NonNull
    public final TextView btnSaveVideo;

    @NonNull
    public final LayoutNavigationBinding navigation;

    @NonNull
    public final RecyclerView rvSpeed;

    @NonNull
    public final Slider slider;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final VideoView videoView;

    /**
     * Views arrive already cast by the subclass, and this constructor only stores them.
     */
    public ActivityVideoChangeSpeedBinding(Object component, View rootView, int fieldCount, ImageView btnPlay, TextView btnSaveVideo, LayoutNavigationBinding navigation, RecyclerView rvSpeed, Slider slider, TextView tvDuration, TextView tvTime, VideoView videoView) {
        super(component, rootView, fieldCount);
        this.btnPlay = btnPlay;
        this.btnSaveVideo = btnSaveVideo;
        this.navigation = navigation;
        // Registers the navigation binding as contained right after it is assigned, before the
        // remaining views; the call only needs the navigation field to be set.
        setContainedBinding(this.navigation);
        this.rvSpeed = rvSpeed;
        this.slider = slider;
        this.tvDuration = tvDuration;
        this.tvTime = tvTime;
        this.videoView = videoView;
    }
}

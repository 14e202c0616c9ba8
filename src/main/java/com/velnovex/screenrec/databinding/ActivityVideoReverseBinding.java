/*
 * Holds typed references to the video reverse screen's views: a VideoView with btnPlay, slider,
 * tvTime and tvDuration, the text buttons btnVideoRetreat and btnAllRetreat, and the navigation
 * binding. ActivityVideoReverseBindingImpl supplies them, and this class stores them and registers
 * navigation as a child binding.
 */
package com.velnovex.screenrec.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.slider.Slider;

public abstract class ActivityVideoReverseBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnAllRetreat;

    @NonNull
    public final ImageView btnPlay;

    @NonNull
    public final TextView btnVideoRetreat;

    @NonNull
    public final LayoutNavigationBinding navigation;

    @NonNull
    public final Slider slider;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final VideoView videoView;

    /**
     * allRetreat and videoRetreat are both TextViews, fed from slots 8 and 7; mixing them up
     * compiles but swaps the buttons.
     */
    public ActivityVideoReverseBinding(Object component, View rootView, int fieldCount, TextView allRetreat, ImageView play, TextView videoRetreat, LayoutNavigationBinding navigation, Slider slider, TextView duration, TextView time, VideoView videoView) {
        super(component, rootView, fieldCount);
        this.btnAllRetreat = allRetreat;
        this.btnPlay = play;
        this.btnVideoRetreat = videoRetreat;
        this.navigation = navigation;
        // Reads the field just assigned, so the order matters.
        setContainedBinding(this.navigation);
        this.slider = slider;
        this.tvDuration = duration;
        this.tvTime = time;
        this.videoView = videoView;
    }
}

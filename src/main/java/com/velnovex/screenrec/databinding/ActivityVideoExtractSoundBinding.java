/*
 * Holds the views of a video screen with a crop button: the video view, a play button, a position
 * slider, and time and duration labels, plus the included navigation binding.
 */
package com.velnovex.screenrec.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.slider.Slider;

public abstract class ActivityVideoExtractSoundBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnCrop;

    @NonNull
    public final ImageView btnPlay;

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
     * Short parameter names feed the prefixed fields by position: crop goes to btnCrop, play to
     * btnPlay, duration to tvDuration and time to tvTime.
     */
    public ActivityVideoExtractSoundBinding(Object component, View rootView, int fieldCount, TextView crop, ImageView play, LayoutNavigationBinding navigation, Slider slider, TextView duration, TextView time, VideoView videoView) {
        super(component, rootView, fieldCount);
        this.btnCrop = crop;
        this.btnPlay = play;
        this.navigation = navigation;
        // Links the navigation binding to this one as its container, right after the field is set.
        setContainedBinding(this.navigation);
        this.slider = slider;
        this.tvDuration = duration;
        this.tvTime = time;
        this.videoView = videoView;
    }
}

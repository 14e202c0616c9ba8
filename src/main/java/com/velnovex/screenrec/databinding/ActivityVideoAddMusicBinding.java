/*
 * Holds the views of a video screen with music controls: the video view with a play button,
 * position slider and time labels, audio and video volume sliders, music name and size labels, a
 * selection label and a save button. It also carries the binding of an included navigation layout,
 * which is registered as contained so the framework treats it as a child of this binding.
 */
package com.velnovex.screenrec.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.slider.Slider;

public abstract class ActivityVideoAddMusicBinding extends ViewDataBinding {
    @NonNull
    public final ImageView btnPlay;

    @NonNull
    public final TextView btnSaveVideo;

    @NonNull
    public final LayoutNavigationBinding navigation;

    @NonNull
    public final Slider slider;

    @NonNull
    public final Slider sliderAudioVol;

    @NonNull
    public final Slider sliderVideoVol;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvMusicName;

    @NonNull
    public final TextView tvMusicSize;

    @NonNull
    public final TextView tvSelAudio;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvVideoSize;

    @NonNull
    public final VideoView videoView;

    /**
     * Views arrive already cast by the subclass, and this constructor only stores them; the
     * subclass passes zero for fieldCount.
     */
    public ActivityVideoAddMusicBinding(Object component, View rootView, int fieldCount, ImageView btnPlay, TextView btnSaveVideo, LayoutNavigationBinding navigation, Slider slider, Slider sliderAudioVol, Slider sliderVideoVol, TextView tvDuration, TextView tvMusicName, TextView tvMusicSize, TextView tvSelAudio, TextView tvTime, TextView tvVideoSize, VideoView videoView) {
        super(component, rootView, fieldCount);
        this.btnPlay = btnPlay;
        this.btnSaveVideo = btnSaveVideo;
        this.navigation = navigation;
        // Marks this binding as the container of the navigation binding; the call reads the field,
        // so it must follow the assignment above.
        setContainedBinding(this.navigation);
        this.slider = slider;
        this.sliderAudioVol = sliderAudioVol;
        this.sliderVideoVol = sliderVideoVol;
        this.tvDuration = tvDuration;
        this.tvMusicName = tvMusicName;
        this.tvMusicSize = tvMusicSize;
        this.tvSelAudio = tvSelAudio;
        this.tvTime = tvTime;
        this.tvVideoSize = tvVideoSize;
        this.videoView = videoView;
    }
}

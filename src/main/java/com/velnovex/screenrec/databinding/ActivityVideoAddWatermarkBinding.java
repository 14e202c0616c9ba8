/*
 * Holds the views of a video watermark screen: a frame container, the video view with a sticker
 * overlay, a play button, a position slider and time labels, rows to add an image or text, and an
 * add button. It also holds the included navigation binding.
 */
package com.velnovex.screenrec.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.slider.Slider;
import com.xiaopo.flying.sticker.StickerView;

public abstract class ActivityVideoAddWatermarkBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnAddMark;

    @NonNull
    public final ImageView btnPlay;

    @NonNull
    public final FrameLayout flContainer;

    @NonNull
    public final LinearLayout llAddImage;

    @NonNull
    public final LinearLayout llAddText;

    @NonNull
    public final LayoutNavigationBinding navigation;

    @NonNull
    public final Slider slider;

    @NonNull
    public final StickerView sticker;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final VideoView videoView;

    /**
     * The subclass passes zero for fieldCount and supplies each view already cast; they are stored
     * as given.
     */
    public ActivityVideoAddWatermarkBinding(Object component, View rootView, int fieldCount, TextView btnAddMark, ImageView btnPlay, FrameLayout flContainer, LinearLayout llAddImage, LinearLayout llAddText, LayoutNavigationBinding navigation, Slider slider, StickerView sticker, TextView tvDuration, TextView tvTime, VideoView videoView) {
        super(component, rootView, fieldCount);
        this.btnAddMark = btnAddMark;
        this.btnPlay = btnPlay;
        this.flContainer = flContainer;
        this.llAddImage = llAddImage;
        this.llAddText = llAddText;
        this.navigation = navigation;
        this.slider = slider;
        this.sticker = sticker;
        this.tvDuration = tvDuration;
        this.tvTime = tvTime;
        this.videoView = videoView;
        // Marks this binding as the container of the navigation binding; the call reads
        // this.navigation, so it must come after that assignment.
        setContainedBinding(this.navigation);
    }
}

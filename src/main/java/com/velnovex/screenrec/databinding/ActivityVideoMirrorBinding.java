/*
 * Holds typed references to the views of the video mirror screen: a VideoView with btnPlay,
 * slider, tvTime and tvDuration, btnVideoMirror, and four LinearLayout and ImageView pairs that
 * share the suffixes Sxdc, Sxjx, Zydc and Zyjx. ActivityVideoMirrorBindingImpl finds these views
 * and passes them in. This class only stores them and registers the navigation binding as its
 * child.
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

public abstract class ActivityVideoMirrorBinding extends ViewDataBinding {
    @NonNull
    public final ImageView btnPlay;

    @NonNull
    public final TextView btnVideoMirror;

    @NonNull
    public final ImageView ivSxdc;

    @NonNull
    public final ImageView ivSxjx;

    @NonNull
    public final ImageView ivZydc;

    @NonNull
    public final ImageView ivZyjx;

    @NonNull
    public final LinearLayout llSxdc;

    @NonNull
    public final LinearLayout llSxjx;

    @NonNull
    public final LinearLayout llZydc;

    @NonNull
    public final LinearLayout llZyjx;

    /**
     * Binding of the included navigation layout, not a view; its own fields expose the header's
     * views.
     */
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
     * The four ImageViews and the four LinearLayouts each arrive in the suffix order Sxdc, Sxjx,
     * Zydc, Zyjx; since they share types, swapping two still compiles but binds the wrong view.
     */
    public ActivityVideoMirrorBinding(Object component, View rootView, int fieldCount, ImageView play, TextView videoMirror, ImageView sxdc, ImageView sxjx, ImageView zydc, ImageView zyjx, LinearLayout llSxdc, LinearLayout llSxjx, LinearLayout llZydc, LinearLayout llZyjx, LayoutNavigationBinding navigation, Slider slider, TextView duration, TextView time, VideoView videoView) {
        super(component, rootView, fieldCount);
        this.btnPlay = play;
        this.btnVideoMirror = videoMirror;
        this.ivSxdc = sxdc;
        this.ivSxjx = sxjx;
        this.ivZydc = zydc;
        this.ivZyjx = zyjx;
        this.llSxdc = llSxdc;
        this.llSxjx = llSxjx;
        this.llZydc = llZydc;
        this.llZyjx = llZyjx;
        this.navigation = navigation;
        // Runs after the assignment because it reads the field; it makes navigation a child
        // binding of this one.
        setContainedBinding(this.navigation);
        this.slider = slider;
        this.tvDuration = duration;
        this.tvTime = time;
        this.videoView = videoView;
    }
}

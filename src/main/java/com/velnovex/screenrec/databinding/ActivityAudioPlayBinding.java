/*
 * Typed view references for the audio player layout. It holds a play control; share, rename and
 * delete buttons; a Material slider for position; text views for the audio name, current time and
 * duration; and the included navigation bar's binding.
 */
package com.velnovex.screenrec.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.slider.Slider;

public abstract class ActivityAudioPlayBinding extends ViewDataBinding {
    @NonNull
    public final ImageView btnAct;

    @NonNull
    public final TextView btnDelete;

    @NonNull
    public final TextView btnRename;

    @NonNull
    public final TextView btnShare;

    @NonNull
    public final LayoutNavigationBinding navigation;

    @NonNull
    public final Slider slider;

    @NonNull
    public final TextView tvAudioName;

    @NonNull
    public final TextView tvCurTime;

    @NonNull
    public final TextView tvDuration;

    /**
     * Arguments arrive in alphabetical field order; the implementation picks the matching slot for
     * each one.
     */
    public ActivityAudioPlayBinding(Object component, View rootView, int fieldCount, ImageView btnAct, TextView btnDelete, TextView btnRename, TextView btnShare, LayoutNavigationBinding navigation, Slider slider, TextView tvAudioName, TextView tvCurTime, TextView tvDuration) {
        super(component, rootView, fieldCount);
        this.btnAct = btnAct;
        this.btnDelete = btnDelete;
        this.btnRename = btnRename;
        this.btnShare = btnShare;
        this.navigation = navigation;
        // Registering the child lets rebinds and lifecycle owner changes reach the navigation bar.
        setContainedBinding(this.navigation);
        this.slider = slider;
        this.tvAudioName = tvAudioName;
        this.tvCurTime = tvCurTime;
        this.tvDuration = tvDuration;
    }
}

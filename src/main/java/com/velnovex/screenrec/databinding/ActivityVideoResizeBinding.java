/*
 * Holds typed references to the resize screen's views: the FrameLayouts flContainer and flVv, a
 * VideoView, a CropView from the app's widget package, btnCrop and the navigation binding.
 * ActivityVideoResizeBindingImpl passes them in; this class stores them and registers navigation
 * as a child binding.
 */
package com.velnovex.screenrec.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.velnovex.screenrec.widget.CropView;

public abstract class ActivityVideoResizeBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnCrop;

    @NonNull
    public final CropView cropView;

    @NonNull
    public final FrameLayout flContainer;

    @NonNull
    public final FrameLayout flVv;

    @NonNull
    public final LayoutNavigationBinding navigation;

    @NonNull
    public final VideoView videoView;

    /**
     * container and vv are both FrameLayouts, taken from slot 2 (fl_container) and slot 3 (fl_vv);
     * swapping them compiles but swaps the fields.
     */
    public ActivityVideoResizeBinding(Object component, View rootView, int fieldCount, TextView crop, CropView cropView, FrameLayout container, FrameLayout vv, LayoutNavigationBinding navigation, VideoView videoView) {
        super(component, rootView, fieldCount);
        this.btnCrop = crop;
        this.cropView = cropView;
        this.flContainer = container;
        this.flVv = vv;
        this.navigation = navigation;
        // Must follow the assignment, since it reads the field.
        setContainedBinding(this.navigation);
        this.videoView = videoView;
    }
}

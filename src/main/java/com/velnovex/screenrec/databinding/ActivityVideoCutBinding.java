/*
 * Holds the views of a video trimming screen: the video view, start and end time labels, a frame
 * list, a range slider and a cut button, plus the included navigation binding.
 */
package com.velnovex.screenrec.databinding;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velnovex.screenrec.widget.RangeSlider;

public abstract class ActivityVideoCutBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnCut;

    @NonNull
    public final LayoutNavigationBinding navigation;

    @NonNull
    public final RangeSlider rangeSeekbar;

    @NonNull
    public final RecyclerView rvFrame;

    @NonNull
    public final TextView tvTimeEnd;

    @NonNull
    public final TextView tvTimeStart;

    @NonNull
    public final VideoView videoView;

    /**
     * Parameter names differ from the fields: cut, frame, timeEnd and timeStart feed btnCut,
     * rvFrame, tvTimeEnd and tvTimeStart. The subclass passes them by position.
     */
    public ActivityVideoCutBinding(Object component, View rootView, int fieldCount, TextView cut, LayoutNavigationBinding navigation, RangeSlider rangeSeekbar, RecyclerView frame, TextView timeEnd, TextView timeStart, VideoView videoView) {
        super(component, rootView, fieldCount);
        this.btnCut = cut;
        this.navigation = navigation;
        // Marks this binding as the container, right after the navigation field is assigned.
        setContainedBinding(this.navigation);
        this.rangeSeekbar = rangeSeekbar;
        this.rvFrame = frame;
        this.tvTimeEnd = timeEnd;
        this.tvTimeStart = timeStart;
        this.videoView = videoView;
    }
}

/*
 * Gives typed, final access to the thirteen LinearLayout rows of the tool layout: twelve are named
 * after a video operation, plus one placeholder. The subclass finds the views and calls the
 * constructor, which only assigns them. Nothing here reacts to clicks or holds any data beyond
 * these references.
 */
package com.velnovex.screenrec.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentToolBinding extends ViewDataBinding {
    /**
     * Every field is a LinearLayout, so the compiler cannot catch two swapped constructor
     * arguments. A mix-up would bind a field to the wrong row without raising any error.
     */
    @NonNull
    public final LinearLayout llPlaceholder;

    @NonNull
    public final LinearLayout llVideoAddMusic;

    @NonNull
    public final LinearLayout llVideoAddWatermark;

    @NonNull
    public final LinearLayout llVideoChangeSpeed;

    @NonNull
    public final LinearLayout llVideoCompress;

    @NonNull
    public final LinearLayout llVideoCut;

    @NonNull
    public final LinearLayout llVideoExtractSound;

    @NonNull
    public final LinearLayout llVideoFormat;

    @NonNull
    public final LinearLayout llVideoMirror;

    @NonNull
    public final LinearLayout llVideoResize;

    @NonNull
    public final LinearLayout llVideoReverse;

    @NonNull
    public final LinearLayout llVideoSplicing;

    @NonNull
    public final LinearLayout llVideoToGif;

    /**
     * Stores the parameters one to one in alphabetical field order; fieldCount goes to the base
     * class unchanged.
     */
    public FragmentToolBinding(Object component, View rootView, int fieldCount, LinearLayout placeholder, LinearLayout videoAddMusic, LinearLayout videoAddWatermark, LinearLayout videoChangeSpeed, LinearLayout videoCompress, LinearLayout videoCut, LinearLayout videoExtractSound, LinearLayout videoFormat, LinearLayout videoMirror, LinearLayout videoResize, LinearLayout videoReverse, LinearLayout videoSplicing, LinearLayout videoToGif) {
        super(component, rootView, fieldCount);
        this.llPlaceholder = placeholder;
        this.llVideoAddMusic = videoAddMusic;
        this.llVideoAddWatermark = videoAddWatermark;
        this.llVideoChangeSpeed = videoChangeSpeed;
        this.llVideoCompress = videoCompress;
        this.llVideoCut = videoCut;
        this.llVideoExtractSound = videoExtractSound;
        this.llVideoFormat = videoFormat;
        this.llVideoMirror = videoMirror;
        this.llVideoResize = videoResize;
        this.llVideoReverse = videoReverse;
        this.llVideoSplicing = videoSplicing;
        this.llVideoToGif = videoToGif;
    }
}

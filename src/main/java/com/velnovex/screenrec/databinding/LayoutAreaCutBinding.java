/*
 * Stores references to a RelativeLayout and four image views of one layout, and inflates that
 * layout into a given parent. The three-argument inflate adds the default binding component and
 * passes everything to the four-argument one, which calls the library's inflateInternal.
 */
package com.velnovex.screenrec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.liuniantech.luping.R;

public abstract class LayoutAreaCutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivLb;

    @NonNull
    public final ImageView ivLt;

    @NonNull
    public final ImageView ivRb;

    @NonNull
    public final ImageView ivRt;

    @NonNull
    public final RelativeLayout rlCut;

    /**
     * The constructor arguments are stored in order: lb, lt, rb and rt, then the RelativeLayout.
     */
    public LayoutAreaCutBinding(Object component, View rootView, int fieldCount, ImageView lb, ImageView lt, ImageView rb, ImageView rt, RelativeLayout cut) {
        super(component, rootView, fieldCount);
        this.ivLb = lb;
        this.ivLt = lt;
        this.ivRb = rb;
        this.ivRt = rt;
        this.rlCut = cut;
    }

    @NonNull
    public static LayoutAreaCutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutAreaCutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // If parent is null, attachToParent has no effect and the root stays detached.
        return ViewDataBinding.<LayoutAreaCutBinding>inflateInternal(inflater, R.layout.layout_area_cut, parent, attachToParent, component);
    }
}

/*
 * Base binding for a navigation bar that holds its back image, its right-hand text button and its
 * title text. The subclass passes in the views it found, together with the count of observable
 * fields, which go on to ViewDataBinding.
 */
package com.velnovex.screenrec.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutNavigationBinding extends ViewDataBinding {
    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final TextView btnRight;

    @NonNull
    public final TextView tvTitle;

    public LayoutNavigationBinding(Object component, View rootView, int fieldCount, ImageView back, TextView right, TextView title) {
        super(component, rootView, fieldCount);
        this.btnBack = back;
        this.btnRight = right;
        this.tvTitle = title;
    }
}

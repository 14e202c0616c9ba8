/*
 * Exposes the splash layout's single LinearLayout, which is also its root view, set once from the
 * constructor.
 */
package com.velnovex.screenrec.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySplashBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llSplash;

    public ActivitySplashBinding(Object component, View rootView, int fieldCount, LinearLayout llSplash) {
        super(component, rootView, fieldCount);
        this.llSplash = llSplash;
    }
}

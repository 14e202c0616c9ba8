/*
 * Holds the main layout's bottom navigation view, the only view it exposes, set once from the
 * constructor.
 */
package com.velnovex.screenrec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final BottomNavigationView navView;

    public ActivityMainBinding(Object component, View rootView, int fieldCount, BottomNavigationView navView) {
        super(component, rootView, fieldCount);
        this.navView = navView;
    }
}

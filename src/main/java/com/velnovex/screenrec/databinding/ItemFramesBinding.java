/*
 * Inflates the frame item layout and exposes its single ImageView. The three-argument inflate
 * fills in the default component from DataBindingUtil and forwards to the four-argument one. That
 * overload delegates both inflation and binding creation to ViewDataBinding.inflateInternal.
 */
package com.velnovex.screenrec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.liuniantech.luping.R;

public abstract class ItemFramesBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivFrame;

    public ItemFramesBinding(Object component, View rootView, int fieldCount, ImageView frame) {
        super(component, rootView, fieldCount);
        this.ivFrame = frame;
    }

    @NonNull
    public static ItemFramesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemFramesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // With attachToParent true, the new root is added to parent; when parent is null, nothing
        // is attached.
        return ViewDataBinding.<ItemFramesBinding>inflateInternal(inflater, R.layout.item_frames, parent, attachToParent, component);
    }
}

/*
 * Inflates one setting row and exposes its image view and text view as final fields. Both inflate
 * overloads end in ViewDataBinding.inflateInternal with the item_recording_setting layout. The
 * shorter overload only supplies the default component from DataBindingUtil.
 */
package com.velnovex.screenrec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.liuniantech.luping.R;

public abstract class ItemRecordingSettingBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivSel;

    @NonNull
    public final TextView tvValue;

    /**
     * Only stores the two views; fieldCount passes to the base class unchanged.
     */
    public ItemRecordingSettingBinding(Object component, View rootView, int fieldCount, ImageView sel, TextView value) {
        super(component, rootView, fieldCount);
        this.ivSel = sel;
        this.tvValue = value;
    }

    @NonNull
    public static ItemRecordingSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The default component is whatever was set app-wide through DataBindingUtil, and it may
        // be null.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemRecordingSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return ViewDataBinding.<ItemRecordingSettingBinding>inflateInternal(inflater, R.layout.item_recording_setting, parent, attachToParent, component);
    }
}

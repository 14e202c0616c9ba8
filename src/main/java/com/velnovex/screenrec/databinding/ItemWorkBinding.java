/*
 * Stores references to a list item layout's title and time labels, a check box and the frame
 * around it, and inflates that layout. inflate takes the parent and the attach flag from the
 * caller, so the root can receive layout params from a container.
 */
package com.velnovex.screenrec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.liuniantech.luping.R;

public abstract class ItemWorkBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox cb;

    @NonNull
    public final FrameLayout flCb;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    public ItemWorkBinding(Object component, View rootView, int fieldCount, CheckBox cb, FrameLayout flCb, TextView tvTime, TextView tvTitle) {
        super(component, rootView, fieldCount);
        this.cb = cb;
        this.flCb = flCb;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ItemWorkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, the parent only supplies layout params and the caller adds
        // the view later.
        return ViewDataBinding.<ItemWorkBinding>inflateInternal(inflater, R.layout.item_work, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
}

/*
 * Stores references to a small dialog layout's progress bar and label and provides inflate methods
 * for it. The one-argument inflate passes the default component to the two-argument one, which
 * inflates without a parent and without attaching.
 */
package com.velnovex.screenrec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.liuniantech.luping.R;

public abstract class DialogLoadingBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar1;

    @NonNull
    public final TextView tipTextView;

    public DialogLoadingBinding(Object component, View rootView, int fieldCount, ProgressBar progressBar1, TextView tipTextView) {
        super(component, rootView, fieldCount);
        this.progressBar1 = progressBar1;
        this.tipTextView = tipTextView;
    }

    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The returned root is not attached anywhere, so the caller must place it in a view
        // hierarchy itself.
        return ViewDataBinding.<DialogLoadingBinding>inflateInternal(inflater, R.layout.dialog_loading, null, false, component);
    }
}

/*
 * Base binding holding one LinearLayout, llAllFile. Its subclass supplies the view and passes the
 * component, root and observable-field count through to ViewDataBinding.
 */
package com.velnovex.screenrec.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutSelTypeBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llAllFile;

    public LayoutSelTypeBinding(Object component, View rootView, int fieldCount, LinearLayout llAllFile) {
        super(component, rootView, fieldCount);
        this.llAllFile = llAllFile;
    }
}

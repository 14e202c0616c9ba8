/*
 * Typed view references for the image preview layout: share, rename and delete buttons, the
 * preview image, and the included navigation bar's binding. All are set once in the constructor.
 */
package com.velnovex.screenrec.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityImagePreviewBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnDelete;

    @NonNull
    public final TextView btnRename;

    @NonNull
    public final TextView btnShare;

    @NonNull
    public final ImageView ivPreview;

    @NonNull
    public final LayoutNavigationBinding navigation;

    public ActivityImagePreviewBinding(Object component, View rootView, int fieldCount, TextView btnDelete, TextView btnRename, TextView btnShare, ImageView ivPreview, LayoutNavigationBinding navigation) {
        super(component, rootView, fieldCount);
        this.btnDelete = btnDelete;
        this.btnRename = btnRename;
        this.btnShare = btnShare;
        this.ivPreview = ivPreview;
        this.navigation = navigation;
        // Registering the child binding lets the parent pass rebinds and pending checks on to it.
        setContainedBinding(this.navigation);
    }
}

/*
 * Concrete binding for the compression screen. It maps the tree into a fourteen-slot array, with
 * the root in slot 0, the navigation include in slot 1 and twelve id-tagged views in slots 2 to
 * 13. A one-bit dirty flag tracks this binding, and the navigation binding is invalidated,
 * rebound, checked and given the lifecycle owner alongside it. Nothing is observed and no
 * variables are set.
 */
package com.velnovex.screenrec.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.slider.Slider;
import com.liuniantech.luping.R;

public class ActivityVideoCompressBindingImpl extends ActivityVideoCompressBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(14);

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Index 0 is the parent view that holds the include; the int arrays give slot 1 and the
        // layout resource bound there.
        sIncludes.setIncludes(0, new String[] {"layout_navigation"}, new int[] {1}, new int[] {R.layout.layout_navigation});
        sViewsWithIds.put(R.id.videoView, 2);
        sViewsWithIds.put(R.id.btn_play, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
        sViewsWithIds.put(R.id.slider, 5);
        sViewsWithIds.put(R.id.tv_duration, 6);
        sViewsWithIds.put(R.id.slider_resolution, 7);
        sViewsWithIds.put(R.id.tv_resolution, 8);
        sViewsWithIds.put(R.id.slider_bitrate, 9);
        sViewsWithIds.put(R.id.tv_bitrate, 10);
        sViewsWithIds.put(R.id.tv_before, 11);
        sViewsWithIds.put(R.id.tv_after, 12);
        sViewsWithIds.put(R.id.btn_compress, 13);
    }

    @NonNull
    public final LinearLayout mboundView0;

    public long mDirtyFlags = -1L;

    public ActivityVideoCompressBindingImpl(@Nullable DataBindingComponent component, @NonNull View rootView) {
        this(component, rootView, mapBindings(component, rootView, 14, sIncludes, sViewsWithIds));
    }

    public ActivityVideoCompressBindingImpl(DataBindingComponent component, View rootView, Object[] bindings) {
        // Slots follow the id map, not parameter order: btnCompress is 13, tvAfter 12, tvBefore 11
        // and tvBitrate 10.
        super(component, rootView, 0, (TextView)bindings[13], (ImageView)bindings[3], (LayoutNavigationBinding)bindings[1], (Slider)bindings[5], (Slider)bindings[9], (Slider)bindings[7], (TextView)bindings[12], (TextView)bindings[11], (TextView)bindings[10], (TextView)bindings[6], (TextView)bindings[8], (TextView)bindings[4], (VideoView)bindings[2]);
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(rootView);
        // Marks both bindings dirty and requests a rebind, so executeBindings runs at least once
        // after construction.
        invalidateAll();
    }

    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        executeBindingsOn(navigation);
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        navigation.invalidateAll();
        requestRebind();
    }

    public boolean onFieldChange(int localFieldId, Object value, int fieldId) {
        // No observables are registered, so no field change is ever reported as handled.
        return false;
    }

    /**
     * Checks this flag under the lock, then checks the navigation binding outside it.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L)
                return true;
        }
        if (navigation.hasPendingBindings())
            return true;
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwards the owner so the included layout follows the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        navigation.setLifecycleOwner(lifecycleOwner);
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}

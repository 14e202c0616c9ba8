/*
 * Builds an ActivityVideoReverseBinding from an inflated layout. mapBindings fills a 9-slot array,
 * and the second constructor casts the slots into the base class fields. There are no variables or
 * observed fields, so a binding pass only clears the dirty flag and runs navigation's pass.
 * Invalidation, pending checks and the lifecycle owner are forwarded to navigation.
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

public class ActivityVideoReverseBindingImpl extends ActivityVideoReverseBinding {
    /**
     * Root at slot 0; the layout_navigation include on it yields the binding at slot 1.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(9);

    /**
     * The 7 ids take slots 2 to 8 in the order listed.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sIncludes.setIncludes(0, new String[] {"layout_navigation"}, new int[] {1}, new int[] {R.layout.layout_navigation});
        sViewsWithIds.put(R.id.videoView, 2);
        sViewsWithIds.put(R.id.btn_play, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
        sViewsWithIds.put(R.id.slider, 5);
        sViewsWithIds.put(R.id.tv_duration, 6);
        sViewsWithIds.put(R.id.btn_video_retreat, 7);
        sViewsWithIds.put(R.id.btn_all_retreat, 8);
    }

    @NonNull
    public final LinearLayout mboundView0;

    /**
     * Starts with every bit set; the constructor's invalidateAll sets it to 1 and executeBindings
     * clears it.
     */
    public long mDirtyFlags = -1L;

    public ActivityVideoReverseBindingImpl(@Nullable DataBindingComponent component, @NonNull View rootView) {
        // Size 9 = root + navigation + 7 ids, so the highest slot is 8 (btn_all_retreat).
        this(component, rootView, mapBindings(component, rootView, 9, sIncludes, sViewsWithIds));
    }

    public ActivityVideoReverseBindingImpl(DataBindingComponent component, View rootView, Object[] bindings) {
        // Example: btnPlay takes bindings[3] (R.id.btn_play) and slider takes bindings[5]; each
        // cast must match the view type in the layout.
        super(component, rootView, 0, (TextView)bindings[8], (ImageView)bindings[3], (TextView)bindings[7], (LayoutNavigationBinding)bindings[1], (Slider)bindings[5], (TextView)bindings[6], (TextView)bindings[4], (VideoView)bindings[2]);
        this.mboundView0 = (LinearLayout)bindings[0];
        // Removes the root's layout tag, then stores this binding on rootView.
        this.mboundView0.setTag(null);
        setRootTag(rootView);
        // navigation is already set by super, so it is invalidated here and the first pass is
        // requested.
        invalidateAll();
    }

    /**
     * Resets the flag under the lock, then runs navigation's pending bindings.
     */
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        executeBindingsOn(navigation);
    }

    /**
     * Marks this binding and navigation dirty, then schedules the pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        navigation.invalidateAll();
        requestRebind();
    }

    /**
     * Gives navigation the same owner; otherwise it keeps its own.
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        navigation.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * False for every field, since fieldCount is 0.
     */
    public boolean onFieldChange(int localFieldId, Object value, int fieldId) {
        return false;
    }

    /**
     * True while this flag is set; otherwise it defers to navigation.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L)
                return true;
        }
        return navigation.hasPendingBindings();
    }

    /**
     * Returns true for any id and keeps nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}

/*
 * Builds an ActivityVideoResizeBinding from an inflated layout. mapBindings fills a 7-slot array,
 * and the second constructor casts each slot into a base class field. Without variables or
 * observed fields, a binding pass only resets the dirty flag and runs navigation's pass.
 * Invalidation, pending checks and the lifecycle owner all reach navigation too.
 */
package com.velnovex.screenrec.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.liuniantech.luping.R;
import com.velnovex.screenrec.widget.CropView;

public class ActivityVideoResizeBindingImpl extends ActivityVideoResizeBinding {
    /**
     * Slot 0 is the root, and slot 1 holds the binding of the layout_navigation include on it.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);

    /**
     * The 5 ids take slots 2 to 6 in the order listed.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sIncludes.setIncludes(0, new String[] {"layout_navigation"}, new int[] {1}, new int[] {R.layout.layout_navigation});
        sViewsWithIds.put(R.id.fl_container, 2);
        sViewsWithIds.put(R.id.fl_vv, 3);
        sViewsWithIds.put(R.id.videoView, 4);
        sViewsWithIds.put(R.id.crop_view, 5);
        sViewsWithIds.put(R.id.btn_crop, 6);
    }

    @NonNull
    public final LinearLayout mboundView0;

    /**
     * Dirty from the start with every bit set; invalidateAll sets it to 1, and executeBindings
     * sets it to 0.
     */
    public long mDirtyFlags = -1L;

    public ActivityVideoResizeBindingImpl(@Nullable DataBindingComponent component, @NonNull View rootView) {
        // Size 7 = root + navigation + 5 ids, so slot 6 (btn_crop) is the highest valid slot.
        this(component, rootView, mapBindings(component, rootView, 7, sIncludes, sViewsWithIds));
    }

    public ActivityVideoResizeBindingImpl(DataBindingComponent component, View rootView, Object[] bindings) {
        // Example: cropView takes bindings[5] from R.id.crop_view and must be a CropView, or the
        // cast throws.
        super(component, rootView, 0, (TextView)bindings[6], (CropView)bindings[5], (FrameLayout)bindings[2], (FrameLayout)bindings[3], (LayoutNavigationBinding)bindings[1], (VideoView)bindings[4]);
        this.mboundView0 = (LinearLayout)bindings[0];
        // Drops the root's layout tag and then stores this binding on rootView.
        this.mboundView0.setTag(null);
        setRootTag(rootView);
        // The super constructor has set navigation, so it is invalidated here and a first pass is
        // scheduled.
        invalidateAll();
    }

    /**
     * Clears the flag under the lock, then runs navigation's pending bindings.
     */
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        executeBindingsOn(navigation);
    }

    /**
     * Marks both bindings dirty, then schedules the pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        navigation.invalidateAll();
        requestRebind();
    }

    /**
     * Copies the owner onto navigation, which would otherwise keep its own.
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        navigation.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Reports no change, since nothing is observed.
     */
    public boolean onFieldChange(int localFieldId, Object value, int fieldId) {
        return false;
    }

    /**
     * True while this flag is set; otherwise it asks navigation.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L)
                return true;
        }
        return navigation.hasPendingBindings();
    }

    /**
     * Returns true for any id without storing the value.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}

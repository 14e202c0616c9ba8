/*
 * Binds a layout whose RelativeLayout root holds four corner ImageViews. mapBindings fills a
 * five-slot array from the root view, and the second constructor hands those views to the base
 * binding. A dirty-flag word, guarded by the instance lock, tracks whether a rebind is pending.
 * There are no variables or observable fields, so a rebind only clears that flag.
 */
package com.velnovex.screenrec.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.liuniantech.luping.R;

public class LayoutAreaCutBindingImpl extends LayoutAreaCutBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id maps to its slot in the array from mapBindings. Slot 0 is the root, so these run
        // 1 to 4, and the size passed below must be the highest slot plus one.
        sViewsWithIds.put(R.id.iv_lt, 1);
        sViewsWithIds.put(R.id.iv_rt, 2);
        sViewsWithIds.put(R.id.iv_lb, 3);
        sViewsWithIds.put(R.id.iv_rb, 4);
    }

    public long mDirtyFlags = -1L;

    public LayoutAreaCutBindingImpl(@Nullable DataBindingComponent component, @NonNull View rootView) {
        this(component, rootView, mapBindings(component, rootView, 5, sIncludes, sViewsWithIds));
    }

    /**
     * Slots 3, 1, 4, 2 and 0 hold iv_lb, iv_lt, iv_rb, iv_rt and the root, so renumbering the ids
     * above means changing these casts with them.
     */
    public LayoutAreaCutBindingImpl(DataBindingComponent component, View rootView, Object[] bindings) {
        // The root is the rl_cut field itself (slot 0).
        super(component, rootView, 0, (ImageView)bindings[3], (ImageView)bindings[1], (ImageView)bindings[4], (ImageView)bindings[2], (RelativeLayout)bindings[0]);
        this.rlCut.setTag(null);
        setRootTag(rootView);
        invalidateAll();
    }

    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
            return;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean onFieldChange(int localFieldId, Object value, int fieldId) {
        return false;
    }

    /**
     * This is true from construction, since mDirtyFlags starts at -1, until executeBindings sets
     * it to zero.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L)
                return true;
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}

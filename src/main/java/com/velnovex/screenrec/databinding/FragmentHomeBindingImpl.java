/*
 * Builds the home binding from an inflated root in two steps. The two-argument constructor walks
 * the view tree once with mapBindings, using the id table to fill a ten-slot array. The array
 * constructor then casts each slot into the field the base class expects. The layout has no
 * variables, so the dirty flag is the only state: invalidateAll sets it, executeBindings clears
 * it, and hasPendingBindings reports it, each under the instance lock.
 */
package com.velnovex.screenrec.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.liuniantech.luping.R;
import com.suke.widget.SwitchButton;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, found by its layout
     * tag, so the ids start at 1.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_placeholder, 1);
        sViewsWithIds.put(R.id.ll_type_bg, 2);
        sViewsWithIds.put(R.id.ll_vertical_record, 3);
        sViewsWithIds.put(R.id.ll_landscape_record, 4);
        sViewsWithIds.put(R.id.rv_resolving_power, 5);
        sViewsWithIds.put(R.id.ll_audio_setting, 6);
        sViewsWithIds.put(R.id.switch_audio_status, 7);
        sViewsWithIds.put(R.id.ll_suspended_setting, 8);
        sViewsWithIds.put(R.id.switch_overlay_window, 9);
    }

    @NonNull
    public final LinearLayout mboundView0;

    /**
     * Starts with all bits set (-1), so a binding is pending from the start, until the
     * constructor's invalidateAll narrows it to 1.
     */
    public long mDirtyFlags = -1L;

    public FragmentHomeBindingImpl(@Nullable DataBindingComponent component, @NonNull View rootView) {
        // Ten slots: slot 0 for the root plus the nine mapped ids at 1 to 9.
        this(component, rootView, mapBindings(component, rootView, 10, sIncludes, sViewsWithIds));
    }

    public FragmentHomeBindingImpl(DataBindingComponent component, View rootView, Object[] bindings) {
        // The argument order follows the base constructor, so the slots are picked out of order.
        // For example, audioSetting comes from slot 6, the slot ll_audio_setting was given in the
        // table.
        super(component, rootView, 0, (LinearLayout)bindings[6], (LinearLayout)bindings[4], (LinearLayout)bindings[1], (LinearLayout)bindings[8], (LinearLayout)bindings[2], (LinearLayout)bindings[3], (RecyclerView)bindings[5], (SwitchButton)bindings[7], (SwitchButton)bindings[9]);
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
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

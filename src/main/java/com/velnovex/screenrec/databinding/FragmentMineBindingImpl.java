/*
 * Wires the views of the mine layout into its binding. The root constructor runs mapBindings over
 * the view tree with the id table below, producing a fourteen-slot array. The array constructor
 * casts each slot into a base-class field and keeps slot 0 as the root. With no layout variables,
 * a single dirty flag is the only state: invalidateAll sets it and asks for a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is set.
 */
package com.velnovex.screenrec.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.liuniantech.luping.R;
import com.velnovex.screenrec.widget.ShapeImageView;

public class FragmentMineBindingImpl extends FragmentMineBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Keys are view ids and values are array slots 1 to 13. A view whose id is not listed here is
     * not captured, so its slot stays null.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_placeholder, 1);
        sViewsWithIds.put(R.id.iv_avatar, 2);
        sViewsWithIds.put(R.id.tv_username, 3);
        sViewsWithIds.put(R.id.tv_vip_time, 4);
        sViewsWithIds.put(R.id.iv_vip_status, 5);
        sViewsWithIds.put(R.id.tv_vip_info, 6);
        sViewsWithIds.put(R.id.ll_member_center, 7);
        sViewsWithIds.put(R.id.ll_recording_file, 8);
        sViewsWithIds.put(R.id.ll_make_file, 9);
        sViewsWithIds.put(R.id.ll_user_agreement, 10);
        sViewsWithIds.put(R.id.ll_privacy, 11);
        sViewsWithIds.put(R.id.ll_connect_us, 12);
        sViewsWithIds.put(R.id.ll_about_us, 13);
    }

    @NonNull
    public final LinearLayout mboundView0;

    public long mDirtyFlags = -1L;

    public FragmentMineBindingImpl(@Nullable DataBindingComponent component, @NonNull View rootView) {
        this(component, rootView, mapBindings(component, rootView, 14, sIncludes, sViewsWithIds));
    }

    public FragmentMineBindingImpl(DataBindingComponent component, View rootView, Object[] bindings) {
        // The base constructor orders its parameters by field name, not by layout position. So
        // avatar takes slot 2 (iv_avatar) and vipTime takes slot 4 (tv_vip_time).
        super(component, rootView, 0, (ShapeImageView)bindings[2], (ImageView)bindings[5], (LinearLayout)bindings[13], (LinearLayout)bindings[12], (LinearLayout)bindings[9], (LinearLayout)bindings[7], (LinearLayout)bindings[1], (LinearLayout)bindings[11], (LinearLayout)bindings[8], (LinearLayout)bindings[10], (TextView)bindings[3], (TextView)bindings[6], (TextView)bindings[4]);
        this.mboundView0 = (LinearLayout)bindings[0];
        // Clears the root's layout tag now that mapping is done.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so that the binding can be found again from that
        // view.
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

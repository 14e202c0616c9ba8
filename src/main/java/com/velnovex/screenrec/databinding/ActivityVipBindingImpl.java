/*
 * Connects the layout to those fields. The id table gives ten views slots 1 to 10, mapBindings
 * fills an 11-slot array with the root in slot 0, and the constructor casts each slot into its
 * field. The layout has no includes and no variables, so after construction the only state is a
 * dirty flag, which is set and then cleared once a bind pass runs.
 */
package com.velnovex.screenrec.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.liuniantech.luping.R;

public class ActivityVipBindingImpl extends ActivityVipBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.rv_menu, 3);
        sViewsWithIds.put(R.id.tv_no_data, 4);
        sViewsWithIds.put(R.id.ll_wx_pay, 5);
        sViewsWithIds.put(R.id.cb_wx_pay, 6);
        sViewsWithIds.put(R.id.ll_ali_pay, 7);
        sViewsWithIds.put(R.id.cb_ali_pay, 8);
        sViewsWithIds.put(R.id.btn_pay, 9);
        sViewsWithIds.put(R.id.tv_vip_agreement, 10);
    }

    @NonNull
    public final LinearLayout mboundView0;

    public long mDirtyFlags = -1L;

    public ActivityVipBindingImpl(@Nullable DataBindingComponent component, @NonNull View rootView) {
        this(component, rootView, mapBindings(component, rootView, 11, sIncludes, sViewsWithIds));
    }

    public ActivityVipBindingImpl(DataBindingComponent component, View rootView, Object[] bindings) {
        // Slots are cast by index, not by order: the pay button comes from slot 9 and the row
        // check boxes from slots 8 and 6, so a view moved in the id table must move here too.
        super(component, rootView, 0, (ImageView)bindings[1], (TextView)bindings[9], (CheckBox)bindings[8], (CheckBox)bindings[6], (LinearLayout)bindings[7], (LinearLayout)bindings[5], (RecyclerView)bindings[3], (ScrollView)bindings[2], (TextView)bindings[4], (TextView)bindings[10]);
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(rootView);
        // Sets the flag to 1L and requests the first pass, which only clears it.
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
            // No included bindings exist, so the flag alone decides.
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is accepted and ignored.
        return true;
    }
}

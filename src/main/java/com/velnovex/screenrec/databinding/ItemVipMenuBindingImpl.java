/*
 * Builds the menu item binding from its root. mapBindings fills a seven-slot array from the id
 * table. The array constructor casts those slots into the six base fields and keeps slot 0, a
 * FrameLayout, as the root. The layout has no variables, so the dirty flag is the only state:
 * invalidateAll sets it and executeBindings clears it.
 */
package com.velnovex.screenrec.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.liuniantech.luping.R;

public class ItemVipMenuBindingImpl extends ItemVipMenuBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.iv_new, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_yuan, 4);
        sViewsWithIds.put(R.id.tv_price, 5);
        sViewsWithIds.put(R.id.tv_price1, 6);
    }

    /**
     * The root here is a FrameLayout, unlike the three fragment bindings, so the cast of slot 0
     * depends on that root type.
     */
    @NonNull
    public final FrameLayout mboundView0;

    public long mDirtyFlags = -1L;

    public ItemVipMenuBindingImpl(@Nullable DataBindingComponent component, @NonNull View rootView) {
        this(component, rootView, mapBindings(component, rootView, 7, sIncludes, sViewsWithIds));
    }

    public ItemVipMenuBindingImpl(DataBindingComponent component, View rootView, Object[] bindings) {
        // tvPrice takes slot 5 and tvPrice1 takes slot 6, matching tv_price and tv_price1 in the
        // table. The parameters are in alphabetical order, while the slots follow layout order.
        super(component, rootView, 0, (LinearLayout)bindings[1], (ImageView)bindings[2], (TextView)bindings[5], (TextView)bindings[6], (TextView)bindings[3], (TextView)bindings[4]);
        this.mboundView0 = (FrameLayout)bindings[0];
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

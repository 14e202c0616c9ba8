/*
 * Creates the binding for a layout whose LinearLayout root holds a text view and an image view.
 * The id table places them in slots 1 and 2 of a 3-slot array that mapBindings fills, and the
 * constructor hands them to the parent class. Only a dirty flag is tracked, because the layout
 * binds no data.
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

public class ItemRecordingSettingBindingImpl extends ItemRecordingSettingBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_value, 1);
        sViewsWithIds.put(R.id.iv_sel, 2);
    }

    @NonNull
    public final LinearLayout mboundView0;

    /**
     * A nonzero value means a pass is owed; it starts at -1L, and invalidateAll resets it to 1L.
     */
    public long mDirtyFlags = -1L;

    public ItemRecordingSettingBindingImpl(@Nullable DataBindingComponent component, @NonNull View rootView) {
        this(component, rootView, mapBindings(component, rootView, 3, sIncludes, sViewsWithIds));
    }

    public ItemRecordingSettingBindingImpl(DataBindingComponent component, View rootView, Object[] bindings) {
        // The image in slot 2 is passed before the text in slot 1, so the arguments follow the
        // parent constructor and not the table.
        super(component, rootView, 0, (ImageView)bindings[2], (TextView)bindings[1]);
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
        // Any id is reported as set, and nothing is stored.
        return true;
    }
}

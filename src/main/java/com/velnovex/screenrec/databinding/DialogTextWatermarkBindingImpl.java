/*
 * Maps the dialog's five views by id to slots 1 to 5, lets mapBindings fill a 6-slot array with
 * the root layout at slot 0, and casts the slots into the inherited fields. There are no variables
 * or includes, so the class only tracks whether a bind pass is owed.
 */
package com.velnovex.screenrec.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.liuniantech.luping.R;
import com.velnovex.screenrec.widget.ColorPickerView;

public class DialogTextWatermarkBindingImpl extends DialogTextWatermarkBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btn_close, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.btn_ok, 3);
        sViewsWithIds.put(R.id.et_task_name, 4);
        // The color picker takes the highest slot, 5, which the array size of 6 in the constructor
        // below must cover.
        sViewsWithIds.put(R.id.rteColorPalette, 5);
    }

    @NonNull
    public final LinearLayout mboundView0;

    public long mDirtyFlags = -1L;

    public DialogTextWatermarkBindingImpl(@Nullable DataBindingComponent component, @NonNull View rootView) {
        this(component, rootView, mapBindings(component, rootView, 6, sIncludes, sViewsWithIds));
    }

    public DialogTextWatermarkBindingImpl(DataBindingComponent component, View rootView, Object[] bindings) {
        // Order check: btnClose is slot 1, btnOk slot 3, etTaskName slot 4, the color picker slot
        // 5 and tvTitle slot 2; each cast must match both the table and the field type.
        super(component, rootView, 0, (TextView)bindings[1], (TextView)bindings[3], (EditText)bindings[4], (ColorPickerView)bindings[5], (TextView)bindings[2]);
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(rootView);
        invalidateAll();
    }

    public void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass, because no view is bound to data.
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

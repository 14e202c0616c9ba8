/*
 * Concrete binding for the about-us layout. A static table maps each view id to a slot, and
 * mapBindings fills an eight-slot array with the root at slot 0. The constructor hands those slots
 * to the typed fields. There are no variables or observed fields, so a rebind only clears the
 * dirty flag.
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

public class ActivityAboutUsBindingImpl extends ActivityAboutUsBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These slot numbers must match the casts in the constructor; slot 0 is reserved for the
        // root view.
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_version, 2);
        sViewsWithIds.put(R.id.ll_login, 3);
        sViewsWithIds.put(R.id.tv_login_status, 4);
        sViewsWithIds.put(R.id.ll_version_info, 5);
        sViewsWithIds.put(R.id.ll_logoff, 6);
        sViewsWithIds.put(R.id.ll_privacy_cancel, 7);
    }

    @NonNull
    public final LinearLayout mboundView0;

    /**
     * Starts with every bit set, so the binding counts as pending before its first pass.
     */
    public long mDirtyFlags = -1L;

    public ActivityAboutUsBindingImpl(@Nullable DataBindingComponent component, @NonNull View rootView) {
        // Eight slots: the root plus the seven mapped views.
        this(component, rootView, mapBindings(component, rootView, 8, sIncludes, sViewsWithIds));
    }

    public ActivityAboutUsBindingImpl(DataBindingComponent component, View rootView, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order; for example,
        // bindings[3] is ll_login and is passed second.
        super(component, rootView, 0, (ImageView)bindings[1], (LinearLayout)bindings[3], (LinearLayout)bindings[6], (LinearLayout)bindings[7], (LinearLayout)bindings[5], (TextView)bindings[4], (TextView)bindings[2]);
        this.mboundView0 = (LinearLayout)bindings[0];
        // Clears the root's tag; setRootTag then ties this binding to the root view.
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

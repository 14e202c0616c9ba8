/*
 * Concrete binding for the image preview layout. mapBindings fills a six-slot array: the root at
 * 0, the navigation binding from the include table at 1, and the preview and three buttons from
 * the id table at 2 to 5. The constructor casts the slots into fields. Each dirty-state or
 * lifecycle call is also passed to the navigation binding.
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
import androidx.lifecycle.LifecycleOwner;

import com.liuniantech.luping.R;

public class ActivityImagePreviewBindingImpl extends ActivityImagePreviewBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The include sits at index 0 (the root), with the navigation binding in slot 1.
        sIncludes.setIncludes(0, new String[] {"layout_navigation"}, new int[] {1}, new int[] {R.layout.layout_navigation});
        sViewsWithIds.put(R.id.iv_preview, 2);
        sViewsWithIds.put(R.id.btn_share, 3);
        sViewsWithIds.put(R.id.btn_rename, 4);
        sViewsWithIds.put(R.id.btn_delete, 5);
    }

    @NonNull
    public final LinearLayout mboundView0;

    public long mDirtyFlags = -1L;

    public ActivityImagePreviewBindingImpl(@Nullable DataBindingComponent component, @NonNull View rootView) {
        // Six slots: one for each entry above, plus the root.
        this(component, rootView, mapBindings(component, rootView, 6, sIncludes, sViewsWithIds));
    }

    public ActivityImagePreviewBindingImpl(DataBindingComponent component, View rootView, Object[] bindings) {
        // The buttons are passed as delete, rename, share, from slots 5, 4 and 3, matching the
        // parent's parameter order.
        super(component, rootView, 0, (TextView)bindings[5], (TextView)bindings[4], (TextView)bindings[3], (ImageView)bindings[2], (LayoutNavigationBinding)bindings[1]);
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(rootView);
        invalidateAll();
    }

    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // Runs the navigation binding's pending pass; this layout has no expressions of its own.
        executeBindingsOn(navigation);
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        navigation.invalidateAll();
        requestRebind();
    }

    public boolean onFieldChange(int localFieldId, Object value, int fieldId) {
        return false;
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L)
                return true;
        }
        // Reached only when this binding's own flag is zero; the answer then depends on the child.
        if (navigation.hasPendingBindings())
            return true;
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        navigation.setLifecycleOwner(lifecycleOwner);
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}

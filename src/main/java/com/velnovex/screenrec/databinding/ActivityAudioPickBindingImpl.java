/*
 * Concrete binding for the audio picker layout, which includes the navigation layout. mapBindings
 * fills a seven-slot array from the include table and the id table, and the constructor casts each
 * slot to its field. invalidateAll, executeBindings, hasPendingBindings and setLifecycleOwner each
 * also pass the call on to the navigation binding.
 */
package com.velnovex.screenrec.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.liuniantech.luping.R;

public class ActivityAudioPickBindingImpl extends ActivityAudioPickBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The navigation layout is included directly under the root (index 0). Its binding goes
        // into slot 1, which the constructor casts to LayoutNavigationBinding.
        sIncludes.setIncludes(0, new String[] {"layout_navigation"}, new int[] {1}, new int[] {R.layout.layout_navigation});
        sViewsWithIds.put(R.id.rl_search, 2);
        sViewsWithIds.put(R.id.et_search, 3);
        sViewsWithIds.put(R.id.rv_audio, 4);
        sViewsWithIds.put(R.id.tv_no_data, 5);
        sViewsWithIds.put(R.id.btn_ok, 6);
    }

    @NonNull
    public final LinearLayout mboundView0;

    public long mDirtyFlags = -1L;

    public ActivityAudioPickBindingImpl(@Nullable DataBindingComponent component, @NonNull View rootView) {
        // Seven slots: the root, the navigation binding, and five mapped views.
        this(component, rootView, mapBindings(component, rootView, 7, sIncludes, sViewsWithIds));
    }

    public ActivityAudioPickBindingImpl(DataBindingComponent component, View rootView, Object[] bindings) {
        // Slots are read out of order to match the parent constructor; for example, bindings[6] is
        // the OK button and is passed first.
        super(component, rootView, 0, (TextView)bindings[6], (EditText)bindings[3], (LayoutNavigationBinding)bindings[1], (RelativeLayout)bindings[2], (RecyclerView)bindings[4], (TextView)bindings[5]);
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(rootView);
        invalidateAll();
    }

    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // This layout binds nothing itself, so only the navigation binding has work to run.
        executeBindingsOn(navigation);
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Also marks the navigation binding dirty, so a single rebind refreshes both.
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
        // Pending if either this binding or the included one still has dirty flags.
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

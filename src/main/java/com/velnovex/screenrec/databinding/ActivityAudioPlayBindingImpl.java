/*
 * Concrete binding for the audio player layout. The include table puts the navigation bar's
 * binding in slot 1, and the id table puts the other eight views in slots 2 to 9. mapBindings
 * fills a ten-slot array, which the constructor casts into the typed fields. Dirty-state and
 * lifecycle calls are passed on to the navigation binding.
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

import com.google.android.material.slider.Slider;
import com.liuniantech.luping.R;

public class ActivityAudioPlayBindingImpl extends ActivityAudioPlayBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(10);

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Index 0 is the include's parent, the root LinearLayout; slot 1 receives the navigation
        // binding.
        sIncludes.setIncludes(0, new String[] {"layout_navigation"}, new int[] {1}, new int[] {R.layout.layout_navigation});
        sViewsWithIds.put(R.id.tv_audio_name, 2);
        sViewsWithIds.put(R.id.tv_cur_time, 3);
        sViewsWithIds.put(R.id.slider, 4);
        sViewsWithIds.put(R.id.tv_duration, 5);
        sViewsWithIds.put(R.id.btn_act, 6);
        sViewsWithIds.put(R.id.btn_share, 7);
        sViewsWithIds.put(R.id.btn_rename, 8);
        sViewsWithIds.put(R.id.btn_delete, 9);
    }

    @NonNull
    public final LinearLayout mboundView0;

    /**
     * -1 sets all bits, so hasPendingBindings reports true until the first executeBindings.
     */
    public long mDirtyFlags = -1L;

    public ActivityAudioPlayBindingImpl(@Nullable DataBindingComponent component, @NonNull View rootView) {
        // Ten slots: the root, the navigation binding, and eight views.
        this(component, rootView, mapBindings(component, rootView, 10, sIncludes, sViewsWithIds));
    }

    public ActivityAudioPlayBindingImpl(DataBindingComponent component, View rootView, Object[] bindings) {
        // For example, btn_act is slot 6 but fills the first view argument, btnAct, and the slider
        // comes from slot 4.
        super(component, rootView, 0, (ImageView)bindings[6], (TextView)bindings[9], (TextView)bindings[8], (TextView)bindings[7], (LayoutNavigationBinding)bindings[1], (Slider)bindings[4], (TextView)bindings[2], (TextView)bindings[3], (TextView)bindings[5]);
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(rootView);
        // Marks the new binding and its child as dirty and schedules the first pass.
        invalidateAll();
    }

    public void executeBindings() {
        synchronized (this) {
            // Only the flag is cleared here; the child binding runs its own pass outside the lock.
            this.mDirtyFlags = 0L;
        }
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
        if (navigation.hasPendingBindings())
            return true;
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The navigation bar shares this screen's lifecycle owner.
        navigation.setLifecycleOwner(lifecycleOwner);
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}

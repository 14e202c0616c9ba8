/*
 * Turns an inflated tool layout into its binding. mapBindings scans the root once and fills a
 * fourteen-slot array from the id table. The array constructor casts the slots into the base
 * fields, keeps the root and schedules a first rebind. The dirty flag is the only mutable state;
 * each read or write of it holds the instance lock. executeBindings only resets the flag, because
 * the layout has no variables.
 */
package com.velnovex.screenrec.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.liuniantech.luping.R;

public class FragmentToolBindingImpl extends FragmentToolBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_placeholder, 1);
        sViewsWithIds.put(R.id.ll_video_cut, 2);
        sViewsWithIds.put(R.id.ll_video_resize, 3);
        sViewsWithIds.put(R.id.ll_video_format, 4);
        sViewsWithIds.put(R.id.ll_video_compress, 5);
        sViewsWithIds.put(R.id.ll_video_extract_sound, 6);
        sViewsWithIds.put(R.id.ll_video_add_music, 7);
        sViewsWithIds.put(R.id.ll_video_splicing, 8);
        sViewsWithIds.put(R.id.ll_video_add_watermark, 9);
        sViewsWithIds.put(R.id.ll_video_mirror, 10);
        sViewsWithIds.put(R.id.ll_video_change_speed, 11);
        sViewsWithIds.put(R.id.ll_video_reverse, 12);
        sViewsWithIds.put(R.id.ll_video_to_gif, 13);
    }

    @NonNull
    public final LinearLayout mboundView0;

    public long mDirtyFlags = -1L;

    public FragmentToolBindingImpl(@Nullable DataBindingComponent component, @NonNull View rootView) {
        // Fourteen slots: the root at 0 and the thirteen table ids at 1 to 13.
        this(component, rootView, mapBindings(component, rootView, 14, sIncludes, sViewsWithIds));
    }

    public FragmentToolBindingImpl(DataBindingComponent component, View rootView, Object[] bindings) {
        // Slot order differs from parameter order, so each index must match its id in the table.
        // For example, videoAddMusic takes slot 7, the slot ll_video_add_music was assigned.
        super(component, rootView, 0, (LinearLayout)bindings[1], (LinearLayout)bindings[7], (LinearLayout)bindings[9], (LinearLayout)bindings[11], (LinearLayout)bindings[5], (LinearLayout)bindings[2], (LinearLayout)bindings[6], (LinearLayout)bindings[4], (LinearLayout)bindings[10], (LinearLayout)bindings[3], (LinearLayout)bindings[12], (LinearLayout)bindings[8], (LinearLayout)bindings[13]);
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(rootView);
        // Runs last, after the fields and the root tag are set, so the rebind it requests sees a
        // fully built binding.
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

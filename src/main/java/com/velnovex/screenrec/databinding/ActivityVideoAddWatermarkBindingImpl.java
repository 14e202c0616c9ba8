/*
 * Concrete binding for the watermark screen. It maps the tree into a twelve-slot array, with the
 * root in slot 0, the included navigation layout in slot 1 and ten id-tagged views in slots 2 to
 * 11. A one-bit dirty flag tracks pending work, and each rebind, invalidation, pending check and
 * lifecycle owner change is also applied to the navigation binding. There are no variables, so a
 * rebind only clears the flag and rebinds the child.
 */
package com.velnovex.screenrec.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.slider.Slider;
import com.liuniantech.luping.R;
import com.xiaopo.flying.sticker.StickerView;

public class ActivityVideoAddWatermarkBindingImpl extends ActivityVideoAddWatermarkBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(12);

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The 12 given to IncludedLayouts and the 12 given to mapBindings both count slots of the
        // same array.
        sIncludes.setIncludes(0, new String[] {"layout_navigation"}, new int[] {1}, new int[] {R.layout.layout_navigation});
        sViewsWithIds.put(R.id.fl_container, 2);
        sViewsWithIds.put(R.id.videoView, 3);
        sViewsWithIds.put(R.id.sticker, 4);
        sViewsWithIds.put(R.id.btn_play, 5);
        sViewsWithIds.put(R.id.tv_time, 6);
        sViewsWithIds.put(R.id.slider, 7);
        sViewsWithIds.put(R.id.tv_duration, 8);
        sViewsWithIds.put(R.id.ll_add_image, 9);
        sViewsWithIds.put(R.id.ll_add_text, 10);
        sViewsWithIds.put(R.id.btn_add_mark, 11);
    }

    @NonNull
    public final LinearLayout mboundView0;

    /**
     * Set to all bits at field initialization, then to 1 by the constructor's invalidateAll; zero
     * means this binding itself has nothing pending.
     */
    public long mDirtyFlags = -1L;

    public ActivityVideoAddWatermarkBindingImpl(@Nullable DataBindingComponent component, @NonNull View rootView) {
        this(component, rootView, mapBindings(component, rootView, 12, sIncludes, sViewsWithIds));
    }

    public ActivityVideoAddWatermarkBindingImpl(DataBindingComponent component, View rootView, Object[] bindings) {
        // Slots map out of parameter order: btnAddMark comes from slot 11, flContainer from slot 2
        // and sticker from slot 4.
        super(component, rootView, 0, (TextView)bindings[11], (ImageView)bindings[5], (FrameLayout)bindings[2], (LinearLayout)bindings[9], (LinearLayout)bindings[10], (LayoutNavigationBinding)bindings[1], (Slider)bindings[7], (StickerView)bindings[4], (TextView)bindings[8], (TextView)bindings[6], (VideoView)bindings[3]);
        this.mboundView0 = (LinearLayout)bindings[0];
        // Clears the root view's plain tag, and setRootTag then links this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(rootView);
        invalidateAll();
    }

    public void executeBindings() {
        synchronized (this) {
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

    /**
     * Passes the same owner to the navigation binding so both observe the same lifecycle.
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        navigation.setLifecycleOwner(owner);
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}

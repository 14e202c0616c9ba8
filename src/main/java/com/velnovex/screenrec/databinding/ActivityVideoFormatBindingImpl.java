/*
 * Builds an ActivityVideoFormatBinding from an inflated layout. mapBindings walks the view tree
 * once and places each view into an 18-slot array, and the second constructor casts the slots into
 * the base class fields. The layout has no variables or observed fields, so a binding pass only
 * clears the dirty flag and runs the navigation binding's pass. Invalidation, pending-state
 * queries and lifecycle owner changes are forwarded to navigation so the included header stays in
 * step with this binding.
 */
package com.velnovex.screenrec.databinding;

import android.util.SparseIntArray;
import android.view.View;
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
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class ActivityVideoFormatBindingImpl extends ActivityVideoFormatBinding {
    /**
     * Slot 0 is the root, and setIncludes records that the root holds the layout_navigation
     * include, whose binding goes into slot 1; the size 18 matches the array built in the
     * constructor.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(18);

    /**
     * Maps each view id to its array slot, from 2 to 17, after the root and the include.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sIncludes.setIncludes(0, new String[] {"layout_navigation"}, new int[] {1}, new int[] {R.layout.layout_navigation});
        sViewsWithIds.put(R.id.videoView, 2);
        sViewsWithIds.put(R.id.gsy_video, 3);
        sViewsWithIds.put(R.id.btn_play, 4);
        sViewsWithIds.put(R.id.tv_time, 5);
        sViewsWithIds.put(R.id.slider, 6);
        sViewsWithIds.put(R.id.tv_duration, 7);
        sViewsWithIds.put(R.id.tv_current_title, 8);
        sViewsWithIds.put(R.id.ll_target_format, 9);
        sViewsWithIds.put(R.id.tv_target_format, 10);
        sViewsWithIds.put(R.id.ll_resolving_power, 11);
        sViewsWithIds.put(R.id.tv_resolving_power, 12);
        sViewsWithIds.put(R.id.ll_frame_rate, 13);
        sViewsWithIds.put(R.id.tv_frame_rate, 14);
        sViewsWithIds.put(R.id.ll_video_bitrate, 15);
        sViewsWithIds.put(R.id.tv_video_bitrate, 16);
        sViewsWithIds.put(R.id.btn_format, 17);
    }

    @NonNull
    public final LinearLayout mboundView0;

    /**
     * Starts with every bit set, so the binding already counts as dirty while the constructor is
     * still running; invalidateAll then sets it to 1 and executeBindings clears it to 0.
     */
    public long mDirtyFlags = -1L;

    public ActivityVideoFormatBindingImpl(@Nullable DataBindingComponent component, @NonNull View rootView) {
        // Array size 18 is root slot 0 + navigation slot 1 + the 16 ids above; this count, the
        // IncludedLayouts size and the highest slot number must agree, or writing slot 17 would
        // overflow the array.
        this(component, rootView, mapBindings(component, rootView, 18, sIncludes, sViewsWithIds));
    }

    public ActivityVideoFormatBindingImpl(DataBindingComponent component, View rootView, Object[] bindings) {
        // Slot numbers follow sViewsWithIds: for example, btnFormat takes bindings[17], which is
        // R.id.btn_format, and videoView takes bindings[2]; fieldCount is 0, so no observable
        // fields are tracked.
        super(component, rootView, 0, (TextView)bindings[17], (ImageView)bindings[4], (StandardGSYVideoPlayer)bindings[3], (LinearLayout)bindings[13], (LinearLayout)bindings[11], (LinearLayout)bindings[9], (LinearLayout)bindings[15], (LayoutNavigationBinding)bindings[1], (Slider)bindings[6], (TextView)bindings[8], (TextView)bindings[7], (TextView)bindings[14], (TextView)bindings[12], (TextView)bindings[10], (TextView)bindings[5], (TextView)bindings[16], (VideoView)bindings[2]);
        this.mboundView0 = (LinearLayout)bindings[0];
        // Clears the layout tag that mapBindings used to find the root; setRootTag then stores
        // this binding on rootView so it can be fetched again from the view.
        this.mboundView0.setTag(null);
        setRootTag(rootView);
        // navigation is already assigned by the super constructor, so this call can invalidate it
        // as well and schedule the first pass.
        invalidateAll();
    }

    /**
     * There are no expressions of its own, so the pass resets the flag under the lock and then
     * runs the pending bindings of navigation.
     */
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        executeBindingsOn(navigation);
    }

    /**
     * Sets the single dirty bit, invalidates the header too, and then schedules a binding pass
     * that will call executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        navigation.invalidateAll();
        requestRebind();
    }

    /**
     * The included binding keeps its own owner, so it is given the same one here; without this
     * line navigation would keep its previous owner.
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        navigation.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Returns false for every field: with fieldCount 0, no observable is registered that could
     * change.
     */
    public boolean onFieldChange(int localFieldId, Object value, int fieldId) {
        return false;
    }

    /**
     * Returns true while this binding's flag is non-zero; otherwise it defers to navigation, so a
     * pending header update still counts as pending.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L)
                return true;
        }
        return navigation.hasPendingBindings();
    }

    /**
     * Ignores both the id and the value and returns true; nothing is stored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}

/*
 * Holds final, non-null references to the nine views of the home layout, so callers can use them
 * without looking up ids. Among the nine are two SwitchButton toggles and a RecyclerView. A
 * subclass finds the views and passes them to the constructor, which only stores them. Because the
 * fields are final, each binding keeps the same views for its whole life.
 */
package com.velnovex.screenrec.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.suke.widget.SwitchButton;

public abstract class FragmentHomeBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llAudioSetting;

    @NonNull
    public final LinearLayout llLandscapeRecord;

    @NonNull
    public final LinearLayout llPlaceholder;

    @NonNull
    public final LinearLayout llSuspendedSetting;

    @NonNull
    public final LinearLayout llTypeBg;

    @NonNull
    public final LinearLayout llVerticalRecord;

    @NonNull
    public final RecyclerView rvResolvingPower;

    @NonNull
    public final SwitchButton switchAudioStatus;

    @NonNull
    public final SwitchButton switchOverlayWindow;

    /**
     * Takes the views in alphabetical field order, not layout order, and passes fieldCount to the
     * base class unchanged; the subclass shown passes 0.
     */
    public FragmentHomeBinding(Object component, View rootView, int fieldCount, LinearLayout audioSetting, LinearLayout landscapeRecord, LinearLayout placeholder, LinearLayout suspendedSetting, LinearLayout typeBg, LinearLayout verticalRecord, RecyclerView resolvingPower, SwitchButton audioStatus, SwitchButton overlayWindow) {
        super(component, rootView, fieldCount);
        this.llAudioSetting = audioSetting;
        this.llLandscapeRecord = landscapeRecord;
        this.llPlaceholder = placeholder;
        this.llSuspendedSetting = suspendedSetting;
        this.llTypeBg = typeBg;
        this.llVerticalRecord = verticalRecord;
        this.rvResolvingPower = resolvingPower;
        this.switchAudioStatus = audioStatus;
        this.switchOverlayWindow = overlayWindow;
    }
}

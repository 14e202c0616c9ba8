/*
 * Stores typed references to a list screen's views (a list, an empty-state label, a bottom bar
 * with a select-all check box and a text button) plus an included navigation binding. The subclass
 * supplies the views, and this class keeps them as final fields.
 */
package com.velnovex.screenrec.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityWorkListBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnDel;

    @NonNull
    public final CheckBox cbAll;

    @NonNull
    public final LinearLayout llBot;

    @NonNull
    public final LayoutNavigationBinding navigation;

    @NonNull
    public final RecyclerView rvWork;

    @NonNull
    public final TextView tvNoData;

    public ActivityWorkListBinding(Object component, View rootView, int fieldCount, TextView btnDel, CheckBox cbAll, LinearLayout llBot, LayoutNavigationBinding navigation, RecyclerView rvWork, TextView tvNoData) {
        super(component, rootView, fieldCount);
        this.btnDel = btnDel;
        this.cbAll = cbAll;
        this.llBot = llBot;
        this.navigation = navigation;
        // Registers navigation as a child binding of this one, right after it is stored.
        setContainedBinding(this.navigation);
        this.rvWork = rvWork;
        this.tvNoData = tvNoData;
    }
}

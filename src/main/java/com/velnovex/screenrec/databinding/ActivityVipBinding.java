/*
 * Stores typed references to the views of one screen layout: a back image, a scroll container with
 * a list and an empty-state label, two rows that each hold a check box, a pay button and an
 * agreement label. The fields are final and set once from the views the subclass supplies; there
 * is no included layout and no variable.
 */
package com.velnovex.screenrec.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityVipBinding extends ViewDataBinding {
    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final TextView btnPay;

    @NonNull
    public final CheckBox cbAliPay;

    @NonNull
    public final CheckBox cbWxPay;

    @NonNull
    public final LinearLayout llAliPay;

    @NonNull
    public final LinearLayout llWxPay;

    @NonNull
    public final RecyclerView rvMenu;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView tvNoData;

    @NonNull
    public final TextView tvVipAgreement;

    /**
     * Each argument is stored as given; the subclass, not this class, decides which found view
     * fills which field.
     */
    public ActivityVipBinding(Object component, View rootView, int fieldCount, ImageView btnBack, TextView btnPay, CheckBox cbAliPay, CheckBox cbWxPay, LinearLayout llAliPay, LinearLayout llWxPay, RecyclerView rvMenu, ScrollView scrollView, TextView tvNoData, TextView tvVipAgreement) {
        super(component, rootView, fieldCount);
        this.btnBack = btnBack;
        this.btnPay = btnPay;
        this.cbAliPay = cbAliPay;
        this.cbWxPay = cbWxPay;
        this.llAliPay = llAliPay;
        this.llWxPay = llWxPay;
        this.rvMenu = rvMenu;
        this.scrollView = scrollView;
        this.tvNoData = tvNoData;
        this.tvVipAgreement = tvVipAgreement;
    }
}

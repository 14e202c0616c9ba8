/*
 * Exposes the six views of a menu item layout: a container LinearLayout, a badge image and four
 * text views. It inflates that layout through ViewDataBinding.inflateInternal. The short inflate
 * overload passes the default component to the deprecated long one, so both produce the same kind
 * of binding.
 */
package com.velnovex.screenrec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.liuniantech.luping.R;

public abstract class ItemVipMenuBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView ivNew;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvPrice1;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvYuan;

    /**
     * Parameters follow alphabetical field order, so price comes before price1 and title before
     * yuan; each is assigned once.
     */
    public ItemVipMenuBinding(Object component, View rootView, int fieldCount, LinearLayout containerLayout, ImageView newBadge, TextView price, TextView price1, TextView title, TextView yuan) {
        super(component, rootView, fieldCount);
        this.container = containerLayout;
        this.ivNew = newBadge;
        this.tvPrice = price;
        this.tvPrice1 = price1;
        this.tvTitle = title;
        this.tvYuan = yuan;
    }

    @NonNull
    public static ItemVipMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemVipMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // Returns the binding for the root of item_vip_menu. When attachToParent is false, the
        // caller must add that root view itself.
        return ViewDataBinding.<ItemVipMenuBinding>inflateInternal(inflater, R.layout.item_vip_menu, parent, attachToParent, component);
    }
}

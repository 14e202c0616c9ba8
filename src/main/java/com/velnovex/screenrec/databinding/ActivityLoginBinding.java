/*
 * Typed view references for the login layout: the login button row, two privacy link texts, an
 * agreement checkbox, a back icon and a privacy text. There are no included bindings, so the
 * constructor only stores the views.
 */
package com.velnovex.screenrec.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityLoginBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout btnLogin;

    @NonNull
    public final TextView btnPrivacy2;

    @NonNull
    public final TextView btnPrivacy4;

    @NonNull
    public final CheckBox cbAgree;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvPrivacy1;

    /**
     * The implementation passes fieldCount 0, since no observable fields are tracked.
     */
    public ActivityLoginBinding(Object component, View rootView, int fieldCount, LinearLayout btnLogin, TextView btnPrivacy2, TextView btnPrivacy4, CheckBox cbAgree, ImageView ivBack, TextView tvPrivacy1) {
        super(component, rootView, fieldCount);
        this.btnLogin = btnLogin;
        this.btnPrivacy2 = btnPrivacy2;
        this.btnPrivacy4 = btnPrivacy4;
        this.cbAgree = cbAgree;
        this.ivBack = ivBack;
        this.tvPrivacy1 = tvPrivacy1;
    }
}

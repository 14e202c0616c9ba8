/*
 * Typed view references for the about-us layout: a back icon; login, log-off, privacy-cancel and
 * version rows; and text views for login status and version. Each field is final and non-null and
 * is set once from the constructor. The class declares no variables and no included bindings.
 */
package com.velnovex.screenrec.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityAboutUsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LinearLayout llLogin;

    @NonNull
    public final LinearLayout llLogoff;

    @NonNull
    public final LinearLayout llPrivacyCancel;

    @NonNull
    public final LinearLayout llVersionInfo;

    @NonNull
    public final TextView tvLoginStatus;

    @NonNull
    public final TextView tvVersion;

    /**
     * fieldCount is the number of observable fields the binding tracks; the implementation passes
     * 0.
     */
    public ActivityAboutUsBinding(Object component, View rootView, int fieldCount, ImageView ivBack, LinearLayout llLogin, LinearLayout llLogoff, LinearLayout llPrivacyCancel, LinearLayout llVersionInfo, TextView tvLoginStatus, TextView tvVersion) {
        super(component, rootView, fieldCount);
        this.ivBack = ivBack;
        this.llLogin = llLogin;
        this.llLogoff = llLogoff;
        this.llPrivacyCancel = llPrivacyCancel;
        this.llVersionInfo = llVersionInfo;
        this.tvLoginStatus = tvLoginStatus;
        this.tvVersion = tvVersion;
    }
}

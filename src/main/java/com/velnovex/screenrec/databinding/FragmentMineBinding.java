/*
 * Holds final, non-null references to the thirteen views of its layout: an avatar, a status image,
 * three text views and eight LinearLayout rows. A subclass locates the views and passes them into
 * the constructor, which only stores them. Callers then read the fields directly instead of
 * searching by id.
 */
package com.velnovex.screenrec.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.velnovex.screenrec.widget.ShapeImageView;

public abstract class FragmentMineBinding extends ViewDataBinding {
    /**
     * Typed as the project's ShapeImageView, so the view at this spot in the layout must be of
     * that class.
     */
    @NonNull
    public final ShapeImageView ivAvatar;

    @NonNull
    public final ImageView ivVipStatus;

    @NonNull
    public final LinearLayout llAboutUs;

    @NonNull
    public final LinearLayout llConnectUs;

    @NonNull
    public final LinearLayout llMakeFile;

    @NonNull
    public final LinearLayout llMemberCenter;

    @NonNull
    public final LinearLayout llPlaceholder;

    @NonNull
    public final LinearLayout llPrivacy;

    @NonNull
    public final LinearLayout llRecordingFile;

    @NonNull
    public final LinearLayout llUserAgreement;

    @NonNull
    public final TextView tvUsername;

    @NonNull
    public final TextView tvVipInfo;

    @NonNull
    public final TextView tvVipTime;

    /**
     * Parameters arrive in alphabetical field order and are stored one to one; fieldCount goes to
     * the base class unchanged.
     */
    public FragmentMineBinding(Object component, View rootView, int fieldCount, ShapeImageView avatar, ImageView vipStatus, LinearLayout aboutUs, LinearLayout connectUs, LinearLayout makeFile, LinearLayout memberCenter, LinearLayout placeholder, LinearLayout privacy, LinearLayout recordingFile, LinearLayout userAgreement, TextView username, TextView vipInfo, TextView vipTime) {
        super(component, rootView, fieldCount);
        this.ivAvatar = avatar;
        this.ivVipStatus = vipStatus;
        this.llAboutUs = aboutUs;
        this.llConnectUs = connectUs;
        this.llMakeFile = makeFile;
        this.llMemberCenter = memberCenter;
        this.llPlaceholder = placeholder;
        this.llPrivacy = privacy;
        this.llRecordingFile = recordingFile;
        this.llUserAgreement = userAgreement;
        this.tvUsername = username;
        this.tvVipInfo = vipInfo;
        this.tvVipTime = vipTime;
    }
}

package com.velnovex.screenrec.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.liuniantech.luping.R;
import com.velnovex.screenrec.activities.user.VipActivity;
import com.velnovex.screenrec.widget.CenterDialog;

/**
 * The membership gate. A member may use every tool without limit; anyone else gets one free use
 * per tool, marked by that tool's flag once a use succeeded. Membership and sign-in are read from
 * the "sp_name_login" store; the trial flags live in their own store, so signing out does not
 * give the trials back.
 */
public class VipUtil {
    static final String SP_NAME_LOGIN = "sp_name_login";
    static final String SP_NAME_TRIAL = "sp_name_trial";

    private static SPUtils trialStore() {
        return SPUtils.getInstance(SP_NAME_TRIAL);
    }

    /** True unless the cached VIP level is above 0. The context may be null. */
    public static boolean isNotVip(Context context) {
        return SPUtils.getInstance(SP_NAME_LOGIN).getInt("sp_user_vip_level", 0) <= 0;
    }

    /** True when no user uuid is cached. */
    public static boolean isNotLogin(Context context) {
        return TextUtils.isEmpty(SPUtils.getInstance(SP_NAME_LOGIN).getString("sp_user_uuid"));
    }

    /** The "open VIP" dialog; its ok button opens the VIP page. */
    public static void showVipDialog(Activity activity) {
        int[] listenedItems = {R.id.dialog_bt_dis, R.id.dialog_bt_ok};
        CenterDialog dialog = new CenterDialog(activity, R.layout.dialog_vip, listenedItems, false);
        dialog.setOnCenterClickListener((d, view) -> {
            if (view.getId() == R.id.dialog_bt_ok) {
                VipActivity.start(activity);
            }
        });
        dialog.show();
    }

    public static boolean isUseRecording() {
        return trialStore().getBoolean("sp_is_use_recording", false);
    }

    public static void setSpIsUseRecoding() {
        trialStore().put("sp_is_use_recording", true);
    }

    public static boolean isUseVideoCut() {
        return trialStore().getBoolean("sp_is_use_video_cut", false);
    }

    public static void setSpIsUseVideoCut() {
        trialStore().put("sp_is_use_video_cut", true);
    }

    public static boolean isUseResize() {
        return trialStore().getBoolean("sp_is_use_resize", false);
    }

    public static void setSpIsUseResize() {
        trialStore().put("sp_is_use_resize", true);
    }

    public static boolean isUseVideoFormat() {
        return trialStore().getBoolean("sp_is_use_video_format", false);
    }

    public static void setSpIsUseVideoFormat() {
        trialStore().put("sp_is_use_video_format", true);
    }

    public static boolean isUseVideoExtractSound() {
        return trialStore().getBoolean("sp_is_use_video_extract_sound", false);
    }

    public static void setSpIsUseVideoExtractSound() {
        trialStore().put("sp_is_use_video_extract_sound", true);
    }

    public static boolean isUseVideoAddMusic() {
        return trialStore().getBoolean("sp_is_use_video_add_music", false);
    }

    public static void setSpIsUseVideoAddMusic() {
        trialStore().put("sp_is_use_video_add_music", true);
    }

    public static boolean isUseVideoSplicing() {
        return trialStore().getBoolean("sp_is_use_video_splicing", false);
    }

    public static void setSpIsUseVideoSplicing() {
        trialStore().put("sp_is_use_video_splicing", true);
    }

    public static boolean isUseVideoAddWatermark() {
        return trialStore().getBoolean("sp_is_use_video_add_watermark", false);
    }

    public static void setSpIsUseVideoAddWatermark() {
        trialStore().put("sp_is_use_video_add_watermark", true);
    }

    public static boolean isUseVideoMirror() {
        return trialStore().getBoolean("sp_is_use_video_mirror", false);
    }

    public static void setSpIsUseVideoMirror() {
        trialStore().put("sp_is_use_video_mirror", true);
    }

    public static boolean isUseVideoReverse() {
        return trialStore().getBoolean("sp_is_use_video_reverse", false);
    }

    public static void setSpIsUseVideoReverse() {
        trialStore().put("sp_is_use_video_reverse", true);
    }

    public static boolean isUseVideoToGif() {
        return trialStore().getBoolean("sp_is_use_video_to_gif", false);
    }

    public static void setSpIsUseVideoToGif() {
        trialStore().put("sp_is_use_video_to_gif", true);
    }

    public static boolean isUseVideoCompress() {
        return trialStore().getBoolean("sp_is_use_video_compress", false);
    }

    public static void setSpIsUseVideoCompress() {
        trialStore().put("sp_is_use_video_compress", true);
    }

    public static boolean isUseVideoChangeSpeed() {
        return trialStore().getBoolean("sp_is_use_video_change_speed", false);
    }

    public static void setSpIsUseVideoChangeSpeed() {
        trialStore().put("sp_is_use_video_change_speed", true);
    }
}

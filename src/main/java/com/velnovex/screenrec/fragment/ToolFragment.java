/*
 * Shows the grid of video editing tools. Each tile passes its own flag to reqReadPermission, which
 * asks for the storage permission group through XXPermissions. Only when every requested
 * permission is granted does goToActivity map the flag to the matching editor screen and start it
 * with a title. While the system prompt is up, a PopNotification explains why storage access is
 * needed. The interceptor creates that notification, and both result callbacks dismiss it through
 * the shared popNotification field.
 */
package com.velnovex.screenrec.fragment;

import android.app.Activity;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialogx.dialogs.PopNotification;
import com.liuniantech.luping.R;
import com.velnovex.screenrec.activities.video.VideoAddMusicActivity;
import com.velnovex.screenrec.activities.video.VideoAddWatermarkActivity;
import com.velnovex.screenrec.activities.video.VideoChangeSpeedActivity;
import com.velnovex.screenrec.activities.video.VideoCompressActivity;
import com.velnovex.screenrec.activities.video.VideoCutActivity;
import com.velnovex.screenrec.activities.video.VideoExtractSoundActivity;
import com.velnovex.screenrec.activities.video.VideoFormatActivity;
import com.velnovex.screenrec.activities.video.VideoMirrorActivity;
import com.velnovex.screenrec.activities.video.VideoResizeActivity;
import com.velnovex.screenrec.activities.video.VideoReverseActivity;
import com.velnovex.screenrec.activities.video.VideoSplicingActivity;
import com.velnovex.screenrec.activities.video.VideoToGifActivity;
import com.velnovex.screenrec.base.BaseFragment;
import com.velnovex.screenrec.databinding.FragmentToolBinding;
import com.velnovex.screenrec.utils.StatusBarUtils;

import java.util.List;

/**
 * @Desc: 工具类
 */
public class ToolFragment extends BaseFragment<FragmentToolBinding> {

    // 视频裁剪
    private final String FLAG_TO_VIDEO_CUT = "flag_to_video_cut";
    // 视频调整尺寸
    private final String FLAG_TO_VIDEO_RE_SIZE = "flag_to_video_re_size";
    // 视频压缩
    private final String FLAG_TO_VIDEO_COMPRESS = "flag_to_video_compress";
    // 视频格式转换
    private final String FLAG_TO_VIDEO_FORMAT = "flag_to_video_format";
    // 音频提取
    private final String FLAG_TO_VIDEO_EXTRACT_SOUND = "flag_to_video_extract_sound";
    // 视频加音乐
    private final String FLAG_TO_VIDEO_ADD_MUSIC = "flag_to_video_add_music";
    // 视频拼接
    private final String FLAG_TO_VIDEO_SPLICING = "flag_to_video_splicing";
    // 视频加水印
    private final String FLAG_TO_VIDEO_ADD_WATERMARK = "flag_to_video_add_watermark";
    // 视频镜像
    private final String FLAG_TO_VIDEO_MIRROR = "flag_to_video_mirror";
    // 视频调速
    private final String FLAG_TO_VIDEO_CHANGE_SPEED = "flag_to_video_change_speed";
    // 视频倒放
    private final String FLAG_TO_VIDEO_REVERSE = "flag_to_video_reverse";
    // 视频转换GIF
    private final String FLAG_TO_VIDEO_TO_GIF = "flag_to_video_to_gif";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tool;
    }

    @Override
    public void initData() {
        // 占位条高度
        ViewGroup.LayoutParams statusBarLayoutParams = binding.llPlaceholder.getLayoutParams();
        // Gives the placeholder the status bar height so the tool grid starts below the status bar
        // instead of under it.
        statusBarLayoutParams.height = StatusBarUtils.getStatusBarHeight(mActivity);
        binding.llPlaceholder.setLayoutParams(statusBarLayoutParams);
        // 设置状态栏图标颜色
        StatusBarUtils.setLightStatusBar(mActivity, true);
    }

    /**
     * Each tile only hands over its flag. The flags are compile-time String constants, which is
     * what lets goToActivity use them as case labels, so they must stay final with literal values.
     */
    @Override
    public void initView() {
        // 视频裁剪
        binding.llVideoCut.setOnClickListener(v -> reqReadPermission(FLAG_TO_VIDEO_CUT));
        // 视频调整尺寸
        binding.llVideoResize.setOnClickListener(v -> reqReadPermission(FLAG_TO_VIDEO_RE_SIZE));
        // 视频压缩
        binding.llVideoCompress.setOnClickListener(v -> reqReadPermission(FLAG_TO_VIDEO_COMPRESS));
        // 视频格式转换
        binding.llVideoFormat.setOnClickListener(v -> reqReadPermission(FLAG_TO_VIDEO_FORMAT));
        // 音频提取
        binding.llVideoExtractSound.setOnClickListener(v -> reqReadPermission(FLAG_TO_VIDEO_EXTRACT_SOUND));
        // 视频加音乐
        binding.llVideoAddMusic.setOnClickListener(v -> reqReadPermission(FLAG_TO_VIDEO_ADD_MUSIC));
        // 视频拼接
        binding.llVideoSplicing.setOnClickListener(v -> reqReadPermission(FLAG_TO_VIDEO_SPLICING));
        // 视频加水印
        binding.llVideoAddWatermark.setOnClickListener(v -> reqReadPermission(FLAG_TO_VIDEO_ADD_WATERMARK));
        // 视频镜像
        binding.llVideoMirror.setOnClickListener(v -> reqReadPermission(FLAG_TO_VIDEO_MIRROR));
        // 视频调速
        binding.llVideoChangeSpeed.setOnClickListener(v -> reqReadPermission(FLAG_TO_VIDEO_CHANGE_SPEED));
        // 视频倒放
        binding.llVideoReverse.setOnClickListener(v -> reqReadPermission(FLAG_TO_VIDEO_REVERSE));
        // 视频转换GIF
        binding.llVideoToGif.setOnClickListener(v -> reqReadPermission(FLAG_TO_VIDEO_TO_GIF));
    }

    /**
     * 请求读写权限
     */
    private void reqReadPermission(final String flag) {
        // Requests the whole storage group. The flag is captured by the callback so that a
        // successful grant opens the screen the user actually tapped.
        XXPermissions.with(mActivity)
                .permission(Permission.Group.STORAGE)
                .interceptor(new IPermissionInterceptor() {
                    @Override
                    public void requestPermissions(Activity activity, OnPermissionCallback callback, List<String> permissions) {
                        // The default interceptor behaviour performs the actual system request.
                        // The explanatory notification is shown right after it, and noAutoDismiss
                        // keeps it on screen until a result callback closes it.
                        IPermissionInterceptor.super.requestPermissions(activity, callback, permissions);
                        // replaceAll strips every space from the tip string before it is shown.
                        popNotification = PopNotification.show(getString(R.string.interceptor_read_permission_tip).replaceAll(" ", ""))
                                .noAutoDismiss();
                    }
                })
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The field may still be null if no notification was shown before this
                        // result arrived.
                        if (popNotification != null)
                            popNotification.dismiss();
                        // all is false when only part of the storage group was granted; in that
                        // case nothing is opened and the user stays on the grid.
                        if (all) {
                            goToActivity(flag);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (popNotification != null)
                            popNotification.dismiss();
                        // Any denial, including a permanent one where never is true, shows the
                        // same toast and then falls back to the interface's default denial
                        // handling.
                        ToastUtils.showShort("请给予读写权限，否则功能将无法正常使用");
                        OnPermissionCallback.super.onDenied(permissions, never);
                    }
                });
    }

    /**
     * Holds the latest permission explanation. The interceptor writes it and both callbacks read
     * it, and each new request replaces the reference.
     */
    private PopNotification popNotification;

    private void goToActivity(String flag) {
        // A switch on a String compares with equals. Every caller passes one of the flag
        // constants, so the flag is never null here; an unknown flag would match no case and start
        // nothing.
        switch (flag) {
            case FLAG_TO_VIDEO_CUT:
                // Each branch passes the host activity and a fixed title string to the target
                // screen's start method.
                VideoCutActivity.start(mActivity, "视频时长");
                break;
            case FLAG_TO_VIDEO_RE_SIZE:
                VideoResizeActivity.start(mActivity, "视频边框");
                break;
            case FLAG_TO_VIDEO_COMPRESS:
                VideoCompressActivity.start(mActivity, "视频压缩");
                break;
            case FLAG_TO_VIDEO_FORMAT:
                VideoFormatActivity.start(mActivity, "视频格式");
                break;
            case FLAG_TO_VIDEO_EXTRACT_SOUND:
                VideoExtractSoundActivity.start(mActivity, "提取音频");
                break;
            case FLAG_TO_VIDEO_ADD_MUSIC:
                VideoAddMusicActivity.start(mActivity, "视频配音");
                break;
            case FLAG_TO_VIDEO_SPLICING:
                VideoSplicingActivity.start(mActivity, "视频拼接");
                break;
            case FLAG_TO_VIDEO_ADD_WATERMARK:
                VideoAddWatermarkActivity.start(mActivity, "视频加水印");
                break;
            case FLAG_TO_VIDEO_MIRROR:
                VideoMirrorActivity.start(mActivity, "视频镜像");
                break;
            case FLAG_TO_VIDEO_CHANGE_SPEED:
                VideoChangeSpeedActivity.start(mActivity, "视频调速");
                break;
            case FLAG_TO_VIDEO_REVERSE:
                VideoReverseActivity.start(mActivity, "视频倒放");
                break;
            case FLAG_TO_VIDEO_TO_GIF:
                // Last branch. Adding a tool means adding a new flag constant, a tile listener in
                // initView and a matching case here; if the case is left out, the tile asks for
                // permission but opens nothing.
                VideoToGifActivity.start(mActivity, "视频转GIF");
                break;
        }
    }
}

/*
 * Lets the user pick one video from the album, plays it, reads its size, frame rate and bitrate,
 * and converts it with FFmpeg to a chosen format, saving the result as a new work. start() opens
 * the album picker and passes the chosen Photo to this activity; initView() sets up two players
 * and the option rows, then initVideoInfo() fills the video* fields with the source's measured
 * values. The option popups write the user's choices into the setting* fields and remember each
 * popup's position. videoChangeFormat() first makes sure storage permission is granted, then fills
 * any unset setting* field from its video* field, builds the FFmpeg arguments and runs them
 * asynchronously, reporting progress in a loading dialog.
 */
package com.velnovex.screenrec.activities.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.FFprobeKit;
import com.arthenica.ffmpegkit.MediaInformationSession;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.slider.Slider;
import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.kongzue.dialogx.dialogs.PopNotification;
import com.liuniantech.luping.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.velnovex.screenrec.base.BaseActivity;
import com.velnovex.screenrec.constant.FileConstant;
import com.velnovex.screenrec.database.AppDatabase;
import com.velnovex.screenrec.database.WorkBean;
import com.velnovex.screenrec.databinding.ActivityVideoFormatBinding;
import com.velnovex.screenrec.popup.BitrateSettingPopup;
import com.velnovex.screenrec.popup.FramesSettingPopup;
import com.velnovex.screenrec.popup.PopupHolder;
import com.velnovex.screenrec.popup.ResolvingPowerPopup;
import com.velnovex.screenrec.popup.SelectVideoFormatPopup;
import com.velnovex.screenrec.utils.CommonUtil;
import com.velnovex.screenrec.utils.FormatCmdUtils;
import com.velnovex.screenrec.utils.GlideEngine;
import com.velnovex.screenrec.utils.VipUtil;
import com.velnovex.screenrec.widget.CenterDialog;
import com.velnovex.screenrec.widget.CommonPopupWindow;
import com.velnovex.screenrec.widget.LoadingDialog;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 视频格式转换
 */
public class VideoFormatActivity extends BaseActivity<ActivityVideoFormatBinding> {
    public String title;
    public Photo selVideo = null;
    public MediaPlayer mp;
    public Runnable durRunnable;
    public PopNotification popNotification;
    public boolean isPlaying;
    public String targetFormat;
    public CommonPopupWindow commonPopupWindow;
    public MediaMetadataRetriever metadataRetriever;
    /**
     * Measured values of the source video, filled by initVideoInfo; the defaults apply when
     * metadata lacks them, and after initVideoInfo videoBitrate holds the "k" form such as "2000k"
     * rather than bits per second.
     */
    public String videoWidth, videoHeight, videoFrameRate = "30", videoBitrate = "2048000";
    /**
     * The user's output settings, null until a popup reports a choice; videoChangeFormat fills any
     * that are still empty from the matching video* field, and they keep those values for later
     * conversions in the same activity.
     */
    public String settingWidth, settingHeight, settingFrameRate, settingBitrate;
    /**
     * Last position chosen in each settings popup, -1 while nothing has been chosen; each is
     * handed back to its popup when the popup is opened again.
     */
    public int frameRatePosition = -1, bitratePosition = -1, resolvingPowerPosition = -1;

    /**
     * @param act   启动的页面
     * @param title 标题
     */
    public static void start(Activity act, String title) {
        // Opens the album for a single video; the activity is launched only when at least one item
        // comes back, with the title and the Photo as the extras read by initData.
        EasyPhotos.createAlbum(act, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.liuniantech.luping.fileProvider")
                .setVideo(true)
                .setCount(1)
                .filter("video")
                .setCleanMenu(false)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        if (photos.size() > 0) {
                            Photo photo = photos.get(0);
                            Intent intent = new Intent(act, VideoFormatActivity.class);
                            intent.putExtra("param_title", title);
                            intent.putExtra("param_video", photo);
                            act.startActivity(intent);
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_format;
    }

    @Override
    public void initData() {
        title = getIntent().getStringExtra("param_title");
        selVideo = getIntent().getParcelableExtra("param_video");
    }

    @Override
    public void initView() {
        initStatusBar(R.color.status_bar, true);
        binding.navigation.tvTitle.setText(title);
        binding.navigation.btnBack.setOnClickListener(view -> finish());
        // When resuming, the player first seeks to the slider's value so playback continues from
        // wherever the slider was left; isPlaying is flipped only after the view has been
        // switched.
        binding.btnPlay.setOnClickListener(view -> {
            if (isPlaying) {
                binding.videoView.pause();
                binding.btnPlay.setImageResource(R.mipmap.ic_play);
            } else {
                binding.videoView.seekTo((int) binding.slider.getValue());
                binding.videoView.start();
                binding.btnPlay.setImageResource(R.mipmap.ic_pause);
            }
            isPlaying = !isPlaying;
        });
        binding.videoView.setVideoURI(selVideo.uri);
        binding.videoView.requestFocus();
        binding.videoView.start();
        isPlaying = true;
        // Polls every 100 ms and moves the slider to the current position, clamped to the slider's
        // upper bound because the Material Slider rejects values above valueTo. The runnable is
        // kept in durRunnable so the drag handling can remove it and post it again.
        binding.videoView.post(durRunnable = new Runnable() {
            @Override
            public void run() {
                binding.slider.setValue(Math.min(binding.videoView.getCurrentPosition(), binding.slider.getValueTo()));
                binding.videoView.postDelayed(this, 100);
            }
        });
        // The duration is only known once the player is prepared, so the slider's range and the
        // duration label are set here in milliseconds.
        binding.videoView.setOnPreparedListener(mp -> {
            this.mp = mp;
            binding.tvDuration.setText(CommonUtil.convertSecondsToTime(mp.getDuration() / 1000));
            binding.slider.setValueTo(mp.getDuration());
            binding.slider.setLabelFormatter(value -> CommonUtil.convertSecondsToTime((long) (value / 1000f)));
            // Slider values are milliseconds and the labels show seconds, e.g. 65000 becomes 65
            // for convertSecondsToTime. A user drag removes the polling runnable so it cannot pull
            // the thumb back while the video seeks.
            binding.slider.addOnChangeListener((slider, value, fromUser) -> {
                binding.tvTime.setText(CommonUtil.convertSecondsToTime((long) (value / 1000f)));
                if (fromUser) {
                    binding.videoView.removeCallbacks(durRunnable);
                    binding.videoView.seekTo((int) value);
                }
            });
            binding.slider.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
                @SuppressLint("RestrictedApi")
                @Override
                public void onStartTrackingTouch(@NonNull Slider slider) {
                    binding.videoView.pause();
                    binding.btnPlay.setImageResource(R.mipmap.ic_play);
                }

                @SuppressLint("RestrictedApi")
                @Override
                public void onStopTrackingTouch(@NonNull Slider slider) {
                    binding.videoView.start();
                    binding.btnPlay.setImageResource(R.mipmap.ic_pause);
                    isPlaying = true;
                    binding.videoView.post(durRunnable);
                }
            });
        });
        // Restarts the video when it ends, so the preview loops.
        binding.videoView.setOnCompletionListener(player -> player.start());
        // Returning true marks the error as handled, so the VideoView shows no error dialog of its
        // own and only the tip dialog appears.
        binding.videoView.setOnErrorListener((mp, what, extra) -> {
            int[] ids = {R.id.dialog_bt_ok};
            CenterDialog centerDialog = new CenterDialog(mActivity, R.layout.dialog_show_tip, ids, false);
            centerDialog.show();
            centerDialog.setCancelable(true);
            centerDialog.setText(R.id.dialog_tv_text, "无法播放此视频");
            return true;
        });

        // A second player is set up from the file path, titled with the file name in upper case.
        binding.gsyVideo.setUp(selVideo.path, true, FileUtils.getFileName(selVideo.path).toUpperCase());
        binding.gsyVideo.getTitleTextView().setVisibility(View.VISIBLE);
        binding.gsyVideo.getBackButton().setVisibility(View.VISIBLE);
        binding.gsyVideo.setIsTouchWiget(true);
        binding.gsyVideo.getBackButton().setOnClickListener(view -> onBackPressed());
        binding.gsyVideo.startPlayLogic();
        binding.gsyVideo.getFullscreenButton().setVisibility(View.GONE);
        binding.tvCurrentTitle.setText(FileUtils.getFileName(selVideo.path).toUpperCase());
        binding.llTargetFormat.setOnClickListener(view -> {
            showSelTypeDialog();
        });
        binding.llResolvingPower.setOnClickListener(view -> {
            showResolutionPopup();
        });
        binding.llFrameRate.setOnClickListener(view -> {
            showFramesPopup();
        });
        binding.llVideoBitrate.setOnClickListener(view -> {
            showBitratePopup();
        });
        // Conversion needs a target format first. A non-VIP user whose trial is used up is stopped
        // here; the VIP dialog is shown only when VipUtil.isNotLogin returns false, and otherwise
        // the click just returns. The output name is the current millis plus "_转换." and the
        // format, e.g. "<millis>_转换.mp4".
        binding.btnFormat.setOnClickListener(view -> {
            if (TextUtils.isEmpty(targetFormat)) {
                ToastUtils.showShort("请先选择目标格式");
                return;
            }
            if (VipUtil.isNotVip(mActivity) && VipUtil.isUseVideoFormat()) {
                if (!VipUtil.isNotLogin(mActivity)) {
                    VipUtil.showVipDialog(mActivity);
                    ToastUtils.showShort("已无试用次数，开通VIP无限使用");
                }
                return;
            }
            videoChangeFormat(System.currentTimeMillis() + "_转换." + targetFormat, selVideo.path);
        });
        // Runs last, after the views are bound, because it writes the measured values into the
        // option labels.
        initVideoInfo();

    }

    /**
     * 获取视频信息
     */
    @SuppressLint("SetTextI18n")
    public final void initVideoInfo() {
        try {
            // First pass reads width and height from the stream at index 0 of FFprobe's JSON. The
            // retriever pass below overwrites both whenever it gets past setDataSource, so the
            // FFprobe values survive only when that call throws.
            MediaInformationSession session = FFprobeKit.getMediaInformation(selVideo.path);
            // When FFprobe finds no media information, only this pass is skipped; the retriever
            // pass below still reads the size, bitrate and frame rate.
            if (session.getMediaInformation() != null) {
                JSONArray streams = session.getMediaInformation().getAllProperties().getJSONArray("streams");
                videoWidth = streams.getJSONObject(0).getString("width");
                videoHeight = streams.getJSONObject(0).getString("height");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            metadataRetriever = new MediaMetadataRetriever();
            metadataRetriever.setDataSource(selVideo.path);
            videoWidth = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            videoHeight = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            // A video whose metadata has no bitrate keeps the default of 2048000.
            String bitrate = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            if (bitrate != null) videoBitrate = bitrate;
            // A missing or zero capture frame rate falls back to the MediaExtractor scan. The
            // default is reset to "30" before scanning, so a video track without KEY_FRAME_RATE
            // leaves 30, and with several video tracks the last one that has a rate wins.
            videoFrameRate = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE);
            metadataRetriever.release();
            if (videoFrameRate == null || Double.parseDouble(videoFrameRate) == 0) {
                MediaExtractor extractor = new MediaExtractor();
                videoFrameRate = "30";
                try {
                    extractor.setDataSource(selVideo.path);
                    int trackCount = extractor.getTrackCount();
                    for (int i = 0; i < trackCount; i++) {
                        MediaFormat format = extractor.getTrackFormat(i);
                        String mime = format.getString(MediaFormat.KEY_MIME);
                        if (mime.startsWith("video/")) {
                            if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                                int frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                                videoFrameRate = String.valueOf(frameRate);
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    extractor.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Turns bits per second into the "k" form passed on as the default setting, e.g. 2048000
        // becomes 2000 and the string "2000k".
        videoBitrate = (int) (Double.parseDouble(videoBitrate) / 1024.0) + "k";
        binding.tvResolvingPower.setText(videoWidth + "×" + videoHeight);
        // The frame rate is shown with two decimals, e.g. "30" becomes "30.00".
        binding.tvFrameRate.setText(decimalFormat.format(Double.parseDouble(videoFrameRate)));
        binding.tvVideoBitrate.setText(videoBitrate);
    }

    /**
     * 视频格式转换
     *
     * @param destFileName 视频名
     * @param videoPath    原视频地址
     */
    public final void videoChangeFormat(String destFileName, String videoPath) {
        // Without storage permission nothing is converted in this call. If a request was denied
        // before (the saved flag), the user is sent straight to the settings page; otherwise a
        // dialog explains the request, and a grant re-enters this method with the same arguments.
        if (!XXPermissions.isGranted(mActivity, Permission.Group.STORAGE)) {
            if (SPUtils.getInstance().getBoolean("is_request_permission")) {
                ToastUtils.showShort("请给予存储权限以正常使用应用");
                XXPermissions.startPermissionActivity(mActivity, Permission.Group.STORAGE);
                return;
            }
            CenterDialog centerDialog = new CenterDialog(this, R.layout.dialog_show_tip, new int[]{R.id.dialog_bt_dis, R.id.dialog_bt_ok}, false);
            centerDialog.setOnCenterClickListener((dialog, view) -> {
                int viewId = view.getId();
                if (viewId == R.id.dialog_bt_ok) {
                    XXPermissions.with(mActivity)
                            .permission(Permission.Group.STORAGE)
                            .interceptor(new IPermissionInterceptor() {
                                @Override
                                public void requestPermissions(Activity activity, OnPermissionCallback callback, List<String> allPermissions) {
                                    IPermissionInterceptor.super.requestPermissions(activity, callback, allPermissions);
                                    popNotification = PopNotification.show("权限提示：请允许本应用访问<文件读写>权限。\n该权限将在读取待处理媒体列表，保存已制作的文件到本地使用。如果您拒绝该权限的授予，应用此权限的相关功能将无法正常使用。")
                                            .noAutoDismiss();
                                }
                            })
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    videoChangeFormat(destFileName, videoPath);
                                    if (popNotification != null) {
                                        popNotification.dismiss();
                                    }
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    // Recording the denial makes the next attempt skip the dialog
                                    // and open the permission settings page directly.
                                    SPUtils.getInstance().put("is_request_permission", true);
                                    if (never) {
                                        XXPermissions.startPermissionActivity(mActivity, permissions);
                                    }
                                    if (popNotification != null) {
                                        popNotification.dismiss();
                                    }
                                }
                            });
                }
            });
            centerDialog.show();
            centerDialog.setCancelable(false);
            centerDialog.setText(R.id.dialog_tv_text, "保存文件需要获取存储权限，请点击确定前往获取");
            return;
        }
        LoadingDialog loadingDialog = new LoadingDialog(mActivity, "处理中，请稍等..");
        loadingDialog.show();
        loadingDialog.setCancelable(false);
        String filePath = FileConstant.DEST_VIDEO_FILE_DIR;
        FileUtils.createOrExistsDir(filePath);
        File parent = new File(filePath);
        File destFile = new File(parent, destFileName);
        String destFilePath = destFile.getAbsolutePath();
        // Unset output settings fall back to the measured source values, e.g. with no resolution
        // chosen the source width and height are used. Because the fields keep these values, later
        // conversions reuse them.
        if (TextUtils.isEmpty(settingWidth)) settingWidth = videoWidth;
        if (TextUtils.isEmpty(settingHeight)) settingHeight = videoHeight;
        if (TextUtils.isEmpty(settingFrameRate)) settingFrameRate = videoFrameRate;
        if (TextUtils.isEmpty(settingBitrate)) settingBitrate = videoBitrate;

        // The argument array is passed to FFmpeg as is; the joined string is only logged.
        String[] cmdlet = FormatCmdUtils.getVideoFormatCmd(videoPath, destFilePath, settingWidth, settingHeight, settingFrameRate, settingBitrate);
        StringBuilder builder = new StringBuilder();
        for (String c : cmdlet) {
            builder.append(c).append(" ");
        }
        LogUtils.w("语句为>>>>>>>" + builder);
        // Runs asynchronously. The dialog is closed on success and failure alike; the VIP
        // bookkeeping happens only on success.
        FFmpegKit.executeWithArgumentsAsync(cmdlet, session -> {
            // On success a non-VIP user's trial is marked as used the first time, and the output
            // is stored as a work with file type 0. Its uid is set to the row id returned by the
            // insert, and the file is media-scanned before the player page opens.
            if (session.getReturnCode().isValueSuccess()) {
                if (VipUtil.isNotVip(mActivity) && !VipUtil.isUseVideoFormat()) {
                    VipUtil.setSpIsUseVideoFormat();
                }
                loadingDialog.dismiss();
                WorkBean workBean = new WorkBean(FileUtils.getFileName(destFile),
                        destFile.getAbsolutePath(), System.currentTimeMillis());
                workBean.setFileType(0);
                AppDatabase instance = AppDatabase.getInstance(mActivity);
                long id = instance.workBeanDao().insertWork(workBean);
                workBean.setUid(id);
                MediaScannerConnection.scanFile(mActivity, new String[]{destFile.getAbsolutePath()}, null, null);
                ToastUtils.showLong("处理成功并保存到相册");
                VideoPlayActivity.start(mActivity, destFile.getName(), workBean);
            } else {
                loadingDialog.dismiss();
                ToastUtils.showShort("处理失败");
                LogUtils.w(session.getAllStatistics());
            }
        });
        // The statistics callback is global in FFmpegKitConfig, which is why onDestroy clears it.
        // Progress is the statistics time over the video's duration, e.g. 15000 / 60000 gives
        // 0.25, shown as 25%. Non-positive values are skipped and the figure is capped at 100.
        FFmpegKitConfig.enableStatisticsCallback(statistics -> runOnUiThread(() -> {
            try {
                int time = statistics.getTime();
                LogUtils.w(">>>>>>>>>>>>>" + time);
                float progress = time / (float) selVideo.duration;
                if (progress <= 0) {
                    return;
                }
                int percent = (int) (progress * 100f);
                percent = Math.min(100, percent);
                loadingDialog.setContent(String.format(Locale.getDefault(), "处理中，请稍等(%d%%)..", percent));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
    }

    public void showSelTypeDialog() {
        // Choosing a format stores it, closes the popup and shows the format upper-cased on the
        // row.
        commonPopupWindow = PopupHolder.basePopupWindow(this, R.layout.popup_format_type,
                new SelectVideoFormatPopup((format) -> {
                    targetFormat = format;
                    commonPopupWindow.dismiss();
                    binding.tvTargetFormat.setText(targetFormat.toUpperCase());
                }));
        commonPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 设置分辨率
     */
    public void showResolutionPopup() {
        // The popup gets the source size and the last chosen position. A result updates only the
        // setting fields and the label; the popup is closed only through its close callback.
        commonPopupWindow = PopupHolder.bottomPopupWindow(this, R.layout.popup_resolving_power_setting,
                new ResolvingPowerPopup(videoWidth, videoHeight, resolvingPowerPosition, new ResolvingPowerPopup.OnResolvingPowerListener() {

                    @Override
                    public void onClickClose() {
                        commonPopupWindow.dismiss();
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResult(int position, String width, String height) {
                        resolvingPowerPosition = position;
                        settingWidth = width;
                        settingHeight = height;
                        binding.tvResolvingPower.setText(settingWidth + "×" + settingHeight);
                    }

                }));
        commonPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 帧率
     */
    public void showFramesPopup() {
        // The popup starts from the source frame rate; the chosen rate is shown with two decimals
        // like the measured one.
        commonPopupWindow = PopupHolder.bottomPopupWindow(this, R.layout.popup_frames_setting,
                new FramesSettingPopup(videoFrameRate, frameRatePosition, new FramesSettingPopup.OnFramesSettingListener() {
                    @Override
                    public void onClickClose() {
                        commonPopupWindow.dismiss();
                    }

                    @Override
                    public void onResult(int position, String frames) {
                        frameRatePosition = position;
                        settingFrameRate = frames;
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        binding.tvFrameRate.setText(decimalFormat.format(Double.parseDouble(settingFrameRate)));
                    }

                }));
        commonPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 视频码率
     */
    public void showBitratePopup() {
        // The popup receives the bitrate in its "k" form, and the chosen string is stored and
        // shown unchanged.
        commonPopupWindow = PopupHolder.bottomPopupWindow(this, R.layout.popup_bitrate_setting,
                new BitrateSettingPopup(videoBitrate, bitratePosition, new BitrateSettingPopup.OnBitrateListener() {

                    @Override
                    public void onClickClose() {
                        commonPopupWindow.dismiss();
                    }

                    @Override
                    public void onResult(int position, String bitrate) {
                        bitratePosition = position;
                        settingBitrate = bitrate;
                        binding.tvVideoBitrate.setText(settingBitrate);
                    }

                }));
        commonPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the second player's playback in step with the activity's resume and pause.
        binding.gsyVideo.onVideoResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.gsyVideo.onVideoPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every player and unregisters the global statistics callback, which refers to
        // this activity's loading dialog and selected video.
        GSYVideoManager.releaseAllVideos();
        FFmpegKitConfig.enableStatisticsCallback(null);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }
}

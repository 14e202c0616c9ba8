/*
 * Lets the user pick one video, previews it with a play/pause button and a seek slider, and
 * extracts its audio track to an MP3 with FFmpeg. The static start method opens the album picker
 * and launches this screen with the chosen Photo and a title as intent extras, which initData
 * reads before initView wires up playback. A repeating runnable copies the VideoView position into
 * the slider every 100 ms, while a slider drag pauses playback, seeks and then resumes. The
 * extract button calls pickAudioFromVideo, which checks storage permission, then the trial limit,
 * then runs FFmpeg asynchronously, saves a WorkBean record and opens the audio player.
 */
package com.velnovex.screenrec.activities.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;

import androidx.annotation.NonNull;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.blankj.utilcode.util.FileUtils;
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
import com.velnovex.screenrec.base.BaseActivity;
import com.velnovex.screenrec.constant.FileConstant;
import com.velnovex.screenrec.database.AppDatabase;
import com.velnovex.screenrec.database.WorkBean;
import com.velnovex.screenrec.databinding.ActivityVideoExtractSoundBinding;
import com.velnovex.screenrec.utils.CommonUtil;
import com.velnovex.screenrec.utils.GlideEngine;
import com.velnovex.screenrec.utils.VipUtil;
import com.velnovex.screenrec.widget.CenterDialog;
import com.velnovex.screenrec.widget.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoExtractSoundActivity extends BaseActivity<ActivityVideoExtractSoundBinding> {

    /**
     * Video chosen in the picker, read from the intent in initData; initView plays its uri and the
     * extract button reads its path.
     */
    public Photo selVideo = null;
    public String title;
    /**
     * Player handed over in the prepared callback and null until then, so the FFmpeg progress
     * callback skips updates before the video is prepared.
     */
    public MediaPlayer mp;
    /**
     * Playback position in milliseconds, saved in onPause and used by onRestart.
     */
    public float curPosition;
    public PopNotification popNotification;
    /**
     * Whether playback should be running: set true at load and after a slider drag, flipped by the
     * play button, and read by onRestart to decide whether to resume.
     */
    public boolean isPlaying;
    /**
     * Kept as a field so the slider change listener can remove it during a user seek and the touch
     * listener can post it again.
     */
    public Runnable durRunnable;

    /**
     * Opens a single-selection album filtered to videos, and starts this activity only when at
     * least one item comes back, passing the title and the Photo under the keys that initData
     * reads.
     */
    public static void start(Activity act, String title) {
        EasyPhotos.createAlbum(act, true, false,
                        GlideEngine.getInstance())
                .setFileProviderAuthority("com.liuniantech.luping.fileProvider")
                .setCount(1)
                .filter("video")
                .setCleanMenu(false)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        if (photos.size() > 0) {
                            Photo photo = photos.get(0);
                            Intent intent = new Intent(act, VideoExtractSoundActivity.class);
                            intent.putExtra("param_title", title);
                            intent.putExtra("param_video", photo);
                            act.startActivity(intent);
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_extract_sound;
    }

    @Override
    public void initData() {
        title = getIntent().getStringExtra("param_title");
        // The Photo travels as a Parcelable extra, so this key must match the one used in start.
        selVideo = getIntent().getParcelableExtra("param_video");
    }

    @Override
    public void initView() {

        initStatusBar(R.color.status_bar, true);
        binding.navigation.tvTitle.setText(title);
        binding.navigation.btnBack.setOnClickListener(view -> this.finish());

        binding.btnPlay.setOnClickListener(view -> {
            if (isPlaying) {
                binding.videoView.pause();
                binding.btnPlay.setImageResource(R.mipmap.ic_play);
            } else {
                // Resumes from the slider value rather than the player position, so a seek made
                // while paused takes effect; both are in milliseconds.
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

        // Polls every 100 ms. The min clamp keeps the value at or below valueTo, because the
        // Material Slider rejects values outside its range, and it also covers ticks that arrive
        // before the prepared callback sets the real duration.
        binding.videoView.post(durRunnable = new Runnable() {

            @Override
            public void run() {
                binding.slider.setValue(Math.min(binding.videoView.getCurrentPosition(), binding.slider.getValueTo()));
                binding.videoView.postDelayed(this, 100);
            }
        });

        // Runs once the video is prepared. The duration in milliseconds becomes the slider
        // maximum, while labels and texts divide by 1000 for seconds, so 83500 ms is shown as 83
        // seconds.
        binding.videoView.setOnPreparedListener(mp -> {

            this.mp = mp;
            binding.tvDuration.setText(CommonUtil.convertSecondsToTime(mp.getDuration() / 1000));
            binding.slider.setValueTo(mp.getDuration());
            binding.slider.setLabelFormatter(value -> CommonUtil.convertSecondsToTime((long) (value / 1000)));
            binding.slider.addOnChangeListener((slider, value, fromUser) -> {
                binding.tvTime.setText(CommonUtil.convertSecondsToTime((long) (value / 1000)));
                // The updates posted by durRunnable also fire this listener, so only user drags
                // seek. The poller is removed here so it does not move the thumb back during the
                // drag.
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
                    // After any drag, playback resumes whatever the earlier state was, and the
                    // poller removed in the change listener is posted again.
                    binding.videoView.start();
                    binding.btnPlay.setImageResource(R.mipmap.ic_pause);
                    isPlaying = true;
                    binding.videoView.post(durRunnable);
                }
            });

        });

        // Loops the video by restarting the player each time it completes.
        binding.videoView.setOnCompletionListener(mp -> mp.start());

        // Returning true marks the error as handled, which keeps the player from calling the
        // completion listener afterwards.
        binding.videoView.setOnErrorListener((mp, what, extra) -> {
            int[] id = {R.id.dialog_bt_ok};
            CenterDialog dialog = new CenterDialog(mActivity, R.layout.dialog_show_tip, id, false);
            dialog.show();
            dialog.setCancelable(true);
            dialog.setText(R.id.dialog_tv_text, "无法播放此视频");
            return true;
        });

        binding.btnCrop.setOnClickListener(view -> {
            // The output keeps the video's base name and swaps the extension, so a file at
            // /x/clip.mp4 gives clip.mp3.
            String destName = FileUtils.getFileNameNoExtension(selVideo.path) + ".mp3";
            pickAudioFromVideo(destName, selVideo.path);
        });
    }

    /**
     * Runs three gates in order: storage permission, then the trial limit, then the FFmpeg job.
     * Each gate that fails returns early. After a grant, the permission callback calls this method
     * again with the same arguments so the later gates can run.
     */
    public final void pickAudioFromVideo(String destFileName, String videoPath) {

        if (!XXPermissions.isGranted(mActivity, Permission.Group.STORAGE)) {
            // The flag is set after any denial, so later attempts skip the explanation dialog and
            // open the permission settings page directly.
            if (SPUtils.getInstance().getBoolean("is_request_permission")) {
                ToastUtils.showShort("请给予存储权限以正常使用应用");
                XXPermissions.startPermissionActivity(mActivity, Permission.Group.STORAGE);
            } else {
                int[] id = {R.id.dialog_bt_dis, R.id.dialog_bt_ok};
                CenterDialog dialog = new CenterDialog(this, R.layout.dialog_show_tip, id, false);
                dialog.setOnCenterClickListener((centerDialog, v) -> {
                    if (v.getId() == R.id.dialog_bt_ok) {
                        XXPermissions.with(mActivity)
                                .permission(Permission.Group.STORAGE)
                                .interceptor(new IPermissionInterceptor() {
                                    @Override
                                    public void requestPermissions(Activity activity, OnPermissionCallback callback, List<String> allPermissions) {
                                        // Runs the normal request first, then shows a notification
                                        // that stays on screen to explain the permission while the
                                        // system prompt is open; both result callbacks dismiss it.
                                        IPermissionInterceptor.super.requestPermissions(activity, callback, allPermissions);
                                        popNotification = PopNotification.show("权限提示：请允许本应用访问<文件读写>权限。\n" +
                                                "该权限将在读取待处理媒体列表，保存已制作的文件到本地使用。如果您拒绝该权限的授予，应用此权限的相关功能将无法正常使用。").noAutoDismiss();
                                    }
                                })
                                .request(new OnPermissionCallback() {

                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        pickAudioFromVideo(destFileName, videoPath);
                                        if (popNotification != null) {
                                            popNotification.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        SPUtils.getInstance().put("is_request_permission", true);
                                        // never means the permission was denied permanently, so
                                        // only the settings page can still grant it.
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
                dialog.show();
                dialog.setCancelable(false);
                dialog.setText(R.id.dialog_tv_text, "保存文件需要获取存储权限，请点击确定前往获取");
            }
            return;
        }

        // A non-VIP user who has already used the trial is stopped here. The VIP dialog and the
        // toast appear only for users who are logged in, and everyone else is simply returned.
        if (VipUtil.isNotVip(mActivity) && VipUtil.isUseVideoExtractSound()) {
            if (!VipUtil.isNotLogin(mActivity)) {
                VipUtil.showVipDialog(mActivity);
                ToastUtils.showShort("已无试用次数，开通VIP无限使用");
            }
            return;
        }

        LoadingDialog progressDialog = new LoadingDialog(mActivity, "处理中，请稍等..");
        progressDialog.show();
        progressDialog.setCancelable(false);

        String destDirPath = FileConstant.DEST_VIDEO_FILE_DIR;
        FileUtils.createOrExistsDir(destDirPath);
        // An existing output with the same name is deleted first, because the command has no -y
        // flag and FFmpeg will not overwrite a file without asking.
        File destFile = new File(destDirPath, destFileName);
        if (destFile.exists()) {
            destFile.delete();
        }

        // 构造 FFmpeg 命令
        String[] command = {"-i", videoPath, "-vn", "-c:a", "mp3", destFile.getAbsolutePath()};

        // 执行 FFmpeg 命令
        FFmpegKit.executeWithArgumentsAsync(command, session -> {
            // Runs when the session ends, and the loading dialog is dismissed whether or not the
            // job succeeded.
            progressDialog.dismiss();
            if (session.getReturnCode().isValueSuccess()) {
                // The trial is used up only on success, and the flag is written only if it was not
                // already set.
                if (VipUtil.isNotVip(mActivity) && !VipUtil.isUseVideoExtractSound())
                    VipUtil.setSpIsUseVideoExtractSound();

                WorkBean exportWork = new WorkBean(FileUtils.getFileName(destFile), destFile.getAbsolutePath(), System.currentTimeMillis());
                exportWork.setFileType(1);
                // The row id returned by the insert becomes the bean's uid before the bean is
                // passed to the player screen.
                exportWork.setUid(AppDatabase.getInstance(mActivity).workBeanDao().insertWork(exportWork));
                //通知相册更新
                MediaScannerConnection.scanFile(this, new String[]{destFile.getAbsolutePath()}, null, null);

                ToastUtils.showShort("处理成功并保存到首页-文件下");
                AudioPlayActivity.actionStart(mActivity, destFile.getName(), exportWork);
            } else {
                ToastUtils.showShort("处理失败");
            }
        });

        // The statistics callback is global in FFmpegKitConfig, so onDestroy clears it. Progress
        // is encoded time divided by the video duration, both in milliseconds.
        FFmpegKitConfig.enableStatisticsCallback(statistics -> {
            if (mp == null) return;
            runOnUiThread(() -> {
                try {
                    long duration = mp.getDuration();
                    // For example, 45000 of 90000 gives 0.5, which shows as 50%; values at or
                    // below zero are skipped, and the percentage is capped at 100.
                    float progress = (float) statistics.getTime() / duration;
                    if (progress <= 0) return;
                    int progressPercent = Math.min(100, (int) (progress * 100));
                    progressDialog.setContent(String.format(Locale.getDefault(), "处理中，请稍等(%d%%)..", progressPercent));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // VideoView releases its player when its surface goes away, so the position is kept here
        // for onRestart.
        curPosition = binding.videoView.getCurrentPosition();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Playback resumes only if it was running before the activity left the screen; otherwise
        // only the button icon is reset.
        if (isPlaying) {
            binding.videoView.seekTo((int) curPosition);
            binding.videoView.start();
            binding.btnPlay.setImageResource(R.mipmap.ic_pause);
        } else {
            binding.btnPlay.setImageResource(R.mipmap.ic_play);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the global callback stops it from holding this activity's dialog and player
        // after the activity is destroyed.
        FFmpegKitConfig.enableStatisticsCallback(null);
    }
}

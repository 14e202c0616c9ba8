/*
 * Lets the user pick one video from the album, previews it in a looping VideoView with a slider
 * that follows and seeks the playback position, and reverses it with ffmpeg, either the picture
 * only or picture and audio together. The static start method opens the picker and launches this
 * screen with the title and chosen Photo as extras; initData reads them before initView uses them.
 * Reversing first secures storage permission, then checks the VIP trial, and then runs ffmpeg
 * asynchronously while a global statistics callback updates a percentage in the loading dialog. On
 * success it records the output as a work item, scans it into the media store and opens it for
 * playback.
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
import com.velnovex.screenrec.databinding.ActivityVideoReverseBinding;
import com.velnovex.screenrec.utils.CommonUtil;
import com.velnovex.screenrec.utils.GlideEngine;
import com.velnovex.screenrec.utils.VipUtil;
import com.velnovex.screenrec.widget.CenterDialog;
import com.velnovex.screenrec.widget.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoReverseActivity extends BaseActivity<ActivityVideoReverseBinding> {
    public String title;
    /**
     * Read from the intent in initData; initView dereferences it directly, so the screen expects
     * to be launched through start with a video extra.
     */
    public Photo selVideo = null;
    /**
     * Set when the VideoView finishes preparing; reverseVideo's progress callback reads its
     * duration as the 100% mark.
     */
    public MediaPlayer mp;
    /**
     * Tracks whether the preview should be running. The play button flips it, and it is forced to
     * true at start-up and after a slider drag ends.
     */
    public boolean isPlaying;
    /**
     * A single self-reposting polling task, kept in a field so the slider listeners can remove it
     * during a drag and post the same instance again afterwards.
     */
    public Runnable durRunnable;
    /**
     * Playback position in milliseconds saved in onPause and used by onRestart to resume from the
     * same point.
     */
    public float curPosition;

    public static void start(Activity activity, String title) {
        EasyPhotos.createAlbum(activity, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.liuniantech.luping.fileProvider")
                .setCount(1)
                .filter("video")
                .setCleanMenu(false)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        // An empty selection launches nothing.
                        if (photos.size() > 0) {
                            Photo photo = photos.get(0);
                            Intent intent = new Intent(activity, VideoReverseActivity.class);
                            intent.putExtra("param_title", title);
                            intent.putExtra("param_video", photo);
                            activity.startActivity(intent);
                        }
                    }
                });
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
        binding.btnPlay.setOnClickListener(view -> {
            if (isPlaying) {
                binding.videoView.pause();
                binding.btnPlay.setImageResource(R.mipmap.ic_play);
            } else {
                // Seeks to the thumb first, because the user may have dragged it while paused, so
                // playback resumes from where the slider shows.
                binding.videoView.seekTo((int) binding.slider.getValue());
                binding.videoView.start();
                binding.btnPlay.setImageResource(R.mipmap.ic_pause);
            }
            // Flipped after the branch, so the branch above acts on the state before the click.
            isPlaying = !isPlaying;
        });
        binding.videoView.setVideoURI(selVideo.uri);
        binding.videoView.requestFocus();
        binding.videoView.start();
        isPlaying = true;
        // Moves the thumb to the current position every 100 ms for as long as the runnable stays
        // posted.
        binding.videoView.post(durRunnable = new Runnable() {
            @Override
            public void run() {
                // Clamps the position to the slider's upper bound, because a Material Slider
                // rejects a value outside its range.
                binding.slider.setValue(Math.min(binding.videoView.getCurrentPosition(), binding.slider.getValueTo()));
                binding.videoView.postDelayed(this, 100);
            }
        });
        binding.videoView.setOnPreparedListener(mp -> {
            VideoReverseActivity.this.mp = mp;
            binding.tvDuration.setText(CommonUtil.convertSecondsToTime(mp.getDuration() / 1000));
            // The slider works in milliseconds. For example, a value of 65000 is divided by 1000
            // and formatted as 65 seconds for the label and the time text.
            binding.slider.setValueTo(mp.getDuration());
            binding.slider.setLabelFormatter(value -> CommonUtil.convertSecondsToTime((long) (value / 1000)));
            // A new prepare (e.g. a recreated surface) first drops the listeners added before.
            binding.slider.clearOnChangeListeners();
            binding.slider.clearOnSliderTouchListeners();
            binding.slider.addOnChangeListener((slider, value, fromUser) -> {
                binding.tvTime.setText(CommonUtil.convertSecondsToTime((long) (value / 1000)));
                if (fromUser) {
                    // Stops polling while the user drags, otherwise the next tick would pull the
                    // thumb back to the playing position.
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
                    // Ending a drag always resumes playback and restarts polling, even if the
                    // video was paused before the drag.
                    binding.videoView.start();
                    isPlaying = true;
                    binding.btnPlay.setImageResource(R.mipmap.ic_pause);
                    binding.videoView.post(durRunnable);
                }
            });


        });
        // Restarting the same player on completion makes the preview loop.
        binding.videoView.setOnCompletionListener(MediaPlayer::start);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener, which would try to restart playback.
        binding.videoView.setOnErrorListener((mp, what, extra) -> {
            CenterDialog dialog = new CenterDialog(mActivity, R.layout.dialog_show_tip, new int[]{R.id.dialog_bt_ok}, false);
            dialog.show();
            dialog.setCancelable(true);
            dialog.setText(R.id.dialog_tv_text, "无法播放此视频");
            return true;

        });


        // The output name is the current millisecond timestamp, a label, and the source file's
        // extension, e.g. <millis>_视频倒放.mp4 for an mp4 source.
        binding.btnVideoRetreat.setOnClickListener(view -> reverseVideo(false, System.currentTimeMillis() + "_视频倒放." + FileUtils.getFileExtension(selVideo.path), selVideo.path));
        binding.btnAllRetreat.setOnClickListener(view -> reverseVideo(true, System.currentTimeMillis() + "_音视频倒放." + FileUtils.getFileExtension(selVideo.path), selVideo.path));
    }

    /**
     * Kept in a field so the permission callbacks, which run later, can dismiss the hint shown
     * during the request.
     */
    public PopNotification popNotification;

    /**
     * Runs in three gates: storage permission, then the VIP trial check, then the ffmpeg job. Each
     * gate returns early on failure, and the permission path calls this method again once access
     * is granted.
     */
    public final void reverseVideo(boolean isAll, String destFileName, String videoUrl) {

        // 先判断是否拥有存储权限，没有则先获取
        if (!XXPermissions.isGranted(mActivity, Permission.Group.STORAGE)) {
            // 如果之前已申请过就跳转到应用权限系统设置页面
            if (SPUtils.getInstance().getBoolean("is_request_permission")) {
                ToastUtils.showShort("请给予存储权限以正常使用应用");
                XXPermissions.startPermissionActivity(mActivity, Permission.Group.STORAGE);
                return;
            }
            // 申请存储权限
            CenterDialog dialog = new CenterDialog(this, R.layout.dialog_show_tip, new int[]{R.id.dialog_bt_dis, R.id.dialog_bt_ok}, false);
            dialog.setOnCenterClickListener((centerDialog, view) -> {
                if (view.getId() == R.id.dialog_bt_ok) {
                    XXPermissions.with(mActivity).permission(Permission.Group.STORAGE).interceptor(new IPermissionInterceptor() {
                        @Override
                        public void requestPermissions(Activity activity, OnPermissionCallback callback, List<String> allPermissions) {
                            // The super call performs the actual system request; the notification
                            // is shown alongside it and stays up (noAutoDismiss) until onGranted
                            // or onDenied closes it.
                            IPermissionInterceptor.super.requestPermissions(activity, callback, allPermissions);
                            popNotification = PopNotification.show("权限提示：请允许本应用访问<文件读写>权限。\n该权限将在读取待处理媒体列表，保存已制作的文件到本地使用。如果您拒绝该权限的授予，应用此权限的相关功能将无法正常使用。").noAutoDismiss();
                        }
                    }).request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // Re-entering the method re-checks the permission, which now passes,
                            // and continues to the VIP and ffmpeg steps with the same arguments.
                            reverseVideo(isAll, destFileName, videoUrl);
                            if (popNotification != null) {
                                popNotification.dismiss();
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            SPUtils.getInstance().put("is_request_permission", true);
                            // When never is true, the system will no longer show the prompt, so
                            // the settings page is the only way to grant access.
                            if (never) {
                                XXPermissions.startPermissionActivity(VideoReverseActivity.this.mActivity, permissions);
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
            return;
        }

        // A non-VIP user who has already used the trial is blocked. The VIP dialog is only shown
        // if the user is logged in; otherwise the method just returns.
        if (VipUtil.isNotVip(mActivity) && VipUtil.isUseVideoReverse()) {
            if (!VipUtil.isNotLogin(mActivity)) {
                VipUtil.showVipDialog(mActivity);
                ToastUtils.showShort("已无试用次数，开通VIP无限使用");
            }
            return;
        }
        LoadingDialog loadingDialog = new LoadingDialog(mActivity, "处理中，请稍等..");
        loadingDialog.show();
        loadingDialog.setCancelable(false);

        // 创建目标视频路径
        String destVideoFileUrl = FileConstant.DEST_VIDEO_FILE_DIR;
        // Makes sure the output directory exists before ffmpeg writes into it.
        FileUtils.createOrExistsDir(destVideoFileUrl);
        File destFile = new File(destVideoFileUrl, destFileName);
        // Removes a stale file of the same name, because the command has no -y flag to overwrite
        // an existing output.
        if (destFile.exists()) {
            destFile.delete();
        }

        String[] command;
        // "reverse" and "areverse" buffer the whole stream in memory before writing any output.
        // Memory use therefore grows with clip length. Without -af the audio track is kept in
        // its original direction.
        if (isAll) {
            command = new String[]{
                    "-i", videoUrl,
                    "-vf", "reverse",
                    "-af", "areverse",
                    "-preset", "superfast",
                    destFile.getAbsolutePath()
            };
        } else {
            command = new String[]{
                    "-i", videoUrl,
                    "-vf", "reverse",
                    "-preset", "superfast",
                    destFile.getAbsolutePath()
            };
        }

        // 使用ffmpeg-kit库反转视频
        FFmpegKit.executeWithArgumentsAsync(command, session -> {
            loadingDialog.dismiss();
            if (session.getReturnCode().isValueSuccess()) {
                // The trial is marked as consumed only after the first successful run, so a failed
                // attempt does not use it up.
                if (VipUtil.isNotVip(mActivity) && !VipUtil.isUseVideoReverse()) {
                    VipUtil.setSpIsUseVideoReverse();
                }
                WorkBean workBean = new WorkBean(FileUtils.getFileName(destFile), destFile.getAbsolutePath(), System.currentTimeMillis());
                workBean.setFileType(0);
                // The insert returns the new row id, which is stored as the uid so the play screen
                // receives the item together with its database key.
                long workId = AppDatabase.getInstance(mActivity).workBeanDao().insertWork(workBean);
                workBean.setUid(workId);
                // 通知系统扫描文件，使文件可以在相册中显示
                MediaScannerConnection.scanFile(mActivity, new String[]{destFile.getAbsolutePath()}, null, null);

                ToastUtils.showLong("处理成功并保存到相册");
                VideoPlayActivity.start(mActivity, destFile.getName(), workBean);
            } else {
                ToastUtils.showShort("处理失败..");
            }

        });
        // Registered on the global FFmpegKit config, so each call replaces the previous callback
        // and onDestroy clears it. Updates are moved onto the UI thread because the dialog is a
        // view.
        FFmpegKitConfig.enableStatisticsCallback(statistics ->
                runOnUiThread(() -> {
                    try {
                        float timeInMilliseconds = (float) statistics.getTime();
                        long totalDuration = mp.getDuration();
                        // 计算进度百分比
                        float progress = (timeInMilliseconds / totalDuration);
                        // Non-positive readings leave the dialog text as it is.
                        if (progress <= 0) {
                            return;
                        }
                        // Caps the value at 100 in case the reported time runs past the source
                        // duration.
                        int percent = Math.min(100, (int) (progress * 100));
                        loadingDialog.setContent(String.format(Locale.getDefault(), "处理中，请稍等(%d%%)..", percent));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }));

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_video_reverse;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved here so onRestart can resume from the same point after the activity returns from
        // the background.
        curPosition = binding.videoView.getCurrentPosition();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Only onRestart resumes playback, so this runs when the activity comes back after being
        // stopped, not after a pause alone.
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
        // Clears the global statistics callback so it no longer refers to this activity or its
        // dialog after destruction.
        FFmpegKitConfig.enableStatisticsCallback(null);
    }
}

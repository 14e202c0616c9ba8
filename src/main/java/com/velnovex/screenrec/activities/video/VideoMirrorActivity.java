/*
 * Plays one video chosen from the album, lets the user pick one of four mirror modes, and runs
 * FFmpeg to write a mirrored copy that is saved, recorded in the database and opened in the
 * player. The static start method picks the video and launches this screen, initData reads the
 * extras, and initView wires playback, the seek slider and the mode buttons. The mode lives in the
 * field type, set by setMirrorType and read by mirrorVideo. The prepared player stored in mp
 * supplies the duration used for progress. curPosition carries the playback position from onPause
 * to onRestart.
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
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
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
import com.velnovex.screenrec.databinding.ActivityVideoMirrorBinding;
import com.velnovex.screenrec.utils.CommonUtil;
import com.velnovex.screenrec.utils.GlideEngine;
import com.velnovex.screenrec.utils.VipUtil;
import com.velnovex.screenrec.widget.CenterDialog;
import com.velnovex.screenrec.widget.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoMirrorActivity extends BaseActivity<ActivityVideoMirrorBinding> {
    public String title;
    public Photo selVideo = null;
    public MediaPlayer mp;
    public Runnable durRunnable;
    public float curPosition;
    public boolean isPlaying;
    public int type;//0,左右镜像 1,上下镜像 2,左右对称 3,上下对称
    public PopNotification popNotification;


    /**
     * Opens a single-choice album that shows only videos. This screen is launched only when at
     * least one item comes back, so an empty result leaves the caller where it was. The extra keys
     * here must match those read in initData.
     */
    public static void start(Activity act, String title) {
        EasyPhotos.createAlbum(act, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.liuniantech.luping.fileProvider")
                .setCount(1)
                .filter("video")
                .setCleanMenu(false)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        if (photos.size() > 0) {
                            Photo photo = photos.get(0);
                            Intent intent = new Intent(act, VideoMirrorActivity.class);
                            intent.putExtra("param_title", title);
                            intent.putExtra("param_video", photo);
                            act.startActivity(intent);
                        }
                    }
                });
    }

    @Override
    public void initData() {
        // initView uses both values right away, for the toolbar title and the video URI, so they
        // must be read first.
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
                // Playback resumes from the slider value, in milliseconds, rather than from the
                // player. That way a position dragged to while paused is kept.
                binding.videoView.seekTo((int) binding.slider.getValue());
                binding.videoView.start();
                binding.btnPlay.setImageResource(R.mipmap.ic_pause);
            }
            // isPlaying flips on button taps and is set when a slider drag ends; onRestart changes
            // playback without touching it.
            isPlaying = !isPlaying;
        });

        binding.videoView.setVideoURI(selVideo.uri);
        binding.videoView.requestFocus();
        binding.videoView.start();
        isPlaying = true;

        // Polls the player every 100 ms and moves the slider to match. The runnable is kept in
        // durRunnable so a slider drag can remove it and post it again. The value is clamped to
        // valueTo so it stays inside the slider's range, including before prepare has set that
        // range to the real duration.
        binding.videoView.post(durRunnable = new Runnable() {
            @Override
            public void run() {
                binding.slider.setValue(Math.min(binding.videoView.getCurrentPosition(), binding.slider.getValueTo()));
                binding.videoView.postDelayed(this, 100);
            }
        });

        binding.videoView.setOnPreparedListener(mp -> {
            VideoMirrorActivity.this.mp = mp;
            // The duration is in milliseconds and is divided down to whole seconds for display;
            // for example, 125400 ms becomes 125.
            binding.tvDuration.setText(CommonUtil.convertSecondsToTime(mp.getDuration() / 1000));

            binding.slider.setValueTo(mp.getDuration());
            binding.slider.setLabelFormatter(value -> CommonUtil.convertSecondsToTime((long) (value / 1000)));

            // A new prepare (e.g. a recreated surface) first drops the listeners added before.
            binding.slider.clearOnChangeListeners();
            binding.slider.clearOnSliderTouchListeners();
            // Both the 100 ms poll and the user's drag fire this listener, so the time label
            // always updates. Only a user change stops the poll and seeks, so the poll cannot pull
            // the thumb back during a drag. The poll is posted again in onStopTrackingTouch.
            binding.slider.addOnChangeListener((slider, value, fromUser) -> {
                binding.tvTime.setText(CommonUtil.convertSecondsToTime((long) (value / 1000)));
                if (fromUser) {
                    binding.videoView.removeCallbacks(durRunnable);
                    binding.videoView.seekTo((int) value);
                }
            });

            binding.slider.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
                @SuppressLint("RestrictedApi")
                @Override
                public void onStartTrackingTouch(@NonNull Slider slider) {
                    // Playback pauses while the thumb is held, so each seek lands on a still
                    // frame.
                    binding.videoView.pause();
                    binding.btnPlay.setImageResource(R.mipmap.ic_play);
                }

                @SuppressLint("RestrictedApi")
                @Override
                public void onStopTrackingTouch(@NonNull Slider slider) {
                    // Releasing the thumb always resumes playback, even if the video was paused
                    // before the drag, and isPlaying is set to match.
                    binding.videoView.start();
                    isPlaying = true;
                    binding.btnPlay.setImageResource(R.mipmap.ic_pause);
                    binding.videoView.post(durRunnable);
                }
            });
        });

        // Restarting the player on completion makes the preview loop.
        binding.videoView.setOnCompletionListener(player -> player.start());

        // Returning true marks the error as handled, so VideoView does not go on to call the
        // completion listener, which would restart playback.
        binding.videoView.setOnErrorListener((player, what, extra) -> {
            CenterDialog dialog = new CenterDialog(mActivity, R.layout.dialog_show_tip, new int[]{R.id.dialog_bt_ok}, false);
            dialog.show();
            dialog.setCancelable(true);
            dialog.setText(R.id.dialog_tv_text, "无法播放此视频");
            return true;
        });

        // type starts at 0, so the first mode is shown as selected until the user picks another.
        setMirrorType(type);

        binding.llZyjx.setOnClickListener(view -> setMirrorType(0));
        binding.llSxjx.setOnClickListener(view -> setMirrorType(1));
        binding.llZydc.setOnClickListener(view -> setMirrorType(2));
        binding.llSxdc.setOnClickListener(view -> setMirrorType(3));

        // The output name is the current time in milliseconds, a fixed suffix and the source's
        // extension; for example, source "a.mp4" at 123456 gives "123456_视频镜像.mp4".
        binding.btnVideoMirror.setOnClickListener(view -> mirrorVideo(System.currentTimeMillis() + "_视频镜像." + FileUtils.getFileExtension(selVideo.path), selVideo.path));
    }

    /**
     * All four backgrounds are reset before one is marked, so exactly one is highlighted for 0–3.
     * Any other value highlights none, and mirrorVideo then builds no command.
     */
    public final void setMirrorType(int type) {
        this.type = type;

        binding.ivZyjx.setBackgroundResource(R.drawable.shape_mirror_nor);
        binding.ivSxjx.setBackgroundResource(R.drawable.shape_mirror_nor);
        binding.ivZydc.setBackgroundResource(R.drawable.shape_mirror_nor);
        binding.ivSxdc.setBackgroundResource(R.drawable.shape_mirror_nor);

        switch (type) {
            case 0:
                binding.ivZyjx.setBackgroundResource(R.drawable.shape_mirror_sel);
                break;
            case 1:
                binding.ivSxjx.setBackgroundResource(R.drawable.shape_mirror_sel);
                break;
            case 2:
                binding.ivZydc.setBackgroundResource(R.drawable.shape_mirror_sel);
                break;
            case 3:
                binding.ivSxdc.setBackgroundResource(R.drawable.shape_mirror_sel);
                break;
        }
    }


    public final void mirrorVideo(String destFileName, String videoPath) {
        // Without storage permission, nothing is processed. If an earlier request was denied, a
        // flag set in onDenied sends the user straight to the settings page. Otherwise an
        // explanation dialog asks first, and its OK button starts the request. While the system
        // prompt is up, the interceptor shows a notice that does not dismiss itself. On grant,
        // this method calls itself again with the same arguments.
        if (!XXPermissions.isGranted(mActivity, Permission.Group.STORAGE)) {
            if (SPUtils.getInstance().getBoolean("is_request_permission")) {
                ToastUtils.showShort("请给予存储权限以正常使用应用");
                XXPermissions.startPermissionActivity(mActivity, Permission.Group.STORAGE);
                return;
            }
            CenterDialog dialog = new CenterDialog(this, R.layout.dialog_show_tip, new int[]{R.id.dialog_bt_dis, R.id.dialog_bt_ok}, false);
            dialog.setOnCenterClickListener((dialog1, view) -> {
                if (view.getId() == R.id.dialog_bt_ok) {
                    XXPermissions.with(mActivity)
                            .permission(Permission.Group.STORAGE)
                            .interceptor(new IPermissionInterceptor() {
                                @Override
                                public void requestPermissions(Activity activity, OnPermissionCallback callback, List<String> allPermissions) {
                                    IPermissionInterceptor.super.requestPermissions(activity, callback, allPermissions);
                                    popNotification = PopNotification.show("权限提示：请允许本应用访问<文件读写>权限。\n该权限将在读取待处理媒体列表，保存已制作的文件到本地使用。如果您拒绝该权限的授予，应用此权限的相关功能将无法正常使用。").noAutoDismiss();
                                }
                            })
                            .request(new OnPermissionCallback() {
                                         @Override
                                         public void onGranted(List<String> permissions, boolean all) {
                                             mirrorVideo(destFileName, videoPath);
                                             if(popNotification!=null)popNotification.dismiss();
                                         }

                                         @Override
                                         public void onDenied(List<String> permissions, boolean never) {
                                             SPUtils.getInstance().put("is_request_permission", true);
                                             if (never) {
                                                 XXPermissions.startPermissionActivity(mActivity, permissions);
                                             }
                                             if(popNotification!=null)popNotification.dismiss();
                                         }
                                     }
                            );
                }
            });
            dialog.show();
            dialog.setCancelable(false);
            dialog.setText(R.id.dialog_tv_text, "保存文件需要获取存储权限，请点击确定前往获取");
            return;
        }

        // A non-VIP user who has already used the one trial is stopped here. The VIP dialog and
        // toast appear only for a logged-in user; others return silently. The trial flag is set
        // only after a successful run.
        if (VipUtil.isNotVip(mActivity) && VipUtil.isUseVideoMirror()) {
            if (!VipUtil.isNotLogin(mActivity)) {
                VipUtil.showVipDialog(mActivity);
                ToastUtils.showShort("已无试用次数，开通VIP无限使用");
            }
            return;
        }

        // The dialog cannot be cancelled, and it closes only in the session callback, whether the
        // run succeeds or fails.
        LoadingDialog dialog = new LoadingDialog(mActivity, "处理中，请稍等..");
        dialog.show();
        dialog.setCancelable(false);

        String dirPath = FileConstant.DEST_VIDEO_FILE_DIR;
        FileUtils.createOrExistsDir(dirPath);
        File file = new File(dirPath, destFileName);
        // Any existing file with the same name is removed before FFmpeg writes the new one.
        if (file.exists()) {
            file.delete();
        }

        // Stays empty if type is outside 0–3.
        String[] cmds = {};
        switch (type) {
            case 0:
                // hflip flips each frame left to right, and vflip flips it top to bottom; the
                // frame size does not change.
                cmds = new String[]{"-i", videoPath, "-vf", "hflip", "-preset", "superfast", file.getAbsolutePath()};
                break;
            case 1:
                cmds = new String[]{"-i", videoPath, "-vf", "vflip", "-preset", "superfast", file.getAbsolutePath()};
                break;
            // Worked size: a 640x360 input is padded to 1280x360, and the flipped copy is overlaid
            // at x=640.
            case 2:
                // original on the left, horizontally flipped copy on the right
                cmds = new String[]{"-i", videoPath, "-filter_complex", "[0:v]pad=w=2*iw[a];[0:v]hflip[b];[a][b]overlay=x=w", "-preset", "superfast", file.getAbsolutePath()};
                break;
            // Worked size: for a 640x360 input, the top 640x180 is cropped and flipped, then
            // overlaid at y=180; the output stays 640x360.
            case 3:
                // top half kept, vertically flipped top half laid over the bottom half
                cmds = new String[]{"-i", videoPath, "-vf", "split [main][tmp];[tmp] crop=iw:ih/2:0:0, vflip [flip];[main][flip] overlay=0:H/2", "-preset", "superfast", file.getAbsolutePath()};
                break;
        }

        FFmpegKit.executeWithArgumentsAsync(cmds,
                session -> {
                    dialog.dismiss();
                    if (session.getReturnCode().isValueSuccess()) {
                        if (VipUtil.isNotVip(mActivity) && !VipUtil.isUseVideoMirror()) {
                            VipUtil.setSpIsUseVideoMirror();
                        }
                        // The row stores file name, path and time, with file type 0. The id
                        // returned by the insert is set on the bean, so the player screen receives
                        // the saved record.
                        WorkBean workBean = new WorkBean(FileUtils.getFileName(file), file.getAbsolutePath(), System.currentTimeMillis());
                        workBean.setFileType(0);
                        long uid = AppDatabase.getInstance(mActivity).workBeanDao().insertWork(workBean);
                        workBean.setUid(uid);

                        // Scanning adds the new file to the media store, so galleries can list it.
                        MediaScannerConnection.scanFile(mActivity, new String[]{file.getAbsolutePath()}, null, null);

                        ToastUtils.showLong("处理成功并保存到相册");

                        VideoPlayActivity.start(mActivity, file.getName(), workBean);
                    } else {
                        ToastUtils.showShort("处理失败..");
                    }
                });

        // Registers a global statistics callback for the progress text. Progress is encoded time
        // over the preview's duration; for example, 30000 ms of 120000 ms gives 25%. Values at or
        // below 0 are skipped, and the result is capped at 100. An exception in this computation,
        // for example when mp is still null, is caught and logged.
        FFmpegKitConfig.enableStatisticsCallback(new StatisticsCallback() {
            @Override
            public void apply(final Statistics statistics) {
                runOnUiThread(() -> {
                    try {
                        float timeInMilliseconds = (float) statistics.getTime();
                        float progress = timeInMilliseconds / mp.getDuration();
                        if (progress <= 0) return;
                        int pro = Math.min((int) (progress * 100), 100);
                        dialog.setContent(String.format(Locale.getDefault(), "处理中，请稍等(%d%%)..", pro));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                });
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        // Saved here so onRestart can seek back to the same point when the screen returns.
        curPosition = binding.videoView.getCurrentPosition();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Playback resumes only if it was running before. The button icon is reset either way to
        // match isPlaying.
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
        // The statistics callback is global, so it is cleared here to stop it from using this
        // screen's dialog and player.
        FFmpegKitConfig.enableStatisticsCallback(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_mirror;
    }
}

/*
 * Shows the chosen video looping, with a separately picked music file playing alongside in its own
 * MediaPlayer. It saves the result by running FFmpeg to mix the music and the video's sound at the
 * two slider volumes over the video stream. The static start method picks one video in the album
 * and opens the screen with it as an extra. A 100 ms runnable copies the video position into
 * curPosition and the progress slider. Play, pause, seek, loop and restart keep the music player
 * aligned to that position, and picking new music replaces the player.
 */
package com.velnovex.screenrec.activities.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.slider.Slider;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.liuniantech.luping.R;
import com.velnovex.screenrec.base.BaseActivity;
import com.velnovex.screenrec.constant.FileConstant;
import com.velnovex.screenrec.database.AppDatabase;
import com.velnovex.screenrec.database.WorkBean;
import com.velnovex.screenrec.databinding.ActivityVideoAddMusicBinding;
import com.velnovex.screenrec.model.LocalMediaBean;
import com.velnovex.screenrec.utils.CommonUtil;
import com.velnovex.screenrec.utils.FFmpegUtils;
import com.velnovex.screenrec.utils.GlideEngine;
import com.velnovex.screenrec.utils.VipUtil;
import com.velnovex.screenrec.widget.CenterDialog;
import com.velnovex.screenrec.widget.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VideoAddMusicActivity extends BaseActivity<ActivityVideoAddMusicBinding> {

    public String title;
    /**
     * Stays null until the audio picker returns a result, and saving refuses to run while it is
     * null.
     */
    public Photo selVideo = null;
    public LocalMediaBean selMusic = null;

    /**
     * The music player starts as an idle placeholder and is swapped on each pick; the video player
     * is only known once the VideoView reports it prepared, so it is null before that.
     */
    public MediaPlayer audioMediaPlayer, videoMediaPlayer;
    /**
     * Last sampled video position in milliseconds, written by durRunnable and used to resync the
     * music after a pick or a restart.
     */
    public float curPosition;
    public boolean isPlaying;
    /**
     * Kept in a field so the same instance can be removed while dragging and on destroy, and
     * posted again after a drag.
     */
    public Runnable durRunnable;

    public static void start(final Activity act, final String title) {
        EasyPhotos.createAlbum(act, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.liuniantech.luping.fileProvider")
                .setCount(1)
                .filter("video")// 设置过滤，只显示视频
                .setCleanMenu(false)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        // Only the first selection is used, and an empty result opens nothing.
                        if (photos.size() > 0) {
                            final Photo photo = photos.get(0);
                            final Intent intent = new Intent(act, VideoAddMusicActivity.class);
                            intent.putExtra("param_title", title);
                            intent.putExtra("param_video", photo);
                            act.startActivity(intent);
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_add_music;
    }

    @Override
    public void initData() {
        title = getIntent().getStringExtra("param_title");
        // Read back as the Photo parcel that start() put under the same key.
        selVideo = getIntent().getParcelableExtra("param_video");
        // Idle placeholder so play, pause and seek calls have a non-null target before any music
        // is picked.
        audioMediaPlayer = new MediaPlayer();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        initStatusBar(R.color.status_bar, true);
        // 顶部导航栏
        binding.navigation.tvTitle.setText(title);
        binding.navigation.btnBack.setOnClickListener(v -> finish());
        binding.videoView.setVideoURI(selVideo.uri);
        binding.videoView.requestFocus();
        binding.videoView.start();
        isPlaying = true;
        // 视频播放进度监听
        binding.videoView.post(durRunnable = new Runnable() {
            @Override
            public void run() {
                // 使用循环方式，每100毫秒更新一次
                curPosition = binding.videoView.getCurrentPosition();
                // Clamped because until the video is prepared the slider's upper bound is still
                // whatever the layout sets, and the position must not exceed it.
                binding.slider.setValue(Math.min(curPosition, binding.slider.getValueTo()));
                // Re-posts itself on the VideoView, so it keeps running until removed by a drag or
                // onDestroy.
                binding.videoView.postDelayed(this, 100);
            }
        });

        binding.videoView.setOnPreparedListener(mp -> {
            videoMediaPlayer = mp;
            // Applies a volume chosen before preparation; a slider at 40 gives 0.4 on both
            // channels.
            videoMediaPlayer.setVolume(binding.sliderVideoVol.getValue() / 100f, binding.sliderVideoVol.getValue() / 100f);
            // 播放时间
            binding.tvDuration.setText(CommonUtil.formatDurationTime((long) mp.getDuration()));
            // 播放进度条
            binding.slider.setValueTo((float) mp.getDuration());
            binding.slider.setLabelFormatter(value -> CommonUtil.formatDurationTime((long) value));
            binding.slider.addOnChangeListener(new Slider.OnChangeListener() {
                @SuppressLint("RestrictedApi")
                @Override
                public void onValueChange(@NonNull Slider slider, float value, boolean fromUser) {
                    // Runs for both programmatic and user changes, so the time label also follows
                    // the 100 ms updater.
                    binding.tvTime.setText(CommonUtil.formatDurationTime((long) value));
                    if (fromUser) {
                        // Stops the position updater while the user drags, so it does not pull
                        // the thumb back; releasing the slider posts it again.
                        binding.videoView.removeCallbacks(durRunnable);
                        // Both players seek to the same millisecond so the music stays in step
                        // with the dragged position.
                        binding.videoView.seekTo((int) value);
                        audioMediaPlayer.seekTo((int) value);
                    }
                }
            });
            binding.slider.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
                @SuppressLint("RestrictedApi")
                @Override
                public void onStartTrackingTouch(@NonNull Slider slider) {
                    // Pausing both at touch start and restarting both at release keeps them
                    // aligned through the seeks made while dragging.
                    binding.videoView.pause();
                    audioMediaPlayer.pause();
                    binding.btnPlay.setImageResource(R.mipmap.ic_play);
                }

                @SuppressLint("RestrictedApi")
                @Override
                public void onStopTrackingTouch(@NonNull Slider slider) {
                    binding.videoView.start();
                    audioMediaPlayer.start();
                    binding.btnPlay.setImageResource(R.mipmap.ic_pause);
                    isPlaying = true;
                    // Restores the updater removed in onValueChange.
                    binding.videoView.post(durRunnable);
                }
            });

        });
        // 视频循环播放
        binding.videoView.setOnCompletionListener(mp -> {
            // Restarts the video from its start and rewinds the music to 0, so each loop begins
            // with both aligned.
            mp.start();
            audioMediaPlayer.seekTo(0);
            audioMediaPlayer.start();
        });
        // 播放出错
        binding.videoView.setOnErrorListener((mp, what, extra) -> {
            final int[] ids = {R.id.dialog_bt_ok};
            final CenterDialog dialog = new CenterDialog(mActivity, R.layout.dialog_show_tip, ids, false);
            dialog.show();
            dialog.setCancelable(true);
            dialog.setText(R.id.dialog_tv_text, "无法播放此视频");
            // Returning true marks the error as handled, so VideoView shows no default error
            // dialog of its own.
            return true;
        });
        // 播放、暂停播放状态
        binding.btnPlay.setOnClickListener(v -> {
            // isPlaying is flipped after either branch, so it always records the state just set.
            if (isPlaying) {
                binding.videoView.pause();
                audioMediaPlayer.pause();
                binding.btnPlay.setImageResource(R.mipmap.ic_play);
            } else {
                // Resuming seeks both players to the slider value, so drift between the two is
                // reset on every resume.
                binding.videoView.seekTo((int) binding.slider.getValue());
                binding.videoView.start();
                audioMediaPlayer.seekTo((int) binding.slider.getValue());
                audioMediaPlayer.start();
                binding.btnPlay.setImageResource(R.mipmap.ic_pause);
            }
            isPlaying = !isPlaying;
        });
        // 选择音频
        binding.tvSelAudio.setOnClickListener(view -> AudioPickActivity.startForResult(this, 1, 100));
        // 音量调节
        binding.sliderAudioVol.addOnChangeListener((slider, value, fromUser) -> {
            // Programmatic changes are ignored; only a drag updates the label and volume.
            if (!fromUser)
                return;
            // The cast truncates, so 37.5 shows as "37%".
            binding.tvMusicSize.setText((int) value + "%");
            audioMediaPlayer.setVolume(value / 100f, value / 100f);
        });
        binding.sliderVideoVol.addOnChangeListener((slider, value, fromUser) -> {
            if (!fromUser)
                return;
            binding.tvVideoSize.setText((int) value + "%");
            // The video player is set only once the video is prepared; a drag before that only
            // moves the slider, whose value the prepared listener then applies.
            if (videoMediaPlayer != null)
                videoMediaPlayer.setVolume(value / 100f, value / 100f);
        });
        // 保存视频
        binding.btnSaveVideo.setOnClickListener(view -> {
            // 未选择音频
            if (selMusic == null) {
                ToastUtils.showShort("请选择音频");
                return;
            }
            // 是否已使用免费加音频次数
            if (VipUtil.isNotVip(mActivity) && VipUtil.isUseVideoAddMusic()) {
                // With the free use spent, logged-in non-VIP users get the VIP dialog, while users
                // who are not logged in get no message; both cases stop here.
                if (!VipUtil.isNotLogin(mActivity)) {
                    VipUtil.showVipDialog(mActivity);
                    ToastUtils.showShort("已无试用次数，开通VIP无限使用");
                }
                return;
            }
            // The music is passed by its real path and the video by the album path, and both are
            // used directly as FFmpeg inputs.
            integrateAudioVideo(selMusic.getRealPath(), selVideo.path);
        });
    }

    @SuppressLint("DefaultLocale")
    public final void integrateAudioVideo(String audioPath, String videoPath) {
        final LoadingDialog dialog = new LoadingDialog(mActivity, "处理中，请稍等..");
        dialog.show();
        // Not cancelable, so the dialog stays until the FFmpeg callback dismisses it.
        dialog.setCancelable(false);

        // Read once here, so slider moves during processing do not affect this run.
        float audioPercent = binding.sliderAudioVol.getValue() / 100f;
        float videoPercent = binding.sliderVideoVol.getValue() / 100f;

        // The name holds month, day and time to the second, so two saves within the same second
        // share a name and the later one replaces the earlier.
        String name = TimeUtils.date2String(new Date(), "MMdd_HH时mm分ss秒") + "_音视频合成." + FileUtils.getFileExtension(videoPath);
        String path = FileConstant.DEST_VIDEO_FILE_DIR;
        FileUtils.createOrExistsDir(path);
        File file = new File(path, name);

        List<String> command = new ArrayList<>();
        // -y lets FFmpeg overwrite an existing output without waiting for an answer it can never
        // get.
        command.add("-y");
        // 添加输入MP4视频文件的路径
        command.add("-i");
        command.add(videoPath);
        // The picked music is the second input, so its path stays out of the filter graph.
        command.add("-i");
        command.add(audioPath);
        // A video without a sound track (common for screen recordings) mixes the music with
        // silence instead; if ffprobe can't tell, the video's track is used.
        String videoAudio = FFmpegUtils.silenceLength(videoPath) == null ? "[0:a]" : "anullsrc,";

        // 混合声音
        command.add("-filter_complex");
        // The video's own track is scaled by videoPercent*2 and the picked file, played once, by
        // audioPercent*2, then the two are mixed; amix divides each input's level between the
        // inputs, so doubling offsets that, e.g. a slider at 50 gives 0.5*2 = "1.0". Locale.US
        // keeps a dot as the decimal mark so the filter string still parses.
        final String audioStr = "[1:a]" + "volume=" + String.format(Locale.US, "%.1f", audioPercent * 2) + "[audio];" + videoAudio + "volume=" + String.format(Locale.US, "%.1f", videoPercent * 2) + "[sa];[sa][audio]amix";
        // With both sliders at 75 and the video's own track used, the graph is
        // "[1:a]volume=1.5[audio];[0:a]volume=1.5[sa];[sa][audio]amix".
        command.add(audioStr);
        // Only the video stream of the first input is taken from the inputs directly; the sound
        // comes from the filter graph.
        command.add("-map");
        command.add("0:v");
        // 提高输出文件的质量
        command.add("-q:v");
        command.add("1");
        // 设置编码速度
        command.add("-preset");
        command.add("ultrafast");
        // 输出时长以最短的流为准
        command.add("-shortest");
        // 输出文件路径
        command.add(file.getAbsolutePath());
        // FFmpegKit takes the arguments as an array, so paths with spaces need no quoting.
        final String[] cmd = command.toArray(new String[command.size()]);
        // Runs asynchronously; the loading dialog is dismissed in the completion callback whether
        // the run succeeds or fails.
        FFmpegKit.executeWithArgumentsAsync(cmd, session -> {
            dialog.dismiss();
            if (session.getReturnCode().isValueSuccess()) {
                // The free use is spent only by a successful save, so a failed run leaves it
                // available.
                if (VipUtil.isNotVip(mActivity) && !VipUtil.isUseVideoAddMusic()) {
                    VipUtil.setSpIsUseVideoAddMusic();
                }
                // 插入数据库
                WorkBean workBean = new WorkBean(FileUtils.getFileName(file), file.getAbsolutePath(), System.currentTimeMillis());
                // The row id returned by the insert is stored back into workBean before it is
                // handed to the player screen.
                workBean.setFileType(0);
                long uid = AppDatabase.getInstance(mActivity).workBeanDao().insertWork(workBean);
                workBean.setUid(uid);
                // 刷新媒体库
                MediaScannerConnection.scanFile(mActivity, new String[]{file.getAbsolutePath()}, null, null);
                ToastUtils.showLong("处理成功并保存到相册");
                // Opens the saved file in the player screen with the row just inserted.
                VideoPlayActivity.start(mActivity, file.getName(), workBean);
            } else {
                // The full FFmpeg output is logged so the cause of a failure can be read from the
                // log.
                LogUtils.i("VideoAddMusicActivity", session.getOutput());
                ToastUtils.showShort("处理失败");
            }
        });

        // 处理进度回调
        FFmpegKitConfig.enableStatisticsCallback(statistics -> {
            // Progress needs the video duration from the prepared player, so statistics before
            // that are skipped.
            if (videoMediaPlayer == null)
                return;
            // Statistics arrive outside the UI thread, and the dialog text is a view, so the
            // update is posted to the UI thread.
            runOnUiThread(() -> {
                try {
                    // 获取已转换的时间(毫秒)
                    long timeInMilliseconds = statistics.getTime();
                    // 获取视频总时长(毫秒)
                    int totalDuration = videoMediaPlayer.getDuration();
                    // 计算进度
                    float progress = (float) timeInMilliseconds / totalDuration;
                    // Skips the first reports, where no time has been processed yet and the
                    // percentage would read 0.
                    if (progress <= 0)
                        return;
                    // Converted time 5000 ms over a 20000 ms video gives 0.25, shown as 25%; it is
                    // capped at 100 because the processed time can pass the player's duration.
                    int percentage = Math.min(100, (int) (progress * 100));
                    dialog.setContent(String.format(Locale.getDefault(), "处理中，请稍等(%d%%)..", percentage));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        });
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Resumes from the last sampled position only if playback was running when the screen was
        // left.
        if (isPlaying) {
            binding.videoView.seekTo((int) curPosition);
            binding.videoView.start();
            // The play icon is only set to pause when the music player can be restarted too.
            if (audioMediaPlayer != null) {
                audioMediaPlayer.seekTo((int) curPosition);
                audioMediaPlayer.start();
                binding.btnPlay.setImageResource(R.mipmap.ic_pause);
            } else {
                binding.btnPlay.setImageResource(R.mipmap.ic_play);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (audioMediaPlayer != null)
            audioMediaPlayer.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the 100 ms updater so it no longer runs after the screen is destroyed.
        binding.videoView.removeCallbacks(durRunnable);
        if (audioMediaPlayer != null)
            audioMediaPlayer.release();
        // The statistics callback is global to FFmpegKit, so it is cleared here to stop it
        // reaching this destroyed screen's dialog and player.
        FFmpegKitConfig.enableStatisticsCallback(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 100 is the one passed when opening the audio picker.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            List<LocalMediaBean> list = data.getParcelableArrayListExtra("intent_audio_pick_result_data");
            if (list != null && list.size() > 0) {
                selMusic = list.get(0);
            }
            // A cancelled or empty pick keeps any earlier music; with none chosen yet nothing
            // changes.
            if (selMusic == null)
                return;
            binding.tvMusicName.setSelected(true);
            binding.tvMusicName.setText(selMusic.getFileName());
            // The previous player is released before its replacement so only one music player
            // plays; create returns an already prepared player, or null for a file it can't play,
            // and then an idle player stands in as before any pick.
            if (audioMediaPlayer != null) {
                audioMediaPlayer.release();
                MediaPlayer player = MediaPlayer.create(this, Uri.parse(selMusic.getRealPath()));
                audioMediaPlayer = player != null ? player : new MediaPlayer();
                if (player != null) {
                    player.setVolume(binding.sliderAudioVol.getValue() / 100f, binding.sliderAudioVol.getValue() / 100f);
                    // The new music starts at the video's last sampled position, at the current
                    // music slider volume.
                    player.seekTo((int) curPosition);
                    player.start();
                }
            }
        }
    }
}

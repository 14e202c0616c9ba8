/*
 * Plays a picked video and re-encodes it with FFmpeg. The output is scaled by a resolution percent
 * and targets a bitrate percent of the source video bitrate, with before and after size estimates
 * shown. Playback and seeking work as in the speed screen. On prepare, originalBitrate (kbps) is
 * found from FFprobe or from file size over duration. updateSize then recomputes the labels
 * whenever either slider moves. compressVideo applies the free-trial gate, runs FFmpeg
 * asynchronously, stores the result as a WorkBean and opens it; the global statistics callback it
 * registers is cleared in onDestroy.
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
import com.arthenica.ffmpegkit.FFprobeKit;
import com.blankj.utilcode.util.FileUtils;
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
import com.velnovex.screenrec.databinding.ActivityVideoCompressBinding;
import com.velnovex.screenrec.utils.CommonUtil;
import com.velnovex.screenrec.utils.GlideEngine;
import com.velnovex.screenrec.utils.VipUtil;
import com.velnovex.screenrec.widget.CenterDialog;
import com.velnovex.screenrec.widget.LoadingDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class VideoCompressActivity extends BaseActivity<ActivityVideoCompressBinding> {
    public String title;
    public Photo selVideo = null;
    public MediaPlayer mp;
    public Runnable durRunnable;
    public float curPosition;
    public boolean isPlaying;
    //原视频码率 kbps
    public long originalBitrate;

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
                            Intent intent = new Intent(act, VideoCompressActivity.class);
                            intent.putExtra("param_title", title);
                            intent.putExtra("param_video", photos.get(0));
                            act.startActivity(intent);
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

        binding.videoView.post(durRunnable = new Runnable() {
            @Override
            public void run() {
                binding.slider.setValue(Math.min(binding.videoView.getCurrentPosition(), binding.slider.getValueTo()));
                binding.videoView.postDelayed(this, 100);
            }
        });

        binding.videoView.setOnPreparedListener(mp -> {
            VideoCompressActivity.this.mp = mp;
            binding.tvDuration.setText(CommonUtil.convertSecondsToTime(mp.getDuration() / 1000));
            // The slider is measured in milliseconds, so its value goes straight to seekTo and the
            // label divides by 1000.
            binding.slider.setValueTo(mp.getDuration());
            binding.slider.setLabelFormatter(value -> CommonUtil.convertSecondsToTime((long) (value / 1000)));
            binding.slider.addOnChangeListener((slider, value, fromUser) -> {
                binding.tvTime.setText(CommonUtil.convertSecondsToTime((long) (value / 1000)));
                if (fromUser) {
                    // Dragging removes the poll so it cannot move the thumb back;
                    // onStopTrackingTouch posts it again.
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
            // 码率 = 视频流的码率（-b:v 只作用于视频流）；流里没有时按文件大小 / 时长
            originalBitrate = mp.getDuration() > 0 ? new File(selVideo.path).length() * 8 / mp.getDuration() : 0;
            // The fallback just above divides bytes * 8 (bits) by milliseconds, which gives kbps
            // directly: 30,000,000 bytes over 60000 ms gives 4000. With a zero duration it stays 0
            // unless FFprobe finds a rate.
            try {
                // FFprobe runs synchronously inside the prepared callback. Any exception,
                // including a missing "streams" array or null information, keeps the fallback
                // value.
                JSONArray streams = FFprobeKit.getMediaInformation(selVideo.path).getMediaInformation().getAllProperties().getJSONArray("streams");
                for (int i = 0; i < streams.length(); i++) {
                    JSONObject stream = streams.getJSONObject(i);
                    // bit_rate is in bits per second, so dividing by 1000 gives kbps; if several
                    // video streams carry it, the last one wins.
                    if ("video".equals(stream.optString("codec_type")) && stream.has("bit_rate")) originalBitrate = stream.getLong("bit_rate") / 1000;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Recomputed now that mp and originalBitrate are both known.
            updateSize();
        });

        binding.videoView.setOnCompletionListener(player -> player.start());

        binding.videoView.setOnErrorListener((player, what, extra) -> {
            CenterDialog dialog = new CenterDialog(mActivity, R.layout.dialog_show_tip, new int[]{R.id.dialog_bt_ok}, false);
            dialog.show();
            dialog.setCancelable(true);
            dialog.setText(R.id.dialog_tv_text, "无法播放此视频");
            return true;
        });

        binding.sliderResolution.addOnChangeListener((slider, value, fromUser) -> updateSize());
        binding.sliderBitrate.addOnChangeListener((slider, value, fromUser) -> updateSize());
        // First call, before prepare: mp is null and originalBitrate is 0, so only the source
        // size, the resolution percent and 0kbps are shown.
        updateSize();

        binding.btnCompress.setOnClickListener(view -> compressVideo(System.currentTimeMillis() + "_视频压缩.mp4", selVideo.path));
    }

    public final long getTargetBitrate() {
        // The bitrate slider is a percent of the source: 4000 kbps at 60 gives 4000 * 60 / 100 =
        // 2400. The multiplication is done before the division so small rates are not rounded to
        // zero.
        return originalBitrate * (long) binding.sliderBitrate.getValue() / 100;
    }

    /**
     * 分辨率、码率比例及压缩前后的大小
     */
    public final void updateSize() {
        binding.tvResolution.setText(String.format(Locale.getDefault(), "%d%%", (int) binding.sliderResolution.getValue()));
        binding.tvBitrate.setText(String.format(Locale.getDefault(), "%dkbps", getTargetBitrate()));
        long before = new File(selVideo.path).length();
        binding.tvBefore.setText(CommonUtil.getReadableFileSize((int) before));
        if (mp != null) {
            // Removed kbps times duration in ms gives bits, and dividing by 8 gives bytes: (4000 -
            // 2400) * 60000 / 8 = 12,000,000 bytes less. The resolution slider does not enter this
            // estimate.
            long after = before - (originalBitrate - getTargetBitrate()) * mp.getDuration() / 8;
            binding.tvAfter.setText(CommonUtil.getReadableFileSize((int) after));
        }
    }

    public final void compressVideo(String destFileName, String videoPath) {
        // Free-trial gate: a non-VIP who has used compression once stops here. The VIP dialog and
        // toast appear only when logged in.
        if (VipUtil.isNotVip(mActivity) && VipUtil.isUseVideoCompress()) {
            if (!VipUtil.isNotLogin(mActivity)) {
                VipUtil.showVipDialog(mActivity);
                ToastUtils.showShort("已无试用次数，开通VIP无限使用");
            }
            return;
        }

        LoadingDialog dialog = new LoadingDialog(mActivity, "处理中，请稍等..");
        dialog.show();
        dialog.setCancelable(false);

        String dirPath = FileConstant.DEST_VIDEO_FILE_DIR;
        FileUtils.createOrExistsDir(dirPath);
        File file = new File(dirPath, destFileName);
        // An existing output of the same name is deleted, since FFmpeg without -y will not
        // overwrite it.
        if (file.exists()) {
            file.delete();
        }

        int scale = (int) binding.sliderResolution.getValue();
        // Each side is scaled to scale/200 of its size, cut to a whole number and doubled, which
        // keeps the width and height even. For example, 1920 at 50 gives trunc(480) * 2 = 960, and
        // 1080 at 75 gives trunc(405) * 2 = 810.
        String[] cmds = {"-i", videoPath, "-vf", "scale=trunc(iw*" + scale + "/200)*2:trunc(ih*" + scale + "/200)*2",
                "-b:v", getTargetBitrate() + "k", "-preset", "superfast", file.getAbsolutePath()};

        FFmpegKit.executeWithArgumentsAsync(cmds, session -> {
            dialog.dismiss();
            if (session.getReturnCode().isValueSuccess()) {
                // The trial counts as used only after a successful encode.
                if (VipUtil.isNotVip(mActivity) && !VipUtil.isUseVideoCompress()) {
                    VipUtil.setSpIsUseVideoCompress();
                }
                WorkBean workBean = new WorkBean(FileUtils.getFileName(file), file.getAbsolutePath(), System.currentTimeMillis());
                workBean.setFileType(0);
                // The returned row id becomes uid, so the bean passed to VideoPlayActivity matches
                // its stored row.
                workBean.setUid(AppDatabase.getInstance(mActivity).workBeanDao().insertWork(workBean));
                MediaScannerConnection.scanFile(mActivity, new String[]{file.getAbsolutePath()}, null, null);
                ToastUtils.showLong("处理成功并保存到相册");
                VideoPlayActivity.start(mActivity, file.getName(), workBean);
            } else {
                ToastUtils.showShort("处理失败..");
            }
        });

        FFmpegKitConfig.enableStatisticsCallback(statistics -> runOnUiThread(() -> {
            if (mp == null || statistics.getTime() <= 0) return;
            // Output time matches the source timeline here, so progress is simply time over
            // duration: 30000 of 60000 ms gives 50, capped at 100.
            int pro = Math.min(statistics.getTime() * 100 / mp.getDuration(), 100);
            dialog.setContent(String.format(Locale.getDefault(), "处理中，请稍等(%d%%)..", pro));
        }));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Position saved so onRestart can seek back to it.
        curPosition = binding.videoView.getCurrentPosition();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Playback resumes only if it was running before the screen left; otherwise just the play
        // icon is restored.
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
        // The statistics callback is process-wide and refers to this screen's dialog, so it is
        // cleared on destroy.
        FFmpegKitConfig.enableStatisticsCallback(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_compress;
    }
}

/*
 * Plays a video picked from the album with a seek slider, lets the user choose one of the SPEEDS
 * factors, and re-encodes the file at that rate with FFmpeg. start opens the picker and launches
 * this screen with the chosen Photo. initView starts playback and a 100 ms position poll, and
 * wires the slider once the VideoView is prepared. changeSpeed checks the free-trial gate, runs
 * FFmpeg asynchronously, records the output as a WorkBean and opens it in VideoPlayActivity. The
 * mp captured on prepare supplies the duration for the progress percent. The statistics callback
 * is global in FFmpegKitConfig, so onDestroy clears it.
 */
package com.velnovex.screenrec.activities.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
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
import com.velnovex.screenrec.databinding.ActivityVideoChangeSpeedBinding;
import com.velnovex.screenrec.utils.CommonUtil;
import com.velnovex.screenrec.utils.GlideEngine;
import com.velnovex.screenrec.utils.VipUtil;
import com.velnovex.screenrec.widget.CenterDialog;
import com.velnovex.screenrec.widget.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class VideoChangeSpeedActivity extends BaseActivity<ActivityVideoChangeSpeedBinding> {
    public String title;
    /**
     * initView reads uri and path from it right away; start always supplies it from the picker
     * result.
     */
    public Photo selVideo = null;
    /**
     * Player passed to the prepared listener. It stays null until then, and the progress callback
     * checks for that.
     */
    public MediaPlayer mp;
    /**
     * Position poll, kept in a field so the slider listeners can remove it during a drag and post
     * it again afterwards.
     */
    public Runnable durRunnable;
    /**
     * Playback position in milliseconds saved in onPause, used by onRestart to resume.
     */
    public float curPosition;
    public boolean isPlaying;
    /**
     * The adapter shows one row per entry, in this order, and position indexes this array.
     */
    public static final float[] SPEEDS = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f};
    //选中的倍速
    public float speed = 1.0f;

    public static void start(Activity act, String title) {
        EasyPhotos.createAlbum(act, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.liuniantech.luping.fileProvider")
                .setCount(1)
                .filter("video")
                .setCleanMenu(false)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        // Cancelling the picker or returning nothing launches nothing.
                        if (photos.size() > 0) {
                            Intent intent = new Intent(act, VideoChangeSpeedActivity.class);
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
                // Resuming starts from the slider value in milliseconds, the position the user
                // last saw or dragged to.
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

        // Every 100 ms the playback position is copied to the slider, clamped to valueTo because
        // the Material Slider rejects values above its range. This matters before prepare, when
        // valueTo is still the layout default. setValue fires the change listener with fromUser
        // false, which updates tvTime without seeking.
        binding.videoView.post(durRunnable = new Runnable() {
            @Override
            public void run() {
                binding.slider.setValue(Math.min(binding.videoView.getCurrentPosition(), binding.slider.getValueTo()));
                binding.videoView.postDelayed(this, 100);
            }
        });

        binding.videoView.setOnPreparedListener(mp -> {
            VideoChangeSpeedActivity.this.mp = mp;
            binding.tvDuration.setText(CommonUtil.convertSecondsToTime(mp.getDuration() / 1000));
            // The slider range is in milliseconds, so its value goes straight to seekTo; the label
            // divides by 1000 to show seconds.
            binding.slider.setValueTo(mp.getDuration());
            binding.slider.setLabelFormatter(value -> CommonUtil.convertSecondsToTime((long) (value / 1000)));
            // A new prepare (e.g. a recreated surface) first drops the listeners added before.
            binding.slider.clearOnChangeListeners();
            binding.slider.clearOnSliderTouchListeners();
            binding.slider.addOnChangeListener((slider, value, fromUser) -> {
                binding.tvTime.setText(CommonUtil.convertSecondsToTime((long) (value / 1000)));
                if (fromUser) {
                    // A user drag removes the poll so it cannot pull the thumb back to the playing
                    // position; onStopTrackingTouch posts it again.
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
                    // Releasing the slider always resumes playback, even if the video was paused
                    // before the drag.
                    binding.videoView.start();
                    isPlaying = true;
                    binding.btnPlay.setImageResource(R.mipmap.ic_pause);
                    binding.videoView.post(durRunnable);
                }
            });
        });

        // Restarting on completion makes the preview loop.
        binding.videoView.setOnCompletionListener(player -> player.start());

        binding.videoView.setOnErrorListener((player, what, extra) -> {
            CenterDialog dialog = new CenterDialog(mActivity, R.layout.dialog_show_tip, new int[]{R.id.dialog_bt_ok}, false);
            dialog.show();
            dialog.setCancelable(true);
            dialog.setText(R.id.dialog_tv_text, "无法播放此视频");
            // Returning true marks the error as handled, so the player does not go on to call the
            // completion listener, which would restart playback.
            return true;
        });

        binding.rvSpeed.setAdapter(new SpeedAdapter());

        // The output name is the current millisecond count, the suffix and the source file's
        // extension, so the container type is kept.
        binding.btnSaveVideo.setOnClickListener(view -> changeSpeed(System.currentTimeMillis() + "_视频调速." + FileUtils.getFileExtension(selVideo.path), selVideo.path));
    }

    public final void changeSpeed(String destFileName, String videoPath) {
        // Free-trial gate: a non-VIP who has already used this feature is stopped here. The VIP
        // dialog and toast appear only when logged in; otherwise the method just returns.
        if (VipUtil.isNotVip(mActivity) && VipUtil.isUseVideoChangeSpeed()) {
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
        // An existing file of the same name is removed first, because FFmpeg run without -y does
        // not overwrite its output.
        if (file.exists()) {
            file.delete();
        }

        // 画面 setpts，声音 atempo（0.5~2.0）
        String[] cmds = {"-i", videoPath, "-vf", String.format(Locale.US, "setpts=PTS/%.2f", speed),
                "-af", String.format(Locale.US, "atempo=%.2f", speed), "-preset", "superfast", file.getAbsolutePath()};

        // The command above divides video timestamps by speed and sets audio tempo to speed; at
        // 1.50 a 60 s clip becomes 40 s. Locale.US keeps the decimal point, for example "0.75".
        FFmpegKit.executeWithArgumentsAsync(cmds, session -> {
            dialog.dismiss();
            if (session.getReturnCode().isValueSuccess()) {
                // The trial is marked as used only after a successful run, so a failed encode does
                // not use it up.
                if (VipUtil.isNotVip(mActivity) && !VipUtil.isUseVideoChangeSpeed()) {
                    VipUtil.setSpIsUseVideoChangeSpeed();
                }
                WorkBean workBean = new WorkBean(FileUtils.getFileName(file), file.getAbsolutePath(), System.currentTimeMillis());
                workBean.setFileType(0);
                // The row id returned by the insert becomes the bean's uid, so VideoPlayActivity
                // gets a bean tied to its database row.
                workBean.setUid(AppDatabase.getInstance(mActivity).workBeanDao().insertWork(workBean));
                // Scanning the new file makes it show up in the device gallery.
                MediaScannerConnection.scanFile(mActivity, new String[]{file.getAbsolutePath()}, null, null);
                ToastUtils.showLong("处理成功并保存到相册");
                VideoPlayActivity.start(mActivity, file.getName(), workBean);
            } else {
                ToastUtils.showShort("处理失败..");
            }
        });

        // FFmpeg reports time on the output timeline, which speed shortens, so multiplying by
        // speed maps it back to the source. At 2x with a 10000 ms source, output time 2500 gives
        // 2500 * 100 * 2 / 10000 = 50%. Math.min caps the value at 100. runOnUiThread is used
        // because the dialog is a view.
        FFmpegKitConfig.enableStatisticsCallback(statistics -> runOnUiThread(() -> {
            // Nothing is shown until the player is prepared (mp set) and FFmpeg has reported a
            // positive time.
            if (mp == null || statistics.getTime() <= 0) return;
            int pro = Math.min((int) (statistics.getTime() * 100 * speed / mp.getDuration()), 100);
            dialog.setContent(String.format(Locale.getDefault(), "处理中，请稍等(%d%%)..", pro));
        }));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Position saved for onRestart to seek back to.
        curPosition = binding.videoView.getCurrentPosition();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Playback resumes only if it was running when the screen left; a paused video stays
        // paused with the play icon.
        if (isPlaying) {
            binding.videoView.seekTo((int) curPosition);
            binding.videoView.start();
            binding.btnPlay.setImageResource(R.mipmap.ic_pause);
        } else {
            binding.btnPlay.setImageResource(R.mipmap.ic_play);
        }
    }

    public class SpeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_speed, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView tvValue = (TextView) holder.itemView;
            tvValue.setText(SPEEDS[position] + "x");
            // Exact float comparison works here because speed is only ever set from SPEEDS
            // entries.
            tvValue.setSelected(SPEEDS[position] == speed);
            tvValue.setOnClickListener(view -> {
                speed = SPEEDS[position];
                // A full refresh clears the selected state of the row chosen before.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return SPEEDS.length;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callback is process-wide and holds this screen's dialog, so it is dropped when the
        // screen is destroyed.
        FFmpegKitConfig.enableStatisticsCallback(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_change_speed;
    }
}

/*
 * Plays a saved audio recording passed in the launching Intent, with a slider that both follows
 * and sets the playback position, and buttons to play or pause, share, delete and rename. initView
 * builds the MediaPlayer from the work's path and wires every control; durRunnable polls the
 * player every 100 ms to move the slider, and the slider listeners pause, seek and resume the
 * player. The isPlaying flag is shared by the play button, the slider touch handlers and the
 * lifecycle methods, and setPlaying keeps the button icon in step with it. onPause records the
 * position that onRestart can seek back to, and onDestroy stops polling and releases the player.
 */
package com.velnovex.screenrec.activities.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.FileUtils;
import com.google.android.material.slider.Slider;
import com.liuniantech.luping.R;
import com.velnovex.screenrec.base.BaseActivity;
import com.velnovex.screenrec.database.AppDatabase;
import com.velnovex.screenrec.database.WorkBean;
import com.velnovex.screenrec.databinding.ActivityAudioPlayBinding;
import com.velnovex.screenrec.utils.CommonUtil;
import com.velnovex.screenrec.utils.ShareUtils;
import com.velnovex.screenrec.widget.CenterDialog;
import com.velnovex.screenrec.widget.CenterEditDialog;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AudioPlayActivity extends BaseActivity<ActivityAudioPlayBinding> {
    public MediaPlayer mediaPlayer;
    /**
     * Tracks whether playback is meant to be running; onPause pauses the player without clearing
     * this flag, so onRestart can tell whether to resume.
     */
    public boolean isPlaying = false;
    /**
     * Position in milliseconds saved by onPause for onRestart's seek.
     */
    public int curPosition = 0;
    public WorkBean work;

    /**
     * Passes the work as a Parcelable extra; initView reads only the work extra and shows a fixed
     * title instead of the title extra.
     */
    public static void actionStart(Context context, String title, WorkBean work) {
        Intent intent = new Intent(context, AudioPlayActivity.class);
        intent.putExtra("intent_audio_play_title", title);
        intent.putExtra("intent_audio_play_work", work);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        initStatusBar(R.color.white, true);
    }

    @Override
    public void initView() {
        binding.navigation.btnBack.setOnClickListener(v -> finish());
        binding.navigation.tvTitle.setText("预览");
        // Read before the player is created because both the media source and the displayed name
        // come from this work.
        work = getIntent().getParcelableExtra("intent_audio_play_work");
        try {
            // MediaPlayer.create returns null rather than throwing when the source cannot be
            // prepared, so the catch only covers thrown failures; the null case skips listener
            // setup, and btnAct and rename leave the player alone.
            mediaPlayer = MediaPlayer.create(this, Uri.parse(work.getLocalSavePath()));
        } catch (Exception e) {
            final int[] buttons = {R.id.dialog_bt_dis, R.id.dialog_bt_ok};
            CenterDialog da = new CenterDialog(this, R.layout.dialog_show_tip, buttons, false);
            da.setText(R.id.dialog_tv_text, "无法播放，不支持该格式或文件不存在");
            // Either dialog button finishes the activity, and the dialog is made non-cancelable so
            // the screen cannot stay open without a player.
            da.setOnCenterClickListener((d, v) -> finish());
            da.show();
            da.setCancelable(false);
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
                setPlaying(true);
                binding.tvDuration.setText(CommonUtil.formatDurationTime((long) mp.getDuration()));
                // The slider range is in milliseconds, matching getDuration and seekTo, so a value
                // of 30000 is thirty seconds in.
                binding.slider.setValueTo(mp.getDuration());
                binding.slider.setValue(0);
                binding.slider.setLabelFormatter(value -> CommonUtil.formatDurationTime((long) value));
                // This listener fires for both polling updates and drags; only drags (fromUser)
                // seek, and they stop the polling so durRunnable does not pull the thumb back
                // while the user moves it.
                binding.slider.addOnChangeListener((slider, value, fromUser) -> {
                    binding.tvCurTime.setText(CommonUtil.formatDurationTime((long) value));
                    if (fromUser) {
                        binding.getRoot().removeCallbacks(durRunnable);
                        mp.seekTo((int) value);
                    }
                });
                binding.slider.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
                    @SuppressLint("RestrictedApi")
                    @Override
                    public void onStartTrackingTouch(@NonNull Slider slider) {
                        mp.pause();
                        setPlaying(false);
                    }

                    @SuppressLint("RestrictedApi")
                    @Override
                    public void onStopTrackingTouch(@NonNull Slider slider) {
                        mp.start();
                        setPlaying(true);
                        // Restarts the polling that the change listener removed during the drag.
                        binding.getRoot().post(durRunnable);
                    }
                });
            });
            // Loop playback when the end is reached
            mediaPlayer.setOnCompletionListener(mp -> mp.start());
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> true);
        }
        // Polling starts whether or not a player exists; with a null player the exception is
        // caught inside durRunnable, which keeps rescheduling itself.
        binding.getRoot().post(durRunnable);
        binding.tvAudioName.setText(work.getFileName());

        binding.btnAct.setOnClickListener(v -> {
            if (mediaPlayer == null) {
                return;
            }
            if (isPlaying) {
                mediaPlayer.pause();
            } else {
                // Resuming seeks to the slider value first, so playback restarts from where the
                // thumb currently sits.
                mediaPlayer.seekTo((int) binding.slider.getValue());
                mediaPlayer.start();
            }
            // Flips the flag after acting on its old value; for example, true pauses the player
            // and then becomes false.
            setPlaying(!isPlaying);
        });
        binding.btnShare.setOnClickListener(v -> {
            ShareUtils.shareFile(this, work.getLocalSavePath());
        });
        binding.btnDelete.setOnClickListener(v -> {
            final int[] buttons = {R.id.dialog_bt_dis, R.id.dialog_bt_ok};
            CenterDialog da = new CenterDialog(this, R.layout.dialog_show_tip, buttons, false);
            da.setOnCenterClickListener((d, vi) -> {
                if (vi.getId() == R.id.dialog_bt_ok) {
                    // The delete result is not checked; the result Intent is set when the DAO
                    // returns a non-negative row count, and the activity finishes in either case.
                    new File(work.getLocalSavePath()).delete();
                    int row = AppDatabase.getInstance(mActivity).workBeanDao().deleteWorkById(work.getUid());
                    if (row >= 0) {
                        Intent intent = new Intent();
                        intent.putExtra("param_work", work);
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                }
            });
            da.show();
            da.setCancelable(false);
            da.setText(R.id.dialog_tv_text, "请确认是否删除此文件");
        });
        binding.btnRename.setOnClickListener(v -> {
            CenterEditDialog dialog = new CenterEditDialog(mActivity, "请输入文件名称", FileUtils.getFileNameNoExtension(work.getLocalSavePath()));
            dialog.setOnButtonClickListener((d, text) -> {
                // Rename and the database write run off the main thread; the single-thread
                // executor created per rename is shut down once its task is queued.
                ExecutorService pool = Executors.newSingleThreadExecutor();
                pool.submit(() -> {
                    File oldFile = new File(work.getLocalSavePath());
                    // The original extension is kept and appended to the typed name, so the text
                    // "clip" for "a.mp3" gives "clip.mp3".
                    String newName = text + "." + FileUtils.getFileExtension(oldFile);
                    if (FileUtils.rename(oldFile, newName)) {
                        work.setFileName(newName);
                        // The new path is built from the parent folder because FileUtils.rename
                        // takes a bare name and renames in the same directory.
                        String newPath = oldFile.getParent() + File.separator + newName;
                        work.setLocalSavePath(newPath);
                        // The DAO update runs on the executor thread; only the view and player
                        // changes are posted back with runOnUiThread.
                        AppDatabase.getInstance(mActivity).workBeanDao().updateWork(work);
                        runOnUiThread(() -> {
                            binding.tvAudioName.setText(newName);
                            if (mediaPlayer == null) {
                                return;
                            }
                            // reset returns the player to the idle state, which setDataSource
                            // requires before it can point at the renamed file.
                            mediaPlayer.reset();
                            try {
                                mediaPlayer.setDataSource(newPath);
                                mediaPlayer.prepare();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        });
                    }
                });
                pool.shutdown();
                d.dismiss();
            });
            dialog.show();
        });
    }

    /**
     * Every change to isPlaying goes through here, keeping the flag and the button image in step.
     */
    public final void setPlaying(boolean playing) {
        isPlaying = playing;
        if (playing) {
            binding.btnAct.setImageResource(R.mipmap.ic_audio_pause);
        } else {
            binding.btnAct.setImageResource(R.mipmap.ic_audio_play);
        }
    }

    // Keeps the slider in sync with the playback position every 100 ms
    public Runnable durRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Clamps to the slider maximum, so a position of 61000 ms on a 60000 ms range is
                // shown as 60000.
                binding.slider.setValue(Math.min(mediaPlayer.getCurrentPosition(), binding.slider.getValueTo()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Rescheduled even after an exception, so the loop keeps running until onDestroy
            // removes it.
            binding.getRoot().postDelayed(this, 100);
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Any exception here, including one from a null player, is caught so the pause cannot
            // break the lifecycle callback.
            mediaPlayer.pause();
            curPosition = mediaPlayer.getCurrentPosition();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (isPlaying) {
            // Resumes only if playback was on before onPause; setPlaying then redraws the icon for
            // the unchanged flag.
            mediaPlayer.seekTo(curPosition);
            mediaPlayer.start();
        }
        setPlaying(isPlaying);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Polling is removed before release so no queued run reaches a released player.
        binding.getRoot().removeCallbacks(durRunnable);
        try {
            mediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_play;
    }
}

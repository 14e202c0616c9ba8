/*
 * Lets the user pick one video, plays it on a loop inside a chosen range of whole seconds, and
 * exports that range as a GIF with FFmpeg. Once the player is prepared, the duration sets the seek
 * bar ticks and the number of thumbnails. One thumbnail per second is then extracted into a
 * per-screen folder by a chain of asynchronous FFmpeg calls, each started when the previous one
 * completes on the UI thread. A 100 ms timer and the range listener both seek back to the range
 * start so playback stays in range. The convert button checks the trial limit for non-VIP users,
 * stops the thumbnail chain, encodes the GIF, records it in the database and opens a preview.
 */
package com.velnovex.screenrec.activities.video;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.os.Environment;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.liuniantech.luping.R;
import com.velnovex.screenrec.adapter.FramesAdapter;
import com.velnovex.screenrec.base.BaseActivity;
import com.velnovex.screenrec.constant.FileConstant;
import com.velnovex.screenrec.database.AppDatabase;
import com.velnovex.screenrec.database.WorkBean;
import com.velnovex.screenrec.databinding.ActivityVideoToGifBinding;
import com.velnovex.screenrec.utils.CommonUtil;
import com.velnovex.screenrec.utils.GlideEngine;
import com.velnovex.screenrec.utils.VipUtil;
import com.velnovex.screenrec.widget.CenterDialog;
import com.velnovex.screenrec.widget.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 视频转GIF
 */
public class VideoToGifActivity extends BaseActivity<ActivityVideoToGifBinding> {
    public String title;
    public Photo selVideo = null;
    /**
     * Thumbnail size in pixels passed to FFmpeg's -s option; the width is recomputed after layout
     * so the thumbnails fill the strip.
     */
    public int mWidth = SizeUtils.dp2px(35);
    public final int mHeight = SizeUtils.dp2px(50);
    public String outDir;
    /**
     * Selected range in whole seconds, start inclusive and end used as the loop point and export
     * end; both are overwritten by the seek bar listener.
     */
    public long mMinSecond = 0, mMaxSeconds;
    public int mFrames;
    public MediaPlayer mp;
    /**
     * Thumbnail paths indexed by second; entry i is the image taken at second i once its
     * extraction has finished.
     */
    public final ArrayList<String> list = new ArrayList<>();
    public FramesAdapter framesAdapter;
    /**
     * Set once the last thumbnail is requested or an export starts; any later step of the
     * extraction chain then returns at once.
     */
    public boolean isFrameGot;
    public FFmpegSession getFrameSession;
    public Timer timer;
    public TimerTask timerTask;

    /**
     * Opens the album picker limited to one video and, only if something was picked, starts this
     * screen with the title and the picked item as extras; an empty result opens nothing.
     */
    public static void start(Activity act, String title) {
        // 选择一个视频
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
                            Intent intent = new Intent(act, VideoToGifActivity.class);
                            intent.putExtra("param_title", title);
                            intent.putExtra("param_video", photo);
                            act.startActivity(intent);
                        }
                    }
                });
    }

    @Override
    public void initData() {
        title = getIntent().getStringExtra("param_title");
        selVideo = getIntent().getParcelableExtra("param_video");
        //保存视频截取帧
        String dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + "videoCut" + File.separator;
        // A timestamped subfolder keeps each screen's thumbnails apart, while onDestroy deletes
        // everything under its videoCut parent.
        outDir = dir + System.currentTimeMillis();
    }

    @Override
    public void initView() {
        initStatusBar(R.color.status_bar, true);
        binding.navigation.tvTitle.setText(title);
        binding.navigation.btnBack.setOnClickListener(view -> finish());
        initFramesList();
        initVideo();
    }

    public final void initFramesList() {
        binding.rvFrame.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        framesAdapter = new FramesAdapter(mActivity);
        binding.rvFrame.setAdapter(framesAdapter);
    }


    public final void initVideo() {
        // 视频文件路径
        binding.videoView.setVideoURI(selVideo.uri);
        binding.videoView.requestFocus();
        binding.videoView.start();
        startTimer();
        binding.videoView.setOnPreparedListener(mp -> {
            this.mp = mp;
            // Duration is truncated to whole seconds, at least one; a 12.9 s clip gives 12, so the
            // last partial second is neither selectable nor given a frame.
            mMaxSeconds = Math.max(1, (long) (mp.getDuration() / 1000.0f));
            mFrames = Math.max(1, (int) (mp.getDuration() / 1000.0f));
            LogUtils.i("VideoFormatActivity", "mFrames = " + mFrames);
            binding.rangeSeekbar.post(() -> {
                // Posted so the strip width is known after layout; each frame takes an equal
                // share, e.g. 1080 px over 12 frames gives 90 px. A video under one second counts
                // as one frame, so this never divides by zero.
                mWidth = Math.round((float) binding.rvFrame.getWidth() / (float) mFrames);
                framesAdapter.setItemWidth(mWidth);
            });
            // Ticks and range run from 0 to the truncated duration, so each tick is one second.
            initSeekBar(mFrames);
            //解析视频生成帧图
            analysisVideo();
        });
        //视频无法播放
        binding.videoView.setOnErrorListener((mp, what, extra) -> {
            final int id = R.layout.dialog_show_tip;
            final int[] buttons = {R.id.dialog_bt_dis, R.id.dialog_bt_ok};
            CenterDialog centerDialog = new CenterDialog(mActivity, id, buttons, false);
            centerDialog.show();
            centerDialog.setCancelable(true);
            centerDialog.setText(R.id.dialog_tv_text, "无法播放此视频");
            return true;
        });
        binding.btnFormat.setOnClickListener(view -> {
            // A non-VIP user whose single trial is used is blocked; only a logged-in user is shown
            // the VIP dialog and toast, and a user who is not logged in gets no feedback.
            if (VipUtil.isNotVip(mActivity) && VipUtil.isUseVideoToGif()) {
                if (!VipUtil.isNotLogin(mActivity)) {
                    VipUtil.showVipDialog(mActivity);
                    ToastUtils.showShort("已无试用次数，开通VIP无限使用");
                }
                return;
            }
            binding.videoView.pause();
            formatVideo(15);
        });
    }

    /**
     * Polls playback every 100 ms, run on the UI thread, so playback loops inside the selected range.
     */
    public final void startTimer() {
        if (timer == null) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(() -> getVideoProgress());
                }
            };
            timer.schedule(timerTask, 0,100);
        }
    }

    /**
     * 初始化滑动条
     */
    public final void initSeekBar(int maxIndex) {
        binding.rangeSeekbar.setTickCount(maxIndex);
        binding.rangeSeekbar.setRangeIndex(0, maxIndex);
        binding.tvTimeEnd.setText(CommonUtil.convertSecondsToTime(maxIndex));
        binding.rangeSeekbar.setRangeChangeListener((slider, startIndex, endIndex) -> {
            mMinSecond = startIndex;
            mMaxSeconds = endIndex;
            binding.tvTimeStart.setText(CommonUtil.convertSecondsToTime(mMinSecond));
            binding.tvTimeEnd.setText(CommonUtil.convertSecondsToTime(mMaxSeconds));
            reStartVideo();
        });
    }

    public final void analysisVideo() {
        final File file = new File(outDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        gotoGetFrameAtTime(0);
    }

    public final void gotoGetFrameAtTime(final int time) {
        if (isFrameGot) {
            return;
        }
        // Ends the chain after the last second; with mFrames = 3 the calls run for 0, 1 and 2, and
        // the call for 3 sets isFrameGot.
        if (time >= mFrames) {
            isFrameGot = true;
            return;
        }
        final String imgPath = outDir + File.separator + time + ".jpg";
        // Placing -ss before -i seeks the input before decoding; one video frame is written as a
        // JPEG scaled to the current mWidth by mHeight, and -y overwrites a leftover file.
        final String[] args = {"-ss", String.valueOf(time), "-i", selVideo.path, "-preset", "ultrafast",
                "-frames:v", "1", "-f", "image2", "-s", mWidth + "x" + mHeight, "-y", imgPath};
        int t = time + 1;
        getFrameSession = FFmpegKit.executeWithArgumentsAsync(args, session -> runOnUiThread(() -> {
            // A destroyed screen ends the chain: its frame folder is being deleted.
            if (isDestroyed()) return;
            if (time == 0) {
                // The first finished thumbnail fills every slot as a placeholder so the strip
                // shows all seconds at once; later calls replace slot by slot.
                for (int i = 0; i < mFrames; i++) {
                    list.add(imgPath);
                }
                framesAdapter.updateList(list);
            } else {
                list.set(time, imgPath);
                framesAdapter.updateItem(time, imgPath);
            }
            gotoGetFrameAtTime(t);
        }));
    }

    public final void formatVideo(int fps) {
        // Cancelling the running thumbnail call and setting the flag stop the chain so the two
        // FFmpeg jobs do not keep running side by side.
        if (getFrameSession != null) {
            FFmpegKit.cancel(getFrameSession.getSessionId());
            isFrameGot = true;
        }
        //使用ffmpeg 将视频转换为gif
        LoadingDialog loadingDialog = new LoadingDialog(mActivity, "处理中，请稍等..");
        loadingDialog.show();
        loadingDialog.setCancelable(false);
        String destDir = FileConstant.DEST_VIDEO_FILE_DIR;
        FileUtils.createOrExistsDir(destDir);
        final File file = new File(destDir, System.currentTimeMillis() + "_转gif.gif");
        // Samples at the given frame rate, scales to 320 px wide keeping aspect ratio, and builds
        // a palette from one copy of the stream to map the other, giving better GIF colours than
        // the default palette.
        String vf = String.format(Locale.US, "fps=%d,scale=320:-1:flags=lanczos,split[s0][s1];[s0]palettegen[p];[s1][p]paletteuse", fps);
        // Example: a range of 3 to 8 s gives -ss at the time string for 3 s and -t 5; -loop 0
        // makes the GIF repeat forever.
        final String[] args = {"-ss", CommonUtil.convertSecondsToTime(mMinSecond), "-t",
                String.valueOf(mMaxSeconds - mMinSecond), "-i", selVideo.path, "-vf", vf, "-loop", "0",
                "-preset", "superfast", file.getAbsolutePath()};

        FFmpegKit.executeWithArgumentsAsync(args, session -> {
            loadingDialog.dismiss();
            if (session.getReturnCode().isValueSuccess()) {
                // Marks the trial as used only after a successful export, so a failed conversion
                // does not consume it.
                if (VipUtil.isNotVip(mActivity) && !VipUtil.isUseVideoToGif()) {
                    VipUtil.setSpIsUseVideoToGif();
                }
                // File type 2 tags the record as a GIF, and the row id returned by the insert
                // becomes the bean's uid before it is passed to the preview.
                WorkBean workBean = new WorkBean(FileUtils.getFileName(file), file.getAbsolutePath(), System.currentTimeMillis());
                workBean.setFileType(2);
                workBean.setUid(AppDatabase.getInstance(mActivity).workBeanDao().insertWork(workBean));
                //保存成功,刷新相册
                MediaScannerConnection.scanFile(mActivity, new String[]{file.getAbsolutePath()}, null, null);
                ToastUtils.showShort("处理成功并保存到相册");

                ImagePreviewActivity.start(mActivity, FileUtils.getFileName(file), workBean);

            } else {
                ToastUtils.showShort("处理失败..");
            }
        });
        // The statistics callback is global to FFmpegKit, hence its removal in onDestroy; progress
        // is the encoded time over the full video duration, e.g. 4500 ms of 9000 ms shows 50%,
        // capped at 100 and skipped while not above zero.
        FFmpegKitConfig.enableStatisticsCallback(statistics -> runOnUiThread(() -> {
            try {
                float timeInMilliseconds = (float) statistics.getTime();//单位ms
                float progress = timeInMilliseconds / mp.getDuration();
                if (progress <= 0) {
                    return;
                }
                int processed = (int) (progress * 100);
                int process = Math.min(100, processed);
                loadingDialog.setContent(String.format(Locale.getDefault(), "处理中，请稍等(%d%%)..", process));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_to_gif;
    }

    /**
     * 重新开始播放视频
     */
    public final void reStartVideo() {
        // Converts the range start to milliseconds, e.g. second 3 seeks to 3000 ms.
        binding.videoView.seekTo((int) (mMinSecond * 1000L));
        binding.videoView.start();
    }

    /**
     * 获取视频进度
     */
    public final void getVideoProgress() {
        try {
            long position = binding.videoView.getCurrentPosition();
            // Once playback reaches the range end, e.g. 5000 ms for a 2–5 s range, it jumps back
            // to the range start, which makes the selection loop.
            if (position >= mMaxSeconds * 1000L) {
                reStartVideo();
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Returning to this screen resumes playback from the range start rather than where it was
        // left.
        reStartVideo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further UI posts from the progress check after the views are
        // gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        //清空临时文件
        ExecutorService singleService = Executors.newSingleThreadExecutor();
        singleService.submit(() -> FileUtils.deleteAllInDir(new File(outDir).getParentFile()));
        singleService.shutdown();
        FFmpegKitConfig.enableStatisticsCallback(null);
    }
}

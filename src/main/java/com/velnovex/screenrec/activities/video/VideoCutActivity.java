/*
 * Lets the user pick one video, loop-play a chosen range of whole seconds, see a strip of one
 * thumbnail per second, and cut that range into a new file with FFmpeg. start opens a single-video
 * picker and passes the title and chosen Photo as extras, which initData reads before initView
 * builds the strip and the player. Once the video is prepared, its length in seconds sets the seek
 * bar ticks and starts a chain of async FFmpeg calls, one per second, each started from the
 * previous one's callback. A 100 ms timer jumps playback back to the range start whenever it
 * passes the range end. A successful cut is saved to the database, scanned into the media store
 * and opened in the player.
 */
package com.velnovex.screenrec.activities.video;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.os.Environment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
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
import com.velnovex.screenrec.databinding.ActivityVideoCutBinding;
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
 * 简 述：视频裁剪
 */
public class VideoCutActivity extends BaseActivity<ActivityVideoCutBinding> {

    /**
     * outDir is this session's thumbnail folder; its parent videoCut directory is emptied in
     * onDestroy.
     */
    public String title, outDir;
    public Photo selVideo = null;
    public FramesAdapter framesAdapter;
    /**
     * mWidth serves both as the strip item width and as the FFmpeg thumbnail width; mFrames is the
     * video length in whole seconds, truncated, so 12.8 s gives 12.
     */
    public int mWidth = SizeUtils.dp2px(35f), mFrames;
    public final int mHeight = SizeUtils.dp2px(50f);
    /**
     * Stops the thumbnail chain, either after the last second or when a cut begins.
     */
    public boolean isFrameGot;

    /**
     * The range is in whole seconds because seek bar tick indices map one to one onto seconds.
     */
    public long mMinSecond = 0, mMaxSeconds;

    public Timer timer;
    public TimerTask timerTask;
    public MediaPlayer mp;
    /**
     * Thumbnail paths indexed by second.
     */
    public final ArrayList<String> list = new ArrayList<>();

    public static void start(Activity act, String title) {
        EasyPhotos.createAlbum(act, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.liuniantech.luping.fileProvider")
                .setCount(1).filter("video").setCleanMenu(false)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        // A cancelled or empty pick launches nothing.
                        if (photos.size() > 0) {
                            Photo photo = photos.get(0);
                            Intent intent = new Intent(act, VideoCutActivity.class);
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
        String baseDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + "videoCut" + File.separator;
        // The millisecond timestamp gives each session its own subfolder, whose existence
        // analysisVideo uses to run extraction only once.
        outDir = baseDir + System.currentTimeMillis();
    }

    @Override
    public void initView() {
        initStatusBar(R.color.status_bar, true);
        binding.navigation.tvTitle.setText(title);
        binding.navigation.btnBack.setOnClickListener(view -> finish());

        initFramesList();
        initVideo();
    }

    /**
     * 顶部时间轴列表
     */
    public final void initFramesList() {
        binding.rvFrame.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.rvFrame.setAdapter(framesAdapter = new FramesAdapter(mActivity));
    }

    /**
     * 初始化视频视图
     */
    public final void initVideo() {
        binding.videoView.setVideoURI(selVideo.uri);
        binding.videoView.requestFocus();
        binding.videoView.start();
        startTimer();

        binding.videoView.setOnPreparedListener(mp -> {
            this.mp = mp;
            // Duration is divided as a float, then truncated: 65400 ms gives 65 s.
            mMaxSeconds = (long) (mp.getDuration() / 1000f);
            mFrames = (int) (mp.getDuration() / 1000f);
            LogUtils.i("VideoCutActivity", "mFrames = " + mFrames);
            // Posted so the strip has been laid out and has a width; a 1050 px strip with 35
            // frames gives 30 px items.
            binding.rangeSeekbar.post(() -> {
                mWidth = Math.round((binding.rvFrame.getWidth() / (float) mFrames));
                framesAdapter.setItemWidth(mWidth);
            });

            initSeekBar(mFrames);
            analysisVideo();
        });

        binding.videoView.setOnErrorListener((player, what, extra) -> {
            int[] ids = {R.id.dialog_bt_dis, R.id.dialog_bt_ok};
            CenterDialog dialog = new CenterDialog(mActivity, R.layout.dialog_show_tip, ids, false);
            dialog.show();
            dialog.setCancelable(true);
            dialog.setText(R.id.dialog_tv_text, "无法播放此视频");
            // Returning true marks the error as handled, so the player does not run its own error
            // handling.
            return true;
        });

        binding.btnCut.setOnClickListener(view -> {
            // A non-VIP whose trial is used up cannot cut; only logged-in users also get the VIP
            // dialog. The trial is marked used only after a successful cut.
            if (VipUtil.isNotVip(mActivity) && VipUtil.isUseVideoCut()) {
                if (!VipUtil.isNotLogin(mActivity)) {
                    VipUtil.showVipDialog(mActivity);
                    ToastUtils.showShort("已无试用次数，开通VIP无限使用");
                }
                return;
            }
            cutVideo();
        });
    }

    public final void startTimer() {
        // The null check keeps a single timer, even if this is called again.
        if (timer == null) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // The VideoView and the range fields belong to the UI thread.
                    runOnUiThread(() -> getVideoProgress());
                }
            };
            timer.schedule(timerTask, 0, 100);
        }
    }

    /**
     * 初始化 双向滚动条
     *
     * @param maxIndex 最大刻度数
     */
    public final void initSeekBar(int maxIndex) {
        // One tick per second, with the full video selected at first.
        binding.rangeSeekbar.setTickCount(maxIndex);
        binding.rangeSeekbar.setRangeIndex(0, maxIndex);
        binding.tvTimeEnd.setText(CommonUtil.convertSecondsToTime(maxIndex));
        binding.rangeSeekbar.setRangeChangeListener((slider, minIndex, maxIndex1) -> {
            this.mMinSecond = minIndex;
            this.mMaxSeconds = maxIndex1;
            binding.tvTimeStart.setText(CommonUtil.convertSecondsToTime(mMinSecond));
            binding.tvTimeEnd.setText(CommonUtil.convertSecondsToTime(mMaxSeconds));
            // Each range change seeks playback to the new start so the loop plays the chosen part.
            reStartVideo();
        });
    }

    /**
     * 分解视频帧
     */
    public final void analysisVideo() {
        // Called on every prepare of the video view (also on return to the screen); only the first
        // call, which makes this session's folder, starts the extraction chain.
        if (!new File(outDir).exists()) {
            new File(outDir).mkdirs();
            gotoGetFrameAtTime(0);
        }
    }

    /**
     * 逐秒截取视频帧
     */
    public final void gotoGetFrameAtTime(int time) {
        // Each step is started from the previous step's UI-thread callback, so frames are
        // extracted one at a time in order until the flag is set or every second is done.
        if (isFrameGot) return;
        if (time >= mFrames) {
            isFrameGot = true;
            return;
        }
        String path = outDir + File.separator + time + ".jpg";
        // Seeks to the given second, takes one frame scaled to mWidth by mHeight and overwrites
        // any existing file.
        String[] command = {"-ss", String.valueOf(time), "-i", selVideo.path, "-preset", "ultrafast", "-frames:v", "1",
                "-f", "image2", "-s", mWidth + "x" + mHeight, "-y", path};

        int finalTime = time + 1;
        FFmpegKit.executeWithArgumentsAsync(command, session -> runOnUiThread(() -> {
            // The first result fills every slot with the second-0 thumbnail so the strip has full
            // length at once; later results replace their own slot, so with mFrames 3 the list
            // goes [0,0,0] then [0,1,0].
            if (time == 0) {
                for (int i = 0; i < mFrames; i++) {
                    list.add(path);
                }
                framesAdapter.updateList(list);
            } else {
                list.set(time, path);
                framesAdapter.updateItem(time, path);
            }
            gotoGetFrameAtTime(finalTime);
        }));

    }


    public final void cutVideo() {
        // Setting this stops the thumbnail chain from starting further FFmpeg calls while the cut
        // runs.
        isFrameGot = true;
        LoadingDialog loadingDialog = new LoadingDialog(mActivity, "处理中，请稍等..");
        loadingDialog.show();
        loadingDialog.setCancelable(false);

        String path = FileConstant.DEST_VIDEO_FILE_DIR;
        FileUtils.createOrExistsDir(path);
        File destFile = new File(path, System.currentTimeMillis() + "_时长裁切." + FileUtils.getFileExtension(selVideo.path));

        // The -codec copy option copies the streams without re-encoding, trimming from mMinSecond
        // to mMaxSeconds.
        String[] command = {"-ss", CommonUtil.convertSecondsToTime(mMinSecond), "-to",
                CommonUtil.convertSecondsToTime(mMaxSeconds), "-accurate_seek", "-i", selVideo.path, "-codec", "copy",
                "-avoid_negative_ts", "1", "-y", destFile.getAbsolutePath()};
        FFmpegKit.executeWithArgumentsAsync(command, session -> {
            loadingDialog.dismiss();
            if (session.getReturnCode().isValueSuccess()) {
                // The first successful cut by a non-VIP uses up the trial.
                if (VipUtil.isNotVip(mActivity) && !VipUtil.isUseVideoCut()) {
                    VipUtil.setSpIsUseVideoCut();
                }
                WorkBean bean = new WorkBean(FileUtils.getFileName(destFile), destFile.getAbsolutePath(), System.currentTimeMillis());
                bean.setFileType(0);
                // The database returns the new row id, which is stored in the bean before it is
                // handed to the player.
                long workId = AppDatabase.getInstance(mActivity).workBeanDao().insertWork(bean);
                bean.setUid(workId);
                // Scanning makes the new file visible to gallery apps.
                MediaScannerConnection.scanFile(mActivity, new String[]{destFile.getAbsolutePath()}, null, null);
                ToastUtils.showShort("处理成功并保存到相册");
                VideoPlayActivity.start(mActivity, FileUtils.getFileName(destFile), bean);
            } else {
                ToastUtils.showShort("处理失败..");
            }
        });

        // This callback is registered globally with FFmpegKit and is cleared in onDestroy.
        // Progress is processed time divided by the full video duration, both in ms, so 30000 of
        // 60000 shows 50%, capped at 100.
        FFmpegKitConfig.enableStatisticsCallback(statistics -> runOnUiThread(() -> {
            try {
                float progress = (float) statistics.getTime() / (float) mp.getDuration();
                // Early statistics with no processed time are skipped.
                if (progress <= 0) return;
                int p = Math.min(100, (int) (progress * 100));
                loadingDialog.setContent(String.format(Locale.getDefault(), "处理中，请稍等(%d%%)..", p));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
    }


    public final void reStartVideo() {
        // Seconds are converted to milliseconds for the seek.
        binding.videoView.seekTo((int) (mMinSecond * 1000));
        binding.videoView.start();
    }

    public final void getVideoProgress() {
        try {
            int videoPlayerNowTime = binding.videoView.getCurrentPosition();
            // When playback reaches the range end it loops: with a range of 5 to 10, reaching
            // 10000 ms seeks back to 5000 ms.
            if (videoPlayerNowTime >= mMaxSeconds * 1000) {
                reStartVideo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Returning to the screen restarts playback from the range start.
        reStartVideo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so no progress ticks fire after the activity is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        // This empties the whole videoCut directory, not just this session's folder, so frame
        // folders from earlier sessions are cleared as well. Deletion runs off the main thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(() -> FileUtils.deleteAllInDir(new File(outDir).getParentFile()));
        executor.shutdown();
        // Clears the global statistics callback registered by cutVideo so it no longer points at
        // this activity.
        FFmpegKitConfig.enableStatisticsCallback(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_cut;
    }


}

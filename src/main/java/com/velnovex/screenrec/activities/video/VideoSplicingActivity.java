/*
 * Lets the user pick two or three videos, merges them with ffmpeg into one file sized to the first
 * clip, then plays the result in a loop between a start and end second chosen on a range slider.
 * When the merge succeeds, the first selected item is repointed to the merged file and initVideo
 * is posted to the main thread. Once the player is prepared, one thumbnail per second is extracted
 * by a chain of ffmpeg calls, each started from the previous one's callback. The complete button
 * trims the merged file to the chosen range, records it in the works database and opens the player
 * screen. The ffmpeg statistics callback is global, so each job replaces it, and onDestroy clears
 * it.
 */
package com.velnovex.screenrec.activities.video;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.Level;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.cj.videoeditor.media.VideoInfo;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.liuniantech.luping.R;
import com.velnovex.screenrec.adapter.FramesAdapter;
import com.velnovex.screenrec.base.BaseActivity;
import com.velnovex.screenrec.constant.FileConstant;
import com.velnovex.screenrec.database.AppDatabase;
import com.velnovex.screenrec.database.WorkBean;
import com.velnovex.screenrec.databinding.ActivityVideoSplicingBinding;
import com.velnovex.screenrec.utils.CommonUtil;
import com.velnovex.screenrec.utils.FFmpegUtils;
import com.velnovex.screenrec.utils.GlideEngine;
import com.velnovex.screenrec.utils.VipUtil;
import com.velnovex.screenrec.widget.CenterDialog;
import com.velnovex.screenrec.widget.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoSplicingActivity extends BaseActivity<ActivityVideoSplicingBinding> {
    public int videoWidth;
    public int videoHeight;

    /**
     * Opens the album limited to videos and at most three picks; with fewer than two picks it
     * shows a toast and reopens the picker, so the screen only starts with two or three clips.
     */
    public static void start(Activity act, String title) {
        EasyPhotos.createAlbum(act, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.liuniantech.luping.fileProvider")
                .setCount(3)
                .filter("video")
                .setCleanMenu(false)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        if (photos.size() < 2) {
                            ToastUtils.showShort("请至少选择两个视频！");
                            start(act, title);
                        } else {
                            Intent intent = new Intent(act, VideoSplicingActivity.class);
                            intent.putExtra("param_title", title);
                            // Sent as a serializable extra and read back in initData under the
                            // same key.
                            intent.putExtra("param_video", photos);
                            act.startActivity(intent);
                        }
                    }

                });
    }

    public String title;

    /**
     * Selected clips; after a successful merge, item 0 holds the merged file, and every later step
     * reads item 0 only.
     */
    public List<Photo> selVideo = null;

    /**
     * Thumbnail width in pixels, recomputed to fit the frame strip once the frame count is known;
     * it is also the width ffmpeg scales each thumbnail to.
     */
    public int mWidth = SizeUtils.dp2px(35);
    public final int mHeight = SizeUtils.dp2px(50);

    /**
     * Chosen range in whole seconds; mMaxSeconds starts at 0, is set to the clip length when the
     * player is prepared, and is then updated by the slider.
     */
    public long mMinSecond = 0, mMaxSeconds;

    /**
     * Number of thumbnails and slider ticks, one per full second of the merged clip.
     */
    public int mFrames;

    public MediaPlayer mp;

    /**
     * Thumbnail paths indexed by second, filled with placeholders first and then replaced one
     * second at a time.
     */
    public final ArrayList<String> list = new ArrayList<>();
    public FramesAdapter framesAdapter;
    public Timer timer;
    public TimerTask timerTask;
    /**
     * Per-launch thumbnail folder; its parent directory is emptied in onDestroy.
     */
    public String outDir;
    public MediaMetadataRetriever metadataRetriever;
    public LoadingDialog loadingDialog;
    public File destFile;

    public ArrayList<VideoInfo> mInfoList = new ArrayList<>();

    /**
     * Sum of the selected clips' durations, used as the denominator for merge progress, so it must
     * be in the same unit as the ffmpeg statistics time.
     */
    public long totalTime = 0;

    /**
     * Bound to the looper of the thread that builds the activity, and used to bring initVideo back
     * from the ffmpeg callback thread.
     */
    public Handler handler = new Handler();

    /**
     * Shows a non-cancelable loading dialog, reads the first clip's size and starts an async merge
     * of all selected clips into a new timestamped file. When this runs on the UI thread,
     * runOnUiThread executes the block at once, so loadingDialog already exists when the
     * early-exit check below dismisses it.
     */
    public final void splicing() {
        runOnUiThread(() -> {
            loadingDialog = new LoadingDialog(mActivity, "处理中，请稍等..");
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            loadingDialog.setOnItemClickListener(new LoadingDialogClickListener(this));
        });
        String videoSplicingDir = FileConstant.DEST_VIDEO_FILE_DIR;
        FileUtils.createOrExistsDir(videoSplicingDir);
        destFile = new File(videoSplicingDir, System.currentTimeMillis() + "_视频拼接" + ".mp4");

        List<String> videoPaths = new ArrayList<>();
        for (Photo photo : selVideo) {
            videoPaths.add(photo.path);
            // Accumulates into the field without resetting it first.
            totalTime += photo.duration;
        }

        try {
            metadataRetriever = new MediaMetadataRetriever();
            metadataRetriever.setDataSource(selVideo.get(0).path);
            String strWidth = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String strHeight = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String rotation = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // Released right after the three reads; the retriever is not used again.
            metadataRetriever.release();

            // A missing value gives null here and parseInt throws, which the catch swallows.
            int w = Integer.parseInt(strWidth);
            int h = Integer.parseInt(strHeight);

            // Size comes from the first clip only; for rotation 90 or 270 width is the shorter and
            // height the longer side, otherwise the clip's own size is kept, e.g. 1920x1080
            // unrotated gives 1920x1080.
            if ("90".equals(rotation) || "270".equals(rotation)) {
                videoWidth = Math.min(w, h);
                videoHeight = Math.max(w, h);
            } else {
                videoWidth = w;
                videoHeight = h;
            }

            LogUtils.w("?????>>>" + videoWidth + "///" + videoHeight);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both stay 0 when metadata reading or parsing failed, so this stops before ffmpeg runs;
        // the loading dialog shown above is closed, as after a failed merge.
        if (videoWidth == 0 || videoHeight == 0) {
            loadingDialog.dismiss();
            ToastUtils.showShort("存在格式不支持的视频文件，请选择其他文件");
            return;
        }

        // Argument array for merging the clips in selection order into destFile at the first
        // clip's size.
        String[] commands = FFmpegUtils.mergeVideo(videoWidth, videoHeight, videoPaths, destFile.getAbsolutePath());

        FFmpegKitConfig.setLogLevel(Level.AV_LOG_VERBOSE);

        // The callback runs off the main thread. On success, item 0's path and uri are repointed
        // to the merged file, so playback, thumbnails and trimming all use it.
        FFmpegKit.executeWithArgumentsAsync(commands, session -> {
            // CALLED WHEN SESSION IS EXECUTED
            loadingDialog.dismiss();
            if (session.getReturnCode().isValueSuccess()) {
                selVideo.get(0).path = destFile.getAbsolutePath();
                selVideo.get(0).uri = Uri.parse(destFile.getAbsolutePath());
                handler.post(this::initVideo);
            } else {
                ToastUtils.showShort("处理失败..");
            }

        });

        // Registered after the job starts and replaces any earlier statistics callback. For
        // example, with a statistics time of 15000 and totalTime 30000, progress is 0.5 and the
        // dialog shows 50%; values are capped at 100 and zero progress is skipped.
        FFmpegKitConfig.enableStatisticsCallback(statistics -> runOnUiThread(() -> {
            try {

                int timeInMill = statistics.getTime();
                LogUtils.w("test>>timeInMill>>>>" + timeInMill);
                float progress = (1.0f * timeInMill) / totalTime;
                LogUtils.w("test>>progress>>" + progress);
                if (progress <= 0) {
                    return;
                }
                int value = Math.min(100, (int) (100f * progress));
                loadingDialog.setContent(String.format(Locale.getDefault(), "处理中，请稍等(%d%%)..", value));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }));
    }

    @Override
    public void initData() {
        title = getIntent().getStringExtra("param_title");
        // Unchecked cast of the list put in by start.
        selVideo = (List<Photo>) getIntent().getSerializableExtra("param_video");
        // outDir is assigned after this call, but it is only read once the merge has finished and
        // the player is prepared.
        splicing();
        // Results in external Pictures/videoSplicing/<millis>.
        outDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + "videoSplicing" + File.separator;
        outDir += System.currentTimeMillis();
    }

    @Override
    public void initView() {
        initStatusBar(R.color.status_bar, true);
        binding.navigation.tvTitle.setText(title);
        binding.navigation.btnBack.setOnClickListener(view -> finish());
        initFramesList();
    }

    /**
     * Horizontal strip that shows one thumbnail per second.
     */
    public final void initFramesList() {
        binding.rvFrame.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        framesAdapter = new FramesAdapter(mActivity);
        binding.rvFrame.setAdapter(framesAdapter);
    }

    /**
     * Runs only after a successful merge, so the uri points to the merged file.
     */
    public final void initVideo() {
        binding.videoView.setVideoURI(selVideo.get(0).uri);
        binding.videoView.requestFocus();
        binding.videoView.start();
        // Until the player is prepared, mMaxSeconds is 0, so every timer tick seeks back to 0 and
        // starts again.
        startTimer();
        binding.videoView.setOnPreparedListener(mp -> {
            this.mp = mp;
            // Durations are truncated to whole seconds, at least one, e.g. 12.8 s gives 12, so
            // slider ticks and frame thumbnails are one per full second.
            mMaxSeconds = Math.max(1, (long) (mp.getDuration() / 1000f));
            mFrames = Math.max(1, (int) (mp.getDuration() / 1000f));
            LogUtils.i("VideoFormatActivity", "mFrames = " + mFrames);
            // Posted so that it runs after layout, when the strip has a width; for example, 1000
            // px over 12 frames gives round(83.33) = 83 px per item.
            binding.rangeSeekbar.post(() -> {
                mWidth = Math.round((binding.rvFrame.getWidth() * 1.0f) / (mFrames * 1.0f));
                framesAdapter.setItemWidth(mWidth);
            });
            initSeekBar(mFrames);
            analysisVideo();
        });


        // Returning true marks the error as handled, so VideoView does not go on to call a
        // completion listener.
        binding.videoView.setOnErrorListener((mp, what, extra) -> {
            int[] ids = new int[]{R.id.dialog_bt_dis, R.id.dialog_bt_ok};
            CenterDialog dialog = new CenterDialog(mActivity, R.layout.dialog_show_tip, ids, false);
            dialog.show();
            dialog.setCancelable(true);
            dialog.setText(R.id.dialog_tv_text, "无法播放此视频");
            return true;
        });

        binding.btnComplete.setOnClickListener(v -> {
            // A non-VIP user whose trial is used up is stopped here; the VIP dialog is shown only
            // when the user is logged in, and the method returns either way.
            if (VipUtil.isNotVip(mActivity) && VipUtil.isUseVideoSplicing()) {
                if (!VipUtil.isNotLogin(mActivity)) {
                    VipUtil.showVipDialog(mActivity);
                    ToastUtils.showShort("已无试用次数，开通VIP无限使用");
                }
                return;
            }
            binding.videoView.pause();
            // Trims the merged file, not the original clips.
            cutVideo(destFile.getAbsolutePath());
        });
    }

    public final void startTimer() {
        if (timer == null) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    //观察视频播放
                    runOnUiThread(() -> getVideoProgress());
                }
            };
            // Polls playback every 100 ms, run on the UI thread, to loop within the chosen range;
            // the null check keeps a second timer from being made.
            timer.schedule(timerTask, 0, 100);
        }
    }

    /**
     * Sets one tick per second and selects the whole range; each slider move stores the new
     * seconds, updates both labels and restarts playback from the new start.
     */
    public final void initSeekBar(int maxIndex) {
        binding.rangeSeekbar.setTickCount(maxIndex);
        binding.rangeSeekbar.setRangeIndex(0, maxIndex);
        binding.tvTimeEnd.setText(CommonUtil.convertSecondsToTime(maxIndex));

        binding.rangeSeekbar.setRangeChangeListener((slider, minIndex, maxIndex1) -> {
            mMinSecond = minIndex;
            mMaxSeconds = maxIndex1;

            binding.tvTimeStart.setText(CommonUtil.convertSecondsToTime((long) minIndex));
            binding.tvTimeEnd.setText(CommonUtil.convertSecondsToTime((long) maxIndex1));

            reStartVideo();
        });
    }


    /**
     * Stops the thumbnail chain; it is set when every second has a frame or when trimming starts.
     */
    public boolean isFrameGot;
    public FFmpegSession getFrameSession;

    /**
     * Creates the thumbnail folder if needed and starts extraction at second 0.
     */
    public final void analysisVideo() {
        if (!new File(outDir).exists()) {
            //noinspection ResultOfMethodCallIgnored
            new File(outDir).mkdirs();
        }
        gotoGetFrameAtTime(0);
    }

    /**
     * Extracts one frame at the given second and, from the ffmpeg callback on the UI thread, moves
     * on to the next second, so only one extraction runs at a time.
     */
    public final void gotoGetFrameAtTime(final int time) {
        if (isFrameGot) {
            return;
        }

        if (time >= mFrames) {
            isFrameGot = true;
            return;
        }
        String outPath = outDir + File.separator + time + ".jpg";
        // -ss placed before -i seeks the input, then one frame is written as a JPEG scaled to
        // mWidth x mHeight.
        String[] cmd = {
                "-ss",
                String.valueOf(time),
                "-i",
                selVideo.get(0).path,
                "-preset",
                "ultrafast",
                "-frames:v",
                "1",
                "-f",
                "image2",
                "-s",
                mWidth + "x" + mHeight,
                "-y",
                outPath};

        int finalTime = time + 1;
        getFrameSession = FFmpegKit.executeWithArgumentsAsync(cmd, session -> runOnUiThread(() -> {
            // A destroyed screen ends the chain: its frame folder is being deleted.
            if (isDestroyed()) return;
            // The first frame fills every slot as a placeholder, so the list has mFrames entries
            // and later set calls stay within bounds.
            if (time == 0) {
                for (int i = 0; i < mFrames; i++) {
                    list.add(outPath);
                }
                framesAdapter.updateList(list);
            } else {
                list.set(time, outPath);
                framesAdapter.updateItem(time, outPath);
            }
            gotoGetFrameAtTime(finalTime);
        }));
    }

    /**
     * Setting isFrameGot first stops any remaining thumbnail extraction. The local dialog and
     * destFile shadow the fields, and the output keeps the input's extension.
     */
    public final void cutVideo(String videoPath) {
        isFrameGot = true;
        LoadingDialog loadingDialog = new LoadingDialog(mActivity, "处理中，请稍等..");
        loadingDialog.show();
        loadingDialog.setCancelable(false);
        String videoSplicingDir = FileConstant.DEST_VIDEO_FILE_DIR;
        FileUtils.createOrExistsDir(videoSplicingDir);
        File destFile = new File(videoSplicingDir, System.currentTimeMillis() + "_视频拼接" + "." +
                FileUtils.getFileExtension(videoPath));

        // Stream copy trims without re-encoding; the merge has a key frame every second, so the cut
        // starts at the chosen second.
        String[] cmd = {
                "-ss",
                CommonUtil.convertSecondsToTime(mMinSecond),
                "-to",
                CommonUtil.convertSecondsToTime(mMaxSeconds),
                "-accurate_seek",
                "-i",
                videoPath,
                "-codec",
                "copy",
                "-avoid_negative_ts",
                "1",
                "-y",
                destFile.getAbsolutePath()};

        // On success, a non-VIP trial is marked as used, the file is stored as a work with the id
        // returned by the insert, scanned so the gallery shows it, and opened in the player.
        FFmpegKit.executeWithArgumentsAsync(cmd, session -> {
            // CALLED WHEN SESSION IS EXECUTED
            loadingDialog.dismiss();
            if (session.getReturnCode().isValueSuccess()) {
                if (VipUtil.isNotVip(mActivity) && !VipUtil.isUseVideoSplicing()) {
                    VipUtil.setSpIsUseVideoSplicing();
                }

                WorkBean bean = new WorkBean(FileUtils.getFileName(destFile), destFile.getAbsolutePath(),
                        System.currentTimeMillis());
                bean.setFileType(0);
                bean.setUid(AppDatabase.getInstance(mActivity).workBeanDao().insertWork(bean));
                MediaScannerConnection.scanFile(mActivity, new String[]{destFile.getAbsolutePath()}, null, null);
                ToastUtils.showShort("处理成功并保存到相册");
                VideoPlayActivity.start(mActivity, FileUtils.getFileName(destFile), bean);
            } else {
                ToastUtils.showShort("处理失败..");
            }
        });

        // Progress is measured against the player's full merged duration; for example, a
        // statistics time of 5000 over a 20000 duration shows 25%.
        FFmpegKitConfig.enableStatisticsCallback(statistics -> runOnUiThread(() -> {
            try {
                float progress = (float) statistics.getTime() / mp.getDuration();
                if (progress <= 0) {
                    return;
                }
                int value = Math.min(100, (int) (100f * progress));
                loadingDialog.setContent(String.format(Locale.getDefault(), "处理中，请稍等(%d%%)..", value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
    }

    /**
     * Seeks to the range start in milliseconds; for example, mMinSecond 3 gives 3000.
     */
    public final void reStartVideo() {
        long startMils = mMinSecond * 1000L;
        binding.videoView.seekTo((int) startMils);
        binding.videoView.start();
    }

    /**
     * Called every 100 ms; with mMaxSeconds 8, any position of 8000 ms or more jumps back to the
     * range start, which keeps playback inside the range.
     */
    public final void getVideoProgress() {
        try {
            long progress = binding.videoView.getCurrentPosition();
            long maxMills = mMaxSeconds * 1000L;
            if (progress >= maxMills) {
                reStartVideo();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Playback resumes from the range start when the screen comes back.
        reStartVideo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further ticks from touching the view after destroy.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        // Cleared because the global callback refers to this screen's dialog and player.
        FFmpegKitConfig.enableStatisticsCallback(null);
        ExecutorService singleService = Executors.newSingleThreadExecutor();
        // Deletes the contents of the parent videoSplicing folder, including every launch's
        // thumbnail folder, on a background thread; shutdown still lets the submitted task finish.
        singleService.submit(() -> FileUtils.deleteAllInDir(new File(outDir).getParentFile()));
        singleService.shutdown();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_splicing;
    }

}

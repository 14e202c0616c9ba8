/*
 * Lets the user pick one video, preview it, mark a rectangle on a crop view and cut that region
 * out with FFmpeg. start opens the album picker and launches this activity only when a video was
 * chosen. When the VideoView is prepared, reLayoutVideoView fits the preview into its container
 * and records the source-to-preview ratios that cropVideo uses to turn crop-view coordinates into
 * source pixels. cropVideo runs FFmpeg asynchronously and shows progress through a global
 * statistics callback, which onDestroy clears. On success it stores a WorkBean, scans the file
 * into the media store and opens VideoPlayActivity. VipUtil gates use of the crop for non-VIP
 * users.
 */
package com.velnovex.screenrec.activities.video;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.widget.FrameLayout;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.ReturnCode;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.liuniantech.luping.R;
import com.velnovex.screenrec.base.BaseActivity;
import com.velnovex.screenrec.constant.FileConstant;
import com.velnovex.screenrec.database.AppDatabase;
import com.velnovex.screenrec.database.WorkBean;
import com.velnovex.screenrec.databinding.ActivityVideoResizeBinding;
import com.velnovex.screenrec.utils.GlideEngine;
import com.velnovex.screenrec.utils.VipUtil;
import com.velnovex.screenrec.widget.CenterDialog;
import com.velnovex.screenrec.widget.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class VideoResizeActivity extends BaseActivity<ActivityVideoResizeBinding> {
    public String title;
    public Photo selVideo = null;
    /**
     * Null until the VideoView is prepared; cropVideo's guard and its progress math both depend on
     * it.
     */
    public MediaPlayer mp;
    public float ratioX, ratioY;//视频实际大小与预览试图大小的比值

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
                            Intent intent = new Intent(activity, VideoResizeActivity.class);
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
        binding.navigation.btnBack.setOnClickListener(v -> finish());
        initVideo();
    }

    public final void initVideo() {
        binding.videoView.setVideoURI(selVideo.uri);
        binding.videoView.requestFocus();
        binding.videoView.start();
        // mp and the ratios are set only in this listener, so they stay unset until the player is
        // prepared.
        binding.videoView.setOnPreparedListener(mp -> {
            this.mp = mp;
            reLayoutVideoView(mp);
        });
        binding.videoView.setOnCompletionListener(mp -> mp.start());
        binding.videoView.setOnErrorListener((mp, what, extra) -> {
            int[] listenedItems = {R.id.dialog_bt_dis, R.id.dialog_bt_ok};
            final CenterDialog centerDialog = new CenterDialog(mActivity, R.layout.dialog_show_tip, listenedItems, false);
            centerDialog.show();
            centerDialog.setCancelable(true);
            centerDialog.setText(R.id.dialog_tv_text, "无法播放此视频");
            return true;
        });
        binding.btnCrop.setOnClickListener(v -> {
            // A non-VIP user whose trial is used up is blocked; a logged-in one also sees the VIP
            // dialog and a toast, while one for whom isNotLogin is true just returns.
            if (VipUtil.isNotVip(mActivity) && VipUtil.isUseResize()) {
                if (!VipUtil.isNotLogin(mActivity)) {
                    VipUtil.showVipDialog(mActivity);
                    ToastUtils.showShort("已无试用次数，开通VIP无限使用");
                }
                return;
            }
            cropVideo();
        });

    }

    public final void reLayoutVideoView(MediaPlayer mp) {
        int videoWidth = mp.getVideoWidth();
        int videoHeight = mp.getVideoHeight();

        int width, height;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) binding.flVv.getLayoutParams();
        // Portrait or square video is fitted by height: 1080x1920 in a 1200-high container gives
        // width 675 and both ratios 1.6. Landscape video is fitted by width: 1920x1080 at width
        // 1000 gives height 562 (truncated from 562.5) and ratioY of about 1.92.
        if (videoHeight >= videoWidth) {
            //根据高度算宽度
            height = binding.flContainer.getHeight();
            width = (int) (((float) videoWidth) / videoHeight * height);
        } else {
            width = binding.flContainer.getWidth();
            height = (int) (((float) videoHeight) / videoWidth * width);
        }
        lp.width = width;
        lp.height = height;
        ratioX = ((float) mp.getVideoWidth()) / width;
        ratioY = ((float) mp.getVideoHeight()) / height;
        binding.flVv.setLayoutParams(lp);
        // The crop view is re-laid out after the new preview size has been applied, so that its
        // frame matches.
        binding.cropView.reLayout();
    }

    //执行截取
    public final void cropVideo() {
        // Before the player is prepared the ratios are still 0, so there is nothing to crop yet.
        if (mp == null) return;
        LoadingDialog loadingDialog = new LoadingDialog(mActivity, "处理中，请稍等..");
        loadingDialog.show();
        loadingDialog.setCancelable(false);
        // Preview-space crop values are scaled to source pixels.
        int x = (int) (binding.cropView.getXOffset() * ratioX);
        int y = (int) (binding.cropView.getYOffset() * ratioY);
        int cutWidth = (int) (binding.cropView.getCutWidth() * ratioX);
        int cutHeight = (int) (binding.cropView.getCutHeight() * ratioY);
        String savePath = FileConstant.DEST_VIDEO_FILE_DIR;
        FileUtils.createOrExistsDir(savePath);
        // The name joins the current time and a fixed tag and keeps the source's extension, so the
        // output keeps its container format.
        File destFile = new File(savePath,System.currentTimeMillis() + "_尺寸裁切." + FileUtils.getFileExtension(selVideo.path));
        // Locale.US keeps the numbers in ASCII digits, which the filter syntax needs.
        String crop = String.format(Locale.US, "crop=w=%d:h=%d:x=%d:y=%d", cutWidth, cutHeight, x, y);
        // "-y" overwrites an existing output, and the crop filter applies to the video stream
        // only.
        String[] cmds = new String[]{"-y", "-i", selVideo.path, "-vf", crop, destFile.getAbsolutePath()};
        FFmpegKit.executeWithArgumentsAsync(cmds, session -> {
            loadingDialog.dismiss();
            final ReturnCode returnCode = session.getReturnCode();
            if (returnCode.isValueSuccess()) {
                // The trial is marked as used only by a successful crop made by a non-VIP user who
                // has not used it yet.
                if (VipUtil.isNotVip(mActivity) && !VipUtil.isUseResize()) {
                    //使用次数+1
                    VipUtil.setSpIsUseResize();
                }
                //插入数据库
                WorkBean workBean = new WorkBean(FileUtils.getFileName(destFile), destFile.getAbsolutePath(), System.currentTimeMillis());
                workBean.setFileType(0);
                // The row id returned by the insert becomes the bean's uid, so VideoPlayActivity
                // can later delete the row by id.
                long uid = AppDatabase.getInstance(mActivity).workBeanDao().insertWork(workBean);
                workBean.setUid(uid);
                MediaScannerConnection.scanFile(mActivity, new String[]{destFile.getAbsolutePath()}, null, null);
                ToastUtils.showShort("处理成功并保存到相册");
                VideoPlayActivity.start(mActivity, FileUtils.getFileName(destFile),workBean);
            } else {
                ToastUtils.showShort("处理失败..");
            }
        });

        // The callback is global to FFmpegKitConfig and is registered after the session starts;
        // progress is the processed time divided by the duration in ms, so 4500 of 9000 shows 50%.
        // Values of 0 or below are skipped and values over 100 are capped at 100.
        FFmpegKitConfig.enableStatisticsCallback(statistics ->
                runOnUiThread(() -> {
                    try {
                        float timeInMilliseconds = (float) statistics.getTime();
                        float progress = timeInMilliseconds / mp.getDuration();
                        if (progress <= 0) return;
                        int intProgress = (int) (progress * 100);
                        if (intProgress > 100) intProgress = 100;
                        loadingDialog.setContent(String.format(Locale.getDefault(), "处理中，请稍等(%d%%)..", intProgress));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }));
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Restarts the preview when the user comes back to this activity.
        binding.videoView.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the global callback stops it from reaching this activity's dialog and player
        // after destruction.
        FFmpegKitConfig.enableStatisticsCallback(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_resize;
    }
}

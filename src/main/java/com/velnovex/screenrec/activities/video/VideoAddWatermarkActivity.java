/*
 * Lets the user pick one video, plays it with a seek slider, lets them place an image or a text
 * rendered as an image over it, and burns that watermark into a new video file with FFmpeg. start
 * opens the album picker and launches the activity with the chosen Photo, which initData reads
 * before registering the bundled font with FFmpeg. initView wires playback, the slider sync loop,
 * the sticker pickers and the export button. When the player is prepared, reLayoutVideoView sizes
 * the sticker view to the video's aspect ratio and stores ratioX/ratioY, which addWatermark uses
 * to map sticker bounds from view pixels to video pixels. A successful export is saved as a work
 * in the database, scanned into the media store and opened in VideoPlayActivity.
 */
package com.velnovex.screenrec.activities.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.slider.Slider;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.liuniantech.luping.R;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.TextSticker;
import com.velnovex.screenrec.base.BaseActivity;
import com.velnovex.screenrec.constant.FileConstant;
import com.velnovex.screenrec.database.AppDatabase;
import com.velnovex.screenrec.database.WorkBean;
import com.velnovex.screenrec.databinding.ActivityVideoAddWatermarkBinding;
import com.velnovex.screenrec.utils.BitmapUtils;
import com.velnovex.screenrec.utils.CommonUtil;
import com.velnovex.screenrec.utils.GlideEngine;
import com.velnovex.screenrec.utils.VipUtil;
import com.velnovex.screenrec.widget.CenterDialog;
import com.velnovex.screenrec.widget.LoadingDialog;
import com.velnovex.screenrec.widget.TextWatermarkDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Holds playback state and the view-to-video scale shared between the player callbacks set up in
 * initView and the FFmpeg command built in addWatermark.
 */
public class VideoAddWatermarkActivity extends BaseActivity<ActivityVideoAddWatermarkBinding> {
    public String title;
    /**
     * Null until initData reads the intent extra; initView and both export paths read its uri and
     * path, so the launching intent must carry param_video as start's callback does.
     */
    public Photo selVideo = null;

    /**
     * Only launches the activity when the user actually picks a video; a cancelled or empty
     * selection starts nothing. The extra keys here must match the ones initData reads.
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
                            Intent intent = new Intent(act, VideoAddWatermarkActivity.class);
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
        // Registering the font here means the droidsans.ttf named in the drawtext filter can be
        // resolved by FFmpeg before any export runs.
        registerAppFont();
    }

    /**
     * Stays null until the video is prepared; the statistics callback checks it before dividing by
     * its duration.
     */
    public MediaPlayer mp; // 视频播放器
    /**
     * Tracks the intended play state: toggled by the play button, set true on start and after a
     * slider drag, and read by onRestart to decide whether to resume.
     */
    public boolean isPlaying = false; // 视频是否播放
    /**
     * Kept as a field so the slider change listener can remove this 100 ms sync loop during a drag
     * and the touch listener can post it again afterwards.
     */
    public Runnable durRunnable;

    @Override
    public void initView() {
        initStatusBar(R.color.status_bar,true);
        binding.navigation.tvTitle.setText(title);
        binding.navigation.btnBack.setOnClickListener(v -> finish());
        binding.btnPlay.setOnClickListener(v -> {
            if (isPlaying) {
                binding.videoView.pause();
                binding.btnPlay.setImageResource(R.mipmap.ic_play);
            } else {
                // Seeking to the slider value first makes playback resume where the thumb sits,
                // which may have moved while paused; slider values are milliseconds because
                // valueTo is set from getDuration.
                binding.videoView.seekTo((int) binding.slider.getValue());
                binding.videoView.start();
                binding.btnPlay.setImageResource(R.mipmap.ic_pause);
            }
            isPlaying = !isPlaying;
        });
        binding.videoView.setVideoURI(selVideo.uri);
        binding.videoView.requestFocus();
        binding.videoView.start();
        // Set to match the autoplay started just above, so the first press of the play button
        // pauses.
        isPlaying = true;
        binding.videoView.post(durRunnable = new Runnable() {
            @Override
            public void run() {
                // Clamping keeps the value within the slider's range, since the Material Slider
                // rejects values outside valueFrom..valueTo and the position can briefly exceed
                // the range set so far.
                binding.slider.setValue(
                        Math.min(binding.videoView.getCurrentPosition(), binding.slider.getValueTo()));
                // Reposts itself every 100 ms for as long as it is not removed, even while paused,
                // in which case it just rewrites the same position.
                binding.videoView.postDelayed(this, 100);
            }
        });
        binding.videoView.setOnPreparedListener(mp -> {
            this.mp = mp;
            // 更新视频显示
            reLayoutVideoView(mp);
            // Duration is in milliseconds, so 125000 ms becomes 125 seconds for the formatter.
            binding.tvDuration.setText(CommonUtil.convertSecondsToTime(mp.getDuration() / 1000));
            // The slider range becomes 0 to the duration in milliseconds, the same unit seekTo and
            // getCurrentPosition use.
            binding.slider.setValueTo(mp.getDuration());
            // 设置进度条格式化
            binding.slider.setLabelFormatter(v -> CommonUtil.convertSecondsToTime((long) (v / 1000)));
            // 设置监听; a new prepare (e.g. a recreated surface) first drops the ones added before.
            binding.slider.clearOnChangeListeners();
            binding.slider.clearOnSliderTouchListeners();
            // Updates the time label for every change, but only a user drag seeks and stops the
            // sync loop, so the loop does not pull the thumb back to the playing position
            // mid-drag.
            binding.slider.addOnChangeListener((slider, value, fromUser) -> {
                binding.tvTime.setText(CommonUtil.convertSecondsToTime((long) (value / 1000)));
                if (fromUser) {
                    binding.videoView.removeCallbacks(durRunnable);
                    binding.videoView.seekTo((int) value);
                }
            });
            binding.slider.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
                @Override
                @SuppressLint("RestrictedApi")
                public void onStartTrackingTouch(@NonNull Slider slider) {
                    // Pauses during the drag without touching isPlaying.
                    binding.videoView.pause();
                    binding.btnPlay.setImageResource(R.mipmap.ic_play);
                }

                @Override
                @SuppressLint("RestrictedApi")
                public void onStopTrackingTouch(@NonNull Slider slider) {
                    // Playback always resumes after a drag, whatever the state before it, and the
                    // sync loop is restarted.
                    binding.videoView.start();
                    isPlaying = true;
                    binding.btnPlay.setImageResource(R.mipmap.ic_pause);
                    binding.videoView.post(durRunnable);
                }
            });
        });
        // Restarting on completion makes the preview loop indefinitely.
        binding.videoView.setOnCompletionListener(player -> player.start());
        // Returning true marks the error handled, so VideoView shows only this custom tip dialog.
        binding.videoView.setOnErrorListener((player, what, extra) -> {
            int[] ints = {R.id.dialog_bt_ok};
            CenterDialog centerDialog = new CenterDialog(mActivity, R.layout.dialog_show_tip, ints, false);
            centerDialog.show();
            centerDialog.setCancelable(true);
            centerDialog.setText(R.id.dialog_tv_text, "无法播放此视频");
            return true;
        });
        binding.sticker.setConstrained(true);
        binding.llAddImage.setOnClickListener(v -> {
            // The picker here excludes videos and GIFs, so the sticker is always built from a
            // still image path.
            EasyPhotos.createAlbum((Activity) mActivity, true, false, GlideEngine.getInstance())
                    .setFileProviderAuthority("com.liuniantech.luping.fileProvider")
                    .setCount(1)
                    .setVideo(false)
                    .setGif(false)
                    .setCleanMenu(false)
                    .setPuzzleMenu(false)
                    .start(new SelectCallback() {
                        @Override
                        public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                            if (photos.size() > 0) {
                                Photo photo = photos.get(0);
                                DrawableSticker drawableSticker = new DrawableSticker(photo.path);
                                // Existing stickers are removed first, so the view holds at most
                                // the one watermark just chosen.
                                binding.sticker.removeAllStickers();
                                binding.sticker.addSticker(drawableSticker);
                            }
                        }
                    });
        });
        binding.llAddText.setOnClickListener(v -> {
            TextWatermarkDialog textWatermarkDialog = new TextWatermarkDialog(mActivity);
            textWatermarkDialog.show();
            textWatermarkDialog.setOnButtonClickListener((dialog, text, color) -> {
                // Text is drawn into a bitmap at size 50 with the chosen colour and full alpha,
                // then added as a DrawableSticker, so it is exported through the image overlay
                // branch of addWatermark.
                Bitmap bitmap = BitmapUtils.textAsBitmap(this, 50, color, null,
                        text, 255);
                // The PNG is named after the video, so clip.mp4 gives clip.png in the output
                // directory; deleting an existing file lets each new text replace the last one.
                String fileName = FileUtils.getFileNameNoExtension(selVideo.path) + ".png";
                String filePath = FileConstant.DEST_VIDEO_FILE_DIR;
                FileUtils.createOrExistsDir(filePath);
                File textPNG = new File(filePath, fileName);
                if (textPNG.exists()) {
                    textPNG.delete();
                }
                BitmapUtils.saveBitmap(textPNG.getAbsolutePath(), bitmap, Bitmap.CompressFormat.PNG);
                DrawableSticker drawableSticker = new DrawableSticker(textPNG.getAbsolutePath());
                binding.sticker.removeAllStickers();
                binding.sticker.invalidate();
                binding.sticker.addSticker(drawableSticker);
                dialog.dismiss();
            });
        });
        binding.btnAddMark.setOnClickListener(v -> {
            // A non-VIP user who has already used the trial is blocked; the VIP dialog appears
            // only when logged in, and the method returns either way.
            if (VipUtil.isNotVip(mActivity) && VipUtil.isUseVideoAddWatermark()) {
                if (!VipUtil.isNotLogin(mActivity)) {
                    VipUtil.showVipDialog(mActivity);
                    ToastUtils.showShort("已无试用次数，开通VIP无限使用");
                }
                return;
            }
            // The millisecond timestamp keeps names distinct and the source extension is kept,
            // giving names like <millis>_加水印.mp4.
            String outputFileName =
                    System.currentTimeMillis() + "_加水印." + FileUtils.getFileExtension(selVideo.path);
            addWatermark(outputFileName, selVideo.path);
        });
    }

    public float ratioX, ratioY;

    /**
     * Fits the sticker view inside flContainer with the video's aspect ratio, so sticker
     * coordinates scale linearly onto video pixels.
     */
    public final void reLayoutVideoView(MediaPlayer mp) {
        int vh = mp.getVideoHeight();
        int vw = mp.getVideoWidth();
        // 设置布局的宽和高
        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) binding.sticker.getLayoutParams();
        // Portrait or square videos fill the container height and landscape ones fill its width.
        // For 1080x1920 in a 1200 px tall container the view is 675x1200, so ratioX and ratioY are
        // both 1.6.
        if (vh >= vw) {
            params.height = binding.flContainer.getHeight();
            params.width = (int) ((float) vw / vh * params.height);
        } else {
            params.width = binding.flContainer.getWidth();
            params.height = (int) ((float) vh / vw * params.width);
        }
        // 计算视频分辨率与显示尺寸的比例
        ratioX = (float) mp.getVideoWidth() / params.width;
        ratioY = (float) mp.getVideoHeight() / params.height;
        // 设置贴纸视图的布局参数
        binding.sticker.setLayoutParams(params);
    }

    /**
     * Refilled from the sticker view on every export.
     */
    public final List<DrawableSticker> imgStickerList = new ArrayList<>();
    public final List<TextSticker> textStickerList = new ArrayList<>();

    public final void addWatermark(String fileName, String videoFilePath) {
        LoadingDialog loadingDialog = new LoadingDialog(mActivity, "处理中，请稍等..");
        loadingDialog.show();
        loadingDialog.setCancelable(false);
        //创建输出路径
        String filePath = FileConstant.DEST_VIDEO_FILE_DIR;
        FileUtils.createOrExistsDir(filePath);
        // Any file already at this path is deleted so FFmpeg writes a fresh output.
        File destFile = new File(filePath, fileName);
        if (destFile.exists()) {
            destFile.delete();
        }
        imgStickerList.clear();
        textStickerList.clear();
        // Stickers are split by type; any other Sticker subclass is left out of the export.
        for (Sticker sticker : binding.sticker.getStickers()) {
            if (sticker instanceof DrawableSticker) {
                imgStickerList.add((DrawableSticker) sticker);
            } else if (sticker instanceof TextSticker) {
                textStickerList.add((TextSticker) sticker);
            }
        }
        List<String> cmdList = new ArrayList<>();
        // Input 0 is the video; image stickers become inputs 1, 2 and so on, which the [%d:v]
        // labels below refer to by i + 1.
        cmdList.add("-i");
        cmdList.add(videoFilePath);
        StringBuilder filterComplex = new StringBuilder();
        if (imgStickerList.size() > 0) {
            // 添加贴纸图片路径到 FFmpeg 命令，其中，第 0 个输入是视频文件。
            for (int i = 0; i < imgStickerList.size(); i++) {
                DrawableSticker sticker = imgStickerList.get(i);
                cmdList.add("-i");
                cmdList.add(sticker.getDrawablePath());
            }
            cmdList.add("-filter_complex");
            // 构建 FFmpeg 命令中的滤镜参数，旋转、缩放贴纸后按照平移坐标添加到视频画面上。
            for (int i = 0; i < imgStickerList.size(); i++) {
                DrawableSticker sticker = imgStickerList.get(i);
                // 乘以比例将贴纸的位置映射到视频分辨率的坐标系上。
                int x = (int) (sticker.getMappedBound().left * ratioX);
                // Mapped bounds are in view pixels; multiplying by the ratio turns a left of 100
                // with ratioX 1.6 into x = 160 in the video.
                int y = (int) (sticker.getMappedBound().top * ratioY);
                // 乘以比例将贴纸的大小映射到视频分辨率的尺寸上，最小值为 0。
                int width = (int) Math.max(0, sticker.getMappedBound().width() * ratioX);
                int height = (int) Math.max(0, sticker.getMappedBound().height() * ratioY);
                // The rotate filter takes radians, so 30 degrees becomes 0.52. The filter chain
                // rotates onto a transparent canvas grown by rotw/roth, scales to the mapped size,
                // then overlays the result at (x, y) on the video.
                float radians = (float) (sticker.getCurrentAngle() * Math.PI / 180.0);
                // 构建滤镜参数并添加到 FFmpeg 命令中
                String filter = "[%d:v]format=rgba,rotate=%.2f:c=0x00000000:"
                        + "ow=rotw(%.2f):oh=roth(%.2f) [rotate];[rotate]scale=%d:%d[scale];"
                        + "[0:v][scale]overlay=%d:%d";
                // Locale.US keeps a dot as the radians' decimal separator whatever the device
                // locale, since a comma separates filters in the graph.
                filterComplex.append(
                        String.format(Locale.US, filter, i + 1, radians, radians,
                                radians, width, height, x, y));
                // Per-sticker chains are joined with semicolons, with none after the last.
                if (i < imgStickerList.size() - 1) {
                    filterComplex.append(";");
                }
            }
        }
        // "[in]" 和 "[out]" 分别是 drawtext 滤镜的输入和输出标签
        if (textStickerList.size() > 0) {
            // 添加文本到 FFmpeg 命令中
            cmdList.add("-vf");
            // The text button above adds a DrawableSticker, not a TextSticker, so its output goes
            // through the overlay branch rather than this one.
            for (int i = 0; i < textStickerList.size(); i++) {
                TextSticker sticker = textStickerList.get(i);
                int x = (int) (sticker.getMappedBound().left * ratioX);
                int y = (int) (sticker.getMappedBound().top * ratioY);
                // drawtext finds droidsans.ttf through the font directories set in
                // registerAppFont; the font size is 4% of the video width.
                String filter =
                        "[in]drawtext=text='%s':fontcolor=%s:fontfile=droidsans.ttf:" +
                                "fontsize=w*0.04:x=%d:y=%d[out]";
                filterComplex.append(String.format(Locale.US, filter,
                        sticker.getText(), ColorUtils.int2RgbString(sticker.getTextColor()), x, y));
                // 如果有多个文字
                if (i < imgStickerList.size() - 1) {
                    filterComplex.append(",");
                }
            }
        }
        // Both branches share one builder, so the whole filter string is added once, as the
        // argument of the last -filter_complex or -vf flag added.
        if (filterComplex.length() > 0) {
            cmdList.add(filterComplex.toString());
        }
        // The superfast preset trades output size for encoding speed.
        cmdList.add("-preset");
        cmdList.add("superfast");
        // The output path must be the final argument.
        cmdList.add(destFile.getAbsolutePath());
        // 异步执行 FFmpeg 命令
        FFmpegKit.executeWithArgumentsAsync(cmdList.toArray(new String[cmdList.size()]),
                session -> {
                    // The callback runs once the session ends, on success or failure, so the
                    // loading dialog is closed in both cases.
                    loadingDialog.dismiss();
                    if (session.getReturnCode().isValueSuccess()) {
                        // The first successful export by a non-VIP uses up the trial flag that the
                        // export button checks next time.
                        if (VipUtil.isNotVip(mActivity) && !VipUtil.isUseVideoAddWatermark()) {
                            VipUtil.setSpIsUseVideoAddWatermark();
                        }
                        // The uid returned by the insert is stored back so VideoPlayActivity
                        // receives the saved record.
                        WorkBean work = new WorkBean(FileUtils.getFileName(destFile),
                                destFile.getAbsolutePath(), System.currentTimeMillis());
                        work.setFileType(0);
                        long uid = AppDatabase.getInstance(mActivity).workBeanDao().insertWork(work);
                        work.setUid(uid);
                        // 插入相册
                        String path = destFile.getAbsolutePath();
                        // Scanning the file makes it visible to gallery apps.
                        MediaScannerConnection.scanFile(mActivity, new String[]{path}, null, null);
                        ToastUtils.showLong("处理成功并保存到相册");
                        VideoPlayActivity.start(mActivity,
                                destFile.getName(), work);
                    } else {
                        // The full FFmpeg output is logged to help diagnose a failed command.
                        LogUtils.i("VideoAddWatermark", session.getOutput());
                        ToastUtils.showShort("处理失败");
                    }
                });
        // The statistics callback is global to FFmpegKit, so onDestroy clears it; without a
        // prepared player it reports nothing.
        FFmpegKitConfig.enableStatisticsCallback(statistics -> {
            if (mp == null) return;
            runOnUiThread(() -> {
                try {
                    // Both times are in milliseconds: 15000 of a 60000 duration gives 0.25, shown
                    // as 25%; values at or below zero are skipped and the percentage is capped at
                    // 100.
                    float progress =
                            (float) statistics.getTime() / (float) mp.getDuration();
                    if (progress <= 0.0f) return;
                    int percent = Math.min(100, (int) (progress * 100));
                    loadingDialog.setContent(
                            String.format(Locale.getDefault(), "处理中，请稍等(%d%%)..", percent));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        });
    }

    public String fontPath;

    // 将字体复制到缓存目录并注册给 ffmpeg
    public final void registerAppFont() {
        File cacheDir = getExternalCacheDir();
        File fontDir = new File(cacheDir, "fonts");
        // mkdirs also returns false when the directory already exists; execution continues in
        // either case.
        if (!fontDir.mkdirs()) {
            String.format("Failed to create font directory: %s.", fontDir.getAbsolutePath());
        }
        File fontFile = new File(fontDir, "droidsans.ttf");
        fontPath = fontFile.getAbsolutePath();
        // The font is copied from the raw resource on every call, so the file always matches the
        // bundled one.
        CommonUtil.rawResourceToFile(getResources(), R.raw.droidsans, fontFile);
        HashMap<String, String> fontNameMapping = new HashMap<>();
        fontNameMapping.put("droidsans", "droidsans");
        // The app's font directory is listed before the system fonts.
        List<String> textFontsPath = Arrays.asList(fontDir.getAbsolutePath(), "/system/fonts");
        FFmpegKitConfig.setFontDirectoryList(this, textFontsPath, fontNameMapping);
    }

    public float curPosition;

    @Override
    public void onPause() {
        super.onPause();
        // Saved in milliseconds so onRestart can seek back to it.
        curPosition = binding.videoView.getCurrentPosition();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onRestart runs only after the activity was stopped; playback resumes only if it was
        // playing, otherwise just the play icon is shown.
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
        // Clearing the global callback stops it from referring to this activity and its dialog
        // after destruction.
        FFmpegKitConfig.enableStatisticsCallback(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_add_watermark;
    }
}

/*
 * Foreground service that holds a MediaProjection and uses it either for one screenshot or for a
 * screen recording. onStartCommand posts the notification, builds the projection from the "data"
 * extra, and then either grabs one frame through an ImageReader or reads the stored settings and
 * prepares a MediaRecorder whose surface feeds a virtual display. Recording starts after a
 * three-second overlay countdown. Two timers then run: one advances the elapsed time every second
 * and rewrites the notification, the other pushes that time string to registered callbacks every
 * 100 ms. stopRecording saves the file to the database and media store and tears down timers,
 * recorder and display; the notification buttons reach it through NotificationBroadcast.
 */
package com.velnovex.screenrec.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.rongi.rotate_layout.layout.RotateLayout;
import com.liuniantech.luping.R;
import com.velnovex.screenrec.constant.FileConstant;
import com.velnovex.screenrec.database.AppDatabase;
import com.velnovex.screenrec.database.WorkBean;
import com.velnovex.screenrec.utils.BaseUtils;
import com.velnovex.screenrec.utils.BitmapUtils;
import com.velnovex.screenrec.utils.CommonUtil;
import com.velnovex.screenrec.utils.VipUtil;
import com.velnovex.screenrec.viewmodel.CounterViewModel;
import com.velnovex.screenrec.widget.ShowCountDownView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class ScreenCaptureService extends Service {
    // MediaProjection对象
    public MediaProjection mediaProjection;
    public MediaProjectionManager mediaProjectionManager;
    //是否录音
    public boolean isAudio = true;
    //是否截屏
    public boolean isScreenShot = false;
    // 屏幕投影对象
    public VirtualDisplay virtualDisplay;
    //是否开始了录屏
    public boolean isRecording = false;

    /**
     * Bound clients get this service instance, or the latest time string, through this binder.
     */
    public final IBinder binder = new MyBinder();
    //录制时开启后台service，通知栏
    public NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;
    public RemoteViews remoteViews;
    /**
     * Runs for Long.MAX_VALUE ms, so in practice it never finishes and only stops when
     * stopRecording cancels it.
     */
    public CountDownTimer countDownTimer;
    public WindowManager wm;
    public ShowCountDownView showCountDownView;

    // 存储分辨率信息
    public int videoWidth = 1080;
    /**
     * Defaults used until getSettingValue overwrites them; screenshots ignore them and use the
     * real screen size.
     */
    public int videoHeight = 1920;
    // 视频旋转角度
    public int recordingRotate = 0;
    /**
     * Made by calling the factory directly, so this instance belongs to the service alone and is
     * not kept in any ViewModelStore that activities share.
     */
    public CounterViewModel counterViewModel; // ViewModel
    public Context mContext;

    // 定义一个接口用于回调
    public interface RecordingCallback {
        /**
         * Called with the formatted elapsed time, about every 100 ms while recording.
         */
        void onRecordingTimeUpdated(String time);
    }

    // 定义回调列表
    public List<RecordingCallback> callbacks = new ArrayList<>();

    // 注册回调
    public void registerCallback(RecordingCallback callback) {
        // Registering the same callback twice has no effect, so each listener is called once per
        // refresh tick.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ViewModelProvider.AndroidViewModelFactory factory = new ViewModelProvider.AndroidViewModelFactory(this.getApplication());
        counterViewModel = factory.create(CounterViewModel.class);

        mContext = getApplicationContext();
        mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // On every version the service is promoted to foreground with its notification, so
        // remoteViews, notificationBuilder and notificationManager are set before
        // updateNotificationTime and stopRecording use them.
            Notification notification = createForegroundNotification();
            startForeground(1, notification);
            // After a sticky restart the intent can be null, and then isScreenShot and
            // mediaProjection keep their current values.
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    isScreenShot = bundle.getBoolean("isScreenShot");
                    // The extras carry the screen-capture permission result; RESULT_OK is passed
                    // because that result was granted.
                    mediaProjection = mediaProjectionManager.getMediaProjection(Activity.RESULT_OK, bundle.getParcelable("data"));
                }
            }

            if (isScreenShot) {
                startScreenCapture();
            } else {
                getSettingValue();
                initRecorder();
                // initRecorder sets mediaRecorder to null when prepare fails, so recording starts
                // only after a successful prepare.
                if (mediaRecorder != null) startRecording();
            }

        // START_STICKY asks the system to recreate the service after it is killed, which is why
        // the intent above may be null.
        return START_STICKY;
    }

    //初始化录制
    @SuppressLint("WrongConstant")
    public final void initRecorder() {
        LogUtils.w("当前装口>>>"+mediaRecorder);
            // The calls below follow MediaRecorder's required state order: sources, then output
            // format, then encoders and size, then prepare. Calling them out of order throws
            // IllegalStateException. The audio encoder is set only when the mic source was set.
            mediaRecorder = new MediaRecorder();
            if (isAudio) {
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 设置音频源
            }
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

            // 设置视频编码器
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

            // 设置音频编码器
            if (isAudio) {
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            // 设置视频分辨率、帧率和比特率
            mediaRecorder.setVideoSize(videoWidth, videoHeight); // 设置分辨率
            mediaRecorder.setVideoFrameRate(30); // 设置帧率，单位fps
            // 8 * 1024 * 1024 = 8,388,608 bps at 30 fps.
            mediaRecorder.setVideoEncodingBitRate(8 * 1024 * 1024); // 设置比特率，单位bps
            mediaRecorder.setOutputFile(outputFilePath); // 输出到文件中
            mediaRecorder.setOrientationHint(recordingRotate); // 设置旋转角度

            // The name comes from the current time to the second, so two recordings started within
            // the same second get the same path.
            outputFilePath = getOutputMediaFile(false);
            mediaRecorder.setOutputFile(outputFilePath);

            try {
                mediaRecorder.prepare();
                // The recorder's input surface is usable only after prepare, so the virtual
                // display that draws into it must be created here and not before.
                createVirtualDisplay();
            } catch (IOException e) {
                e.printStackTrace();
                // An unprepared recorder can't start: drop it, so nothing is started, and say so.
                mediaRecorder.release();
                mediaRecorder = null;
                stopForeground(true);
                ToastUtils.showLong("录制失败");
            }
    }

    //屏幕截图
    public void startScreenCapture() {
        // 获取屏幕尺寸与密度
        int deviceWidth = ScreenUtils.getScreenWidth();
        int deviceHeight = ScreenUtils.getScreenHeight();
        int mDensity = ScreenUtils.getScreenDensityDpi();
        // 创建ImageReader来捕获屏幕图像
        ImageReader imageReader = ImageReader.newInstance(deviceWidth, deviceHeight, PixelFormat.RGBA_8888, 2);
        // 创建屏幕捕获会话
        VirtualDisplay virtualDisplay = mediaProjection.createVirtualDisplay("ScreenCapture", deviceWidth, deviceHeight, mDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);

        // 等待图像被捕获
        try {
            // Gives the mirrored display about 100 ms to render a frame; if none has arrived,
            // image is null and only the display and reader are released.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // 读取和保存截图图像
        Image image = imageReader.acquireLatestImage();
        if (image != null) {
            Bitmap bitmap = BitmapUtils.createBitmapFromImage(image);
            // 获取全屏图像
            bitmap = BitmapUtils.cropBitmap(bitmap, 0, 0, deviceWidth, deviceHeight);

            outputFilePath = getOutputMediaFile(true);
            BitmapUtils.saveBitmapToFile(bitmap, outputFilePath);
            image.close();

            WorkBean workBean = new WorkBean(FileUtils.getFileName(outputFilePath), outputFilePath, System.currentTimeMillis());
            // Screenshots are stored with file type 4 and recordings with 3.
            workBean.setFileType(4);
            long id = AppDatabase.getInstance(BaseUtils.getContext()).workBeanDao().insertWork(workBean);
            workBean.setUid(id);

            // Adds the new file to the media store so gallery apps list it.
            MediaScannerConnection.scanFile(BaseUtils.getContext(), new String[]{outputFilePath}, null, null);
            ToastUtils.showLong("已将截图保存到相册");
        }
        // 释放资源
        if (virtualDisplay != null) {
            virtualDisplay.release();
        }
        imageReader.close();
    }

    // 获得保存到spUtil的数据
    public final void getSettingValue() {
        // Resolution setting: 0 gives 480×720, 1 (the default) gives 720×1280, 2 gives 1080×1920;
        // any other value keeps the current size.
        int resolution = SPUtils.getInstance().getInt("sp_resolution_value", 1);
        switch (resolution) {
            case 0:
                videoWidth = 480;
                videoHeight = 720;
                break;

            case 1:
                videoWidth = 720;
                videoHeight = 1280;
                break;

            case 2:
                videoWidth = 1080;
                videoHeight = 1920;
                break;
        }
        int recordAudio = SPUtils.getInstance().getInt("sp_record_audio_value", 0);
        // 0 (the default) records the mic and 1 records no audio; other values keep the current
        // flag.
        switch (recordAudio) {
            case 0:
                isAudio = true;
                break;

            case 1:
                isAudio = false;
                break;
        }
        int direction = SPUtils.getInstance().getInt("sp_direction_value", 0);
        switch (direction) {
            case 0:
                recordingRotate = 0;
                break;

            // Landscape swaps the size already chosen, for example 720×1280 becomes 1280×720, and
            // sets a 90° hint. If the resolution value matched no case, the size kept from before
            // is swapped again.
            case 1: {
                int temp;
                temp = videoHeight;
                videoHeight = videoWidth;
                videoWidth = temp;
                recordingRotate = 90;
                break;
            }
        }
    }

    public final void createVirtualDisplay() {
        if (mediaProjection != null) {
            Random random = new Random();
            // Object.toString of a fresh Random gives its class name plus a hash code, so the
            // display name differs between calls.
            String VIRTUAL_DISPLAY_NAME = random.toString();
            // Uses the recording size with the screen's density and draws into the recorder's
            // surface. Without a projection only a toast is shown, and the prepared recorder has
            // no input.
            virtualDisplay = mediaProjection.createVirtualDisplay(VIRTUAL_DISPLAY_NAME,
                    videoWidth,
                    videoHeight,
                    ScreenUtils.getScreenDensityDpi(),
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    mediaRecorder.getSurface(),
                    null,
                    null);
        } else {
            ToastUtils.showShort("获取屏幕捕获失败");
        }
    }

    public String outputFilePath;

    public final String getOutputMediaFile(boolean isScreenShot) {
        String destFileDir = FileConstant.DEST_RECORDING_FILE_DIR;
        FileUtils.createOrExistsDir(destFileDir);
        // The pattern yyyyMMdd_HHmmss gives names such as "屏幕录制20240101_120000.mp4" under the
        // recording directory.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timestamp = sdf.format(new Date());
        if (isScreenShot) {
            return destFileDir + "/屏幕截图" + timestamp + ".jpg";
        } else {
            return destFileDir + "/屏幕录制" + timestamp + ".mp4";
        }
    }
    // 创建前台通知
    @SuppressLint({"LaunchActivityFromNotification", "UnspecifiedImmutableFlag"})
    public final Notification createForegroundNotification() {
        // Kept in fields because updateNotificationTime and stopRecording reuse the manager,
        // builder and views to repost notification 1.
        notificationManager = getSystemService(NotificationManager.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("screen_capture", "Screen Capture", NotificationManager.IMPORTANCE_LOW);
            // Creating a channel that already exists changes nothing, so calling this on every
            // start is harmless.
            notificationManager.createNotificationChannel(channel);
        }

        //引入通知自定义样式
        remoteViews = new RemoteViews(getPackageName(), R.layout.layout_custom_notification);
        PendingIntent backHomePendingIntent;
        PendingIntent screenShotPendingIntent;
        PendingIntent recordingStopPendingIntent;
        Intent backHomeIntent = new Intent(this, NotificationBroadcast.class).setAction("action_back_home");
        Intent screenShotIntent = new Intent(this, NotificationBroadcast.class).setAction("action_screen_shot");
        Intent recordingStopIntent = new Intent(this, NotificationBroadcast.class).setAction("action_recording_stop");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // All three use request code 1, but their actions differ, so the system keeps them as
            // three separate PendingIntents. From Android 12 a mutability flag is required, so
            // FLAG_IMMUTABLE is used there.
            backHomePendingIntent = PendingIntent.getBroadcast(this, 1, backHomeIntent, PendingIntent.FLAG_IMMUTABLE);
            screenShotPendingIntent = PendingIntent.getBroadcast(this, 1, screenShotIntent, PendingIntent.FLAG_IMMUTABLE);
            recordingStopPendingIntent = PendingIntent.getBroadcast(this, 1, recordingStopIntent, PendingIntent.FLAG_IMMUTABLE);
        }else {
            backHomePendingIntent = PendingIntent.getBroadcast(this, 1, backHomeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            screenShotPendingIntent = PendingIntent.getBroadcast(this, 1, screenShotIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            recordingStopPendingIntent = PendingIntent.getBroadcast(this, 1, recordingStopIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        remoteViews.setOnClickPendingIntent(R.id.ll_back_home, backHomePendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.ll_screenshot, screenShotPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.ll_recording, recordingStopPendingIntent);


        notificationBuilder = new NotificationCompat.Builder(this, "screen_capture")
                .setCustomContentView(remoteViews)
                .setContentTitle(BaseUtils.getContext().getString(R.string.app_name))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText("正在录制视频中...")
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setContentIntent(backHomePendingIntent);

        return notificationBuilder.build();
    }

    public long recordedTime;//已录制时长

    public CountDownTimer refreshTimer;
    public final void startNotificationTimer() {
        // A CountDownTimer with an endless duration acts as a repeating one-second tick on the
        // thread that created it, which is the main thread through the handler in startRecording.
        countDownTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateNotificationTime();
            }

            @Override
            public void onFinish() {
            }
        };
        countDownTimer.start();

        // showTime changes only once a second, so this 100 ms tick sends the same string about ten
        // times. Before the first one-second tick it sends whatever showTime held before, which is
        // null on the first recording.
        refreshTimer = new CountDownTimer(Long.MAX_VALUE, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                notifyCallbacks(showTime);
            }

            @Override
            public void onFinish() {
            }
        };
        refreshTimer.start();
    }


    public String showTime;

    public final void updateNotificationTime() {
        // Elapsed time is counted in whole seconds of milliseconds; for example, 65 ticks give
        // recordedTime = 65000.
        recordedTime+=1000;
        showTime = CommonUtil.formatDurationTime(recordedTime);
        remoteViews.setTextViewText(R.id.tv_recording_time,"录制中:"+showTime);
        // Sets the collapsed text as well as the custom view, so both show the same time.
        notificationBuilder.setContentText(""+showTime);
        notificationManager.notify(1, notificationBuilder.build());
    }

    public String getShowTime(){
        return showTime;
    }

    /**
     * Static, so every instance of this class shares one recorder. startRecording, stopRecording
     * and initRecorder all test this shared value.
     */
    public static MediaRecorder mediaRecorder;
    /**
     * Created without a looper, so it posts to the thread that built the service, which is the
     * main thread.
     */
    public Handler handler = new Handler();



    public final void notifyCallbacks(String time) {
        for (RecordingCallback callback : callbacks) {
            callback.onRecordingTimeUpdated(time);
        }
    }
    // 开始录屏
    public void startRecording() {
        recordedTime = 0L;
        createCountDownWindow();
        // The 3000 ms delay matches the overlay countdown. isRecording stays false during it, so
        // the screenshot button still works then. If the recorder was dropped by then, it is built
        // again before starting.
        handler.postDelayed(() -> {
            startNotificationTimer();// 录屏开始时，启动计时器以更新通知
            if (mediaRecorder != null) {
                mediaRecorder.start();
            }else{
                initRecorder();
                mediaRecorder.start();
            }
            isRecording = true;
        }, 3000);
    }

    // 停止录屏
    public void stopRecording() {
        // A start still waiting for the countdown is dropped, so a stop within it records nothing.
        handler.removeCallbacksAndMessages(null);
        if (mediaRecorder != null) {
            try {
                // The non-VIP usage flag is stored before stop, so it is set even when stop then
                // fails.
                if (VipUtil.isNotVip(null) && !VipUtil.isUseRecording()){
                    VipUtil.setSpIsUseRecoding();
                }
                // stop throws if no valid data was recorded, for example when stopped before
                // start; the catch skips saving the database entry, drops the broken file and
                // says so, and cleanup below still runs.
                mediaRecorder.stop();

                WorkBean workBean = new WorkBean(FileUtils.getFileName(outputFilePath), outputFilePath, System.currentTimeMillis());
                workBean.setFileType(3);
                long id = AppDatabase.getInstance(BaseUtils.getContext()).workBeanDao().insertWork(workBean);
                workBean.setUid(id);

                MediaScannerConnection.scanFile(BaseUtils.getContext(), new String[]{outputFilePath}, null, null);
                ToastUtils.showLong("录制完成并已保存到相册");
            } catch (RuntimeException e) {
                FileUtils.delete(outputFilePath);
                ToastUtils.showLong("录制失败");
            }
            //录屏结束后重置通知栏的状态 以及计时器
            remoteViews.setTextViewText(R.id.tv_recording_time,"录制中");
            notificationManager.notify(1, notificationBuilder.build());
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            if (refreshTimer != null) {
                refreshTimer.cancel();
            }
            // Reset and release free the encoder. Nulling the shared field makes startRecording
            // build a new recorder next time, and the elapsed time starts again from zero.
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            recordedTime = 0;

            // Only reached when a recorder existed, so a screenshot-only run keeps the service in
            // the foreground.
            stopForeground(true);
        }
        // 释放虚拟显示
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        isRecording = false;
    }

    public boolean isRecording(){
        return isRecording;
    }

    @SuppressLint("WrongConstant")
    public void createCountDownWindow() {
        setWindowManager();
        // 创建容器类
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        // 格式
        wlp.format = PixelFormat.TRANSLUCENT;
        //window flag
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // TYPE_APPLICATION_OVERLAY needs the draw-over-other-apps permission; without it
            // addView throws. NOT_FOCUSABLE with NOT_TOUCH_MODAL passes touches outside the view
            // to the windows behind.
            wlp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            wlp.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        } else {
            wlp.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
            wlp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        }
        // 设置重心
        wlp.gravity = Gravity.CENTER;
        // 宽高
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The countdown view gets the window manager along with the service's application context.
        showCountDownView = new ShowCountDownView(mContext, wm);
        countDownRotateLayout = showCountDownView.getView();
        countDownRotateLayout.setLayoutParams(wlp);
        // 添加View
        wm.addView(countDownRotateLayout, wlp);
        //执行倒计时动画
        showCountDownView.startCountDownAnimation();
    }

    public RotateLayout countDownRotateLayout;
    public final void setWindowManager() {
        // Looked up once and then reused for every countdown overlay.
        if (wm == null) {
            wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A recording still running when the service is destroyed is stopped and saved the same
        // way as from the notification.
        stopRecording();
    }


    public class MyBinder extends Binder {
        /**
         * Lets a bound activity call the service's methods directly, which works only inside the
         * same process.
         */
        public ScreenCaptureService getServiceInstance() {
            return ScreenCaptureService.this;
        }
        public String getShowTime(){
            return showTime;
        }
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the same binder instance.
        return binder;
    }
}

package com.velnovex.screenrec.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.RawRes;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CommonUtil {

    /** Seconds as "HH:mm:ss", e.g. 3725 → "01:02:05"; ffmpeg reads this form for -ss / -to. */
    public static String convertSecondsToTime(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** Milliseconds as "mm:ss", or "HH:mm:ss" from one hour on; e.g. 65000 → "01:05". */
    public static String formatDurationTime(long millis) {
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return convertSecondsToTime(seconds);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Bytes in the largest unit that keeps the number ≥ 1, e.g. 1258291 → "1.2 MB". */
    public static String getReadableFileSize(long size) {
        if (size <= 0) return "0 B";
        String[] units = {"B", "KB", "MB", "GB"};
        int group = Math.min(units.length - 1, (int) (Math.log10(size) / Math.log10(1024)));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + " " + units[group];
    }

    /** The form fields every account request sends (userUUID, pkg, version) plus deviceId. */
    public static Map<String, String> getCommonUserMap() {
        Map<String, String> map = getCommonUserMapNoDevice();
        map.put("deviceId", DeviceUtils.getAndroidID());
        return map;
    }

    /** userUUID ("" when nobody is signed in), pkg and version. */
    public static Map<String, String> getCommonUserMapNoDevice() {
        Map<String, String> map = new HashMap<>();
        map.put("userUUID", SPUtils.getInstance("sp_name_login").getString("sp_user_uuid", ""));
        map.put("pkg", AppUtils.getAppPackageName());
        map.put("version", AppUtils.getAppVersionName());
        return map;
    }

    /** Whether an activity of the given class is on top of this app's current task. */
    public static boolean isActivityTop(Class<?> cls, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) return false;
        ComponentName top = tasks.get(0).topActivity;
        return top != null && cls.getName().equals(top.getClassName());
    }

    /** Copies a raw resource into the file (replacing it). */
    public static void rawResourceToFile(Resources resources, @RawRes int resourceId, File file) {
        try (InputStream in = resources.openRawResource(resourceId);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

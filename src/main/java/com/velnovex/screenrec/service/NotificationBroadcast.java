/*
 * Handles the three buttons of the recording notification, and each handled action first tries to
 * collapse the status bar. A screenshot request goes to the app-wide service instance, which is
 * read again on every broadcast, and is refused with a toast while a recording runs. The back-home
 * action brings MainActivity to the front, and the stop action ends the recording and then opens
 * MainActivity.
 */
package com.velnovex.screenrec.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velnovex.screenrec.App;
import com.velnovex.screenrec.activities.MainActivity;

import java.lang.reflect.Method;

/**
 * 通知服务广播接收
 */
public class NotificationBroadcast extends BroadcastReceiver {
    /**
     * Set again from App.instance at the start of every broadcast, so it holds no value between
     * broadcasts that matters.
     */
    public ScreenCaptureService screenCaptureService;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtils.w(">>>");
        screenCaptureService = App.instance.screenCaptureService;
        // A String switch throws NullPointerException if the intent has no action; unknown actions
        // match no case and do nothing.
        switch (action) {
            case "action_screen_shot":
                collapseStatusBar(context);
                if (screenCaptureService !=null){
                    if (screenCaptureService.isRecording()){
                        ToastUtils.showShort("录制时无法进行截图操作");
                    } else {
                        App.instance.screenCaptureService.startScreenCapture();
                    }
                }
                break;

            case "action_back_home":
                collapseStatusBar(context);
                Intent backIntent = new Intent(context, MainActivity.class);
                // A receiver may start an activity only with NEW_TASK; with it CLEAR_TASK takes
                // effect, so the task is cleared and MainActivity recreated.
                backIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(backIntent);
                break;

            case "action_recording_stop":
                collapseStatusBar(context);
                if (App.instance.screenCaptureService != null) {
                    App.instance.screenCaptureService.stopRecording();
                }
                Intent mainIntent = new Intent(context, MainActivity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mainIntent);
                break;
        }
    }

    //通过反射收起通知栏
    public void collapseStatusBar(Context context) {
        try {
            // "statusbar" and collapsePanels are not public API and are reached by reflection. Any
            // failure, such as a null service, a missing method or a denied permission, is only
            // printed, so the action still runs with the panel left open.
            Object statusBarService = context.getSystemService("statusbar");
            Method collapse = statusBarService.getClass().getMethod("collapsePanels");
            collapse.invoke(statusBarService);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}

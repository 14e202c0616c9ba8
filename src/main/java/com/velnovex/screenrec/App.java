/*
 * Holds the process-wide App instance and the objects other screens share through it: the WeChat
 * API handle used by the wx entry activities, the bound screen capture service and the capture
 * permission result. instance is set in onCreate, before the rest of the setup runs.
 */
package com.velnovex.screenrec;

import android.app.Application;
import android.content.Intent;

import com.blankj.utilcode.util.Utils;
import com.kongzue.dialogx.DialogX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnovex.screenrec.service.ScreenCaptureService;

public class App extends Application {
    public static App instance;
    //微信登录、支付
    public IWXAPI wxApi;
    //绑定的录屏服务
    public ScreenCaptureService screenCaptureService;
    //录屏授权结果
    public Intent data;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        DialogX.init(this);
        wxApi = WXAPIFactory.createWXAPI(this, "");
    }
}

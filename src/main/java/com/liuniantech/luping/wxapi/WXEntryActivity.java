/*
 * Handles the WeChat SDK callback that App's shared wxApi decodes from the launching intent, and
 * turns a successful authorization into a backend login. The activity never waits for the network.
 * onResp starts the login request and finishes straight away, so the HTTP callback runs after the
 * screen is gone. That callback's only outputs are the "sp_name_login" preferences, MainActivity's
 * static refresh and an EventBus post. Incoming requests (onReq) are not processed; they only
 * close the screen.
 */
package com.liuniantech.luping.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.velnovex.screenrec.App;
import com.velnovex.screenrec.activities.MainActivity;
import com.velnovex.screenrec.event.WXLoginEvent;
import com.velnovex.screenrec.http.OkHttpUtils;
import com.velnovex.screenrec.http.callback.Callback;
import com.velnovex.screenrec.model.resp.BaseDataResp;
import com.velnovex.screenrec.model.resp.UserLoginResp;
import com.velnovex.screenrec.utils.CommonUtil;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat delivers the result of LoginActivity's SendAuth request here. The auth code is exchanged with the
 * backend for the user's account, which fills "sp_name_login" and is announced with a WXLoginEvent.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent reads the SDK extras from the intent and calls back onReq or onResp on this
        // handler.
        App.instance.wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent() return the new callback, so a reused
        // instance handles the fresh result instead of the old one.
        setIntent(intent);
        App.instance.wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only authorization responses lead to a login; any other response type skips straight to
        // finish with no message.
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                login(((SendAuth.Resp) resp).code);
            } else {
                ToastUtils.showShort("登录失败");
            }
        }
        // Finishing happens whether or not login was started; the request keeps going in its
        // callback.
        finish();
    }

    public final void login(String code) {
        // The shared user parameters, without device fields, plus the one-time auth code from the
        // response, form the POST body.
        Map<String, String> params = CommonUtil.getCommonUserMapNoDevice();
        params.put("code", code);
        OkHttpUtils.post()
                .url("https://backend.example/8216/Weixin/user_login")
                .params(params)
                .build()
                .execute(new Callback<BaseDataResp<UserLoginResp>>() {
                    @Override
                    public BaseDataResp<UserLoginResp> parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is read as a string and given to Gson with a TypeToken, because
                        // a nested generic type like BaseDataResp<UserLoginResp> cannot be written
                        // as a class literal.
                        return GsonUtils.fromJson(response.body().string(), new TypeToken<BaseDataResp<UserLoginResp>>() {
                        }.getType());
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShort("登录失败");
                    }

                    @Override
                    public void onResponse(BaseDataResp<UserLoginResp> serverData, int id) {
                        // Success is judged by the code inside the body, not by the HTTP status:
                        // any value other than 200 shows the failure toast.
                        if (serverData.getCode() == 200) {
                            // All five user fields are written before updateUserInfo and the
                            // WXLoginEvent, so code reacting to either reads the new values.
                            SPUtils _login_sp = SPUtils.getInstance("sp_name_login");
                            _login_sp.put("sp_user_nick_name", serverData.getData().getNickname());
                            _login_sp.put("sp_user_head_img", serverData.getData().getHeadimgurl());
                            _login_sp.put("sp_user_uuid", serverData.getData().getUserUUID());
                            _login_sp.put("sp_user_vip_level", serverData.getData().getVip_level());
                            _login_sp.put("sp_user_vip_time_left", serverData.getData().getTime_left());
                            MainActivity.updateUserInfo();
                            EventBus.getDefault().post(new WXLoginEvent());
                        } else {
                            ToastUtils.showShort("登录失败");
                        }
                    }
                });
    }
}

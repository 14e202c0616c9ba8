/*
 * Handles WeChat payment results that App's shared wxApi decodes from the intent. It forwards each
 * response's errCode as a WXPayEvent and then closes, leaving the meaning of the code to the
 * subscribers.
 */
package com.liuniantech.luping.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.velnovex.screenrec.App;
import com.velnovex.screenrec.event.WXPayEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat delivers the result of VipActivity's PayReq here; errCode 0 means paid.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.instance.wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes getIntent() hand the latest callback to handleIntent when
        // an existing instance is reused.
        setIntent(intent);
        App.instance.wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Posted for every response without checking its type or code; subscribers decide by
        // errCode.
        EventBus.getDefault().post(new WXPayEvent(resp.errCode));
        finish();
    }
}

/*
 * Runs the login screen: the user must accept the agreements checkbox, then an SDK SendAuth
 * request is sent through App.instance.wxApi. The outcome comes back as a WXLoginEvent on
 * EventBus, which onWxLoginSuccess handles by setting RESULT_OK, closing the screen and, when
 * asked to, opening VipActivity. The screen registers with EventBus in initData and unregisters in
 * onDestroy, so events reach it only while it lives.
 */
package com.velnovex.screenrec.activities.user;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.liuniantech.luping.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.velnovex.screenrec.App;
import com.velnovex.screenrec.base.BaseActivity;
import com.velnovex.screenrec.databinding.ActivityLoginBinding;
import com.velnovex.screenrec.event.WXLoginEvent;
import com.velnovex.screenrec.widget.CommonPopupWindow;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity<ActivityLoginBinding> {
    public CommonPopupWindow commonPopupWindow;
    /**
     * Read from the "intentGoVipPage" extra in initView; start(Activity) and startForResult set no
     * extra, so it stays false for them.
     */
    public boolean isGoVipPage = false;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * goVipPage is passed on as the extra, so VipActivity opens after login only when it is true.
     */
    public static void start(Activity activity, boolean goVipPage) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("intentGoVipPage", goVipPage);
        activity.startActivity(intent);
    }

    /**
     * Request code 1003 lets the caller match the RESULT_OK set in onWxLoginSuccess.
     */
    public static void startForResult(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, 1003);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {
        // Must pair with the unregister in onDestroy; without it onWxLoginSuccess never receives
        // WXLoginEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        initStatusBar(R.color.main_color, false);
        binding.ivBack.setOnClickListener(view -> finish());
        isGoVipPage = getIntent().getBooleanExtra("intentGoVipPage", false);

        // Tapping the privacy text toggles the agreement checkbox, so it acts like part of the
        // checkbox.
        binding.tvPrivacy1.setOnClickListener(view -> binding.cbAgree.setChecked(!binding.cbAgree.isChecked()));
        binding.btnPrivacy2.setOnClickListener(view -> UserAgreementActivity.start(mActivity, UserAgreementActivity.TYPE.USER_AGREEMENT));
        binding.btnPrivacy4.setOnClickListener(view -> UserAgreementActivity.start(mActivity, UserAgreementActivity.TYPE.PRIVACY_POLICY));
        binding.btnLogin.setOnClickListener(view -> onWxLogin());
    }

    /**
     * Checks in order: app installed, network connected, agreement checked; each failure stops
     * with a toast or the privacy popup, and only when all pass is the auth request sent.
     */
    public final void onWxLogin() {
        if (!App.instance.wxApi.isWXAppInstalled()) {
            ToastUtils.showShort("您还没有安装微信");
        } else if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络中断,请检查网络");
        } else {
            if (!binding.cbAgree.isChecked()) {
                showPrivacyTipPopup();
            } else {
                final SendAuth.Req req = new SendAuth.Req();
                // The scope asks for user info; the request returns at once and the result arrives
                // later as a WXLoginEvent.
                req.scope = "snsapi_userinfo";
                App.instance.wxApi.sendReq(req);
            }
        }
    }

    /**
     * Like showDialog elsewhere, a new popup is built only when none is showing, and the field is
     * reused so PrivacyTipPopup dismisses the current one.
     */
    public final void showPrivacyTipPopup() {
        if (commonPopupWindow == null || !commonPopupWindow.isShowing()) {
            commonPopupWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.popup_login_tip)
                    .setBackGroundLevel(0.5f)
                    .setViewOnclickListener(new PrivacyTipPopup())
                    .setOutsideTouchable(true)
                    .setAnimationStyle(R.style.PopInAnimal)
                    .create();
            commonPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    public class PrivacyTipPopup implements CommonPopupWindow.ViewInterface {
        @Override
        public void getChildView(View view, int layoutResId) {
            view.findViewById(R.id.tv_cancel).setOnClickListener(view1 -> commonPopupWindow.dismiss());
            // Agreeing only ticks the checkbox and closes the popup; the user must tap login again
            // to send the request.
            view.findViewById(R.id.tv_agree).setOnClickListener(view1 -> {
                binding.cbAgree.setChecked(true);
                commonPopupWindow.dismiss();
            });
        }
    }

    /**
     * Delivered on the main thread, so finishing and starting activities here is done on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxLoginSuccess(WXLoginEvent event) {
        setResult(RESULT_OK);
        finish();
        // VipActivity is started after finish() is called, and only when the caller passed
        // goVipPage as true.
        if (isGoVipPage) {
            VipActivity.start(mActivity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}

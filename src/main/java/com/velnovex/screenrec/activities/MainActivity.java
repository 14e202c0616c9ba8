/*
 * Main screen that hosts the bottom-navigation fragments and, once its view is set up, starts
 * three independent background requests whose results are written to SharedPreferences through
 * SPUtils. updateUserInfo either writes the profile fields to the "sp_name_login" store or clears
 * that store, then posts a UserInfoUpdate event on EventBus so subscribers can reread it. getQQUrl
 * and getCsInfo store plain string settings in the default store, or an empty string on failure.
 * The requests do not depend on each other and may finish in any order. Leaving the screen with
 * back needs a second press within two seconds.
 */
package com.velnovex.screenrec.activities;

import android.app.Activity;
import android.content.Intent;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.liuniantech.luping.R;
import com.velnovex.screenrec.base.BaseActivity;
import com.velnovex.screenrec.databinding.ActivityMainBinding;
import com.velnovex.screenrec.event.UserInfoUpdate;
import com.velnovex.screenrec.http.OkHttpUtils;
import com.velnovex.screenrec.http.callback.Callback;
import com.velnovex.screenrec.model.resp.BaseDataResp;
import com.velnovex.screenrec.model.resp.UserLoginResp;
import com.velnovex.screenrec.utils.CommonUtil;
import com.velnovex.screenrec.utils.StatusBarUtils;


import me.jessyan.autosize.internal.CancelAdapt;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Implementing CancelAdapt tells AndroidAutoSize not to apply its screen-size adaptation to this
 * activity.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> implements CancelAdapt {
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press always shows the toast.
     */
    public long mTime;

    public static void start(Activity mActivity) {
        mActivity.startActivity(new Intent(mActivity, MainActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        StatusBarUtils.setTranslucentStatus(this);
    }

    @Override
    public void initView() {
        // The nav controller belongs to the NavHostFragment in the inflated layout; wiring it to
        // binding.navView makes bottom-tab selection drive fragment navigation.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main);
        NavigationUI.setupWithNavController(binding.navView, navController);
        // Each of these only enqueues a request and returns at once; the results arrive later in
        // the callbacks.
        updateUserInfo();
        getQQUrl();
        getCsInfo();
    }

    public final void getQQUrl() {
        // Asks the settings endpoint for one value, named by a package and a key, which the
        // response carries in its data field.
        String get_qq_info_url = String.format("https://backend.example/8920/settings/getValue?pkg=%s&key=%s", "com.liuniantech.common", "qqInfoKey");
        OkHttpUtils.get().url(get_qq_info_url).build().execute(new com.velnovex.screenrec.http.callback.Callback<BaseDataResp>() {

            @Override
            public BaseDataResp parseNetworkResponse(Response response, int id) throws Exception {
                return GsonUtils.fromJson(response.body().string(), new TypeToken<BaseDataResp>() {
                }.getType());
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network or parse failure the cached value becomes an empty string rather
                // than keeping an older value.
                SPUtils.getInstance().put("key_qq_info", "");
            }

            @Override
            public void onResponse(BaseDataResp response, int id) {
                String data = (String) response.getData();
                SPUtils.getInstance().put("key_qq_info", data);
            }
        });

    }


    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms with mTime 0 shows the toast and sets mTime to 10000; a
        // press at 11500 (1500 ms later) falls through to the default back handling, while one at
        // 12500 would show the toast again.
        if (System.currentTimeMillis() - mTime > 2000) {
            ToastUtils.showShort("再按一次退出应用");
            mTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Static, so it can be called without a MainActivity instance; it posts the common user
     * parameters from CommonUtil, without device fields, to the profile endpoint.
     */
    public static void updateUserInfo() {
        OkHttpUtils.post()
                .url("https://backend.example/8216/Weixin/user_getInfo")
                .params(CommonUtil.getCommonUserMapNoDevice())
                .build()
                .execute(new Callback<BaseDataResp<UserLoginResp>>() {
                    @Override
                    public BaseDataResp<UserLoginResp> parseNetworkResponse(Response response, int id) throws Exception {
                        return GsonUtils.fromJson(response.body().string(), new TypeToken<BaseDataResp<UserLoginResp>>() {
                        }.getType());
                    }

                    // Failures are ignored: the stored profile stays as it was and no
                    // UserInfoUpdate event is posted.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(BaseDataResp<UserLoginResp> serverData, int id) {
                        // Only code 200 counts as success; any other code wipes every key in the
                        // login store.
                        if (serverData.getCode() == 200) {
                            SPUtils _login_sp = SPUtils.getInstance("sp_name_login");
                            _login_sp.put("sp_user_nick_name", serverData.getData().getNickname());
                            _login_sp.put("sp_user_head_img", serverData.getData().getHeadimgurl());

                            _login_sp.put("sp_user_uuid", serverData.getData().getUserUUID());

                            _login_sp.put("sp_user_vip_level", serverData.getData().getVip_level());
                            _login_sp.put("sp_user_vip_time_left", serverData.getData().getTime_left());
                        } else {
                            SPUtils.getInstance("sp_name_login").clear();
                        }
                        // Posted after either branch, so subscribers reread the login store
                        // whether it was just filled or cleared.
                        EventBus.getDefault().post(new UserInfoUpdate());
                    }
                });
    }

    /**
     * Fetches two customer-service settings from the same endpoint as getQQUrl with two separate
     * requests. Each request writes only its own key, so one can succeed while the other falls
     * back to an empty string.
     */
    public final void getCsInfo() {
        String get_cs_id_url = String.format("https://backend.example/8920/settings/getValue?pkg=%s&key=%s", "com.liuniantech.csinfo", "corpId");
        String get_cs_url_url = String.format("https://backend.example/8920/settings/getValue?pkg=%s&key=%s", "com.liuniantech.csinfo", "corpUrl");

        OkHttpUtils.get().url(get_cs_id_url).build().execute(new com.velnovex.screenrec.http.callback.Callback<BaseDataResp>() {

            @Override
            public BaseDataResp parseNetworkResponse(Response response, int id) throws Exception {
                return GsonUtils.fromJson(response.body().string(), new TypeToken<BaseDataResp>() {
                }.getType());
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                SPUtils.getInstance().put("key_cs_id", "");

            }

            @Override
            public void onResponse(BaseDataResp response, int id) {
                String data = (String) response.getData();
                LogUtils.w(">>>>>getCsId" + data);
                SPUtils.getInstance().put("key_cs_id", data);

            }
        });

        OkHttpUtils.get().url(get_cs_url_url).build().execute(new com.velnovex.screenrec.http.callback.Callback<BaseDataResp>() {

            @Override
            public BaseDataResp parseNetworkResponse(Response response, int id) throws Exception {
                return GsonUtils.fromJson(response.body().string(), new TypeToken<BaseDataResp>() {
                }.getType());
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                SPUtils.getInstance().put("key_cs_url", "");

            }

            @Override
            public void onResponse(BaseDataResp response, int id) {
                String data = (String) response.getData();
                LogUtils.w(">>>>>getCsUrl" + data);
                SPUtils.getInstance().put("key_cs_url", data);
            }
        });
    }

}

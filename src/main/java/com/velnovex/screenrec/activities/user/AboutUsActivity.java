/*
 * Shows the about and account screen: version info, a login or logout entry, account deletion and
 * a shortcut to the system app settings. onResume reloads the stored user id from the
 * "sp_name_login" preferences, and that value both sets the label and decides what the login row
 * does. Logout and deletion are chains of CenterDialog confirmations, and deletion ends in a form
 * POST. Both paths clear the whole login preference file, open LoginActivity and finish this
 * screen.
 */
package com.velnovex.screenrec.activities.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.liuniantech.luping.R;
import com.velnovex.screenrec.base.BaseActivity;
import com.velnovex.screenrec.databinding.ActivityAboutUsBinding;
import com.velnovex.screenrec.http.OkHttpUtils;
import com.velnovex.screenrec.http.builder.PostFormBuilder;
import com.velnovex.screenrec.http.callback.Callback;
import com.velnovex.screenrec.model.resp.BaseDataResp;
import com.velnovex.screenrec.utils.CommonUtil;
import com.velnovex.screenrec.widget.CenterDialog;
import com.velnovex.screenrec.widget.CommonPopupWindow;
import com.velnovex.screenrec.widget.LoadingDialog;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class AboutUsActivity extends BaseActivity<ActivityAboutUsBinding> {

    /**
     * Stored user id, refreshed on every onResume; empty or null means logged out, so the login
     * row opens LoginActivity instead of the logout dialog.
     */
    public String userUUid;

    public CommonPopupWindow commonPopupWindow;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AboutUsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initData() {
        initStatusBar(R.color.main_color, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read here rather than once at creation, so returning from LoginActivity updates both the
        // label and the click behaviour.
        userUUid = SPUtils.getInstance("sp_name_login").getString("sp_user_uuid");
        if (TextUtils.isEmpty(userUUid)) {
            binding.tvLoginStatus.setText("登录账户");
        } else {
            binding.tvLoginStatus.setText("登出账户");
        }
    }

    @Override
    public void initView() {
        binding.ivBack.setOnClickListener(view -> finish());

        binding.llLogin.setOnClickListener(view -> {
            if (TextUtils.isEmpty(userUUid)) {
                LoginActivity.start(AboutUsActivity.this);
            } else {
                logOut();
            }
        });

        // Shown with a "v" prefix, so a version name of 1.2.0 displays as v1.2.0.
        binding.tvVersion.setText("v" + AppUtils.getAppVersionName());
        binding.llVersionInfo.setOnClickListener(view -> showDialog());
        binding.llLogoff.setOnClickListener(view -> signOutConfirm());
        binding.llPrivacyCancel.setOnClickListener(view -> {
            //系统权限管理页
            startSetting();
        });
    }

    /**
     * Builds a new popup only when none exists or the last one is closed, so repeated taps never
     * stack popups; the field is reassigned so TipDialog's button dismisses the popup that is
     * showing.
     */
    public void showDialog() {
        if (commonPopupWindow == null || !commonPopupWindow.isShowing()) {
            commonPopupWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.popup_contact_us)
                    .setBackGroundLevel(0.5f)
                    .setViewOnclickListener(new TipDialog())
                    .setOutsideTouchable(true)
                    .setAnimationStyle(R.style.PopInAnimal)
                    .create();
            commonPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Fills the popup_contact_us layout as a version notice: the exit button is hidden, leaving
     * one acknowledge button that dismisses the popup.
     */
    public class TipDialog implements CommonPopupWindow.ViewInterface {
        @SuppressLint("SetTextI18n")
        @Override
        public void getChildView(View view, int layoutResId) {

            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvInfo = view.findViewById(R.id.tv_info);
            TextView tvExit = view.findViewById(R.id.tv_exit);
            tvExit.setVisibility(View.GONE);
            TextView tvIKnow = view.findViewById(R.id.tv_i_know);

            tvIKnow.setText("知道了");
            tvTitle.setText("版本信息");
            tvInfo.setText("当前应用版本：v" + AppUtils.getAppVersionName());

            tvIKnow.setOnClickListener(view1 -> commonPopupWindow.dismiss());
        }
    }

    /**
     * Asks for confirmation; only the dialog_bt_ok button acts, so the other button changes
     * nothing.
     */
    public final void logOut() {
        int[] disIds = {R.id.dialog_bt_dis, R.id.dialog_bt_ok};
        CenterDialog centerDialog = new CenterDialog(AboutUsActivity.this, R.layout.dialog_show_tip_2, disIds, false);
        centerDialog.setOnCenterClickListener((dialog, view) -> {
            if (view.getId() == R.id.dialog_bt_ok) {
                // clear() empties every key in the login preference file, not only the user id,
                // before the login screen opens.
                SPUtils.getInstance("sp_name_login").clear();
                LoginActivity.start(mActivity);
                finish();
            }
        });
        centerDialog.show();
        centerDialog.setText(R.id.dialog_tv_text, "请确认是否退出登录");

    }

    /**
     * First of two confirmations before account deletion; confirming opens the second dialog in
     * signOut rather than sending anything.
     */
    public final void signOutConfirm() {
        int[] disIds = {R.id.dialog_bt_dis, R.id.dialog_bt_ok};
        CenterDialog centerDialog = new CenterDialog(AboutUsActivity.this, R.layout.dialog_show_tip_2, disIds, false);
        centerDialog.setOnCenterClickListener((dialog, view) -> {
            if (view.getId() == R.id.dialog_bt_ok) {
                signOut();
            }
        });
        centerDialog.show();
        centerDialog.setText(R.id.dialog_tv_title, "注销账户确认");
        centerDialog.setText(R.id.dialog_tv_text, "注销账户是不可恢复的操作，注销账户后您将无法通过此账号找回您添加或绑定的所有内容和信息，您已完成的交易将无法继续享受服务。确定注销吗?");
        centerDialog.setText(R.id.dialog_bt_dis, "我再想想");
        centerDialog.setText(R.id.dialog_bt_ok, "下一步");
    }

    /**
     * Second deletion confirmation; it is made non-cancelable, so only one of its two buttons
     * leaves it, and only dialog_bt_ok goes on to the request.
     */
    public final void signOut() {
        int[] disIds = {R.id.dialog_bt_dis, R.id.dialog_bt_ok};
        CenterDialog centerDialog = new CenterDialog(AboutUsActivity.this, R.layout.dialog_show_tip_2, disIds, false);
        centerDialog.setOnCenterClickListener((dialog, view) -> {
            if (view.getId() == R.id.dialog_bt_ok) {
                signOutRequest();
            }
        });
        centerDialog.show();
        centerDialog.setCancelable(false);
        centerDialog.setText(R.id.dialog_tv_title, "注销账户确认");
        centerDialog.setText(R.id.dialog_tv_text, getResources().getString(R.string.title_sign_out));
        centerDialog.setText(R.id.dialog_bt_ok, "我已阅读并完全同意");
    }

    /**
     * With no connection it only shows a toast and returns before the loading dialog is created,
     * so no dialog is left open.
     */
    public final void signOutRequest() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络中断,请检查网络");
            return;
        }
        LoadingDialog loadingDialog = new LoadingDialog(this, "请稍等..");
        loadingDialog.show();

        // The form fields come from CommonUtil.getCommonUserMap and are posted unchanged.
        Map<String, String> params = CommonUtil.getCommonUserMap();
        PostFormBuilder builder = OkHttpUtils.post().url("https://api.example/8216/Weixin/delete_user").params(params);
        builder.build().execute(new Callback<BaseDataResp<String>>() {

            @Override
            public BaseDataResp<String> parseNetworkResponse(Response response, int id) throws Exception {
                // Parses the body text as JSON into BaseDataResp<String> via a Gson TypeToken,
                // which keeps the generic type; the body is read once here.
                return GsonUtils.fromJson(response.body().string(), new TypeToken<BaseDataResp<String>>() {
                }.getType());
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.dismiss();
                // Shows the exception message as a long toast; the stored login data is kept on
                // this path.
                ToastUtils.showLong(e.getMessage());
            }

            @Override
            public void onResponse(BaseDataResp<String> resp, int id) {
                // Runs for any parsed response, with no field of resp checked, then clears local
                // login data and hands over to the login screen.
                loadingDialog.dismiss();
                SPUtils.getInstance("sp_name_login").clear();
                LoginActivity.start(mActivity);
                finish();
            }
        });
    }

    /**
     * Opens the system application details settings page for this app's own package, built from a
     * "package" scheme Uri.
     */
    public final void startSetting() {
        Intent localIntent = new Intent();
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(localIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

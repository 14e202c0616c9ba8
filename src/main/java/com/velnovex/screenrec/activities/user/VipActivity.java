/*
 * Shows the VIP plans the server offers and takes payment for the chosen plan through Alipay or
 * WeChat Pay, then refreshes the stored membership data. initData loads the plan list and
 * registers for EventBus, and setUpMenuList renders the list as a three-column grid whose taps
 * update selectedPosition and selectedVipMenu. The pay button goes through the checks in onBtnPay
 * to statPay, which branches on the checked payment box. Alipay results return from a worker
 * thread through mHandler and WeChat results through a WXPayEvent. On success both paths call
 * updateUserInfo, which writes the VIP level and time left into the login preferences.
 */
package com.velnovex.screenrec.activities.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.liuniantech.luping.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnovex.screenrec.App;
import com.velnovex.screenrec.base.BaseActivity;
import com.velnovex.screenrec.databinding.ActivityVipBinding;
import com.velnovex.screenrec.databinding.ItemVipMenuBinding;
import com.velnovex.screenrec.event.WXPayEvent;
import com.velnovex.screenrec.http.OkHttpUtils;
import com.velnovex.screenrec.http.callback.Callback;
import com.velnovex.screenrec.model.resp.AliPayResultResp;
import com.velnovex.screenrec.model.resp.BaseDataResp;
import com.velnovex.screenrec.model.resp.OrderWechatPayResp;
import com.velnovex.screenrec.model.resp.UserLoginResp;
import com.velnovex.screenrec.model.resp.VipMenuResp;
import com.velnovex.screenrec.utils.CommonUtil;
import com.velnovex.screenrec.widget.CenterDialog;
import com.velnovex.screenrec.widget.LoadingDialog;
import com.velnovex.screenrec.widget.ViewTooltip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipActivity extends BaseActivity<ActivityVipBinding> {

    /**
     * Opens this screen on top of the given activity with no extras, so all state is built from
     * scratch in initData.
     */
    public static void start(Activity act) {
        Intent intent = new Intent(act, VipActivity.class);
        act.startActivity(intent);
    }

    /**
     * Final and only refilled in place, because the adapter built in setUpMenuList reads this same
     * list for counts and binding.
     */
    public final List<VipMenuResp> vipMenuList = new ArrayList<>();
    /**
     * Set in initData; onBtnPay reads the user uuid from it and updateUserInfo writes membership
     * fields into it.
     */
    public SPUtils spLogin;
    /**
     * The plan that will be paid for. It stays null until a plan list arrives, and both onBtnPay
     * and statPay refuse to pay while it is null.
     */
    public VipMenuResp selectedVipMenu;
    /**
     * Index into the sorted vipMenuList. It starts at 0, so the highest-priced plan is preselected
     * until the user taps another card.
     */
    public int selectedPosition = 0;
    /**
     * Holds the tip dialog currently shown, so showTipDialog can dismiss it before opening a new
     * one.
     */
    public CenterDialog dialog;

    /**
     * Bound to the looper of the thread that builds the activity, which is the main thread, so the
     * Alipay result posted from the worker thread can safely show toasts and start UI work here.
     */
    public final Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                // 10001 is the tag the Alipay worker thread puts on its message, and only that tag
                // is handled here.
                case 10001:
                    AliPayResultResp aliPayResultResp = new AliPayResultResp((Map<String, String>) message.obj);

                    String resultStatus = aliPayResultResp.getResultStatus();
                    // Only status "9000" leads to a refresh of user data with the success toast.
                    // Each other listed code gets its own toast, and an unlisted code falls to a
                    // generic failure toast.
                    switch (resultStatus) {
                        case "9000":
                            updateUserInfo(true);
                            break;
                        case "6004":
                        case "8000":
                            ToastUtils.showShort("正在处理中");
                            break;
                        case "4000":
                            ToastUtils.showShort("订单支付失败");
                            break;
                        case "5000":
                            ToastUtils.showShort("重复请求");
                            break;
                        case "6001":
                            ToastUtils.showShort("已取消支付");
                            break;
                        case "6002":
                            ToastUtils.showShort("网络连接出错");
                            break;
                        default:
                            ToastUtils.showShort("支付失败");
                            break;
                    }
                    break;
            }
        }
    };

    @Override
    public void initData() {
        // Has to be assigned before any pay attempt, since onBtnPay reads the uuid from these
        // preferences.
        spLogin = SPUtils.getInstance("sp_name_login");

        getVipMenu();

        // Registration makes onWxPayEvent receive WeChat payment results. onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        initStatusBar(R.color.main_color, true);
        binding.btnBack.setOnClickListener(view -> finish());

        // The two payment rows act as one choice: a tap checks its own box, unchecks the other and
        // swaps the border drawables. statPay later reads only the checkbox states.
        binding.llAliPay.setOnClickListener(view -> {
            binding.cbAliPay.setChecked(true);
            binding.cbWxPay.setChecked(false);
            binding.llWxPay.setBackgroundResource(R.drawable.stork_666666_8);
            binding.llAliPay.setBackgroundResource(R.drawable.stork_main_color_8);
        });
        binding.llWxPay.setOnClickListener(view -> {
            binding.cbAliPay.setChecked(false);
            binding.cbWxPay.setChecked(true);
            binding.llAliPay.setBackgroundResource(R.drawable.stork_666666_8);
            binding.llWxPay.setBackgroundResource(R.drawable.stork_main_color_8);
        });

        binding.tvVipAgreement.setOnClickListener(view -> UserAgreementActivity.start(mActivity, UserAgreementActivity.TYPE.VIP_AGREEMENT));

        binding.btnPay.setOnClickListener(view -> onBtnPay());
    }

    public final void getVipMenu() {
        // Hides the grid and shows the empty hint while the request runs; setUpMenuList resets
        // both once data arrives.
        binding.rvMenu.setVisibility(View.INVISIBLE);
        binding.tvNoData.setVisibility(View.VISIBLE);

        Map<String, String> params = CommonUtil.getCommonUserMap();
        OkHttpUtils.post()
                .url("https://api.payserver.example/8216/query_goodsData")
                .params(params)
                .build()
                .execute(new Callback<BaseDataResp<List<VipMenuResp>>>() {
                    @Override
                    public BaseDataResp<List<VipMenuResp>> parseNetworkResponse(Response response, int id) throws Exception {
                        return GsonUtils.fromJson(response.body().string(), new TypeToken<BaseDataResp<List<VipMenuResp>>>() {
                        }.getType());
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error only a toast is shown, so the screen keeps the empty
                        // hint and offers no retry.
                        ToastUtils.showLong(e.getMessage());
                    }

                    @Override
                    public void onResponse(BaseDataResp<List<VipMenuResp>> serverData, int id) {
                        if (serverData == null) return;
                        if (serverData.getCode() == 200) {
                            vipMenuList.clear();
                            vipMenuList.addAll(serverData.getData());
                            // Sorts by price parsed as a float, highest first. For example prices
                            // "30", "198" and "68" end up as 198, 68, 30.
                            Collections.sort(vipMenuList, (o1, o2) -> Float.valueOf(o2.getgMoeny()).compareTo(Float.valueOf(o1.getgMoeny())));
                            if (vipMenuList.size() > 0) {
                                // Reapplies the stored index to the newly sorted list, so
                                // selectedVipMenu matches the card that will be drawn as selected.
                                selectedVipMenu = vipMenuList.get(selectedPosition);
                            }
                            setUpMenuList();
                        } else {
                            ToastUtils.showLong(serverData.getMessage());
                        }
                    }
                });
    }

    /**
     * Runs the checks in order: network connection, then a stored user uuid, then a chosen plan. A
     * missing uuid sends the user to LoginActivity rather than paying.
     */
    public final void onBtnPay() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络中断,请检查网络");
            return;
        }

        String uuid = spLogin.getString("sp_user_uuid");
        if (TextUtils.isEmpty(uuid)) {
            ToastUtils.showShort("请先登录");
            LoginActivity.startForResult(mActivity);
            return;
        }

        if (selectedVipMenu == null) {
            ToastUtils.showShort("请先选择VIP套餐");
            return;
        }

        statPay();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so nothing is paid.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // A RESULT_OK for request code 1003 calls statPay directly, skipping the network and
            // login checks in onBtnPay.
            case 1003:
                statPay();
                break;
        }
    }

    public final void statPay() {
        if (selectedVipMenu == null) {
            ToastUtils.showShort("请先选择VIP套餐");
            return;
        }
        // The Alipay box is checked first. If neither box is checked, nothing happens and no
        // message is shown.
        if (binding.cbAliPay.isChecked()) {
            Alipay(selectedVipMenu.getgId());
        } else if (binding.cbWxPay.isChecked()) {
            WeChatpay(selectedVipMenu.getgId());
        }
    }

    /**
     * Asks the server for an Alipay order string for plan pid, then hands that string to the
     * Alipay SDK.
     */
    public void Alipay(int pid) {
        LoadingDialog loadingDialog = new LoadingDialog(this, "请稍等..");
        loadingDialog.show();

        Map<String, String> map = CommonUtil.getCommonUserMap();
        // The plan id is sent as goodsTypes, added on top of the shared user parameters from
        // CommonUtil.
        map.put("goodsTypes", String.valueOf(pid));
        OkHttpUtils.post()
                .url("https://api.payserver.example/8216/Order_Alipay")
                .params(map)
                .build()
                .execute(new Callback<BaseDataResp<String>>() {
                    @Override
                    public BaseDataResp<String> parseNetworkResponse(Response response, int id) throws Exception {
                        return GsonUtils.fromJson(response.body().string(), new TypeToken<BaseDataResp<String>>() {
                        }.getType());
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.dismiss();
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onResponse(BaseDataResp<String> serverData, int id) {
                        loadingDialog.dismiss();
                        if (serverData.getCode() == 200) {
                            // PayTask.payV2 blocks until the payment screen closes, so it runs on
                            // a new thread. Its result map is posted to mHandler under tag 10001
                            // to get back to the main thread.
                            Runnable payRunnable = () -> {
                                Map<String, String> orderInfo = new PayTask(mActivity).payV2(serverData.getData(), true);
                                Message msg = new Message();
                                msg.what = 10001;
                                msg.obj = orderInfo;
                                mHandler.sendMessage(msg);
                            };
                            new Thread(payRunnable).start();
                        } else {
                            ToastUtils.showShort(serverData.getMessage());
                        }
                    }
                });
    }

    /**
     * Asks the server for a WeChat prepay order for plan pid and sends it to the WeChat app. The
     * outcome arrives later as a WXPayEvent, not in this method.
     */
    public void WeChatpay(int pid) {
        // Checked before any request, so no order is created when WeChat is missing; the user is
        // steered to Alipay instead.
        if (!App.instance.wxApi.isWXAppInstalled()) {
            ToastUtils.showShort("您还没有安装微信,或者请使用其他支付方式");
            onWechatPayFailed();
            return;
        }

        LoadingDialog loadingDialog = new LoadingDialog(this, "请稍等..");
        loadingDialog.show();

        Map<String, String> map = CommonUtil.getCommonUserMap();
        map.put("goodsTypes", String.valueOf(pid));
        OkHttpUtils.post()
                .url("https://api.payserver.example/8216/wxPay/createOrder")
                .params(map)
                .build()
                .execute(new Callback<BaseDataResp<OrderWechatPayResp>>() {
                    @Override
                    public BaseDataResp<OrderWechatPayResp> parseNetworkResponse(Response response, int id) throws Exception {
                        return GsonUtils.fromJson(response.body().string(), new TypeToken<BaseDataResp<OrderWechatPayResp>>() {
                        }.getType());
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.dismiss();
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onResponse(BaseDataResp<OrderWechatPayResp> serverData, int id) {
                        loadingDialog.dismiss();
                        if (serverData.getCode() == 200) {
                            OrderWechatPayResp data = serverData.getData();

                            // Uses the appid returned with the order, not the shared
                            // App.instance.wxApi, to create and register the API that sends the
                            // request.
                            IWXAPI api = WXAPIFactory.createWXAPI(mActivity, data.getAppid(), false);
                            api.registerApp(data.getAppid());
                            PayReq req = new PayReq();
                            req.appId = data.getAppid();
                            req.partnerId = data.getPartnerid();
                            req.prepayId = data.getPrepayid();
                            req.nonceStr = data.getNoncestr();
                            req.timeStamp = data.getTimestamp();
                            // This fixed package value goes with the server-supplied sign; every
                            // other request field is copied from the order response.
                            req.packageValue = "Sign=WXPay";
                            req.sign = data.getSign();
                            api.sendReq(req);
                        } else {
                            ToastUtils.showShort(serverData.getMessage());
                            onWechatPayFailed();
                        }
                    }
                });
    }

    /**
     * Points the user to the Alipay option with a small tooltip above its checkbox. It is shown
     * when WeChat is not installed or the WeChat order fails.
     */
    public final void onWechatPayFailed() {
        ViewTooltip.on(mActivity, binding.cbAliPay)
                .text("使用支付宝支付")
                .color(Color.DKGRAY)
                .position(ViewTooltip.Position.TOP)
                .align(ViewTooltip.ALIGN.CENTER)
                .withShadow(false)
                .textSize(TypedValue.COMPLEX_UNIT_SP, 8)
                .show();

        // Posted so the scroll runs after the current layout pass, bringing the payment options at
        // the bottom into view.
        binding.scrollView.post(() -> binding.scrollView.fullScroll(View.FOCUS_DOWN));
    }

    /**
     * Fetches the current user record and stores its VIP level and time left. vipSuc only controls
     * the congratulation toast, so retries from the tip dialog pass false.
     */
    public final void updateUserInfo(boolean vipSuc) {
        LoadingDialog loadingDialog = new LoadingDialog(mActivity, "请稍等,正在更新用户数据");
        // Not cancelable, so the user cannot leave this state while the membership refresh is
        // still running.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        Map<String, String> map = CommonUtil.getCommonUserMap();
        OkHttpUtils.post()
                .url("https://api.payserver.example/8216/Weixin/user_getInfo")
                .params(map)
                .build()
                .execute(new Callback<BaseDataResp<UserLoginResp>>() {
                    @Override
                    public BaseDataResp<UserLoginResp> parseNetworkResponse(Response response, int id) throws Exception {
                        return GsonUtils.fromJson(response.body().string(), new TypeToken<BaseDataResp<UserLoginResp>>() {
                        }.getType());
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loadingDialog.dismiss();
                        // On failure a tip dialog appears whose OK button calls this method again,
                        // which gives a manual retry loop.
                        showTipDialog("用户数据更新失败，请重试");
                    }

                    @Override
                    public void onResponse(BaseDataResp<UserLoginResp> serverData, int id) {
                        loadingDialog.dismiss();
                        if (serverData.getCode() == 200) {
                            spLogin.put("sp_user_vip_level", serverData.getData().getVip_level());
                            spLogin.put("sp_user_vip_time_left", serverData.getData().getTime_left());
                            if (vipSuc) ToastUtils.showLong("恭喜您已成为会员！");
                        } else {
                            showTipDialog(serverData.getMessage());
                        }
                    }
                });
    }

    /**
     * Replaces any open tip dialog with a new one showing tip. Back cannot dismiss it, and its OK
     * button retries updateUserInfo.
     */
    public final void showTipDialog(String tip) {
        if (dialog != null) dialog.dismiss();
        int[] listenedItems = new int[]{R.id.dialog_bt_dis, R.id.dialog_bt_ok};
        dialog = new CenterDialog(this, R.layout.dialog_show_tip, listenedItems, false);
        dialog.setOnCenterClickListener((clickedDialog, view) -> {
            // Only the OK button is handled here: it starts another refresh and closes this
            // dialog.
            if (view.getId() == R.id.dialog_bt_ok) {
                updateUserInfo(false);
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setCancelable(false);
        dialog.setText(R.id.dialog_tv_text, tip);
    }

    public final void setUpMenuList() {
        // An empty list keeps the grid hidden and the no-data hint visible, the same state
        // getVipMenu shows while loading.
        binding.rvMenu.setVisibility(vipMenuList.size() <= 0 ? View.INVISIBLE : View.VISIBLE);
        binding.tvNoData.setVisibility(vipMenuList.size() <= 0 ? View.VISIBLE : View.INVISIBLE);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
        // Every item spans one of the three columns, so cards fill rows of three; five plans, for
        // example, make two rows of three and two.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        binding.rvMenu.setLayoutManager(layoutManager);
        // A new adapter is created on each call. It reads vipMenuList and selectedPosition
        // directly rather than keeping its own copy.
        binding.rvMenu.setAdapter(new RecyclerView.Adapter<MenuVH>() {
            @NonNull
            @Override
            public MenuVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ItemVipMenuBinding binding =
                        ItemVipMenuBinding.inflate(getLayoutInflater(), parent, false);
                return new MenuVH(binding);
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onBindViewHolder(@NonNull MenuVH holder, int position) {
                VipMenuResp vipMenuResp = vipMenuList.get(position);
                // The card at selectedPosition gets the selected background and a gold text color;
                // all other cards use the normal background and main color.
                if (position != selectedPosition) {
                    holder.container.setBackgroundResource(R.drawable.shape_vip_menu_nor);
                    holder.tvTitle.setTextColor(ContextCompat.getColor(mActivity, R.color.main_color));
                    holder.tvPrice.setTextColor(ContextCompat.getColor(mActivity, R.color.main_color));
                    holder.tvPrice1.setTextColor(ContextCompat.getColor(mActivity, R.color.main_color));
                    holder.tvYuan.setTextColor(ContextCompat.getColor(mActivity, R.color.main_color));
                } else {
                    holder.container.setBackgroundResource(R.drawable.shape_vip_menu_sel);
                    holder.tvTitle.setTextColor(Color.parseColor("#C18A5E"));
                    holder.tvPrice.setTextColor(Color.parseColor("#C18A5E"));
                    holder.tvPrice1.setTextColor(Color.parseColor("#C18A5E"));
                    holder.tvYuan.setTextColor(Color.parseColor("#C18A5E"));
                }
                holder.tvTitle.setText(vipMenuResp.getgName());
                // The marker image only shows on the first card, which after sorting is the
                // highest-priced plan.
                holder.ivNew.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
                holder.tvPrice.setText(vipMenuResp.getgMoeny());
                holder.tvPrice1.setText(String.format("原价%s", vipMenuResp.getgMoeny_original()));
                // Strikes through the original price so it reads as the price before discount.
                holder.tvPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                // The position captured at bind time becomes the new selection. The full redraw is
                // needed so the previously selected card also drops its highlight.
                holder.itemView.setOnClickListener(v -> {
                    selectedPosition = position;
                    selectedVipMenu = vipMenuList.get(position);

                    notifyDataSetChanged();
                });
            }

            @Override
            public int getItemCount() {
                return vipMenuList.size();
            }
        });
    }

    /**
     * Runs on the main thread. Result 0 refreshes user data with the success toast; any other
     * result is ignored without feedback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayEvent(WXPayEvent wxPayEvent) {
        if (wxPayEvent.getResult() == 0)
            updateUserInfo(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in initData so EventBus no longer holds this activity once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip;
    }

    /**
     * Caches the views of one plan card from its binding so onBindViewHolder can style and fill
     * them without further lookups.
     */
    public static class MenuVH extends RecyclerView.ViewHolder {
        public final LinearLayout container;
        public final ImageView ivNew;
        public final TextView tvPrice, tvPrice1, tvTitle, tvYuan;

        public MenuVH(@NonNull ItemVipMenuBinding binding) {
            super(binding.getRoot());
            container = binding.container;
            tvPrice = binding.tvPrice;
            tvPrice1 = binding.tvPrice1;
            tvTitle = binding.tvTitle;
            tvYuan = binding.tvYuan;
            ivNew = binding.ivNew;
        }
    }

}

/*
 * Builds the profile tab: it sizes a placeholder under the status bar, wires each row to the
 * screen it opens, and fills the account header from the "sp_name_login" preferences. updateUI
 * runs on every onResume and on each UserInfoUpdate event posted through EventBus, so preference
 * changes made while another screen was on top show up here. The EventBus registration made in
 * initData is undone in onDestroy. The contact row opens one popup at a time; the inner
 * ConnectUsDialog fills in its content and closes it through the shared commonPopupWindow field.
 */
package com.velnovex.screenrec.fragment;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.liuniantech.luping.R;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnovex.screenrec.activities.common.WorkListActivity;
import com.velnovex.screenrec.activities.user.AboutUsActivity;
import com.velnovex.screenrec.activities.user.LoginActivity;
import com.velnovex.screenrec.activities.user.UserAgreementActivity;
import com.velnovex.screenrec.activities.user.VipActivity;
import com.velnovex.screenrec.base.BaseFragment;
import com.velnovex.screenrec.databinding.FragmentMineBinding;
import com.velnovex.screenrec.event.UserInfoUpdate;
import com.velnovex.screenrec.utils.StatusBarUtils;
import com.velnovex.screenrec.widget.CommonPopupWindow;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Desc: 我的
 */
public class MineFragment extends BaseFragment<FragmentMineBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initData() {
        // 占位条高度
        ViewGroup.LayoutParams statusBarLayoutParams = binding.llPlaceholder.getLayoutParams();
        // Stretches the placeholder to the status bar height so the page content starts below the
        // status bar instead of under it.
        statusBarLayoutParams.height = StatusBarUtils.getStatusBarHeight(mActivity);
        binding.llPlaceholder.setLayoutParams(statusBarLayoutParams);
        // 设置状态栏图标颜色
        StatusBarUtils.setLightStatusBar(mActivity, true);
        // 注册eventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        // Only reacts while logged out: updateUI disables the avatar once a user uuid is stored,
        // and a disabled view does not fire its click listener.
        binding.ivAvatar.setOnClickListener(v -> LoginActivity.start(getActivity()));
        // 会员中心
        binding.llMemberCenter.setOnClickListener(v -> VipActivity.start(getActivity()));
        // 联系我们
        binding.llConnectUs.setOnClickListener(v -> showDialog());
        // 隐私协议
        binding.llPrivacy.setOnClickListener(v -> UserAgreementActivity.start(mActivity, UserAgreementActivity.TYPE.PRIVACY_POLICY));
        // 用户协议
        binding.llUserAgreement.setOnClickListener(v -> UserAgreementActivity.start(mActivity, UserAgreementActivity.TYPE.USER_AGREEMENT));
        // 关于我们
        binding.llAboutUs.setOnClickListener(v -> AboutUsActivity.start(getActivity()));
        // 录屏文件
        binding.llRecordingFile.setOnClickListener(v ->
                WorkListActivity.start(mActivity, "录屏文件", true));
        // 我制作的文件
        binding.llMakeFile.setOnClickListener(v ->
                WorkListActivity.start(mActivity, "已制作文件", false));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the header every time the tab returns to the foreground, so values written to
        // preferences by another screen are picked up without waiting for an event.
        updateUI();
    }

    /**
     * 控制弹窗只有一个实例
     */
    private CommonPopupWindow commonPopupWindow;

    /**
     * 显示popupWindow
     */
    public void showDialog() {
        // Ignores repeated taps while the current popup is still showing; once it has been
        // dismissed, the next tap builds a fresh popup and replaces the field.
        if (commonPopupWindow != null && commonPopupWindow.isShowing()) {
            return;
        }
        // The builder inflates popup_connect_us and hands the inflated view to ConnectUsDialog. It
        // also sets a 0.5 background level, enables outside touches and applies the PopInAnimal
        // animation style.
        commonPopupWindow = new CommonPopupWindow.Builder(getActivity())
                .setView(R.layout.popup_connect_us)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(new ConnectUsDialog())
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.PopInAnimal)
                .create();
        // 显示PopupWindow
        View rootView = getActivity().getWindow().getDecorView();
        // Anchored to the decor view with no offset, so the popup is centred on the whole window
        // rather than on any single row.
        commonPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    private void openCustomerService() {
        // The corp id and link come from the default preferences store. TextUtils.isEmpty accepts
        // the StringBuilder as a CharSequence, so a missing or empty stored value gets the
        // built-in default appended below.
        StringBuilder id = new StringBuilder(SPUtils.getInstance().getString("key_cs_id"));
        StringBuilder url = new StringBuilder(SPUtils.getInstance().getString("key_cs_url"));
        LogUtils.w(">>>>>>ssss1" + id);
        LogUtils.w(">>>>>>ssss2" + url);
        if (TextUtils.isEmpty(id)) {
            id.append("YOUR_CORP_ID");
        } else {
            LogUtils.w("value>>>id:" + id.toString());
        }

        if (TextUtils.isEmpty(url)) {
            url.append("https://work.weixin.qq.com/kfid/YOUR_KF_ID");
        } else {
            LogUtils.w("value>>>url:" + url.toString());
        }
        // Sends an open-customer-service request through the WeChat open SDK, carrying the
        // resolved corp id and link.
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, "");
        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
        req.corpId = id.toString();
        req.url = url.toString();
        api.sendReq(req);
    }

    /**
     * popupWindow上布局
     */
    public class ConnectUsDialog implements CommonPopupWindow.ViewInterface {
        @Override
        public void getChildView(View view, int layoutResId) {
            // Receives the inflated popup_connect_us view. It fills the contact line from the
            // "key_qq_info" preference and falls back to the fixed QQ text when nothing is stored.
            TextView tvQq = view.findViewById(R.id.tv_info);
            StringBuilder qq = new StringBuilder(SPUtils.getInstance().getString("key_qq_info"));
            if (TextUtils.isEmpty(qq))
                tvQq.setText("客服QQ：123456789");
            else
                tvQq.setText(qq.toString());
            // The exit button is hidden, which leaves 知道了 as the visible close button; the exit
            // listener is still attached below.
            view.findViewById(R.id.tv_exit).setVisibility(View.GONE);
            TextView tvSure = view.findViewById(R.id.tv_i_know);
            tvSure.setText("知道了");
            // Both listeners read commonPopupWindow when they are clicked, and by then showDialog
            // has stored the popup built around this view.
            tvSure.setOnClickListener(v -> commonPopupWindow.dismiss());
            view.findViewById(R.id.tv_exit).setOnClickListener(v -> commonPopupWindow.dismiss());
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so updateUI can touch views even when
     * the event is posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdate(UserInfoUpdate userInfoUpdate) {
        updateUI();
    }

    /**
     * 更新用户信息
     */
    private void updateUI() {
        // An empty sp_user_uuid means logged out. In that case the name and avatar are enabled as
        // the login entry, the default avatar is shown, and the member section shows non-member
        // text with the badge hidden.
        SPUtils spUtils = SPUtils.getInstance("sp_name_login");
        String userUuid = spUtils.getString("sp_user_uuid");
        if (TextUtils.isEmpty(userUuid)) {
            binding.tvUsername.setEnabled(true);
            binding.ivAvatar.setEnabled(true);
            binding.tvUsername.setText("登录");
            binding.ivAvatar.setImageResource(R.mipmap.ic_default_avatar);
            // 更新会员类型
            binding.tvVipInfo.setText("(非会员)");
            binding.tvVipTime.setText("您还未开通会员");
            binding.ivVipStatus.setVisibility(View.INVISIBLE);
        } else {
            // 更新头像、昵称
            binding.tvUsername.setEnabled(false);
            // Disabled while logged in, so tapping the avatar no longer opens LoginActivity.
            binding.ivAvatar.setEnabled(false);
            String nickName = spUtils.getString("sp_user_nick_name");
            binding.tvUsername.setText(nickName);
            String headUrl = spUtils.getString("sp_user_head_img");
            // Glide.with(this) binds the image load to the fragment's lifecycle, so the request
            // stops when the fragment is destroyed.
            Glide.with(MineFragment.this)
                    .load(headUrl)
                    .into(binding.ivAvatar);
            // 更新会员到期时间、会员类型
            int vipLevel = spUtils.getInt("sp_user_vip_level");
            // Levels -1 and 0 are shown as non-member. For example, level 2 with time left "3天"
            // shows （会员）, "您已是会员，3天后过期" and a visible badge, while level 0 shows 您还未开通会员 and hides
            // the badge.
            String vipTimeLeft = spUtils.getString("sp_user_vip_time_left");
            // 更新会员类型
            if (vipLevel == -1 || vipLevel == 0) {
                binding.tvVipInfo.setText("(非会员)");
                binding.tvVipTime.setText("您还未开通会员");
            } else {
                binding.tvVipInfo.setText("（会员）");
                binding.tvVipTime.setText(String.format("您已是会员，%s后过期", vipTimeLeft));
            }
            // 会员标识
            binding.ivVipStatus.setVisibility(vipLevel <= 0 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData. Without it, the default EventBus would keep a
        // reference to this destroyed fragment and keep delivering UserInfoUpdate events to it.
        EventBus.getDefault().unregister(this);
    }
}

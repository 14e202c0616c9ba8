/*
 * Drives the account screens end to end under Robolectric against a BackendStub started for each
 * test, with preferences reset first. The helpers play WeChat's side: weChatAnswers hands the
 * entry activity an auth response carrying the stub's login code, and logIn polls until the app
 * has stored a user uuid in the login preferences, which is how each test knows the asynchronous
 * login has finished. installWeChat registers a package signed with the certificate the SDK
 * expects, so the SDK's installed-app checks pass. A popup is found as the last window added to
 * the activity's window manager, and started activities are read off the shadow's queue in launch
 * order.
 */
package com.velnovex.screenrec.activities.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.liuniantech.luping.R;
import com.google.gson.JsonObject;
import com.liuniantech.luping.wxapi.WXEntryActivity;
import com.liuniantech.luping.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.velnovex.screenrec.TestSupport;
import com.velnovex.screenrec.activities.MainActivity;
import com.velnovex.screenrec.activities.common.WorkListActivity;
import com.velnovex.screenrec.backend.BackendStub;
import com.velnovex.screenrec.fragment.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Account jobs: Mine tab, WeChat login, VIP center, About us, agreement pages, over the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Each test talks to its own instance, started in setUp and stopped in tearDown.
     */
    private BackendStub backend;
    private Application app;
    /**
     * The preferences file the app writes the signed-in user into; tests read the uuid, nick name,
     * head image and VIP level from it, and check that logout empties it.
     */
    private SPUtils login;

    @Before
    public void setUp() {
        // Runs before anything reads preferences, so the login instance fetched below sees the
        // reset state.
        TestSupport.resetPrefs();
        backend = BackendStub.start();
        app = RuntimeEnvironment.getApplication();
        login = SPUtils.getInstance("sp_name_login");
    }

    @After
    public void tearDown() {
        // Stopped after every test so the next setUp can start a new one.
        backend.stop();
    }

    /** WeChat's part: its answer to the SendAuth request, handed to the app's entry activity. */
    private void weChatAnswers() {
        SendAuth.Resp resp = new SendAuth.Resp();
        // Uses the stub's code so the app's code-for-user exchange reaches the stub's test user;
        // errCode 0 is the SDK's success code.
        resp.code = backend.loginCode();
        resp.errCode = 0;
        // A fresh entry activity is built and set up, then given the response directly, in the way
        // WeChat would deliver it.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
    }

    private void logIn() throws Exception {
        weChatAnswers();
        // Login completes off the calling path, so the test polls for up to 5000 ms for a
        // non-empty uuid instead of asserting at once.
        TestSupport.waitUntil(() -> !login.getString("sp_user_uuid").isEmpty(), 5000);
    }

    /** The device has WeChat (package com.tencent.mm with the certificate the SDK checks, naming its pay page). */
    private void installWeChat() throws Exception {
        // Reads the SDK's own expected certificate by reflection, so the fake package's signature
        // matches whatever this SDK build checks.
        Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature((String) cert.get(null))};
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = wx.packageName;
        wx.applicationInfo.metaData = new Bundle();
        wx.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.pay.PayEntryActivity");
        // From this call on, the SDK's package lookups see the app; the login page's
        // missing-WeChat toast in the VIP test appears before this call and not after it.
        shadowOf(app.getPackageManager()).installPackage(wx);
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is not under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The window most recently added (a popup). */
    private static View popup(Activity a) {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
        // Called right after a click, so the window that click opened is the last entry; with no
        // windows at all, get(-1) throws.
        return views.get(views.size() - 1);
    }

    private static void layOut(View v) {
        // Width is exactly 1080 px and the height spec 0 is UNSPECIFIED; laying out at 1080x1920
        // then binds the RecyclerView's holders so findViewHolderForAdapterPosition can return
        // them.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        v.layout(0, 0, 1080, 1920);
    }

    private static String started(Activity a) {
        // Consumes the next queued start, so consecutive calls check consecutive launches in
        // order; with nothing started, the result is null and the call throws.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mineTabShowsAccountOpensEachRowAndForgetsTheVipAfterLogout() throws Exception {
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = shown.get();
        // Selecting the me item and then idling lets the navigation host attach MineFragment
        // before it is looked up.
        main.binding.navView.setSelectedItemId(R.id.navigation_me);
        TestSupport.idle();
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        // MineFragment sits inside the NavHost fragment and is reached through its child manager's
        // primary navigation fragment.
        MineFragment mine = (MineFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals("登录", mine.binding.tvUsername.getText().toString());
        assertEquals("(非会员)", mine.binding.tvVipInfo.getText().toString());

        // The contact info reaches the default preferences asynchronously; the wait makes the
        // first popup show the server's value.
        TestSupport.waitUntil(() -> !SPUtils.getInstance().getString("key_qq_info").isEmpty(), 5000);
        mine.binding.llConnectUs.performClick();
        assertEquals(SPUtils.getInstance().getString("key_qq_info"), text(popup(main), R.id.tv_info));
        popup(main).findViewById(R.id.tv_i_know).performClick();
        // Emptying the stored info makes the next popup fall back to the built-in text.
        SPUtils.getInstance().put("key_qq_info", "");
        mine.binding.llConnectUs.performClick();
        assertEquals("客服QQ：123456789", text(popup(main), R.id.tv_info));

        // Each click queues one start, and started() pops them in the same order.
        mine.binding.ivAvatar.performClick();
        assertEquals(LoginActivity.class.getName(), started(main));
        mine.binding.llMemberCenter.performClick();
        assertEquals(VipActivity.class.getName(), started(main));
        mine.binding.llAboutUs.performClick();
        assertEquals(AboutUsActivity.class.getName(), started(main));
        mine.binding.llRecordingFile.performClick();
        assertEquals(WorkListActivity.class.getName(), started(main));
        mine.binding.llMakeFile.performClick();
        assertEquals(WorkListActivity.class.getName(), started(main));
        mine.binding.llUserAgreement.performClick();
        // The two agreement rows open the same page and differ only in the serializable type
        // extra.
        assertEquals(UserAgreementActivity.TYPE.USER_AGREEMENT, shadowOf(main).getNextStartedActivity().getSerializableExtra("intent_user_agreement_type"));
        mine.binding.llPrivacy.performClick();
        assertEquals(UserAgreementActivity.TYPE.PRIVACY_POLICY, shadowOf(main).getNextStartedActivity().getSerializableExtra("intent_user_agreement_type"));

        // Set before login so the profile the app fetches already carries level 1.
        backend.setVipLevel(backend.userUUID(), 1);
        logIn();
        // Waits until the fetched nick name reaches the view, then checks the VIP fields shown
        // with it.
        TestSupport.waitUntil(() -> mine.binding.tvUsername.getText().toString().equals("林小雨"), 5000);
        assertEquals("（会员）", mine.binding.tvVipInfo.getText().toString());
        assertEquals("您已是会员，365天后过期", mine.binding.tvVipTime.getText().toString());
        assertEquals(View.VISIBLE, mine.binding.ivVipStatus.getVisibility());
        // While logged in, the avatar that opened the login page earlier is disabled.
        assertFalse(mine.binding.ivAvatar.isEnabled());
        // the avatar's Glide request (Glide keeps it on the view) loads the stored head image url
        Object avatar = mine.binding.ivAvatar.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        // The Glide request keeps its model in a private field, so it is read by reflection.
        Field model = avatar.getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertEquals(login.getString("sp_user_head_img"), model.get(avatar));

        // Logs out from a separate About us activity; confirming the dialog clears the login
        // preferences.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.binding.llLogin.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bt_ok).performClick();
        // Pausing and resuming MainActivity is what the test relies on to make the fragment redraw
        // from the now-empty preferences.
        shown.pause().resume();
        assertEquals("登录 (非会员) 您还未开通会员", mine.binding.tvUsername.getText() + " "
                + mine.binding.tvVipInfo.getText() + " " + mine.binding.tvVipTime.getText());
        assertEquals(View.INVISIBLE, mine.binding.ivVipStatus.getVisibility());
    }

    @Test
    public void loginFromVipPageNeedsWeChatAndTheAgreementThenGoesOnToPayWithWeChat() throws Exception {
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        // WeChat pay is chosen first, so the purchase that resumes after login goes to WeChat.
        vip.binding.llWxPay.performClick();
        // Paying while logged out shows a toast and starts login for a result; that request intent
        // is reused both to build the login page and to return its result.
        vip.binding.btnPay.performClick();
        assertEquals("请先登录", TestSupport.toast());
        Intent asked = shadowOf(vip).getNextStartedActivityForResult().intent;
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class, asked).setup().get();

        // The first press, with WeChat not installed, only shows a toast.
        page.binding.btnLogin.performClick();
        assertEquals("您还没有安装微信", TestSupport.toast());
        installWeChat();
        page.binding.btnLogin.performClick();
        // With WeChat present but the agreement unticked, the press opens the agreement popup
        // instead of logging in; agreeing ticks the box.
        assertTrue(page.commonPopupWindow.isShowing());
        page.commonPopupWindow.getContentView().findViewById(R.id.tv_agree).performClick();
        assertTrue(page.binding.cbAgree.isChecked());
        page.binding.btnLogin.performClick();
        // The third press starts WeChat through the application, so the intent is read from the
        // app's shadow and its bundle is parsed back into a SendAuth.Req.
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", new SendAuth.Req(toWeChat.getExtras()).scope);

        logIn();
        assertEquals("林小雨", login.getString("sp_user_nick_name"));
        // On success the login page finishes with RESULT_OK.
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The result is delivered by hand with the original request intent, so VipActivity can
        // match it to its pending request.
        shadowOf(vip).receiveResult(asked, Activity.RESULT_OK, null);
        shadowOf(app).getNextStartedActivity(); // the login page started above
        // The pay intent follows order creation asynchronously, so the wait uses peek, which
        // leaves the intent queued for the next line.
        TestSupport.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 5000);
        Intent payInWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", payInWeChat.getComponent().getPackageName());
        PayReq req = new PayReq();
        req.fromBundle(payInWeChat.getExtras());
        // The only order the stub recorded; its prepay id must equal the one in the pay request,
        // and the package value is the fixed Sign=WXPay.
        JsonObject order = backend.orders().get(0);
        assertEquals(backend.userUUID() + " 永久会员 98.00 " + order.get("prepayid").getAsString() + " Sign=WXPay",
                order.get("userUUID").getAsString() + " " + order.get("subject").getAsString() + " "
                        + order.get("total_amount").getAsString() + " " + req.prepayId + " " + req.packageValue);

        // A user cancel reported to the pay entry activity must leave the VIP level at 0 and the
        // order unpaid.
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        cancelled.prepayId = req.prepayId;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(cancelled);
        TestSupport.idle();
        assertEquals(0, login.getInt("sp_user_vip_level"));
        assertFalse(backend.orders().get(0).get("paid").getAsBoolean());
    }

    @Test
    public void vipCenterListsSortedPlansPaysWithAlipayAndShowsTheServersRefusal() throws Exception {
        // Logged in before the page opens, so the page fetches plans for a known user.
        logIn();
        installWeChat();
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        RecyclerView grid = vip.binding.rvMenu;
        // Plans load asynchronously, and the adapter is set only once they arrive.
        TestSupport.waitUntil(() -> grid.getAdapter() != null, 5000);
        layOut(grid);
        String prices = "";
        // The first four holders show the plans in descending price: 98.00, 68.00, 45.00, 18.00.
        for (int i = 0; i < 4; i++) prices += ((VipActivity.MenuVH) grid.findViewHolderForAdapterPosition(i)).tvPrice.getText() + " ";
        assertEquals("98.00 68.00 45.00 18.00 ", prices);
        // Position 2 is the 45.00 plan; laying out again rebinds, so the holder shows the
        // highlight color.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        layOut(grid);
        assertEquals(Color.parseColor("#C18A5E"), ((VipActivity.MenuVH) grid.findViewHolderForAdapterPosition(2)).tvTitle.getCurrentTextColor());
        assertEquals("季度会员", vip.selectedVipMenu.getgName());

        vip.binding.llAliPay.performClick();
        // Choosing Alipay unticks WeChat, so the two pay options act as one choice.
        assertFalse(vip.binding.cbWxPay.isChecked());
        // the device has been up a while: Alipay's SDK refuses a pay within 3 s of the last one (and of boot)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        vip.binding.btnPay.performClick();
        // the real SDK, without the Alipay app and with no way to Alipay's servers, answers 4000
        TestSupport.waitUntil(() -> "订单支付失败".equals(TestSupport.toast()), 30000);
        // The order is still created with the chosen plan and stays unpaid, and the VIP level
        // stays at 0.
        JsonObject order = backend.orders().get(0);
        assertEquals("季度会员 45.00 false", order.get("subject").getAsString() + " "
                + order.get("total_amount").getAsString() + " " + order.get("paid").getAsBoolean());
        assertEquals(0, login.getInt("sp_user_vip_level"));

        // the account was deleted on another device: the server refuses the order
        new URL(backend.origin() + "/8216/Weixin/delete_user?userUUID=" + backend.userUUID()).openStream().close();
        // Old toasts are cleared so the wait below can only match the new one.
        ShadowToast.reset();
        vip.binding.llWxPay.performClick();
        vip.binding.btnPay.performClick();
        TestSupport.waitUntil(() -> "用户未登录".equals(TestSupport.toast()), 5000);
        ArrayList<View> tip = new ArrayList<>();
        // The popup after the refusal offers Alipay, found by its text.
        popup(vip).findViewsWithText(tip, "使用支付宝支付", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, tip.size());
        // The refused request adds no order, so the earlier Alipay order is still the only one.
        assertEquals(1, backend.orders().size());
    }

    @Test
    public void aboutUsShowsVersionLogsOutDeletesAndOpensAppSettings() throws Exception {
        logIn();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The row shows the logout label because a user is logged in.
        assertEquals("登出账户", about.binding.tvLoginStatus.getText().toString());
        about.binding.llVersionInfo.performClick();
        View version = about.commonPopupWindow.getContentView();
        assertEquals("版本信息", text(version, R.id.tv_title));
        assertEquals("当前应用版本：v1.0.0", text(version, R.id.tv_info));
        // The privacy-cancel row opens this app's system details settings with a package: uri.
        about.binding.llPrivacyCancel.performClick();
        Intent settings = shadowOf(about).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.liuniantech.luping", settings.getDataString());

        about.binding.llLogin.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("请确认是否退出登录", text(confirm.getWindow().getDecorView(), R.id.dialog_tv_text));
        confirm.findViewById(R.id.dialog_bt_ok).performClick();
        // Logout empties the login preferences entirely, then opens the login page and finishes
        // About us.
        assertTrue(login.getAll().isEmpty());
        assertEquals(LoginActivity.class.getName(), started(about));
        assertTrue(about.isFinishing());

        // Logs in again, because the logout cleared the session.
        logIn();
        AboutUsActivity again = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // Deleting the account takes two confirmations: the first dialog, then a second whose text
        // is title_sign_out.
        again.binding.llLogoff.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bt_ok).performClick();
        Dialog last = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.title_sign_out), text(last.getWindow().getDecorView(), R.id.dialog_tv_text));
        last.findViewById(R.id.dialog_bt_ok).performClick();
        // The deletion reaches the server asynchronously, so the test waits for the page to
        // finish.
        TestSupport.waitUntil(again::isFinishing, 5000);
        assertTrue(login.getAll().isEmpty());
        assertEquals(LoginActivity.class.getName(), started(again));
        // The deleted account can no longer log in, so WeChat's answer now ends in a failure
        // toast.
        weChatAnswers();
        TestSupport.waitUntil(() -> "登录失败".equals(TestSupport.toast()), 5000);
    }

    @Test
    public void agreementPagesLoadTheirAddressWithTheirTitle() {
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        // Two links on the login page and one on the VIP page, each paired by index with its
        // expected title and address.
        View[] links = {page.binding.btnPrivacy2, page.binding.btnPrivacy4, vip.binding.tvVipAgreement};
        String[] expected = {"用户协议 https://agreement.example/yonghu", "隐私政策 https://www.agreement.example/luping",
                "会员服务协议 https://agreement.example/huiyuan"};
        for (int i = 0; i < 3; i++) {
            links[i].performClick();
            // Read from the application's queue, which receives the starts from both activities.
            Intent asked = shadowOf(app).getNextStartedActivity();
            UserAgreementActivity shown = Robolectric.buildActivity(UserAgreementActivity.class, asked).setup().get();
            // The web view's last loaded URL shows the page loaded the address its intent carried.
            assertEquals(expected[i], shown.binding.tvTitle.getText() + " " + shadowOf(shown.binding.webView).getLastLoadedUrl());
        }
    }
}

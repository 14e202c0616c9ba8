/*
 * Drives screen recording from the home screen: it keeps recording preferences in SPUtils, shows
 * floating controls through EasyWindow, and starts or stops ScreenCaptureService. A first start
 * runs an overlay check, a VIP trial check, the microphone permission request and media projection
 * consent. onActivityResult then stores the consent Intent in App.instance.data and binds and
 * foreground-starts the service. The ServiceConnection saves the service in a field and on
 * App.instance and registers this fragment as its callback, so elapsed-time strings flow back into
 * the floating windows. onCreateView and onResume reattach to that shared state after recreation,
 * and later starts toggle the existing service directly.
 */
package com.velnovex.screenrec.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.window.EasyWindow;
import com.kongzue.dialogx.dialogs.PopNotification;
import com.liuniantech.luping.R;
import com.velnovex.screenrec.App;
import com.velnovex.screenrec.activities.MainActivity;
import com.velnovex.screenrec.adapter.SelOptionAdapter;
import com.velnovex.screenrec.base.BaseFragment;
import com.velnovex.screenrec.databinding.FragmentHomeBinding;
import com.velnovex.screenrec.help.RecordingSettingHelp;
import com.velnovex.screenrec.model.RecordingSettingBean;
import com.velnovex.screenrec.service.ScreenCaptureService;
import com.velnovex.screenrec.utils.BaseUtils;
import com.velnovex.screenrec.utils.CommonUtil;
import com.velnovex.screenrec.utils.StatusBarUtils;
import com.velnovex.screenrec.utils.VipUtil;
import com.velnovex.screenrec.widget.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * RecordingCallback lets the bound service push the formatted elapsed time into
 * onRecordingTimeUpdated; CancelAdapt excludes this fragment from AutoSize screen adaptation.
 */
public class HomeFragment extends BaseFragment<FragmentHomeBinding> implements CancelAdapt, ScreenCaptureService.RecordingCallback {
    /**
     * Collapsed floating button; null until showMainFloat runs, and rebuilt rather than reused
     * each time it is shown.
     */
    private EasyWindow floatMain;
    private TextView floatMainTimeTv;
    /**
     * Expanded menu window and its time and status labels exist only after showMenuFloat;
     * EasyWindow.cancelAll closes the window while these references stay set, hence the isShowing
     * checks wherever they are used.
     */
    private EasyWindow floatMenu;
    private TextView floatMenuTimeTv;
    private TextView floatMenuStatusTv;
    private MediaProjectionManager mediaProjectionManager;
    private CommonPopupWindow commonPopupWindow;
    private List<RecordingSettingBean> audioValueList = new ArrayList<>();
    private List<RecordingSettingBean> directionValueList = new ArrayList<>();
    private List<RecordingSettingBean> resolutionValueList = new ArrayList<>();
    private List<RecordingSettingBean> susWindowValueList = new ArrayList<>();
    /**
     * Matched in onActivityResult to recognize the projection consent result.
     */
    private static final int REQUEST_MEDIA_PROJECTION = 0x00001;
    /**
     * Sent with the overlay-settings request; onActivityResult does not check it, and onResume
     * re-reads the permission instead.
     */
    private static final int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 1237;

    /**
     * Non-null once the service is known, from App.instance in onResume or from conn; it turns
     * both start buttons from the permission-and-consent path into a direct toggle.
     */
    private ScreenCaptureService screenCaptureService;
    /**
     * Kept so the permission banner, which does not dismiss itself, can be closed from either
     * permission callback.
     */
    private PopNotification popNotification;

    private boolean isTiming;
    private int recordingTime;
    private Intent data;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This local shadows the field: a service that outlived an earlier fragment gets this
        // instance as its callback and shows the current time at once, while the field itself is
        // assigned later in onResume.
        ScreenCaptureService screenCaptureService = App.instance.screenCaptureService;
        if (screenCaptureService != null) {
            screenCaptureService.registerCallback(this);
            updateRecordTime(App.instance.screenCaptureService.getShowTime());

        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initData() {
        //设置占位高度
        ViewGroup.LayoutParams layoutParams = binding.llPlaceholder.getLayoutParams();
        // The placeholder takes exactly the status bar height so content laid out below it is not
        // covered.
        layoutParams.height = StatusBarUtils.getStatusBarHeight(mActivity);
        binding.llPlaceholder.setLayoutParams(layoutParams);
        //设置状态栏的颜色
        StatusBarUtils.setLightStatusBar(mActivity, false);
        // startRecording uses this manager to build the consent Intent, so initData must run
        // before any consent request.
        mediaProjectionManager = (MediaProjectionManager) mActivity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    @Override
    public void initView() {
        initAdapter();
        //获取设置项
        binding.switchAudioStatus.setChecked(SPUtils.getInstance().getInt("sp_record_audio_value", 0) == 0);
        // Floating window defaults to open (1) when never set; onResume reads the same key with
        // the same default.
        binding.switchOverlayWindow.setChecked(SPUtils.getInstance().getInt("sp_suspended_is_open", 1) == 1);

        // Tapping the row only flips the switch; persisting happens in the switch's own listener.
        binding.llAudioSetting.setOnClickListener(view -> binding.switchAudioStatus.setChecked(!binding.switchAudioStatus.isChecked()));

        binding.llSuspendedSetting.setOnClickListener(view -> {
            // Without overlay permission the row shows the explanation popup instead of toggling,
            // so the switch cannot be turned on without the permission.
            if (!Settings.canDrawOverlays(BaseUtils.getContext())) {
                showTipPopup();
            } else binding.switchOverlayWindow.setChecked(!binding.switchOverlayWindow.isChecked());
        });

        // Stored inverted: checked (record audio) writes 0 and unchecked writes 1, matching
        // initView, which treats 0 or an unset key as checked.
        binding.switchAudioStatus.setOnCheckedChangeListener((button, isChecked) -> {
            SPUtils.getInstance().put("sp_record_audio_value", !isChecked ? 1 : 0);
        });

        // showMainFloat cancels every window before adding the main one; turning the switch off
        // cancels both the button and the menu.
        binding.switchOverlayWindow.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                showMainFloat();
            } else {
                EasyWindow.cancelAll();
            }
            SPUtils.getInstance().put("sp_suspended_is_open", isChecked ? 1 : 0);
        });

        binding.llVerticalRecord.setOnClickListener(view -> {
            // The background marks the chosen orientation, and startRecord persists that choice.
            binding.llTypeBg.setBackgroundResource(R.mipmap.home_sel_vertical_bg);
            startRecord(true);
        });
        binding.llLandscapeRecord.setOnClickListener(view -> {
            binding.llTypeBg.setBackgroundResource(R.mipmap.home_sel_landscape_bg);
            startRecord(false);
        });
    }

    //"开始录制"
    private void startRecord(boolean isVertical) {
        // Stored as 0 for vertical and 1 for landscape before any check, so the choice is saved
        // even when recording does not start.
        SPUtils.getInstance().put("sp_direction_value", !isVertical ? 1 : 0);

        // Overlay permission is checked first; without it only the explanation popup appears.
        if (!Settings.canDrawOverlays(BaseUtils.getContext())) showTipPopup();
        else {
            // Non-VIP users with no trial left stop here. If VipUtil.isNotLogin returns true
            // nothing more happens here; otherwise the VIP dialog and a toast appear. VIP users
            // and users with trial uses left continue.
            if (VipUtil.isNotVip(mActivity)) {
                if (VipUtil.isUseRecording()) {//如果用完了
                    if (VipUtil.isNotLogin(mActivity) ) return;
                    VipUtil.showVipDialog(mActivity);
                    ToastUtils.showShort("已无试用次数，开通VIP无限使用");
                    return;
                }
            }

            // With a known service the button toggles: a running recording stops, otherwise a new
            // one starts from the consent Intent kept in App.instance.data. Without a service the
            // first-run path begins with the microphone permission.
            if (screenCaptureService != null) {
                if (screenCaptureService.isRecording()) {
                    recordingUiShow(false);
                    screenCaptureService.stopRecording();
                } else {
                    recordingUiShow(true);
                    startService(App.instance.data);
                }
            } else reqRecordAudioPermission();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //判断是否允许系统弹窗，故设置的值是否生效

        if (Settings.canDrawOverlays(BaseUtils.getContext())) {
            // Only when overlay permission is granted does the stored preference (default 1)
            // decide whether the button shows. Returning from overlay settings after tapping agree
            // therefore shows it, because agree wrote 1.
            if (SPUtils.getInstance().getInt("sp_suspended_is_open", 1) == 1) {
                binding.switchOverlayWindow.setChecked(true);
                showMainFloat();
            } else {
                binding.switchOverlayWindow.setChecked(false);
                SPUtils.getInstance().put("sp_suspended_is_open", 0);
            }
        }

        //恢复 录屏结果Data  屏幕录制service
        Intent data = App.instance.data;
        // Consent and service live on App.instance so they survive fragment recreation; a null
        // value leaves the current field unchanged.
        if (data != null) {
            this.data = data;
        }
        ScreenCaptureService screenCaptureService = App.instance.screenCaptureService;
        if (screenCaptureService != null) {
            this.screenCaptureService = screenCaptureService;
            // Resyncs the floating time label with the service's actual recording state.
            recordingUiShow(screenCaptureService.isRecording());
        }
    }

    private void initAdapter() {
        //分辨率
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3);
        // Resolution options are laid out in three columns.
        binding.rvResolvingPower.setLayoutManager(gridLayoutManager);
        SelOptionAdapter selOptionAdapter = new SelOptionAdapter(RecordingSettingHelp.getSelResolutionValueList());
        binding.rvResolvingPower.setAdapter(selOptionAdapter);

        // An unset preference selects index 1, the second option. A click persists the index and
        // redraws every item so the old highlight clears.
        selOptionAdapter.positionIndex = SPUtils.getInstance().getInt("sp_resolution_value", 1);
        selOptionAdapter.setOnItemClickListener(position -> {
            SPUtils.getInstance().put("sp_resolution_value", position);
            selOptionAdapter.positionIndex = position;
            selOptionAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onRecordingTimeUpdated(String showTime) {
        // Each tick from the service is forwarded unchanged.
        updateRecordTime(showTime);
    }

    //开启录屏需要先开启服务
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.w(">>>接收到了" + requestCode);
        // Only the projection consent is handled here; a cancelled consent leaves the UI and
        // App.instance.data untouched.
        if (requestCode == REQUEST_MEDIA_PROJECTION) {
            if (resultCode == Activity.RESULT_OK) {
                recordingUiShow(true);
                // Saved globally so later toggles from the home buttons or the floating menu
                // restart recording without another consent dialog.
                App.instance.data = data;
                startService(data);
            }
        }
    }

    //绑定并启动录屏服务，随后将应用退到后台
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startService(Intent data) {
        // The consent Intent reaches the service as the data extra, with isScreenShot set to
        // false.
        Intent intent = new Intent(mActivity, ScreenCaptureService.class)
                .putExtra("data", data).putExtra("isScreenShot", false);
        // Binding delivers the service instance to conn, and the foreground start keeps the
        // service running apart from that binding; this call needs API 26, as the annotation
        // states.
        mActivity.bindService(intent, conn, Context.BIND_AUTO_CREATE);
        mActivity.startForegroundService(intent);
        // The app's task goes to the background, leaving the floating window as the visible
        // control.
        mActivity.moveTaskToBack(true);
    }

    public ServiceConnection conn = new ServiceConnection() {
        //服务连接中断时调用
        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.w(">>>服务中断");
        }

        //绑定服务时调用
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The instance is stored both here and on App.instance so the toggle paths and a
            // recreated fragment reach the same service. The current time is then shown, and this
            // fragment is registered for later ticks.
            screenCaptureService = ((ScreenCaptureService.MyBinder) service).getServiceInstance();
            App.instance.screenCaptureService = screenCaptureService;
            String showTime = ((ScreenCaptureService.MyBinder) service).getShowTime();
            updateRecordTime(showTime);
            ((ScreenCaptureService.MyBinder) service).getServiceInstance().registerCallback(HomeFragment.this);
        }
    };

    private void startRecording() {
        // Shows the system consent dialog; because the fragment launches it, the result arrives in
        // this fragment's onActivityResult under REQUEST_MEDIA_PROJECTION.
        Intent captureIntent = mediaProjectionManager.createScreenCaptureIntent();
        startActivityForResult(captureIntent, REQUEST_MEDIA_PROJECTION);
    }

    //创建主悬浮窗
    private void showMainFloat() {
        // Cancelling all windows first keeps at most one floating window, so the button and the
        // menu replace each other.
        EasyWindow.cancelAll();
        floatMain = EasyWindow.with((Application) BaseUtils.getContext())
                .setTag("float_main")
                .setContentView(R.layout.float_window_main)
                .setDraggable()
                .setGravity(Gravity.END | Gravity.CENTER_VERTICAL)
                .setOnClickListener(R.id.iv_main, (window, view) -> {
                    // Clicking the icon swaps the button for the centered menu.
                    window.cancel();
                    showMenuFloat();
                });

        floatMain.show();
        // The label can be found only after show; until then, updates skip it.
        floatMainTimeTv = (TextView) floatMain.findViewById(R.id.tv_recording_time);
    }

    //展开子菜单悬浮窗
    private void showMenuFloat() {
        floatMenu = EasyWindow.with((Application) BaseUtils.getContext())
                .setTag("float_menu")
                .setContentView(R.layout.float_window_menu)
                .setGravity(Gravity.CENTER)
                .setOnClickListener(R.id.ll_back_home, (window, view) -> {
                    //通过悬浮按钮回到首页
                    LogUtils.w(">>>sss回到首页前检测" + CommonUtil.isActivityTop(MainActivity.class, mActivity));
                    LogUtils.w(">>>sss回到首页");
                    // Brings the app's main screen forward, then collapses the menu back to the
                    // floating button.
                    Intent i = new Intent(mActivity, MainActivity.class);
                    // CLEAR_TASK takes effect only together with NEW_TASK, so this brings the
                    // existing MainActivity to the front rather than recreating it.
                    i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mActivity.startActivity(i);
                    window.cancel();
                    showMainFloat();
                })
                .setOnClickListener(R.id.ll_hide_menu, (window, view) -> {
                    window.cancel();
                    showMainFloat();
                })
                .setOnClickListener(R.id.ll_screenshot, (window, view) -> {
                    // Goes straight to the consent dialog and skips the microphone request; the
                    // consent result is then handled the same way as a recording start.
                    startRecording();
                })
                .setOnClickListener(R.id.ll_recording, (window, view) -> {
                    // Same trial check as startRecord, but MainActivity is brought forward first
                    // so the dialog and toast appear over the app rather than over whatever is in
                    // front.
                    if (VipUtil.isNotVip(mActivity)) {
                        if (VipUtil.isUseRecording()) {//如果用完了
                            Intent i = new Intent(mActivity, MainActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            mActivity.startActivity(i);
                            if (VipUtil.isNotLogin(mActivity) ) return;
                            VipUtil.showVipDialog(mActivity);
                            ToastUtils.showShort("已无试用次数，开通VIP无限使用");
                            return;
                        }
                    }
                    // The menu collapses to the button before toggling, so recordingUiShow then
                    // acts on the newly shown button label.
                    if (screenCaptureService != null) {
                        window.cancel();
                        showMainFloat();
                        if (screenCaptureService.isRecording()) {
                            recordingUiShow(false);
                            screenCaptureService.stopRecording();
                        } else {
                            recordingUiShow(true);
                            startService(App.instance.data);
                        }
                    } else reqRecordAudioPermission();
                });
        floatMenu.show();
        floatMenuTimeTv = (TextView) floatMenu.findViewById(R.id.tv_recording_time);
        floatMenuStatusTv = (TextView) floatMenu.findViewById(R.id.tv_recording_status);
    }

    //更新悬浮窗中的录制时间
    public void updateRecordTime(String showTime) {
        // Called from the service's timer and from lifecycle callbacks; each view is checked
        // because either window may be closed or never created.
        LogUtils.w(">>>来了这边" + showTime + "???" + binding);

        // The button shows only the time, while the menu shows the time and also sets its status
        // label to the recording text.
        if (floatMain != null && floatMain.isShowing() && floatMainTimeTv != null)
            floatMainTimeTv.setText(showTime);

        if (floatMenu != null && floatMenu.isShowing()) {
            if (floatMenuTimeTv != null) floatMenuTimeTv.setText(showTime);
            if (floatMenuStatusTv != null) floatMenuStatusTv.setText("录制中");
        }
    }

    //录制界面显示
    private void recordingUiShow(boolean isShow) {
        // Showing only reveals the button's time label; the text arrives with the next tick.
        if (isShow) {
            if (floatMain != null && floatMain.isShowing() && floatMainTimeTv != null)
                floatMainTimeTv.setVisibility(View.VISIBLE);
        } else {
            // Stopping clears the timing fields, hides the button's label and resets the menu to
            // its start-recording text.
            isTiming = false;
            recordingTime = 0;

            if (floatMain != null && floatMain.isShowing() && floatMainTimeTv != null)
                floatMainTimeTv.setVisibility(View.GONE);

            if (floatMenu != null && floatMenu.isShowing()) {
                if (floatMenuTimeTv != null) floatMenuTimeTv.setText("");
                if (floatMenuStatusTv != null) floatMenuStatusTv.setText("开始录制");
            }
        }
    }

    //动态获取麦克风权限
    private void reqRecordAudioPermission() {
        // The microphone permission is requested through XXPermissions; the interceptor lets the
        // default request proceed and then shows a banner explaining why.
        XXPermissions.with(mActivity)
                .permission(Permission.RECORD_AUDIO)
                .interceptor(new IPermissionInterceptor() {
                    @Override
                    public void requestPermissions(Activity activity, OnPermissionCallback callback, List<String> allPermissions) {
                        IPermissionInterceptor.super.requestPermissions(activity, callback, allPermissions);
                        // Spaces are stripped from the string resource, and noAutoDismiss keeps
                        // the banner until a callback closes it.
                        popNotification = PopNotification.show(getString(R.string.interceptor_record_permission_tip).replaceAll(" ", "")).noAutoDismiss();
                    }
                })
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (popNotification != null) popNotification.dismiss();
                        // Consent is requested only when every requested permission was granted; a
                        // partial grant leaves the flow stopped.
                        if (all) startRecording();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (popNotification != null) popNotification.dismiss();
                        // After the banner closes, the default denial handling runs.
                        OnPermissionCallback.super.onDenied(permissions, never);
                    }
                });
    }

    //弹窗提示权限
    private void showTipPopup() {
        // A popup already on screen is kept, so repeated taps do not stack copies.
        if (commonPopupWindow != null && commonPopupWindow.isShowing()) return;
        commonPopupWindow = new CommonPopupWindow.Builder(getActivity())
                .setView(R.layout.popup_permission_tip)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(new PermissionPopup())
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.PopInAnimal)
                .create();
        // The popup is centered over the activity's decor view, which needs the fragment to be
        // attached.
        commonPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Fills the permission popup with the explanatory HTML text, an agree button that opens
     * overlay settings, and a refuse button.
     */
    public class PermissionPopup implements CommonPopupWindow.ViewInterface {

        @Override
        public void getChildView(View view, int layoutResId) {
            TextView tvAgree = view.findViewById(R.id.tv_agree);
            TextView tvRefuse = view.findViewById(R.id.tv_refuse);

            TextView tvInfo = view.findViewById(R.id.tv_info);
            tvInfo.setText(Html.fromHtml(getString(R.string.overlay_permission_tip)));

            tvAgree.setOnClickListener(v -> {
                // Writing 1 before leaving means onResume shows the button as soon as the user
                // comes back with the permission granted.
                SPUtils.getInstance().put("sp_suspended_is_open", 1);
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getActivity().getPackageName()));
                startActivityForResult(intent, ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
                commonPopupWindow.dismiss();
            });

            // Refusing only closes the popup and warns with a toast; nothing is stored.
            tvRefuse.setOnClickListener(v -> {
                commonPopupWindow.dismiss();
                ToastUtils.showShort("未获取权限该功能将无法正常使用");
            });
        }
    }

}

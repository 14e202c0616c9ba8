/*
 * Drives the app's start and Home-tab flows under Robolectric, with a BackendStub started for each
 * test: the splash agreement dialog, the tabs, startup values fetched from the backend, Home
 * settings, and recording started from Home, the floating window or the notification. Each
 * recording goes through record(), which plays the host's part: it routes the app's bind to a
 * service built here, answers the capture consent request with a granted token, and replays the
 * service start the app asks for. later() advances the main looper's clock, so countdowns and
 * delays are checked to the millisecond, and onScreen() finds views in any window, floating ones
 * included.
 */
package com.velnovex.screenrec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.compat.Compatibility;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.window.EasyWindow;
import com.liuniantech.luping.R;
import com.velnovex.screenrec.activities.MainActivity;
import com.velnovex.screenrec.activities.SplashActivity;
import com.velnovex.screenrec.activities.user.UserAgreementActivity;
import com.velnovex.screenrec.backend.BackendStub;
import com.velnovex.screenrec.database.AppDatabase;
import com.velnovex.screenrec.database.WorkBean;
import com.velnovex.screenrec.fragment.HomeFragment;
import com.velnovex.screenrec.service.ScreenCaptureService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileReader;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;

/** App start; Home tab settings, recording, floating window, notification actions. */
@RunWith(RobolectricTestRunner.class)
public class StartAndRecordTest {
    /**
     * The Robolectric application, whose shadow records started activities and services and holds
     * granted permissions.
     */
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    /**
     * The default SPUtils store, where the agreement flag, Home settings and startup values are
     * read.
     */
    private final SPUtils sp = SPUtils.getInstance();
    private BackendStub backend;
    /**
     * Set by openHome(); record() reads the consent request from its activity.
     */
    private ActivityController<MainActivity> main;
    /**
     * The Home fragment found in the navigation host; its binding gives the views the tests tap.
     */
    private HomeFragment home;

    @Before
    public void setUp() {
        // Prefs are cleared first so the agreement flag, login or trial state of an earlier test
        // cannot leak in.
        TestSupport.resetPrefs();
        backend = BackendStub.start();
        // RECORD_AUDIO is granted before each test, so the app already holds it when it sets up
        // audio.
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // The host's compat framework: capture needs a projection callback only from targetSdk 34 on (Robolectric
        // enables each change it does not decide itself).
        long needsCallback = ReflectionHelpers.getStaticField(MediaProjection.class, "MEDIA_PROJECTION_REQUIRES_CALLBACK");
        // Every change other than the callback requirement reports enabled; that one is enabled
        // only for targetSdkVersion 34 or above, so an app targeting 33 may capture without
        // registering a callback.
        Compatibility.setBehaviorChangeDelegate(new Compatibility.BehaviorChangeDelegate() {
            @Override
            public boolean isChangeEnabled(long change) {
                return change != needsCallback || app.getApplicationInfo().targetSdkVersion >= 34;
            }
        });
    }

    @After
    public void tearDown() {
        // Floating windows are removed so onScreen() in the next test cannot find a view left from
        // this one.
        EasyWindow.cancelAll();
        backend.stop();
        // Restores the default compat decisions for later tests in the same JVM.
        Compatibility.clearBehaviorChangeDelegate();
    }

    private void openHome(boolean overlay) {
        // Set before the activity is built, so its creation and Home's setup already see the
        // chosen overlay permission.
        ShadowSettings.setCanDrawOverlays(overlay);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The nav host's primary navigation fragment is the shown tab, which is Home right after
        // setup.
        home = (HomeFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The user taps a record entry; the host grants the projection and runs the service the app starts. */
    private ScreenCaptureService record(Runnable tap) {
        // Created but not started: the app's bindService is routed to this instance, and it is
        // started below only with the intent the app itself sends.
        ServiceController<ScreenCaptureService> service = Robolectric.buildService(ScreenCaptureService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ScreenCaptureService.class), service.get().binder);
        tap.run();
        // The tap must have asked for capture consent with startActivityForResult; this throws if
        // nothing was started that way.
        Intent request = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        Binder token = new Binder();
        // The token answers asBinder with itself, any boolean method with true, any int method
        // with 0 and all others with null, so the calls made on the projection through it succeed.
        token.attachInterface((IMediaProjection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IMediaProjection.class},
                (p, m, a) -> m.getName().equals("asBinder") ? token : m.getReturnType() == boolean.class ? Boolean.TRUE
                        : m.getReturnType() == int.class ? 0 : null), "android.media.projection.IMediaProjection");
        // RESULT_OK with the token under EXTRA_MEDIA_PROJECTION is the consent result that
        // MediaProjectionManager.getMediaProjection reads.
        shadowOf(main.get()).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, token));
        TestSupport.idle();
        // Robolectric only records the app's startService, so its intent is replayed into
        // onStartCommand of the bound instance, with startId 1 as the first start.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        // After this, getNextStartedService() sees only services started later, which the trial
        // check relies on.
        shadowOf(app).clearStartedServices();
        TestSupport.idle();
        return service.get();
    }

    /**
     * Searches every window root, toast and floating windows included, and returns the first
     * match; null when no window holds the id, which tests use to assert a window was removed.
     */
    private static View onScreen(int id) {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.findViewById(id) != null) return root.findViewById(id);
        }
        return null;
    }

    private static String text(int id) {
        return ((TextView) onScreen(id)).getText().toString();
    }

    /**
     * Advances the main looper's clock by ms and runs every task due by then; e.g. later(1499) and
     * then later(1) pin a delay at exactly 1500 ms.
     */
    private static void later(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * The first row that getWorkRecordingList returns, or null when it is empty.
     */
    private WorkBean lastWork() {
        return AppDatabase.getInstance(app).workBeanDao().getWorkRecordingList().stream().findFirst().orElse(null);
    }

    /**
     * Class name of the next started activity; fails with a NullPointerException when none was
     * started.
     */
    private String started() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * True once all three startup keys exist, even with empty values, as when the backend cannot
     * be reached.
     */
    private boolean startUpDone() {
        return sp.contains("key_qq_info") && sp.contains("key_cs_id") && sp.contains("key_cs_url");
    }

    @Test
    public void agreeLeadsToMainWithItsTabs() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The agreement dialog is not cancelable, so back does not dismiss it.
        assertFalse(shadowOf(dialog).isCancelable());
        TextView content = dialog.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        for (String title : new String[]{"《用户协议》", "《隐私政策》"}) {
            int at = text.toString().indexOf(title);
            ClickableSpan span = text.getSpans(at, at + title.length(), ClickableSpan.class)[0];
            // Each title must carry a ClickableSpan covering exactly its characters; comparing
            // "start-end" strings reports both bounds in one message, e.g. "12-18" against
            // "12-19".
            assertEquals(at + "-" + (at + title.length()), text.getSpanStart(span) + "-" + text.getSpanEnd(span));
            // Clicking a span opens the agreement page, with the type that matches the title.
            span.onClick(content);
            Intent page = shadowOf(splash).getNextStartedActivity();
            assertEquals(UserAgreementActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(title.contains("用户") ? "USER_AGREEMENT" : "PRIVACY_POLICY", page.getSerializableExtra("intent_user_agreement_type").toString());
        }

        dialog.findViewById(R.id.agree).performClick();
        assertTrue(sp.getBoolean("sp_is_agree_user_agreement"));
        // Nothing at 1499 ms and MainActivity at 1500 ms: the splash waits exactly 1.5 s after
        // agreeing.
        later(1499);
        assertNull(shadowOf(splash).getNextStartedActivity());
        later(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // Each tab must land on its own destination; Home is selected last, so the activity ends
        // where it started.
        for (int tab : new int[]{R.id.navigation_file, R.id.navigation_me, R.id.navigation_home}) {
            main.binding.navView.setSelectedItemId(tab);
            TestSupport.idle();
            assertEquals(tab, Navigation.findNavController(main, R.id.nav_host_fragment_activity_main).getCurrentDestination().getId());
        }

        // Startup values arrive some time after MainActivity starts; waitUntil sleeps and idles
        // the looper until all three keys exist.
        TestSupport.waitUntil(this::startUpDone, 5000); // values from the backend's settings data
        // The expected values come from the settings object of the data file the backend serves.
        JsonObject data = JsonParser.parseReader(new FileReader(BackendStub.DATA_FILE)).getAsJsonObject().getAsJsonObject("settings");
        JsonObject cs = data.getAsJsonObject("com.liuniantech.csinfo");
        // One concatenated comparison checks all three stored values against their settings
        // fields.
        assertEquals(data.getAsJsonObject("com.liuniantech.common").get("qqInfoKey").getAsString() + cs.get("corpId").getAsString()
                + cs.get("corpUrl").getAsString(), sp.getString("key_qq_info") + sp.getString("key_cs_id") + sp.getString("key_cs_url"));

        // The first back press only shows a toast; the second finishes the activity.
        main.onBackPressed();
        assertEquals("再按一次退出应用", TestSupport.toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void disagreeEndsAndAgreedUserGoesOn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.disagree).performClick();
        // The default of true makes this fail if the key were absent, so disagreeing must store
        // false.
        assertFalse(sp.getBoolean("sp_is_agree_user_agreement", true));
        assertTrue(splash.isFinishing());

        sp.put("sp_is_agree_user_agreement", true);
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With the flag stored, the splash shows no new dialog (the latest is still the old one)
        // and starts MainActivity after 1500 ms.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        later(1500);
        assertEquals(MainActivity.class.getName(), started());
    }

    @Test
    public void backendDownLeavesValuesBlank() throws Exception {
        // Binding port 0 takes a free port; closing the socket at once leaves nothing listening
        // there, so the backend address set below refuses connections.
        try (ServerSocket unused = new ServerSocket(0)) {
            System.setProperty("screenrec.backend", "http://127.0.0.1:" + unused.getLocalPort());
        }
        // A logged-in uuid is stored first; after the failed startup it must still be there.
        SPUtils.getInstance("sp_name_login").put("sp_user_uuid", backend.userUUID());
        openHome(false);
        TestSupport.waitUntil(this::startUpDone, 5000);
        // With the backend down the three keys are stored empty, so their concatenation is the
        // empty string.
        assertEquals("", sp.getString("key_qq_info") + sp.getString("key_cs_id") + sp.getString("key_cs_url"));
        assertEquals(backend.userUUID(), SPUtils.getInstance("sp_name_login").getString("sp_user_uuid"));
    }

    @Test
    public void homeSettingsAndOverlayTip() {
        openHome(false);
        // The audio setting is read after 500 ms of looper time; it must then be 1.
        home.binding.llAudioSetting.performClick();
        later(500);
        assertEquals(1, sp.getInt("sp_record_audio_value"));
        // Tapping the resolution item at position 2 stores 2.
        home.binding.rvResolvingPower.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, sp.getInt("sp_resolution_value"));

        // Without overlay permission, the floating-window switch shows a popup; its agree button
        // opens the overlay permission settings for this package and stores the switch as on.
        home.binding.llSuspendedSetting.performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_agree).performClick();
        Intent settings = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION + " package:" + app.getPackageName(), settings.getAction() + " " + settings.getData());
        assertEquals(1, sp.getInt("sp_suspended_is_open"));

        // Once permission is granted, a pause and resume let MainActivity show the floating window
        // holding iv_main.
        ShadowSettings.setCanDrawOverlays(true);
        main.pause().resume();
        assertTrue(onScreen(R.id.iv_main).isShown());
        // A second tap turns the switch off: the preference becomes 0 and no window holds iv_main.
        home.binding.llSuspendedSetting.performClick();
        later(500);
        assertEquals(0, sp.getInt("sp_suspended_is_open"));
        assertNull(onScreen(R.id.iv_main));
    }

    @Test
    public void recordingThenTrialGate() {
        // Logs the user in with the backend's uuid before Home opens.
        SPUtils.getInstance("sp_name_login").put("sp_user_uuid", backend.userUUID());
        openHome(true);
        // Landscape recording with overlays allowed; the foreground notification uses id 1.
        ScreenCaptureService service = record(home.binding.llLandscapeRecord::performClick);
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        ShadowMediaRecorder recorder = shadowOf(ScreenCaptureService.mediaRecorder);
        // 720p turned for landscape, microphone (1)
        assertEquals("1280x720 90 1", recorder.getVideoWidth() + "x" + recorder.getVideoHeight() + " " + service.recordingRotate + " " + recorder.getAudioSource());

        // A 3-2-1 countdown shows in its own window; the recorder is prepared during it, starts at
        // 3000 ms, and the countdown window is then removed.
        assertEquals("3", text(R.id.countdown_text));
        later(1000);
        assertEquals("2", text(R.id.countdown_text));
        assertEquals(ShadowMediaRecorder.STATE_PREPARED, recorder.getState());
        later(2000);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertNull(onScreen(R.id.countdown_text));
        later(2000); // the first tick comes as the recorder starts
        // With the first tick at the start, ticks at 0, 1 and 2 s after it make the notification
        // read 00:03.
        assertEquals("00:03", shadowOf(service.notificationManager).getNotification(1).extras.getString(Notification.EXTRA_TEXT));

        // A second tap on the same entry stops the recording and saves it.
        home.binding.llLandscapeRecord.performClick();
        assertEquals("录制完成并已保存到相册", TestSupport.toast());
        // An int plus a String concatenates, so file type 3 and the recorder's output path must
        // both match the recordings row.
        assertEquals(3 + recorder.getOutputPath(), lastWork().getFileType() + lastWork().getLocalSavePath());

        // A further recording is refused: a toast, the dialog with its OK button shown, and no
        // service start, which the clearStartedServices in record() lets the null check see.
        home.binding.llVerticalRecord.performClick();
        assertEquals("已无试用次数，开通VIP无限使用", TestSupport.toast());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bt_ok).isShown());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void floatingWindowEntries() {
        // The switch is on before Home opens, so the floating window shows at once with overlays
        // allowed.
        sp.put("sp_suspended_is_open", 1);
        openHome(true);
        // Tapping iv_main opens the menu; ll_hide_menu closes it and ll_back_home starts
        // MainActivity.
        onScreen(R.id.iv_main).performClick();
        onScreen(R.id.ll_hide_menu).performClick();
        onScreen(R.id.iv_main).performClick();
        onScreen(R.id.ll_back_home).performClick();
        assertEquals(MainActivity.class.getName(), started());

        onScreen(R.id.iv_main).performClick();
        // Recording starts from the menu's ll_recording entry, found again through onScreen
        // because the window is live.
        ScreenCaptureService service = record(() -> onScreen(R.id.ll_recording).performClick());
        // 4000 ms passes the 3000 ms countdown; the floating window then shows the recording state
        // and 00:02.
        later(4000);
        assertEquals("录制中 00:02", text(R.id.tv_recording_status) + " " + text(R.id.tv_recording_time));
        // The same entry stops recording, and the plain floating window with iv_main is shown
        // again.
        onScreen(R.id.ll_recording).performClick();
        assertFalse(service.isRecording());
        assertTrue(onScreen(R.id.iv_main).isShown());
    }

    @Test
    public void notificationActions() {
        openHome(true);
        ScreenCaptureService service = record(home.binding.llVerticalRecord::performClick);
        // The foreground notification's RemoteViews are inflated into real views, so its buttons
        // can be clicked.
        View shade = shadowOf(service).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app));
        shade.findViewById(R.id.ll_back_home).performClick();
        TestSupport.idle();
        assertEquals(MainActivity.class.getName(), started());
        // Counted before the screenshot, so an equal count afterwards shows the screenshot's
        // virtual display released.
        int displays = app.getSystemService(DisplayManager.class).getDisplays().length;
        // Still within the countdown, so the screenshot is attempted rather than refused.
        shade.findViewById(R.id.ll_screenshot).performClick();
        TestSupport.idle();
        assertNull(lastWork()); // Robolectric's virtual display draws no frame: no image, nothing saved
        assertEquals(displays, app.getSystemService(DisplayManager.class).getDisplays().length); // its display is released

        // After the 3000 ms countdown the recorder runs, and screenshots are refused with a toast.
        later(3000);
        shade.findViewById(R.id.ll_screenshot).performClick();
        assertEquals("录制时无法进行截图操作", TestSupport.toast());
        shade.findViewById(R.id.ll_recording).performClick();
        TestSupport.idle();
        // Stopping from the notification saves a recording row with file type 3.
        assertEquals(3, lastWork().getFileType());
        // The activity started on stop carries FLAG_ACTIVITY_NEW_TASK.
        assertTrue((shadowOf(app).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void stopInCountdownRecordsNothing() {
        openHome(true);
        ScreenCaptureService service = record(home.binding.llVerticalRecord::performClick);
        // Stop is tapped in the notification during the countdown, before the recorder starts.
        shadowOf(service).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app)).findViewById(R.id.ll_recording).performClick();
        later(4000);
        // Even after the countdown's time has passed nothing records, and the static recorder is
        // null.
        assertFalse(service.isRecording());
        assertNull(ScreenCaptureService.mediaRecorder);
    }
}

/*
 * Robolectric tests of VipUtil's trial gate, which combines a membership check on the stored login
 * data with one stored "used" flag per tool. IS_USE and SET_USED are parallel lists: index i in
 * both refers to the same tool, and blocked(i) reads them together. setUp clears both preference
 * stores before every test, so no flag carries over between tests. login() writes the two fields
 * the membership check reads. The last test checks the dialog shown when a trial is spent and that
 * its OK button starts the VIP page.
 */
package com.velnovex.screenrec.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.liuniantech.luping.R;
import com.velnovex.screenrec.activities.user.VipActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

/** The trial gate as every tool applies it: blocked = isNotVip && isUseX. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VipUtilTest {
    private Application app;

    /**
     * Both lists hold 13 entries, and their order must match: index 0 is recording, 1 is cut and 2
     * is resize, as the sign-out test relies on.
     */
    private static final List<BooleanSupplier> IS_USE = List.of(VipUtil::isUseRecording, VipUtil::isUseVideoCut,
            VipUtil::isUseResize, VipUtil::isUseVideoFormat, VipUtil::isUseVideoExtractSound, VipUtil::isUseVideoAddMusic,
            VipUtil::isUseVideoSplicing, VipUtil::isUseVideoAddWatermark, VipUtil::isUseVideoMirror,
            VipUtil::isUseVideoReverse, VipUtil::isUseVideoToGif, VipUtil::isUseVideoCompress, VipUtil::isUseVideoChangeSpeed);
    private static final List<Runnable> SET_USED = List.of(VipUtil::setSpIsUseRecoding, VipUtil::setSpIsUseVideoCut,
            VipUtil::setSpIsUseResize, VipUtil::setSpIsUseVideoFormat, VipUtil::setSpIsUseVideoExtractSound,
            VipUtil::setSpIsUseVideoAddMusic, VipUtil::setSpIsUseVideoSplicing, VipUtil::setSpIsUseVideoAddWatermark,
            VipUtil::setSpIsUseVideoMirror, VipUtil::setSpIsUseVideoReverse, VipUtil::setSpIsUseVideoToGif,
            VipUtil::setSpIsUseVideoCompress, VipUtil::setSpIsUseVideoChangeSpeed);

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // SPUtils takes its context from Utils.init, so this must run before any getInstance call.
        Utils.init(app);
        // clear(true) commits at once, so the next read in the test sees empty stores.
        SPUtils.getInstance(VipUtil.SP_NAME_LOGIN).clear(true);
        SPUtils.getInstance(VipUtil.SP_NAME_TRIAL).clear(true);
    }

    private static void login(String uuid, int vipLevel) {
        // These keys are the ones VipUtil reads for login and membership; true commits each write
        // at once.
        SPUtils.getInstance(VipUtil.SP_NAME_LOGIN).put("sp_user_uuid", uuid, true);
        SPUtils.getInstance(VipUtil.SP_NAME_LOGIN).put("sp_user_vip_level", vipLevel, true);
    }

    private boolean blocked(int tool) {
        return VipUtil.isNotVip(app) && IS_USE.get(tool).getAsBoolean();
    }

    @Test
    public void nonVipGetsOneUsePerTool() {
        // Even with a null context, a user with nothing stored counts as not a member.
        assertTrue(VipUtil.isNotVip(null)); // nothing stored: not a member
        login("uuid-1", 0);
        assertTrue(VipUtil.isNotVip(null));
        assertFalse(VipUtil.isNotLogin(app));
        // Before tool i is marked, tool i and every later tool must still be open; for example,
        // after recording (0) is used, tools 1 to 12 stay open, so one tool's flag never closes
        // another.
        for (int tool = 0; tool < IS_USE.size(); tool++) {
            for (int other = tool; other < IS_USE.size(); other++) {
                assertFalse("tool " + other + " open before tool " + tool + " was used", blocked(other));
            }
            SET_USED.get(tool).run();
            assertTrue("tool " + tool + " open after its free use", blocked(tool));
        }
        login("uuid-1", -1); // MineFragment's other non-member level
        // Level -1 still counts as not a member, so recording, used above, stays blocked.
        assertTrue(blocked(0));
    }

    @Test
    public void vipUsesEveryToolWithoutLimit() {
        login("uuid-2", 1);
        // Every flag is set, yet level 1 must still open every tool, because blocked() needs
        // isNotVip to be true.
        for (Runnable setUsed : SET_USED) setUsed.run();
        assertFalse(VipUtil.isNotVip(null));
        for (int tool = 0; tool < IS_USE.size(); tool++) assertFalse(blocked(tool));
    }

    @Test
    public void signingOutDoesNotGiveTheTrialBack() {
        login("uuid-3", 0);
        VipUtil.setSpIsUseVideoCut();
        SPUtils.getInstance(VipUtil.SP_NAME_LOGIN).clear(true); // sign-out, as AboutUsActivity does
        assertTrue(VipUtil.isNotLogin(app));
        assertTrue(VipUtil.isNotVip(app));
        // The flags live in SP_NAME_TRIAL, not in the login store, so cut (index 1) stays blocked
        // after sign-out while resize (index 2), never used, stays open.
        assertTrue(blocked(1));
        assertFalse(blocked(2));
    }

    @Test
    public void vipDialogOkOpensTheVipPage() {
        // setup() takes the activity through create, start and resume, so it can show a dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VipUtil.showVipDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("试用次数已用完，开通VIP无限使用", ((TextView) dialog.findViewById(R.id.dialog_tv_text)).getText().toString());
        // OK must both dismiss the dialog and start an activity; Robolectric only records the
        // intent, and getNextStartedActivity reads it back.
        dialog.findViewById(R.id.dialog_bt_ok).performClick();
        assertFalse(dialog.isShowing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), started.getComponent().getClassName());
    }
}

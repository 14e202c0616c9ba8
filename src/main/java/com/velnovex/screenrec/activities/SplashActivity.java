/*
 * Launch screen that goes full-screen and then forwards to MainActivity after 1.5 seconds if the
 * user has already accepted the agreement; otherwise it first shows a non-cancellable consent
 * dialog. Accepting stores the flag and schedules the same delayed launch, while declining stores
 * false and closes the screen. The pending launch is kept in runnable so that onStop can cancel it
 * and finish this activity.
 */
package com.velnovex.screenrec.activities;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SPUtils;
import com.liuniantech.luping.R;
import com.velnovex.screenrec.activities.user.UserAgreementActivity;
import com.velnovex.screenrec.base.BaseActivity;
import com.velnovex.screenrec.databinding.ActivitySplashBinding;
import com.velnovex.screenrec.widget.CenterDialog;

public class SplashActivity extends BaseActivity<ActivitySplashBinding> {

    /**
     * Holds the delayed launch posted by toMain; it stays null while the consent dialog is open,
     * and onStop depends on that.
     */
    public Runnable runnable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData() {
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initView() {
        // getBoolean returns false for a key that was never written, so the first run shows the
        // dialog.
        if (!SPUtils.getInstance().getBoolean("sp_is_agree_user_agreement")) {
            showUserAgreeDialog();
        } else {
            toMain(1500);
        }
    }

    public final void toMain(long time) {
        // The delay is posted on a view from the layout, and the runnable is saved so onStop can
        // remove it from the same view.
        binding.llSplash.postDelayed(runnable = () -> MainActivity.start(SplashActivity.this), time);
    }

    public final void showUserAgreeDialog() {
        int[] id = new int[]{R.id.disagree, R.id.agree};
        CenterDialog centerDialog = new CenterDialog(this, R.layout.dialog_agreement, id, false);
        centerDialog.setOnCenterClickListener((d, v) -> {
            int viewId = v.getId();
            if (viewId == R.id.agree) {
                SPUtils.getInstance().put("sp_is_agree_user_agreement", true);
                toMain(1500);
            } else if (viewId == R.id.disagree) {
                SPUtils.getInstance().put("sp_is_agree_user_agreement", false);
                finish();
            }
        });

        centerDialog.show();
        TextView textView = centerDialog.findViewById(R.id.tv_content);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("1.我们会遵循本软件的隐私政策收集和使用信息。但不会仅因同意隐私政策而采取强制捆绑的方式收集信息;\n" +
                "2.文件访问所有权，文件读写权限均不会默认开启,只有经过明示授权才会在为实现功能或服务时使用，不会在功能服务不需要时而通过您授权的权限收集信息。\n" +
                "\n" +
                "您可以查看完整版的《用户协议》和《隐私政策》");

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //隐私协议
                UserAgreementActivity.start(SplashActivity.this, UserAgreementActivity.TYPE.PRIVACY_POLICY);
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //用户协议
                UserAgreementActivity.start(SplashActivity.this, UserAgreementActivity.TYPE.USER_AGREEMENT);
            }
        };

        // These offsets must match where 《用户协议》 (133–139) and 《隐私政策》 (140–146) sit at the end of
        // the text above, six characters each. Any edit to that text means recounting them.
        ssb.setSpan(clickableSpan1, 140, 146, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(clickableSpan2, 133, 139, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ssb);

        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.purple_700));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.purple_700));

        ssb.setSpan(colorSpan1, 140, 146, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(colorSpan2, 133, 139, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // The text is set again after the color spans are added so the view shows them. The
        // movement method makes the clickable spans respond to taps, and the transparent highlight
        // hides the tap background.
        textView.setText(ssb);
        textView.setHighlightColor(Color.TRANSPARENT);

        centerDialog.setCancelable(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Non-null only once a launch was scheduled. Leaving before the delay ends cancels the
        // launch and closes the splash. After MainActivity has started, the removal does nothing
        // and finish keeps the splash off the back stack.
        if (runnable != null) {
            binding.llSplash.removeCallbacks(runnable);
            finish();
        }
    }
}

/*
 * Shows a user agreement, privacy policy or membership agreement web page in a WebView. The caller
 * passes a TYPE enum as a serializable extra; initData maps it to a URL and title, and initView
 * then sets up the status bar, title, WebView settings and progress bar and loads that URL. Back
 * presses step back through the page history before closing the screen, and the WebView is
 * destroyed in onDestroy.
 */
package com.velnovex.screenrec.activities.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.liuniantech.luping.R;
import com.velnovex.screenrec.base.BaseActivity;
import com.velnovex.screenrec.databinding.ActivityUserAgreementBinding;
import com.velnovex.screenrec.utils.StatusBarUtils;

public class UserAgreementActivity extends BaseActivity<ActivityUserAgreementBinding> {
    public String url;
    public String title;

    public enum TYPE {
        USER_AGREEMENT, PRIVACY_POLICY, VIP_AGREEMENT
    }

    public static void start(Activity activity, TYPE type) {
        Intent intent = new Intent(activity, UserAgreementActivity.class);
        intent.putExtra("intent_user_agreement_type", type);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_agreement;
    }

    @Override
    public void initData() {
        // initView reads url and title set here, so this must run before it. The extra must be a
        // non-null TYPE; a switch on a null enum throws NullPointerException.
        TYPE type = (TYPE) getIntent().getSerializableExtra("intent_user_agreement_type");
        switch (type) {
            case VIP_AGREEMENT:
                url = "https://agreement.example/huiyuan";
                title = "会员服务协议";
                break;
            case USER_AGREEMENT:
                url = "https://agreement.example/yonghu";
                title = "用户协议";
                break;
            case PRIVACY_POLICY:
                url = "https://www.agreement.example/luping";
                title = "隐私政策";
                break;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        StatusBarUtils.setLightStatusBar(this, true);
        StatusBarUtils.setTranslucentStatus(this);

        // With a translucent status bar the content starts under it, so this placeholder is sized
        // to the status bar height to push the title below it.
        ViewGroup.LayoutParams layoutParams = binding.llPlaceholder.getLayoutParams();
        layoutParams.height = StatusBarUtils.getStatusBarHeight(this);
        binding.llPlaceholder.setLayoutParams(layoutParams);

        binding.tvTitle.setText(title);

        binding.ivBack.setOnClickListener(view -> onBackPressed());

        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDefaultTextEncodingName("utf-8");
        binding.webView.getSettings().setSupportZoom(true);
        binding.webView.getSettings().setBuiltInZoomControls(true);
        binding.webView.getSettings().setDisplayZoomControls(false);//隐藏缩放控件
        binding.webView.setWebChromeClient(new MyWebChromeClient());
        // Returning false lets the WebView load clicked links itself instead of passing them to
        // another app.
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        binding.webView.loadUrl(url);
    }

    /**
     * Goes back through WebView history first, closing the activity only when there is no earlier
     * page.
     */
    @Override
    public void onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public class MyWebChromeClient extends WebChromeClient {
        private MyWebChromeClient() {
        }

        /**
         * At 100 the progress bar is hidden; any other value shows it again if hidden and sets it,
         * so a new load brings the bar back.
         */
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            if (newProgress == 100) {
                binding.progress.setVisibility(View.GONE);
            } else {
                if (binding.progress.getVisibility() == View.GONE) {
                    binding.progress.setVisibility(View.VISIBLE);
                }
                binding.progress.setProgress(newProgress);
            }
            super.onProgressChanged(webView, newProgress);
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before super.onDestroy, while the binding still holds it.
        binding.webView.destroy();
        super.onDestroy();
    }
}

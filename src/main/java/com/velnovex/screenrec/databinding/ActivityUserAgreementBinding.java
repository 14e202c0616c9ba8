/*
 * Holds direct references to the five views of the user agreement screen: a back image, a
 * placeholder row, a progress bar, a title and a web view. A concrete subclass maps the layout and
 * passes the views in, and the final fields keep them fixed for the binding's life.
 */
package com.velnovex.screenrec.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityUserAgreementBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final LinearLayout llPlaceholder;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final WebView webView;

    /**
     * Passes the component, root and observed-field count up to ViewDataBinding, then stores the
     * views as given; the subclass passes a count of zero.
     */
    public ActivityUserAgreementBinding(Object component, View rootView, int fieldCount, ImageView ivBack, LinearLayout llPlaceholder, ProgressBar progress, TextView tvTitle, WebView webView) {
        super(component, rootView, fieldCount);
        this.ivBack = ivBack;
        this.llPlaceholder = llPlaceholder;
        this.progress = progress;
        this.tvTitle = tvTitle;
        this.webView = webView;
    }
}

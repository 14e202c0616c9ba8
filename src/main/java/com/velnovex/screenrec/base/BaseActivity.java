/*
 * Base for screens that inflate their layout through data binding; each subclass supplies a layout
 * id and two setup hooks. onCreate sets the content view, stores its binding in binding, and then
 * runs initData followed by initView. Both hooks can therefore use binding and mActivity. onCreate
 * does not call initStatusBar; subclasses call it themselves.
 */
package com.velnovex.screenrec.base;

import android.os.Bundle;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velnovex.screenrec.utils.StatusBarUtils;

public abstract class BaseActivity<B extends ViewDataBinding> extends AppCompatActivity {
    public B binding;
    public AppCompatActivity mActivity;

    public abstract int getLayoutId();

    //先于initView调用
    public abstract void initData();

    public abstract void initView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // getLayoutId is read once, here, before either hook runs; binding stays null until this
        // line completes.
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        initData();
        initView();
    }

    /**
     * @param colorRes 状态栏颜色
     * @param dark     是否使用深色状态栏图标
     */
    public void initStatusBar(@ColorRes int colorRes, boolean dark) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
        StatusBarUtils.setLightStatusBar(this, dark);
    }
}

/*
 * Fragment counterpart of the activity base. onCreateView inflates the subclass layout through
 * data binding and keeps the binding and the host activity in fields. It then runs initData and
 * initView, in that order, and returns the binding's root as the fragment's view.
 */
package com.velnovex.screenrec.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment<B extends ViewDataBinding> extends Fragment {
    public B binding;
    public Activity mActivity;

    public abstract int getLayoutId();

    //先于initView调用
    public abstract void initData();

    public abstract void initView();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        initData();
        initView();
        return binding.getRoot();
    }
}

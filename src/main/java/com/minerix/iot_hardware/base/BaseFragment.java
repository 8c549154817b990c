/*
 * A base fragment that inflates its layout once and keeps it. Setup runs only the first time, in
 * this order: view, then data, then listeners.
 */
package com.minerix.iot_hardware.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    /**
     * Kept across onCreateView calls, so a fragment whose view is requested again gets the same
     * view back and its setup does not run a second time.
     */
    private View rootView;

    // 根布局只在第一次创建时加载并初始化
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            setUpView(rootView);
        }
        return rootView;
    }

    private void setUpView(View rootView) {
        initView(rootView);
        initData();
        initListener();
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View rootView);

    protected void initData() {}

    protected abstract void initListener();

}

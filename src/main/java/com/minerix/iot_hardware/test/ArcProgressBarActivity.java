/*
 * Demo screen that sets a SemiCircleProgressbar to 100 and then animates it to 60.
 */
package com.minerix.iot_hardware.test;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.view.SemiCircleProgressbar;

import minerix.com.commonmodule.util.TopBarUtil;

/**
 * 测试半圆弧形进度条：从满格动画到60%
 */
public class ArcProgressBarActivity extends BaseNewActivity {

    @Override
    protected void initView() {
        TopBarUtil.initTopBar(this, R.id.arcProgressBar_topbar, "弧形进度条");
    }

    @Override
    protected void initLogic() {
        SemiCircleProgressbar progressbar = findViewById(R.id.arcProgressBar_progress);
        // Setting the value without animation first makes the animated call start from a full bar,
        // not from whatever the layout gave it.
        progressbar.setProgress(100);
        progressbar.setProgress(60, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_arc_progress_bar;
    }
}

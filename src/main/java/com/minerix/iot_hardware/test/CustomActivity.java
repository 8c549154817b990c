/*
 * Sets up only the top bar over the activity_custom layout; initLogic is empty, so everything on
 * the page comes from that layout.
 */
package com.minerix.iot_hardware.test;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;

import minerix.com.commonmodule.util.TopBarUtil;

/**
 * 通知测试页打开的自定义页面
 */
public class CustomActivity extends BaseNewActivity {

    @Override
    protected void initView() {
        TopBarUtil.initTopBar(this, R.id.custom_topbar, "自定义页面");
    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;
    }
}

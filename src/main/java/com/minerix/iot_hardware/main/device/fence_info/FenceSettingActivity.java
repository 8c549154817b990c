/*
 * An entry screen with two rows. Tapping the first row opens AdminFenceSettingsActivity and
 * tapping the second opens CenterFenceInfoActivity. Both rows are set up in initView through the
 * inner FenceItem class, which hides each row's switch icon, so a row responds only to a tap on
 * the whole item.
 */
package com.minerix.iot_hardware.main.device.fence_info;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.ui.LoadingDialog;

import minerix.com.commonmodule.util.TopBarUtil;
import minerix.com.commonmodule.ui.StatusBarUtils;

/**
 * 围栏设置界面
 */

public class FenceSettingActivity extends BaseNewActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fence_setting;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.bgcolor_7), 0);
    }

    private LoadingDialog helper;


    @Override
    protected void initView() {
        helper = new LoadingDialog(this);
        TopBarUtil.initTopBar(this,R.id.fenceSetting_topbar,getResources().getString(R.string.fence_setting)).setTopBarBg(this, R.color.bgcolor_7);
        // Tapping the first row opens AdminFenceSettingsActivity.
        new FenceItem(findViewById(R.id.fenceSetting_item0), R.string.district_fence_setting, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FenceSettingActivity.this,AdminFenceSettingsActivity.class);
                startActivity(intent);
            }
        });
        // Tapping the second row opens CenterFenceInfoActivity.
        new FenceItem(findViewById(R.id.fenceSetting_item1), R.string.center_fence_setting, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FenceSettingActivity.this, CenterFenceInfoActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Sets a row's title, hides its switch icon and makes the whole row clickable; no reference to
     * it is kept after construction.
     */
    class FenceItem {

        FenceItem(View itemView, int titleRes, View.OnClickListener listener) {
            ((TextView) itemView.findViewById(R.id.tv_title)).setText(titleRes);
            View switchV = itemView.findViewById(R.id.iv_switch);
            switchV.setVisibility(View.GONE);
            itemView.setOnClickListener(listener);
        }

    }

    /**
     * Nothing is loaded here, because both rows only start other activities.
     */
    @Override
    protected void initLogic() {

    }
}

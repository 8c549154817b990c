/*
 * Shows a screen with a top bar and a list view. The adapter gets four empty strings, so it draws
 * four rows with the device-message item layout. Each row goes through convert to bindItem, which
 * sets nothing, so every row shows the layout as inflated.
 */
package com.minerix.iot_hardware.main.device;

import android.widget.ListView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import minerix.com.commonmodule.util.TopBarUtil;

/**
 * description: 摩托车GPS消息
 */
public class MotorcycleMsgActivity extends BaseNewActivity {

    @Override
    protected void initView() {
        TopBarUtil.initTopBar(this,R.id.motorcycleMsg_topbar,"摩托车GPS2300消息");

        ListView listView = (ListView) findViewById(R.id.motorcycleMsg_lv);
        List<String> list = new ArrayList<>();
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        // postions is the same list object as list, not a copy, so anything added to list also
        // reaches the adapter.
        List<String> postions = list;

        final CommonAdapter adapter = new CommonAdapter<String>(this,R.layout.message_device_item_devmessage,postions){

            @Override
            protected void convert(ViewHolder viewHolder, String item, int position) {
                bindItem(viewHolder,item,position);

            }

            protected  void bindItem(ViewHolder viewHolder, String item, int position) {

            }
        };

        listView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_motorcyclemsg;
    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void afterInit() {

    }
}

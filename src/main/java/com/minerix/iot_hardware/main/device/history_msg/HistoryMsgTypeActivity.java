/*
 * Shows the history message categories, each a fixed group of alarm type codes, and opens
 * HistoryAlarmMsgActivity for the tapped group. initView builds typeList, which both the adapter
 * and openAlarmList use. openAlarmList sends the whole group as the "types" extra, which
 * HistoryAlarmMsgActivity reads back as a String array.
 */
package com.minerix.iot_hardware.main.device.history_msg;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.ui.AlarmTypes;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import minerix.com.commonmodule.util.TopBarUtil;
import minerix.com.commonmodule.ui.StatusBarUtils;

/**
 * 历史信息分类页
 */
public class HistoryMsgTypeActivity extends BaseNewActivity {

    private List<String[]> typeList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_historymsgtype;
    }

    @Override
    protected void afterInit() {
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.bgcolor_7), 0);
    }

    @Override
    protected void initView() {
        TopBarUtil.initTopBar(this, R.id.historyMsgTypeTopbar, "历史消息分类")
                .setTopBarBg(this, R.color.bgcolor_7);
        ListView listView = (ListView) findViewById(R.id.historyMsgTypeLv);
        typeList = new ArrayList<>();
        // A group may hold several codes, but the row icon and label come only from the first code
        // of each group.
        typeList.add(new String[]{"1060"});
        typeList.add(new String[]{"30100", "30102"});
        typeList.add(new String[]{"1030", "1040"});
        typeList.add(new String[]{"1050"});
        listView.setAdapter(new CommonAdapter<String[]>(this, R.layout.item_historymsgtype, typeList) {
            @Override
            protected void convert(ViewHolder holder, String[] types, int position) {
                Object[] array = AlarmTypes.getAlarmInfo(types[0]);
                // Slot 5 of the alarm info array is the category icon and slot 0 is the category
                // label.
                holder.setImageResource(R.id.imageV, (int) array[5]);
                holder.setText(R.id.item_historymsgtype_tv, (String) array[0]);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header view is added, so the click position indexes typeList directly.
                openAlarmList(position);
            }
        });
        listView.addFooterView(new ViewStub(this));
    }

    @Override
    protected void initLogic() {
    }

    private void openAlarmList(int position) {
        Intent intent = new Intent(this, HistoryAlarmMsgActivity.class);
        // HistoryAlarmMsgActivity reads this array back with getSerializableExtra and a String[]
        // cast, so the key and element type must match there.
        intent.putExtra("types", typeList.get(position));
        startActivity(intent);
    }
}

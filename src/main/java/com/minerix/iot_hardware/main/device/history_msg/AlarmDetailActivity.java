/*
 * Shows one alarm history record on a detail screen and leads on to its position on a map. The
 * static start method puts a HistoryItemBean into the intent under the key "historyItemBean".
 * initLogic reads it back from the same key and fills the title, the icon and up to six text rows.
 * The button hands the same bean to AlarmPositionActivity.start. initLogic depends on the views
 * that initView has already looked up.
 */
package com.minerix.iot_hardware.main.device.history_msg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.ui.AlarmTypes;
import com.minerix.iot_hardware.bean.weather.HistoryItemBean;

import java.util.ArrayList;
import java.util.List;

import minerix.com.commonmodule.util.TopBarUtil;
import minerix.com.commonmodule.ui.StatusBarUtils;
import minerix.com.commonmodule.ui.view.MyTopBar;

public class AlarmDetailActivity extends BaseNewActivity {

    private MyTopBar topBar;
    private ImageView icon;
    private TextView[] textViews;
    private HistoryItemBean historyItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_detail;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.bgcolor_7), 0);
    }

    @Override
    protected void initView() {
        topBar = TopBarUtil.initTopBarWithColor(this, R.id.topBar, "");
        icon = (ImageView) findViewById(R.id.imageV);
        // Six rows is the most that initLogic fills: alarm type, device number, the two
        // coordinates for fence alarms, address and time.
        textViews = new TextView[6];
        textViews[0] = (TextView) findViewById(R.id.textV0);
        textViews[1] = (TextView) findViewById(R.id.textV1);
        textViews[2] = (TextView) findViewById(R.id.textV2);
        textViews[3] = (TextView) findViewById(R.id.textV3);
        textViews[4] = (TextView) findViewById(R.id.textV4);
        textViews[5] = (TextView) findViewById(R.id.textV5);

        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPosition();
            }
        });
    }

    @Override
    protected void initLogic() {
        try {
            // If the extra is missing or has the wrong type, the code throws inside this try
            // block. The screen then keeps its layout text, and historyItem may stay null when the
            // button passes it on.
            historyItem = (HistoryItemBean) getIntent().getSerializableExtra("historyItemBean");
            topBar.setTitle(historyItem.getIal_type_sub_name());
            Object[] array = AlarmTypes.getAlarmInfo(historyItem.getIal_type_sub());
            // Slot 3 of the alarm info array is used as the detail icon's drawable resource. The
            // cast throws if that slot does not hold an int.
            icon.setImageResource((int) array[3]);
            List<String> list = new ArrayList<>();
            list.add("报警类型：" + historyItem.getIal_type_sub_name());
            list.add("设备编号：" + historyItem.getIal_sn());
            // Coordinates are added only for fence alarms. Other alarms produce four rows, so
            // textV4 and textV5 keep their layout text, while a fence alarm fills all six.
            if (AlarmTypes.isFenceAlarm(historyItem.getIal_type_sub())) {
                list.add("设备经度：" + historyItem.getIal_gps_longitude());
                list.add("设备纬度：" + historyItem.getIal_gps_latitude());
            }
            list.add("地理位置：" + historyItem.getIal_gps_address());
            list.add("报警时间：" + historyItem.getIal_time());
            for (int i = 0; i < list.size(); i++) {
                textViews[i].setText(list.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void start(Context context, HistoryItemBean historyItem) {
        Intent intent = new Intent(context, AlarmDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("historyItemBean", historyItem);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void openPosition() {
        AlarmPositionActivity.start(this, historyItem);
    }
}

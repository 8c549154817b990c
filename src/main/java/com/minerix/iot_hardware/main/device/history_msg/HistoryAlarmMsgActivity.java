/*
 * Lists the alarm history of the current vehicle's device for a group of alarm type codes, loads
 * it page by page from the server, and opens a record in AlarmDetailActivity on tap. The codes
 * arrive as a String array under "types". initLogic sets the title, binds alarmList to the adapter
 * and builds the refresh helper. The helper's refresh and load-more callbacks change pageIndex and
 * call requestList. Each response is appended to alarmList, which backs both the adapter and item
 * clicks, so changes to it go together with notifyDataSetChanged.
 */
package com.minerix.iot_hardware.main.device.history_msg;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.ui.AlarmTypes;
import com.minerix.iot_hardware.base.widget.refresh.RefreshHelper;
import com.minerix.iot_hardware.bean.HistoryMsgBean;
import com.minerix.iot_hardware.bean.weather.HistoryItemBean;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import minerix.com.commonmodule.util.TopBarUtil;
import minerix.com.commonmodule.ui.StatusBarUtils;
import minerix.com.commonmodule.ui.view.MyTopBar;

/**
 * 历史信息列表页
 */
public class HistoryAlarmMsgActivity extends BaseNewActivity {

    private MyTopBar topBar;
    private ListView listView;
    private CommonAdapter<HistoryItemBean> adapter;
    private String[] types;
    /**
     * Backing list of the adapter. The ListView has no header, so a click position is also an
     * index into this list.
     */
    List<HistoryItemBean> alarmList = new ArrayList<>();
    /**
     * Server page number, starting at 1. Each request asks for 10 items.
     */
    private int pageIndex = 1;

    private RefreshHelper refreshHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_historyalarmmsg_new;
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
        topBar = TopBarUtil.initTopBar(this, R.id.historyVibrationAlarmTopbar, "");
        topBar.setTopBarBg(this, R.color.bgcolor_7);
        listView = (ListView) findViewById(R.id.historyVibrationAlarmLv);
        listView.setOverscrollFooter(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AlarmDetailActivity.start(HistoryAlarmMsgActivity.this, alarmList.get(position));
            }
        });
    }

    @Override
    protected void initLogic() {
        types = (String[]) getIntent().getSerializableExtra("types");
        // Every pass overwrites the title, so the label of the last code wins. For {"1030",
        // "1040"} the title comes from "1040".
        for(String type: types){
            topBar.setTitle((String) AlarmTypes.getAlarmInfo(type)[0]);
        }
        adapter = new CommonAdapter<HistoryItemBean>(this, R.layout.item_historyvialarmmsg, alarmList) {
            @Override
            protected void convert(ViewHolder holder, HistoryItemBean bean, int position) {
                try {
                    // Slot 2 of the alarm info array gives the list icon, slot 1 the name, and
                    // slot 4 the colour resource for that name.
                    Object[] array = AlarmTypes.getAlarmInfo(bean.getIal_type_sub());
                    holder.setImageResource(R.id.historyAlarmMsgItem_iv_ic, (int) array[2]);
                    holder.setText(R.id.historyAlarmMsg_tv_devsn, "设备编号：" + bean.getIal_sn());
                    holder.setText(R.id.textVName, (String) array[1]);
                    int colorResId = (int) array[4];
                    holder.setTextColor(R.id.textVName, ContextCompat.getColor
                            (HistoryAlarmMsgActivity.this, colorResId));
                    //根据报警信息描述进行填充
                    String state = AlarmTypes.isShockAlarm(bean.getIal_type_sub()) ? "震动" : "报警";
                    holder.setText(R.id.historyAlarmMsg_tv_time, state + "时间：" + bean.getIal_time());
                    holder.setText(R.id.historyAlarmMsg_tv_type, "报警类型：" + bean.getIal_type_sub_name());
                    // Visibility is set on every bind, because the adapter may reuse a row view
                    // whose address line was visible for an earlier fence alarm.
                    boolean visible = AlarmTypes.isFenceAlarm(bean.getIal_type_sub());
                    holder.setVisible(R.id.historyAlarmMsg_tv_address, visible);
                    if (visible) {
                        holder.setText(R.id.historyAlarmMsg_tv_address, "离开区域：" + bean.getIal_gps_address());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        };
        listView.setAdapter(adapter);
        // Runs after the adapter exists, because refresh calls notifyDataSetChanged on it. It also
        // runs before any request, because both result callbacks call finishLoading on
        // refreshHelper.
        initRefresh();
    }

    private void requestList() {
        // The device number comes from a static store, not from the intent.
        String deviceId = MotorcycleActivity.VehicleStore.getDevice().getDevsn();
        StringBuilder builder = new StringBuilder();
        try {
            for (String type : types) {
                builder.append(type);
                builder.append(",");
            }
            // Drops the trailing comma, so {"30100", "30102"} becomes "30100,30102". An empty
            // array makes substring throw; the catch leaves the builder empty, and an empty string
            // is sent.
            builder = new StringBuilder(builder.substring(0, builder.length() - 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ServerApi.getHistoryMessages(deviceId, builder.toString(), "",
                "", pageIndex + "", "10",
                new ResultCallback<HistoryMsgBean>() {
                    @Override
                    public void onFailure(ResponseHandler errorResponse) {
                        refreshHelper.finishLoading();
                        // Undoes the increment made by loadMore, so the next load asks for the
                        // same page again. Page 1 is never lowered.
                        if (pageIndex > 1)
                            pageIndex -= 1;
                        if (HistoryAlarmMsgActivity.this.handleError(errorResponse))
                            return;
                    }

                    @Override
                    public void onSuccess(ResponseHandler<HistoryMsgBean> response) {
                        refreshHelper.finishLoading();
                        try {
                            HistoryMsgBean root = response.getParsedData();
                            List<HistoryItemBean> list = root.getData();
                            alarmList.addAll(list);
                            adapter.notifyDataSetChanged();

                            // Stops load-more once every record is held. With a total of 23, pages
                            // of 10, 10 and 3 bring the size to 23 and loading ends. A non-numeric
                            // total throws and is caught, which leaves load-more on.
                            if (alarmList.size() >= Integer.parseInt(root.getTotal()))
                                refreshHelper.setNoMoreData(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initRefresh() {
        refreshHelper = new RefreshHelper((RefreshLayout) findViewById(R.id.refreshLayout)) {
            @Override
            protected void onRefresh() {
                HistoryAlarmMsgActivity.this.refresh();
            }

            @Override
            protected void onLoadMore() {
                HistoryAlarmMsgActivity.this.loadMore();
            }

            @Override
            protected boolean isLoadMoreEnabled() {
                return true;
            }
        };
        refreshHelper.autoRefresh();
    }

    public void refresh() {
        // Resets to page 1 and empties the list before the request, so the new first page replaces
        // the old rows instead of being added to them.
        pageIndex = 1;
        alarmList.clear();
        adapter.notifyDataSetChanged();
        requestList();
    }

    public void loadMore() {
        pageIndex += 1;
        requestList();
    }
}

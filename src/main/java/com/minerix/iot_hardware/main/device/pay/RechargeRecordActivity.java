/*
 * Lists the recharge records of the device held by MotorcycleActivity.deviceHolder and opens a
 * record's detail screen when it is tapped. loadRecords asks ServerApi for the records and wraps
 * each one through RechargeRecordItem.createItem, passing the item added just before it. The
 * result is a mix of month header items and continued items in the shared records list, which the
 * RecyclerView adapter renders. Grouping compares each record only with its neighbour, so the
 * server's ordering decides where month headers appear.
 */
package com.minerix.iot_hardware.main.device.pay;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.bean.DeviceInfo;
import com.minerix.iot_hardware.bean.pay.RechargeRecordBean;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import minerix.com.commonmodule.util.TopBarUtil;
import minerix.com.commonmodule.ui.StatusBarUtils;
import minerix.com.commonmodule.ui.view.MyTopBar;

public class RechargeRecordActivity extends BaseNewActivity {

    /**
     * Shared by the adapter, the click listener and the load callback. The list positions match
     * adapter positions because the adapter wraps this list.
     */
    private List<RechargeRecordItem> records;
    private CommonAdapter<RechargeRecordItem> adapter;

    @Override protected int getLayoutId() {
        return R.layout.activity_recharge_record;
    }

    @Override protected void initStatusBar() {
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.bgcolor_7), 0);
    }

    @Override protected void initView() {
        MyTopBar topBar = TopBarUtil.initTopBar(this, R.id.topBar, getString(R.string.recharge_record));
        topBar.setBackgroundColor(ContextCompat.getColor(this, R.color.purple0));

        RecyclerView recyclerView = findViewById(R.id.recyclerV);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        records = new ArrayList<>();
        adapter = new CommonAdapter<RechargeRecordItem>(this, R.layout.item_recharge_record, records) {
            @Override protected void convert(ViewHolder holder, RechargeRecordItem item, int position) {
                bindRecord(holder, item, position);
            }

            protected void bindRecord(ViewHolder holder, RechargeRecordItem item, int position) {
                // RecyclerView reuses item views, so the header view's visibility has to be set
                // for both subclasses. Otherwise a recycled header row would keep showing its
                // header.
                if (item instanceof MonthHeaderRecordItem) {
                    holder.getView(R.id.item_head).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_tv0, ((MonthHeaderRecordItem) item).getMonthLabel());
                }
                if (item instanceof ContinuedRecordItem) {
                    holder.getView(R.id.item_head).setVisibility(View.GONE);
                }
                holder.setText(R.id.item_tv1, item.getPayChannel());
                // The pay amount is shown with the yuan suffix "元" appended.
                holder.setText(R.id.item_tv2, item.getRecord().getIpbo_pay_money() + "元");
                holder.setText(R.id.item_tv3, item.getPlanTag());
                holder.setText(R.id.item_tv4, item.getPayTime());
                holder.setText(R.id.item_tv5, PayUtils.getPayStatusText(item.getRecord().getIpbo_pay_status()));
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes records directly, and the detail screen receives the
                // underlying bean.
                PayDetailActivity.start(RechargeRecordActivity.this, records.get(position).getRecord());
            }

            @Override public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override protected void initLogic() {
        DeviceInfo device = MotorcycleActivity.deviceHolder.getDevice();
        loadRecords(device);
    }

    private void loadRecords(DeviceInfo device) {
        // The load does no clearing of records first. A second call would append after the
        // existing items, and its first record would be compared with the last item already in the
        // list.
        ServerApi.getRechargeRecords(device, 0, -1, "", "", "", new ResultCallback<List<RechargeRecordBean>>() {
            @Override public void onSuccess(ResponseHandler<List<RechargeRecordBean>> handler) {
                try {
                    List<RechargeRecordBean> data = handler.getData();
                    for (int i = 0; i < data.size(); i++) {
                        // prev is the last item already added, including items from this same
                        // loop. So for records from May, May and then April, the items are header,
                        // continued and then header.
                        RechargeRecordItem prev = null;
                        if (records.size() > 0) {
                            prev = records.get(records.size() - 1);
                        }
                        records.add(RechargeRecordItem.createItem(prev, data.get(i)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // alive comes from BaseNewActivity and is checked before touching the adapter
                // after the asynchronous reply.
                if (alive) {
                    adapter.notifyDataSetChanged();
                }
            }

            // On failure nothing is added, so the list stays empty.
            @Override public void onFailure(ResponseHandler handler) {
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RechargeRecordActivity.class);
        context.startActivity(intent);
    }
}

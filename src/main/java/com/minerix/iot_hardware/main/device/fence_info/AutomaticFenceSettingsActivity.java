/*
 * Lets the user edit the automatic-mode settings of the current device's center fence: the fence
 * radius and three alarm toggles. initLogic fetches the fence list for the device serial held by
 * MotorcycleActivity.VehicleStore and keeps only the first fence in fenceBean. Radius edits are
 * written straight into that bean, while the toggle flags live in toggleItems. Pressing OK copies
 * the flags into the bean as "10"/"20" status strings and posts it with addCenterFence, then the
 * screen closes once the server answers.
 */
package com.minerix.iot_hardware.main.device.fence_info;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.minerix.common.CommonUtils;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.bean.CenterFenceBean;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import minerix.com.commonmodule.util.TopBarUtil;

public class AutomaticFenceSettingsActivity extends BaseNewActivity {
    private View btnOk;
    /**
     * Each row is a two-element array: a String label at index 0 and a Boolean selected flag at
     * index 1. The OK handler reads the flags by position 0, 1 and 2, so it depends on the order
     * in which initLogic adds the rows.
     */
    private List<Object[]> toggleItems = new ArrayList<>();
    private CommonAdapter<Object[]> adapter;
    private View minusButton;
    private View addButton;
    private TextView radiusText;
    /**
     * Stays null until the fetch succeeds, and every button handler does nothing while it is null.
     */
    private CenterFenceBean fenceBean;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_automatic_fence_settings;
    }

    @Override
    protected void initView() {
        TopBarUtil.initTopBarWithColor(this, R.id.topBar, "自动围栏设置");
        RecyclerView recyclerV = (RecyclerView) findViewById(R.id.recyclerV);
        btnOk = findViewById(R.id.btnOk);
        minusButton = findViewById(R.id.imageVMinus);
        radiusText = (TextView) findViewById(R.id.textVRadius);
        addButton = findViewById(R.id.imageVAdd);
        btnOk.setOnClickListener(clickListener);
        minusButton.setOnClickListener(clickListener);
        addButton.setOnClickListener(clickListener);
        CommonUtils.setupRecyclerDivider(recyclerV, 1, 0.5f, R.color.dividerColor2);
        adapter = new CommonAdapter<Object[]>(this, R.layout.layout_item_toggle_button, toggleItems) {
            @Override
            protected void convert(ViewHolder viewHolder, Object[] o, int i) {
                bind(viewHolder, (Object[]) o, i);
            }


            // The click handler flips index 1 of the shared row array itself, so the OK handler
            // later sees the user's choice without any separate state. notifyDataSetChanged
            // rebinds the rows so the icon's selected state matches the new flag.
            protected void bind(ViewHolder holder, final Object[] item, int i) {
                holder.setText(R.id.textV, (String) item[0]);
                View imageV = holder.getView(R.id.imageV);
                imageV.setSelected((boolean) item[1]);
                imageV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        item[1] = !(boolean) item[1];
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };

        recyclerV.setAdapter(adapter);


    }

    @Override
    protected void initLogic() {
        ServerApi.getCenterFenceList(MotorcycleActivity.VehicleStore.getDevice().getDevsn(), new ResultCallback<List<CenterFenceBean>>() {
            @Override
            public void onSuccess(ResponseHandler<List<CenterFenceBean>> response) {
                // An empty or missing first fence leaves fenceBean null and the list empty, so
                // every button stays inert.
                if (response == null || response.getData() == null || response.getData().isEmpty() || response.getData().get(0) == null) return;
                fenceBean = response.getData().get(0);
                radiusText.setText(fenceBean.getDc_radius());
                // A row starts selected only when the server status equals "10"; any other value,
                // including null, starts it unselected.
                toggleItems.add(new Object[]{"进入围栏报警", TextUtils.equals(fenceBean.getDc_enter_status(), "10")});
                toggleItems.add(new Object[]{"离开围栏报警", TextUtils.equals(fenceBean.getDc_exit_status(), "10")});
                toggleItems.add(new Object[]{"ACC ON后自动关闭围栏", TextUtils.equals(fenceBean.getDcAcconStatus(), "10")});
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ResponseHandler response) {

            }
        });

    }

    @Override
    protected int getStatusBarColor() {
        return R.color.purple0;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == minusButton) {
                if (fenceBean == null) {
                    //can't update
                } else {
                    // The radius is kept as a decimal string and re-parsed on each click, then
                    // lowered by 100 with a floor of 500. For example, 550 becomes 450 and is
                    // clamped to 500, and at 500 the toast is shown with nothing changed.
                    int r = Integer.parseInt(fenceBean.getDc_radius());
                    if (r > 500) {
                        r = r - 100;
                        if (r < 500) {
                            r = 500;
                        }
                        radiusText.setText(String.format(Locale.getDefault(), "%d", r));
                        fenceBean.setDc_radius(r + "");
                    } else {
                        CommonUtils.showToast("围栏半径最小是500米");
                    }
                }
            }
            if (view == addButton) {
                if (fenceBean == null) {
                    //can't update
                } else {
                    // The radius rises by 100 with a ceiling of 5000. For example, 4950 becomes
                    // 5050 and is clamped to 5000, and at 5000 the toast is shown with nothing
                    // changed.
                    int r = Integer.parseInt(fenceBean.getDc_radius());
                    if (r < 5000) {
                        r = r + 100;
                        if (r > 5000) {
                            r = 5000;
                        }
                        radiusText.setText(String.format(Locale.getDefault(), "%d", r));
                        fenceBean.setDc_radius(r + "");
                    } else {
                        CommonUtils.showToast("围栏半径最大是5000米");
                    }
                }
            }
            if (view == btnOk) {
                // Rows are only ever added three at a time, in the same callback that sets
                // fenceBean, so a non-empty list guarantees indices 0 to 2 exist.
                if (fenceBean == null || toggleItems.isEmpty()) return;
                // Marks the fence as type "10", which CenterFenceInfoActivity.refreshFenceInfo
                // shows as the automatic label.
                fenceBean.setDc_type("10");
                boolean inAlarm = (boolean) toggleItems.get(0)[1];
                //进入围栏告警?
                if (inAlarm) {
                    fenceBean.setDc_enter_status("10");
                } else {
                    fenceBean.setDc_enter_status("20");
                }
                //离开围栏告警?
                boolean outAlarm = (boolean) toggleItems.get(1)[1];
                if (outAlarm) {
                    fenceBean.setDc_exit_status("10");
                } else {
                    fenceBean.setDc_exit_status("20");
                }
                //ACC ON 后自动关闭围栏?
                boolean accOnClose = (boolean) toggleItems.get(2)[1];
                if (accOnClose) {
                    fenceBean.setDcAcconStatus("10");
                } else {
                    fenceBean.setDcAcconStatus("20");
                }
                // The whole bean goes to the server, including any radius changed by the minus and
                // add buttons. On success the first returned fence replaces the local copy and the
                // activity finishes. On failure nothing happens, so the screen stays open with the
                // user's edits.
                ServerApi.addCenterFence(MotorcycleActivity.VehicleStore.getDevice().getDevsn(), fenceBean, new ResultCallback<List<CenterFenceBean>>() {
                    @Override
                    public void onSuccess(ResponseHandler<List<CenterFenceBean>> response) {
                        fenceBean = response.getData().get(0);
                        finish();
                    }

                    @Override
                    public void onFailure(ResponseHandler response) {

                    }
                });
            }
        }
    };
}

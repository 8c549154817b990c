/*
 * Lists the driving-behavior events of one kind for a response passed in by start. The response
 * goes through a static field, while the title travels in the intent. preSetup fills detailBeans
 * by matching the title against four string resources, and initView wraps that list in the
 * adapter. When a row is bound with an empty address, a reverse-geocode lookup starts.
 * pendingGeocodes stops repeat lookups for the same bean while one is in flight, and a successful
 * result stores the address on the bean and refreshes the whole list so the row shows it.
 */
package com.minerix.iot_hardware.main.device.driving_record;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.trace.api.analysis.DrivingBehaviorResponse;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.ui.ReverseGeocodeLiveData;
import com.minerix.iot_hardware.bean.DrivingBehaviorDetailBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import minerix.com.commonmodule.util.TopBarUtil;
import minerix.com.commonmodule.ui.StatusBarUtils;

public class DrivingRecordDetailActivity extends BaseNewActivity {
    private RecyclerView recyclerView;

    /**
     * Static, so it is shared by all instances. start sets it just before launching, and a later
     * start replaces it for any screen that builds its list afterwards.
     */
    private static DrivingBehaviorResponse behaviorResponse;

    private CommonAdapter<DrivingBehaviorDetailBean> adapter;

    private String titleText = "";

    private List<DrivingBehaviorDetailBean> detailBeans = new ArrayList<>();
    /**
     * Keyed by bean.hashCode(), so two beans with equal hash codes share one in-flight slot.
     */
    private HashSet<Integer> pendingGeocodes = new HashSet<>();

    /**
     * The response is not put in the intent; it is handed over through the static field, so it
     * must be set before the activity reads it in preSetup.
     */
    public static void start(Activity fromActivity, String title, DrivingBehaviorResponse response) {
        Intent intent = new Intent(fromActivity, DrivingRecordDetailActivity.class);
        intent.putExtra("title", title);
        behaviorResponse = response;

        fromActivity.startActivity(intent);
    }

    @Override
    protected void preSetup() {
        super.preSetup();

        titleText = getIntent().getStringExtra("title");

        // If the title matches none of the four resources, detailBeans stays empty and the screen
        // shows an empty list.
        if (getString(R.string.str_dri_detail_title1).equals(titleText)) {
            detailBeans.addAll(DrivingBehaviorDetails.speedingDetails(behaviorResponse));
        } else if (getString(R.string.str_dri_detail_title2).equals(titleText)) {
            detailBeans.addAll(DrivingBehaviorDetails.harshAccelerationDetails(behaviorResponse));
        } else if (getString(R.string.str_dri_detail_title3).equals(titleText)) {
            detailBeans.addAll(DrivingBehaviorDetails.harshBreakingDetails(behaviorResponse));
        } else if (getString(R.string.str_dri_detail_title4).equals(titleText)) {
            detailBeans.addAll(DrivingBehaviorDetails.harshSteeringDetails(behaviorResponse));
        }
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.bgcolor_7), 0);
    }

    @Override
    protected void initView() {
        TopBarUtil.initTopBar(this, R.id.topbar, titleText)
                .setTopBarBg(this, R.color.bgcolor_7);

        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        adapter = new CommonAdapter<DrivingBehaviorDetailBean>(this, R.layout.layout_item_driviing_rec_detail, detailBeans) {
            @Override
            protected void convert(ViewHolder holder, DrivingBehaviorDetailBean detailBean, int pos) {

                bindItem(holder, detailBean, pos);
            }

            protected void bindItem(final ViewHolder holder, final DrivingBehaviorDetailBean bean, int pos) {
                findTextView(holder, R.id.tvDate).setText(bean.strDate);
                findTextView(holder, R.id.tvTime).setText(bean.strTime);
                findTextView(holder, R.id.tvValue1).setText(bean.other1);
                findTextView(holder, R.id.tvValue2).setText(bean.other2);
                findTextView(holder, R.id.tvValue3).setText(bean.other3);

                // A null address is turned into an empty string, so the text below never shows the
                // word null and the emptiness check treats null and empty the same way.
                if(bean.address == null) bean.address = "";
                // Before a lookup finishes, only the location prefix is shown, because the address
                // is empty.
                findTextView(holder, R.id.tvValue4).setText(bean.locaPrefix + bean.address);

                if (TextUtils.isEmpty(bean.address)) {
                    // 反地理编码地址信息
                    reverseGeocode(bean);
                }
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private TextView findTextView(ViewHolder holder, int viewId) {
        return (TextView) holder.getView(viewId);
    }

    private void reverseGeocode(final DrivingBehaviorDetailBean bean) {
        // Rows are rebound often during scrolling and refreshes, so this guard keeps only one
        // lookup per bean in flight.
        if(pendingGeocodes.contains(bean.hashCode())) return;
        pendingGeocodes.add(bean.hashCode());

        // A new LiveData is made for each lookup. Observing with the activity as lifecycle owner
        // means callbacks are not delivered after the activity is destroyed.
        ReverseGeocodeLiveData liveData = new ReverseGeocodeLiveData();
        // The coordinates are turned into strings by concatenating them with an empty string.
        liveData
                .fetchAddress(bean.latitude + "", bean.longitude + "")
                .observe(this, new Observer<ReverseGeoCodeResult>() {
                    @Override
                    public void onChanged(ReverseGeoCodeResult result) {
                        // The key is cleared on every callback, including null, so a failed lookup
                        // is retried on the next bind. A failed lookup (no address) refreshes
                        // nothing, or the rebind would ask again at once, without end.
                        pendingGeocodes.remove(bean.hashCode());

                        if (result == null || TextUtils.isEmpty(result.getAddress())) {
                            return;
                        }

                        // Once the address is non-empty, later binds of this row skip the lookup.
                        bean.address = result.getAddress();

                        refreshAdapter();
                    }
                });
    }

    private void refreshAdapter() {
        // Posting to the UI thread lets notifyDataSetChanged run correctly whichever thread
        // delivers the result.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_driving_rec_detail;
    }

    @Override
    protected void initLogic() {

    }
}

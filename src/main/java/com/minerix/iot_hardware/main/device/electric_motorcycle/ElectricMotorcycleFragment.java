/*
 * Shows the electric-motorcycle menu: a list of seven fixed Chinese labels under a top bar, where
 * tapping a row starts the matching detail activity. initView builds the labels and the adapter.
 * Its click listener passes the row position to openPage, which maps that position to an activity
 * class. The label order in initView and the case order in openPage must stay in step, because the
 * position is the only link between them.
 */
package com.minerix.iot_hardware.main.device.electric_motorcycle;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseFragment;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import minerix.com.commonmodule.util.TopBarUtil;

public class ElectricMotorcycleFragment extends BaseFragment{
    private ListView listView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_electric_motorcycle;
    }

    @Override
    protected void initView(View view) {
        TopBarUtil.initFragmentTopBarWithColor(this,view,R.id.TopBar,"电摩");
        listView=view.findViewById(R.id.electric_motorcycle_lv);
        // The row order here fixes the positions that openPage switches on, from vehicle state at
        // 0 to whole-vehicle settings at 6.
        List<String> itemList=new ArrayList<>();
        itemList.add("车辆状态");
        itemList.add("事件信息");
        itemList.add("故障信息报警");
        itemList.add("剩余电量及版本号");
        itemList.add("电池健康信息");
        itemList.add("电池充电量状态");
        itemList.add("整车设置");
        CommonAdapter<String> adapter=new CommonAdapter<String>(getContext(),R.layout.item_electric_motorcycle,itemList) {
            @Override
            protected void convert(ViewHolder viewHolder, String item, int position) {
                bindItem(viewHolder,item,position);
            }

            // Sets only the row's text view to the label; the position is not used.
            protected void bindItem(ViewHolder viewHolder,String item,int position){
                viewHolder.setText(R.id.item_electric_motorcycle_tv,item);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openPage(position);
            }
        });
    }

    /**
     * Maps a list position to a detail screen, so position 1 opens the event-info activity;
     * positions outside 0 to 6 open nothing.
     */
    private void openPage(int position){
        switch (position){
            case 0:
                startActivity(new Intent(getContext(), ElectricMotorcycleStateActivity.class));
                break;
            case 1:
                startActivity(new Intent(getContext(), ElectricMotorcycleEventInfoActivity.class));
                break;
            case 2:
                startActivity(new Intent(getContext(), ElectricMotorcycleErroCodeActivity.class));
                break;
            case 3:
                startActivity(new Intent(getContext(), ElectricMotorcycleAboutVersionActivity.class));
                break;
            case 4:
                startActivity(new Intent(getContext(), ElectricMotorcycleHealthActivity.class));
                break;
            case 5:
                startActivity(new Intent(getContext(), ElectricMotorcycleRechargeStateActivity.class));
                break;
            case 6:
                startActivity(new Intent(getContext(), ElectricMotorcycleSettingActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * No listeners are set here; the list click listener is attached in initView.
     */
    @Override
    protected void initListener() {

    }
}

/*
 * Base for the electric-motorcycle list screens. It sets the top bar and finds the list view, then
 * in initLogic builds an ItemAdapter over the subclass's items and listeners before calling
 * loadData. initView, initLogic and getLayoutId are final, so every subclass shares this layout
 * and this order. initLogic uses listView, so initView must have run before it.
 */
package com.minerix.iot_hardware.main.device.electric_motorcycle;

import android.support.v4.content.ContextCompat;
import android.widget.AdapterView;
import android.widget.ListView;

import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.adapter.ItemAdapter;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.main.device.electric_motorcycle.interfaces.I_ElectricMotorcycleCommon;
import com.minerix.iot_hardware.main.device.electric_motorcycle.interfaces.OnViewActionListener;

import java.util.List;

import minerix.com.commonmodule.util.TopBarUtil;
import minerix.com.commonmodule.ui.StatusBarUtils;

/**
 * <pre>
 *     desc   : 电动车列表页基类,子类需实现:
 *              getTitleText() 列表标题;
 *              getItems() 列表数据;
 *              getItemClickListener() 列表项点击处理;
 *              getDialogListener() 列表项内控件的处理;
 *              loadData() 加载数据.
 * </pre>
 */
public abstract class ElectricMotorcycleBaseListActivity extends BaseNewActivity {
    private ListView listView;
    /**
     * The adapter is created once in initLogic; notifyAdapterChanged needs it to be set.
     */
    private ItemAdapter adapter;

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.bgcolor_7), 0);
    }

    @Override
    protected final void initView() {
        TopBarUtil.initTopBar(this, R.id.motorcycle_top, getTitleText()).setTopBarBg(this, R.color.bgcolor_7);
        listView = (ListView) findViewById(R.id.electric_motorcycle_lv);
    }

    @Override
    protected final void initLogic() {
        // The list returned by getItems at this point is the one the adapter gets, so subclasses
        // should change that same list later rather than replace it.
        adapter = new ItemAdapter(this, getItems(), getDialogListener());
        listView.setAdapter(adapter);
        // A null listener is allowed and leaves the rows without click handling.
        listView.setOnItemClickListener(getItemClickListener());
        // loadData runs last, so the adapter already exists when subclasses call
        // notifyAdapterChanged from it.
        loadData();
    }


    @Override
    protected final int getLayoutId() {
        return R.layout.activity_electric_motorcycle_state;
    }

    /**
     * Posts notifyDataSetChanged to the UI thread, so subclasses can call it from message
     * callbacks on other threads.
     */
    protected final void notifyAdapterChanged() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }


    protected abstract List<I_ElectricMotorcycleCommon> getItems();

    protected abstract void loadData();

    /**
     * 设置顶部bar标题
     */
    protected abstract String getTitleText();

    protected abstract AdapterView.OnItemClickListener getItemClickListener();

    protected abstract OnViewActionListener getDialogListener();


}

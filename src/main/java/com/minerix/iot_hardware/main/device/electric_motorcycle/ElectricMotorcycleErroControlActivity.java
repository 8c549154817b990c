/*
 * List screen whose title and rows come entirely from the launching Intent, under the extras
 * "EXTRA_CUSTOM_TITLE", "EXTRA_DATA_URL" and "EXTRA_DATAS". The starting intent is read in
 * preSetup, and onNewIntent reads a new one the same way. An action on a widget inside a row shows
 * a toast with the index it was given. loadData does nothing further.
 */
package com.minerix.iot_hardware.main.device.electric_motorcycle;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.blankj.utilcode.util.ToastUtils;
import com.minerix.iot_hardware.main.device.electric_motorcycle.interfaces.I_ElectricMotorcycleCommon;
import com.minerix.iot_hardware.main.device.electric_motorcycle.interfaces.OnViewActionListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 故障控制
 * </pre>
 */
@Deprecated
public class ElectricMotorcycleErroControlActivity extends ElectricMotorcycleBaseListActivity {
    private String titleText;
    private String dataUrl;
    private ArrayList<I_ElectricMotorcycleCommon> items = new ArrayList<>();
    /**
     * The toast text is the index alone; for example, 3 is shown as "3".
     */
    private OnViewActionListener itemListener = new OnViewActionListener() {
        @Override
        public void onViewAction(View view, int i) {
            ToastUtils.showLong("" + i);
        }
    };

    @Override
    protected void preSetup() {
        super.preSetup();
        // Fills the title and the items from the launching Intent.
        loadIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is read before super.onNewIntent runs.
        loadIntent(intent);
        super.onNewIntent(intent);
    }

    /**
     * All three fields are reset first, so an extra that is missing leaves null or an empty list
     * rather than the previous intent's value.
     */
    private void loadIntent(Intent intent) {
        titleText = null;
        dataUrl = null;
        items.clear();
        if (intent != null) {
            titleText = intent.getStringExtra("EXTRA_CUSTOM_TITLE");
            dataUrl = intent.getStringExtra("EXTRA_DATA_URL");
            Serializable serializable = intent.getSerializableExtra("EXTRA_DATAS");
            // Only an ArrayList is accepted; any other Serializable is ignored. Because the raw
            // list is added without checks, its elements are not type-checked here.
            if (serializable instanceof ArrayList) {
                ArrayList list = (ArrayList) serializable;
                items.addAll(list);
            }
        }
    }

    @Override
    protected String getTitleText() {
        return titleText;
    }

    @Override
    protected void loadData() {
        initData();
    }


    @Override
    protected AdapterView.OnItemClickListener getItemClickListener() {
        return null;
    }

    @Override
    protected OnViewActionListener getDialogListener() {
        return itemListener;
    }

    @Override
    protected List<I_ElectricMotorcycleCommon> getItems() {
        return items;
    }

    private void initData() {

    }


}

/*
 * Read-only list screen that takes its title and rows from the launching Intent, under the extras
 * "EXTRA_CUSTOM_TITLE", "EXTRA_DATA_URL" and "EXTRA_DATAS". The intent is read in preSetup and
 * read again in onNewIntent. The screen has no click handling and no widget handling, and loadData
 * adds nothing.
 */
package com.minerix.iot_hardware.main.device.electric_motorcycle;

import android.content.Intent;
import android.widget.AdapterView;

import com.minerix.iot_hardware.main.device.electric_motorcycle.interfaces.I_ElectricMotorcycleCommon;
import com.minerix.iot_hardware.main.device.electric_motorcycle.interfaces.OnViewActionListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 故障简单报文
 * </pre>
 */
@Deprecated
public class ElectricMotorcycleErroSimpleActivity extends ElectricMotorcycleBaseListActivity {
    private String titleText;
    private String dataUrl;
    private ArrayList<I_ElectricMotorcycleCommon> items = new ArrayList<>();

    @Override
    protected void preSetup() {
        super.preSetup();
        // Reads the title and the rows from the Intent that started the screen.
        loadIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is read before super.onNewIntent is called.
        loadIntent(intent);
        super.onNewIntent(intent);
    }

    /**
     * Clears the earlier values first, so extras that are missing give a null title or no rows.
     */
    private void loadIntent(Intent intent) {
        titleText = null;
        dataUrl = null;
        items.clear();
        if (intent != null) {
            titleText = intent.getStringExtra("EXTRA_CUSTOM_TITLE");
            dataUrl = intent.getStringExtra("EXTRA_DATA_URL");
            Serializable serializable = intent.getSerializableExtra("EXTRA_DATAS");
            // Any Serializable that is not an ArrayList is ignored; the elements of an accepted
            // list are added without type checks.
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
    protected List<I_ElectricMotorcycleCommon> getItems() {
        return items;
    }


    private void initData() {

    }

    @Override
    protected AdapterView.OnItemClickListener getItemClickListener() {
        return null;
    }

    @Override
    protected OnViewActionListener getDialogListener() {
        return null;
    }
}

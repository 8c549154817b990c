/*
 * Lists the user's control vehicles with their devices, and lets a device be added to a vehicle by
 * QR scan. refreshVehicles rebuilds the adapter's list from the cached vehicles, keeps only
 * devices with an empty URL, and appends an "add" entry to each vehicle before notifying the
 * adapter. The adapter reports selections through onValuesChanged, which records the vehicle index
 * and opens the add dialog; the dialog's QR button checks the camera permission and starts the
 * scanner. A scan result under request code 10 binds the serial to the recorded vehicle on the
 * server, refreshes the list and opens the naming page. Request code 20 only refreshes.
 */
package com.minerix.iot_hardware.main.device;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.blankj.utilcode.util.ToastUtils;
import com.minerix.common.cache.AppDataCache;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.adapter.VehicleListAdapter;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.PermissionRequester;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.base.widget.dialog.CenterDialog;
import com.minerix.iot_hardware.bean.DeviceInfo;
import com.minerix.iot_hardware.bean.VehicleInfoBean;
import com.minerix.iot_hardware.bean.vehicle.ControlCar;
import com.minerix.iot_hardware.callback.ValuesListener;
import com.minerix.iot_hardware.main.device.vehicle.AddDeviceDialog;
import com.minerix.iot_hardware.main.device.vehicle.VehicleSettingsActivity;
import com.minerix.iot_hardware.main.qrcode.QRCodeScanActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import minerix.com.commonmodule.util.TopBarUtil;

public class DevicesManagerActivity extends BaseNewActivity implements View.OnClickListener, ValuesListener
{
    private ListView listView;
    private VehicleListAdapter adapter;
    /**
     * The same list instance is given to the adapter, so refreshVehicles clears and refills it
     * instead of replacing it.
     */
    private List<VehicleInfoBean> vehicles = new ArrayList<>();
    private CenterDialog dialog;
    /**
     * Set by onValuesChanged and read by onActivityResult as the index into vehicles of the
     * vehicle to bind to.
     */
    private int selectedIndex = -1;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_devices_manager;
    }

    @Override
    protected void initView()
    {
        TopBarUtil.initTopBar(this, R.id.devices_manager_top, getString(R.string.device_manager_title));
        listView = findViewById(R.id.listView);

        adapter = new VehicleListAdapter(this, R.layout.devices_manager_item, vehicles, this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initLogic()
    {
        refreshVehicles();
    }

    private void refreshVehicles()
    {
        vehicles.clear();

        List<VehicleInfoBean> controlCars = AppDataCache.getControlCars();
        if (controlCars != null && controlCars.size() > 0)
        {
            for (int i = 0; i < controlCars.size(); i++ )
            {
                // Entries whose clone returns null are skipped and do not appear in the list.
                VehicleInfoBean vehicleInfoBean = controlCars.get(i).clone();
                if (vehicleInfoBean == null)
                {
                    continue;
                }

                List<DeviceInfo> deviceInfos = vehicleInfoBean.getIbcr_cardevice();
                List<DeviceInfo> filteredInfos = new ArrayList< >();
                if (deviceInfos != null)
                {
                    for (DeviceInfo deviceInfo : deviceInfos)
                    {
                        // Keeps only devices whose URL is null or empty. Example: devices A (URL
                        // "") and B (URL "x") give [A, add entry].
                        if (TextUtils.isEmpty(deviceInfo.getUrl()))
                        {
                            filteredInfos.add(deviceInfo);
                        }
                    }
                }

                // 放置  添加项
                DeviceInfo addDevice = new DeviceInfo();
                // Every vehicle's list ends with this entry, so a vehicle with n kept devices
                // shows n + 1 items.
                addDevice.setDiyname("添加");
                addDevice.setIhdc_id("ADD_PDID");
                filteredInfos.add(addDevice);

                vehicleInfoBean.setIbcr_cardevice(filteredInfos);

                vehicles.add(vehicleInfoBean);
            }
        }

        // Called even when the cache is empty, so the list is redrawn as empty.
        adapter.notifyDataSetChanged();
    }

    public void openSettings(int vehicleIndex)
    {
        // vehicleIndex must be a valid index into the current vehicles list.
        VehicleSettingsActivity.start(this, vehicles.get(vehicleIndex));
    }

    public void onAddDevice(int vehicleIndex)
    {
        VehicleInfoBean clickedVehicleInfo = null;

        showAddDialog(clickedVehicleInfo);
    }

    public void showAddDialog(VehicleInfoBean bean)
    {
        // Kept in a field so that onClick can dismiss it after a button press.
        dialog = new AddDeviceDialog(this, this, this);
        dialog.show();
    }

    private void checkCameraAndScan()
    {
        // Only checks the permission and does not request it; without it, the user sees a toast
        // and no scan starts.
        if (PermissionRequester.hasPermissions(this, new String[] { Manifest.permission.CAMERA }))
        {
            QRCodeScanActivity.start(this);
        }
        else
        {
            ToastUtils.showLong("您没有获取照相机权限");
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btnAddBle:
            {
                // The BLE button only closes the dialog.
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }
            break;

            case R.id.btnAddQR:
            {
                // The scan is started before the dialog is dismissed.
                checkCameraAndScan();
                if (dialog != null && dialog.isShowing())
                {
                    dialog.dismiss();
                }
            }
            break;
        }
    }

    @Override
    public void onValuesChanged(int count, int position, int oldPos)
    {
        // Acts only when count equals position - 1; for example, count 3 with position 4. oldPos
        // is then stored as the vehicle index used after the scan.
        if (count == position - 1)
        {
            selectedIndex = oldPos;
            onAddDevice(count);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == RESULT_OK)
        {
            // 绑定车辆
            VehicleInfoBean vehicleInfoBean = vehicles.get(selectedIndex);
            final String sn = QRCodeScanActivity.getResult(data);
            // Sends the scanned serial with this vehicle's id and car type under the type string
            // "20".
            ServerApi.bindControlCar("20", sn, vehicleInfoBean.getIbcr_id(), vehicleInfoBean.getIbcr_car_type(),
                    new ResultCallback< ControlCar >()
                    {
                        @Override
                        public void onSuccess(ResponseHandler< ControlCar > response)
                        {
                            ToastUtils.showShort(response.getErrorMessage());
                            // Rebuilds the list from the cache before the response's vehicles are
                            // examined.
                            refreshVehicles();
                            // then the new device gets its name
                            for (VehicleInfoBean bound : response.getParsedData().getControl_car()) {
                                // Only the returned vehicle whose id matches the bound one opens
                                // SetDiyNameActivity, with its device list passed as the
                                // Serializable extra "deviceInfos".
                                if (TextUtils.equals(bound.getIbcr_id(), vehicleInfoBean.getIbcr_id())) {
                                    startActivity(new Intent(DevicesManagerActivity.this, SetDiyNameActivity.class)
                                            .putExtra("deviceInfos", (Serializable) bound.getIbcr_cardevice()));
                                }
                            }
                        }

                        // On failure nothing changes on screen.
                        @Override
                        public void onFailure(ResponseHandler response)
                        {

                        }
                    });

        }

        if (requestCode == 20 && resultCode == RESULT_OK)
        {
            refreshVehicles();
        }
    }
}

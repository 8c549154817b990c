/*
 * Lets the user pick one of the cached control cars, or a trailing "add" entry plus a vehicle
 * type, and then binds the device serial to that car with ServerApi.bindControlCar. Two horizontal
 * lists share the selectedVehicleIndex and selectedTypeIndex fields. A click on either list
 * updates these fields and redraws both adapters, and confirmSelection reads them when OK is
 * pressed. After a successful bind the dialog closes and the subclass gets the server's ControlCar
 * through onControlCarReady. createView must run before any click, because it builds vehicleList,
 * vehicleTypes and both adapters.
 */
package com.minerix.iot_hardware.main.device.vehicle;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.minerix.common.cache.AppDataCache;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.base.ui.VehicleTypeResources;
import com.minerix.iot_hardware.base.widget.dialog.CenterDialog;
import com.minerix.iot_hardware.base.widget.utils.RecyclerViewUtils;
import com.minerix.iot_hardware.bean.VehicleInfoBean;
import com.minerix.iot_hardware.bean.vehicle.ControlCar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class AddVehicleDialog extends CenterDialog {
    private View selectVehicleLayout;
    private List<VehicleInfoBean> vehicleList;
    private CommonAdapter<VehicleInfoBean> vehicleAdapter;
    private List<String> vehicleTypes;
    private CommonAdapter<String> vehicleTypeAdapter;
    /**
     * Serial sent with every bind request; it is set once in the constructor.
     */
    private String deviceSn;


    public AddVehicleDialog(Context context, String sn) {
        super(context);
        this.deviceSn = sn;
    }

    @Override
    protected int getWidth() {
        // The value of ScreenUtils.getScreenWidth() is scaled by 0.87 and truncated, e.g. 1080 gives 939.
        return (int) (ScreenUtils.getScreenWidth() * 0.87f);
    }

    @Override
    public View createView() {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_add_vehicle, null, false);
        //车
        RecyclerView recyclerVehicle = contentView.findViewById(R.id.recyclerVVehicleList);
        RecyclerViewUtils.setLinearLayoutOrientation(recyclerVehicle, LinearLayoutManager.HORIZONTAL);
        recyclerVehicle.addItemDecoration(RecyclerViewUtils.createSpaceDecoration(14f, 0f));
        vehicleList = new ArrayList<>();
        vehicleList.addAll(AppDataCache.getControlCars());
        // The add entry is appended after the cached cars, so its index is always
        // vehicleList.size() - 1; the click listener uses that index to decide when to show the
        // type picker.
        vehicleList.add(new VehicleInfoBean(getContext().getString(R.string.vehicle_add), "0"));
        vehicleAdapter = new CommonAdapter<VehicleInfoBean>(getContext(), R.layout.item_vehicle1, vehicleList) {
            @Override
            protected void convert(ViewHolder holder, VehicleInfoBean vehicleInfoBean, int i) {
                bindVehicle(holder, vehicleInfoBean, i);
            }

            protected void bindVehicle(ViewHolder holder, VehicleInfoBean data, int clickPosition) {
                holder.setText(R.id.tv_vehicle_name, data.getIbcr_name());
                ImageView vehicleImg = holder.getView(R.id.iv_vehicle);
                int nameColor = R.color.gray9;
                // The position passed to convert is the adapter position, so it matches the index
                // stored by the click listener. For example, a click on the third car sets
                // selectedVehicleIndex to 2, and only that row then gets the primary color and the
                // selected icon.
                if (selectedVehicleIndex == clickPosition) {
                    nameColor = R.color.colorPrimary;
                    VehicleTypeResources.setVehicleSelectedIcon(vehicleImg, data.getIbcr_car_type());
                } else {
                    VehicleTypeResources.setVehicleIcon(vehicleImg, data.getIbcr_car_type());
                }
                holder.setTextColor(R.id.tv_vehicle_name, ContextCompat.getColor(getContext(), nameColor));
            }
        };
        recyclerVehicle.setAdapter(vehicleAdapter);
        vehicleAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                selectedVehicleIndex = position;
                // Picking any vehicle clears the type choice. confirmSelection lets a chosen type
                // override the vehicle's own type, so a type left over from the add entry would
                // otherwise apply to a cached car.
                selectedTypeIndex = -1;
                if (position == vehicleList.size() - 1) {
                    //新增车：选择车辆类型列表，其他车：车列表
                    selectVehicleLayout.setVisibility(View.VISIBLE);
                } else {
                    // For a cached car the type picker is hidden, because that car's stored type
                    // is used.
                    selectVehicleLayout.setVisibility(View.GONE);
                }
                vehicleAdapter.notifyDataSetChanged();
                // The type adapter is redrawn too, so its highlight disappears once
                // selectedTypeIndex is reset.
                vehicleTypeAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        //车辆类型
        selectVehicleLayout = contentView.findViewById(R.id.ll_select_vehicle);
        RecyclerView recyclerVehicleType = contentView.findViewById(R.id.recyclerVVehicleTypeList);
        RecyclerViewUtils.setLinearLayoutOrientation(recyclerVehicleType, LinearLayoutManager.HORIZONTAL);
        recyclerVehicleType.addItemDecoration(RecyclerViewUtils.createSpaceDecoration(14f, 0f));
        // Each item holds a type code; VehicleTypeResources turns the code into the shown name and
        // icon.
        vehicleTypes = VehicleTypeResources.getVehicleTypeCodes();
        vehicleTypeAdapter = new CommonAdapter<String>(getContext(), R.layout.item_vehicle1, vehicleTypes) {
            @Override
            protected void convert(ViewHolder holder, String s, int i) {
                bindVehicleType(holder, s, i);
            }

            protected void bindVehicleType(ViewHolder holder, String data, int clickPosition) {
                TextView tvName = holder.getView(R.id.tv_vehicle_name);
                VehicleTypeResources.setVehicleName(tvName, data);
                ImageView vehicleImg = holder.getView(R.id.iv_vehicle);

                if (selectedTypeIndex == clickPosition) {
                    VehicleTypeResources.setVehicleSelectedIcon(vehicleImg, data);
                    holder.setTextColor(R.id.tv_vehicle_name, ContextCompat.getColor(getContext(), R.color.blue_01));
                } else {
                    VehicleTypeResources.setVehicleIcon(vehicleImg, data);
                    holder.setTextColor(R.id.tv_vehicle_name, ContextCompat.getColor(getContext(), R.color.gray9));
                }
            }
        };
        recyclerVehicleType.setAdapter(vehicleTypeAdapter);
        vehicleTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The vehicle selection is kept, so the chosen type applies to whichever vehicle
                // is selected, normally the add entry.
                selectedTypeIndex = position;
                vehicleAdapter.notifyDataSetChanged();
                vehicleTypeAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddVehicleDialog.this.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmSelection();
            }
        });
        return contentView;
    }

    /**
     * -1 means nothing is chosen. These values last for the whole life of the dialog instance and
     * are only changed by the two click listeners.
     */
    private int selectedVehicleIndex = -1;
    private int selectedTypeIndex = -1;

    /**
     * Example: if a cached car with id "12" and type "3" is chosen and no type is picked, the
     * request sends ibcrId "12" and carType "3". If the add entry is chosen and then the type at
     * index 2, carType becomes vehicleTypes.get(2), and ibcrId stays "0" unless the add entry has
     * a non-empty id.
     */
    private void confirmSelection() {
        //ibcrId 默认为 "0"，所选车辆有 ID 时使用该 ID
        String ibcrId = "0";
        String carType = null;
        if (selectedVehicleIndex != -1) {
            VehicleInfoBean vehicle = vehicleList.get(selectedVehicleIndex);
            carType = vehicle.getIbcr_car_type();
            if (!TextUtils.isEmpty(vehicle.getIbcr_id())) {
                ibcrId = vehicle.getIbcr_id();
            }
        }
        // Checked after the vehicle, so an explicitly picked type always replaces the vehicle's
        // stored type.
        if (selectedTypeIndex != -1) {
            carType = vehicleTypes.get(selectedTypeIndex);
        }

        // With no selection, or with a type of "0", OK does nothing: no request is sent and the
        // dialog stays open.
        if (TextUtils.isEmpty(carType) || TextUtils.equals(carType, "0")) {
            return;
        }

        // The request is asynchronous, and the dialog stays open until onSuccess runs.
        ServerApi.bindControlCar("20", deviceSn, ibcrId, carType,
                new ResultCallback<ControlCar>() {
                    @Override
                    public void onSuccess(ResponseHandler<ControlCar> response) {
                        // The dialog is dismissed before the subclass callback runs. The response
                        // message is passed to ToastUtils.showShort.
                        AddVehicleDialog.this.dismiss();
                        ToastUtils.showShort(response.getErrorMessage());
                        onControlCarReady(response.getParsedData());
                    }

                    @Override
                    public void onFailure(ResponseHandler response) {
                    }
                });

    }

    /**
     * Runs after the dialog has been dismissed, with the data parsed from the bind response.
     */
    protected abstract void onControlCarReady(ControlCar controlCar);
}

/*
 * Describes a vehicle by id, name, type, plate and add time, plus the list of devices bound to it,
 * and implements Serializable so it can go through Java serialization. clone builds a new bean
 * from the five string fields and gives it its own copy of the device list.
 */
package com.minerix.iot_hardware.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VehicleInfoBean implements Serializable {

    // 车辆ID
    private String ibcr_id;
    // 车辆名称
    private String ibcr_name;
    // 车辆类型名称
    private String ibcr_car_type;
    // 车牌号
    private String ibcr_license_plate;
    // 添加时间
    private String ibcr_addtime;
    // 车辆绑定的设备列表
    private List<DeviceInfo> ibcr_cardevice;

    public VehicleInfoBean() {

    }

    /**
     * Sets only name and type, so id, plate, add time and the device list stay null.
     */
    public VehicleInfoBean(String ibcr_name, String ibcr_car_type) {

        this.ibcr_name = ibcr_name;
        this.ibcr_car_type = ibcr_car_type;
    }

    public VehicleInfoBean(String ibcr_id, String ibcr_name, String ibcr_car_type, String ibcr_license_plate, String ibcr_addtime) {

        this.ibcr_id = ibcr_id;
        this.ibcr_name = ibcr_name;
        this.ibcr_car_type = ibcr_car_type;
        this.ibcr_license_plate = ibcr_license_plate;
        this.ibcr_addtime = ibcr_addtime;
        this.ibcr_cardevice = ibcr_cardevice;
    }

    @Override
    public VehicleInfoBean clone() {
        // Strings are immutable, so the five string references shared by both beans cannot change
        // under either of them.
        VehicleInfoBean vehicleInfo = new VehicleInfoBean(ibcr_id, ibcr_name, ibcr_car_type, ibcr_license_plate, ibcr_addtime);
        // When the source list is null the copy's list stays null too, rather than becoming an
        // empty list.
        if (ibcr_cardevice != null) {
            List<DeviceInfo> deviceList = new ArrayList<>();
            // Only the list is new and the DeviceInfo elements are the same objects. Editing a
            // device through one bean shows in the other, while adding or removing devices does
            // not.
            deviceList.addAll(ibcr_cardevice);
            vehicleInfo.setIbcr_cardevice(deviceList);
        }
        return vehicleInfo;
    }

    public String getIbcr_id() {
        return this.ibcr_id;
    }

    public void setIbcr_id(String ibcr_id) {
        this.ibcr_id = ibcr_id;
    }

    public String getIbcr_name() {
        return this.ibcr_name;
    }

    public void setIbcr_name(String ibcr_name) {
        this.ibcr_name = ibcr_name;
    }

    public String getIbcr_car_type() {
        return this.ibcr_car_type;
    }

    public void setIbcr_car_type(String ibcr_car_type) {
        this.ibcr_car_type = ibcr_car_type;
    }

    public String getIbcr_license_plate() {
        return this.ibcr_license_plate;
    }

    public void setIbcr_license_plate(String ibcr_license_plate) {
        this.ibcr_license_plate = ibcr_license_plate;
    }

    public String getIbcr_addtime() {
        return this.ibcr_addtime;
    }

    public void setIbcr_addtime(String ibcr_addtime) {
        this.ibcr_addtime = ibcr_addtime;
    }

    public List<DeviceInfo> getIbcr_cardevice() {
        return this.ibcr_cardevice;
    }

    public void setIbcr_cardevice(List<DeviceInfo> ibcr_cardevice) {
        this.ibcr_cardevice = ibcr_cardevice;
    }
}

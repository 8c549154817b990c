/*
 * Handles the encrypted response that lists the cars the user can control, and stores that list in
 * AppDataCache once parsing finishes.
 */
package com.minerix.iot_hardware.base.json;

import com.minerix.common.cache.AppDataCache;
import com.minerix.iot_hardware.bean.VehicleInfoBean;
import com.minerix.iot_hardware.bean.vehicle.ControlCar;

import java.util.ArrayList;
import java.util.List;

public class ControlCarRequest extends EncodedRequest<ControlCar> {
    public ControlCarRequest(String apiPath, Parser<ControlCar> parser, ResultCallback<ControlCar> callback) {
        super(apiPath, parser, callback);
    }

    @Override
    protected void parseData() {
        super.parseData();
        // Errors while reading the parsed result, such as a null result, are only printed and
        // leave the cache unchanged; failures inside super.parseData are outside this try and
        // propagate.
        try {
            ControlCar controlCarResult = this.getParsedData();
            List<VehicleInfoBean> carlist = controlCarResult.getControl_car();
            // A missing list is cached as empty rather than null.
            if (carlist == null) {
                carlist = new ArrayList();
            }

            AppDataCache.setControlCars(carlist);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

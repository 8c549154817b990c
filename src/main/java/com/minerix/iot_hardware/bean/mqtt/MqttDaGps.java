/*
 * Wraps a GPS position push as a type string plus one nested GpsDataBean. Both start as null and
 * are only stored and returned by their accessors.
 */
package com.minerix.iot_hardware.bean.mqtt;

/**
 * Mqtt推送位置
 */
/*
"GPSType":"1",
"GPSData":{"gpstime":"2", "lat":"3","lon":"4", "dir":"5",
            "fens":"6", "fensradius":"7", "alarm":"8"}

 */

public class MqttDaGps {

    private String gpstype;
    private GpsDataBean gpsdata;

    public String getGpstype() {
        return gpstype;
    }

    public void setGpstype(String gpstype) {
        this.gpstype = gpstype;
    }

    public GpsDataBean getGpsdata() {
        return gpsdata;
    }

    public void setGpsdata(GpsDataBean gpsdata) {
        this.gpsdata = gpsdata;
    }
}

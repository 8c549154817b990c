/*
 * Holds an id and a QR payload string with accessors; under JavaBean naming, getQRData maps to the
 * property QRData, not qRData.
 */
package com.minerix.iot_hardware.bean.team;

public class MyQRCodeBean {

    private String ibdr_id;
    private String QRData;

    public String getIbdr_id() {
        return ibdr_id;
    }

    public void setIbdr_id(String ibdr_id) {
        this.ibdr_id = ibdr_id;
    }

    public String getQRData() {
        return QRData;
    }

    public void setQRData(String QRData) {
        this.QRData = QRData;
    }
}

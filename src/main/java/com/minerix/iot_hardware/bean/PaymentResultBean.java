/*
 * Supplies a title and a description through TitleDescription. Both are set once in the
 * constructor and have no setters.
 */
package com.minerix.iot_hardware.bean;

import com.minerix.iot_hardware.callback.TitleDescription;

public class PaymentResultBean implements TitleDescription {

    private String titleStr;
    private String desStr;

    public PaymentResultBean(String titleStr, String desStr) {
        this.titleStr = titleStr;
        this.desStr = desStr;
    }

    @Override
    public CharSequence getTitleStr() {
        return titleStr;
    }

    @Override
    public CharSequence getDesStr() {
        return desStr;
    }

}

/*
 * Extends the more-row with a dialog title, a list of dialog choices and a displayed value. It
 * overrides getStringValue to return that value. It also turns the parent's fixed more-indicator
 * into a flag that can be set and that starts as shown.
 */
package com.minerix.iot_hardware.bean;

import java.util.ArrayList;
import java.util.List;

public class ElectricDialogBean extends ElectricMoreBean {

    //对话框标题
    private String dialogTitle;
    //对话框中的列表
    private List<String> dialogItem = new ArrayList<>();
    //显示的值
    private String value;
    //是否需要显示更多
    private boolean isShowMore = true;


    public ElectricDialogBean(String title, int position) {
        super(title, position);
    }


    public String getDialogTitle() {
        return dialogTitle;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public List<String> getDialogItem() {
        return dialogItem;
    }

    /**
     * Stores the given list itself, not a copy, so later addDialogItem calls add to the caller's
     * list.
     */
    public void setDialogItem(List<String> dialogItem) {
        this.dialogItem = dialogItem;
    }

    /**
     * Returns this so calls can be chained. Null items are skipped, and so is every item once
     * setDialogItem has stored a null list, because the list is checked before adding.
     */
    public ElectricDialogBean addDialogItem(String item) {
        if (item != null && dialogItem != null)
            dialogItem.add(item);
        return this;
    }

    @Override
    public CharSequence getStringValue() {
        return value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public boolean isShowMore() {
        return isShowMore;
    }

    public void setShowMore(boolean showMore) {
        isShowMore = showMore;
    }

}

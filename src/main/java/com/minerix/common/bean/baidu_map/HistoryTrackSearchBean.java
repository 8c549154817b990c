/*
 * Holds the options of one track search: the type, the date string, whether to show all wheel
 * paths or one, and which one. A static slot also holds one HistoryTrackBean shared by the whole
 * process.
 */
package com.minerix.common.bean.baidu_map;

import java.io.Serializable;

public class HistoryTrackSearchBean implements Serializable {

    /**
     * 查询类型
     */
    private String searchType;

    /**
     * 查询日期
     */
    private String dateStr;

    private String recommandType;

    /**
     * 显示全部轮轨迹还是其中一条
     */
    private String selectWheelPathAllOrOne;

    /**
     * 只显示一条轮轨迹时, 显示哪一条
     */
    private int wheelPathOneIndex;


    /**
     * Only searchType and dateStr are set here; the other strings stay null and wheelPathOneIndex
     * stays 0 until their setters run.
     */
    public HistoryTrackSearchBean(String searchType, String dateStr) {
        this.searchType = searchType;
        this.dateStr = dateStr;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getRecommandType() {
        return recommandType;
    }

    public void setRecommandType(String recommandType) {
        this.recommandType = recommandType;
    }

    public String getSelectWheelPathAllOrOne() {
        return selectWheelPathAllOrOne;
    }

    public void setSelectWheelPathAllOrOne(String selectWheelPathAllOrOne) {
        this.selectWheelPathAllOrOne = selectWheelPathAllOrOne;
    }

    public int getWheelPathOneIndex() {
        return wheelPathOneIndex;
    }

    public void setWheelPathOneIndex(int wheelPathOneIndex) {
        this.wheelPathOneIndex = wheelPathOneIndex;
    }

    //----------------------------------------以下为静态内容--------------------------------------

    private static HistoryTrackBean sHistoryTrackBean;

    /**
     * The field is static, so every instance shares it and serialization does not write it; this
     * returns null until setHistoryTrackBean runs.
     */
    public static HistoryTrackBean getHistoryTrackBean() {
        return sHistoryTrackBean;
    }

    /**
     * Replaces the shared reference for all readers; passing null clears it.
     */
    public static void setHistoryTrackBean(HistoryTrackBean historyTrackBean) {
        HistoryTrackSearchBean.sHistoryTrackBean = historyTrackBean;
    }
}

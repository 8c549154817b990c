/*
 * Decodes an 8803 fault frame into an ElectricMotorcycle8803Bean made of ten sections: alarms;
 * battery protections; center-control, controller, battery, instrument, slow-charger, GPS and
 * fast-charger faults; and the battery cycle count. parse calls one method per section in that
 * order. Each method reads its own positions, 0 to 15 in ascending order, and stores a list of
 * MyIntegerStrMapDataBean entries built by ParsedField.create. Single-flag entries go through
 * createItem with AppConstants.statusFlags as keys, while multi-value fields pass their own
 * labels, keys and size. The section order and each list's entry count match FaultTexts.faultNames
 * and faultGroups.
 */
package com.minerix.iot_hardware.main.device.electric_motorcycle.parsers;

import com.minerix.iot_hardware.bean.MyIntegerStrMapDataBean;
import com.minerix.iot_hardware.bean.electric_motorcycle.ElectricMotorcycle8803Bean;
import minerix.com.commonmodule.constant.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class Parser8803 extends StatusParser {
    /**
     * This field has no initializer because parse runs from the superclass constructor, before any
     * field initializer would run.
     */
    private ElectricMotorcycle8803Bean bean;

    public Parser8803(String rawString) {
        super(rawString);
    }

    @Override
    protected void parse() {
        // The bean must exist before the section methods run, since each of them writes straight
        // into it.
        bean = new ElectricMotorcycle8803Bean();
        parseAlarms();
        parseBatteryProtections();
        parseCenterControlFaults();
        parseControllerFaults();
        parseBatteryFaults();
        parseInstrumentFaults();
        parseChargeFaults();
        parseGpsFaults();
        parseFastChargeFaults();
        parseBatteryCycleTimes();
    }

    private void parseBatteryCycleTimes() {
        // The cycle count spans positions 14 and 15, the last two of the frame.
        bean.setBatteryCycleTimes(reader.readInt(14,15));
    }

    private void parseFastChargeFaults() {
        List<MyIntegerStrMapDataBean> list = new ArrayList<>();
        int rangeByte;

        rangeByte = reader.readInt(12, 12);
        // Five entries from each of positions 12 and 13 give ten, the size of the fast-charger
        // group in FaultTexts.
        for (int i = 0; i < 5; i++) {
            list.add(createStatusItem(rangeByte, i));
        }

        rangeByte = reader.readInt(13, 13);
        for (int i = 0; i < 5; i++) {
            list.add(createStatusItem(rangeByte, i));
        }

        bean.setFastChargeFaults(list);
    }

    private void parseGpsFaults() {
        // A single entry taken at index 0 of position 11.
        int rangeByte = reader.readInt(11, 11);
        int rangeIndex = 0;
        List<MyIntegerStrMapDataBean> list = new ArrayList<>();
        list.add(createStatusItem(rangeByte, rangeIndex));
        bean.setGpsFaults(list);
    }

    private void parseChargeFaults() {
        List<MyIntegerStrMapDataBean> list = new ArrayList<>();
        int rangeByte;
        rangeByte = reader.readInt(9, 9);
        // The same five-plus-five layout as the fast-charger section, read from positions 9 and
        // 10.
        for (int i = 0; i < 5; i++) {
            list.add(createStatusItem(rangeByte, i));
        }

        rangeByte = reader.readInt(10, 10);
        for (int i = 0; i < 5; i++) {
            list.add(createStatusItem(rangeByte, i));
        }

        bean.setChargeFaults(list);
    }

    private void parseInstrumentFaults() {
        List<MyIntegerStrMapDataBean> list = new ArrayList<>();

        // A single entry taken at index 0 of position 8.
        int rangeByte =  reader.readInt(8, 8);
        int rangeIndex = 0;
        list.add(createStatusItem(rangeByte, rangeIndex));
        bean.setInstrumentFaults(list);
    }

    private void parseBatteryFaults() {
        List<MyIntegerStrMapDataBean> list = new ArrayList<>();
        String[] values;
        int[] keys;
        int rangeByte;

        // Position 6 is read once and split into three fields at indices 0, 3 and 6. Position 7 is
        // then split into three at 0, 4 and 6, giving six entries in all.
        rangeByte = reader.readInt(6, 6);
        values = new String[]{"电压过低", "电压严重过高", "电压严重过低", "电压过高",};
        keys = new int[]{1,2,3,4};
        list.add(ParsedField.create(rangeByte, values, keys, 0x07, 0));

        values = new String[]{"电流过大", "电流非常大"};
        keys = new int[]{1,2};
        list.add(ParsedField.create(rangeByte, values, keys, 0x07, 3));

        values = new String[]{"正常", "MOS管故障"};
        keys = new int[]{0,1};
        list.add(ParsedField.create(rangeByte, values, keys, 0x03, 6));

        rangeByte = reader.readInt(7, 7);
        values = new String[]{"温度过低","温度严重过低", "温度过高","温度严重过高"};
        // These keys are 1, 2, 4 and 8 rather than consecutive values, and they pair with the size
        // value 0x0f instead of 0x03.
        keys = new int[]{1,2,4,8};
        list.add(ParsedField.create(rangeByte, values, keys, 0x0f, 0));

        values = new String[]{"SOC过低","SOC严重过低",};
        keys = new int[]{1,2};
        list.add(ParsedField.create(rangeByte, values, keys, 0x03, 4));

        values = new String[]{"正常","绝缘故障",};
        keys = new int[]{1,2};
        list.add(ParsedField.create(rangeByte, values, keys, 0x03, 6));

        bean.setBatteryFaults(list);
    }

    private void parseControllerFaults() {
        List<MyIntegerStrMapDataBean> list = new ArrayList<>();
        int rangeByte;
        String[] values;
        int[] keys;

        rangeByte = reader.readInt(4, 4);
        // Eight entries come from position 4 and six from position 5, then the fault-level field
        // at index 6 of position 5, giving 15 entries in all.
        for (int i = 0; i < 8; i++) {
            list.add(createStatusItem(rangeByte, i));
        }

        rangeByte = reader.readInt(5, 5);
        for (int i = 0; i < 6; i++) {
            list.add(createStatusItem(rangeByte, i));
        }
        values = new String[]{"无故障", "I类型故障","II类型故障"};
        // The level keys come from the shared AppConstants.faultLevelFlags table rather than a
        // local array, so the three labels above depend on that table.
        keys = AppConstants.faultLevelFlags;
        list.add(ParsedField.create(rangeByte, values, keys, 0x03, 6));
        bean.setControllerFaults(list);
    }

    private void parseCenterControlFaults() {
        List<MyIntegerStrMapDataBean> list = new ArrayList<>();
        String[] values;
        int[] keys;
        int rangeByte =  reader.readInt(3, 3);
        // Three flags at indices 0 to 2, then the arm state as a field at index 3 with keys 0 to
        // 3, giving four entries.
        for (int i = 0; i < 3; i++) {
            list.add(createStatusItem(rangeByte, i));
        }
        values = new String[]{"解防", "设防", "预设防","触发防盗报警状态"};
        keys = new int[]{0,1,2,3};
        list.add(ParsedField.create(rangeByte, values, keys, 0x03, 3));
        bean.setCenterControlFaults(list);
    }

    private void parseBatteryProtections() {
        List<MyIntegerStrMapDataBean> list = new ArrayList<>();
        String[] values;
        int[] keys;
        int rangeByte = reader.readInt(1, 1);
        // Protections use on/off labels rather than AppConstants.statusLabels. Eight entries come
        // from position 1 and four from position 2, then the protection level at index 4 of
        // position 2, giving thirteen entries.
        for (int i = 0; i < 8; i++) {
            list.add(createOnOffItem(rangeByte, i));
        }

        rangeByte = reader.readInt(2, 2);
        for (int i = 0; i < 4; i++) {
            list.add(createOnOffItem(rangeByte, i));
        }
        values = new String[]{"无故障", "弱故障", "强故障","严重故障"};
        keys = new int[]{0,1,2,3,};
        list.add(ParsedField.create(rangeByte, values, keys, 0x03, 4));
        bean.setBatteryProtections(list);
    }

    private MyIntegerStrMapDataBean createOnOffItem(int rangeByte, int rangeIndex) {
        String[] values = new String[]{"关闭", "打开"};
        return createItem(rangeByte, values, rangeIndex);
    }

    private MyIntegerStrMapDataBean createStatusItem(int rangeByte, int rangeIndex) {
        String[] values = AppConstants.statusLabels;
        return createItem(rangeByte, values, rangeIndex);
    }

    private MyIntegerStrMapDataBean createItem(int rangeByte, String[] values, int rangeIndex) {
        // Shared by both single-flag helpers: the keys are always AppConstants.statusFlags and the
        // size is 1, so only the label pair differs.
        int[] keys = AppConstants.statusFlags;
        int dataSize = 1;
        return ParsedField.create(rangeByte, values, keys, dataSize, rangeIndex);
    }

    private void parseAlarms() {
        List<MyIntegerStrMapDataBean> list = new ArrayList<>();
        String[] values;
        int[] keys;

        int rangeByte = reader.readInt(0, 0);
        // Each index gets its own pair from these parallel arrays of six. Index 0 yields {"连接",
        // "断开"} and index 1 yields {"正常", "移动"}.
        values = new String[]{"连接", "正常", "正常", "正常", "正常", "正常"};
        String[] rawFaults = {"断开","移动", "摔车", "异常", "异常", "异常"};

        for (int i = 0; i < 6; i++) {
            String[] result = {values[i], rawFaults[i]};
            list.add(createItem(rangeByte, result, i));
        }

        values = new String[]{"无","电机超温","电机控制器超温","电机+电机控制器超温"};
        keys = new int[]{0,1,2,3,};
        // The over-temperature field at index 6 follows the six flags, making seven alarm entries.
        list.add(ParsedField.create(rangeByte, values, keys, 0x03, 6));
        bean.setAlarms(list);
    }

    @Override
    protected Object getBean() {
        return bean;
    }

    public ElectricMotorcycle8803Bean getStatus() {
        return bean;
    }

    @Override
    protected int getFrameLength() {
        // 32 is twice the sixteen positions 0 to 15 that the section methods read.
        return 32;
    }

}

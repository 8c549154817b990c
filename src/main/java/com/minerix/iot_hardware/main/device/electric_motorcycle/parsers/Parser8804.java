/*
 * Decodes an 8804 frame into an ElectricMotorcycle8804Bean: the remaining battery value at
 * position 0, and two version codes taken from positions 1 to 8 and 9 to 16. Each version slice is
 * converted from a hex string to bytes and then to chars, one char per byte.
 */
package com.minerix.iot_hardware.main.device.electric_motorcycle.parsers;

import com.blankj.utilcode.util.ConvertUtils;
import com.minerix.iot_hardware.bean.electric_motorcycle.ElectricMotorcycle8804Bean;

public class Parser8804 extends StatusParser {
    private ElectricMotorcycle8804Bean bean;

    public Parser8804(String rawString) {
        super(rawString);
    }

    @Override
    protected void parse() {
        bean = new ElectricMotorcycle8804Bean();
        bean.setRemainingBattery(reader.readInt(0, 0));
        // Both version slices go through the same hexString2Bytes then bytes2Chars chain, so change them together.
        char[] ccVersionCode = ConvertUtils.bytes2Chars(ConvertUtils.hexString2Bytes(reader.hexSlice(1, 8)));
        bean.setCenterControlVersionCode(ccVersionCode);

        char[] mcuVersionCode = ConvertUtils.bytes2Chars(ConvertUtils.hexString2Bytes(reader.hexSlice(9, 16)));
        bean.setMcuVersionCode(mcuVersionCode);
    }

    @Override
    protected Object getBean() {
        return bean;
    }

    public ElectricMotorcycle8804Bean getStatus() {
        return bean;
    }

    @Override
    protected int getFrameLength() {
        // 34 is twice the seventeen positions 0 to 16 that parse reads.
        return 34;
    }
}

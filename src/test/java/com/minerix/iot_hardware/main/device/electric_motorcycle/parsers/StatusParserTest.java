/*
 * Robolectric tests of the electric-motorcycle frame parsers. Each test feeds a hex string to a
 * parser and checks the bean against the byte values noted beside the frame. It then feeds a
 * string one hex digit or one byte short or long and expects the getter to return null. The last
 * test stores beans under a device and a frame type and reads them back with
 * BeanRequestHelper.request, to show that a rejected frame leaves the stored bean in place. texts
 * turns a list of field beans into their display texts, so that a whole fault or settings group
 * compares as one string.
 */
package com.minerix.iot_hardware.main.device.electric_motorcycle.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.minerix.iot_hardware.base.mqtt.BeanRequestHelper;
import com.minerix.iot_hardware.bean.MyIntegerStrMapDataBean;
import com.minerix.iot_hardware.bean.electric_motorcycle.ElectricMotorcycle8801Bean;
import com.minerix.iot_hardware.bean.electric_motorcycle.ElectricMotorcycle8802Bean;
import com.minerix.iot_hardware.bean.electric_motorcycle.ElectricMotorcycle8803Bean;
import com.minerix.iot_hardware.bean.electric_motorcycle.ElectricMotorcycle8804Bean;
import com.minerix.iot_hardware.bean.electric_motorcycle.ElectricMotorcycle8806Bean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The 8801..8807 frames: byte layouts on good frames, a null bean on frames of another length. */
@RunWith(RobolectricTestRunner.class)
public class StatusParserTest {
    // B0-2 1111, B3-4 500, SOC 90, SOH 99, B7 122, B8-9 800, slow 2, fast 3, B12 40, B13 60, batteries 0..255
    private static final String FRAME_8801 = "00045701F45A637A0320020328" + "3C003246505AFF";

    @Test
    public void frame8801() {
        // The frame is 40 hex digits, or 20 bytes. B0-2 "000457" is 1111 tenths, giving 111.1;
        // B3-4 "01F4" is 500, giving 50.0; B8-9 "0320" is 800, giving 80.0.
        ElectricMotorcycle8801Bean bean = new Parser8801(FRAME_8801).getStatus();
        assertEquals(111.1f, bean.getTotalMileage(), 0.001f);
        assertEquals(50.0f, bean.getRealTimeSpeed(), 0.001f);
        assertEquals(90, bean.getSoc());
        assertEquals(99, bean.getSoh());
        assertEquals(-5, bean.getGradient());
        assertEquals(80.0f, bean.getRemainingMileage(), 0.001f);
        // Slow status 2 maps to a text, while fast status 3 maps to an empty one.
        assertEquals("充电中", Parser8801.getChargingStatusText(bean.getSlowChargingStatus()));
        assertEquals("", Parser8801.getChargingStatusText(bean.getFaseChargingStatus()));
        assertEquals(0, bean.getFuelCellData());
        // B13 is 60 and the reading is 20, which matches the −40 offset the battery temperatures
        // show.
        assertEquals(20, bean.getMotorTemperature());
        // Battery bytes 0, 50, 70, 80, 90 and 255 become −40 to 215, each byte minus 40.
        assertEquals("-40 10 30 40 50 215", bean.getBattery1Temperature() + " " + bean.getBattery2Temperature() + " "
                + bean.getBattery3Temperature() + " " + bean.getBattery4Temperature() + " "
                + bean.getBattery5Temperature() + " " + bean.getBattery6Temperature());

        // Both 39 and 41 digits are rejected, so an odd length or a length past 40 returns null.
        assertNull(new Parser8801(FRAME_8801.substring(1)).getStatus());
        assertNull(new Parser8801(FRAME_8801 + "0").getStatus());
    }

    @Test
    public void frame8802OnlyBit0IsTheSwitch() {
        // 0xFF: bit 0 set with the seven ignored bits; 0x01F4 = 500 tenths
        ElectricMotorcycle8802Bean bean = new Parser8802("ff01f4").getStatus();
        // Only bit 0 of 0xFF counts toward the switch, which gives 1.
        assertEquals(1, bean.getElectricSwitchState());
        assertEquals(50.0f, bean.getEnergyConsumptionRate(), 0.001f);
        // Five digits are rejected.
        assertNull(new Parser8802("ff01f").getStatus());
    }

    @Test
    public void frame8803FaultGroups() {
        // A 16-byte frame. Each group's text list is checked in bit order.
        ElectricMotorcycle8803Bean bean = new Parser8803("85813614" + "02A01398" + "FE11E001" + "1F000400").getStatus();
        // B0 1000_0101
        assertEquals("[断开, 正常, 摔车, 正常, 正常, 正常, 电机控制器超温]", texts(bean.getAlarms()));
        // B1 1000_0001, B2 0011_0110
        assertEquals("[打开, 关闭, 关闭, 关闭, 关闭, 关闭, 关闭, 打开, 关闭, 打开, 打开, 关闭, 严重故障]",
                texts(bean.getBatteryProtections()));
        // B3 0001_0100
        assertEquals("[正常, 正常, 异常, 预设防]", texts(bean.getCenterControlFaults()));
        // B4 0000_0010, B5 1010_0000
        assertEquals("[正常, 异常, 正常, 正常, 正常, 正常, 正常, 正常, 正常, 正常, 正常, 正常, 正常, 异常, II类型故障]",
                texts(bean.getControllerFaults()));
        // B6 00_010_011 (no MOS fault), B7 10_01_1000
        assertEquals("[电压严重过低, 电流非常大, 正常, 温度严重过高, SOC过低, 绝缘故障]", texts(bean.getBatteryFaults()));
        // The instrument fault group has a single entry.
        assertEquals("[正常]", texts(bean.getInstrumentFaults()));
        // B9 0001_0001, B10 1110_0000 (bits 5-7 unread)
        assertEquals("[异常, 正常, 正常, 正常, 异常, 正常, 正常, 正常, 正常, 正常]", texts(bean.getChargeFaults()));
        assertEquals("[异常]", texts(bean.getGpsFaults()));
        assertEquals("[异常, 异常, 异常, 异常, 异常, 正常, 正常, 正常, 正常, 正常]", texts(bean.getFastChargeFaults()));
        // The last two bytes, "0400", are 0x0400 = 1024.
        assertEquals(1024, bean.getBatteryCycleTimes());

        // The same frame without its last byte, 15 bytes, is rejected.
        assertNull(new Parser8803("85813614" + "02A01398" + "FE11E001" + "1F0004").getStatus());
    }

    @Test
    public void frame8804Versions() {
        // "V2.0.1" padded with two zero bytes, "MCU-2.07"
        ElectricMotorcycle8804Bean bean = new Parser8804("64" + "56322E302E310000" + "4D43552D322E3037").getStatus();
        // 0x64 is 100.
        assertEquals(100, bean.getRemainingBattery());
        // The version bytes are kept raw, so the two zero padding bytes stay in the string as NUL
        // characters.
        assertEquals("V2.0.1\0\0", new String(bean.getCenterControlVersionCode()));
        assertEquals("MCU-2.07", new String(bean.getMcuVersionCode()));
        // The MCU version is one byte short, so the frame is rejected.
        assertNull(new Parser8804("64" + "56322E302E310000" + "4D43552D322E30").getStatus());
    }

    @Test
    public void frames8805To8807() {
        // 0x03E8 is 1000 and 0x5A is 90.
        Motorcycle8805Parser health = new Motorcycle8805Parser("03E85A");
        assertEquals(1000, health.get8805Bean().getChargeCounts());
        assertEquals(90, health.get8805Bean().getBatteryHealthDegree());
        assertNull(new Motorcycle8805Parser("03E8").get8805Bean());

        // 0x32 is 50. Status 01 gives one text and status 02 another.
        ElectricMotorcycle8806Bean charging = new Motorcycle8806Parser("3201").get8806Bean();
        assertEquals(50, charging.getRemainingBattery());
        assertEquals("充电", Motorcycle8806Parser.chargingStatusText(charging));
        assertEquals("没有充电", Motorcycle8806Parser.chargingStatusText(new Motorcycle8806Parser("6402").get8806Bean()));
        assertNull(new Motorcycle8806Parser("32011").get8806Bean());

        // B0 0x63: alarm sound 3, USB sound 6 (no such type); B1 0100_1000: sensitivity 4, find-car 4, anti-theft off
        List<MyIntegerStrMapDataBean> settings = new Motorcycle8807Parser("6348").get8807Bean().getFullCarSettings();
        // USB sound 6 has no matching type, so its text is empty.
        assertEquals("[高灵敏度, 声音类型3, , 声音类型4, 关闭]", texts(settings));
        assertNull(new Motorcycle8807Parser("634").get8807Bean());
    }

    @Test
    public void aRejectedFrameKeepsTheStoredBean() {
        // The first call stores a good frame under device "dev-test" and type 8801. The second
        // passes a frame one byte short under the same key.
        new Parser8801(FRAME_8801).store("dev-test", "8801");
        new Parser8801(FRAME_8801.substring(2)).store("dev-test", "8801");
        // The gradient of −5 from the first frame is still stored.
        assertEquals(-5, BeanRequestHelper.request("dev-test", "8801", ElectricMotorcycle8801Bean.class).getGradient());
        // Nothing was stored for 8802, and the request returns null.
        assertNull(BeanRequestHelper.request("dev-test", "8802", ElectricMotorcycle8802Bean.class));
    }

    private static String texts(List<MyIntegerStrMapDataBean> fields) {
        List<String> texts = new ArrayList<>();
        for (MyIntegerStrMapDataBean field : fields) {
            texts.add(field.getTextDesc());
        }
        return texts.toString();
    }
}

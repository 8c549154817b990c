/*
 * Holds three parallel arrays of titles, icons and badge flags. One of two factories builds them,
 * and setupBar turns them into a BottomNavigationBar. setupBar adds one item per title, so the
 * titles array sets the tab count and icons must be at least as long. A shorter badge array just
 * leaves the later tabs without a dot.
 */
package com.minerix.iot_hardware.base.widget;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ashokvarma.bottomnavigation.ShapeBadgeItem;
import com.minerix.iot_hardware.base.device.DeviceInfoUtils;
import com.minerix.iot_hardware.bean.DeviceInfo;

/**
 * 底部导航栏的标签：首页四个标签，车辆页五个标签(最后一个按设备类型为电摩或设置)
 */
public class BottomTabs {

    private final String[] titles;
    private final int[] icons;
    private final boolean[] badges;

    private BottomTabs(String[] titles, int[] icons, boolean[] badges) {
        this.titles = titles;
        this.icons = icons;
        this.badges = badges;
    }

    /**
     * The main screen's tabs: devices, mall, messages, me. A true flag shows a dot on that tab
     * until it is selected.
     */
    public static BottomTabs forSelection(boolean[] badges) {
        // The badges array is used as given, so its length need not match the four tabs; missing
        // entries mean no dot.
        return new BottomTabs(
                new String[]{"设备", "商城", "消息", "我的"},
                new int[]{android.R.drawable.ic_menu_mylocation, android.R.drawable.ic_menu_agenda,
                        android.R.drawable.sym_action_chat, android.R.drawable.ic_menu_myplaces},
                badges);
    }

    /**
     * The vehicle screen's tabs in the order of its pages; a pdid 116 device ends with the
     * e-motorcycle page, any other with its settings.
     */
    public static BottomTabs forDevice(DeviceInfo device) {
        // The device type is read once, here, so the last tab's title and icon stay fixed for this
        // instance.
        boolean electric = DeviceInfoUtils.isDeviceType116(device);
        // The badge array is new boolean[5], so every flag is false and the vehicle screen shows
        // no dots.
        return new BottomTabs(
                new String[]{"位置", "行车记录", "足迹", "车队", electric ? "电摩" : "设置"},
                new int[]{android.R.drawable.ic_menu_mylocation, android.R.drawable.ic_menu_recent_history,
                        android.R.drawable.ic_menu_mapmode, android.R.drawable.ic_menu_share,
                        electric ? android.R.drawable.ic_menu_manage : android.R.drawable.ic_menu_preferences},
                new boolean[5]);
    }

    public void setupBar(BottomNavigationBar bar, int colorRes, BottomNavigationBar.OnTabSelectedListener listener) {
        bar.setMode(BottomNavigationBar.MODE_FIXED);
        bar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        bar.setActiveColor(colorRes);
        for (int i = 0; i < titles.length; i++) {
            BottomNavigationItem item = new BottomNavigationItem(icons[i], titles[i]);
            // The length check skips the remaining tabs instead of throwing when the badge array
            // is shorter.
            if (i < badges.length && badges[i]) {
                item.setBadgeItem(new ShapeBadgeItem().setHideOnSelect(true));
            }
            bar.addItem(item);
        }
        // The first position and the listener are set after all items are added and before
        // initialise, which is called last.
        bar.setFirstSelectedPosition(0);
        bar.setTabSelectedListener(listener);
        bar.initialise();
    }
}

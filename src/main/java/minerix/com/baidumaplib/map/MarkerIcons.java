/*
 * Holds shared BitmapDescriptors for the point, start, end, geo and gcoding icons as static
 * fields, all null until loadIcons builds them from mipmap resources. loadIcons must run before
 * the fields are read, and TraceHelper's constructor calls it. Each call replaces every field with
 * a new descriptor.
 */
package minerix.com.baidumaplib.map;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;

import minerix.com.baidumaplib.R;

/**
 * 地图图标
 */
public class MarkerIcons {

    /**
     * 方向小标
     */
    public static BitmapDescriptor pointIcon = null;

    /**
     * 起点图标
     */
    public static BitmapDescriptor startIcon = null;

    public static BitmapDescriptor endIcon = null;

    public static BitmapDescriptor geoIcon = null;

    public static BitmapDescriptor gcodingIcon = null;


    public static void loadIcons() {

        pointIcon = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_point);

        startIcon = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_start);

        endIcon = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_end);

        geoIcon = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_geo);

        gcodingIcon = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_gcoding);
    }
}

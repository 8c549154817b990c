package minerix.com.baidumaplib.map;

import com.baidu.mapapi.model.LatLng;

import java.text.DecimalFormat;

/**
 * 地理相关的一些公用功能
 */
public class GeoUtils {

    private static DecimalFormat decimalFormat = new DecimalFormat("######0.00");

    /**
     * 判断一个双精度值是否为零,无论正负
     *
     * @param value 待判定的浮点值
     * @return 当为零，返回true, 否则返回false
     */
    public static boolean isZero(double value) {
        // The tolerance is 0.01, so 0.009 counts as zero and 0.01 does not.
        return Math.abs(value - 0) < 0.01;
    }

    /**
     * 判断一个浮点点值是否为零,无论正负
     *
     * @param x 点的x值
     * @param y 点的y值
     * @return 当x、y都为零时返回true,否则返回false
     */

    public static boolean isZeroPoint(double x, double y) {
        return isZero(x) && isZero(y);
    }

    public static boolean isZeroLatLng(LatLng latLng) {
        return isZero(latLng.latitude) && isZero(latLng.longitude);
    }

    /**
     * 计算两点间的线段斜率，经度相同时返回Double.MAX_VALUE
     *
     * @param p0 第1个点
     * @param p1 第2个点
     * @return 纬度差与经度差之比
     */
    public static double slope(LatLng p0, LatLng p1) {
        // Exact equality on longitude; identical points also take this branch.
        if (p1.longitude == p0.longitude) {
            return Double.MAX_VALUE;
        }
        return (p1.latitude - p0.latitude) / (p1.longitude - p0.longitude);
    }

    /**
     * 计算从原点指向指向点的标注旋转角度，正北方向为0，正南方向为180
     *
     * @param orig 原点
     * @param pt   指向点
     * @return 旋转角度
     */
    public static double bearing(LatLng orig, LatLng pt) {
        double slope = slope(orig, pt);
        if (slope == Double.MAX_VALUE) {
            // Identical points give 180, because their latitudes are equal.
            if (pt.latitude > orig.latitude) {
                return 0;
            }
            return 180;
        }
        float bearAdjust = 0;
        // atan covers only -90 to 90, so 180 is added when the target lies west of the origin
        // (negative longitude change). One unit north and east gives 45 - 90 = -45; one unit south and west
        // gives 45 + 180 - 90 = 135.
        if (pt.longitude - orig.longitude < 0) {
            bearAdjust = 180.0f;
        }
        double ret = Math.atan(slope) / Math.PI * 180;
        return (ret + bearAdjust) - 90;
    }

}

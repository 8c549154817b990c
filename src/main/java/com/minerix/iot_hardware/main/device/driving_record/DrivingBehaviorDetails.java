/*
 * Turns one trace-analysis driving-behavior response into lists of display beans, one list per
 * event kind: speeding, harsh acceleration, harsh braking and harsh steering. Each public method
 * walks the matching list in the response and builds a bean through toDetailBean, which supplies
 * position, date and time. It then sets a location label and three text lines whose numbers pass
 * through formatTwoDecimals. A null response or a null event list yields an empty list. The two
 * static formatters are shared by every call.
 */
package com.minerix.iot_hardware.main.device.driving_record;

import com.baidu.trace.api.analysis.DrivingBehaviorResponse;
import com.baidu.trace.api.analysis.HarshAccelerationPoint;
import com.baidu.trace.api.analysis.HarshBreakingPoint;
import com.baidu.trace.api.analysis.HarshSteeringPoint;
import com.baidu.trace.api.analysis.SpeedingInfo;
import com.baidu.trace.api.analysis.SpeedingPoint;
import com.baidu.trace.model.Point;
import com.blankj.utilcode.util.SpannableStringUtils;
import com.minerix.iot_hardware.bean.DrivingBehaviorDetailBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DrivingBehaviorDetails {

    /**
     * Pattern "yyyy-M-dd" prints the month without padding but the day padded to two digits.
     */
    private static final SimpleDateFormat dateFormat;
    private static final SimpleDateFormat timeFormat;

    static{
        dateFormat = new SimpleDateFormat("yyyy-M-dd");
        timeFormat = new SimpleDateFormat("HH:mm:ss");
    }

    /**
     * 各个点的触发的超速事件
     */
    public static ArrayList<DrivingBehaviorDetailBean> speedingDetails(DrivingBehaviorResponse behaviorResponse){
        ArrayList<DrivingBehaviorDetailBean> lst = new ArrayList<>();

        if(behaviorResponse == null){
            return lst;
        }

        List<SpeedingInfo> speedings = behaviorResponse.getSpeedings();
        SpeedingInfo info;

        if(speedings!=null){

            for(int i=0;i<speedings.size();i++){

                info = speedings.get(i);

                List<SpeedingPoint> infoPoints = info.getPoints();
                // Only the last point of each speeding section becomes a row, so a section needs
                // at least one point.
                Point point = infoPoints.get(infoPoints.size()-1);//最后一个数据

                DrivingBehaviorDetailBean dbdb = toDetailBean(point);
                dbdb.locaPrefix = "超速位置：";

                // The distance comes from the section, not from the chosen point, so it covers the
                // whole speeding stretch.
                dbdb.other1 = "超速里程："+formatTwoDecimals(""+info.getDistance())+" m";

                // The cast holds because the point was taken from a List<SpeedingPoint>.
                SpeedingPoint sp = (SpeedingPoint)point;
                dbdb.other2 = "实际行驶时速："+formatTwoDecimals(""+sp.getActualSpeed())+" km/h";
                dbdb.other3 = "道路限定最高时速："+formatTwoDecimals(""+sp.getLimitSpeed())+" km/h";

                lst.add(dbdb);
            }

        }

        return lst;
    }


    /**
     * 急加速
     */
    public static ArrayList<DrivingBehaviorDetailBean> harshAccelerationDetails(
            DrivingBehaviorResponse behaviorResponse){
        ArrayList<DrivingBehaviorDetailBean> lst = new ArrayList<>();

        if(behaviorResponse == null){
            return lst;
        }

        List<HarshAccelerationPoint> points = behaviorResponse.getHarshAccelerationPoints();
        if(points != null){

            for (HarshAccelerationPoint ha : points) {

                DrivingBehaviorDetailBean dbdb = toDetailBean(ha);
                dbdb.locaPrefix = "急加速位置：";

                // setFontSize(12, true) and setSuperscript apply to the last appended segment, the
                // "2", so the unit renders as m/s² at 12dp.
                SpannableStringUtils.Builder ssuu = new SpannableStringUtils.Builder();
                ssuu.append("实际加速度："+ "")
                        .append( formatTwoDecimals(""+ha.getAcceleration()) )
                        .append(" m/s")
                        .append("2").setFontSize(12,true)
                        .setSuperscript();
                dbdb.other1 = ssuu.create();

                dbdb.other2 = "加速前时速："+ formatTwoDecimals(""+ha.getInitialSpeed()) +" km/h";
                dbdb.other3 = "加速后时速："+ formatTwoDecimals(""+ha.getEndSpeed()) +" km/h";

                lst.add(dbdb);
            }

        }

        return lst;
    }

    /**
     * 急刹车
     */
    public static ArrayList<DrivingBehaviorDetailBean> harshBreakingDetails(
            DrivingBehaviorResponse behaviorResponse){
        ArrayList<DrivingBehaviorDetailBean> lst = new ArrayList<>();

        if(behaviorResponse == null){
            return lst;
        }

        List<HarshBreakingPoint> points = behaviorResponse.getHarshBreakingPoints();
        if(points != null){

            for (HarshBreakingPoint ha : points) {

                DrivingBehaviorDetailBean dbdb = toDetailBean(ha);
                dbdb.locaPrefix = "急刹车位置：";

                SpannableStringUtils.Builder ssuu = new SpannableStringUtils.Builder();
                ssuu.append("实际加速度："+ "")
                        .append( formatTwoDecimals(""+ha.getAcceleration()) )
                        .append(" m/s")
                        .append("2").setFontSize(12,true)
                        .setSuperscript();
                dbdb.other1 = ssuu.create();

                dbdb.other2 = "刹车前时速："+ formatTwoDecimals(""+ha.getInitialSpeed()) +" km/h";
                dbdb.other3 = "刹车后时速："+ formatTwoDecimals(""+ha.getEndSpeed()) +" km/h";

                lst.add(dbdb);
            }

        }

        return lst;
    }

    /**
     * 急转弯
     */
    public static ArrayList<DrivingBehaviorDetailBean> harshSteeringDetails(
            DrivingBehaviorResponse behaviorResponse){
        ArrayList<DrivingBehaviorDetailBean> lst = new ArrayList<>();

        if(behaviorResponse == null){
            return lst;
        }

        List<HarshSteeringPoint> points = behaviorResponse.getHarshSteeringPoints();
        if(points != null){

            for (HarshSteeringPoint ha : points) {

                DrivingBehaviorDetailBean dbdb = toDetailBean(ha);
                dbdb.locaPrefix = "急转弯位置：";

                SpannableStringUtils.Builder ssuu = new SpannableStringUtils.Builder();
                ssuu.append("向心加速度："+ "")
                        .append( formatTwoDecimals(""+ha.getCentripetalAcceleration()) )
                        .append(" m/s")
                        .append("2").setFontSize(12,true)
                        .setSuperscript();
                dbdb.other1 = ssuu.create();


                // Only left, right and unknown set other2; any other value leaves it unset on the
                // bean.
                switch (ha.getTurnType()){//枚举   急转弯转向
                    case left:dbdb.other2 = "急转弯转向：左转";break;
                    case right:dbdb.other2 = "急转弯转向：右转";break;
                    case unknown:dbdb.other2 = "急转弯转向：未知";break;
                }

                dbdb.other3 = "急转弯时速："+ formatTwoDecimals(""+ha.getTurnSpeed()) +" km/h";

                lst.add(dbdb);
            }

        }

        return lst;
    }




    private static String formatTwoDecimals(String str){
        // Parses the decimal text of a number and rounds toward positive infinity to two places:
        // "12.341" gives "12.35" and "-1.234" gives "-1.23". toPlainString keeps exponent notation
        // out of the result, and text BigDecimal cannot parse, such as "NaN", throws
        // NumberFormatException.
        return new BigDecimal(str).setScale(2,RoundingMode.CEILING).toPlainString();
    }

    private static DrivingBehaviorDetailBean toDetailBean(Point point){
        DrivingBehaviorDetailBean dbdb = new DrivingBehaviorDetailBean();
        dbdb.latitude=point.getLocation().latitude;
        dbdb.longitude=point.getLocation().longitude;
        // The location time is taken as seconds since the epoch and multiplied by 1000 for Date;
        // both strings use the default time zone.
        dbdb.strDate = dateFormat.format(new Date(point.getLocTime()*1000));
        dbdb.strTime = timeFormat.format(new Date(point.getLocTime()*1000));

        return dbdb;
    }
}

/*
 * Shows a device's driving summary for a period: a header with mileage and device state, three
 * stats (duration, average and maximum speed), and a four-row list of event counts with the trip
 * start and end. initListener fills drivingRecord with zeros, renders, then queries today's range
 * through TraceHelper. The callback copies the response into drivingRecord and re-renders all
 * three inner views. The top-bar history button opens DrivingRecordActivity for a result whose
 * dates trigger a new query. The inner views read the fragment's fields directly, so they are
 * built in initView after rootView is set, and initListener must follow.
 */
package com.minerix.iot_hardware.main.device.driving_record;

import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.trace.api.analysis.DrivingBehaviorResponse;
import com.baidu.trace.api.analysis.EndPoint;
import com.baidu.trace.api.analysis.OnAnalysisListener;
import com.baidu.trace.api.analysis.StartPoint;
import com.baidu.trace.api.analysis.StayPointResponse;
import com.baidu.trace.model.LatLng;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseFragment;
import com.minerix.iot_hardware.base.device.DeviceStateUtils;
import com.minerix.iot_hardware.base.ui.DateUtils;
import com.minerix.iot_hardware.base.version.AppVersion;
import com.minerix.iot_hardware.bean.DeviceInfo;
import com.minerix.iot_hardware.bean.DeviceState;
import com.minerix.iot_hardware.bean.DrivingRecordBean;
import com.minerix.iot_hardware.main.device.DeviceStateChecker;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.trojx.dancingnumber.DancingNumberView;

import minerix.com.baidumaplib.map.TraceHelper;
import minerix.com.commonmodule.util.NumberUtil;
import minerix.com.commonmodule.util.TopBarUtil;
import minerix.com.commonmodule.ui.view.MyTopBar;

public class DrivingRecordFragment extends BaseFragment{
    private DrivingRecordHeaderView headerView;
    private DrivingRecordStatsView statsView;
    private DrivingRecordList recordList;

    private View rootView;
    private MyTopBar topBar;

    /**
     * Prefix of the header title; "今天" gives "今天行驶里程".
     */
    private String periodText;

    private DeviceState deviceState;
    private DrivingRecordBean drivingRecord;

    /**
     * Last callback response, handed to the detail screen on a row click; null until the first
     * query returns.
     */
    private DrivingBehaviorResponse behaviorResponse;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_drivingrecord;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        rootView = view;
        // The title starts empty and is filled with the device name in initListener and
        // onHiddenChanged.
        topBar = TopBarUtil.initFragmentTopBarWithColor(this,rootView,R.id.TopBar,"");
        topBar.setRight1ImageVisibility(View.VISIBLE);
        topBar.setRight1ImageRes(R.drawable.driving_record_icon_jiashi_history);
        topBar.setOnRight1ImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHistory();
            }
        });

        headerView = new DrivingRecordHeaderView();
        statsView = new DrivingRecordStatsView();
        ListView listView = view.findViewById(R.id.driving_record_lv);
        recordList = new DrivingRecordList(listView);
    }

    @Override
    protected void initListener() {
        // Any exception is only printed, so a failure part-way leaves the later steps, including
        // the query, undone.
        try{
            topBar.setTitle(MotorcycleActivity.VehicleStore.getDevice().getDiyname());
            //设置默认 周期字符串 当天时间 00:00 ~ 23:59
            periodText = "今天";

            //设置默认 初始化行驶数据
            drivingRecord = new DrivingRecordBean("0","0","0","0",
                    "0","0","0","0");
            // Besides repeating the constructor values, these set the start and end fields; a
            // start time of 0 is what refreshList treats as no trip.
            drivingRecord.setDdi_distance("0");
            drivingRecord.setDdi_duration("0");
            drivingRecord.setDdi_average_speed("0");
            drivingRecord.setDdi_max_speed("0");
            drivingRecord.setDdi_speeding_num("0");
            drivingRecord.setDdi_harsh_acceleration_num("0");
            drivingRecord.setDdi_harsh_breaking_num("0");
            drivingRecord.setDdi_snharsh_steering_num("0");
            drivingRecord.setDdi_start_longitude("0");
            drivingRecord.setDdi_start_latitude("0");
            drivingRecord.setDdi_start_address("");
            drivingRecord.setDdi_start_time(0L);
            drivingRecord.setDdi_end_longitude("0");
            drivingRecord.setDdi_end_latitude("0");
            drivingRecord.setDdi_end_address("");
            drivingRecord.setDdi_end_time(0L);

            headerView.refreshHeader();
            statsView.refreshValues();
            recordList.refreshList();

            // A state change updates deviceState and redraws only the header, the one view that
            // shows it.
            DeviceStateChecker checker = new DeviceStateChecker() {
                @Override
                protected void onStateChanged(DeviceState state) {
                    deviceState = state;
                    headerView.refreshHeader();
                }
            };
            checker.refreshState(MotorcycleActivity.VehicleStore.getDevice());

            //默认查当天
            final int today = 0;
            // Both bounds are converted to epoch milliseconds, the form queryDrivingRecord passes
            // to the trace query.
            long startTime = TimeUtils.date2Millis( DateUtils.getDayStart(today) );
            long endTime = TimeUtils.date2Millis( DateUtils.getDayEnd(today) );
            queryDrivingRecord(MotorcycleActivity.VehicleStore.getDevice(),startTime,endTime);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // Re-reads the device name each time the fragment becomes visible again.
            topBar.setTitle(MotorcycleActivity.VehicleStore.getDevice().getDiyname());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleActivityResult(requestCode,resultCode,data);
    }

    private void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // 30 is the request code used by openHistory and 40 the result code this code expects
        // back; the Intent must then carry Date extras "startDate" and "endDate", and the label
        // comes from the static DrivingRecordActivity.selectedRange.
        if(requestCode== 30 && resultCode==40){
            Date start = (Date)data.getSerializableExtra("startDate");
            Date end = (Date)data.getSerializableExtra("endDate");

            setPeriodText( DrivingRecordActivity.selectedRange );
            long startTime = TimeUtils.date2Millis( start );
            long endTime = TimeUtils.date2Millis( end );
            queryDrivingRecord(MotorcycleActivity.VehicleStore.getDevice(),startTime,endTime);

        }
    }

    private void openHistory(){
        Intent intent = new Intent(getContext(), DrivingRecordActivity.class);
        // Request code 30 ties the result to handleActivityResult.
        this.startActivityForResult(intent,30);
    }

    public void queryDrivingRecord(DeviceInfo deviceInfo,long startTime,long endTime){

        // The trace entity is the device's serial number; the stay-point callback only toasts its
        // message.
        TraceHelper traceHelper = TraceHelper.getInstance(getContext(), AppVersion.getVersionCode());
        String entityName = deviceInfo.getDevsn();
        traceHelper.queryDrivingBehavior(entityName, startTime, endTime, new OnAnalysisListener() {
            @Override
            public void onStayPointCallback(StayPointResponse response) {
                ToastUtils.showShort(response.message);
            }

            @Override
            public void onDrivingBehaviorCallback(DrivingBehaviorResponse response) {
                behaviorResponse = response;

                //行驶里程
                double distance = response.getDistance()/1000.0;
                String dis = "";
                if(distance<1){
                    dis = "0";
                }else if(distance<10){
                    dis = NumberUtil.formatThreeDecimals(distance);
                }else {
                    dis = NumberUtil.formatTwoDecimals(distance);
                }
                drivingRecord.setDdi_distance(dis);
                //行驶时间
                drivingRecord.setDdi_duration(""+response.getDuration());
                //平均行驶速度
                drivingRecord.setDdi_average_speed( NumberUtil.formatThreeDecimals(response.getAverageSpeed()) );
                //最高速度
                drivingRecord.setDdi_max_speed( NumberUtil.formatThreeDecimals(response.getMaxSpeed()) );
                //超速总次数
                drivingRecord.setDdi_speeding_num(""+response.getSpeedingNum());
                //急加速总次数
                drivingRecord.setDdi_harsh_acceleration_num(""+response.getHarshAccelerationNum());
                //急刹车总次数
                drivingRecord.setDdi_harsh_breaking_num(""+response.getHarshBreakingNum());
                //急转弯总次数
                drivingRecord.setDdi_snharsh_steering_num( ""+response.getHarshSteeringNum());

                //开始位置
                StartPoint startPoint = response.getStartPoint();
                // Without a start point (no ride in the period) the start time is 0, so refreshList
                // shows no start or end.
                drivingRecord.setDdi_start_time(0L);
                if(startPoint!=null){
                    LatLng location = startPoint.getLocation();//Point.getLocation()
                    drivingRecord.setDdi_start_longitude(""+location.getLongitude());
                    drivingRecord.setDdi_start_latitude(""+location.getLatitude());
                    drivingRecord.setDdi_start_address(startPoint.getAddress());
                    drivingRecord.setDdi_start_time(startPoint.getLocTime());//Point.getLocTime()
                }

                //结束位置
                EndPoint endPoint = response.getEndPoint();
                // A null end point leaves the end fields as they were from the previous query.
                if(endPoint!=null){
                    LatLng location = endPoint.getLocation();
                    drivingRecord.setDdi_end_longitude(""+location.getLongitude());
                    drivingRecord.setDdi_end_latitude(""+location.getLatitude());
                    drivingRecord.setDdi_end_address( endPoint.getAddress() );
                    drivingRecord.setDdi_end_time(endPoint.getLocTime());
                }

                // All three views are redrawn because every one of them reads drivingRecord.
                headerView.refreshHeader();
                statsView.refreshValues();
                recordList.refreshList();
            }
        });


    }



    /**
     * Only the header and list depend on periodText here; the stats follow on the next query
     * callback.
     */
    public void setPeriodText(String str){
        periodText = str;
        headerView.refreshHeader();
        recordList.refreshList();
    }

    /**
     * Reads periodText, drivingRecord and deviceState from the fragment on each refresh, so it
     * must be refreshed after those change.
     */
    private class DrivingRecordHeaderView{
        private DancingNumberView mileageView;
        private TextView titleView;
        private TextView stateView;

        private DrivingRecordHeaderView(){
            titleView = rootView.findViewById(R.id.drivingRecord_top_tv_title);
            mileageView = rootView.findViewById(R.id.drivingRecord_tv_mileage);
            stateView = rootView.findViewById(R.id.drivingRecord_tv_dev_state);
        }

        //设备行驶里程
        private void refreshHeader(){

            titleView.setText(periodText+"行驶里程");

            //设备行驶里程
            String mil = drivingRecord.getDdi_distance();
            mileageView.setText( mil );
            //将小数点位数设为实际小数位数
            int decimalPlaces = NumberUtil.countDecimalPlaces(mileageView.getText().toString().trim());
            String format = "%."+decimalPlaces+"f";
            //DancingNumberView设置格式化内容并开始滚动效果
            mileageView.setFormat(format);
            mileageView.setDuration(1500);
            mileageView.dance();

            //设备状态
            stateView.setText( DeviceStateUtils.getReturnMsg(deviceState) );

        }

    }




    /**
     * Fills three stat cells found by id; the first cell's label is kept in nameView because its
     * unit switches between seconds and minutes.
     */
    private class DrivingRecordStatsView{
        private TextView nameView;
        private TextView[] valueViews;

        public DrivingRecordStatsView(){
            int[] viewIds = {R.id.driving_record_item_last,
                    R.id.driving_record_item_average_speed,
                    R.id.driving_record_item_max_speed};
            valueViews = new TextView[viewIds.length];

            // Names are matched to viewIds by index: duration, average speed, maximum speed.
            String[] names = {formatUnit("M"),"平均速度(KM/H)","最高速度(KM/H)"};

            for(int i=0;i<viewIds.length;i++){
                View v = rootView.findViewById(viewIds[i]);
                TextView tv = v.findViewById(R.id.driving_record_item_name);
                tv.setText(names[i]);
                valueViews[i] =v.findViewById(R.id.driving_record_item_value);
                if(i==0)
                    nameView = tv;
            }
        }

        private String formatUnit(String minOrSec){
            return "历时("+minOrSec+")";
        }

        private void refreshValues(){

            String m = "";
            // Duration in seconds: 45 shows "45" with "历时(S)", and 150 shows "2" with "历时(M)"
            // because integer division drops the remaining 30 seconds. A non-integer string makes
            // parseInt throw.
            int time = Integer.parseInt(drivingRecord.getDdi_duration());
            int minutes = time/60;
            if(minutes<1){
                m = ""+time;
                nameView.setText(formatUnit("S"));
            }else{
                m = ""+minutes;
                nameView.setText(formatUnit("M"));
            }

            // Order must match viewIds and names.
            String[] values = {m,
                    drivingRecord.getDdi_average_speed(),
                    drivingRecord.getDdi_max_speed()};

            for(int i=0;i<valueViews.length;i++){
                valueViews[i].setText(values[i]);
            }
        }

    }






    /**
     * Four rows for speeding, harsh acceleration, harsh braking and harsh steering; items, icons
     * and values are matched by position, and each row opens the detail screen for its event kind.
     */
    private class DrivingRecordList{
        private ListView listView;
        private CommonAdapter<String> adapter;
        private List<String> items;
        private String[] values;

        private final TextView startView;
        private final TextView endView;

        {
            items = new ArrayList<>();
            startView = rootView.findViewById(R.id.driving_record_tv_start);
            endView = rootView.findViewById(R.id.driving_record_tv_end);
        }

        public DrivingRecordList(ListView listView){
            this.listView = listView;
            initList();
        }

        private void initList(){
            items.add(getString(R.string.str_dri_record1));
            items.add(getString(R.string.str_dri_record2));
            items.add(getString(R.string.str_dri_record3));
            items.add(getString(R.string.str_dri_record4));

            // Placeholders until refreshList replaces the array; the adapter reads the field on
            // every bind, so a new array is picked up.
            values = new String[]{
                    "","","",""
            };

            final int[] icons = new int[]{
                    R.drawable.driving_record_icon_chaosu,
                    R.drawable.driving_record_icon_jijiasu,
                    R.drawable.driving_record_icon_jishache,
                    R.drawable.driving_record_icon_jizhuanwan
            };
            // The adapter keeps this items list and shows its four labels in order.
            adapter = new CommonAdapter<String>(getContext(),R.layout.item_driving_record,items) {
                @Override
                protected void convert(ViewHolder viewHolder, String item, int position) {
                    bindItem(viewHolder,item,position);
                }

                protected void bindItem(ViewHolder viewHolder, String item, int position) {
                    viewHolder.setImageResource(R.id.item_driving_record_iv,icons[position]);
                    viewHolder.setText(R.id.item_driving_record_tv_name,item);
                    viewHolder.setText(R.id.item_driving_record_tv_value, values[position]);
                }
            };

            listView.setAdapter(adapter);
            // Header and footer stubs are added after setAdapter, and the header shifts every
            // click position up by one.
            listView.addHeaderView(new ViewStub(getContext()));
            listView.addFooterView(new ViewStub(getContext()));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // the header view takes position 0
                    openDetail(position-1);
                }
            });
        }

        private void openDetail(int position){
            // A count of "0" shows a toast instead of opening an empty detail screen.
            if("0".equals(values[position])){
                ToastUtils.showLong( getString(R.string.str_dri_record_toast) );
                return;
            }


            // The tapped label selects the detail title; every branch passes the same stored
            // response to the detail screen.
            String item = items.get(position);
            if(getString(R.string.str_dri_record1).equals(item)){
                DrivingRecordDetailActivity.start(getActivity(),getString(R.string.str_dri_detail_title1),behaviorResponse);
            }else if(getString(R.string.str_dri_record2).equals(item)){
                DrivingRecordDetailActivity.start(getActivity(),getString(R.string.str_dri_detail_title2),behaviorResponse);
            }else if(getString(R.string.str_dri_record3).equals(item)){
                DrivingRecordDetailActivity.start(getActivity(),getString(R.string.str_dri_detail_title3),behaviorResponse);
            }else if(getString(R.string.str_dri_record4).equals(item)){
                DrivingRecordDetailActivity.start(getActivity(),getString(R.string.str_dri_detail_title4),behaviorResponse);
            }
        }

        private void refreshList(){

            // A new formatter on each call; times are seconds and multiplied by 1000 below.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            // getString needs the fragment attached. A start time of 0 means no trip data: no
            // start or end is shown.
            startView.setText("");
            endView.setText("");
            if( drivingRecord.getDdi_start_time()!=0 && isAdded() ){
                startView.setText( getString(
                        R.string.location_start,
                        sdf.format(new Date(drivingRecord.getDdi_start_time()*1000)),
                        drivingRecord.getDdi_start_address() ) );

                // The end line is shown only under the same start-time check and uses whatever end
                // fields drivingRecord holds.
                endView.setText( getString(
                        R.string.location_end,
                        sdf.format(new Date(drivingRecord.getDdi_end_time()*1000)),
                        drivingRecord.getDdi_end_address() ) );
            }

            // Order must match items and icons so each count sits on its own row.
            String[] v = {drivingRecord.getDdi_speeding_num(),drivingRecord.getDdi_harsh_acceleration_num(),
                drivingRecord.getDdi_harsh_breaking_num() ,drivingRecord.getDdi_snharsh_steering_num()};
            values=v;
            // Redraws the rows, which read the new values array in bindItem.
            adapter.notifyDataSetChanged();
        }
    }
}

/*
 * Lets the user pick a time range for the current vehicle and hands the chosen track back to
 * TrackFragment. The range can come from a shortcut grid or from a calendar date. Both paths store
 * the period on trackQueryPanel first, because buildResultBean reads the title from it. They then
 * call requestHistoryTrack, which shows the progress HUD and passes only valid responses on. Grid
 * positions other than 4, 5 and 6 finish at once with the whole track. The picker and those three
 * positions go through queryTrackAndShow, which fetches the previous day's last point, splits the
 * track into segments and lists them in the panel; a click there finishes. Every result reaches
 * the fragment through the static TrackFragment.historyResult, followed by RESULT_OK.
 */
package com.minerix.iot_hardware.main.device.trace;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.TrackPoint;
import com.blankj.utilcode.util.TimeUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.application.MyApplication;
import com.minerix.iot_hardware.base.ui.DateUtils;
import com.minerix.iot_hardware.base.version.AppVersion;
import com.minerix.iot_hardware.bean.DeviceInfo;
import com.minerix.iot_hardware.bean.history_track.HistoryPeriodBean;
import com.minerix.iot_hardware.bean.history_track.HistoryTrackResultBean;
import com.minerix.iot_hardware.main.device.MotorcycleActivity.VehicleStore;
import com.minerix.iot_hardware.main.device.SelectorGrid;
import minerix.com.baidumaplib.map.TraceHelper;
import minerix.com.commonmodule.util.TopBarUtil;
import minerix.com.commonmodule.ui.StatusBarUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryTrackNewActivity extends BaseNewActivity {
    private TrackListPanel trackQueryPanel;
    private SelectorGrid recommendGrid;
    private DateFieldPicker datePicker;
    private TraceHelper mapTrackClient;
    private LinearLayout periodLayout;
    private KProgressHUD progressHud;
    /**
     * Read from the launching intent in initLogic and passed to every query made here, including
     * fetchLastTrackPoint; they default to map matching on and base station off.
     */
    private boolean mapMatchEnabled;
    private boolean baseStationEnabled;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_historytrack_new;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this,
            android.support.v4.content.ContextCompat.getColor(this, R.color.bgcolor_7), 0x00000000);
    }

    @Override
    protected void initView() {
        // 加载框
        progressHud = KProgressHUD.create(this);
        // Cancellable, so the user can dismiss the HUD; that is why the response callback checks
        // isShowing before dismissing.
        progressHud.setCancellable(true);

        TopBarUtil.initTopBar(this, R.id.historyTrack_top, "历史轨迹").setTopBarBg(this, R.color.bgcolor_7);
        periodLayout = findViewById(R.id.ll_history_period);
        initDatePicker();
        initRecommendGrid();
        // A segment click returns only that segment with its index. A full-track click returns all
        // points plus the split segments and sets the multi-track flag, which
        // TrackFragment.onTrackResult uses to choose how to draw.
        trackQueryPanel = new TrackListPanel(periodLayout) {
            @Override
            protected void onSegmentClick(List<TrackPoint> sacredTruth, int pathIndex) {
                HistoryTrackResultBean result = HistoryTrackNewActivity.this.buildResultBean(sacredTruth, pathIndex);
                result.setHasMultiTrack(false);
                finishWithResult(result);
            }

            @Override
            protected void onFullTrackClick(List<TrackPoint> sacredTruth, List<List<TrackPoint>> splitTracks) {
                HistoryTrackResultBean result = HistoryTrackNewActivity.this.buildResultBean(sacredTruth, -1);
                result.setLatLngListList(splitTracks);
                result.setHasMultiTrack(true);
                finishWithResult(result);
            }
        };
    }

    @Override
    protected void initLogic() {
        mapMatchEnabled = getIntent().getBooleanExtra("needMapMatch", true);
        baseStationEnabled = getIntent().getBooleanExtra("needBaseStation", false);
        // requestHistoryTrack uses this client, so queries made before initLogic has run would
        // find it null.
        mapTrackClient = TraceHelper.getInstance(getApplicationContext(), AppVersion.getVersionCode());
    }

    private void initDatePicker() {
        datePicker = new DateFieldPicker(this) {
            @Override
            public void setDate(Date date) {
                super.setDate(date);
                // A picked date becomes its whole day, from DateUtils.startOfDay to
                // DateUtils.endOfDay, and the panel shows the formatted date as its label.
                Date startDate = DateUtils.startOfDay(date);
                Date endDate = DateUtils.endOfDay(date);
                final Date[] dates = new Date[]{startDate, endDate};
                HistoryTrackNewActivity.this.trackQueryPanel.setPeriod(new HistoryPeriodBean(dates, DateUtils.formatDate(date), "自定义时间"));
                queryTrackAndShow(dates);
            }

            @Override
            public ViewGroup getPickerParent() {
                return (ViewGroup) HistoryTrackNewActivity.this.findViewById(R.id.decorview_pickerview);
            }
        };
    }

    private void initRecommendGrid() {
        recommendGrid = new HistoryShortcutGrid((GridView) this.findViewById(R.id.recommendHistory_gv)) {
            @Override
            public void onOptionSelected(int position) {
                // selectRange maps the grid position to a start/end pair; the option text serves
                // as both the label and the return title.
                Date[] dates = selectRange(position);
                String txt = (String) getOptions().get(position);
                HistoryPeriodBean period = new HistoryPeriodBean(dates, txt, txt);
                trackQueryPanel.setPeriod(period);

                // Positions 4, 5 and 6 show the track split into segments for the user to pick.
                // Any other position, for example 0, finishes straight away with pathIndex -1 and
                // the single-track flag.
                final boolean isCustomDate = position == 4 || position == 5 || position == 6;
                if (isCustomDate) {
                    queryTrackAndShow(dates);
                    return;
                }

                // Runs only for responses that passed TrackFragment.isTrackValid, so the point
                // list is non-empty and getTrackDates can read its first and last entries.
                requestHistoryTrack(dates, new OnTrackListener() {
                    @Override
                    public void onHistoryTrackCallback(HistoryTrackResponse response) {
                        super.onHistoryTrackCallback(response);
                        List<TrackPoint> pointList = response.getTrackPoints();

                        HistoryTrackResultBean result = HistoryTrackNewActivity.this.buildResultBean((ArrayList<TrackPoint>) pointList, -1);
                        // The date range goes back with the result, so TrackFragment.loadTrack can
                        // recompute the range from its index rather than use fixed dates.
                        result.setTrackRecommandHistoryUtil(getDateRange());
                        result.setHasMultiTrack(false);
                        HistoryTrackNewActivity.this.finishWithResult(result);
                    }
                });

            }
        };
    }

    private void queryTrackAndShow(final Date[] dates) {
        requestHistoryTrack(dates, new OnTrackListener() {
            @Override
            public void onHistoryTrackCallback(HistoryTrackResponse response) {
                super.onHistoryTrackCallback(response);
                // A second query for the period just before dates[0]; its last point, or null, is
                // handed to splitTrackSegments with this range's points.
                fetchLastTrackPoint(dates, VehicleStore.getDevice(),
                    mapMatchEnabled, baseStationEnabled, new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msgLastTrackPoint) {
                            // 显示轨迹
                            showTrackResult(response, (TrackPoint) msgLastTrackPoint.obj);
                            return false;
                        }
                    });
            }
        });
    }

    /**
     * Public and static, so TrackFragment.loadTrack reuses it. The callback is always invoked,
     * with msg.obj set to the last point of the earlier window or to null.
     */
    public static void fetchLastTrackPoint(Date[] dates, DeviceInfo device, boolean mapMatchEnabled, boolean baseStationEnabled, final Handler.Callback onTrackPoint) {
        // A one-element array lets the anonymous listener store its result in an effectively final
        // local.
        final TrackPoint[] sacredTruth = new TrackPoint[1];
        // 过去一天
        Date lastStartDate = DateUtils.shift(dates[0], -1L);
        // The window ends one millisecond before dates[0]. If dates[0] falls on a whole second S,
        // the division by 1000 below makes the end second S-1, so the two queries don't overlap.
        Date lastEndDate = TimeUtils.millis2Date(TimeUtils.date2Millis(dates[0]) - 1L);

        TraceHelper.getInstance(
            MyApplication.getInstance(), AppVersion.getVersionCode()).queryHistoryTrack(
            device.getDevsn(), lastStartDate.getTime() / 1000,
            lastEndDate.getTime() / 1000, mapMatchEnabled, baseStationEnabled, new OnTrackListener() {
                @Override
                public void onHistoryTrackCallback(HistoryTrackResponse response) {
                    // An error status or an empty list gives null, and the callback still runs.
                    if (TrackFragment.isTrackValid(response)) {
                        sacredTruth[0] = response.getTrackPoints()
                            .get(response.getTrackPoints().size() - 1);
                    } else {
                        sacredTruth[0] = null;
                    }

                    // The Message only carries the point: handleMessage is called directly, not
                    // through a Handler, so it runs on the thread that delivers the track
                    // response.
                    Message msg = new Message();
                    msg.obj = sacredTruth[0];
                    onTrackPoint.handleMessage(msg);
                }
            });
    }

    private void requestHistoryTrack(final Date[] dates, final OnTrackListener listener) {
        // When the alive flag is false, nothing is requested and the listener is never called.
        if (!alive) {
            return;
        }

        progressHud.setLabel("正在获取行程记录");
        progressHud.show();
        // The track service takes epoch seconds, hence the division by 1000.
        mapTrackClient.queryHistoryTrack(
            VehicleStore.getDevice().getDevsn(), dates[0].getTime() / 1000,
            dates[1].getTime() / 1000, mapMatchEnabled,
            baseStationEnabled, new OnTrackListener() {
                @Override
                public void onHistoryTrackCallback(HistoryTrackResponse response) {
                    super.onHistoryTrackCallback(response);
                    if (progressHud.isShowing()) {
                        progressHud.dismiss();
                    }

                    // On an invalid response the caller's listener is skipped: a toast shows, the
                    // panel's tracks are cleared, and the activity stays open.
                    if (TrackFragment.isTrackValid(response)) {
                        listener.onHistoryTrackCallback(response);
                    } else {
                        com.blankj.utilcode.util.ToastUtils.showShort("该日期没有行程记录");
                        trackQueryPanel.clearTracks();
                    }
                }
            });
    }


    private void showTrackResult(HistoryTrackResponse response, TrackPoint lastTrackPoint) {
        List<TrackPoint> pointList = response.getTrackPoints();

        // lastTrackPoint may be null when the earlier window had no points.
        List<List<TrackPoint>> splitTracks = TraceHelper.splitTrackSegments(pointList, lastTrackPoint);
        trackQueryPanel.showTracks(this, pointList, splitTracks);
    }

    /**
     * Expects a non-empty list; locTime is in seconds, so a locTime of 100 becomes 100000 ms.
     */
    private Date[] getTrackDates(List<TrackPoint> pointList) {
        long startEpochSecond = pointList.get(0).getLocTime();
        long endEpochSecond = pointList.get(pointList.size() - 1).getLocTime();
        return new Date[]{
            new Date(startEpochSecond * 1000),
            new Date(endEpochSecond * 1000)};
    }

    /**
     * pathIndex -1 marks a result with no single segment chosen; TrackFragment.showSingleTrack
     * draws -1 as index 0.
     */
    private HistoryTrackResultBean buildResultBean(List<TrackPoint> pointList, int pathIndex) {
        HistoryTrackResultBean result = new HistoryTrackResultBean();
        result.setTrackTitle(trackQueryPanel.getPeriod().getReturnText());
        result.setStartEndDates(getTrackDates(pointList));
        result.setLatLngs(pointList);
        result.setPathIndex(pathIndex);
        return result;
    }

    /**
     * The result goes through a static field rather than the Intent; TrackFragment reads it when
     * onActivityResult sees request code 10.
     */
    private void finishWithResult(HistoryTrackResultBean result) {
        TrackFragment.historyResult = result;
        setResult(RESULT_OK);
        finish();
    }
}

/*
 * Shows a drive-track screen that, once initialized, gets a shared trace client and sends one
 * history-track query for a fixed entity string and a fixed pair of long time values. The response
 * callback only defers to the listener's default handling. The map helper's resume, pause and
 * release calls are forwarded from the activity lifecycle, but only while the helper field is
 * non-null.
 */
package com.minerix.iot_hardware.main.device.drive_trace;

import android.os.Bundle;

import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.version.AppVersion;

import minerix.com.baidumaplib.map.MapHelper;
import minerix.com.baidumaplib.map.TraceHelper;

public class DriveTrackActivity extends BaseNewActivity {
    private MapHelper mapHelper;

    private TraceHelper trackClient;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_drivetrack;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initLogic() {
        setupTrace();

        // The client must be assigned before loadHistoryTrack runs, because that method
        // dereferences it without a null check.
        trackClient = TraceHelper.getInstance(getApplicationContext(), AppVersion.getVersionCode());

        loadHistoryTrack();
    }

    @Override
    protected void afterInit() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapHelper != null) {
            mapHelper.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapHelper != null) {
            mapHelper.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The helper is released before super.onDestroy so that map resources go while the
        // activity is still valid.
        if (mapHelper != null) {
            mapHelper.release();
        }
        super.onDestroy();
    }

    private void loadHistoryTrack() {
        // The two long values are passed as the query window and the two booleans as the query
        // flags, unchanged, so every open of this screen asks for the same data.
        trackClient.queryHistoryTrack("201707041088",
                1499356852L, 1499439600L, true, false,
                new OnTrackListener() {
                    /**
                     * 历史轨迹回调
                     *
                     * @param historyTrackResponse 历史轨迹响应
                     */
                    @Override
                    public void onHistoryTrackCallback(HistoryTrackResponse historyTrackResponse) {
                        super.onHistoryTrackCallback(historyTrackResponse);
                    }
                });
    }

    private void setupTrace() {

    }
}

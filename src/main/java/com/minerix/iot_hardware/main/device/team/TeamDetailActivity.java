/*
 * Shows one team on a traffic-enabled map, with each member's vehicle drawn as an avatar marker at
 * the latest position the trace service reports, and a panel listing the members. The team and its
 * member list live in two static fields that must be set before the activity starts. The member
 * request made on every resume and MQTT member-refresh messages overwrite the list, and a timer
 * redraws it every five seconds. Each redraw goes through showMembersOnMap, which asks the trace
 * service for the members' entities and rebuilds the markers from its answer. Settings opens team
 * management, and its result can close this screen.
 */
package com.minerix.iot_hardware.main.device.team;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.api.entity.EntityInfo;
import com.baidu.trace.api.entity.EntityListResponse;
import com.baidu.trace.api.entity.LatestLocation;
import com.baidu.trace.api.entity.OnEntityListener;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.base.mqtt.client.DeviceSyncManager;
import com.minerix.iot_hardware.base.mqtt.client.MqttCallback;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.mqtt.MqttResponse;
import com.minerix.iot_hardware.base.ui.BitmapTarget;
import com.minerix.iot_hardware.base.version.AppVersion;
import com.minerix.iot_hardware.bean.DeviceInfo;
import com.minerix.iot_hardware.bean.mqtt.MqttDaTeamMemberRefreshBean;
import com.minerix.iot_hardware.bean.team.TeamBean;
import com.minerix.iot_hardware.bean.team.TeamMemberBean;
import com.minerix.iot_hardware.bean.team.TeamMemberListInterfaceBean;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;
import com.minerix.iot_hardware.main.device.location.DeviceMapController;
import com.minerix.iot_hardware.main.device.team.team_manage.TeamManageActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import minerix.com.baidumaplib.map.TraceHelper;
import minerix.com.commonmodule.util.TopBarUtil;
import minerix.com.commonmodule.ui.StatusBarUtils;
import minerix.com.commonmodule.ui.view.MyTopBar;

public class TeamDetailActivity extends BaseNewActivity {
    /**
     * initLogic and onActivityResult read this without a null check, so it must be set before the
     * activity starts.
     */
    public static TeamBean currentTeam;
    /**
     * Replaced wholesale by fetchTeamMembers and by MQTT refresh messages; when it is null or
     * empty, nothing is drawn and settings is not opened.
     */
    public static List<TeamMemberBean> teamMembers;

    private MyTopBar topBar;
    private TextureMapView mapView;
    private KProgressHUD progressHud;
    private TeamMembersPanel memberListLayout;
    /**
     * Handles only messages whose first data type is "1507" and whose sender is the currently
     * selected vehicle's devname. The first data item replaces the member list and the map is
     * redrawn. The listener is unregistered in onDestroy.
     */
    private MqttCallback mqttListener = new MqttCallback() {
        @Override
        protected void handleMessage(MqttResponse response) {
            if (TextUtils.equals(response.getDtAt(0), "1507") && TextUtils.equals(response.getMsg().getSender(), MotorcycleActivity.VehicleStore.getDevice().getDevname())) {
                TeamDetailActivity.teamMembers = response.getDataAt(0, MqttDaTeamMemberRefreshBean.class).getT_members();
                showMembersOnMap();
            }
        }
    };
    /**
     * Scheduled once from initLogic and cancelled in onDestroy; a cancelled Timer cannot accept
     * new tasks, so it is never restarted.
     */
    private Timer refreshTimer = new Timer();

    @Override
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.bgcolor_7), 0);
    }

    @Override
    protected void initView() {
        topBar = TopBarUtil.initTopBar(this, R.id.team_detail_topbar, "");
        topBar.setTopBarBg(this, R.color.bgcolor_7);
        topBar.setRightTextVisibility(View.VISIBLE);
        topBar.getTv_right().setTextColor(Color.WHITE);
        topBar.setRightText("设置");
        topBar.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without members there is nothing to manage, so the tap is ignored.
                if (teamMembers == null || teamMembers.size() <= 0) {
                    return;
                }

                Intent intent = new Intent(TeamDetailActivity.this, TeamManageActivity.class);
                // putExtra needs a Serializable type and List is not one, so the members are
                // copied into an ArrayList; the team is sent along with request code 1.
                intent.putExtra("teamMemberBeans", new ArrayList<>(teamMembers));
                intent.putExtra("teamBean", currentTeam);
                startActivityForResult(intent, 1);
            }
        });

        mapView = findViewById(R.id.team_detail_mapView);
        memberListLayout = new TeamMembersPanel(findViewById(R.id.include_layout_team_members),
                findViewById(R.id.team_detail_iv_open));
        memberListLayout.showPanel();
    }

    @Override
    protected void initLogic() {
        progressHud = KProgressHUD.create(this);
        progressHud.setCancellable(false);

        topBar.setTitle(currentTeam.getUdti_name());

        // Subscribes to the team's MQTT topic so member-refresh messages can reach mqttListener;
        // the map view is bound to the overlay helper before the timer can draw on it.
        DeviceSyncManager.getInstance().subscribe(currentTeam.getUdti_mqttsub());
        mapOverlayHelper.bindMapView(mapView);
        mapView.getMap().setTrafficEnabled(true);

        startRefreshTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Members are re-fetched on every resume, for the currently selected vehicle, so each
        // return to the screen reloads them.
        fetchTeamMembers(MotorcycleActivity.VehicleStore.getDevice());
        mapOverlayHelper.getMapHelper().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapOverlayHelper.getMapHelper().onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs for any result: the title is re-read from the shared currentTeam, and result code
        // 12 also closes this screen.
        topBar.setTitle(currentTeam.getUdti_name());

        if (resultCode == 12) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The map helper is released before super.onDestroy; the MQTT listener and the timer are
        // stopped afterwards, so no later message or tick triggers a redraw.
        mapOverlayHelper.getMapHelper().release();
        super.onDestroy();
        mqttListener.unregister();
        refreshTimer.cancel();
    }

    /**
     * Shows a non-cancellable progress HUD and asks the server for this team's members as seen by
     * the given device. On success the shared list is replaced and the map redrawn; on failure
     * only the HUD is hidden and the old list stays.
     */
    private void fetchTeamMembers(DeviceInfo bindDevice) {
        progressHud.setLabel("加载中");
        progressHud.show();
        ServerApi.getTeamMembers(currentTeam.getUdti_id(), bindDevice.getDevsn(), new ResultCallback<TeamMemberListInterfaceBean>() {
            @Override
            public void onSuccess(ResponseHandler<TeamMemberListInterfaceBean> response) {
                if (progressHud.isShowing()) progressHud.dismiss();
                TeamDetailActivity.teamMembers = response.getParsedData().getData();
                showMembersOnMap();
            }

            @Override
            public void onFailure(ResponseHandler response) {
                if (progressHud.isShowing()) progressHud.dismiss();
            }
        });
    }

    /**
     * 地图上显示团队车辆
     */
    private void showMembersOnMap() {
        if (teamMembers == null || teamMembers.size() == 0) {
            return;
        }
        List<String> devsns = new ArrayList<>();
        for (TeamMemberBean teamMemberBean : teamMembers) {
            devsns.add(teamMemberBean.getUdtm_devsn());
        }

        // Member devsns are sent as the entity names to query, which is why the avatar lookup
        // below matches entity names against devsns.
        TraceHelper.getInstance(this, AppVersion.getVersionCode()).
                queryEntityList(devsns, new OnEntityListener() {
                    @Override
                    public void onEntityListCallback(EntityListResponse response) {
                        if (!isAlive()) return;
                        List<EntityInfo> entityInfoList = response.getEntities();

                        // The map is cleared only when entities came back, so an empty or failed
                        // answer leaves the previous markers in place.
                        if (entityInfoList != null && entityInfoList.size() > 0) {
                            mapOverlayHelper.getBaiduMap().clear();
                            List<LatLng> latLngList = new ArrayList<>();
                            for (int i = 0; i < entityInfoList.size(); i++) {
                                LatestLocation latestLocation = entityInfoList.get(i).getLatestLocation();//得到实体最后定位信息
                                long locTime = latestLocation.getLocTime();//设备定位时间

                                long currentTime = System.currentTimeMillis();
                                com.baidu.trace.model.LatLng locationLatLng1 = latestLocation.getLocation();

                                final LatLng point = new LatLng(locationLatLng1.getLatitude(),
                                        locationLatLng1.getLongitude());
                                latLngList.add(point);

                                // The avatar is the one of the member whose devsn names the entity.
                                String imageUrl = null;
                                // The loop does not stop at a match, so if two members share one
                                // devsn the later one's avatar is used; with no match, imageUrl
                                // stays null.
                                for (TeamMemberBean member : teamMembers) {
                                    if (TextUtils.equals(member.getUdtm_devsn(), entityInfoList.get(i).getEntityName())) {
                                        imageUrl = member.getUser_img();
                                    }
                                }
                                if (alive) {
                                    // Each marker is added only once its image has loaded, so
                                    // markers appear after the map has been centered and in load
                                    // order. Both callbacks build the same team_head view and
                                    // differ only in whether a Drawable or a Bitmap is set.
                                    new BitmapTarget() {
                                        @Override
                                        protected void onDrawableLoaded(Drawable drawable) {
                                            if (!isAlive()) return;
                                            final View view = View.inflate(TeamDetailActivity.this, R.layout.team_head, null);
                                            ImageView icon = view.findViewById(R.id.team_head_iv);
                                            icon.setImageDrawable(drawable);

                                            mapOverlayHelper.getMapHelper().addMarker(point, BitmapDescriptorFactory.fromView(view), null);
                                        }

                                        @Override
                                        protected void onBitmapLoaded(Bitmap bitmap) {
                                            if (!isAlive()) return;
                                            final View view = View.inflate(TeamDetailActivity.this, R.layout.team_head, null);
                                            ImageView icon = view.findViewById(R.id.team_head_iv);
                                            icon.setImageBitmap(bitmap);

                                            mapOverlayHelper.getMapHelper().addMarker(point, BitmapDescriptorFactory.fromView(view), null);
                                        }
                                    }.loadBitmap(TeamDetailActivity.this, imageUrl, R.drawable.drawer_icon_celan_head);
                                }
                            }

                            memberListLayout.setMembers(teamMembers);

                            if (latLngList.size() > 0) {
                                // The view centers on the location of the first returned entity,
                                // not on a fit of all the points.
                                mapOverlayHelper.getMapHelper().centerOn(latLngList.get(0));
                            }
                        }
                    }
                });
    }

    /**
     * 每5秒在主线程刷新一次成员位置
     */
    private void startRefreshTimer() {
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A TimerTask runs on the Timer's background thread, while the map and the panel
                // must be touched on the main thread, hence runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showMembersOnMap();
                    }
                });
            }
        }, 5000, 5000);
    }

    /**
     * Owns the map helper and the map that the other methods reach through getMapHelper and
     * getBaiduMap; onMapReady needs no work here.
     */
    private DeviceMapController mapOverlayHelper = new DeviceMapController() {
        @Override
        public void onMapReady() {
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_detail;
    }
}

/*
 * Drives the team map screen. setTeam subscribes to the team's MQTT topic, starts a 5 s refresh
 * timer and loads members from the server. refreshMembers then asks the trace service for each
 * member's latest location and places one head-image marker per member. Three paths touch the
 * shared members field: the server load and "1507" pushes from the current device replace it,
 * while the timer only re-queries locations for the current list. The host must forward resume,
 * pause and destroy to the map.
 */
package com.minerix.iot_hardware.main.device.team;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.api.entity.EntityInfo;
import com.baidu.trace.api.entity.EntityListResponse;
import com.baidu.trace.api.entity.LatestLocation;
import com.baidu.trace.api.entity.OnEntityListener;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.minerix.common.CommonUtils;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.json.ResponseHandler;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.api.ServerApi;
import com.minerix.iot_hardware.base.mqtt.client.DeviceSyncManager;
import com.minerix.iot_hardware.base.mqtt.client.MqttCallback;
import com.minerix.iot_hardware.base.mqtt.MqttResponse;
import com.minerix.iot_hardware.base.ui.BitmapTarget;
import com.minerix.iot_hardware.base.ui.MainThreadExecutor;
import com.minerix.iot_hardware.base.ui.geocode.MapInfoWindows;
import com.minerix.iot_hardware.base.version.AppVersion;
import com.minerix.iot_hardware.bean.DeviceInfo;
import com.minerix.iot_hardware.bean.mqtt.MqttDaTeamMemberRefreshBean;
import com.minerix.iot_hardware.bean.team.TeamBean;
import com.minerix.iot_hardware.bean.team.TeamMemberBean;
import com.minerix.iot_hardware.bean.team.TeamMemberListInterfaceBean;
import com.minerix.iot_hardware.main.device.MotorcycleActivity;
import com.minerix.iot_hardware.main.device.location.DeviceMapController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import minerix.com.baidumaplib.map.MapHelper;
import minerix.com.baidumaplib.map.TraceHelper;

public class TeamDetailView {
    private KProgressHUD loadingHud;

    private View rootView;

    TeamBean team;
    /**
     * Null until the first server load or push and again after clear; each load or push replaces
     * the whole list.
     */
    private List<TeamMemberBean> members;
    /** 1507 pushes taken so far: a member reload sent before one must not replace it. */
    private int pushes;
    private TextureMapView mapView;
    private TeamMembersPanel membersPanel;
    private Timer refreshTimer;
    /**
     * Accepts only "1507" messages whose sender equals the current device's name; each one
     * replaces members and increments pushes before redrawing, which lets loadMembers see that its
     * reply is older.
     */
    private MqttCallback mqttCallback = new MqttCallback() {
        @Override
        protected void onMessage(MqttResponse response) {
            //组队成员刷新消息
            if (TextUtils.equals(response.getDtAt(0), "1507") && TextUtils.equals(response.getMsg().getSender(), MotorcycleActivity.VehicleStore.getDevice().getDevname())) {
                MqttDaTeamMemberRefreshBean refreshBean = response.getDataAt(0, MqttDaTeamMemberRefreshBean.class);
                members = refreshBean.getT_members();
                pushes++;
                refreshMembers();
            }
        }
    };
    /**
     * The key is the member serial followed by the user id as text, e.g. serial "A1" and id 7 give
     * "A17"; refreshMembers and addMemberMarker must build it the same way or markers would be
     * dropped or duplicated.
     */
    private Map<String, Marker> markers = new HashMap<>();
    /**
     * All map work goes through this controller's MapHelper; onMapReady is empty, so nothing waits
     * for the map to be ready.
     */
    private DeviceMapController mapController = new DeviceMapController() {

        @Override
        public void onMapReady() {

        }
    };


    public TeamDetailView(View rootView) {
        initViews(rootView);
    }

    private void initViews(final View rootView) {
        this.rootView = rootView;
        mapView = this.rootView.findViewById(R.id.team_detail_mapView);
        // Must come after mapView is found, since initMap binds that view to the controller and
        // sets the marker click listener on its map.
        initMap();
        membersPanel = new TeamMembersPanel(rootView.findViewById(R.id.include_layout_team_members), rootView.findViewById(R.id.team_detail_iv_open));
        membersPanel.showPanel();
        loadingHud = KProgressHUD.create(rootView.getContext());
        // The HUD cannot be cancelled by the user; loadMembers dismisses it on both success and
        // failure.
        loadingHud.setCancellable(false);
    }


    public void setTeam(TeamBean team) {
        this.team = team;
        // team must not be null, since its topic is read right away; startRefreshTimer then
        // registers the MQTT callback that handles pushes on this topic.
        DeviceSyncManager.getInstance().subscribe(team.getUdti_mqttsub());
        startRefreshTimer();
        mapView.getMap().setTrafficEnabled(true);
        loadMembers(MotorcycleActivity.VehicleStore.getDevice());
        // The team token is shown in the panel as the join command.
        membersPanel.setCommand(this.team.getUdti_token());
    }

    public void resume() {
        mapController.getMapHelper().onResume();
    }

    public void pause() {
        mapController.getMapHelper().onPause();
    }

    public void destroy() {
        mapController.getMapHelper().release();
        stopRefreshTimer();
    }

    /**
     * 停止刷新
     */
    public void stopRefreshTimer() {
        // Guarded by refreshTimer, so a second call is a no-op and the MQTT callback is
        // unregistered only while a timer is running; purge drops the cancelled task from the
        // timer's queue.
        if (refreshTimer != null) {
            mqttCallback.unregister();
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
    }

    private void initMap() {
        mapController.bindMapView(mapView);
        mapView.getMap().setOnMarkerClickListener(markerClickListener);
        MotorcycleActivity.VehicleStore.applyLatLngTo(mapController);
    }

    private void loadMembers(DeviceInfo device) {
        // Snapshot of the push count at send time, e.g. pushes is 3 when the request leaves, a
        // push raises it to 4, and the reply sees 4 != 3 and keeps the pushed list.
        final int pushesBefore = pushes;
        ServerApi.getTeamMembers(team.getUdti_id(), device.getDevsn(), new ResultCallback<TeamMemberListInterfaceBean>() {
            @Override
            public void onSuccess(ResponseHandler<TeamMemberListInterfaceBean> responseHandler) {
                try {
                    if (loadingHud.isShowing()) {
                        loadingHud.dismiss();
                    }
                    // a 1507 push that came while this was on its way is newer: it stays
                    if (pushes != pushesBefore) {
                        return;
                    }
                    TeamMemberListInterfaceBean bean = responseHandler.getResult();
                    members = bean.getData();
                    refreshMembers();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(ResponseHandler responseHandler) {
                if (loadingHud.isShowing()) {
                    loadingHud.dismiss();
                }
            }
        });
    }


    private void refreshMembers() {
        // With no members there is no query, so any existing markers stay on the map unchanged.
        if ((members == null || members.size() == 0)) {
            return;
        }
        // Trace entities are looked up by member serial, which is also what each returned entity
        // is matched on below.
        List<String> names = new ArrayList<>();
        for (TeamMemberBean member : members) {
            names.add(member.getUdtm_devsn());
        }
        TraceHelper mTraceHelper = TraceHelper.getInstance(rootView.getContext(), AppVersion.getVersionCode());
        mTraceHelper.queryEntityList(names, new OnEntityListener() {
            @Override
            public void onEntityListCallback(EntityListResponse entityListResponse) {
                try {
                    // The reply is asynchronous and can arrive after the activity has ended;
                    // isAlive stops all map work in that case.
                    if (!isAlive()) {
                        return;
                    }
                    List<String> teamMemberKeys = new ArrayList<>();
                    // Reads members at callback time, which a push may have replaced since the
                    // query was sent.
                    for (TeamMemberBean member : members) {
                        teamMemberKeys.add(member.getUdtm_devsn() + member.getUdtm_auiid());
                    }
                    // 移除已不在队伍中的成员标记
                    Iterator<Map.Entry<String, Marker>> markerIterator = markers.entrySet().iterator();
                    // Removing through the iterator lets markers of departed members be dropped
                    // while walking the map.
                    while (markerIterator.hasNext()) {
                        Map.Entry<String, Marker> markerEntry = markerIterator.next();
                        if (!teamMemberKeys.contains(markerEntry.getKey())) {
                            markerEntry.getValue().remove();
                            markerIterator.remove();
                        }
                    }
                    List<LatLng> latLngs = null;
                    List<EntityInfo> entities = entityListResponse.getEntities();
                    // When the service returns no entities, none of the code below runs, so
                    // neither the panel nor the map center is updated.
                    if (entities != null && entities.size() > 0 &&
                            members != null && members.size() > 0) {
                        latLngs = new ArrayList<>();
                        for (EntityInfo entity : entities) {
                            TeamMemberBean match = null;
                            // There is no break, so if two members share a serial the last one in
                            // the list wins.
                            for (TeamMemberBean member : members) {
                                if (TextUtils.equals(member.getUdtm_devsn(), entity.getEntityName())) {
                                    match = member;
                                }
                            }
                            // Entities whose name matches no current member are skipped.
                            if (match == null) {
                                continue;
                            }
                            LatestLocation location = entity.getLatestLocation();
                            // The location time comes in seconds and is stored in milliseconds,
                            // e.g. 60 becomes 60000.
                            final long loctionTime = location.getLocTime() * 1000L;
                            System.currentTimeMillis();
                            LatLng latLng = MapHelper.toMapLatLng(location.getLocation());
                            latLngs.add(latLng);
                            String headResource = match.getUser_img();
                            TeamMemberBean finalMatch = match;
                            if (isAlive() ) {
                                // The head image loads asynchronously, so markers are added or
                                // moved after the panel update and centering below; the
                                // placeholder drawer_icon_celan_head reaches onDrawableLoaded and
                                // must be a BitmapDrawable for the cast.
                                new BitmapTarget() {
                                    @Override
                                    protected void onDrawableLoaded(Drawable drawable) {
                                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                                        addMemberMarker(bitmap, finalMatch, latLng, loctionTime);
                                    }

                                    @Override
                                    protected void onBitmapLoaded(Bitmap bitmap) {
                                        addMemberMarker(bitmap, finalMatch, latLng, loctionTime);
                                    }

                                }.loadBitmap(rootView.getContext(), headResource, R.drawable.drawer_icon_celan_head);
                            }
                        }
                        if (latLngs != null) {
                            if (isAlive() ) {
                                mapController.clearMarker();
                                membersPanel.setMembers(members);
                                // The panel gets the whole member list, including members without
                                // a location; the map centers on the first located member in
                                // entity order.
                                if (latLngs.size() > 0) {
                                    mapController.getMapHelper().animateCenter(latLngs.get(0));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * An existing marker for the key gets a new position and icon. The extra-info bundle is set
     * on each call, so it holds the member, position and time of the latest refresh.
     */
    private void addMemberMarker(Bitmap bitmap, TeamMemberBean member, LatLng latLng, long loctionTime) {
        // Checked again because this runs from an image load callback that can arrive after the
        // activity has ended.
        if (isAlive()) {
            View markerView = View.inflate(rootView.getContext(), R.layout.team_head, null);
            ImageView imageView = markerView.findViewById(R.id.team_head_iv);
            imageView.setImageBitmap(bitmap);
            // The icon is rendered from an inflated head layout, so it shows the member's image
            // inside that layout's frame.
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(markerView);
            Marker marker = markers.get(member.getUdtm_devsn() + member.getUdtm_auiid());
            if (marker != null) {
                marker.setPosition(latLng);
                marker.setIcon(descriptor);
            } else {
                marker = mapController.getMapHelper().addMarker(latLng, descriptor, null);
                markers.put(member.getUdtm_devsn() + member.getUdtm_auiid(), marker);
            }
            Bundle infoBundle = new Bundle();
            // These bundle keys must match the ones read in getMarkerInfo.
            infoBundle.putSerializable("teamMemberBean", member);
            infoBundle.putParcelable("latLng", latLng);
            infoBundle.putLong("locTime", loctionTime);
            marker.setExtraInfo(infoBundle);
        }
    }

    BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker clickMarker) {
            // Only markers tracked in the markers map open the team info window; returning false
            // leaves the click to the map's default handling.
            for (Map.Entry<String, Marker> markerEntry : markers.entrySet()) {
                Marker marker = markerEntry.getValue();
                if (clickMarker == marker) {
                    MapInfoWindows.createTeamInfoView(CommonUtils.dpToPx(-63), mapView, marker);
                }
            }
            return false;
        }
    };

    /**
     * Returns member, position and time in milliseconds at indexes 0, 1 and 2, read from the
     * bundle that addMemberMarker stored, or null when the marker or its bundle is missing.
     */
    public static Object[] getMarkerInfo(Marker marker) {
        if (marker != null) {
            Bundle extraInfo = marker.getExtraInfo();
            if (extraInfo != null) {
                return new Object[]{
                        (TeamMemberBean) extraInfo.getSerializable("teamMemberBean"),
                        (LatLng) extraInfo.getParcelable("latLng"),
                        extraInfo.getLong("locTime")
                };
            }
        }
        return null;
    }

    private void startRefreshTimer() {
        // Stopping a running timer first means only one timer fires refreshes at a time.
        if (refreshTimer != null) {
            stopRefreshTimer();
        }
        refreshTimer = new Timer();
        // stopRefreshTimer unregistered the MQTT callback; registering twice keeps one entry.
        mqttCallback.subscribe();
        // The first run is 5 s after scheduling and then every 5 s; TimerTask runs on the timer's
        // thread, so refreshMembers is posted to the main thread, where the map and fields are
        // used.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                MainThreadExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        refreshMembers();
                    }
                });
            }
        }, 5 * 1000, 5 * 1000);
    }

    private boolean isAlive() {
        Context context = rootView.getContext();
        // Only a BaseNewActivity context can count as alive; under any other context this is
        // always false and no markers are drawn.
        return context != null && context instanceof BaseNewActivity && ((BaseNewActivity) context).isAlive();
    }


    public View getContentView() {
        return rootView;
    }

    public List<TeamMemberBean> getMembers() {
        return members;
    }

    public TeamBean getTeam() {
        return team;
    }

    /**
     * Resets only the data; the timer, MQTT registration and markers stay until stopRefreshTimer
     * or destroy.
     */
    public void clear() {
        team = null;
        members = null;
    }
}

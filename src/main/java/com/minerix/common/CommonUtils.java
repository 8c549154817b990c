/*
 * Collects static helpers that the app's screens share: key/value storage in one named preferences
 * file, dp and screen-size conversion, list and pull-to-refresh setup, map camera moves, one-shot
 * location and place searches, runtime permission checks, HTTP requests and thread dispatch. Each
 * asynchronous helper returns a LiveData at once and fills it later from a callback, so callers
 * observe the result instead of blocking. requestLocation checks hasPermissions first, and its
 * result is meant for showMyLocation, which centers the map through moveMapTo. The static state is
 * the cached screen width, the main-thread Handler and the background thread pool, each created on
 * first use.
 */
package com.minerix.common;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.PaintDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.minerix.common.livedata.ResponseResult;
import com.minerix.common.livedata.SingleLiveEvent;
import com.minerix.common.listener.BaseRefreshListener;
import com.minerix.iot_hardware.base.widget.view.decoration.DividerItemDecoration;
import com.minerix.iot_hardware.base.application.MyApplication;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

import minerix.com.commonmodule.http.request.RequestBuilder;
import minerix.com.commonmodule.http.request.ResponseCallback;
import minerix.com.commonmodule.util.Logger;

public class CommonUtils {
    /**
     * Name of the single preferences file. Writes go through the platform SharedPreferences and
     * reads go through SPUtils, and both name this file.
     */
    private static final String APP_SP = "motorcycleAppOfMineRix";

    private static SPUtils getSpUtils() {
        return SPUtils.getInstance(APP_SP);
    }

    private static SharedPreferences getAppPreferences() {
        return Utils.getApp().getSharedPreferences(APP_SP, Context.MODE_PRIVATE);
    }

    /**
     * Writes synchronously with commit, so the returned boolean reports whether the write was
     * stored; the calling thread blocks until then.
     */
    public static boolean saveString(String key, String value) {
        return getAppPreferences().edit().putString(key, value).commit();
    }

    public static boolean saveLong(String key, long value) {
        return getAppPreferences().edit().putLong(key, value).commit();
    }

    /**
     * Returns valueDef when the key is absent.
     */
    public static String getString(String key, String valueDef) {
        return getSpUtils().getString(key, valueDef);
    }

    public static long getLong(String key, long valueDef) {
        return getSpUtils().getLong(key, valueDef);
    }

    public static int dpToPx(float dp) {
        return ConvertUtils.dp2px(dp);
    }

    /**
     * Screen width in pixels, cached after the first measurement; 0 means not yet measured.
     */
    private static int screenWidth;

    /**
     * Measures the default display once through the application's WindowManager. Later calls
     * return the cached value, so a rotation or display change after the first call is not
     * reflected.
     */
    public static int getScreenWidth() {
        if (screenWidth == 0) {
            WindowManager windowManager = (WindowManager) MyApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
        }
        return screenWidth;
    }

    public static void setMargins(View v, float leftDp, float topDp, float rightDp, float bottomDp) {
        // The view's layout params must be MarginLayoutParams or this cast throws; setLayoutParams
        // at the end makes the new dp-converted margins take effect.
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        p.leftMargin = ConvertUtils.dp2px(leftDp);
        p.topMargin = ConvertUtils.dp2px(topDp);
        p.rightMargin = ConvertUtils.dp2px(rightDp);
        p.bottomMargin = ConvertUtils.dp2px(bottomDp);
        v.setLayoutParams(p);
    }

    public static void showToast(CharSequence text) {
        // Null or empty text shows nothing.
        if (!TextUtils.isEmpty(text)) {
            ToastUtils.showShort(text);
        }
    }

    public static void setLinearLayoutManager(RecyclerView recyclerView, int orientation) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        linearLayoutManager.setOrientation(orientation);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Installs a linear layout manager and a divider for the orientation, where 1 is vertical and
     * 0 horizontal as in LinearLayoutManager. The divider is a PaintDrawable colored from the
     * color resource id (0 keeps the paint's default color). Its thickness is dividerSizePx
     * converted as dp, set as height for vertical lists and width for horizontal ones. Overscroll
     * and both scrollbars are turned off, and the decoration is returned so the caller can remove
     * it later.
     */
    public static DividerItemDecoration setupRecyclerDivider(RecyclerView recyclerView, int orientation,
                                                            float dividerSizePx, int color) {
        setLinearLayoutManager(recyclerView, orientation);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), orientation);
        PaintDrawable dividerDrawable = new PaintDrawable();
        if (color != 0) {
            dividerDrawable.getPaint().setColor(ContextCompat.getColor(recyclerView.getContext(), color));
        }
        int dividerSize = dpToPx(dividerSizePx);
        if (orientation == 1) {
            dividerDrawable.setIntrinsicHeight(dividerSize);
        }
        if (orientation == 0) {
            dividerDrawable.setIntrinsicWidth(dividerSize);
        }
        dividerItemDecoration.setDivider(dividerDrawable);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setHorizontalScrollBarEnabled(false);
        recyclerView.setVerticalScrollBarEnabled(false);
        return dividerItemDecoration;
    }

    /**
     * Same as the three-argument form with no listener attached.
     */
    public static void setupRefreshLayout(SmartRefreshLayout refreshLayout, boolean enableLoadmore) {
        setupRefreshLayout(refreshLayout, enableLoadmore, null);
    }

    /**
     * Lets the header push the content down, applies the load-more switch, zeroes the layout's
     * margins, and allows load-more even when the content does not fill the screen. The listener
     * is attached only when one is given. The refresh header must be a ClassicsHeader or the cast
     * below throws.
     */
    public static void setupRefreshLayout(SmartRefreshLayout refreshLayout, boolean enableLoadmore,
                                          BaseRefreshListener listener) {
        refreshLayout.setEnableHeaderTranslationContent(true);
        int max = (int) (DateUtils.WEEK_IN_MILLIS);
        Random random = new Random();
        int updateTime = random.nextInt(max);

        ClassicsHeader header = (ClassicsHeader) refreshLayout.getRefreshHeader();
        refreshLayout.setEnableLoadmore(enableLoadmore);

        setMargins(refreshLayout, 0, 0, 0, 0);
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);

        if (listener != null) {
            refreshLayout.setOnRefreshLoadmoreListener(listener);
        }
    }

    /**
     * Ends both the refresh and the load-more animation, so it can follow either kind of request.
     */
    public static void finishRefreshing(SmartRefreshLayout refreshLayout) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }

    /**
     * Any value within 0.01 of zero counts as zero: 0.005 and -0.009 do, 0.01 does not.
     */
    public static boolean isZero(double value) {
        return Math.abs(value - 0D) < 0.01;
    }

    /**
     * Detects a coordinate pair near (0, 0), which requestLocation treats as a failed fix.
     */
    public static boolean areBothZero(double t1, double t2) {
        return isZero(t1) && isZero(t2);
    }

    /**
     * Animates to the new zoom while keeping the current center, overlook and rotation.
     */
    public static void setMapZoom(BaiduMap baiduMap, float zoom) {
        MapStatus mapStatus = baiduMap.getMapStatus();
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(mapStatus.target)
                .zoom(zoom)
                .overlook(mapStatus.overlook)
                .rotate(mapStatus.rotate);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * Animates the center to latLng while keeping the current zoom, overlook and rotation.
     */
    public static void moveMapTo(BaiduMap baiduMap, LatLng latLng) {
        MapStatus mapStatus = baiduMap.getMapStatus();
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng)
                .zoom(mapStatus.zoom)
                .overlook(mapStatus.overlook)
                .rotate(mapStatus.rotate);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * Options for a high-accuracy fix with GPS on and address, location description and nearby POI
     * list requested. A scan span of 0 asks for one result rather than periodic updates.
     */
    private static LocationClientOption createLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setNeedDeviceDirect(false);
        option.setLocationNotify(false);
        option.setIgnoreKillProcess(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.SetIgnoreCacheException(false);
        option.setIsNeedAltitude(false);
        return option;
    }

    /**
     * Returns a LiveData that receives one ResponseResult when the location client reports.
     * Without both coarse and fine location permission it only shows a toast, and the LiveData
     * never gets a value. On the first callback the listener stops the client and unregisters
     * itself, so each call delivers at most one result. The result is marked unsuccessful when
     * latitude and longitude are both within 0.01 of zero, and the raw BDLocation is passed along
     * either way; postValue lets the callback come on any thread.
     */
    public static LiveData<ResponseResult<BDLocation>> requestLocation() {
        final MutableLiveData<ResponseResult<BDLocation>> liveData = new MutableLiveData<>();
        boolean hasLocationPermission = hasPermissions(MyApplication.getInstance(), new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
        });
        if (hasLocationPermission) {
            final LocationClient locationClient = new LocationClient(MyApplication.getInstance());
            locationClient.registerLocationListener(new BDLocationListener() {

                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    locationClient.stop();
                    locationClient.unRegisterLocationListener(this);
                    double latitude = bdLocation.getLatitude();
                    double longitude = bdLocation.getLongitude();
                    boolean success = !CommonUtils.areBothZero(latitude, longitude);
                    liveData.postValue(new ResponseResult<>(success, "", bdLocation));
                }
            });
            locationClient.setLocOption(createLocationOption());
            locationClient.start();
        } else {
            ToastUtils.showShort("您还没有获取定位的权限");
        }
        return liveData;
    }

    public static void showMyLocation(BaiduMap baiduMap, BDLocation location,
                                      BaiduMap.OnMyLocationClickListener clickListener) {
        // A null location leaves the map untouched.
        if (location == null) {
            return;
        }
        baiduMap.setMyLocationEnabled(true);
        MyLocationData data = new MyLocationData.Builder()
                .direction(location.getDirection())
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .build();
        baiduMap.setMyLocationData(data);
        // Normal mode with direction shown and a null icon, so the SDK's default marker is used.
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                true, null);
        baiduMap.setMyLocationConfiguration(configuration);

        baiduMap.setOnMyLocationClickListener(clickListener);

        // Centers the map on the fix while keeping the current zoom.
        moveMapTo(baiduMap, new LatLng(location.getLatitude(), location.getLongitude()));
    }

    /**
     * Runs one suggestion query on a fresh SuggestionSearch and destroys it after the first
     * result. setValue is used, which LiveData allows only on the main thread.
     */
    public static SingleLiveEvent<SuggestionResult> searchSuggestion(String city, String keyword) {
        final SingleLiveEvent<SuggestionResult> liveData = new SingleLiveEvent<>();
        final SuggestionSearch suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult suggestionResult) {
                liveData.setValue(suggestionResult);
                suggestionSearch.destroy();
            }
        });
        SuggestionSearchOption option = new SuggestionSearchOption();
        option.city(city)
                .keyword(keyword);
        suggestionSearch.requestSuggestion(option);
        return liveData;
    }

    /**
     * Searches around location within radius and returns page pageNum of at most 10 results,
     * nearest first. Only onGetPoiResult fills the LiveData and destroys the search instance; the
     * detail and indoor callbacks do nothing.
     */
    public static SingleLiveEvent<PoiResult> searchNearbyPoi(LatLng location, String keyword, int radius, int pageNum) {
        final SingleLiveEvent<PoiResult> liveData = new SingleLiveEvent<>();
        final PoiSearch poiSearch = PoiSearch.newInstance();
        OnGetPoiSearchResultListener onGetPoiSearchResultListener = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                liveData.setValue(poiResult);
                poiSearch.destroy();
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        };
        poiSearch.setOnGetPoiSearchResultListener(onGetPoiSearchResultListener);

        PoiNearbySearchOption option = new PoiNearbySearchOption();
        option.location(location)
                .keyword(keyword)
                .radius(radius)
                .pageNum(pageNum)
                .pageCapacity(10);
        option.sortType = PoiSortType.distance_from_near_to_far;
        poiSearch.searchNearby(option);
        return liveData;
    }

    /**
     * Keyword search within a city for page pageNum. The search instance is destroyed once the
     * first list result has been delivered.
     */
    public static SingleLiveEvent<PoiResult> searchPoiInCity(String city, String keyword, int pageNum) {
        final SingleLiveEvent<PoiResult> liveData = new SingleLiveEvent<>();
        final PoiSearch poiSearch = PoiSearch.newInstance();
        OnGetPoiSearchResultListener onGetPoiSearchResultListener = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                poiResult.getAllAddr();
                poiResult.getAllPoi();
                liveData.setValue(poiResult);
                poiSearch.destroy();
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        };
        poiSearch.setOnGetPoiSearchResultListener(onGetPoiSearchResultListener);

        PoiCitySearchOption option = new PoiCitySearchOption();
        option.city(city).keyword(keyword)
                .pageNum(pageNum);
        poiSearch.searchInCity(option);
        return liveData;
    }

    /**
     * Returns the permissions not yet granted, in input order; an empty or fully granted input
     * gives an empty array.
     */
    private static String[] filterUngranted(Context context, String... permissions) {
        ArrayList<String> ungrantList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                ungrantList.add(permission);
            }
        }
        return ungrantList.toArray(new String[ungrantList.size()]);
    }

    /**
     * True when every listed permission is granted, and also for an empty array.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        String[] ungranted = filterUngranted(context, permissions);
        return ungranted.length <= 0;
    }

    /**
     * Returns true without prompting when everything is already granted. Otherwise it prompts only
     * for the missing permissions and returns false; the outcome arrives in the activity's
     * onRequestPermissionsResult with requestCode, where allGranted can check it.
     */
    public static boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
        String[] ungranted = filterUngranted(activity, permissions);
        if (ungranted.length > 0) {
            android.support.v4.app.ActivityCompat.requestPermissions(activity, ungranted, requestCode);
            return false;
        } else {
            return true;
        }
    }

    /**
     * An empty results array counts as all granted.
     */
    public static boolean allGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 发起请求并返回LiveData对象
     */
    private static <T extends ResponseCallback> LiveData<T> executeRequest(RequestBuilder param,
                                                                           final T callback) {
        // The LiveData emits the callback object itself after its onSuccess or onError has run, so
        // observers read the outcome from the callback.
        final SingleLiveEvent<T> liveData = new SingleLiveEvent<>();

        String url = param.getUrl();
        Logger.debug("requestUrl=" + url);
        Logger.debug("requestParams=" + param.getParams());
        param.getRequestBuilder()
                .url(url)
                .build()
                .execute(new Callback<String>() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        return parseResponse(response, id);
                    }

                    // Reads the whole body as a string, which a response allows only once. It
                    // hands the string to callback.onSuccess and posts the callback. postValue is
                    // used because this parsing step may run off the main thread, and the same
                    // string is returned to the library for onResponse.
                    public String parseResponse(Response response, int id) throws Exception {
                        String stringContent = response.body().string();
                        callback.onSuccess(stringContent, id);
                        liveData.postValue(callback);
                        return stringContent;
                    }

                    public void handleResponse(String response, int id) {

                    }

                    // On a failure the callback records the error and is delivered with setValue,
                    // which must run on the main thread.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onError(e, id);
                        liveData.setValue(callback);
                    }
                });

        return liveData;
    }

    /**
     * Requests made here are sent as a POST form; usePostForm switches the builder before
     * execution.
     */
    public static <T extends ResponseCallback> LiveData<T> requestData(RequestBuilder param, final T callback) {
        return executeRequest(param.usePostForm(), callback);
    }

    private static Handler mainHandler;

    /**
     * Posts to the main looper's queue even when already on the main thread, so the runnable runs
     * after the current message. The Handler is created on first use.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    /**
     * Shared pool behind runOnNamedThread and runInBackground, created on first use.
     */
    private static ThreadPoolExecutor backgroundExecutor;

    /**
     * 运行在指定名称的线程
     */
    public static void runOnNamedThread(final Runnable runnable, final String threadName) {
        // A new factory for each call, so threads created for this task carry threadName.
        ThreadFactory threadFactory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, threadName);
            }
        };
        if (backgroundExecutor == null) {
            //使用直接提交的策略，也就是Runnable会直接运行在线程池中的线程上。
            backgroundExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                    60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
                    threadFactory);
        }
        // Swapping the factory renames only threads created from now on; a task given to a reused
        // idle thread runs under that thread's earlier name.
        backgroundExecutor.setThreadFactory(threadFactory);
        backgroundExecutor.execute(runnable);
    }

    /**
     * 运行在后台
     */
    public static void runInBackground(final Runnable runnable) {
        runOnNamedThread(runnable, "app background work thread");
    }

    /**
     * Starts a new HandlerThread with an empty name on every call and returns a Handler on its
     * looper. The thread keeps running until that looper is quit, which the caller does through
     * the handler's getLooper().
     */
    public static Handler newBackgroundHandler() {
        HandlerThread handlerThread = new HandlerThread("");
        handlerThread.start();
        return new Handler(handlerThread.getLooper());
    }
}

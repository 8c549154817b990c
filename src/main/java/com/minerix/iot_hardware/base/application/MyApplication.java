/*
 * Sets up the app process when it starts and keeps a reachable singleton. initSdks brings up
 * context utilities, a crash handler, activity tracking, an OkHttp client with persisted cookies,
 * the Baidu map SDK, default refresh header and footer, MobSDK and a chat notifier. Lifecycle
 * callbacks fill a static synchronized activity list, which the static finish and exit helpers
 * walk. An MQTT callback sends each message to a chat handler and then to a dispatcher that picks
 * a parser by the message's first data type code. Resources are forced back to a font scale of 1.
 */
package com.minerix.iot_hardware.base.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.blankj.utilcode.util.Utils;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.mob.MobSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.minerix.common.CommonUtils;
import com.minerix.common.cache.AppDataCache;
import com.minerix.iot_hardware.base.mqtt.client.DeviceSyncManager;
import com.minerix.iot_hardware.base.mqtt.client.MqttCallback;
import com.minerix.iot_hardware.base.mqtt.MqttResponse;
import com.minerix.iot_hardware.base.ui.CrashHandler;
import com.minerix.iot_hardware.base.version.AppVersion;
import com.minerix.iot_hardware.bean.LoginResponseInfo;
import com.minerix.iot_hardware.bean.mqtt.MqttDaChatMessageBean;
import com.minerix.iot_hardware.bean.mqtt.MqttMsgBean;
import com.minerix.iot_hardware.main.ErrorActivity;
import com.minerix.iot_hardware.main.device.electric_motorcycle.parsers.Motorcycle8805Parser;
import com.minerix.iot_hardware.main.device.electric_motorcycle.parsers.Motorcycle8806Parser;
import com.minerix.iot_hardware.main.device.electric_motorcycle.parsers.Motorcycle8807Parser;
import com.minerix.iot_hardware.main.device.electric_motorcycle.parsers.Parser8801;
import com.minerix.iot_hardware.main.device.electric_motorcycle.parsers.Parser8802;
import com.minerix.iot_hardware.main.device.electric_motorcycle.parsers.Parser8803;
import com.minerix.iot_hardware.main.device.electric_motorcycle.parsers.Parser8804;
import com.minerix.iot_hardware.main.device.team.ClipboardTeamJoinHelper;
import com.minerix.iot_hardware.main.message.ChatMqttHandler;
import com.minerix.iot_hardware.main.message.ChatNotifier;
import com.xt.common.AppCommonContextUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.litepal.LitePalApplication;

import minerix.com.baidumaplib.map.TraceHelper;
import minerix.com.commonmodule.util.Logger;

public class MyApplication extends LitePalApplication {

    private static final String TAG = "MyApplication";

    /**
     * Set in onCreate and null before it, so getInstance and startErrorActivity rely on onCreate
     * having run.
     */
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }


    /**
     * Built by CommonUtils.newBackgroundHandler. resetSession posts the sync release onto it.
     */
    public static final Handler mainHandler = CommonUtils.newBackgroundHandler();
    /**
     * Filled by the lifecycle callbacks. Entries are appended, so the newest activity sits at the
     * end.
     */
    private static List<Activity> activityStack = Collections.synchronizedList(new LinkedList<Activity>());



    /**
     * Assigned last in initSdks. The chat handler below calls it, so chat messages must not arrive
     * before initSdks finishes.
     */
    private ChatNotifier messageHandler;

    private ChatMqttHandler mqttMessageListener = new ChatMqttHandler() {
        @Override
        protected void notifyChatMessage(MqttDaChatMessageBean msg, String translation, String notify_txt) {
            // Shows a notification for a chat message with its translation and notification text.
            messageHandler.showNotification(msg, translation, notify_txt);
        }
    };

    /**
     * Each message goes first to the chat handler and then to the parser dispatch. Both error
     * callbacks discard their errors.
     */
    private MqttCallback responseCallback = new MqttCallback() {

        @Override
        protected void onMessage(MqttResponse response) {
            mqttMessageListener.onMessage(response);
            dispatchMqttMessage(response);
        }

        @Override
        public void onError(Throwable t) {

        }

        @Override
        public void onError(Exception e) {

        }
    };

    public List<Activity> activities = new ArrayList<>();
    //加入团队管理
    public ClipboardTeamJoinHelper teamManager = new ClipboardTeamJoinHelper();

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initSdks, so code run during setup can already call getInstance.
        instance = this;
        initSdks();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before onCreate, so classes in them can load during
        // initialization.
        MultiDex.install(base);
    }

    private void initSdks() {
        AppCommonContextUtils.init(this);

        // Set up before the remaining SDKs, so it is already in place while they initialize.
        CrashHandler.getInstance().init(this);

        Utils.init(this);
        // Registered early, so activities created from this point on enter activityStack.
        initActivityCallbacks();

        initOkHttp();
        initMap();
        initRefreshLayouts();

        MobSDK.init(this, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        messageHandler = new ChatNotifier(this);
    }

    private void initRefreshLayouts() {
        // Any SmartRefreshLayout without its own header or footer gets the classic ones.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new ClassicsHeader(context);
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context);
            }
        });
    }

    /**
     * 初始化百度地图
     */
    private void initMap() {
        // The Baidu map SDK must be initialized before any map view is used.
        SDKInitializer.initialize(getApplicationContext());
        TraceHelper.getInstance(getApplicationContext(), AppVersion.getVersionCode());
    }

    /**
     * 初始化OKhttp
     */
    private void initOkHttp() {
        // Cookies are kept in SharedPreferences through this jar, so they outlast a process
        // restart.
        PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(getApplicationContext()));
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .cookieJar(cookieJar)
                .build();

        // OkHttpUtils requests use this client, with its 60-second timeouts and its cookie jar,
        // from here on.
        OkHttpUtils.initClient(okHttpClient);
    }

    /**
     * Activity 入栈
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Activity出栈
     *
     * @param activity
     */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }


    /**
     * Activity 销毁
     */
    public static void finishActivity(Activity activity) {
        // An empty list returns early. A null activity is also a no-op.
        if (activityStack == null || activityStack.isEmpty()) {
            return;
        }
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 移除除指定Activity剩余的所有Activity
     *
     * @param cls
     */
    public static void finishActivitiesExcept(Class<?> cls) {
        if (activityStack == null || activityStack.isEmpty()) {
            return;
        }
        // Walks from newest to oldest and finishes each activity until the first instance of cls.
        // Example: with A, B, C and cls B, only C is finished. If cls is absent, all activities
        // are finished. Counting down keeps the removal inside finishActivity from shifting
        // entries that have not yet been visited.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity.getClass().equals(cls)) {
                return;
            } else {
                finishActivity(activity);
            }

        }

    }

    /**
     * 移除所有activity
     */
    public static void finishAllActivities() {
        if (activityStack == null) {
            return;
        }
        // Finishes each activity first and then empties the list in one step.
        for (Activity activity : activityStack) {
            activity.finish();
        }

        activityStack.clear();
    }

    /**
     * 退出应用
     */
    public static void exitApp() {
        // Any exception during teardown is swallowed.
        try {
            Logger.error("app exit");
            finishAllActivities();
        } catch (Exception e) {

        }
    }

    /**
     * 记录全局的Activity
     */
    private void initActivityCallbacks() {
        // Lifecycle callbacks are only registered on API 14 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    addActivity(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (activityStack == null && activityStack.isEmpty()) {
                        return;
                    }
                    // Only activities that are still tracked are removed.
                    if (activityStack.contains(activity)) {
                        removeActivity(activity);
                    }
                }
            });
        }
    }

    /**
     * 重建方法：
     * 该方法的调用时机发生在系统更新资源配置时
     * (如切换夜间模式、切换横竖屏、切换字体等)
     * 在该方法我们处理了与系统字体大小改变的逻辑：
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //用户改变了系统字体大小，对字体重新设置
        if (newConfig.fontScale != 1.0f) { //系统配置项中的字体大小的“标准因子”不为1
            // Calling getResources here resets the scale before the superclass sees the new
            // configuration.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 在该方法中我们对我们的字体进行了二次设置，此时重新调用系统方法获取到的就是系统字体大小的“标准因子”，始终是我们定义好的1
     * 即使用户改变系统字体，我们设置了自己的字体后仍然能实现字体的统一
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Any non-default font scale is replaced by a fresh default configuration, which brings
        // fontScale back to 1. setToDefaults resets the configuration's other fields as well.
        if (resources.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    public static void startErrorActivity(String error) {
        // The application context starts this activity, so NEW_TASK is required. instance must
        // already be set.
        Intent intent = new Intent(instance, ErrorActivity.class);
        intent.putExtra("msg", error);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        instance.startActivity(intent);
    }

    private void dispatchMqttMessage(MqttResponse response) {
        // Messages without a body are ignored. The sender serves as the topic under which parsed
        // data is stored.
        MqttMsgBean msgBean = response.getMsg();
        if (msgBean == null) return;
        String topic = msgBean.getSender();
        // Only the first data type code is checked. Each code from 8801 to 8807 has its own
        // parser, which stores the data with that code, and any other code is ignored.
        if (TextUtils.equals(response.getDtAt(0), "8801")) {
            String data = response.getDataAt(0, String.class);
            Parser8801 parser8801 = new Parser8801(data);
            parser8801.store(topic,"8801");
        }
        if (TextUtils.equals(response.getDtAt(0), "8802")) {
            String data = response.getDataAt(0, String.class);
            Parser8802 parser8802 = new Parser8802(data);
            parser8802.store(topic,"8802");
        }

        if (TextUtils.equals(response.getDtAt(0), "8803")) {
            String data = response.getDataAt(0, String.class);
            Parser8803 parser8803 = new Parser8803(data);
            parser8803.store(topic,"8803");
        }

        if (TextUtils.equals(response.getDtAt(0), "8804")) {
            String data = response.getDataAt(0, String.class);
            Parser8804 parser8804 = new Parser8804(data);
            parser8804.store(topic,"8804");
        }

        if (TextUtils.equals(response.getDtAt(0), "8805")) {
            String data = response.getDataAt(0, String.class);
            Motorcycle8805Parser parser8805 = new Motorcycle8805Parser(data);
            parser8805.store(topic,"8805");
        }
        if (TextUtils.equals(response.getDtAt(0), "8806")) {
            String data = response.getDataAt(0, String.class);
            Motorcycle8806Parser parser8806 = new Motorcycle8806Parser(data);
            parser8806.store(topic,"8806");
        }
        if (TextUtils.equals(response.getDtAt(0), "8807")) {
            String data = response.getDataAt(0, String.class);
            Motorcycle8807Parser parser8807 = new Motorcycle8807Parser(data);
            parser8807.store(topic,"8807");
        }



    }


    public static void resetSession() {
        // Replaces the cached login data with an empty LoginResponseInfo, then releases the device
        // sync manager through mainHandler.
        LoginResponseInfo emptysession = new LoginResponseInfo();
        AppDataCache.setLoginData(emptysession);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DeviceSyncManager.getInstance().release();
            }
        });
    }
}

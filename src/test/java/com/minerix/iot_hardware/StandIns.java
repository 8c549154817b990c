package com.minerix.iot_hardware;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.minerix.common.helper.CommonUiHelper;
import com.minerix.iot_hardware.base.application.MyApplication;
import com.minerix.iot_hardware.base.json.LoginRequest;
import com.minerix.iot_hardware.base.mqtt.MqttMessageBuilder;
import com.minerix.iot_hardware.base.mqtt.MqttResponse;
import com.minerix.iot_hardware.base.mqtt.client.DeviceSyncManager;
import com.minerix.iot_hardware.base.mqtt.client.MqttCallback;
import com.minerix.iot_hardware.bean.DeviceInfo;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;

import standin.backend.Main;

/**
 * Test support: Debian's mosquitto on a free loopback port (one per JVM) and the back-end stand-in,
 * started fresh from its sample data by each start(); the app is pointed at it by the iot.server
 * setting.
 */
public final class StandIns {
    private static Process broker;
    private static int brokerPort;
    private static OkHttpClient lastClient;

    private StandIns() {
    }

    public static synchronized void start() throws Exception {
        if (broker == null) {
            brokerPort = freePort();
            File conf = File.createTempFile("mosquitto", ".conf");
            conf.deleteOnExit();
            try (FileWriter w = new FileWriter(conf)) {
                w.write("listener " + brokerPort + " 127.0.0.1\nallow_anonymous true\n");
            }
            broker = new ProcessBuilder("/usr/sbin/mosquitto", "-c", conf.getPath())
                    .redirectErrorStream(true).redirectOutput(new File(conf.getPath() + ".log")).start();
            Runtime.getRuntime().addShutdownHook(new Thread(StandIns::stop));
            for (int i = 0; i < 100 && !listening(brokerPort); i++) {
                Thread.sleep(50);
            }
        }
        // in a test (the README's start boots the app after this)
        if (Looper.getMainLooper() != null) {
            // what the earlier test's screens still have on their way ends at the back-end it was
            // sent to: a request failing there would be tried again here, without this test's log-in
            if (lastClient != null) {
                waitFor(() -> lastClient.dispatcher().runningCallsCount() == 0
                        && OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            }
            lastClient = OkHttpUtils.getOkHttpClient();
            // Robolectric makes an Application for each test, but the MQTT manager outlives it: the
            // earlier tests' connection goes, and so do the listeners of their Application and screens
            DeviceSyncManager.getInstance().release();
            Object listener = field(MyApplication.getInstance(), "responseCallback");
            ((List<?>) field(DeviceSyncManager.getInstance(), "callbacks")).retainAll(Collections.singleton(listener));
        }
        Main.stop();
        int httpPort = freePort();
        Main.start(new File("stubs/standin/data.json").getAbsolutePath(), httpPort, brokerPort);
        System.setProperty("iot.server", "http://127.0.0.1:" + httpPort);
    }

    public static synchronized void stop() {
        Main.stop();
        if (broker != null) {
            broker.destroy();
            broker = null;
        }
    }

    /** Logs in with a password through the app's own login request, as the login screen sends it. */
    public static void logIn(String mobile, String password) throws Exception {
        LoginRequest[] answer = new LoginRequest[1];
        CommonUiHelper.loginWithAccount(mobile, password, "10", "").observeForever(request -> answer[0] = request);
        if (!waitFor(() -> answer[0] != null) || !answer[0].isSuccess()) {
            throw new AssertionError("login failed: " + mobile);
        }
    }

    /**
     * Waits until the app's MQTT connection takes messages, as a user's app has it by the time they
     * act: a device-info request (1001) to the sample tracker 861234560000011, which is online and
     * answers whoever asks, comes back through it. A push raised before this may go unheard.
     */
    public static void awaitMqtt() throws Exception {
        DeviceInfo tracker = new DeviceInfo("114", "861234560000011", "861234560000011", "我的电摩");
        boolean[] heard = new boolean[1];
        MqttCallback listener = new MqttCallback() {
            @Override
            protected void onMessage(MqttResponse response) {
                heard[0] |= "1001".equals(response.getDtAt(0));
            }
        };
        listener.subscribe();
        try {
            if (!waitFor(() -> {
                if (!heard[0]) {
                    MqttCallback.publish(tracker, "1001", MqttMessageBuilder.buildStatusRequest(tracker));
                }
                return heard[0];
            })) {
                throw new AssertionError("the app's MQTT connection takes no messages");
            }
        } finally {
            listener.unregister();
        }
    }

    /** Runs the main looper (Robolectric's paused mode) until the condition holds or 15 s pass. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ShadowLooper.idleMainLooper();
            }
            if (Boolean.TRUE.equals(condition.call())) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Waits for the screen the activity asked to open last and returns its intent. */
    public static Intent nextIntent(Activity from) throws Exception {
        if (!waitFor(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null)) {
            throw new AssertionError(from.getClass().getSimpleName() + " opened no screen");
        }
        return Shadows.shadowOf(from).getNextStartedActivity();
    }

    /** Waits for the screen the activity asked to open last, starts it and returns it. */
    public static <T extends Activity> T next(Activity from) throws Exception {
        return open(nextIntent(from));
    }

    /** Starts the screen of the intent (created, started and resumed). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        ActivityInfo entry = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
        // an activity-alias opens its target
        String name = entry.targetActivity != null ? entry.targetActivity : entry.name;
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        return (T) Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    private static boolean listening(int port) {
        try (Socket s = new Socket("127.0.0.1", port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}

package com.minerix.iot_hardware.base.mqtt.client;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.minerix.iot_hardware.base.application.MyApplication;
import com.minerix.iot_hardware.base.mqtt.DeviceConfig;
import com.minerix.iot_hardware.base.mqtt.MqttResponse;
import com.minerix.iot_hardware.bean.DeviceInfo;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttAsyncClient;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import minerix.com.commonmodule.util.Logger;

/**
 * The app's one MQTT connection (Paho). It subscribes to the account's inbox and the team topics,
 * publishes device commands, and hands every incoming message, as an MqttResponse, to each
 * registered MqttCallback on the main thread. See DeviceConfig for the topics.
 */
public class DeviceSyncManager {
    private static final String TAG = "DeviceSyncManager";
    private static final int QOS = 0;
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static DeviceSyncManager instance;

    private final List<MqttCallback> callbacks = new CopyOnWriteArrayList<>();
    private final Set<String> teamTopics = new CopyOnWriteArraySet<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    // set under the lock by setConfig and release, read without it
    private volatile DeviceConfig config;
    private volatile MqttAsyncClient client;

    public static synchronized DeviceSyncManager getInstance() {
        if (instance == null) {
            instance = new DeviceSyncManager();
        }
        return instance;
    }

    /**
     * MQTT may be used only while the device has a network connection.
     */
    public boolean isEnabled() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * Drops an earlier connection, then connects with this config and subscribes (the team topics
     * asked for so far included), waiting for both, so a publish right after it gets its reply.
     * Call it off the main thread.
     */
    public synchronized void setConfig(DeviceConfig config) {
        Set<String> topics = new HashSet<>(teamTopics);
        release();
        teamTopics.addAll(topics);
        this.config = config;
        try {
            client = new MqttAsyncClient(config.getServerUri(), config.getClientId(), new MemoryPersistence());
            client.setCallback(clientCallback);
            client.connect(connectOptions(config)).waitForCompletion();
            subscribeAll(client, config).waitForCompletion();
        } catch (MqttException | IllegalArgumentException e) {
            // no broker, or a broken address in the account; the network receiver retries
            Logger.debugWithTag(TAG, "connect failed: " + e);
            notifyFailure(e);
        }
    }

    /**
     * Connects again, without waiting, when a config is set and the connection is down.
     */
    public void reconnect() {
        MqttAsyncClient client = this.client;
        DeviceConfig config = this.config;
        if (client == null || config == null || client.isConnected()) {
            return;
        }
        try {
            client.connect(connectOptions(config), null, connectListener);
        } catch (MqttException e) {
            // e.g. a connect already in progress after several network broadcasts
            Logger.debugWithTag(TAG, "reconnect: " + e);
        }
    }

    /**
     * Listens on a team topic as well; kept until release and taken up again on each connect.
     */
    public void subscribe(String topic) {
        if (TextUtils.isEmpty(topic) || !teamTopics.add(topic)) {
            return;
        }
        MqttAsyncClient client = this.client;
        if (client != null && client.isConnected()) {
            try {
                client.subscribe(topic, QOS);
            } catch (MqttException e) {
                Logger.debugWithTag(TAG, "subscribe " + topic + ": " + e);
            }
        }
    }

    /**
     * Disconnects and forgets the config and the team topics; registered callbacks stay.
     */
    public synchronized void release() {
        teamTopics.clear();
        config = null;
        if (client == null) {
            return;
        }
        try {
            if (client.isConnected()) {
                client.disconnect().waitForCompletion();
            } else {
                // a reconnect may still be under way; stop it so close can succeed
                client.disconnectForcibly(0, 0, false);
            }
            client.close();
        } catch (MqttException e) {
            Logger.debugWithTag(TAG, "release: " + e);
        }
        client = null;
    }

    /**
     * Sends a message built by MqttMessageBuilder to the device's topic; dt is only logged, as
     * the json carries the account password.
     */
    public void publish(DeviceInfo device, String dt, String json) {
        MqttAsyncClient client = this.client;
        DeviceConfig config = this.config;
        if (client == null || config == null || !client.isConnected()) {
            Logger.debugWithTag(TAG, "not connected, dt=" + dt + " dropped");
            return;
        }
        try {
            client.publish(config.getDeviceTopic(device.getDevname()), json.getBytes(UTF_8), QOS, false);
        } catch (MqttException e) {
            Logger.debugWithTag(TAG, "publish dt=" + dt + ": " + e);
        }
    }

    void register(MqttCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    void unregister(MqttCallback callback) {
        callbacks.remove(callback);
    }

    private MqttConnectOptions connectOptions(DeviceConfig config) {
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        if (!TextUtils.isEmpty(config.getUserName())) {
            options.setUserName(config.getUserName());
        }
        if (config.getPassword() != null) {
            options.setPassword(config.getPassword().toCharArray());
        }
        return options;
    }

    /**
     * A clean session forgets subscriptions, so each connect subscribes to all topics again.
     */
    private IMqttToken subscribeAll(IMqttAsyncClient client, DeviceConfig config) throws MqttException {
        List<String> topics = new ArrayList<>(teamTopics);
        topics.add(0, config.getSubscribeTopic());
        int[] qos = new int[topics.size()];
        Arrays.fill(qos, QOS);
        return client.subscribe(topics.toArray(new String[0]), qos);
    }

    private final IMqttActionListener connectListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken token) {
            DeviceConfig config = DeviceSyncManager.this.config;
            if (config == null) {
                return;
            }
            try {
                subscribeAll(token.getClient(), config);
            } catch (MqttException e) {
                Logger.debugWithTag(TAG, "subscribe: " + e);
            }
        }

        @Override
        public void onFailure(IMqttToken token, Throwable cause) {
            notifyFailure(cause);
        }
    };

    private final org.eclipse.paho.client.mqttv3.MqttCallback clientCallback = new org.eclipse.paho.client.mqttv3.MqttCallback() {
        @Override
        public void connectionLost(Throwable cause) {
            notifyFailure(cause);
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) {
            // parsed here, off the main thread, then the same response goes to every callback
            final MqttResponse response = new MqttResponse(topic, new String(message.getPayload(), UTF_8));
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    for (MqttCallback callback : callbacks) {
                        callback.deliver(response);
                    }
                }
            });
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
        }
    };

    private void notifyFailure(final Throwable cause) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                for (MqttCallback callback : callbacks) {
                    callback.fail(cause);
                }
            }
        });
    }
}

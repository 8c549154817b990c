// Stand-in for the tracker devices (not rebuilt): one Paho client per device of the data file that answers the app's MQTT commands and pushes alarms, plus the back-end's own client for team pushes (1507).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static standin.backend.Store.s;

/**
 * Topics: a message for a party (device or app account) goes to "iot/to/" + its devname; a device
 * answers on the sender's topic; alarms and e-motorcycle pushes go to the owner's inbox; 1507
 * goes on the team's topic, once per member device (sender = that device, as each member's page
 * filters on its own device). Device messages are MqttMsgBean JSON: pdid, sender, receiver,
 * timestamp, returnData, password, data [{dt, da}].
 */
final class Devices {
    /** Alarm type key (HistoryItemBean.ial_type_sub, AlarmTypes) -> {push dt, name}. */
    static final Map<String, String[]> ALARM_KINDS = new LinkedHashMap<>();
    private static final long SHAKE_REPEAT_MS = 120 * 1000;
    private static final double LOW_VOLTAGE = 11.5;

    static {
        ALARM_KINDS.put("1060", new String[]{"1201", "震动报警"});
        ALARM_KINDS.put("30100", new String[]{"1205", "区域围栏报警"});
        ALARM_KINDS.put("1040", new String[]{"1206", "断电报警"});
        ALARM_KINDS.put("1050", new String[]{"1207", "低压报警"});
        ALARM_KINDS.put("1030", new String[]{"1208", "ACC断电报警"});
        ALARM_KINDS.put("30102", new String[]{"1209", "中心围栏报警"});
    }

    final int brokerPort;
    private final Store store;
    private final Map<String, MqttAsyncClient> clients = new ConcurrentHashMap<>();
    private MqttAsyncClient server;
    private final Map<String, String> lastCommands = new HashMap<>();
    /** devsn -> the app devname that asked for e-motorcycle pushes (8813 "01"). */
    private final Map<String, String> reporting = new HashMap<>();
    private final Map<String, Long> lastTick = new HashMap<>();
    private final Map<String, Long> lastShake = new HashMap<>();
    /** devsn + alarm key of the conditions that hold and were reported once. */
    private final Set<String> raised = new HashSet<>();
    private ScheduledExecutorService ticker;

    Devices(Store store, int brokerPort) {
        this.store = store;
        this.brokerPort = brokerPort;
    }

    static boolean online(JsonObject device) {
        return device != null && device.has("online") && device.get("online").getAsBoolean();
    }

    void start() throws MqttException {
        server = connect("standin-backend");
        for (final JsonObject device : store.devices.values()) {
            if (!online(device)) {
                continue;
            }
            MqttAsyncClient client = connect("standin-" + s(device, "devname"));
            client.setCallback(new MqttCallback() {
                @Override
                public void connectionLost(Throwable cause) {
                    System.out.println("[standin] device " + s(device, "devsn") + " lost the broker: " + cause);
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    synchronized (store) {
                        try {
                            onCommand(device, new String(message.getPayload(), StandardCharsets.UTF_8));
                        } catch (RuntimeException e) {
                            System.out.println("[standin] device " + s(device, "devsn") + " ignored a message: " + e);
                        }
                    }
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            clients.put(s(device, "devsn"), client);
            client.subscribe(Store.topicOf(s(device, "devname")), 0).waitForCompletion(5000);
        }
        ticker = Executors.newSingleThreadScheduledExecutor();
        ticker.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                synchronized (store) {
                    try {
                        tick();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    private MqttAsyncClient connect(String clientId) throws MqttException {
        MqttAsyncClient client = new MqttAsyncClient("tcp://127.0.0.1:" + brokerPort, clientId, new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        client.connect(options).waitForCompletion(5000);
        return client;
    }

    void stop() {
        if (ticker != null) {
            ticker.shutdownNow();
        }
        for (MqttAsyncClient client : clients.values()) {
            close(client);
        }
        clients.clear();
        close(server);
    }

    private static void close(MqttAsyncClient client) {
        if (client == null) {
            return;
        }
        try {
            if (client.isConnected()) {
                client.disconnect().waitForCompletion(2000);
            }
            client.close();
        } catch (MqttException e) {
            // the broker went first
        }
    }

    String lastCommand(String devsn) {
        synchronized (store) {
            return lastCommands.get(devsn);
        }
    }

    // ---- messages

    private void send(MqttAsyncClient client, String receiver, JsonObject device, String dt, JsonElement da) {
        send(client, Store.topicOf(receiver), receiver, device, dt, da);
    }

    private void send(MqttAsyncClient client, String topic, String receiver, JsonObject device, String dt, JsonElement da) {
        JsonObject entry = new JsonObject();
        entry.addProperty("dt", dt);
        entry.add("da", da);
        JsonArray data = new JsonArray();
        data.add(entry);
        JsonObject message = new JsonObject();
        message.addProperty("pdid", s(device, "pdid"));
        message.addProperty("sender", s(device, "devname"));
        message.addProperty("receiver", receiver);
        message.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        message.addProperty("returnData", "");
        message.addProperty("password", "");
        message.add("data", data);
        try {
            client.publish(topic, Protocol.GSON.toJson(message).getBytes(StandardCharsets.UTF_8), 0, false);
        } catch (MqttException e) {
            System.out.println("[standin] publish dt=" + dt + " to " + topic + " failed: " + e);
        }
    }

    private static JsonElement text(String value) {
        return new com.google.gson.JsonPrimitive(value);
    }

    private void onCommand(JsonObject device, String payload) {
        String devsn = s(device, "devsn");
        lastCommands.put(devsn, payload);
        JsonObject message = JsonParser.parseString(payload).getAsJsonObject();
        JsonObject entry = message.getAsJsonArray("data").get(0).getAsJsonObject();
        String dt = s(entry, "dt");
        JsonElement da = entry.get("da");
        String sender = s(message, "sender");
        MqttAsyncClient client = clients.get(devsn);
        JsonObject settings = Store.child(device, "settings");
        System.out.println("[standin] device " + devsn + " got dt=" + dt + " from " + sender);
        switch (dt) {
            case "1001": {
                JsonObject info = Store.pick(device, "pdid", "hardware_version", "software_version", "production_time", "sim_iccid");
                info.addProperty("dev_class", s(device, "type"));
                info.addProperty("dev_sn", devsn);
                JsonArray list = new JsonArray();
                list.add(info);
                send(client, sender, device, dt, list);
                break;
            }
            case "11023": {
                // a GPS fix in WGS-84; "0","0" when the device has none
                Store.Point here = store.latest(devsn);
                double[] wgs = here == null ? new double[]{0, 0} : Store.bd09ToWgs84(here.lat, here.lng);
                JsonObject gps = new JsonObject();
                gps.addProperty("a", here == null ? "0" : String.format(Locale.US, "%.6f", wgs[0]));
                gps.addProperty("o", here == null ? "0" : String.format(Locale.US, "%.6f", wgs[1]));
                gps.addProperty("t", here == null ? "" : Store.formatTime(here.time));
                JsonObject answer = new JsonObject();
                answer.addProperty("gpstype", "1");
                answer.add("gpsdata", gps);
                send(client, sender, device, dt, answer);
                break;
            }
            case "21002":
            case "21024":
                if (da != null && da.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> setting : da.getAsJsonObject().entrySet()) {
                        settings.addProperty(setting.getKey(), setting.getValue().getAsString());
                    }
                }
                if (dt.equals("21024")) {
                    JsonObject status = new JsonObject();
                    status.addProperty("defend", s(settings, "defend"));
                    send(client, sender, device, dt, status);
                    break;
                }
                send(client, sender, device, dt, settings.deepCopy());
                break;
            case "21001":
                send(client, sender, device, dt, settings.deepCopy());
                break;
            case "21012": {
                // the shut-off cuts the engine only where a choke is fitted
                boolean choke = s(settings, "choke").equals("on");
                if (choke) {
                    settings.addProperty("acc", "off");
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("shutdown", choke ? "yes" : "no");
                send(client, sender, device, dt, answer);
                break;
            }
            case "21013": {
                device.addProperty("shaking", false);
                JsonObject answer = new JsonObject();
                answer.addProperty("canclealarm", "yes");
                send(client, sender, device, dt, answer);
                break;
            }
            default:
                if (device.has("frames") && dt.startsWith("88")) {
                    motorcycleCommand(device, client, sender, dt, da == null || da.isJsonNull() ? "" : da.getAsString());
                }
        }
    }

    /** 8808 find the vehicle, 8809..8812 the 8807 settings, 8813 pushes on/off, 8814 ask for a frame ("0000" all). */
    private void motorcycleCommand(JsonObject device, MqttAsyncClient client, String sender, String dt, String value) {
        JsonObject frames = device.getAsJsonObject("frames");
        String devsn = s(device, "devsn");
        switch (dt) {
            case "8808":
                send(client, sender, device, dt, text(value));
                break;
            case "8809":
            case "8810":
            case "8811":
            case "8812": {
                int level = Integer.parseInt(value, 16);
                if (level < 1 || level > 5) {
                    return;
                }
                String frame = s(frames, "8807");
                int byte0 = Integer.parseInt(frame.substring(0, 2), 16);
                int byte1 = Integer.parseInt(frame.substring(2, 4), 16);
                if (dt.equals("8809")) {
                    byte1 = (byte1 & ~(0x7 << 1)) | (level << 1);
                } else if (dt.equals("8810")) {
                    byte0 = (byte0 & 0xF0) | level;
                } else if (dt.equals("8811")) {
                    byte0 = (byte0 & 0x0F) | (level << 4);
                } else {
                    byte1 = (byte1 & 0x0F) | (level << 4);
                }
                frames.addProperty("8807", String.format("%02X%02X", byte0, byte1));
                send(client, sender, device, dt, text(String.format("%02X", level)));
                if (reporting.containsKey(devsn)) {
                    send(client, reporting.get(devsn), device, "8807", text(s(frames, "8807")));
                }
                break;
            }
            case "8813":
                if (value.equals("01")) {
                    reporting.put(devsn, sender);
                    sendFrames(device, client, sender, "0000");
                } else {
                    reporting.remove(devsn);
                }
                break;
            case "8814":
                sendFrames(device, client, sender, value);
                break;
            default:
                break;
        }
    }

    private void sendFrames(JsonObject device, MqttAsyncClient client, String receiver, String which) {
        for (Map.Entry<String, JsonElement> frame : device.getAsJsonObject("frames").entrySet()) {
            if (which.equals("0000") || which.equals(frame.getKey())) {
                send(client, receiver, device, frame.getKey(), frame.getValue());
            }
        }
    }

    /** 1507 on the team's topic for each of the devices, with the team's members now. */
    void teamChanged(String udtiId, Collection<String> devsns, JsonArray members) {
        JsonObject refresh = new JsonObject();
        refresh.addProperty("udti_id", udtiId);
        refresh.add("t_members", members);
        for (String devsn : devsns) {
            JsonObject device = store.devices.get(devsn);
            if (device != null && server != null) {
                send(server, Store.TEAM_TOPIC_PREFIX + udtiId, "", device, "1507", refresh);
            }
        }
    }

    // ---- alarms

    /** The device reports an alarm now, as its sensors would (kind: a key of ALARM_KINDS). */
    void alarm(String devsn, String kind, String content) {
        synchronized (store) {
            raise(store.devices.get(devsn), kind, content, store.latest(devsn));
        }
    }

    /**
     * Pushes a chat message of the type (255 system, 100 other) to the device owner's inbox as a
     * received line (msgtype 90), under an alarm's dt (kind), the only ones the app's chat log keeps.
     */
    void message(String devsn, String kind, String type, String content) {
        synchronized (store) {
            push(store.devices.get(devsn), kind, type, "90", content, System.currentTimeMillis());
        }
    }

    /** Once a second: the alarms each online device's state gives (once per onset; shaking repeats). */
    private void tick() {
        long now = System.currentTimeMillis();
        for (JsonObject device : store.devices.values()) {
            if (!online(device)) {
                continue;
            }
            String devsn = s(device, "devsn");
            Long previous = lastTick.put(devsn, now);
            Store.Point before = store.pointAt(devsn, previous == null ? now : previous);
            Store.Point here = store.pointAt(devsn, now);
            JsonObject settings = Store.child(device, "settings");
            boolean armed = s(settings, "defend").equals("on");

            boolean shaking = device.has("shaking") && device.get("shaking").getAsBoolean()
                    && s(settings, "shakeactive").equals("on") && armed;
            Long shaken = lastShake.get(devsn);
            if (!shaking) {
                lastShake.remove(devsn);
            } else if (shaken == null || now - shaken >= SHAKE_REPEAT_MS) {
                lastShake.put(devsn, now);
                raise(device, "1060", "车辆在设防状态下发生震动，请留意车辆安全", here);
            }
            onset(device, "1040", device.has("power_cut") && device.get("power_cut").getAsBoolean(),
                    "车辆主电源已断开", here);
            double voltage = parseDouble(s(settings, "Voltage"));
            onset(device, "1050", voltage > 0 && voltage < LOW_VOLTAGE, "电瓶电压过低（" + s(settings, "Voltage") + "V）", here);
            onset(device, "1030", armed && s(settings, "acc").equals("on"), "车辆在设防状态下ACC已打开", here);
            if (before != null && here != null && before != here) {
                fences(device, settings, before, here);
            }
        }
    }

    private void onset(JsonObject device, String kind, boolean holds, String content, Store.Point here) {
        String key = s(device, "devsn") + "/" + kind;
        if (!holds) {
            raised.remove(key);
        } else if (raised.add(key)) {
            raise(device, kind, content, here);
        }
    }

    private void fences(JsonObject device, JsonObject settings, Store.Point before, Store.Point here) {
        JsonObject center = device.has("center_fence") ? device.getAsJsonObject("center_fence") : null;
        boolean accSuspends = center != null && s(center, "dc_type").equals("10")
                && s(center, "dc_accon_status").equals("10") && s(settings, "acc").equals("on");
        if (center != null && s(center, "dc_status").equals("10") && !accSuspends) {
            double lat = parseDouble(s(center, "dc_latitude"));
            double lng = parseDouble(s(center, "dc_longitude"));
            double radius = parseDouble(s(center, "dc_radius"));
            boolean wasIn = Store.distance(lat, lng, before.lat, before.lng) <= radius;
            boolean isIn = Store.distance(lat, lng, here.lat, here.lng) <= radius;
            if (!wasIn && isIn && s(center, "dc_enter_status").equals("10")) {
                raise(device, "30102", "车辆进入中心围栏", here);
            } else if (wasIn && !isIn && s(center, "dc_exit_status").equals("10")) {
                raise(device, "30102", "车辆离开中心围栏", here);
            }
        }
        JsonObject districts = device.has("district_fences") ? device.getAsJsonObject("district_fences") : null;
        if (districts == null || !s(districts, "dd_status").equals("10") || !districts.has("dd_list")) {
            return;
        }
        for (JsonElement element : districts.getAsJsonArray("dd_list")) {
            JsonObject fence = element.getAsJsonObject();
            String region = s(fence, "dd_districtfence");
            boolean wasIn = store.inRegion(region, before.lat, before.lng);
            boolean isIn = store.inRegion(region, here.lat, here.lng);
            if (!wasIn && isIn && s(fence, "dd_enter_status").equals("10")) {
                raise(device, "30100", "车辆进入区域：" + s(fence, "dd_name"), here);
            } else if (wasIn && !isIn && s(fence, "dd_exit_status").equals("10")) {
                raise(device, "30100", "车辆离开区域：" + s(fence, "dd_name"), here);
            }
        }
    }

    private static double parseDouble(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Records the alarm (history, type 98) and pushes it (MqttDaChatMessageBean) to the owner's
     * inbox unless the owner switched the app notice (reminder 20) off.
     */
    private void raise(JsonObject device, String kind, String content, Store.Point here) {
        long now = System.currentTimeMillis();
        JsonObject alarm = new JsonObject();
        alarm.addProperty("devsn", s(device, "devsn"));
        alarm.addProperty("ial_type_sub", kind);
        alarm.addProperty("time", now);
        alarm.addProperty("ial_speed", here == null ? "0" : String.valueOf(Math.round(here.speed)));
        alarm.addProperty("ial_a01", s(Store.child(device, "settings"), "battery"));
        store.alarms.add(alarm);
        System.out.println("[standin] device " + s(device, "devsn") + " alarm " + kind + ": " + content);
        push(device, kind, "200", "10", content, now);
    }

    private void push(JsonObject device, String kind, String type, String msgtype, String content, long now) {
        String owner = s(device, "owner");
        if (owner.isEmpty() || !s(H5Api.remindersOf(device), "20").equals("1")) {
            return;
        }
        JsonObject da = new JsonObject();
        da.addProperty("type", type);
        da.addProperty("msgtype", msgtype);
        da.addProperty("pdid", s(device, "pdid"));
        da.addProperty("devsn", s(device, "devsn"));
        da.addProperty("content", content);
        da.addProperty("time", Store.formatTime(now));
        da.addProperty("urltxt", "");
        da.addProperty("diyname", s(device, "diyname"));
        send(clients.get(s(device, "devsn")), Store.appDevname(owner), device, ALARM_KINDS.get(kind)[0], da);
    }
}

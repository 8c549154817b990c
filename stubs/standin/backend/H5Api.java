// Stand-in for the app's back-end (not rebuilt): the device API (apph5): vehicles and binding, device state and position, fences, alarms, reminders, weather, the MQTT account, feedback/FAQ and teams.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import standin.backend.Api.Call;
import standin.backend.Api.Failure;

import static standin.backend.Store.s;

/**
 * Serves the app's device requests: handle resolves the session user, then dispatches on
 * call.type, with any type it does not list going to teams, which rejects codes it does not know.
 * Handlers read and change the JsonObjects held in Store in place (vehicles, devices, fences,
 * alarms, reminders, feedback, teams, QR codes), and either answer through call.reply or throw
 * Failure with a user-facing message. Fence and reminder settings are created with defaults on
 * first access. Team membership changes go only through addMember and leave, which collect the
 * team's device numbers before and after and pass both sets to api.devices.teamChanged.
 */
final class H5Api {
    private static final String[] CAR_TYPE_NAMES = {"摩托车", "小汽车", "SUV", "小货车", "大货车"};
    private final Api api;
    private final Store store;

    H5Api(Api api) {
        this.api = api;
        this.store = api.store;
    }

    void handle(Call call) {
        JsonObject user = api.session(call);
        switch (call.type) {
            case "30":
                deviceState(call, api.ownDevice(user, call.w("devsn")));
                break;
            case "41":
            case "45":
                call.reply("", controlCar(user));
                break;
            case "42":
                saveVehicle(call, user);
                break;
            case "50":
            case "51":
                bind(call, user);
                break;
            case "56":
                api.ownDevice(user, call.w("devsn")).addProperty("diyname", call.w("diyname"));
                call.reply("修改成功", controlCar(user));
                break;
            case "71":
            case "72":
            case "75":
                centerFence(call, api.ownDevice(user, call.w("dc_sn")));
                break;
            case "80":
            case "81":
            case "82":
            case "83":
            case "84":
                districtFences(call, user, api.ownDevice(user, call.w("devsn")));
                break;
            case "95":
                weather(call);
                break;
            case "98":
                alarms(call, api.ownDevice(user, call.w("devsn")));
                break;
            case "101":
            case "102":
                reminders(call, user, api.ownDevice(user, call.w("devsn")));
                break;
            case "105":
                mqttAccount(call, user);
                break;
            case "121":
                position(call, api.ownDevice(user, call.w("devsn")));
                break;
            case "123":
                submitFeedback(call, user);
                break;
            case "124":
                suggestList(call, user);
                break;
            case "125":
                suggestDetail(call, user);
                break;
            default:
                teams(call, user);
        }
    }

    // ---- vehicles and devices

    private void deviceState(Call call, JsonObject device) {
        boolean online = Devices.online(device);
        JsonObject state = new JsonObject();
        state.addProperty("device_status", online ? "10" : "20");
        state.addProperty("return_msg", online ? "设备在线" : "设备离线，请检查设备电源和信号");
        call.reply("", state);
    }

    /** ControlCar: every vehicle of the user with the devices bound to it. */
    private JsonObject controlCar(JsonObject user) {
        JsonArray cars = new JsonArray();
        for (JsonObject vehicle : store.vehiclesOf(s(user, "userid"))) {
            JsonObject car = Store.pick(vehicle, "ibcr_id", "ibcr_name", "ibcr_car_type", "ibcr_license_plate");
            car.addProperty("ibcr_addtime", Store.time(vehicle));
            JsonArray list = new JsonArray();
            for (JsonElement sn : vehicle.getAsJsonArray("devices")) {
                JsonObject device = store.devices.get(sn.getAsString());
                if (device == null) {
                    continue;
                }
                JsonObject info = Store.pick(device, "pdid", "devsn", "devname", "diyname", "ihdc_id");
                info.addProperty("isdefault", list.size() == 0 ? "1" : "0");
                Store.Point last = store.latest(s(device, "devsn"));
                info.addProperty("last_time", Devices.online(device) ? Store.formatTime(System.currentTimeMillis())
                        : last == null ? "" : Store.formatTime(last.time));
                info.addProperty("Url", s(device, "url"));
                list.add(info);
            }
            car.add("ibcr_cardevice", list);
            cars.add(car);
        }
        JsonObject controlCar = new JsonObject();
        controlCar.add("control_car", cars);
        return controlCar;
    }

    private JsonObject newVehicle(JsonObject user, String carType) {
        JsonObject vehicle = new JsonObject();
        vehicle.addProperty("ibcr_id", store.newId());
        vehicle.addProperty("owner", s(user, "userid"));
        int index = Api.parseInt(carType, 10) / 10 - 1;
        vehicle.addProperty("ibcr_name", index >= 0 && index < CAR_TYPE_NAMES.length ? CAR_TYPE_NAMES[index] : "车辆");
        vehicle.addProperty("ibcr_car_type", carType);
        vehicle.addProperty("ibcr_license_plate", "");
        vehicle.addProperty("time", System.currentTimeMillis());
        vehicle.add("devices", new JsonArray());
        store.vehicles.add(vehicle);
        return vehicle;
    }

    private JsonObject ownVehicle(JsonObject user, String ibcrId) {
        for (JsonObject vehicle : store.vehiclesOf(s(user, "userid"))) {
            if (s(vehicle, "ibcr_id").equals(ibcrId)) {
                return vehicle;
            }
        }
        return null;
    }

    /** Type 42: ibcr_id of an own vehicle edits it, any other adds one. */
    private void saveVehicle(Call call, JsonObject user) {
        JsonObject vehicle = ownVehicle(user, call.w("ibcr_id"));
        if (vehicle == null) {
            vehicle = newVehicle(user, call.w("car_type"));
        }
        vehicle.addProperty("ibcr_name", call.w("car_name"));
        vehicle.addProperty("ibcr_car_type", call.w("car_type"));
        vehicle.addProperty("ibcr_license_plate", call.w("car_plate"));
        call.reply("保存成功", controlCar(user));
    }

    /** Types 50/51: bindtype "20" binds the device content to vehicle ibcr_id ("0": a new one), "10" unbinds it. */
    private void bind(Call call, JsonObject user) {
        String devsn = call.w("content");
        String message;
        if (call.w("bindtype").equals("20")) {
            JsonObject device = store.devices.get(devsn);
            if (device == null) {
                throw new Failure("设备不存在，请核对设备号");
            }
            if (s(device, "owner").equals(s(user, "userid"))) {
                throw new Failure("该设备已绑定");
            }
            if (!s(device, "owner").isEmpty()) {
                throw new Failure("该设备已被其他账号绑定");
            }
            JsonObject vehicle = ownVehicle(user, call.w("ibcr_id"));
            if (vehicle == null) {
                vehicle = newVehicle(user, call.w("ibcr_car_type"));
            }
            device.addProperty("owner", s(user, "userid"));
            if (s(device, "diyname").isEmpty()) {
                device.addProperty("diyname", s(vehicle, "ibcr_name"));
            }
            vehicle.getAsJsonArray("devices").add(devsn);
            message = "绑定成功";
        } else if (call.w("bindtype").equals("10")) {
            JsonObject device = api.ownDevice(user, devsn);
            device.addProperty("owner", "");
            JsonObject vehicle = store.vehicleOf(devsn);
            if (vehicle != null) {
                removeValue(vehicle.getAsJsonArray("devices"), devsn);
            }
            JsonObject team = store.teamOfDevice(devsn);
            if (team != null) {
                leave(team, "devsn", devsn);
            }
            message = "解除绑定成功";
        } else {
            throw new Failure("不支持的绑定类型");
        }
        call.reply(message, controlCar(user));
    }

    private static void removeValue(JsonArray array, String value) {
        for (Iterator<JsonElement> it = array.iterator(); it.hasNext(); ) {
            if (it.next().getAsString().equals(value)) {
                it.remove();
            }
        }
    }

    /** Type 121: the latest point in WGS-84, as a GPS reports it. */
    private void position(Call call, JsonObject device) {
        Store.Point last = store.latest(s(device, "devsn"));
        if (last == null) {
            throw new Failure("暂无定位信息");
        }
        double[] wgs = Store.bd09ToWgs84(last.lat, last.lng);
        JsonObject gps = new JsonObject();
        gps.addProperty("latitude", String.format(Locale.US, "%.6f", wgs[0]));
        gps.addProperty("longitude", String.format(Locale.US, "%.6f", wgs[1]));
        gps.addProperty("addtime", Store.formatTime(last.time));
        call.reply("", gps);
    }

    // ---- fences

    static JsonObject centerFenceOf(Store store, JsonObject device) {
        JsonObject fence = Store.child(device, "center_fence");
        if (!fence.has("dc_id")) {
            String id = store.newId();
            fence.addProperty("dc_id", id);
            fence.addProperty("dc_fence_id", id);
            fence.addProperty("dc_type", "10");
            fence.addProperty("dc_status", "20");
            fence.addProperty("dc_enter_status", "20");
            fence.addProperty("dc_exit_status", "10");
            fence.addProperty("dc_radius", "500");
            fence.addProperty("dc_accon_status", "10");
            // no centre yet
            fence.addProperty("dc_latitude", "0");
            fence.addProperty("dc_longitude", "0");
        }
        return fence;
    }

    /** Types 71 (read), 72 (set: type "10" automatic = round the device, "20" manual centre), 75 (switch). */
    private void centerFence(Call call, JsonObject device) {
        JsonObject fence = centerFenceOf(store, device);
        String message = "";
        if (call.type.equals("72")) {
            if (Api.parseInt(call.w("dc_radius"), 0) <= 0) {
                throw new Failure("请设置围栏半径");
            }
            for (String key : new String[]{"dc_type", "dc_enter_status", "dc_exit_status", "dc_radius"}) {
                fence.addProperty(key, call.w(key));
            }
            if (call.w("dc_type").equals("20")) {
                fence.addProperty("dc_latitude", call.w("dc_latitude"));
                fence.addProperty("dc_longitude", call.w("dc_longitude"));
            } else {
                Store.Point here = store.latest(s(device, "devsn"));
                if (here == null) {
                    throw new Failure("设备暂无定位，无法设置自动围栏");
                }
                fence.addProperty("dc_accon_status", call.w("dc_accon_status"));
                fence.addProperty("dc_latitude", String.valueOf(here.lat));
                fence.addProperty("dc_longitude", String.valueOf(here.lng));
            }
            fence.addProperty("dc_status", "10");
            message = "设置成功";
        } else if (call.type.equals("75")) {
            fence.addProperty("dc_status", call.w("dc_status"));
            message = call.w("dc_status").equals("10") ? "围栏已开启" : "围栏已关闭";
        }
        JsonArray list = new JsonArray();
        list.add(Store.pick(fence, "dc_id", "dc_fence_id", "dc_type", "dc_status", "dc_enter_status", "dc_exit_status",
                "dc_longitude", "dc_latitude", "dc_radius", "dc_accon_status"));
        call.reply(message, list);
    }

    static JsonObject districtFencesOf(JsonObject device) {
        JsonObject fences = Store.child(device, "district_fences");
        if (!fences.has("dd_status")) {
            fences.addProperty("dd_status", "20");
        }
        if (!fences.has("dd_list")) {
            fences.add("dd_list", new JsonArray());
        }
        return fences;
    }

    /** Types 80 add, 81 list, 82 enter/exit alarms, 83 master switch, 84 delete. */
    private void districtFences(Call call, JsonObject user, JsonObject device) {
        JsonObject fences = districtFencesOf(device);
        JsonArray list = fences.getAsJsonArray("dd_list");
        String message = "";
        if (call.type.equals("80")) {
            if (list.size() >= 3) {
                throw new Failure("最多只能添加3条");
            }
            if (call.w("dd_districtfence").isEmpty()) {
                throw new Failure("请选择区域");
            }
            JsonObject fence = new JsonObject();
            String id = store.newId();
            fence.addProperty("dd_id", id);
            fence.addProperty("dd_fence_id", id);
            fence.addProperty("dd_enter_status", "10");
            fence.addProperty("dd_exit_status", "10");
            fence.addProperty("dd_name", call.w("dd_name"));
            fence.addProperty("dd_devsn", s(device, "devsn"));
            fence.addProperty("dd_districtfence", call.w("dd_districtfence"));
            fence.addProperty("dd_auiid", s(user, "userid"));
            fence.addProperty("dd_time", Store.formatTime(System.currentTimeMillis()));
            list.add(fence);
            message = "添加成功";
        } else if (call.type.equals("82") || call.type.equals("84")) {
            JsonObject fence = null;
            for (JsonElement element : list) {
                if (s(element.getAsJsonObject(), "dd_id").equals(call.w("dd_id"))) {
                    fence = element.getAsJsonObject();
                }
            }
            if (fence == null) {
                throw new Failure("围栏不存在");
            }
            if (call.type.equals("82")) {
                fence.addProperty("dd_enter_status", call.w("dd_enter_status"));
                fence.addProperty("dd_exit_status", call.w("dd_exit_status"));
                message = "设置成功";
            } else {
                list.remove(fence);
                message = "删除成功";
            }
        } else if (call.type.equals("83")) {
            fences.addProperty("dd_status", call.w("dd_status"));
            message = call.w("dd_status").equals("10") ? "区域围栏已开启" : "区域围栏已关闭";
        }
        call.reply(message, fences);
    }

    // ---- alarms, reminders, weather, MQTT account

    /** Type 98: the device's alarms of the types ol_otid lists, newest first, paged. */
    private void alarms(Call call, JsonObject device) {
        List<String> types = call.w("ol_otid").isEmpty() ? null : Arrays.asList(call.w("ol_otid").split(","));
        long from = parseTime(call.w("toptime"), Long.MIN_VALUE);
        long to = parseTime(call.w("endtime"), Long.MAX_VALUE);
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject alarm : store.alarms) {
            long time = alarm.get("time").getAsLong();
            if (s(alarm, "devsn").equals(s(device, "devsn")) && (types == null || types.contains(s(alarm, "ial_type_sub")))
                    && time >= from && time <= to) {
                matching.add(alarm);
            }
        }
        matching.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        JsonArray rows = new JsonArray();
        for (JsonObject alarm : Api.page(matching, call.w("page"), call.w("quantity"))) {
            rows.add(historyItem(alarm));
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", String.valueOf(matching.size()));
        result.add("data", rows);
        call.reply("", result);
    }

    private static long parseTime(String text, long fallback) {
        for (String format : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(format).parse(text).getTime();
            } catch (Exception e) {
                // try the next format
            }
        }
        return fallback;
    }

    /** HistoryItemBean; the position (BD-09, as the alarm map shows it) is the track's at that time. */
    private JsonObject historyItem(JsonObject alarm) {
        if (s(alarm, "al_id").isEmpty()) {
            alarm.addProperty("al_id", store.newId());
        }
        long time = alarm.get("time").getAsLong();
        String[] kind = Devices.ALARM_KINDS.get(s(alarm, "ial_type_sub"));
        Store.Point at = store.pointAt(s(alarm, "devsn"), time);
        JsonObject item = Store.pick(alarm, "al_id", "ial_type_sub", "ial_speed", "ial_a01");
        item.addProperty("ial_sn", s(alarm, "devsn"));
        item.addProperty("ial_type", kind == null ? "" : kind[0]);
        item.addProperty("ial_type_sub_name", kind == null ? "" : kind[1]);
        item.addProperty("ial_time", Store.formatTime(time));
        if (at != null) {
            item.addProperty("ial_gps_latitude", String.valueOf(at.lat));
            item.addProperty("ial_gps_longitude", String.valueOf(at.lng));
            item.addProperty("ial_gps_address", store.addressAt(at.lat, at.lng));
            if (s(alarm, "ial_speed").isEmpty()) {
                item.addProperty("ial_speed", String.valueOf(Math.round(at.speed)));
            }
        }
        return item;
    }

    static JsonObject remindersOf(JsonObject device) {
        JsonObject reminders = Store.child(device, "reminders");
        for (String type : new String[]{"20", "30", "40"}) {
            if (!reminders.has(type)) {
                reminders.addProperty(type, type.equals("20") ? "1" : "0");
            }
        }
        return reminders;
    }

    /** Types 101 (list; csctype "0" = all) and 102 (set): 20 app notice, 30 SMS, 40 voice call. */
    private void reminders(Call call, JsonObject user, JsonObject device) {
        JsonObject reminders = remindersOf(device);
        if (call.type.equals("102")) {
            if (!reminders.has(call.w("csctype"))) {
                throw new Failure("不支持的提醒类型");
            }
            reminders.addProperty(call.w("csctype"), call.w("cscisopen").equals("1") ? "1" : "0");
            call.reply("设置成功", "设置成功");
            return;
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> entry : reminders.entrySet()) {
            if (call.w("csctype").equals("0") || call.w("csctype").equals(entry.getKey())) {
                JsonObject info = new JsonObject();
                info.addProperty("csc_id", s(device, "devsn") + entry.getKey());
                info.addProperty("csc_auiid", s(user, "userid"));
                info.addProperty("csc_appid", "110");
                info.addProperty("csc_pdid", s(device, "pdid"));
                info.addProperty("csc_type", entry.getKey());
                info.addProperty("csc_is_open", entry.getValue().getAsString());
                info.addProperty("csc_edit_time", "");
                list.add(info);
            }
        }
        call.reply("", list);
    }

    private void weather(Call call) {
        String city = call.w("currentcity");
        for (JsonObject entry : store.weather) {
            String name = s(entry, "edw_currentcity");
            if (!city.isEmpty() && (name.contains(city) || city.contains(name))) {
                JsonObject info = entry.deepCopy();
                info.addProperty("edw_day", call.w("day"));
                call.reply("", info);
                return;
            }
        }
        throw new Failure("暂无该城市的天气信息");
    }

    /** Type 105: the broker on this machine; the account's inbox is its own topic under the publish prefix. */
    private void mqttAccount(Call call, JsonObject user) {
        if (s(user, "mqtt_password").isEmpty()) {
            user.addProperty("mqtt_password", Store.randomToken(12));
        }
        String devname = Store.appDevname(s(user, "userid"));
        JsonObject account = new JsonObject();
        account.addProperty("mqtt_devname", devname);
        account.addProperty("mqtt_clientid", devname + "-" + Store.randomToken(6));
        account.addProperty("mqtt_username", "user" + s(user, "userid"));
        account.addProperty("mqtt_password", s(user, "mqtt_password"));
        account.addProperty("mqtt_ip", "127.0.0.1");
        account.addProperty("mqtt_port", String.valueOf(api.devices.brokerPort));
        account.addProperty("mqtt_url_pub", Store.TOPIC_PREFIX);
        account.addProperty("mqtt_url_sub", Store.topicOf(devname));
        JsonObject result = new JsonObject();
        result.add("mqtt_account", account);
        call.reply("", result);
    }

    // ---- feedback and FAQ

    private void submitFeedback(Call call, JsonObject user) {
        if (call.w("intro").trim().isEmpty()) {
            throw new Failure("请输入反馈内容");
        }
        JsonObject thread = null;
        for (JsonObject entry : store.feedback) {
            if (s(entry, "uai_id").equals(call.w("uai_id")) && s(entry, "userid").equals(s(user, "userid"))) {
                thread = entry;
            }
        }
        if (thread == null) {
            thread = new JsonObject();
            thread.addProperty("uai_id", store.newId());
            thread.addProperty("userid", s(user, "userid"));
            thread.addProperty("uai_type", call.w("uai_type"));
            thread.addProperty("intro", call.w("intro"));
            store.feedback.add(thread);
        } else {
            thread.addProperty("intro", s(thread, "intro") + "\n" + call.w("intro"));
        }
        thread.addProperty("reply", "");
        thread.addProperty("time", System.currentTimeMillis());
        call.reply("提交成功", s(thread, "uai_id"));
    }

    /** uad_type "20": the FAQ, "10": the user's own feedback. */
    private List<JsonObject> suggestions(String uadType, JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject entry : uadType.equals("20") ? store.faq : store.feedback) {
            if (s(entry, "uai_id").isEmpty()) {
                entry.addProperty("uai_id", store.newId());
            }
            if (uadType.equals("20") || s(entry, "userid").equals(s(user, "userid"))) {
                list.add(entry);
            }
        }
        return list;
    }

    private void suggestList(Call call, JsonObject user) {
        List<JsonObject> all = suggestions(call.w("uad_type"), user);
        JsonArray rows = new JsonArray();
        for (JsonObject entry : Api.page(all, call.w("page"), call.w("quantity"))) {
            JsonObject row = new JsonObject();
            row.addProperty("uai_id", s(entry, "uai_id"));
            row.addProperty("uai_title", entry.has("title") ? s(entry, "title") : s(entry, "intro"));
            row.addProperty("uai_add_time", Store.time(entry));
            row.addProperty("uai_count", "1");
            rows.add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("page", call.w("page"));
        result.addProperty("quantity", call.w("quantity"));
        result.addProperty("total", String.valueOf(all.size()));
        result.add("advicedata", rows);
        call.reply("", result);
    }

    private void suggestDetail(Call call, JsonObject user) {
        for (String uadType : new String[]{"20", "10"}) {
            for (JsonObject entry : suggestions(uadType, user)) {
                if (s(entry, "uai_id").equals(call.w("uad_uaiid"))) {
                    JsonObject detail = new JsonObject();
                    detail.addProperty("uad_atype", uadType);
                    detail.addProperty("uad_title", uadType.equals("20") ? s(entry, "title") : s(entry, "intro"));
                    detail.addProperty("uad_content", uadType.equals("20") ? s(entry, "content") : s(entry, "reply"));
                    detail.addProperty("uad_last_time", Store.time(entry));
                    JsonArray details = new JsonArray();
                    details.add(detail);
                    call.reply("", details);
                    return;
                }
            }
        }
        throw new Failure("内容不存在");
    }

    // ---- teams (a device rides in one team at most; members are {userid, devsn, udtm_type "10" leader / "20", time})

    private void teams(Call call, JsonObject user) {
        String userid = s(user, "userid");
        switch (call.type) {
            case "128": {
                JsonObject device = api.ownDevice(user, call.w("udti_devsn"));
                if (store.teamOfDevice(s(device, "devsn")) != null) {
                    throw new Failure("该设备已在队伍中，请先退出");
                }
                if (call.w("udti_name").trim().isEmpty()) {
                    throw new Failure("请输入队伍名称");
                }
                JsonObject team = new JsonObject();
                team.addProperty("udti_id", store.newId());
                team.addProperty("udti_name", call.w("udti_name"));
                team.addProperty("udti_powerkey", Store.randomDigits(6));
                team.addProperty("udti_token", Store.randomDigits(6));
                team.addProperty("time", System.currentTimeMillis());
                team.add("members", new JsonArray());
                store.teams.add(team);
                addMember(team, userid, s(device, "devsn"), "10");
                call.reply("创建成功", teamBean(team, userid));
                break;
            }
            case "129": {
                JsonObject result = new JsonObject();
                result.add("data", memberBeans(myTeam(call.w("udti_id"), userid)));
                call.reply("", result);
                break;
            }
            case "130": {
                JsonObject team = myTeam(call.w("udti_id"), userid);
                call.reply(leave(team, "userid", userid) ? "队伍已解散" : "已退出队伍", "ok");
                break;
            }
            case "131": {
                JsonObject team = store.teamOfDevice(s(api.ownDevice(user, call.w("devsn")), "devsn"));
                if (team == null) {
                    throw new Failure("暂无队伍");
                }
                JsonArray list = new JsonArray();
                list.add(teamBean(team, userid));
                call.reply("", list);
                break;
            }
            case "132":
                join(call, user);
                break;
            case "133": {
                JsonObject device = api.ownDevice(user, call.w("devsn"));
                String code = null;
                for (Map.Entry<String, String> entry : store.qrCodes.entrySet()) {
                    if (entry.getValue().equals(s(device, "devsn"))) {
                        code = entry.getKey();
                    }
                }
                if (code == null) {
                    code = Store.randomToken(24);
                    store.qrCodes.put(code, s(device, "devsn"));
                    device.addProperty("ibdr_id", store.newId());
                }
                JsonObject qr = new JsonObject();
                qr.addProperty("ibdr_id", s(device, "ibdr_id"));
                qr.addProperty("QRData", code);
                call.reply("", qr);
                break;
            }
            case "134": {
                JsonObject team = myTeam(call.w("udtm_udtiid"), userid);
                if (call.w("Delete_type").equals("100")) {
                    call.reply(leave(team, "userid", userid) ? "队伍已解散" : "已退出队伍", "ok");
                } else if (call.w("Delete_type").equals("99")) {
                    leaderOnly(team, userid);
                    if (call.w("udtm_auiid").equals(userid)) {
                        throw new Failure("不能移除队长");
                    }
                    leave(team, "userid", call.w("udtm_auiid"));
                    call.reply("已移除队员", "ok");
                } else {
                    throw new Failure("不支持的操作类型");
                }
                break;
            }
            case "135":
            case "137": {
                JsonObject team = myTeam(call.w("udti_id"), userid);
                leaderOnly(team, userid);
                String key = call.type.equals("135") ? "udti_name" : "udti_powerkey";
                if (call.w(key).trim().isEmpty()) {
                    throw new Failure("内容不能为空");
                }
                team.addProperty(key, call.w(key));
                call.reply("修改成功", "ok");
                break;
            }
            case "138": {
                JsonObject team = myTeam(call.w("udti_id"), userid);
                team.addProperty("udti_token", Store.randomDigits(6));
                call.reply("口令已刷新", teamBean(team, userid));
                break;
            }
            default:
                throw new Failure("不支持的请求类型");
        }
    }

    /** Type 132, jointype 20 name + password, 40 token, 10 scanned QR (join that device's team), 5 QR (add that device to the team). */
    private void join(Call call, JsonObject user) {
        String userid = s(user, "userid");
        String jointype = call.w("jointype");
        JsonObject team = null;
        String joiner = userid;
        String devsn = call.w("devsn");
        if (jointype.equals("20") || jointype.equals("40")) {
            api.ownDevice(user, devsn);
            boolean named = false;
            for (JsonObject t : store.teams) {
                if (jointype.equals("40") ? s(t, "udti_token").equalsIgnoreCase(call.w("token").trim())
                        : s(t, "udti_name").equals(call.w("name"))) {
                    named = true;
                    if (jointype.equals("40") || s(t, "udti_powerkey").equals(call.w("password"))) {
                        team = t;
                    }
                }
            }
            if (team == null) {
                throw new Failure(jointype.equals("40") ? "口令无效或已过期" : named ? "队伍密码错误" : "队伍不存在");
            }
        } else if (jointype.equals("10") || jointype.equals("5")) {
            String scanned = store.qrCodes.get(call.w("QrcodeAES"));
            if (scanned == null) {
                throw new Failure("二维码无效");
            }
            if (jointype.equals("10")) {
                api.ownDevice(user, devsn);
                team = store.teamOfDevice(scanned);
                if (team == null) {
                    throw new Failure("对方暂未加入队伍");
                }
            } else {
                team = myTeam(call.w("utiid").isEmpty() ? teamId(store.teamOfDevice(devsn)) : call.w("utiid"), userid);
                joiner = s(store.devices.get(scanned), "owner");
                devsn = scanned;
                if (joiner.isEmpty()) {
                    throw new Failure("该设备未绑定账号");
                }
            }
        } else {
            throw new Failure("不支持的加入方式");
        }
        JsonObject current = store.teamOfDevice(devsn);
        if (current != null && current != team) {
            throw new Failure("该设备已在其他队伍中，请先退出");
        }
        if (current == null) {
            addMember(team, joiner, devsn, "20");
        }
        call.reply(current == null ? "加入成功" : "已在队伍中", memberBeans(team));
    }

    private static String teamId(JsonObject team) {
        return team == null ? "" : s(team, "udti_id");
    }

    private JsonObject myTeam(String udtiId, String userid) {
        JsonObject team = store.team(udtiId);
        if (team == null || memberType(team, userid) == null) {
            throw new Failure("队伍不存在或您不在该队伍中");
        }
        return team;
    }

    private static String memberType(JsonObject team, String userid) {
        String type = null;
        for (JsonElement element : team.getAsJsonArray("members")) {
            JsonObject member = element.getAsJsonObject();
            if (s(member, "userid").equals(userid) && (type == null || s(member, "udtm_type").equals("10"))) {
                type = s(member, "udtm_type");
            }
        }
        return type;
    }

    private static void leaderOnly(JsonObject team, String userid) {
        if (!"10".equals(memberType(team, userid))) {
            throw new Failure("只有队长可以进行此操作");
        }
    }

    private static Set<String> devsns(JsonObject team) {
        Set<String> result = new LinkedHashSet<>();
        for (JsonElement element : team.getAsJsonArray("members")) {
            result.add(s(element.getAsJsonObject(), "devsn"));
        }
        return result;
    }

    private void addMember(JsonObject team, String userid, String devsn, String type) {
        Set<String> before = devsns(team);
        JsonObject member = new JsonObject();
        member.addProperty("userid", userid);
        member.addProperty("devsn", devsn);
        member.addProperty("udtm_type", type);
        member.addProperty("time", System.currentTimeMillis());
        team.getAsJsonArray("members").add(member);
        changed(team, before);
    }

    /** Removes the members whose key has the value; a team that loses its leader is dismissed (returns true). */
    private boolean leave(JsonObject team, String key, String value) {
        Set<String> before = devsns(team);
        boolean dismissed = false;
        for (Iterator<JsonElement> it = team.getAsJsonArray("members").iterator(); it.hasNext(); ) {
            JsonObject member = it.next().getAsJsonObject();
            if (s(member, key).equals(value)) {
                dismissed |= s(member, "udtm_type").equals("10");
                it.remove();
            }
        }
        if (dismissed) {
            team.add("members", new JsonArray());
            store.teams.remove(team);
        }
        changed(team, before);
        return dismissed;
    }

    /** 1507 to every device that was or is in the team, so each member's page refreshes. */
    private void changed(JsonObject team, Set<String> before) {
        Set<String> all = new LinkedHashSet<>(before);
        all.addAll(devsns(team));
        api.devices.teamChanged(s(team, "udti_id"), all, memberBeans(team));
    }

    private JsonObject teamBean(JsonObject team, String userid) {
        JsonObject bean = Store.pick(team, "udti_id", "udti_name", "udti_powerkey", "udti_token");
        for (JsonElement element : team.getAsJsonArray("members")) {
            JsonObject member = element.getAsJsonObject();
            if (s(member, "udtm_type").equals("10")) {
                bean.addProperty("udti_auiid", s(member, "userid"));
                bean.addProperty("udti_devsn", s(member, "devsn"));
                bean.addProperty("auiid_img", api.avatarUrl(store.users.get(s(member, "userid"))));
            }
        }
        bean.addProperty("udtm_type", memberType(team, userid));
        bean.addProperty("QRUrl", "");
        bean.addProperty("udti_addtime", Store.time(team));
        bean.addProperty("udti_mqttsub", Store.TEAM_TOPIC_PREFIX + s(team, "udti_id"));
        return bean;
    }

    private JsonArray memberBeans(JsonObject team) {
        JsonArray list = new JsonArray();
        for (JsonElement element : team.getAsJsonArray("members")) {
            JsonObject member = element.getAsJsonObject();
            JsonObject user = store.users.get(s(member, "userid"));
            JsonObject bean = new JsonObject();
            bean.addProperty("isOnline", Devices.online(store.devices.get(s(member, "devsn"))));
            bean.addProperty("user_img", user == null ? "" : api.avatarUrl(user));
            bean.addProperty("nickname", s(user, "auid_name"));
            bean.addProperty("isTeamLeader", s(member, "udtm_type").equals("10"));
            bean.addProperty("udtm_auiid", s(member, "userid"));
            bean.addProperty("udtm_type", s(member, "udtm_type"));
            bean.addProperty("udti_addtime", Store.time(member.has("time") ? member : team));
            bean.addProperty("udtm_devsn", s(member, "devsn"));
            bean.addProperty("auid_name", s(user, "auid_name"));
            list.add(bean);
        }
        return list;
    }
}

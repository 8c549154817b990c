// Stand-in for the app's back-end (not rebuilt): the payment API: data-plan balance, plans, recharge records and orders; no payment is ever taken, so every order stays unpaid.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.backend.Api.Call;
import standin.backend.Api.Failure;

import static standin.backend.Store.s;

/**
 * Orders are records {ipbo_orderid, devsn, userid, plan, ipbo_order_body, ipbo_pay_money, time};
 * their pay status is "10" (unpaid): nothing here pays one ("99"; only a test may mark an order's
 * ipbo_pay_status and ipbo_pay_suctime, which then stand). The payment word carries the userid
 * but no powerkey, so only the account's existence is checked.
 */
final class PayApi {
    private static final String UNPAID = "10";
    private final Api api;
    private final Store store;

    PayApi(Api api) {
        this.api = api;
        this.store = api.store;
    }

    void handle(Call call) {
        switch (call.type) {
            case "30": {
                JsonObject device = api.ownDevice(user(call), call.w("devsn"));
                JsonObject balance = Store.child(device, "balance").deepCopy();
                balance.addProperty("devsn", s(device, "devsn"));
                call.reply("", balance);
                break;
            }
            case "40": {
                JsonArray list = new JsonArray();
                for (JsonObject plan : store.plans) {
                    if (s(plan, "ipbii_pid").equals(call.w("ipbii_pid"))) {
                        JsonObject combo = Store.pick(plan, "ipbii_id", "ipbii_pid", "ipbii_money", "ipbii_name", "ipbii_type");
                        combo.addProperty("ipbii_orderid", "");
                        list.add(combo);
                    }
                }
                call.reply("", list);
                break;
            }
            case "50":
                records(call, api.ownDevice(user(call), call.w("devsn")));
                break;
            case "100":
                createOrder(call, user(call));
                break;
            case "200": {
                JsonObject order = order(call.w("ipbo_orderid"));
                if (order == null || !s(order, "userid").equals(call.w("userid"))) {
                    throw new Failure("订单不存在");
                }
                JsonObject state = record(order);
                state.remove("ipbo_pay_type");
                state.remove("ipbii_type");
                state.addProperty("ipbo_payer", s(order, "userid"));
                call.reply("", state);
                break;
            }
            default:
                throw new Failure("不支持的请求类型");
        }
    }

    private JsonObject user(Call call) {
        JsonObject user = store.users.get(call.w("userid"));
        if (user == null) {
            throw new Failure("登录已失效，请重新登录", "9001");
        }
        return user;
    }

    private JsonObject plan(String id) {
        for (JsonObject plan : store.plans) {
            if (s(plan, "ipbii_id").equals(id)) {
                return plan;
            }
        }
        return null;
    }

    private JsonObject order(String orderid) {
        for (JsonObject order : store.orders) {
            if (s(order, "ipbo_orderid").equals(orderid)) {
                return order;
            }
        }
        return null;
    }

    private JsonObject record(JsonObject order) {
        JsonObject plan = plan(s(order, "plan"));
        JsonObject record = Store.pick(order, "ipbo_orderid", "ipbo_order_body", "ipbo_pay_money");
        record.addProperty("ipbo_devsn", s(order, "devsn"));
        record.addProperty("ipbo_business_id", s(order, "plan"));
        record.addProperty("ipbo_business_status", UNPAID);
        record.addProperty("ipbo_pay_type", "14");
        record.addProperty("ipbo_pay_orderid", "");
        record.addProperty("ipbo_pay_status", UNPAID);
        record.addProperty("ipbo_addtime", Store.time(order));
        record.addProperty("ipbo_pay_suctime", "");
        record.addProperty("ipbii_type", s(plan, "ipbii_type"));
        for (String key : new String[]{"ipbo_pay_status", "ipbo_pay_suctime"}) {
            if (order.has(key)) {
                record.add(key, order.get(key));
            }
        }
        return record;
    }

    /** Type 50: the device's orders, newest first, filtered by plan, pay status and plan type when given. */
    private void records(Call call, JsonObject device) {
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject order : store.orders) {
            JsonObject record = record(order);
            if (s(order, "devsn").equals(s(device, "devsn"))
                    && matches(record, "ipbo_business_id", call.w("ipbo_business_id"))
                    && matches(record, "ipbo_pay_status", call.w("ipbo_pay_status"))
                    && matches(record, "ipbii_type", call.w("ipbii_type"))) {
                record.addProperty("time", order.get("time").getAsLong());
                matching.add(record);
            }
        }
        matching.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject record : Api.page(matching, call.w("page"), call.w("quantity"))) {
            record.remove("time");
            record.addProperty("total", String.valueOf(matching.size()));
            list.add(record);
        }
        call.reply("", list);
    }

    private static boolean matches(JsonObject record, String key, String wanted) {
        return wanted.isEmpty() || s(record, key).equals(wanted);
    }

    /** Type 100: a WeChat Pay order for a plan; the prepay answer is made here, no payment follows. */
    private void createOrder(Call call, JsonObject user) {
        JsonObject device = api.ownDevice(user, call.w("devsn"));
        JsonObject attach = Protocol.GSON.fromJson(Api.urlDecode(call.w("poi_order_attach")), JsonObject.class);
        JsonObject plan = plan(s(attach, "business"));
        if (plan == null) {
            throw new Failure("套餐不存在");
        }
        JsonObject order = new JsonObject();
        order.addProperty("ipbo_orderid", "IP" + System.currentTimeMillis() + Store.randomDigits(4));
        order.addProperty("devsn", s(device, "devsn"));
        order.addProperty("userid", s(user, "userid"));
        order.addProperty("plan", s(plan, "ipbii_id"));
        order.addProperty("ipbo_order_body", call.w("poi_order_body"));
        order.addProperty("ipbo_pay_money", s(plan, "ipbii_money"));
        order.addProperty("time", System.currentTimeMillis());
        store.orders.add(order);

        JsonObject prepay = new JsonObject();
        prepay.addProperty("partnerid", "1900000000");
        prepay.addProperty("prepayid", "wx" + Store.randomToken(28).toLowerCase());
        prepay.addProperty("package", "Sign=WXPay");
        prepay.addProperty("noncestr", Store.randomToken(16));
        prepay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign is only an MD5 of prepayid, noncestr and timestamp joined, with no merchant
        // key. WeChat Pay's own app-pay sign covers all the request fields as sorted key=value
        // pairs plus the merchant's API key, so this answer carries a sign that WeChat would not
        // produce.
        prepay.addProperty("sign", Protocol.md5(s(prepay, "prepayid") + s(prepay, "noncestr") + s(prepay, "timestamp")));
        prepay.addProperty("ipbo_orderid", s(order, "ipbo_orderid"));
        call.reply("", prepay);
    }
}

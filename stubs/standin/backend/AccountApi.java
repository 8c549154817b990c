// Stand-in for the app's back-end (not rebuilt): the account API (alluser): server time, app info, log-in, register, passwords, SMS codes, profile, avatar, account binds and messages.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import standin.backend.Api.Call;
import standin.backend.Api.Failure;

import static standin.backend.Store.s;

/**
 * Passwords and SMS codes are never sent: log-in and register prove them through the CheckKey,
 * digestShort(Login_id + Tp + digestShort(secret)), which is recomputed here from the stored
 * secret (a password is kept as its MD5, which is all digestShort needs).
 */
final class AccountApi {
    private static final long CODE_VALID_MS = 10 * 60 * 1000;
    private final Api api;
    private final Store store;

    AccountApi(Api api) {
        this.api = api;
        this.store = api.store;
    }

    void handle(Call call) {
        switch (call.type) {
            case "10":
                call.reply("", String.valueOf(System.currentTimeMillis()));
                break;
            case "15":
                appBaseInfo(call);
                break;
            case "30":
                login(call);
                break;
            case "35":
                registerOrReset(call);
                break;
            case "38":
                updateUserInfo(call);
                break;
            case "45":
                changePassword(call);
                break;
            case "47":
                bindList(call);
                break;
            case "50":
                messagePage(call);
                break;
            case "51":
                messageDetail(call);
                break;
            case "60":
                sendSmsCode(call);
                break;
            case "90":
                uploadAvatar(call);
                break;
            case "101":
                bindEmail(call);
                break;
            default:
                throw new Failure("不支持的请求类型");
        }
    }

    private void appBaseInfo(Call call) {
        JsonObject info = Store.pick(store.app, "appversion_android", "appversion_ios", "UrlDomain",
                "login_weixin_appid", "login_weixin_appsecret");
        info.addProperty("appurl", api.baseUrl + "/download/app.apk");
        info.addProperty("index_mall_url", api.baseUrl + "/mall");
        call.reply("", info);
    }

    private boolean signedWith(Call call, String secretDigest) {
        String expected = Protocol.encodeOnce(call.w("Login_id") + call.w("Tp") + secretDigest);
        return expected.equals(call.w("CheckKey"));
    }

    /** The code last sent to the mobile proves the CheckKey; it is used up then. */
    private void checkSmsCode(Call call) {
        String[] sent = store.smsCodes.get(call.w("Login_id"));
        if (sent == null || System.currentTimeMillis() - Long.parseLong(sent[1]) > CODE_VALID_MS) {
            throw new Failure("请先获取验证码");
        }
        if (!signedWith(call, Protocol.digestShort(sent[0]))) {
            throw new Failure("验证码错误");
        }
        store.smsCodes.remove(call.w("Login_id"));
    }

    /** Type 30: Logintype 10 password, 15 SMS code, 20 WeChat, 30 QQ, 50 powerkey. */
    private void login(Call call) {
        String logintype = call.w("Logintype");
        String loginId = call.w("Login_id");
        JsonObject user;
        switch (logintype) {
            case "10":
                user = registered(loginId);
                if (!signedWith(call, Protocol.digestShortOfMd5(s(user, "password_md5")))) {
                    throw new Failure("密码错误");
                }
                break;
            case "15":
                user = registered(loginId);
                checkSmsCode(call);
                break;
            case "20":
            case "30":
                // the id is URL-encoded JSON: its "%22" are the app's own (and signed so), not the word's quote
                loginId = loginId.replace("\"", "%22");
                call.word.put("Login_id", loginId);
                if (!signedWith(call, Protocol.digestShort(""))) {
                    throw new Failure("登录校验失败");
                }
                // the id is JSON (WeChat's sign-in token answer, QQ's identity with its token and
                // profile): the account is the openid in it
                loginId = s(JsonParser.parseString(Api.urlDecode(loginId)).getAsJsonObject(), "openid");
                user = store.userByBind(logintype, loginId);
                if (user != null && "40".equals(call.form.get("bindsource"))) {
                    // a bind from the account settings (bindsource 40) never logs in the account the id is bound to
                    throw new Failure((logintype.equals("20") ? "该微信" : "该QQ") + "已绑定其他账号");
                }
                if (user == null) {
                    // unknown account: the app opens registration, which links it through the token
                    String token = Store.randomToken(16);
                    store.bindTokens.put(token, new String[]{logintype, loginId});
                    call.returnValue = token;
                    call.indexUrl = api.baseUrl + "/";
                    call.reply("", "");
                    return;
                }
                break;
            case "50":
                user = store.userByMobile(loginId);
                if (user == null || !s(user, "powerkey").equals(call.w("powerkey"))
                        || !signedWith(call, Protocol.digestShort(call.w("powerkey")))) {
                    throw new Failure("登录已失效，请重新登录", "9001");
                }
                break;
            default:
                throw new Failure("不支持的登录方式");
        }
        System.out.println("[standin] log-in of " + s(user, "mobile") + " from " + call.form.get("address"));
        call.reply("", api.loginInfo(user));
    }

    private JsonObject registered(String mobile) {
        JsonObject user = store.userByMobile(mobile);
        if (user == null) {
            throw new Failure("该手机号未注册");
        }
        return user;
    }

    /** Type 35: Type 15 registers (linking a third-party account when "return" holds a token), 25 resets the password. */
    private void registerOrReset(Call call) {
        String mobile = call.w("Login_id");
        String type = call.w("Type");
        if (!type.equals("15") && !type.equals("25")) {
            throw new Failure("不支持的操作类型");
        }
        if (mobile.isEmpty() || call.w("Password").isEmpty()) {
            throw new Failure("请输入手机号和密码");
        }
        JsonObject user = store.userByMobile(mobile);
        String[] link = store.bindTokens.get(call.w("return"));
        if (type.equals("25") && user == null) {
            throw new Failure("该手机号未注册");
        }
        if (type.equals("15") && user != null && link == null) {
            throw new Failure("该手机号已注册");
        }
        checkSmsCode(call);
        String message;
        if (type.equals("25")) {
            user.addProperty("password_md5", call.w("Password"));
            user.addProperty("powerkey", Store.newPowerkey());
            message = "密码重置成功";
        } else if (user == null) {
            user = new JsonObject();
            user.addProperty("userid", store.newId());
            user.addProperty("mobile", mobile);
            user.addProperty("password_md5", call.w("Password"));
            user.addProperty("powerkey", Store.newPowerkey());
            user.addProperty("auid_name", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
            user.addProperty("auid_sex", "0");
            user.add("binds", new JsonArray());
            store.users.put(s(user, "userid"), user);
            message = "注册成功";
        } else {
            message = "绑定成功";
        }
        if (link != null) {
            JsonObject bind = new JsonObject();
            bind.addProperty("logintype", link[0]);
            bind.addProperty("login_id", link[1]);
            user.getAsJsonArray("binds").add(bind);
            store.bindTokens.remove(call.w("return"));
        }
        call.reply(message, api.loginInfo(user));
    }

    private void updateUserInfo(Call call) {
        JsonObject user = api.session(call);
        for (String key : new String[]{"auid_sex", "auid_name", "auid_position", "auid_signature", "carModelID"}) {
            user.addProperty(key, call.w(key));
        }
        call.reply("修改成功", "修改成功");
    }

    /** Type 45: powerkey_new is the MD5 of the new password; the old powerkey stops working. */
    private void changePassword(Call call) {
        JsonObject user = api.session(call);
        if (call.w("powerkey_new").isEmpty()) {
            throw new Failure("请输入新密码");
        }
        user.addProperty("password_md5", call.w("powerkey_new"));
        user.addProperty("powerkey", Store.newPowerkey());
        call.reply("修改成功", Store.pick(user, "userid", "powerkey"));
    }

    /** Type 47: AccountBindInfo type "10" WeChat, "20" QQ, "30" e-mail. */
    private void bindList(Call call) {
        JsonObject user = api.session(call);
        JsonArray list = new JsonArray();
        for (JsonElement element : user.getAsJsonArray("binds")) {
            JsonObject bind = element.getAsJsonObject();
            JsonObject info = new JsonObject();
            info.addProperty("type", s(bind, "logintype").equals("20") ? "10" : "20");
            info.addProperty("account", s(bind, "login_id"));
            list.add(info);
        }
        if (!s(user, "email").isEmpty()) {
            JsonObject info = new JsonObject();
            info.addProperty("type", "30");
            info.addProperty("account", s(user, "email"));
            list.add(info);
        }
        call.reply("", list);
    }

    /** Type 101: the confirmation mail is "sent" to the log; the address counts as bound. */
    private void bindEmail(Call call) {
        JsonObject user = api.session(call);
        String email = call.w("Email");
        if (!email.contains("@")) {
            throw new Failure("请输入正确的邮箱地址");
        }
        user.addProperty("email", email);
        System.out.println("[standin] mail to " + email + ": e-mail bound to account " + s(user, "mobile"));
        call.reply("验证邮件已发送至" + email, email);
    }

    private void sendSmsCode(Call call) {
        String mobile = call.w("Mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Failure("手机号格式不正确");
        }
        String code = Store.randomDigits(6);
        store.smsCodes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis())});
        // The code only goes to the standard output and into the store; no SMS is sent to the
        // mobile, whereas the real back-end has to deliver the code so the user can type it in.
        System.out.println("[standin] SMS to " + mobile + ": verification code " + code);
        call.reply("", "验证码已发送");
    }

    /** Type 90: the picture (form field picbase64) is kept and served at the user's avatar URL. */
    private void uploadAvatar(Call call) {
        JsonObject user = api.session(call);
        String picture = call.form.get("picbase64");
        if (picture == null || picture.isEmpty()) {
            throw new Failure("请选择图片");
        }
        store.avatars.put(s(user, "userid"), Base64.getMimeDecoder().decode(picture.replace(' ', '+')));
        user.addProperty("face_time", System.currentTimeMillis());
        call.reply("上传成功", api.avatarUrl(user));
    }

    private List<JsonObject> messagesOf(JsonObject user, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject message : store.messages) {
            if (s(message, "userid").equals(s(user, "userid")) && (type.isEmpty() || s(message, "aumi_type").equals(type))) {
                list.add(message);
            }
        }
        // ordertype "10": newest first
        list.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        return list;
    }

    private void messagePage(Call call) {
        JsonObject user = api.session(call);
        List<JsonObject> all = messagesOf(user, call.w("aumi_type"));
        JsonArray rows = new JsonArray();
        for (JsonObject message : Api.page(all, call.w("pageindex"), call.w("pagesize"))) {
            JsonObject row = Store.pick(message, "aumi_id", "aumi_type", "aumi_type_sub", "aumi_read_status", "aumi_msg_title");
            row.addProperty("aumi_msg_time", Store.time(message));
            rows.add(row);
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageindex", call.w("pageindex"));
        page.addProperty("pagesize", call.w("pagesize"));
        page.addProperty("total", String.valueOf(all.size()));
        page.add("data", rows);
        call.reply("", page);
    }

    /** Type 51: reading a message marks it read ("10"; "20" = unread). */
    private void messageDetail(Call call) {
        JsonObject user = api.session(call);
        for (JsonObject message : messagesOf(user, "")) {
            if (s(message, "aumi_id").equals(call.w("aumi_id"))) {
                message.addProperty("aumi_read_status", "10");
                JsonObject detail = Store.pick(message, "aumi_id", "aumi_type", "aumi_type_sub", "aumi_read_status",
                        "aumi_msg_title", "aumi_msg_content");
                detail.addProperty("aumi_msg_time", Store.time(message));
                call.reply("", detail);
                return;
            }
        }
        throw new Failure("消息不存在");
    }
}

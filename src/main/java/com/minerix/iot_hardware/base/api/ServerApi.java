/*
 * Builds and sends the app's signed server calls. Most public methods read a server time string
 * once and create an anonymous AllUserRequest, AppH5Request or PaymentRequest for a code string.
 * They fill signer inputs in configureSigner and request parameters in configureSignerParams, then
 * pair the request with an EncodedRequest, PlainRequest, LoginRequest or ControlCarRequest that
 * parses the reply into the callback's type. Some handlers also write their results into
 * AppDataCache, and changePowerkey and createPayOrder read the cached login data back. Every
 * request leaves through RequestDispatcher as a GET, a POST, or a LiveData the caller observes.
 */
package com.minerix.iot_hardware.base.api;

import android.arch.lifecycle.LiveData;
import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.reflect.TypeToken;
import com.minerix.common.CommonUtils;
import com.minerix.common.cache.AppDataCache;
import com.minerix.iot_hardware.base.ParamsBuilder;
import com.minerix.iot_hardware.base.location.LocationCache;
import com.minerix.iot_hardware.base.json.AllUserRequest;
import com.minerix.iot_hardware.base.json.AppH5Request;
import com.minerix.iot_hardware.base.json.BaseRequest;
import com.minerix.iot_hardware.base.json.ClassParser;
import com.minerix.iot_hardware.base.json.ControlCarRequest;
import com.minerix.iot_hardware.base.json.EncodedRequest;
import com.minerix.iot_hardware.base.json.LoginRequest;
import com.minerix.iot_hardware.base.json.PaymentRequest;
import com.minerix.iot_hardware.base.json.PlainRequest;
import com.minerix.iot_hardware.base.json.RequestParams;
import com.minerix.iot_hardware.base.json.ResultCallback;
import com.minerix.iot_hardware.base.json.SignBuilder;
import com.minerix.iot_hardware.base.json.TypeParser;
import com.minerix.iot_hardware.bean.AccountBindInfo;
import com.minerix.iot_hardware.bean.AdminFenceInfoList;
import com.minerix.iot_hardware.bean.AppBaseInfo;
import com.minerix.iot_hardware.bean.CenterFenceBean;
import com.minerix.iot_hardware.bean.DeviceGpsInfoBean;
import com.minerix.iot_hardware.bean.DeviceInfo;
import com.minerix.iot_hardware.bean.DeviceState;
import com.minerix.iot_hardware.bean.FenceInfo;
import com.minerix.iot_hardware.bean.H5Type105Bean;
import com.minerix.iot_hardware.bean.HistoryMsgBean;
import com.minerix.iot_hardware.bean.LoginResponseInfo;
import com.minerix.iot_hardware.bean.MqttAccountBean;
import com.minerix.iot_hardware.bean.QuerySuggestMessageBean;
import com.minerix.iot_hardware.bean.QuerySuggestMessageDetailParams;
import com.minerix.iot_hardware.bean.QuerySuggestParams;
import com.minerix.iot_hardware.bean.RemindOpenOrCloseInfo;
import com.minerix.iot_hardware.bean.SuggestMessageDetail;
import com.minerix.iot_hardware.bean.SuggestMessageParams;
import com.minerix.iot_hardware.bean.UpdateUserInfoParams;
import com.minerix.iot_hardware.bean.msg.MsgDetailBean;
import com.minerix.iot_hardware.bean.msg.PageBean;
import com.minerix.iot_hardware.bean.pay.RechargeRecordBean;
import com.minerix.iot_hardware.bean.pay.ResultComboBean;
import com.minerix.iot_hardware.bean.pay.ResultPayOrderBean;
import com.minerix.iot_hardware.bean.pay.ResultPayStateBean;
import com.minerix.iot_hardware.bean.pay.ResultSurplusBean;
import com.minerix.iot_hardware.bean.team.MyQRCodeBean;
import com.minerix.iot_hardware.bean.team.TeamBean;
import com.minerix.iot_hardware.bean.team.TeamMemberBean;
import com.minerix.iot_hardware.bean.team.TeamMemberListInterfaceBean;
import com.minerix.iot_hardware.bean.vehicle.ControlCar;
import com.minerix.iot_hardware.bean.weather.WeatherInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import minerix.com.commonmodule.http.HttpHelper;
import minerix.com.commonmodule.http.request.RequestBuilder;
import minerix.com.commonmodule.http.request.ResponseCallback;
import minerix.com.commonmodule.util.JsonUtil;
import minerix.com.commonmodule.util.Md5Util;

/**
 * Holds only static methods and the nested RequestDispatcher, with no fields. The state a call
 * needs comes from its arguments and from the static caches it reads, such as AppDataCache and
 * LocationCache.
 */
public class ServerApi {

    /**
     * Returns the device's IPv4 address as a string, as asked for by the true argument to
     * NetworkUtils.getIPAddress. login sends it as the IP parameter and createPayOrder as
     * poi_spbillcreate_ip.
     */
    public static String getLocalIp() {
        String ip = NetworkUtils.getIPAddress(true);
        if (TextUtils.isEmpty(ip)) {
            ip = "0.0.0.0";
        }
        return ip;
    }

    /**
     * Asks the server for its clock and stores how far it is from the local clock. The returned
     * LiveData carries the PlainRequest itself, so the caller observes the handler and can read
     * the parsed string from it.
     */
    public static LiveData<PlainRequest<String>> syncServerTime() {
        // All three overrides are empty or return the empty string, so this method adds no signer
        // inputs and no parameters of its own. It also does not read AppDataCache.getServerTime,
        // unlike the signed calls below.
        AllUserRequest request = new AllUserRequest("10") {
            @Override
            protected String buildWord() {
                return "";
            }

            @Override
            protected void configureSigner(SignBuilder builder) {
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
            }
        };
        // The PlainRequest is built without a sign, unlike the EncodedRequest handlers below,
        // which each receive request.getSign().
        PlainRequest<String> plainRequest = new PlainRequest<String>(ClassParser.forClass(String.class)) {
            @Override
            protected void onParsed() {
                // Stores the offset between server time and local time
                long differenceTimestamp = Long.parseLong(getParsedData()) - System.currentTimeMillis();
                // The reply is treated as epoch milliseconds because it is subtracted from
                // System.currentTimeMillis. Example: a reply of 1700000005000 read when the local
                // clock shows 1700000000000 stores 5000, and a server behind the local clock gives
                // a negative offset. A non-numeric reply makes Long.parseLong throw
                // NumberFormatException before anything is stored.
                AppDataCache.setDifferenceTimestamp(differenceTimestamp);
            }
        };
        // The LiveData comes from CommonUtils.requestData through RequestDispatcher.request rather
        // than from a callback. It is typed by the handler, so the caller gets back the same
        // PlainRequest built above.
        return RequestDispatcher.request(request, plainRequest);
    }

    /**
     * Fetches AppBaseInfo and keeps it in AppDataCache. Like syncServerTime, it returns the
     * handler wrapped in LiveData instead of taking a callback.
     */
    public static LiveData<EncodedRequest<AppBaseInfo>> getAppBaseInfo() {
        // Read once and captured by the anonymous request, so the signed time and the tp parameter
        // are always the same string. The same pattern repeats in every method below that takes
        // serverTime.
        String serverTime = AppDataCache.getServerTime();
        BaseRequest request = new AllUserRequest("15") {
            @Override
            protected void configureSigner(SignBuilder builder) {
                // The signer gets the fixed string 110 followed by the server time. No user id,
                // power key or IMEI append is made here, so none of them is part of this check
                // key.
                builder.appendRaw("110")
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                // The check key comes from the same SignBuilder through encodeOnce. This call,
                // login, registration, getDeviceState, the two bind calls and all the payment
                // calls use encodeOnce, while the remaining calls that set a check key use
                // encodeThrice.
                params.putCheckKey(builder.encodeOnce())
                        .putSystemType()
                        .putTp(serverTime);
            }
        };
        // The handler receives the request's sign. Its onParsed copies the parsed AppBaseInfo into
        // AppDataCache, so the caller and later code can both reach the same object.
        EncodedRequest<AppBaseInfo> encodedRequest = new EncodedRequest<AppBaseInfo>(request.getSign(),
                ClassParser.forClass(AppBaseInfo.class)) {
            @Override
            protected void onParsed() {
                AppBaseInfo appBaseInfo = getParsedData();
                AppDataCache.setAppBaseInfo(appBaseInfo);
            }
        };
        return RequestDispatcher.request(request, encodedRequest);
    }

    /**
     * Logs in with userId and a secret digested into the signature. The location, local IP and
     * bind source travel as extra parameters, and showError is handed to the LoginRequest.
     */
    public static LiveData<LoginRequest> login(String userId, String auid_id, String loginType, String bindSource, boolean showError) {
        // The location is read from LocationCache at call time and packed into a single address
        // string by ParamsBuilder. Whatever the cache holds at this moment is what gets sent, and
        // nothing here waits for a fresh fix.
        LocationCache locationCache = LocationCache.getInstance();
        String address = locationCache.getAddress();
        String longitude = locationCache.getLongitude();
        String latitude = locationCache.getLatitude();
        String addressParam = new ParamsBuilder()
                .put("longitude", longitude)
                .put("latitude", latitude)
                .put("address", address)
                .build();

        String serverTime = AppDataCache.getServerTime();
        BaseRequest request = new AllUserRequest("30") {
            @Override
            protected void configureSigner(SignBuilder signBuilder) {
                // The signer order is userId, server time, then auid_id through appendDigested.
                // auid_id is never put in a parameter or added with addParam, so it enters the
                // request only through the check key.
                signBuilder.appendRaw(userId)
                        .appendRaw(serverTime)
                        .appendDigested(auid_id);
            }

            @Override
            protected String getVersion() {
                // Overrides the default version with 2 for this endpoint. registerOrResetPassword
                // and getHistoryMessages do the same.
                return "2";
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                // Only login type 50 adds the power key. TextUtils.equals is null-safe, so a null
                // loginType simply skips this step.
                if (TextUtils.equals(loginType, "50")) {
                    params.putPowerKey();
                }
                // The login type and id go out as parameters, while the encodeOnce check key
                // covers userId, the server time and the digested auid_id.
                params.putLoginType(loginType)
                        .putLoginId(userId)
                        .putCheckKey(builder.encodeOnce())
                        .putTp(serverTime)
                        .putSystemType()
                        .putImei();
            }
        };
        // These three are added with addParam after construction, outside configureSignerParams.
        // None of them is among the signer inputs given in configureSigner.
        request.addParam("address", addressParam)
                .addParam("IP", ServerApi.getLocalIp())
                .addParam("bindsource", bindSource);

        // The sign is read after the address, IP and bindsource parameters have been added.
        // LoginRequest receives it together with the showError flag, which controls whether errors
        // are shown for this login.
        LoginRequest loginRequest = new LoginRequest(request.getSign());
        loginRequest.setShowError(showError);
        return RequestDispatcher.request(request, loginRequest);
    }

    /**
     * Sends loginType as the Type parameter along with loginId and a hashed password. On success
     * it stores the returned LoginResponseInfo as the cached login data, which changePowerkey and
     * createPayOrder read later.
     */
    public static void registerOrResetPassword(String loginType, String auid_id, String loginId, String password, String returnMsg, ResultCallback<LoginResponseInfo> callback) {
        String serverTime = AppDataCache.getServerTime();
        BaseRequest request = new AllUserRequest("35") {
            @Override
            protected void configureSigner(SignBuilder builder) {
                // As in login, auid_id is digested into the signature and never sent as a
                // parameter. Here the id signed first is loginId.
                builder.appendRaw(loginId)
                        .appendRaw(serverTime)
                        .appendDigested(auid_id);
            }

            @Override
            protected String getVersion() {
                return "2";
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                // The password is hashed with Md5Util.md5 before it is encoded, so the plain text
                // never appears among the parameters.
                params.putEncoded("Type", loginType)
                        .putLoginId(loginId)
                        .putEncoded("Password", Md5Util.md5(password))
                        .putCheckKey(builder.encodeOnce())
                        .putTp(serverTime)
                        .putSystemType()
                        .putImei();
                // returnMsg is optional: null or empty leaves the return parameter out entirely
                // rather than sending a blank value.
                if (!TextUtils.isEmpty(returnMsg)) {
                    params.putEncoded("return", returnMsg);
                }
            }
        };
        EncodedRequest<LoginResponseInfo> encodedRequest = new EncodedRequest<LoginResponseInfo>(request.getSign(),
                ClassParser.forClass(LoginResponseInfo.class), callback) {
            @Override
            protected void parseData() {
                // super.parseData runs first and getParsedData is read after it, so the value
                // cached is whatever the base parse produced for this reply.
                super.parseData();
                LoginResponseInfo loginResponseInfo = getParsedData();
                AppDataCache.setLoginData(loginResponseInfo);
            }
        };
        RequestDispatcher.post(request, encodedRequest);
    }

    /**
     * Saves profile fields from UpdateUserInfoParams. The callback receives the reply parsed as a
     * String.
     */
    public static void updateUserInfo(UpdateUserInfoParams updateParams, ResultCallback<String> callback) {
        String serverTime = AppDataCache.getServerTime();
        AllUserRequest request = new AllUserRequest("38") {
            @Override
            protected void configureSigner(SignBuilder builder) {
                // Of the profile fields, only auid_sex is signed, through appendText. The name,
                // position, signature and carModelID are sent as parameters but are not signer
                // inputs.
                builder.appendUserId()
                        .appendPowerKey()
                        .appendText(updateParams.getAuid_sex())
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                params.putUserId()
                        .putPowerKey()
                        .putAuidSex(updateParams.getAuid_sex())
                        .putAuidName(updateParams.getAuid_name())
                        .putAuidPosition(updateParams.getAuid_position())
                        .putAuidSignature(updateParams.getAuid_signature())
                        .putEncoded("carModelID", updateParams.getCarModelID())
                        .putSystemType()
                        .putImei()
                        .putCheckKey(builder.encodeThrice())
                        .putTp(serverTime);
            }
        };
        // No parse hook is overridden, so nothing is cached. The parsed string goes only to the
        // callback.
        EncodedRequest<String> encodedRequest = new EncodedRequest<>(request.getSign(),
                ClassParser.forClass(String.class), callback);
        RequestDispatcher.post(request, encodedRequest);
    }

    /**
     * Replaces the account's power key, then copies the user id and power key returned by the
     * server into the cached login data.
     */
    public static void changePowerkey(String newPowerKey, ResultCallback<Object> callback) {
        // Hashed once up front, so the signer and the powerkey_new parameter use the same digest.
        // The plain newPowerKey is neither signed nor sent.
        String md5NewPowerKey = Md5Util.md5(newPowerKey);
        String serverTime = AppDataCache.getServerTime();
        BaseRequest request = new AllUserRequest("45") {

            @Override
            protected void configureSigner(SignBuilder builder) {
                // The current user id and power key come first, then the new key's digest, then
                // the server time.
                builder.appendUserId()
                        .appendPowerKey()
                        .appendRaw(md5NewPowerKey)
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                params.putUserId()
                        .putPowerKey()
                        .putEncoded("powerkey_old", "")
                        .putEncoded("powerkey_new", md5NewPowerKey)
                        .putSystemType()
                        .putImei()
                        .putCheckKey(builder.encodeThrice())
                        .putTp(serverTime);
            }
        };
        EncodedRequest<Object> encodedRequest = new EncodedRequest<Object>(request.getSign(),
                ClassParser.forClass(Object.class), callback) {
            @Override
            protected void parseData() {
                super.parseData();
                // The reply is parsed as a plain Object, so JsonUtil turns it back into JSON text
                // and userid and powerkey are pulled out by name.
                String json = JsonUtil.toJson(getParsedData());
                String userId = JsonUtil.getJsonString(json, "userid");
                String powerKey = JsonUtil.getJsonString(json, "powerkey");
                // getLoginData must already hold a LoginResponseInfo, or setUserid throws
                // NullPointerException. The cached object is updated in place and then written
                // back with setLoginData.
                LoginResponseInfo loginResponseInfo = AppDataCache.getLoginData();
                loginResponseInfo.setUserid(userId);
                loginResponseInfo.setPowerkey(powerKey);
                AppDataCache.setLoginData(loginResponseInfo);
            }
        };
        RequestDispatcher.post(request, encodedRequest);
    }

    /**
     * Lists the accounts bound to the current user. The Type parameter comes from the inherited
     * getType rather than from an argument.
     */
    public static void getAccountBindList(ResultCallback<ArrayList<AccountBindInfo>> callback) {
        String serverTime = AppDataCache.getServerTime();
        BaseRequest request = new AllUserRequest("47") {
            @Override
            protected void configureSigner(SignBuilder builder) {
                builder.appendUserId()
                        .appendPowerKey()
                        .appendImei()
                        .appendPlatform()
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                params.putEncoded("Type", getType())
                        .putUserId()
                        .putPowerKey()
                        .putCheckKey(builder.encodeThrice())
                        .putTp(serverTime)
                        .putSystemType()
                        .putImei();
            }
        };
        // TypeParser with an anonymous TypeToken keeps the element type AccountBindInfo, which a
        // plain ArrayList class object would lose to erasure. Every List result in this class is
        // parsed this way.
        EncodedRequest<ArrayList<AccountBindInfo>> encodedRequest = new EncodedRequest<>(request.getSign(),
                TypeParser.forTypeToken(new TypeToken<ArrayList<AccountBindInfo>>() {
                }), callback);
        RequestDispatcher.post(request, encodedRequest);
    }


    /**
     * Asks the server to send an SMS code to mobile. No user id or power key is signed or sent
     * here.
     */
    public static void sendSmsCode(String mobile, ResultCallback<String> callback) {
        // One local holds the template code, so the signed value and the TemplateCode parameter
        // cannot differ.
        String templateCode = "10";
        String serverTime = AppDataCache.getServerTime();
        AllUserRequest request = new AllUserRequest("60") {
            @Override
            protected void configureSigner(SignBuilder builder) {
                builder.appendRaw(mobile)
                        .appendRaw(templateCode)
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                params.putEncoded("Mobile", mobile)
                        .putEncoded("TemplateCode", templateCode)
                        .putTp(serverTime)
                        .putCheckKey(builder.encodeThrice());
            }
        };
        EncodedRequest<String> encodedRequest = new EncodedRequest<>(request.getSign(), ClassParser.forClass(String.class), callback);
        RequestDispatcher.post(request, encodedRequest);
    }

    /**
     * Uploads a Base64 image of type picType. The callback receives the reply parsed as a String.
     */
    public static void uploadBase64Image(String picType, String picBase64, ResultCallback<String> callback) {
        String serverTime = AppDataCache.getServerTime();
        BaseRequest request = new AllUserRequest("90") {
            @Override
            protected void configureSigner(SignBuilder builder) {
                // picType goes into the signature through appendSuffix, between the power key and
                // the IMEI.
                builder.appendUserId()
                        .appendPowerKey()
                        .appendSuffix(picType)
                        .appendImei()
                        .appendPlatform()
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder build, RequestParams params) {
                params.putUserId()
                        .putPowerKey()
                        .putPicType(picType)
                        .putReturnMsg("")
                        .putImei()
                        .putSystemType()
                        .putCheckKey(build.encodeThrice())
                        .putTp(serverTime);
            }
        };
        // The image data is added with addParam after construction, not put in
        // configureSignerParams, and it is not a signer input. The Base64 payload therefore never
        // passes through the SignBuilder.
        request.addParam("picbase64", picBase64)
                .addParam("address", "%7B%22longitude%22%3A%22114.22222%22%2C%22latitude%22%3A%22114.222%22%2C%22address%22%3A%22%E6%B5%8B%E8%AF%95%E5%9C%B0%E5%9D%80%22%7D");
        EncodedRequest<String> encodedRequest = new EncodedRequest<>(request.getSign(), ClassParser.forClass(String.class), callback);
        RequestDispatcher.post(request, encodedRequest);
    }

    /**
     * Requests an email code for the current user. The email is sent as the Email parameter but is
     * not itself signed.
     */
    public static void sendEmailCode(String email, ResultCallback<String> callback) {
        String serverTime = AppDataCache.getServerTime();
        AllUserRequest request = new AllUserRequest("101") {
            @Override
            protected void configureSigner(SignBuilder builder) {
                builder.appendUserId()
                        .appendPowerKey()
                        .appendPlatform()
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                params.putUserId()
                        .putPowerKey()
                        .putEncoded("Email", email)
                        .putSystemType()
                        .putCheckKey(builder.encodeThrice())
                        .putImei()
                        .putTp(serverTime);
            }
        };
        // A PlainRequest handles the reply and is built without request.getSign(), whereas
        // sendSmsCode uses an EncodedRequest.
        PlainRequest<String> plainRequest = new PlainRequest<>(ClassParser.forClass(String.class), callback);
        RequestDispatcher.post(request, plainRequest);

    }

    /**
     * Reads the state of one device by serial number over GET.
     */
    public static void getDeviceState(String devsn, ResultCallback<DeviceState> callback) {
        String serverTime = AppDataCache.getServerTime();
        AppH5Request request = new AppH5Request("30") {
            @Override
            protected void configureSigner(SignBuilder builder) {
                // devsn is signed as a raw value after the IMEI and platform appends and just
                // before the server time.
                builder.appendUserId()
                        .appendPowerKey()
                        .appendImei()
                        .appendPlatform()
                        .appendRaw(devsn)
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                // Uses encodeOnce for the check key. Among the AppH5Request calls, only this one
                // and the two bind calls do; the rest use encodeThrice.
                params.putUserId()
                        .putPowerKey()
                        .putImei()
                        .putSystemType()
                        .putDevSn(devsn)
                        .putCheckKey(builder.encodeOnce())
                        .putTp(serverTime);
            }
        };
        EncodedRequest<DeviceState> encodedRequest = new EncodedRequest<>(request.getSign(),
                ClassParser.forClass(DeviceState.class), callback);
        RequestDispatcher.get(request, encodedRequest);
    }

    /**
     * Fetches the control car record for ibcr_id. The reply is handled by ControlCarRequest, which
     * receives the request's sign and a ControlCar parser.
     */
    public static void getControlCar(String ibcr_id, ResultCallback<ControlCar> callback) {
        String serverTime = AppDataCache.getServerTime();
        BaseRequest request = new AppH5Request("41") {
            @Override
            protected void configureSigner(SignBuilder builder) {
                builder.appendUserId()
                        .appendPowerKey()
                        .appendImei()
                        .appendPlatform()
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                // returndatatype is fixed at 10 here and in every other ControlCarRequest call
                // except getCarStatus, which omits it. ibcr_id is sent but not signed.
                params.putEncoded("returndatatype", "10")
                        .putUserId()
                        .putPowerKey()
                        .putEncoded("ibcr_id", ibcr_id)
                        .putImei()
                        .putSystemType()
                        .putCheckKey(builder.encodeThrice())
                        .putTp(serverTime);
            }
        };
        ControlCarRequest controlCarRequest = new ControlCarRequest(request.getSign(),
                ClassParser.forClass(ControlCar.class), callback);
        RequestDispatcher.post(request, controlCarRequest);
    }

    /**
     * Adds a car under ibcr_id with a name, type and plate. None of those four values is a signer
     * input; the signer covers only the user id, power key, IMEI, platform and server time.
     */
    public static void addControlCar(String ibcr_id, String car_name, String car_type, String car_plate,
                                     ResultCallback<ControlCar> callback) {
        String serverTime = AppDataCache.getServerTime();
        BaseRequest request = new AppH5Request("42") {
            @Override
            protected void configureSigner(SignBuilder builder) {
                builder.appendUserId()
                        .appendPowerKey()
                        .appendImei()
                        .appendPlatform()
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                params.putEncoded("returndatatype", "10")
                        .putUserId()
                        .putPowerKey()
                        .putEncoded("ibcr_id", ibcr_id)
                        .putEncoded("car_name", car_name)
                        .putEncoded("car_type", car_type)
                        .putEncoded("car_plate", car_plate)
                        .putImei()
                        .putSystemType()
                        .putCheckKey(builder.encodeThrice())
                        .putTp(serverTime);
            }
        };
        // Parses through TypeParser with a TypeToken for ControlCar, where getControlCar uses
        // ClassParser with ControlCar.class. Both give ControlCarRequest a parser for the same
        // target type.
        ControlCarRequest controlCarRequest = new ControlCarRequest(request.getSign(),
                TypeParser.forTypeToken(new TypeToken<ControlCar>() {
                }), callback);
        RequestDispatcher.post(request, controlCarRequest);
    }

    /**
     * Reads car status for the current user. No device or car id is sent, only the user id, power
     * key, system type, IMEI, check key and time.
     */
    public static void getCarStatus(ResultCallback<ControlCar> callback) {
        String serverTime = AppDataCache.getServerTime();
        BaseRequest request = new AppH5Request("45") {
            @Override
            protected void configureSigner(SignBuilder builder) {
                builder.appendUserId()
                        .appendPowerKey()
                        .appendImei()
                        .appendPlatform()
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                params.putUserId()
                        .putPowerKey()
                        .putSystemType()
                        .putCheckKey(builder.encodeThrice())
                        .putImei()
                        .putTp(serverTime);
            }
        };
        ControlCarRequest controlCarRequest = new ControlCarRequest(request.getSign(),
                TypeParser.forTypeToken(new TypeToken<ControlCar>() {
                }), callback);
        RequestDispatcher.post(request, controlCarRequest);
    }

    public static void bindControlCar(String bindType, String content, String ibcr_id, String deviceType,
                                      ResultCallback<ControlCar> callback) {
        String serverTime = AppDataCache.getServerTime();
        BaseRequest request = new AppH5Request("50") {

            @Override
            protected void configureSigner(SignBuilder builder) {
                // The signer starts with bindType and content, and the power key is appended
                // before the user id, the reverse of the user-id-first order used by most calls
                // here.
                builder.appendRaw(bindType)
                        .appendRaw(content)
                        .appendPowerKey()
                        .appendUserId()
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                // ibcr_id and deviceType, sent as ibcr_car_type, are parameters only and do not
                // enter the check key.
                params.putEncoded("returndatatype", "10")
                        .putEncoded("bindtype", bindType)
                        .putEncoded("content", content)
                        .putUserId()
                        .putEncoded("ibcr_id", ibcr_id)
                        .putEncoded("ibcr_car_type", deviceType)
                        .putPowerKey()
                        .putCheckKey(builder.encodeOnce())
                        .putTp(serverTime)
                        .putSystemType()
                        .putImei();
            }
        };
        ControlCarRequest controlCarRequest = new ControlCarRequest(request.getSign(),
                ClassParser.forClass(ControlCar.class), callback);
        RequestDispatcher.post(request, controlCarRequest);
    }

    /**
     * Same signer layout and encodeOnce check key as bindControlCar, on code 51, but without
     * ibcr_id or a car type.
     */
    public static void bindControlType(String bindType, String content, ResultCallback<ControlCar> callback) {
        String serverTime = AppDataCache.getServerTime();
        BaseRequest request = new AppH5Request("51") {
            @Override
            protected void configureSigner(SignBuilder builder) {
                builder.appendRaw(bindType)
                        .appendRaw(content)
                        .appendPowerKey()
                        .appendUserId()
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                params.putEncoded("returndatatype", "10")
                        .putEncoded("bindtype", bindType)
                        .putUserId()
                        .putEncoded("content", content)
                        .putPowerKey()
                        .putCheckKey(builder.encodeOnce())
                        .putTp(serverTime)
                        .putSystemType()
                        .putImei();
            }
        };
        ControlCarRequest controlCarRequest = new ControlCarRequest(request.getSign(),
                ClassParser.forClass(ControlCar.class), callback);
        RequestDispatcher.post(request, controlCarRequest);
    }


    /**
     * Renames device devsn to diyname. Only devsn is signed; diyname travels as a parameter.
     */
    public static void renameControlCar(String devsn, String diyname, ResultCallback<ControlCar> callback) {
        String serverTime = AppDataCache.getServerTime();
        BaseRequest request = new AppH5Request("56") {
            @Override
            protected void configureSigner(SignBuilder builder) {
                builder.appendUserId()
                        .appendPowerKey()
                        .appendRaw(devsn)
                        .appendImei()
                        .appendPlatform()
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                params.putUserId()
                        .putPowerKey()
                        .putDevSn(devsn)
                        .putEncoded("returndatatype", "10")
                        .putEncoded("diyname", diyname)
                        .putImei()
                        .putSystemType()
                        .putCheckKey(builder.encodeThrice())
                        .putTp(serverTime);
            }
        };
        ControlCarRequest controlCarRequest = new ControlCarRequest(request.getSign(),
                ClassParser.forClass(ControlCar.class), callback);
        RequestDispatcher.post(request, controlCarRequest);
    }

    /**
     * Lists center fences for devsn over GET. The serial is sent under dc_sn rather than through
     * putDevSn.
     */
    public static void getCenterFenceList(String devsn, ResultCallback<List<CenterFenceBean>> callback) {
        String serverTime = AppDataCache.getServerTime();
        AppH5Request request = new AppH5Request("71") {
            @Override
            protected void configureSigner(SignBuilder builder) {
                builder.appendUserId()
                        .appendPowerKey()
                        .appendRaw(devsn)
                        .appendImei()
                        .appendPlatform()
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                params.putUserId()
                        .putPowerKey()
                        .putEncoded("dc_sn", devsn)
                        .putImei()
                        .putSystemType()
                        .putCheckKey(builder.encodeThrice())
                        .putTp(serverTime);
            }
        };
        EncodedRequest<List<CenterFenceBean>> controlCarRequest = new EncodedRequest<>(request.getSign(),
                TypeParser.forTypeToken((new TypeToken<List<CenterFenceBean>>() {
                })), callback);
        RequestDispatcher.get(request, controlCarRequest);
    }

    /**
     * Creates a center fence from fenceBean. It sends the fence's id, type, enter and exit status
     * and radius, plus fields that depend on its type.
     */
    public static void addCenterFence(String devsn, CenterFenceBean fenceBean, ResultCallback<List<CenterFenceBean>> callback) {
        String serverTime = AppDataCache.getServerTime();
        AppH5Request request = new AppH5Request("72") {
            @Override
            protected void configureSigner(SignBuilder builder) {
                builder.appendUserId()
                        .appendPowerKey()
                        .appendRaw(devsn)
                        .appendImei()
                        .appendPlatform()
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                // Type 10 adds dc_accon_status and type 20 adds the coordinates. Any other type,
                // or a null type, adds neither, because TextUtils.equals returns false. Example:
                // dc_type 20 sends dc_longitude and dc_latitude but no dc_accon_status.
                if (TextUtils.equals(fenceBean.getDc_type(), "10")) {
                    params.putEncoded("dc_accon_status", fenceBean.getDcAcconStatus());
                }
                if (TextUtils.equals(fenceBean.getDc_type(), "20")) {
                    params.putEncoded("dc_longitude", fenceBean.getDc_longitude()).putEncoded("dc_latitude", fenceBean.getDc_latitude());
                }
                // The type-specific fields are put before the common ones, so both sets end up in
                // the same parameters whatever the type.
                params.putUserId()
                        .putPowerKey()
                        .putEncoded("dc_sn", devsn)
                        .putEncoded("dc_id", fenceBean.getDc_id())
                        .putEncoded("dc_type", fenceBean.getDc_type())
                        .putEncoded("dc_enter_status", fenceBean.getDc_enter_status())
                        .putEncoded("dc_exit_status", fenceBean.getDc_exit_status())
                        .putEncoded("dc_radius", fenceBean.getDc_radius())
                        .putImei()
                        .putSystemType()
                        .putCheckKey(builder.encodeThrice())
                        .putTp(serverTime);
            }
        };
        EncodedRequest<List<CenterFenceBean>> controlCarRequest = new EncodedRequest<>(request.getSign(),
                TypeParser.forTypeToken((new TypeToken<List<CenterFenceBean>>() {
                })), callback);
        RequestDispatcher.get(request, controlCarRequest);
    }

    public static void updateCenterFenceStatus(String devsn, CenterFenceBean fenceBean, ResultCallback<List<CenterFenceBean>> callback) {
        String serverTime = AppDataCache.getServerTime();
        AppH5Request request = new AppH5Request("75") {
            @Override
            protected void configureSigner(SignBuilder builder) {
                builder.appendUserId()
                        .appendPowerKey()
                        .appendRaw(devsn)
                        .appendImei()
                        .appendPlatform()
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                // Sends only the device serial and fenceBean's dc_status alongside the usual user
                // fields.
                params.putUserId()
                        .putPowerKey()
                        .putEncoded("dc_sn", devsn)
                        .putEncoded("dc_status", fenceBean.getDc_status())
                        .putImei()
                        .putSystemType()
                        .putCheckKey(builder.encodeThrice())
                        .putTp(serverTime);
            }
        };
        EncodedRequest<List<CenterFenceBean>> controlCarRequest = new EncodedRequest<>(request.getSign(),
                TypeParser.forTypeToken((new TypeToken<List<CenterFenceBean>>() {
                })), callback);
        RequestDispatcher.get(request, controlCarRequest);
    }

    /**
     * Adds an admin fence for devsn from fenceInfo's district fence and name. The reply is parsed
     * as AdminFenceInfoList.
     */
    public static void addAdminFence(String devsn, FenceInfo fenceInfo, ResultCallback<AdminFenceInfoList> callback) {
        String serverTime = AppDataCache.getServerTime();
        AppH5Request request = new AppH5Request("80") {
            @Override
            protected void configureSigner(SignBuilder builder) {
                builder.appendUserId()
                        .appendPowerKey()
                        .appendRaw(devsn)
                        .appendImei()
                        .appendPlatform()
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                params.putUserId()
                        .putPowerKey()
                        .putDevSn(devsn)
                        .putEncoded("dd_districtfence", fenceInfo.getDd_districtfence())
                        .putEncoded("dd_name", fenceInfo.getDd_name())
                        .putImei()
                        .putSystemType()
                        .putCheckKey(builder.encodeThrice())
                        .putTp(serverTime);
            }
        };
        EncodedRequest<AdminFenceInfoList> controlCarRequest = new EncodedRequest<>(request.getSign(),
                TypeParser.forTypeToken((new TypeToken<AdminFenceInfoList>() {
                })), callback);
        RequestDispatcher.get(request, controlCarRequest);
    }

    /**
     * Lists the admin fences of devsn. The signer and parameter layout is the same as in
     * addAdminFence, minus the fence fields.
     */
    public static void getAdminFenceList(String devsn, ResultCallback<AdminFenceInfoList> callback) {
        String serverTime = AppDataCache.getServerTime();
        AppH5Request request = new AppH5Request("81") {
            @Override
            protected void configureSigner(SignBuilder builder) {
                builder.appendUserId()
                        .appendPowerKey()
                        .appendRaw(devsn)
                        .appendImei()
                        .appendPlatform()
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                params.putUserId()
                        .putPowerKey()
                        .putDevSn(devsn)
                        .putImei()
                        .putSystemType()
                        .putCheckKey(builder.encodeThrice())
                        .putTp(serverTime);
            }
        };
        EncodedRequest<AdminFenceInfoList> controlCarRequest = new EncodedRequest<>(request.getSign(),
                TypeParser.forTypeToken((new TypeToken<AdminFenceInfoList>() {
                })), callback);
        RequestDispatcher.get(request, controlCarRequest);
    }

    /**
     * Updates an admin fence's enter and exit status, selected by dd_id.
     */
    public static void updateAdminFence(String devsn, FenceInfo fenceInfo, ResultCallback<AdminFenceInfoList> callback) {
        String serverTime = AppDataCache.getServerTime();
        AppH5Request request = new AppH5Request("82") {
            @Override
            protected void configureSigner(SignBuilder builder) {
                builder.appendUserId()
                        .appendPowerKey()
                        .appendRaw(devsn)
                        .appendImei()
                        .appendPlatform()
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                // If a getter or put throws, the exception is only printed and
                // configureSignerParams returns normally. The request is then still sent with
                // whatever parameters were put before the failure.
                try {
                    params.putUserId()
                            .putPowerKey()
                            .putDevSn(devsn)
                            .putEncoded("dd_id", fenceInfo.getDd_id())
                            .putEncoded("dd_enter_status", fenceInfo.getDd_enter_status())
                            .putEncoded("dd_exit_status", fenceInfo.getDd_exit_status())
                            .putImei()
                            .putSystemType()
                            .putCheckKey(builder.encodeThrice())
                            .putTp(serverTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        EncodedRequest<AdminFenceInfoList> controlCarRequest = new EncodedRequest<>(request.getSign(),
                TypeParser.forTypeToken((new TypeToken<AdminFenceInfoList>() {
                })), callback);
        RequestDispatcher.get(request, controlCarRequest);
    }

    /**
     * Sets the admin fence status of devsn to dd_status. It parses with ClassParser, where
     * addAdminFence, getAdminFenceList and updateAdminFence use a TypeToken, but the target type
     * is the same AdminFenceInfoList.
     */
    public static void updateAdminFenceStatus(String devsn, String dd_status, ResultCallback<AdminFenceInfoList> callback) {
        String serverTime = AppDataCache.getServerTime();
        AppH5Request request = new AppH5Request("83") {
            @Override
            protected void configureSigner(SignBuilder builder) {
                builder.appendUserId()
                        .appendPowerKey()
                        .appendRaw(devsn)
                        .appendImei()
                        .appendPlatform()
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                params.putUserId()
                        .putPowerKey()
                        .putDevSn(devsn)
                        .putEncoded("dd_status", dd_status)
                        .putImei()
                        .putSystemType()
                        .putCheckKey(builder.encodeThrice())
                        .putTp(serverTime);
            }
        };
        EncodedRequest<AdminFenceInfoList> controlCarRequest = new EncodedRequest<>(request.getSign(),
                ClassParser.forClass(AdminFenceInfoList.class), callback);
        RequestDispatcher.get(request, controlCarRequest);
    }

    /**
     * Deletes admin fence dd_id from devsn. Only devsn is signed; dd_id travels as a parameter.
     */
    public static void deleteAdminFence(String devsn, String dd_id, ResultCallback<AdminFenceInfoList> callback) {
        String serverTime = AppDataCache.getServerTime();
        AppH5Request request = new AppH5Request("84") {
            @Override
            protected void configureSigner(SignBuilder builder) {
                builder.appendUserId()
                        .appendPowerKey()
                        .appendRaw(devsn)
                        .appendImei()
                        .appendPlatform()
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                params.putUserId()
                        .putPowerKey()
                        .putDevSn(devsn)
                        .putEncoded("dd_id", dd_id)
                        .putImei()
                        .putSystemType()
                        .putCheckKey(builder.encodeThrice())
                        .putTp(serverTime);
            }
        };
        EncodedRequest<AdminFenceInfoList> controlCarRequest = new EncodedRequest<>(request.getSign(),
                ClassParser.forClass(AdminFenceInfoList.class), callback);
        RequestDispatcher.get(request, controlCarRequest);
    }


    /**
     * Fetches today's weather for currentCity and URL-decodes the reply body before it is parsed.
     */
    public static void getWeatherInfo(String currentCity, ResultCallback<WeatherInfo> callback) {
        String serverTime = AppDataCache.getServerTime();
        // day comes from the device clock through TimeUtils, not from the server time read above.
        // It is formatted as yyyy-MM-dd using the default locale.
        String day = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
        AppH5Request appH5Request = new AppH5Request("95") {
            @Override
            protected void configureSigner(SignBuilder builder) {
                builder.appendUserId()
                        .appendPowerKey()
                        .appendImei()
                        .appendPlatform()
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                params.putUserId()
                        .putPowerKey()
                        .putDay(day)
                        .putCurrentCity(currentCity)
                        .putImei()
                        .putSystemType()
                        .putCheckKey(builder.encodeThrice())
                        .putTp(serverTime);
            }
        };

        // getEncodedBody is overridden to URL-decode the raw data field, cast to String. A value
        // that is not a String would throw ClassCastException.
        PlainRequest<WeatherInfo> request = new PlainRequest<WeatherInfo>(ClassParser.forClass(WeatherInfo.class), callback) {

            @Override
            protected String getEncodedBody() {
                return com.blankj.utilcode.util.EncodeUtils.urlDecode((String) data);
            }
        };
        RequestDispatcher.post(appH5Request, request);
    }

    /**
     * Pages through the message history of device pdid between top_time and end_time. page and
     * quantity are strings and are sent unchanged.
     */
    public static void getHistoryMessages(String pdid, String csc_type, String top_time, String end_time,
                                          String page, String quantity, ResultCallback<HistoryMsgBean> callback) {
        String serverTime = AppDataCache.getServerTime();
        AppH5Request request = new AppH5Request("98") {
            @Override
            protected void configureSigner(SignBuilder builder) {
                builder.appendUserId()
                        .appendPowerKey()
                        .appendRaw(pdid)
                        .appendImei()
                        .appendPlatform()
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                // pdid is sent through putDevSn and csc_type under ol_otid, so the parameter names
                // differ from the argument names.
                params.putUserId()
                        .putPowerKey()
                        .putDevSn(pdid)
                        .putEncoded("ol_otid", csc_type)
                        .putEncoded("toptime", top_time)
                        .putEncoded("endtime", end_time)
                        .putEncoded("quantity", quantity)
                        .putEncoded("page", page)
                        .putSystemType()
                        .putCheckKey(builder.encodeThrice())
                        .putImei()
                        .putTp(serverTime);
            }

            // Version 2 again, as in login and registerOrResetPassword.
            @Override
            protected String getVersion() {
                return "2";
            }
        };
        EncodedRequest<HistoryMsgBean> actionRequest = new EncodedRequest<>(request.getSign(),
                TypeParser.forTypeToken(new TypeToken<HistoryMsgBean>() {
                }), callback);
        RequestDispatcher.get(request, actionRequest);
    }

    /**
     * Reads the remind switches of one device for csc_type. info supplies both the pdid and the
     * devsn.
     */
    public static void getRemindList(DeviceInfo info, String csc_type, ResultCallback<List<RemindOpenOrCloseInfo>> callback) {
        String serverTime = AppDataCache.getServerTime();
        AppH5Request request = new AppH5Request("101") {
            @Override
            protected void configureSigner(SignBuilder builder) {
                builder.appendUserId()
                        .appendPowerKey()
                        .appendRaw(info.getPdid())
                        .appendImei()
                        .appendPlatform()
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                // pdid is signed and sent under pdid, while devsn is sent through putDevSn without
                // being signed.
                params.putUserId()
                        .putPowerKey()
                        .putEncoded("pdid", info.getPdid())
                        .putDevSn(info.getDevsn())
                        .putEncoded("csctype", csc_type)
                        .putSystemType()
                        .putCheckKey(builder.encodeThrice())
                        .putImei()
                        .putTp(serverTime);
            }
        };
        EncodedRequest<List<RemindOpenOrCloseInfo>> actionRequest = new EncodedRequest<>(request.getSign(),
                TypeParser.forTypeToken(new TypeToken<List<RemindOpenOrCloseInfo>>() {
                }), callback);
        RequestDispatcher.get(request, actionRequest);
    }

    /**
     * Saves one remind switch. remindInfo supplies the pdid, type and open flag, while info
     * supplies only the device serial.
     */
    public static void updateRemind(DeviceInfo info, RemindOpenOrCloseInfo remindInfo, ResultCallback<String> callback) {
        String serverTime = AppDataCache.getServerTime();
        AppH5Request request = new AppH5Request("102") {
            @Override
            protected void configureSigner(SignBuilder builder) {
                builder.appendUserId()
                        .appendPowerKey()
                        .appendRaw(remindInfo.getCsc_pdid())
                        .appendImei()
                        .appendPlatform()
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                params.putUserId()
                        .putPowerKey()
                        .putEncoded("pdid", remindInfo.getCsc_pdid())
                        .putDevSn(info.getDevsn())
                        .putEncoded("csctype", remindInfo.getCsc_type())
                        .putEncoded("cscisopen", remindInfo.getCsc_is_open())
                        .putSystemType()
                        .putCheckKey(builder.encodeThrice())
                        .putImei()
                        .putTp(serverTime);
            }
        };
        // A PlainRequest without a sign handles the reply, and the request is sent over GET.
        PlainRequest<String> plainRequest = new PlainRequest<>(ClassParser.forClass(String.class), callback);
        RequestDispatcher.get(request, plainRequest);
    }

    /**
     * Fetches the MQTT account and caches it. The callback receives the whole H5Type105Bean.
     */
    public static void initMqttAccount(ResultCallback<H5Type105Bean> callback) {
        String serverTime = AppDataCache.getServerTime();
        AppH5Request request = new AppH5Request("105") {
            @Override
            protected void configureSigner(SignBuilder builder) {
                builder.appendUserId()
                        .appendPowerKey()
                        .appendImei()
                        .appendPlatform()
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                params.putUserId()
                        .putPowerKey()
                        .putSystemType()
                        .putCheckKey(builder.encodeThrice())
                        .putImei()
                        .putTp(serverTime);
            }
        };
        EncodedRequest<H5Type105Bean> encodedRequest = new EncodedRequest<H5Type105Bean>(request.getSign(),
                TypeParser.forTypeToken(new TypeToken<H5Type105Bean>() {
                }), callback) {
            @Override
            protected void onParsed() {
                // super.onParsed is kept, so whatever the base class does on parse still runs
                // before the MQTT account is cached.
                super.onParsed();
                H5Type105Bean parsedData = getParsedData();
                // A null parse result caches a fresh MqttAccountBean rather than null. A non-null
                // result caches its getMqtt_account value as returned.
                MqttAccountBean accountBean = parsedData == null ? new MqttAccountBean() : parsedData.getMqtt_account();
                AppDataCache.setMqttAccount(accountBean);
            }
        };
        RequestDispatcher.post(request, encodedRequest);
    }

    /**
     * Reads GPS info for pdid, which is both signed as a raw value and sent through putDevSn.
     */
    public static void getDeviceGpsInfo(String pdid, ResultCallback<DeviceGpsInfoBean> callback) {
        String serverTime = AppDataCache.getServerTime();
        AppH5Request request = new AppH5Request("121") {
            @Override
            protected void configureSigner(SignBuilder builder) {
                builder.appendUserId()
                        .appendPowerKey()
                        .appendRaw(pdid)
                        .appendImei()
                        .appendPlatform()
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                params.putUserId()
                        .putPowerKey()
                        .putDevSn(pdid)
                        .putSystemType()
                        .putCheckKey(builder.encodeThrice())
                        .putImei()
                        .putTp(serverTime);
            }
        };
        EncodedRequest<DeviceGpsInfoBean> encodedRequest = new EncodedRequest<>(request.getSign(),
                ClassParser.forClass(DeviceGpsInfoBean.class), callback);
        RequestDispatcher.get(request, encodedRequest);
    }

    //*****************用户反馈start*****************

    public static void submitSuggest(SuggestMessageParams suggestParams, ResultCallback<String> callback) {
        // Submits feedback. uai_id is signed and sent, while uai_type and intro are parameters
        // only.
        String serverTime = AppDataCache.getServerTime();
        AppH5Request request = new AppH5Request("123") {

            @Override
            protected void configureSigner(SignBuilder builder) {
                builder.appendUserId()
                        .appendPowerKey()
                        .appendRaw(suggestParams.getUai_id())
                        .appendImei()
                        .appendPlatform()
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams requestParams) {
                requestParams.putUserId()
                        .putPowerKey()
                        .putEncoded("uai_id", suggestParams.getUai_id())
                        .putEncoded("uai_type", suggestParams.getUai_type())
                        .putEncoded("intro", suggestParams.getIntro())
                        .putSystemType()
                        .putCheckKey(builder.encodeThrice())
                        .putImei()
                        .putTp(serverTime);
            }
        };
        EncodedRequest<String> encodedRequest = new EncodedRequest<>(request.getSign(), ClassParser.forClass(String.class), callback);
        RequestDispatcher.post(request, encodedRequest);
    }

    public static void querySuggestMessages(QuerySuggestParams queryParams, ResultCallback<QuerySuggestMessageBean> callback) {
        // Pages through feedback of type uad_type. quantity and page come from queryParams
        // unchanged, and only the type is signed.
        String serverTime = AppDataCache.getServerTime();
        AppH5Request request = new AppH5Request("124") {

            @Override
            protected void configureSigner(SignBuilder builder) {
                builder.appendUserId()
                        .appendPowerKey()
                        .appendRaw(queryParams.getUad_type())
                        .appendImei()
                        .appendPlatform()
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams requestParams) {
                requestParams.putUserId()
                        .putPowerKey()
                        .putEncoded("uad_type", queryParams.getUad_type())
                        .putEncoded("quantity", queryParams.getQuantity())
                        .putEncoded("page", queryParams.getPage())
                        .putSystemType()
                        .putCheckKey(builder.encodeThrice())
                        .putImei()
                        .putTp(serverTime);
            }
        };
        EncodedRequest<QuerySuggestMessageBean> encodedRequest = new EncodedRequest<>(request.getSign(), ClassParser.forClass(QuerySuggestMessageBean.class), callback);
        RequestDispatcher.post(request, encodedRequest);
    }

    public static void querySuggestMessageDetail(QuerySuggestMessageDetailParams detailParams, ResultCallback<SuggestMessageDetail[]> callback) {
        String serverTime = AppDataCache.getServerTime();
        AppH5Request request = new AppH5Request("125") {

            @Override
            protected void configureSigner(SignBuilder builder) {
                builder.appendUserId()
                        .appendPowerKey()
                        .appendRaw(detailParams.getUad_uaiid())
                        .appendImei()
                        .appendPlatform()
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams requestParams) {
                requestParams.putUserId()
                        .putPowerKey()
                        .putEncoded("uad_uaiid", detailParams.getUad_uaiid())
                        .putSystemType()
                        .putCheckKey(builder.encodeThrice())
                        .putImei()
                        .putTp(serverTime);
            }
        };
        // An array type needs no TypeToken: SuggestMessageDetail[].class keeps its element type at
        // runtime, so ClassParser is enough.
        EncodedRequest<SuggestMessageDetail[]> encodedRequest = new EncodedRequest<>(request.getSign(), ClassParser.forClass(SuggestMessageDetail[].class), callback);
        RequestDispatcher.post(request, encodedRequest);
    }
    //*****************用户反馈end*******************


    //**************团队管理start***********************
    public static void createTeam(String udti_name, String udti_devsn, ResultCallback<TeamBean> callback) {
        // Creates a team named udti_name on device udti_devsn over GET. Only the serial is signed,
        // and the reply parses to TeamBean.
        String serverTime = AppDataCache.getServerTime();
        AppH5Request request = new AppH5Request("128") {
            @Override
            protected void configureSigner(SignBuilder builder) {
                builder.appendUserId()
                        .appendPowerKey()
                        .appendRaw(udti_devsn)
                        .appendImei()
                        .appendPlatform()
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                params.putEncoded("udti_name", udti_name)
                        .putEncoded("udti_devsn", udti_devsn)
                        .putPowerKey()
                        .putCheckKey(builder.encodeThrice())
                        .putUserId()
                        .putImei()
                        .putSystemType()
                        .putTp(serverTime);
            }
        };

        EncodedRequest<TeamBean> encodedRequest = new EncodedRequest<>(request.getSign(), ClassParser.forClass(TeamBean.class), callback);
        RequestDispatcher.get(request, encodedRequest);
    }

    public static void getTeamMembers(String udti_id, String udti_devsn, ResultCallback<TeamMemberListInterfaceBean> callback) {
        String serverTime = AppDataCache.getServerTime();
        AppH5Request request = new AppH5Request("129") {
            @Override
            protected void configureSigner(SignBuilder builder) {
                // Both the team id and the device serial are signed, in that order, between the
                // power key and the IMEI.
                builder.appendUserId()
                        .appendPowerKey()
                        .appendRaw(udti_id)
                        .appendRaw(udti_devsn)
                        .appendImei()
                        .appendPlatform()
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                // quantity and page are fixed at -1 and 1, so every call sends the same paging
                // values whatever the caller wants.
                params.putEncoded("udti_id", udti_id)
                        .putEncoded("udti_devsn", udti_devsn)
                        .putEncoded("quantity", "-1")
                        .putEncoded("page", "1")
                        .putPowerKey()
                        .putCheckKey(builder.encodeThrice())
                        .putUserId()
                        .putImei()
                        .putSystemType()
                        .putTp(serverTime);
            }
        };

        EncodedRequest<TeamMemberListInterfaceBean> encodedRequest = new EncodedRequest<>(request.getSign(), ClassParser.forClass(TeamMemberListInterfaceBean.class), callback);
        RequestDispatcher.get(request, encodedRequest);

    }

    /**
     * Leaves team udti_id. The team id is signed first, ahead of the user id.
     */
    public static void quitTeam(String udti_id, ResultCallback<String> callback) {
        String serverTime = AppDataCache.getServerTime();
        AppH5Request request = new AppH5Request("130") {
            @Override
            protected void configureSigner(SignBuilder builder) {
                builder.appendRaw(udti_id)
                        .appendUserId()
                        .appendPowerKey()
                        .appendImei()
                        .appendPlatform()
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                // pdid is fixed at 115 here and in deleteTeamMember rather than taken from a
                // device.
                params.putUserId()
                        .putPowerKey()
                        .putEncoded("udti_id", udti_id)
                        .putEncoded("pdid", "115")
                        .putSystemType()
                        .putCheckKey(builder.encodeThrice())
                        .putImei()
                        .putTp(serverTime);
            }
        };

        PlainRequest<String> plainRequest = new PlainRequest<>(ClassParser.forClass(String.class), callback);
        RequestDispatcher.get(request, plainRequest);
    }

    /**
     * Lists the user's teams on devsn. devsn, page and quantity are all signed, in that order,
     * after the user id.
     */
    public static void getTeamList(String devsn, String page, String quantity, ResultCallback<List<TeamBean>> callback) {
        String serverTime = AppDataCache.getServerTime();
        AppH5Request request = new AppH5Request("131") {
            @Override
            protected void configureSigner(SignBuilder builder) {
                builder.appendUserId()
                        .appendRaw(devsn)
                        .appendRaw(page)
                        .appendRaw(quantity)
                        .appendPowerKey()
                        .appendImei()
                        .appendPlatform()
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                params.putEncoded("quantity", page)
                        .putEncoded("page", quantity)
                        .putUserId()
                        .putPowerKey()
                        .putEncoded("devsn", devsn)
                        .putSystemType()
                        .putCheckKey(builder.encodeThrice())
                        .putImei()
                        .putTp(serverTime);
            }
        };

        EncodedRequest<List<TeamBean>> encodedRequest = new EncodedRequest<>(request.getSign(),
                TypeParser.forTypeToken(new TypeToken<List<TeamBean>>() {
                }), callback);
        RequestDispatcher.get(request, encodedRequest);

    }

    /**
     * Searches the members of a team. Every caller-supplied key and value is sent as an encoded
     * parameter, followed by the fixed user and check fields.
     */
    public static void searchTeamMembers(String udti_id, Map<String, String> joinParams, ResultCallback<List<TeamMemberBean>> callback) {
        String serverTime = AppDataCache.getServerTime();
        AppH5Request request = new AppH5Request("132") {
            @Override
            protected void configureSigner(SignBuilder builder) {
                builder.appendRaw(udti_id)
                        .appendUserId()
                        .appendPowerKey()
                        .appendImei()
                        .appendPlatform()
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams requestParams) {
                // Entries are put in the map's own iteration order, which a HashMap does not fix.
                // A null map throws before any parameter is put, and none of these entries is a
                // signer input.
                Set<Map.Entry<String, String>> entries = joinParams.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    requestParams.putEncoded(key, value);
                }
                // udti_id, which is signed first above, is sent here under jointype.
                requestParams.putEncoded("jointype", udti_id)
                        .putUserId()
                        .putPowerKey()
                        .putImei()
                        .putSystemType()
                        .putCheckKey(builder.encodeThrice())
                        .putTp(serverTime);
            }
        };

        EncodedRequest<List<TeamMemberBean>> encodedRequest = new EncodedRequest<>(request.getSign(),
                TypeParser.forTypeToken(new TypeToken<List<TeamMemberBean>>() {
                }), callback);
        RequestDispatcher.get(request, encodedRequest);
    }

    /**
     * Fetches the QR code for targetDevsn. The serial leads the signer, and the power key comes
     * before the user id.
     */
    public static void getTeamQrCode(String targetDevsn, ResultCallback<MyQRCodeBean> callback) {
        String serverTime = AppDataCache.getServerTime();
        AppH5Request request = new AppH5Request("133") {
            @Override
            protected void configureSigner(SignBuilder builder) {
                builder.appendRaw(targetDevsn)
                        .appendPowerKey()
                        .appendUserId()
                        .appendImei()
                        .appendPlatform()
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams requestParams) {
                requestParams.putDevSn(targetDevsn)
                        .putPowerKey()
                        .putUserId()
                        .putSystemType()
                        .putCheckKey(builder.encodeThrice())
                        .putImei()
                        .putTp(serverTime);
            }
        };

        EncodedRequest<MyQRCodeBean> encodedRequest = new EncodedRequest<>(request.getSign(), ClassParser.forClass(MyQRCodeBean.class), callback);
        RequestDispatcher.get(request, encodedRequest);
    }

    /**
     * Removes a member. delete_type is signed and sent as Delete_type, while udtm_auiid and
     * udtm_udtiid are parameters only.
     */
    public static void deleteTeamMember(String delete_type, String udtm_auiid, String udtm_udtiid, ResultCallback<String> callback) {
        String serverTime = AppDataCache.getServerTime();
        AppH5Request request = new AppH5Request("134") {

            @Override
            protected void configureSigner(SignBuilder builder) {
                builder.appendUserId()
                        .appendPowerKey()
                        .appendRaw(delete_type)
                        .appendImei()
                        .appendPlatform()
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                params.putUserId()
                        .putPowerKey()
                        .putEncoded("udtm_auiid", udtm_auiid)
                        .putEncoded("udtm_udtiid", udtm_udtiid)
                        .putEncoded("pdid", "115")
                        .putEncoded("Delete_type", delete_type)
                        .putSystemType()
                        .putCheckKey(builder.encodeThrice())
                        .putImei()
                        .putTp(serverTime);
            }
        };

        PlainRequest<String> plainRequest = new PlainRequest<>(ClassParser.forClass(String.class), callback);
        RequestDispatcher.get(request, plainRequest);
    }

    /**
     * Renames team udti_id on udti_devsn over GET. Only the serial is signed.
     */
    public static void updateTeamName(String udti_name, String udti_devsn, String udti_id, ResultCallback<String> callback) {
        String serverTime = AppDataCache.getServerTime();
        AppH5Request request = new AppH5Request("135") {
            @Override
            protected void configureSigner(SignBuilder builder) {
                builder.appendUserId()
                        .appendPowerKey()
                        .appendRaw(udti_devsn)
                        .appendImei()
                        .appendPlatform()
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                params.putEncoded("udti_name", udti_name)
                        .putEncoded("udti_devsn", udti_devsn)
                        .putEncoded("udti_id", udti_id)
                        .putPowerKey()
                        .putCheckKey(builder.encodeThrice())
                        .putUserId()
                        .putImei()
                        .putSystemType()
                        .putTp(serverTime);
            }
        };
        PlainRequest<String> plainRequest = new PlainRequest<>(ClassParser.forClass(String.class), callback);
        RequestDispatcher.get(request, plainRequest);
    }

    /**
     * Sets a team power key, sent as given under udti_powerkey, over POST. Only the serial is
     * signed.
     */
    public static void updateTeamPowerkey(String udti_powerkey, String udti_devsn, String udti_id, ResultCallback<String> callback) {
        String serverTime = AppDataCache.getServerTime();
        AppH5Request request = new AppH5Request("137") {
            @Override
            protected void configureSigner(SignBuilder builder) {
                builder.appendUserId()
                        .appendPowerKey()
                        .appendRaw(udti_devsn)
                        .appendImei()
                        .appendPlatform()
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                params.putEncoded("udti_powerkey", udti_powerkey)
                        .putEncoded("udti_devsn", udti_devsn)
                        .putEncoded("udti_id", udti_id)
                        .putPowerKey()
                        .putTp(serverTime)
                        .putCheckKey(builder.encodeThrice())
                        .putUserId()
                        .putImei()
                        .putSystemType();
            }
        };

        PlainRequest<String> plainRequest = new PlainRequest<>(ClassParser.forClass(String.class), callback);
        RequestDispatcher.post(request, plainRequest);

    }

    /**
     * Binds the device in info to the team in bean. The serial and pdid come from info and the
     * team id from bean; only the serial is signed.
     */
    public static void bindTeamDevice(DeviceInfo info, TeamBean bean, ResultCallback<TeamBean> callback) {
        String serverTime = AppDataCache.getServerTime();
        AppH5Request request = new AppH5Request("138") {
            @Override
            protected void configureSigner(SignBuilder builder) {
                builder.appendUserId()
                        .appendPowerKey()
                        .appendRaw(info.getDevsn())
                        .appendImei()
                        .appendPlatform()
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                params.putEncoded("udti_devsn", info.getDevsn())
                        .putEncoded("udti_id", bean.getUdti_id())
                        .putPowerKey()
                        .putEncoded("pdid", info.getPdid())
                        .putTp(serverTime)
                        .putCheckKey(builder.encodeThrice())
                        .putUserId()
                        .putImei()
                        .putSystemType();
            }
        };

        EncodedRequest<TeamBean> encodedRequest = new EncodedRequest<>(request.getSign(), ClassParser.forClass(TeamBean.class), callback);
        RequestDispatcher.post(request, encodedRequest);
    }

    //**************团队管理end*****************

    //**************支付相关**********************

    public static void getSurplusBalance(final DeviceInfo info, ResultCallback<ResultSurplusBean> callback) {
        // Payment calls use PaymentRequest. Its signer here holds only the fixed string 11402 and
        // the server time, and the check key uses encodeOnce, so no user id or power key is
        // signed.
        String serverTime = AppDataCache.getServerTime();
        PaymentRequest paymentRequest = new PaymentRequest("30") {

            @Override
            protected void configureSigner(SignBuilder builder) {
                builder.appendRaw("11402")
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                // The user id and the device serial are parameters only; neither is among the
                // signer inputs above.
                params.putUserId()
                        .putDevSn(info.getDevsn())
                        .putImei()
                        .putSystemType()
                        .putCheckKey(builder.encodeOnce())
                        .putTp(serverTime);
            }
        };

        EncodedRequest<ResultSurplusBean> encodedRequest = new EncodedRequest<>(paymentRequest.getSign(), ClassParser.forClass(ResultSurplusBean.class), callback);
        RequestDispatcher.post(paymentRequest, encodedRequest);
    }

    public static void getComboList(ResultCallback<List<ResultComboBean>> callback) {
        String serverTime = AppDataCache.getServerTime();
        PaymentRequest paymentRequest = new PaymentRequest("40") {
            @Override
            protected void configureSigner(SignBuilder builder) {
                builder.appendRaw("11402")
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                // Lists packages for ipbii_pid 114. No user or device field is sent, only the
                // IMEI, system type, check key and time.
                params.putEncoded("ipbii_pid", "114")
                        .putImei()
                        .putSystemType()
                        .putCheckKey(builder.encodeOnce())
                        .putTp(serverTime);
            }
        };

        EncodedRequest<List<ResultComboBean>> encodedRequest = new EncodedRequest<>(paymentRequest.getSign(),
                TypeParser.forTypeToken(new TypeToken<List<ResultComboBean>>() {
                }), callback);
        RequestDispatcher.post(paymentRequest, encodedRequest);

    }

    /**
     * Pages the recharge records of one device, filtered by business_id, pay_status and
     * ipbii_type.
     */
    public static void getRechargeRecords(final DeviceInfo info, final int page, final int quantity,
                                          final String business_id, final String pay_status, final String ipbii_type,
                                          ResultCallback<List<RechargeRecordBean>> callback) {
        String serverTime = AppDataCache.getServerTime();
        PaymentRequest paymentRequest = new PaymentRequest("50") {
            @Override
            protected void configureSigner(SignBuilder builder) {
                builder.appendRaw("11402")
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                // page and quantity are ints turned into strings by concatenation. Example: 2 and
                // 20 go out as "2" and "20", and a negative value is sent as written.
                params.putUserId()
                        .putDevSn(info.getDevsn())
                        .putPage(page + "")
                        .putQuantity(quantity + "")
                        .putEncoded("ipbo_business_id", business_id)
                        .putEncoded("ipbo_pay_status", pay_status)
                        .putEncoded("ipbii_type", ipbii_type)
                        .putImei()
                        .putSystemType()
                        .putCheckKey(builder.encodeOnce())
                        .putTp(serverTime);
            }
        };
        EncodedRequest<List<RechargeRecordBean>> encodedRequest = new EncodedRequest<>(paymentRequest.getSign(),
                TypeParser.forTypeToken(new TypeToken<List<RechargeRecordBean>>() {
                }), callback);
        RequestDispatcher.post(paymentRequest, encodedRequest);
    }

    /**
     * Creates a payment order for the device in info, sending order_body, business and money as
     * given.
     */
    public static void createPayOrder(final DeviceInfo info, final String order_body,
                                      final String business, final String money, ResultCallback<ResultPayOrderBean> callback) {
        String serverTime = AppDataCache.getServerTime();
        PaymentRequest paymentRequest = new PaymentRequest("100") {

            @Override
            protected void configureSigner(SignBuilder builder) {

                builder.appendRaw("11402")
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                // The attach map holds pid, the cached user id as payer, an empty porderid and
                // business. It is turned into JSON, URL-encoded and sent as poi_order_attach, and
                // since it is a HashMap the JSON key order is not fixed.
                Map<String, String> map = new HashMap<>();
                map.put("pid", "11402");
                // Reads the cached login data directly. If none is cached, this throws
                // NullPointerException while the parameters are being built.
                map.put("payer", AppDataCache.getLoginData().getUserid());
                map.put("porderid", "");
                map.put("business", business);
                // poi_device_info carries the IMEI from RequestParams.getImei, and
                // poi_spbillcreate_ip carries getLocalIp, which falls back to 0.0.0.0.
                params.putDevSn(info.getDevsn())
                        .putUserId()
                        .putEncoded("ppi_appid", "YOUR_WECHAT_APP_ID")
                        .putEncoded("poi_device_info", RequestParams.getImei())
                        .putEncoded("poi_order_body", order_body)
                        .putEncoded("poi_orderid", "")
                        .putEncoded("poi_order_attach", com.blankj.utilcode.util.EncodeUtils.urlEncode(JsonUtil.toJson(map)))
                        .putEncoded("poi_money", money)
                        .putEncoded("poi_spbillcreate_ip", ServerApi.getLocalIp())
                        .putEncoded("poi_ordertype", "14")
                        .putSystemType()
                        .putImei()
                        .putCheckKey(builder.encodeOnce())
                        .putTp(serverTime);
            }
        };

        // ResultPayOrderBean is parsed through a TypeToken, and the result reaches only the
        // callback; nothing is cached.
        EncodedRequest<ResultPayOrderBean> encodedRequest = new EncodedRequest<>(paymentRequest.getSign(),
                TypeParser.forTypeToken(new TypeToken<ResultPayOrderBean>() {
                }), callback);
        RequestDispatcher.post(paymentRequest, encodedRequest);
    }

    /**
     * Polls the state of order ipbo_orderid. The id is a parameter only, and the signer holds the
     * same two fixed inputs as the other payment calls.
     */
    public static void getPayState(final String ipbo_orderid, ResultCallback<ResultPayStateBean> callback) {
        String serverTime = AppDataCache.getServerTime();
        PaymentRequest paymentRequest = new PaymentRequest("200") {

            @Override
            protected void configureSigner(SignBuilder builder) {
                builder.appendRaw("11402")
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                params.putUserId()
                        .putEncoded("ipbo_orderid", ipbo_orderid)
                        .putSystemType()
                        .putImei()
                        .putCheckKey(builder.encodeOnce())
                        .putTp(serverTime);
            }
        };
        EncodedRequest<ResultPayStateBean> encodedRequest = new EncodedRequest<>(paymentRequest.getSign(),
                TypeParser.forTypeToken(new TypeToken<ResultPayStateBean>() {
                }), callback);
        RequestDispatcher.post(paymentRequest, encodedRequest);
    }


//***********************H5消息列表分页请求接口***********************************************************************************


    public static void getMessagePage(String messageType, String pageIndex, String pageSize,
                                      ResultCallback<PageBean> callback) {
        // Shortcut for queryMessagePage with orderType fixed at 10.
        queryMessagePage(messageType, pageIndex, pageSize, "10", callback);
    }

    /**
     * Pages the user's messages of messageType. All four arguments go out as encoded parameters,
     * and none of them is signed.
     */
    public static void queryMessagePage(String messageType, String pageIndex, String pageSize,
                                        String orderType, ResultCallback<PageBean> callback) {
        String serverTime = AppDataCache.getServerTime();
        AllUserRequest request = new AllUserRequest("50") {
            @Override
            protected void configureSigner(SignBuilder builder) {
                builder.appendUserId()
                        .appendPowerKey()
                        .appendImei()
                        .appendPlatform()
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                params.putEncoded("aumi_type", messageType)
                        .putEncoded("pageindex", pageIndex)
                        .putEncoded("pagesize", pageSize)
                        .putEncoded("ordertype", orderType)
                        .putUserId()
                        .putPowerKey()
                        .putImei()
                        .putSystemType()
                        .putCheckKey(builder.encodeThrice())
                        .putTp(serverTime);
            }
        };
        EncodedRequest<PageBean> encodedRequest = new EncodedRequest<>(request.getSign(),
                ClassParser.forClass(PageBean.class), callback);
        RequestDispatcher.post(request, encodedRequest);
    }

    /**
     * Fetches one message by messageId, sent as aumi_id. Its signer layout matches
     * queryMessagePage.
     */
    public static void getMessageDetail(String messageId, ResultCallback<MsgDetailBean> callback) {
        String serverTime = AppDataCache.getServerTime();
        AllUserRequest request = new AllUserRequest("51") {
            @Override
            protected void configureSigner(SignBuilder builder) {
                builder.appendUserId()
                        .appendPowerKey()
                        .appendImei()
                        .appendPlatform()
                        .appendRaw(serverTime);
            }

            @Override
            protected void configureSignerParams(SignBuilder builder, RequestParams params) {
                params.putEncoded("aumi_id", messageId)
                        .putUserId()
                        .putPowerKey()
                        .putImei()
                        .putSystemType()
                        .putCheckKey(builder.encodeThrice())
                        .putTp(serverTime);
            }
        };
        EncodedRequest<MsgDetailBean> encodedRequest = new EncodedRequest<>(request.getSign(),
                ClassParser.forClass(MsgDetailBean.class), callback);
        RequestDispatcher.post(request, encodedRequest);
    }


    // Hands built requests over to the HTTP layer
    static class RequestDispatcher {
        /**
         * Delegates straight to HttpHelper with the request and handler. The result reaches the
         * handler's callback, and nothing is returned here.
         */
        static void get(RequestBuilder request, ResponseCallback responseCallback) {
            HttpHelper.get(request, responseCallback);
        }

        /**
         * Same as get, but through HttpHelper.post. Most callback-style methods above use this
         * path.
         */
        static void post(RequestBuilder request, ResponseCallback responseCallback) {
            HttpHelper.post(request, responseCallback);
        }

        /**
         * Returns the LiveData built by CommonUtils.requestData, typed by the handler T. This is
         * how syncServerTime, getAppBaseInfo and login hand their own handler type back to
         * callers.
         */
        static <T extends ResponseCallback> LiveData<T> request(RequestBuilder request, T responseCallback) {
            return CommonUtils.requestData(request, responseCallback);
        }
    }
}

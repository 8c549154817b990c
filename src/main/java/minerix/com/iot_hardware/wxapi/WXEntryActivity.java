/*
 * Drives WeChat OAuth login. startLogin creates the shared API on first use, stores the caller's
 * callback in a static field and sends an auth request. WeChat then opens this activity, and
 * onResp either reports failure or exchanges the returned code for an access token over HTTP. The
 * static callback links those steps, and each outcome invokes it at most once before clearing it.
 * The activity finishes right after handling the response, so the token request completes without
 * it.
 */
package minerix.com.iot_hardware.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.minerix.iot_hardware.base.widget.utils.ConfirmDialog;
import com.minerix.iot_hardware.bean.WeixinEvent;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	/**
	 * It is static so it carries over from startLogin to the separate activity instance WeChat
	 * launches. Null means no caller is waiting.
	 */
	public static LoginCallback callback;
	public static IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initApi(WXEntryActivity.this);
		api.handleIntent(getIntent(), WXEntryActivity.this);
	}

	@Override
	public void onReq(com.tencent.mm.opensdk.modelbase.BaseReq baseReq) {

	}

	@Override
	public void onResp(com.tencent.mm.opensdk.modelbase.BaseResp baseResp) {
		// Any nonzero errCode is reported through the same failure path as a cancelled login.
		if(0 != baseResp.errCode) {
			if(null != callback) {
				callback.onFailure("取消微信登录");
				callback = null;
			}
			finish();
		} else if(0 == baseResp.errCode) {
			// On success the response is assumed to be an auth response carrying the temporary
			// code.
			com.tencent.mm.opensdk.modelmsg.SendAuth.Resp bResp = (com.tencent.mm.opensdk.modelmsg.SendAuth.Resp) baseResp;
			final String code = bResp.code;
			fetchAccessToken(code);
			finish();
		}
	}

	public static void initApi(Context context) {
		// The API is created once per process with the application context and then reused by
		// startLogin and onCreate.
		if(null == api) {
			api = WXAPIFactory.createWXAPI(context.getApplicationContext(), "YOUR_WECHAT_APP_ID", false);
			api.registerApp("YOUR_WECHAT_APP_ID");
		}
	}

	public static void startLogin(LoginCallback callback, Context context) {
		initApi(context);
		WXEntryActivity.callback = callback;
		if(!api.isWXAppInstalled()) {
			ConfirmDialog.show("您还未安装微信客户端", context);
			return;
		}

		com.tencent.mm.opensdk.modelmsg.SendAuth.Req req = new com.tencent.mm.opensdk.modelmsg.SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "tjjpid_weixin_sdk";
		api.sendReq(req);
	}

	public void fetchAccessToken(final String code) {
		OkHttpUtils
				.get()
				.url(System.getProperty("iot.server", "https://api.weixin.qq.com") + "/sns/oauth2/access_token")
				.addParams("appid", "YOUR_WECHAT_APP_ID")
				.addParams("secret", "YOUR_WECHAT_APP_SECRET")
				.addParams("code", code)
				.addParams("grant_type", "authorization_code")
				.build()
				.execute(new Callback() {
					@Override
					public void onResponse(Object response, int id) {
						WeixinEvent event = (WeixinEvent) response;
						handleLoginEvent(event, id);
					}

					@Override
					public Object parseNetworkResponse(Response response, int id)
							throws Exception {
						// The object returned here is what onResponse receives and casts back to
						// WeixinEvent.
						String result = response.body().string();
						JSONObject obj = new JSONObject(result);
						return WeixinEvent.fromJson(obj);
					}

					@Override
					public void onError(okhttp3.Call call, Exception e, int id) {
						if(null != callback) {
							callback.onFailure(e.getMessage());
							callback = null;
						}
					}

					private void handleLoginEvent(WeixinEvent event, int id) {
						String mUnionId = event.unionid;
						if(null != callback) {
							String errorTip = "微信登录失败";
							// Login counts as successful only when the reply carries a non-empty
							// unionid; any other reply reports the fixed failure tip.
							if(!TextUtils.isEmpty(mUnionId)) {
								callback.onSuccess(event);
							} else {
								callback.onFailure(errorTip);
							}
							callback = null;
						}
					}
				});
	}

	public interface LoginCallback {
		void onSuccess(WeixinEvent event);
		void onFailure(String message);
	}
}

package minerix.com.iot_hardware.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.minerix.iot_hardware.base.widget.utils.ConfirmDialog;
import com.minerix.iot_hardware.bean.WeixinEvent;
import com.tencent.b.a.f.b;
import com.tencent.b.a.f.c;
import com.tencent.b.a.f.e;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.y;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements c {
	public static LoginCallback callback;
	public static b api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initApi(WXEntryActivity.this);
		api.a(getIntent(), WXEntryActivity.this);
	}

	@Override
	public void a(com.tencent.b.a.b.a_2 baseReq) {

	}

	@Override
	public void a(com.tencent.b.a.b.b baseResp) {
		if(0 != baseResp.a) {
			if(null != callback) {
				callback.onFailure("取消微信登录");
			}
			finish();
		} else if(0 == baseResp.a) {
			com.tencent.b.a.d.c.b bResp = (com.tencent.b.a.d.c.b) baseResp;
			final String code = bResp.e;
			fetchAccessToken(code);
			finish();
		}
	}

	public static void initApi(Context context) {
		if(null == api) {
			api = e.a(context, "YOUR_WECHAT_APP_ID", false);
			api.a("YOUR_WECHAT_APP_ID");
		}
	}

	public static void startLogin(LoginCallback callback, Context context) {
		initApi(context);
		WXEntryActivity.callback = callback;
		if(!api.a()) {
			ConfirmDialog.show("您还未安装微信客户端", context);
			return;
		}

		com.tencent.b.a.d.c.a_2 req = new com.tencent.b.a.d.c.a_2();
		req.c = "snsapi_userinfo";
		req.d = "tjjpid_weixin_sdk";
		api.a(req);
	}

	public void fetchAccessToken(final String code) {
		OkHttpUtils
				.get()
				.url("https://api.weixin.qq.com/sns/oauth2/access_token")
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
					public Object parseNetworkResponse(y response, int id)
							throws Exception {
						String result = response.h().f();
						JSONObject obj = new JSONObject(result);
						WeixinEvent event = WeixinEvent.fromJson(obj);
						return event;
					}

					@Override
					public void onError(okhttp3.e call, Exception e, int id) {
						if(null != callback) {
							callback.onFailure(e.getMessage());
						}
					}

					private void handleLoginEvent(WeixinEvent event, int id) {
						String mUnionId = event.unionid;
						if(null != callback) {
							String errorTip = "微信登录失败";
							if(!TextUtils.isEmpty(mUnionId)) {
								callback.onSuccess(event);
							} else {
								callback.onFailure(errorTip);
							}
						}
					}
				});
	}

	public interface LoginCallback {
		void onSuccess(WeixinEvent event);
		void onFailure(String message);
	}
}

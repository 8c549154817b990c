/*
 * Runs HTTP requests through the OkHttpUtils library. The public post and get methods first have
 * the RequestBuilder copy its parameters into a POST form or GET builder. execute then logs the
 * URL and parameters, sets the URL and runs the request. The response body is read as text and
 * passed to ResponseCallback.onSuccess, and failures go to onError, each with the request id.
 */
package minerix.com.commonmodule.http;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import minerix.com.commonmodule.http.request.RequestBuilder;
import minerix.com.commonmodule.http.request.ResponseCallback;
import minerix.com.commonmodule.util.Logger;

public class HttpHelper {

    /**
     * 执行网络请求
     */
    public static void execute(RequestBuilder builder, final ResponseCallback callback) {
        String requestUrl = builder.getUrl();
        Logger.debug("requestUrl=" + requestUrl);
        Logger.debug("requestParams=" + builder.getParams());

        // getRequestBuilder stays null until usePostForm or useGetForm has run, so calling execute
        // on a fresh builder throws here; post and get set it first.
        builder.getRequestBuilder().url(requestUrl).build().execute(new Callback<String>() {
            @Override
            public String parseNetworkResponse(Response response, int id) throws Exception {
                // Runs off the callback thread chosen by the library and only turns the body into
                // a String; the result becomes the argument of onResponse.
                return parseBody(response, id);
            }

            public String parseBody(Response response, int id) throws Exception {
                // 读取响应体的文本内容
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception exception, int id) {
                callback.onError(exception, id);
            }

            @Override
            public void onResponse(String response, int id) {
                handleSuccess(response, id);
            }

            public void handleSuccess(String response, int id) {
                callback.onSuccess(response, id);
            }
        });
    }

    public static void post(RequestBuilder builder, final ResponseCallback callback) {
        // Parameters are copied into the form at this call, so values added to the builder
        // afterwards are not sent unless this is called again.
        execute(builder.usePostForm(), callback);
    }

    public static void get(RequestBuilder builder, ResponseCallback callback) {
        execute(builder.useGetForm(), callback);
    }

}

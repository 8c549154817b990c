/*
 * Abstract holder for request parameters and the target URL. Subclasses supply getUrl, and callers
 * add string parameters. usePostForm or useGetForm then copies the current map into a new
 * OkHttpUtils builder, which HttpHelper builds and executes.
 */
package minerix.com.commonmodule.http.request;

import android.text.TextUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 该类用于构建请求参数，参数值均以字符串形式保存
 */
public abstract class RequestBuilder {
    //使用Map对参数进行保存，因为Key值不会重复
    Map<String, String> params = new HashMap<>();

    /**
     * Set only by usePostForm or useGetForm, and each call replaces the builder made by the
     * previous one.
     */
    private OkHttpRequestBuilder requestBuilder;

    public OkHttpRequestBuilder getRequestBuilder() {
        return this.requestBuilder;
    }

    //获取URL，需要在子类中进行定义
    public abstract String getUrl();

    /**
     * A null or empty value is stored as an empty string, and a repeated key overwrites the
     * earlier value. Returns this so calls can be chained.
     */
    public RequestBuilder addParam(String param, String value) {
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        params.put(param, value);
        return this;
    }

    public RequestBuilder usePostForm() {
        // Copies a snapshot of params into a fresh POST form builder in HashMap iteration order,
        // so the order of form fields is not the order they were added.
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        //向PostFormBuilder中添加参数
        Iterator iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            postFormBuilder.addParams(key, value);
        }
        requestBuilder = postFormBuilder;
        return this;
    }

    public RequestBuilder useGetForm() {
        // Same copy as usePostForm, but each entry becomes a query parameter of a new GET builder.
        GetBuilder getBuilder = OkHttpUtils.get();
        //向GetBuilder中添加参数
        Iterator iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            getBuilder.addParams(key, value);
        }
        requestBuilder = getBuilder;
        return this;
    }

    /**
     * Returns the live map, not a copy, so changes made through it affect later usePostForm or
     * useGetForm calls.
     */
    public Map<String, String> getParams() {
        return params;
    }
}

// Replacement for com.zhy okhttputils (Callback): parseNetworkResponse runs on the okhttp worker thread, onResponse/onError on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Reads a successful (2xx) response; an exception thrown here goes to onError. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /** Network failure, cancellation, a status that is not 2xx, or a parse failure. */
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}

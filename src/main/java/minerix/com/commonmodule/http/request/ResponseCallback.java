/*
 * Receives the outcome of HttpHelper.execute: either the exception or the response body text, each
 * with the request id.
 */
package minerix.com.commonmodule.http.request;

public interface ResponseCallback {

    void onError(Exception e, int id);

    void onSuccess(String response, int id);

}

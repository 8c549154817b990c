// Stand-in for the Tencent QQ SDK's IUiListener (sign-in/share service, not rebuilt).
package com.tencent.tauth;

public interface IUiListener {

    /** The answer as a JSONObject. */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}

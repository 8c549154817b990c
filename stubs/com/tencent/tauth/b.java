// Stand-in for the Tencent QQ SDK's IUiListener under the obfuscated name the code calls (sign-in/share service, not rebuilt).
package com.tencent.tauth;

public interface b {

    /** onComplete, with the answer as a JSONObject */
    void a(Object response);

    /** onError */
    void a(d error);

    /** onCancel */
    void a();
}

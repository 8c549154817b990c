// Stand-in for the Tencent QQ SDK's UiError under the obfuscated name the code calls (sign-in/share service, not rebuilt).
package com.tencent.tauth;

public class d {

    /** errorCode */
    public final int a;
    /** errorMessage */
    public final String b;
    /** errorDetail */
    public final String c;

    public d(int errorCode, String errorMessage, String errorDetail) {
        a = errorCode;
        b = errorMessage;
        c = errorDetail;
    }
}

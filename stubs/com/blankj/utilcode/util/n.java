// Replacement for com.blankj.utilcode (ToastUtils, called under the name n): n.a = short toast, n.b = long toast.
package com.blankj.utilcode.util;

public final class n extends ToastUtils {
    private n() {
    }
}

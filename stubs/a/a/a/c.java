// Replacement for EasyPermissions under the obfuscated name the code calls (a.a.a.c, callbacks c.a_2).
package a.a.a;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class c {

    /** PermissionCallbacks: a = onPermissionsGranted, b = onPermissionsDenied */
    public interface a_2 extends ActivityCompat.OnRequestPermissionsResultCallback {

        void a(int requestCode, List<String> perms);

        void b(int requestCode, List<String> perms);
    }

    /** hasPermissions */
    public static boolean a(Context context, String... perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }

    /** requestPermissions */
    public static void a(Activity activity, String rationale, int requestCode, String... perms) {
        EasyPermissions.requestPermissions(activity, rationale, requestCode, perms);
    }

    /** onRequestPermissionsResult: receivers that are a_2 get the granted (a) and denied (b) lists */
    public static void a(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        Object[] callbacks = new Object[receivers.length];
        for (int i = 0; i < receivers.length; i++) {
            callbacks[i] = receivers[i] instanceof a_2 ? toCallbacks((a_2) receivers[i]) : receivers[i];
        }
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, callbacks);
    }

    private static EasyPermissions.PermissionCallbacks toCallbacks(final a_2 receiver) {
        return new EasyPermissions.PermissionCallbacks() {
            @Override
            public void onPermissionsGranted(int requestCode, List<String> perms) {
                receiver.a(requestCode, perms);
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<String> perms) {
                receiver.b(requestCode, perms);
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                receiver.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        };
    }
}

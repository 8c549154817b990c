// Replacement for EasyPermissions' AppSettingsDialog under the obfuscated name the code calls (a.a.a.b, builder b.a_2).
package a.a.a;

import android.app.Activity;
import android.content.DialogInterface;

import pub.devrel.easypermissions.AppSettingsDialog;

public class b {

    private final AppSettingsDialog dialog;

    private b(AppSettingsDialog dialog) {
        this.dialog = dialog;
    }

    /** show */
    public void a() {
        dialog.show();
    }

    public static class a_2 {

        private final AppSettingsDialog.Builder builder;

        public a_2(Activity activity, String rationale) {
            builder = new AppSettingsDialog.Builder(activity, rationale);
        }

        /** setTitle */
        public a_2 a(String title) {
            builder.setTitle(title);
            return this;
        }

        /** setPositiveButton */
        public a_2 b(String text) {
            builder.setPositiveButton(text);
            return this;
        }

        /** setNegativeButton */
        public a_2 a(String text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        /** build */
        public b a() {
            return new b(builder.build());
        }
    }
}

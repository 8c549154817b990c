// Replacement for EasyPermissions' AppSettingsDialog: a dialog that opens the app's system settings page.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppSettingsDialog {

    private final Activity activity;
    private final String title;
    private final String rationale;
    private final String positiveText;
    private final String negativeText;
    private final DialogInterface.OnClickListener negativeListener;
    private final int requestCode;

    private AppSettingsDialog(Builder builder) {
        activity = builder.activity;
        title = builder.title;
        rationale = builder.rationale;
        positiveText = builder.positiveText;
        negativeText = builder.negativeText;
        negativeListener = builder.negativeListener;
        requestCode = builder.requestCode;
    }

    /**
     * The positive button opens the app's details page in the system settings (for a result when
     * a request code was set); the negative one calls its listener.
     */
    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(positiveText != null ? positiveText : activity.getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", activity.getPackageName(), null));
                                activity.startActivityForResult(intent, requestCode);
                            }
                        })
                .setNegativeButton(negativeText != null ? negativeText : activity.getString(android.R.string.cancel),
                        negativeListener)
                .show();
    }

    public static class Builder {

        private final Activity activity;
        private final String rationale;
        /**
         * Left null without setTitle, so the dialog shows no title here; EasyPermissions shows a
         * default title instead.
         */
        private String title;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Defaults to -1, and startActivityForResult with a negative code returns no result;
         * EasyPermissions defaults to a request code of its own and delivers a result.
         */
        private int requestCode = -1;

        public Builder(Activity activity, String rationale) {
            this.activity = activity;
            this.rationale = rationale;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(String text) {
            positiveText = text;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}

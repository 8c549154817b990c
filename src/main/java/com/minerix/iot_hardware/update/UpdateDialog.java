/*
 * Shows the update prompt and the already-latest notice, and drives a progress bar and message
 * view supplied by the caller. Accepting the prompt reveals those views and calls
 * onPrepareDownload, then onStartDownload. Declining dismisses the dialog and calls
 * onUpdateCancelled. A subclass supplies the three hooks, and updateProgress feeds download
 * percentages into the bar.
 */
package com.minerix.iot_hardware.update;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.minerix.iot_hardware.R;
import com.minerix.iot_hardware.base.BaseNewActivity;
import com.minerix.iot_hardware.base.ui.ActivityChecker;

/**
 * 提示用户更新app界面
 */
abstract class UpdateDialog {
    protected abstract void onStartDownload();

    protected abstract void onPrepareDownload();

    protected abstract void onUpdateCancelled();

    /**
     * These views come from the caller, not from the dialog layout. That is why they stay on
     * screen after the dialog closes, which is when the progress is shown in them.
     */
    private NumberProgressBar progressBar;
    private TextView messageView;

    UpdateDialog(NumberProgressBar progressBar, TextView messageView) {
        this.progressBar = progressBar;
        this.messageView = messageView;
    }

    /**
     * 显示更新界面
     */
    void showUpdateDialog(Context context) {
        // setCancelable(false) blocks back-press and outside-touch dismissal, so the user must
        // choose one of the two buttons.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(AppUpdateUtil.getAppName(context) + "又更新咯！")
                .setMessage("")
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        progressBar.setVisibility(View.VISIBLE);
                        messageView.setVisibility(View.VISIBLE);
                        // Preparation runs before the download starts. UpdateManager uses it to
                        // delete the old APK so the new file does not land on top of it.
                        onPrepareDownload();
                        onStartDownload();
                    }
                })
                .setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        onUpdateCancelled();
                    }
                })
                .setCancelable(false)
                .create();

        // The dialog is shown only for a live BaseNewActivity. Otherwise it is built but never
        // displayed, and neither button callback can fire.
        if (context instanceof BaseNewActivity && ActivityChecker.isActivityAlive(context)) {
            dialog.show();
            // The buttons and window views exist only after show(), so the colours are applied
            // here rather than in the builder.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            ((TextView) dialog.getWindow().findViewById(R.id.alertTitle)).setTextColor(Color.BLACK);
        }
    }

    /**
     * 显示最新版本界面
     */
    void showLatestVersionDialog(Context context) {
        AlertDialog latestVerDialog = new AlertDialog.Builder(context)
                .setTitle("版本更新")
                .setMessage("当前已是最新版本无需更新")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setCancelable(false)
                .create();

        // Shown without the activity check used above. Only the positive button is recoloured, and
        // it is looked up after show() for the same reason.
        latestVerDialog.show();
        latestVerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
    }


    /**
     * Expects a whole percentage. UpdateManager multiplies the download fraction by 100, so 0.42
     * arrives as 42.
     */
    void updateProgress(int progress) {
        progressBar.setProgress(progress);
    }
}

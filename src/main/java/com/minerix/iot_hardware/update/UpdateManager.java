/*
 * Coordinates app updating by joining a VersionChecker, an UpdateDialog and an ApkDownloader
 * through their callbacks. checkUpdate starts the version check, which either shows the
 * already-latest dialog, reports a message, or stores the download URL and shows the update
 * prompt. Accepting the prompt deletes the old APK and downloads the new one. Download progress is
 * fed back into the dialog, and a finished file is handed to the installer. Failures become
 * toasts.
 */
package com.minerix.iot_hardware.update;

import android.content.Context;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.daimajia.numberprogressbar.NumberProgressBar;

import java.io.File;

import minerix.com.commonmodule.util.Logger;

/**
 * app更新管理
 */
public class UpdateManager {

    private Context context;

    /**
     * checker and downloader are created in field initializers, before the constructor sets
     * context and dialog. This is only safe to rely on because their callbacks read those fields
     * when invoked, after construction has finished.
     */
    private VersionChecker checker = new VersionChecker() {

        @Override
        protected void onNoUpdate() {
            showNoUpdateDialog();
        }

        @Override
        protected void onUrlReady(String urlText) {
            // apkUrl must be stored before the prompt appears, because onStartDownload reads it
            // when the user confirms.
            apkUrl = urlText;
            dialog.showUpdateDialog(context);
        }

        @Override
        public void onInvalidUrl(String message) {
            onUpdateMessage(message);
        }

    };


    private ApkDownloader downloader = new ApkDownloader() {
        @Override
        protected void onFinish(File file, int requestId) {
            AppUpdateUtil.installApk(context, file);
            onInstallStarted();
        }

        @Override
        protected void onDownloadProgress(float progress, long total, int requestId) {
            // Converts the 0 to 1 fraction to a whole percent by truncation. For example, 0.427
            // becomes 42.
            int currentProgress = (int) (progress * 100);
            if (currentProgress % 1 == 0) {
                dialog.updateProgress(currentProgress);
                Logger.error("progress-------------------------->" + currentProgress);
            }
        }

        @Override
        protected void onError(Throwable throwable) {
            // The permission case is detected by matching the exception text. Any other failure is
            // shown to the user as the throwable's raw toString.
            if (throwable.toString().contains("Permission denied")) {
                ToastUtils.showLong("请到权限设置界面申请权限");
            } else {
                onUpdateMessage(throwable.toString());
            }
        }
    };

    private UpdateDialog dialog;
    private String apkUrl;


    /**
     * The progress bar and message view are handed to the dialog, which reveals them once the user
     * accepts the update.
     */
    public UpdateManager(Context context, NumberProgressBar progressBar, TextView messageView) {
        this.context = context;
        initDialog(progressBar, messageView);
    }


    private void initDialog(NumberProgressBar numberProgressBar, TextView textView) {
        dialog = new UpdateDialog(numberProgressBar, textView) {
            @Override
            protected void onPrepareDownload() {
                downloader.deleteOldApk();
            }

            @Override
            protected void onStartDownload() {
                downloader.startDownload(apkUrl);
            }

            @Override
            protected void onUpdateCancelled() {
                showNoUpdateDialog();
            }
        };
    }

    public void checkUpdate() {
        checker.checkVersion();
    }

    public void showNoUpdateDialog() {
        dialog.showLatestVersionDialog(context);
    }

    public void cancelDownload() {
        downloader.cancelDownload();
    }


    //=================================================================================  callback

    public void onUpdateMessage(String message) {
        ToastUtils.showLong(message);
    }

    /**
     * Called right after the install request is issued. It is empty here, so a subclass can
     * override it to react.
     */
    public void onInstallStarted() {

    }
}

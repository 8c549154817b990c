/*
 * Downloads an APK with AsyncHttpClient into a fixed file name in the external storage root. It
 * reports the outcome through three abstract callbacks that a subclass supplies. deleteOldApk
 * builds the same path as the download, so calling it before startDownload removes the previous
 * file first. Progress is reported as a fraction from 0 to 1 together with the total size, and
 * both success and progress pass requestId 0.
 */
package com.minerix.iot_hardware.update;

import android.os.Environment;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.zhy.http.okhttp.request.RequestCall;

import cz.msebera.android.httpclient.Header;

import java.io.File;

import minerix.com.commonmodule.util.Logger;

/**
 * 下载Apk
 */
public abstract class ApkDownloader {
    AsyncHttpClient httpClient = new AsyncHttpClient();

    /**
     * Handle of the most recent request, kept so cancelDownload can stop it. Each startDownload
     * replaces it, so only the latest download can be cancelled.
     */
    private RequestHandle downloadHandle;
    private RequestCall downloadCall;//下载请求

    protected abstract void onFinish(File file, int requestId);

    protected abstract void onDownloadProgress(float progress, long total, int requestId);

    protected abstract void onError(Throwable throwable);

    void cancelDownload() {
        if (downloadCall != null) {
            downloadCall.cancel();
        }

        if (downloadHandle != null) {
            // Passing true lets the running transfer be interrupted, not just prevented from
            // starting.
            downloadHandle.cancel(true);
        }
    }

    void startDownload(String url) {
        Logger.debug("app更新url------------------------->" + url);
        requestDownload(url);
    }


    private void requestDownload(String url) {
        downloadHandle = httpClient.get(url, new FileAsyncHttpResponseHandler(new File(getSaveDir(), getApkFileName())) {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                Logger.debug("下载apk文件失败---------------------》" + throwable.toString());
                ApkDownloader.this.onError(throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                ApkDownloader.this.onFinish(file, 0);
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                Logger.error("文件的总字节数--------------------------》" + totalSize);
                Logger.error("文件已下载的字节数--------------------------》" + bytesWritten);
                // Guards against a zero or negative total, which would otherwise give infinity,
                // NaN or a negative fraction. For example, 512000 of 1024000 bytes gives 0.5, and
                // any size when the total is 0 gives 0.
                float progress = totalSize > 0 ? (float) bytesWritten / totalSize : 0f;
                ApkDownloader.this.onDownloadProgress(progress, totalSize, 0);
            }
        });
    }


    private String getSaveDir() {
        // The file goes to the external storage root, so writing it needs storage permission. A
        // denied write arrives in onFailure, and UpdateManager checks for that case.
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }


    void deleteOldApk() {
        File localFile = new File(getSaveDir(), getApkFileName());
        Logger.info("老APK的存储路径 =" + localFile.getAbsolutePath());
        // The isFile check leaves a directory with the same name untouched. The result of delete
        // is ignored, so a failed delete is still logged as done.
        if (localFile.exists() && localFile.isFile()) {
            localFile.delete();
            Logger.info("存储器内存在老APK，进行删除操作");
        }
    }

    private String getApkFileName() {
        return "火星人.apk";
    }
}

/*
 * Installs itself as the process-wide handler for uncaught exceptions, records the crash, and then
 * passes the exception on. init must be called with a Context, and it saves the previous default
 * handler before replacing it. uncaughtException can then store the stack trace, call
 * MyApplication.exitApp(), and chain to that earlier handler if there was one.
 */
package com.minerix.iot_hardware.base.ui;

import android.content.Context;

import com.blankj.utilcode.util.c;
import com.blankj.utilcode.util.TimeUtils;
import com.minerix.iot_hardware.base.application.MyApplication;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import minerix.com.commonmodule.util.PrefsUtil;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance = new CrashHandler();
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Map<String, String> params = new HashMap<>();

    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");

    private CrashHandler() {

    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        handleException(e);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }

    private boolean handleException(Throwable e) {
        if (e == null) return false;
        saveCrashLog(e);
        MyApplication.exitApp();

        return true;
    }

    /**
     * The stack trace of e and then of each cause in turn are written into one string. That text,
     * prefixed by the current time and the value of c.a(), is stored under one fixed preference
     * key.
     */
    private void saveCrashLog(Throwable e) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        e.printStackTrace(printWriter);
        Throwable throwable = e.getCause();
        while (throwable != null) {
            throwable.printStackTrace(printWriter);
            throwable = throwable.getCause();
        }
        printWriter.close();
        String errorLog = stringWriter.toString();
        // Failures while building or storing the log are caught here so they do not stop
        // handleException from reaching exitApp and the chained handler.
        try {
            String time = TimeUtils.getNowString();
            String log = time + c.a() + errorLog;
            PrefsUtil.putString("crash_2300", log);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

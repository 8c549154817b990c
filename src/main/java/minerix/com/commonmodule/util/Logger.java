/*
 * Logging front end that sends each message to Android logcat, under the fixed tag "LOG" or a tag
 * given by the caller, and then to writeToFile. Every method checks the DEBUG_ENABLED constant
 * first, so setting it to false silences all of them at once.
 */
package minerix.com.commonmodule.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 该类实现日志输出功能
 */
public final class Logger {

    //日志开关(true表示开启,false表示关闭)
    private static final Boolean DEBUG_ENABLED = true;
    /**
     * Built once at class load from the external storage root, and ends with a separator so file
     * names can be appended directly.
     */
    public static final String LOG_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "motorcycle_log" + File.separator;
    //文件分隔符
    private static final String FILE_SEPARATOR = System.getProperty("file.separator");
    //换行分隔符
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * Produces month-day and time to the millisecond, followed by a trailing space, using the
     * device's default locale.
     */
    private static final Format DATE_FORMAT = new SimpleDateFormat("MM-dd HH:mm:ss.SSS ", Locale.getDefault());

    public static void info(String str) {
        // DEBUG_ENABLED is a Boolean object, so this check unboxes it.
        if (DEBUG_ENABLED) {
            Log.i("LOG", str);
            writeToFile(str);
        }
    }

    public static void error(String str) {
        if (DEBUG_ENABLED) {
            Log.e("LOG", str);
            writeToFile(str);
        }
    }

    public static void debug(String str) {
        if (DEBUG_ENABLED) {
            Log.d("LOG", str);
            writeToFile(str);
        }
    }

    /**
     * Only the logcat line carries the tag; writeToFile receives the message alone.
     */
    public static void infoWithTag(String tag, String str) {
        if (DEBUG_ENABLED) {
            Log.i(tag, str);
            writeToFile(str);
        }
    }

    public static void debugWithTag(String tag, String str) {
        if (DEBUG_ENABLED) {
            Log.d(tag, str);
            writeToFile(str);
        }
    }

    // 当前不写入文件
    private static void writeToFile(final String str) {

    }

}

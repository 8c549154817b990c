/*
 * Shared constant values: two integer flag sets, two status label strings, and an avatar directory
 * path built once from the external storage root.
 */
package minerix.com.commonmodule.constant;

import android.os.Environment;

public interface AppConstants {

    // 状态标志值
    int[] statusFlags = new int[]{0, 1};
    // 级别标志值
    int[] faultLevelFlags = new int[]{0, 1, 2};
    // 状态描述值
    String[] statusLabels = new String[]{"正常", "异常"};

    // 头像路径
    String headImageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/2300/head/";

}

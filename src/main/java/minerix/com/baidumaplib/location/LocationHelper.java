/*
 * Wraps a single Baidu LocationClient, created in the constructor and given a cached option set:
 * high accuracy mode, bd09ll coordinates, and address, location description and POI list
 * requested. Callers register a BDLocationListener to receive results and then call start and
 * stop, which check the client's started state under the same lock as creation, so repeated calls
 * neither restart nor stop twice.
 */
package minerix.com.baidumaplib.location;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {

    /**
     * Created at most once per helper; the null check in initLocation keeps an existing client.
     */
    private LocationClient client = null;
    private LocationClientOption option;
    /**
     * Guards client creation and its start and stop transitions.
     */
    private Object lock = new Object();

    /**
     * Holds the last value passed to registerListener, null included; unregisterListener leaves it
     * unchanged.
     */
    private BDLocationListener listener;

    public LocationHelper(Context ctx) {
        initLocation(ctx);
    }

    private void initLocation(Context ctx) {
        synchronized (lock) {
            if (null == client) {
                client = new LocationClient(ctx);
                client.setLocOption(createOption());
            }
        }
    }

    /**
     * Null registers nothing and returns false, but still overwrites the stored listener with
     * null.
     */
    public boolean registerListener(BDLocationListener listener) {
        boolean isSuccess = false;
        if (listener != null) {
            client.registerLocationListener(listener);
            isSuccess = true;
        }

        this.listener = listener;
        return isSuccess;
    }

    public void unregisterListener(BDLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * 设置相关参数
     */
    public LocationClientOption createOption() {
        // Built on the first call only; every later call returns the same instance with the same
        // settings.
        if (option == null) {
            option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
            option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
            option.setIsNeedAddress(true);//是否需要地址信息
            option.setIsNeedLocationDescribe(true);

            option.setNeedDeviceDirect(false);//设置是否需要设备方向结果
            option.setLocationNotify(false);//设置是否当gps有效时按照1S/1次频率输出GPS结果
            option.setIgnoreKillProcess(true);//设置是否在stop的时候不杀死定位进程
            option.setIsNeedLocationDescribe(true);//是否需要位置描述信息
            option.setIsNeedLocationPoiList(true);//是否需要POI结果，可以在BDLocation.getPoiList中获得
            option.SetIgnoreCacheException(false);//设置是否收集CRASH信息
            option.setIsNeedAltitude(false);
        }
        return option;
    }

    /**
     * 开始定位
     */
    public void start() {
        synchronized (lock) {
            if (client != null && !client.isStarted()) {
                client.start();
            }
        }
    }

    /**
     * 停止定位
     */
    public void stop() {
        synchronized (lock) {
            if (client != null && client.isStarted()) {
                client.stop();
            }
        }
    }
}

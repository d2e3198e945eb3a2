/*
 * Keeps the device's advertising ID in a volatile static string and fills it lazily:
 * getAdvertisingId returns the cached value when it is non-empty, and otherwise starts a
 * background fetch through AdvertisingIdFetcher that stores the result. Callers see an empty
 * string until a fetch has finished. It also reads the SIM operator code from TelephonyManager.
 */
package app.adid;

import android.content.Context;
import android.telephony.TelephonyManager;

import app.log.Logger;
import app.util.Utils2;

/**
 * 获取用户设备信息
 */
public abstract class AdvertisingIdCache {
    private static volatile String cachedAdvertisingId = "";

    static String getCachedAdvertisingId() {
        return cachedAdvertisingId;
    }

    static String setCachedAdvertisingId(String id) {
        cachedAdvertisingId = id;
        return id;
    }

    public static String getAdvertisingId() {
        String adId = cachedAdvertisingId;
        if (adId != null && adId.length() != 0) {
            return getCachedAdvertisingId();
        } else {
            // A separate thread is needed because the fetcher refuses the main thread and blocks
            // while binding; every call made while the cache is empty starts another thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        setCachedAdvertisingId(AdvertisingIdFetcher.getAdvertisingInfo(Utils2.getContext()).getAdvertisingId());
                        Logger.debug("advertisingId is " + getCachedAdvertisingId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            // Returns without waiting for the thread, so this value may still be empty.
            return getCachedAdvertisingId();
        }
    }


    /**
     * 获取运营商
     */
    public static String getSimOperator() {
        String operator = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) Utils2.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) return "";
            operator = telephonyManager.getSimOperator(); //获取运营商信息
        } catch (Exception e) {

        }
        return operator;
    }
}

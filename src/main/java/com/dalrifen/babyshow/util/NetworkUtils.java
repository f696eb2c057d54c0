/*
 * Answers connectivity questions from ConnectivityManager's active network: whether any network is
 * connected, whether it is Wi-Fi, and whether it is a GPRS, CDMA or EDGE mobile link. Every check
 * returns false for a null context or when there is no active network.
 */
package com.dalrifen.babyshow.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    private static final String TAG = NetworkUtils.class.getSimpleName();

    /**
     * 检测当前网络是否可用
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        if(context == null) return false;

        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return  (mgr.getActiveNetworkInfo() != null && mgr.getActiveNetworkInfo().isConnected());
    }

    /**
     * 检测当前是否Wi-Fi联网
     * @param context
     * @return
     */
    public static boolean isWifiConnected(Context context) {
        if (context == null)  return false;

        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Requires both the Wi-Fi type and the CONNECTED state, so a Wi-Fi network that is still
        // connecting returns false.
        return mgr.getActiveNetworkInfo() != null &&
               mgr.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI &&
               mgr.getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTED;

    }
    /**
     * 检测当前是否激活状态
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null)  return false;

        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Comparing the state with CONNECTED gives the same answer as the isConnected call in
        // isNetworkAvailable.
        return mgr.getActiveNetworkInfo() != null &&
               mgr.getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTED;

    }

    /**
     * 判断当前网络是否为移动网络
     * 2g
     * @param context
     * @return
     */
    public static boolean is2GNetwork(Context context){
        if (context == null)  return false;

        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mgr.getActiveNetworkInfo();
        if(info == null) return false;
        // Only mobile networks are classified, so Wi-Fi or any other type returns false. Any
        // subtype other than the three listed, such as LTE or UMTS, counts as not 2G.
        if(info.getType() == ConnectivityManager.TYPE_MOBILE){
            switch (info.getSubtype()){
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    return true;
                default:
                    return false;
            }
        }

        return false;
    }
}

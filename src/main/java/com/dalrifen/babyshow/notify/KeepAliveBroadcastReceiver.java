/*
 * Starts KeepAliveNotifyService on every broadcast it receives. The start is forced only for a
 * connectivity-change broadcast while some network reports CONNECTED; otherwise start launches the
 * service only if it is not already running.
 */
package com.dalrifen.babyshow.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalrifen.babyshow.app.GalleryAppImpl;
import com.dalrifen.babyshow.util.AppLog;

public class KeepAliveBroadcastReceiver extends BroadcastReceiver {
    /*
        获取是否连接上网络
     */
    private boolean isNetworkConnected() {

        // Uses the application context from GalleryAppImpl, not the receiver's context.
        ConnectivityManager cm = (ConnectivityManager)GalleryAppImpl.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // One network in CONNECTED state is enough; a null or empty array, or a null
            // ConnectivityManager, yields false.
            NetworkInfo[] networks = cm.getAllNetworkInfo();
            if (networks != null && networks.length > 0) {
                for (int i = 0; i < networks.length; i++) {
                    if (networks[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.logInfo("KeepReceiver",":::"+intent.getAction());
        boolean hasConnected = false;
        if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && isNetworkConnected()){
            hasConnected = true;
        }
        KeepAliveNotifyService.start(hasConnected);
    }
}

/*
 * Background service that polls the server for album updates and turns the replies into
 * notifications or a popup. onCreate arms a repeating alarm whose PendingIntent starts this
 * service, so alarms, start calls and sticky restarts all reach onStartCommand, which sends a
 * throttled user-refresh request. The reply returns through AlbumUpdateCallback to
 * handlePopNotify. That method either notifies at once or, with the app in the background and
 * popups on, loads the image through PopImageLoadListener, which later calls showPopNotify.
 * lastFetchTime is the only instance state and is read and written inside the synchronized fetch.
 */
package com.dalrifen.babyshow.notify;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.api.ApiRequests;
import com.dalrifen.babyshow.app.GalleryAppImpl;
import com.dalrifen.babyshow.dao.AlbumDao;
import com.dalrifen.babyshow.event.message.AlbumUpdateResponse;
import com.dalrifen.babyshow.event.message.PopNotifyInfo;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.request.RequestHelper;
import com.dalrifen.babyshow.ui.activity.HomePageActivity;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.AppPrefs;
import com.dalrifen.babyshow.util.HomePageIntents;
import com.dalrifen.babyshow.util.ImageLoaderUtils;
import com.dalrifen.babyshow.util.AppLog;
import com.dalrifen.babyshow.util.NotificationUtils;

import java.util.List;

public class KeepAliveNotifyService extends Service {



    /**
     * Wall-clock ms of the last fetch attempt; 0 until the first one, so the first call always
     * passes the one-minute throttle.
     */
    private long lastFetchTime;

    private void scheduleAlarm() {
        Intent intent= new Intent(GalleryAppImpl.appContext, KeepAliveNotifyService.class);
        PendingIntent pendingIntent = PendingIntent.getService(GalleryAppImpl.appContext,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Trigger time 10000 is measured in elapsed realtime since boot, so on a device up longer
        // than 10 s the first alarm is already due; it then repeats every 600000 ms. Request code
        // 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on each onCreate, so a new call
        // replaces the alarm rather than adding one.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, 10000,1000*60*10//10minutes
                ,pendingIntent);
    }

    private void showNotification(Bitmap bitmap, String url, String username, Intent intent) {
        // Callers pass the message as url and the title as username; an empty title means no
        // notification and no analytics event.
        if(!TextUtils.isEmpty(username)) {
            NotificationUtils.showBitmapNotification(getApplicationContext(),url, username,username,intent,bitmap);
            UmengReporter.reportEvent(380038);
        }
    }

    void showPopNotify(PopNotifyInfo info) {
        if(! AppPrefs.isNewPhotoNotification(this)){
            AppLog.logInfo("KeepAliveNotifyService","Notification switch close");
            return;
        }
        // Whatever AlbumDao returns for the remote id goes straight into the home-page intent.
        Album album = AlbumDao.queryByRemoteId(info.albumRemoteId);
        Intent intent= HomePageIntents.createHomePageIntent(this, album);
        showNotification(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher),info.message,info.title,intent);
    }

    void handlePopNotify(AlbumUpdateResponse response) {
        AppLog.logInfo("KeepAliveNotifyService","handlePopnotify");
        // Only resultCode 0 with a non-null info is acted on. Type 1 notifies now unless popups
        // are enabled and the app is in the background, in which case the image load decides; type
        // 2 posts a notification that opens HomePageActivity; other types do nothing.
        if(response != null && response.resultCode == 0 &&
                response.info != null){
            final PopNotifyInfo info = response.info;
            if(info == null){
                AppLog.logInfo("KeepAliveNotifyService","info == null");
                return;
            }
            AppLog.logInfo("KeepAliveNotifyService","info::" + info.toString());
            // 弹窗
            if(info.type == 1){
                boolean needShowPopNotification = true;
                if(AppPrefs.isNewPhotoPopup(this)){
                    boolean isforeground = isAppForeground();
                    AppLog.logInfo("KeepAliveNotifyService","isforeground:" + isforeground);
                    if(!isforeground) {
                        // load picture;
                        AppLog.logInfo("KeepAliveNotifyService","loadimage");
                        // Every outcome of the load (complete, failed, cancelled) ends in
                        // showPopNotify, so the notification is deferred, not dropped.
                        ImageLoaderUtils.loadImage(info.imageUrl, new PopImageLoadListener(this,info));
                        needShowPopNotification = false;
                    }
                }
                if(needShowPopNotification){
                    showPopNotify(info);
                }
            }else if(info.type == 2){
                Intent intent = new Intent(this,HomePageActivity.class);
                // NEW_TASK is needed to start an activity from a service; CLEAR_TOP clears any
                // activities above an existing HomePageActivity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                showNotification(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher),info.message,info.title,intent);
            }
        }
    }

    public static void start(boolean force){
        // start a service
        if(force || !isServiceRunning()){
            Intent intent = new Intent(GalleryAppImpl.appContext,KeepAliveNotifyService.class);
            GalleryAppImpl.appContext.startService(intent);
        }
    }

    private synchronized void fetchAlbumUpdate() {
        AppLog.logInfo("KeepAliveNotifyService","doGetAlbumUpdate");
        long currentTime = System.currentTimeMillis();
        // Calls under 60000 ms apart are dropped: a fetch at t=0 blocks one at t=30000 but not one
        // at t=61000.
        if(currentTime - lastFetchTime < 60*1000){
            AppLog.logInfo("KeepAliveNotifyService","doGetAlbumUpdate too frequently");
            return;
        }
        User user = AccountUtils.getCurrentUser(getApplicationContext());
        if(user != null) {
            AppLog.logInfo("KeepAliveNotifyService","user:" + user.getRemoteId());
            // Cancels any earlier request tagged with this service, so at most one refresh from it
            // is in flight.
            RequestHelper.cancel(KeepAliveNotifyService.this);
            Request request = ApiRequests.sendUserRefresh(
                    user, new AlbumUpdateCallback(KeepAliveNotifyService.this), null);
            // Set before queuing so RequestHelper keeps it: 25000 ms timeout, up to 3 retries,
            // backoff multiplier 1.0.
            request.setRetryPolicy(new DefaultRetryPolicy(25000, 3, 1.0f));
            RequestHelper.addRequestWithTag(request, KeepAliveNotifyService.this);
        }
        // Recorded even when no user is signed in, so those calls are throttled too.
        lastFetchTime = currentTime;
    }

    private boolean isAppForeground() {
        Application app = getApplication();
        String packageName = getApplication().getPackageName();
        ActivityManager am = (ActivityManager)app.getSystemService(ACTIVITY_SERVICE);
        // Checks only the top activity of the most recent task against this app's package.
        List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(1);
        if(taskInfoList != null && taskInfoList.size() > 0){
            ComponentName componentName = taskInfoList.get(0).topActivity;
            AppLog.logInfo("KeepAliveNotifyService",""+componentName.getPackageName());
            if(packageName.equals(componentName.getPackageName())){
                return true;
            }
        }
        return false;
    }
    /**
     * 判断服务是否开启
     */
    private static boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) GalleryAppImpl.appContext.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            String serviceClass = KeepAliveNotifyService.class.getName();
            if (service.service.getClassName().equals(serviceClass)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLog.logInfo("KeepAliveNotifyService","onCreate");
        scheduleAlarm();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog.logInfo("KeepAliveNotifyService","onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLog.logInfo("KeepAliveNotifyService","onStartCommand");
        fetchAlbumUpdate();
        // The intent is never read, so a sticky restart that passes a null intent still fetches.
        return Service.START_STICKY;
    }

}

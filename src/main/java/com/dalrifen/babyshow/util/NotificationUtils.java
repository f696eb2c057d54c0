/*
 * Builds and posts the app's notifications through one lazily fetched NotificationManager. The
 * upload progress notification always uses id 36865. On Jelly Bean and later it is built once with
 * a custom RemoteViews layout and cached; later calls only update that layout's title, time and
 * progress bar and re-post it. cancelNotification drops the cache so the next call builds afresh,
 * while older versions build a plain titled notification each time. Bitmap notifications use id
 * 36867, so each one replaces the last.
 */
package com.dalrifen.babyshow.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.ui.activity.HomePageActivity;

public class NotificationUtils {

    private static NotificationManager notificationManager;
    private static Notification cachedNotification;

    /**
     * Fetched on the first call and reused afterwards; the context passed on later calls is
     * ignored.
     */
    public static NotificationManager getNotificationManager(Context context) {

        if (notificationManager == null) {
            synchronized (NotificationUtils.class) {
                if (notificationManager == null) {
                    notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                }
            }
        }

        return notificationManager;
    }

    /**
     * A null intent opens HomePageActivity in a new task, tagged with FROM=NOTIFICATION. Request
     * code 0 with FLAG_UPDATE_CURRENT means an intent that matches an earlier one reuses the same
     * PendingIntent, with its extras replaced by the newest ones.
     */
    private static PendingIntent buildPendingIntent(Context context, Intent intent) {

        if (null == intent) {
            intent = new Intent(context, HomePageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("FROM", "NOTIFICATION");
        }

        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static String currentTimeText() {

        // "hh" is 12-hour time without AM/PM, so 14:05 shows as "02:05".
        return DateFormat.format("hh:mm", System.currentTimeMillis()).toString();
    }

    /**
     * Clearing the cache for the progress id makes the next progress call build a new
     * notification, which also picks up a new subtext and intent.
     */
    public static void cancelNotification(Context context, int notificationId) {

        // 36865为上传进度通知的id
        if (36865 == notificationId) {
            cachedNotification = null;
        }

        getNotificationManager(context).cancel(notificationId);
    }

    public static void showProgressNotification(Context context, String title, int progress,
                                                String subtext, Intent intent) {
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(),  R.drawable.ic_launcher);
        showProgressNotificationWithIcon(context, title, progress, subtext, intent, icon);
    }

    public static void showProgressNotificationWithIcon(Context context, String title, int progress,
                                                        String subtext, Intent intent, Bitmap icon) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            // Subtext and intent only take effect when the notification is built; while the cache
            // is held, later calls change only the title, time and progress.
            if (cachedNotification == null) {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                builder.setSubText(subtext)
                       .setWhen(System.currentTimeMillis())
                       .setSmallIcon(R.drawable.ic_launcher)
                       .setOngoing(true)
                       .setAutoCancel(false)
                       .setContentIntent(buildPendingIntent(context, intent))
                       .setContent(new RemoteViews(context.getPackageName(), R.layout.notification_layout));
                cachedNotification = builder.build();
            }

            cachedNotification.contentView.setTextViewText(R.id.title_text, title);
            cachedNotification.contentView.setTextViewText(R.id.time_text, currentTimeText());
            // The bar's maximum is 100, so progress is expected as a percentage from 0 to 100.
            cachedNotification.contentView.setProgressBar(R.id.progress_bar, 100, progress, false);
            getNotificationManager(context).notify(36865, cachedNotification);

        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setWhen(System.currentTimeMillis())
                   .setSmallIcon(R.drawable.ic_launcher)
                   .setOngoing(true)
                   .setAutoCancel(false)
                   .setContentIntent(buildPendingIntent(context, intent))
                   .setContentTitle(title);

            Notification notification = builder.build();

            // Cancelling first makes the notification on older versions be posted anew rather than
            // updated in place.
            getNotificationManager(context).cancel(36865);
            getNotificationManager(context).notify(36865, notification);
        }
    }

    public static void showNotification(Context context, String title,
                                        String subtext, String summary, Intent intent) {
    }

    /**
     * 显示一个带大图标(bitmap)的Notification
     */
    public static void showBitmapNotification(Context context, String title,
                                               String subtext, String summary, Intent intent, Bitmap bitmap) {

        new NotificationCompat.Builder(context);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // setDefaults(-1) equals Notification.DEFAULT_ALL, turning on default sound, vibration and
        // lights; auto-cancel dismisses the notification when it is tapped.
        builder.setContentTitle(title)
               .setContentText(subtext)
               .setContentIntent(buildPendingIntent(context, intent))
               .setSubText(summary)
               .setWhen(System.currentTimeMillis())
               .setAutoCancel(true)
               .setLargeIcon(bitmap)
               .setAutoCancel(true)
               .setDefaults(-1)
               .setSmallIcon(R.drawable.ic_launcher);
        Notification notification = builder.build();

        getNotificationManager(context).cancel(36867);
        getNotificationManager(context).notify(36867, notification);
    }
}

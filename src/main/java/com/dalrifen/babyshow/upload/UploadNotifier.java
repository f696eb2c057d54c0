/*
 * Shows user-facing upload notices: a no-network toast, and a pending-uploads system notification
 * that is skipped while the app is in the foreground. Foreground detection differs by API level.
 */
package com.dalrifen.babyshow.upload;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.app.GalleryAppImpl;
import com.dalrifen.babyshow.util.NetworkUtils;
import com.dalrifen.babyshow.util.NotificationUtils;
import com.dalrifen.babyshow.util.ToastHelper;

import java.util.List;

public class UploadNotifier {
	private static final String TAG = UploadNotifier.class.getSimpleName();

	public static void showNoNetworkToast() {
		if (!NetworkUtils.isNetworkAvailable(GalleryAppImpl.getAppContext())) {
			ToastHelper.getInstance().show(R.string.network_disconnected);
		}
	}

	private Handler handler;
	private NotifyTask delayedNotifier;

	public UploadNotifier() {
		// Handler on the main looper and one reusable NotifyTask bound to this notifier.
		handler = new Handler(Looper.getMainLooper());
		delayedNotifier = new NotifyTask(this);
	}

	/**
	 * Formats the count into the pending-uploads string and posts it with the app name as title;
	 * the same text fills two notification fields.
	 */
	final void notifyPendingCount(int count) {
		if (isAppForeground()) {
			return;
		}
		String msg = GalleryAppImpl.getAppContext().getResources()
				.getString(R.string.pending_uploads_msg, count);
		NotificationUtils.showNotification(GalleryAppImpl.getAppContext()
				.getApplicationContext(), GalleryAppImpl.getAppContext()
				.getResources().getString(R.string.app_name), msg, msg, null);
	}

	private boolean isAppForeground() {
		ActivityManager activityManager = (ActivityManager) GalleryAppImpl
				.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
		String myPackage = GalleryAppImpl.getAppContext().getPackageName();

		// Below API 21 the package of the top running activity decides; from 21 on, the importance
		// of the process named after the package decides. When nothing matches, both branches
		// answer true, which makes notifyPendingCount skip the notification.
		if (Build.VERSION.SDK_INT < 21) {
			List<RunningTaskInfo> runningTaskInfo = activityManager
					.getRunningTasks(1);
			if (runningTaskInfo != null && runningTaskInfo.size() > 0) {
				ComponentName componentInfo = runningTaskInfo.get(0).topActivity;
				return myPackage.equals(componentInfo.getPackageName());
			} else {
				return true;
			}
		} else {
			for (RunningAppProcessInfo appProcess : activityManager
					.getRunningAppProcesses()) {
				if (myPackage.equals(appProcess.processName)) {
					return appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
			return true;
		}
	}
}

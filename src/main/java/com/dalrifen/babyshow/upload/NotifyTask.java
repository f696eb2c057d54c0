/*
 * Runnable that cancels one fixed-id notification, then asks its UploadNotifier to post a
 * pending-uploads notification for the stored count.
 */
package com.dalrifen.babyshow.upload;

import com.dalrifen.babyshow.app.GalleryAppImpl;
import com.dalrifen.babyshow.util.NotificationUtils;

// 通知，主要是弹出 Notification
public class NotifyTask implements Runnable {
	final UploadNotifier owner;
	public int count;

	public NotifyTask(UploadNotifier notifier) {
		owner = notifier;
		count = 0;
	}

	public void run() {
		NotificationUtils.cancelNotification(GalleryAppImpl.getAppContext().getApplicationContext(),
				36866);
		owner.notifyPendingCount(count);
	}
}

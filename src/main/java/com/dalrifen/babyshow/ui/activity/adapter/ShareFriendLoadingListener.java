/*
 * Finishes a friend share started by ShareFriendListener. Only on a successful load does it report
 * the share for the current user, log an analytics event, send the bitmap through WeChatApiManager
 * with scene argument 0 and close the share dialog.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.report.ReportEvent;
import com.dalrifen.babyshow.report.ReportManager;
import com.dalrifen.babyshow.wxapi.WeChatApiManager;

class ShareFriendLoadingListener implements ImageLoadingListener {
	final ShareFriendListener host;

	ShareFriendLoadingListener(ShareFriendListener shareFriendListener) {
		this.host = shareFriendListener;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		ReportManager.report(host.host.user.getRemoteId(),
				ReportEvent.INDEX_CLICKSHARE_FRIEND,
				"WXSHARE_FRIEND");
		UmengReporter.reportEventName("index_clickShare_friend");
		WeChatApiManager.getInstance(host.host.context).sendImage(bitmap,
				0);
		host.host.shareDialog.dismiss();
	}

	/**
	 * A failed or cancelled load does nothing, so the share dialog stays open and no report is
	 * sent.
	 */
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason reason) {
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}
}

/*
 * Completes a moments share: once the sample image has loaded, the bitmap goes to WeChatApiManager
 * with scene argument 1 and the share dialog is closed.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dalrifen.babyshow.wxapi.WeChatApiManager;

class ShareMomentsLoadingListener implements ImageLoadingListener {
	final ShareMomentsListener host;

	ShareMomentsLoadingListener(ShareMomentsListener shareMomentsListener) {
		this.host = shareMomentsListener;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		WeChatApiManager.getInstance(host.host.context).sendImage(bitmap,
				1);
		host.host.shareDialog.dismiss();
	}

	/**
	 * Failure and cancel are ignored, which leaves the share dialog open.
	 */
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason reason) {
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}
}

/*
 * Image-loader callback that puts the baby's avatar in BabyAccountActivity's avatarView and a
 * blurred copy of it in thumbView. On failure, on cancellation or when the bitmap is null, it uses
 * the bundled default avatar instead. Either way both views get an image once loading ends. The
 * view argument the loader passes is ignored; the activity's two views are written directly.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.R;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dalrifen.babyshow.util.BitmapUtils;

class AvatarLoadingListener implements ImageLoadingListener {

	final BabyAccountActivity activity;
	AvatarLoadingListener(BabyAccountActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.baby_avatar_default);
		activity.avatarView.setImageBitmap(bitmap);
		Bitmap mixBitmap = BitmapUtils.blur(bitmap, 64, false);
		activity.thumbView.setImageBitmap(mixBitmap);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null bitmap is replaced by the default, so blur and both views get the same image the
		// failure path would use.
		if (loadedImage == null) {
			loadedImage = BitmapFactory.decodeResource(activity.getResources(),
					R.drawable.baby_avatar_default);
		}
		activity.avatarView.setImageBitmap(loadedImage);
		Bitmap mixBitmap = BitmapUtils.blur(loadedImage, 64, false);
		activity.thumbView.setImageBitmap(mixBitmap);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.baby_avatar_default);
		activity.avatarView.setImageBitmap(bitmap);
		Bitmap mixBitmap = BitmapUtils.blur(bitmap, 64, false);
		activity.thumbView.setImageBitmap(mixBitmap);
	}
}

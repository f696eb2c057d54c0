package com.dalrifen.babyshow.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

/**
 * The sheet's camera row: the camera writes to the activity's temp file, which comes back under
 * request code 1 to be cropped.
 */
class TakePhotoClickListener implements View.OnClickListener {
	final BabyAccountActivity activity;

	TakePhotoClickListener(BabyAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.actionDialog.dismiss();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.tempFile));
		activity.startActivityForResult(intent, 1);
	}
}

package com.dalrifen.babyshow.ui.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * The sheet's gallery row: the picked image comes back under request code 2 to be cropped.
 */
class PickPhotoClickListener implements View.OnClickListener {
	final BabyAccountActivity activity;

	PickPhotoClickListener(BabyAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.actionDialog.dismiss();
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
	}
}

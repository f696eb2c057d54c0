/*
 * Upload callback that turns each outcome into a Message for the upload activity's handler. The
 * photo goes in a bundle under "photo", and what is set to 1 for success, 2 for cancel and 3 for
 * failure. Posting through the handler runs the list updates on the handler's thread, whichever
 * thread reports.
 */
package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;
import android.os.Message;

import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.upload.FailureInfo;
import com.dalrifen.babyshow.upload.RecycleCallback;
import com.dalrifen.babyshow.upload.TaskKey;

class UploadStatusListener implements RecycleCallback {
	
	final UpLoadActivity owner;
	
	UploadStatusListener(UpLoadActivity owner){
		this.owner = owner;
	}

	@Override
	public void onRecycleFailed(TaskKey key, Photo photo,
			FailureInfo failInfo, String albumId) {

		Message message = new Message();
		Bundle bundle = new Bundle();
		bundle.putParcelable("photo", photo);
		message.setData(bundle);
		message.what = 3;
		owner.uploadHandler.sendMessage(message);

	}

	@Override
	public void onRecycleCancelled(TaskKey key, Photo photo, String albumId) {
		Message message = new Message();
		Bundle bundle = new Bundle();
		bundle.putParcelable("photo", photo);
		message.setData(bundle);
		message.what = 2;
		owner.uploadHandler.sendMessage(message);

	}

	@Override
	public void onRecycled(Photo photo, String albumId) {
		Message message = new Message();
		Bundle bundle = new Bundle();
		bundle.putParcelable("photo", photo);
		// Only the success message also carries the album id.
		bundle.putString("MYALBLENID", albumId);

		message.setData(bundle);
		message.what = 1;
		owner.uploadHandler.sendMessage(message);
	}
}

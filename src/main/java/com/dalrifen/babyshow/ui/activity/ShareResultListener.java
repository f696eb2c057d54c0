/*
 * Volley response listener for a photo update request. On a response it writes the captured photo
 * to PhotoDao and swaps it into the activity's detail fragment at that fragment's current page.
 * The response must be a ModifyPhotoInfoResponse, or the cast throws.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.dao.PhotoDao;
import com.dalrifen.babyshow.event.message.ModifyPhotoInfoResponse;
import com.dalrifen.babyshow.model.Photo;

class ShareResultListener implements com.android.volley.Response.Listener {
	final PhotoViewActivity activity;
	private final Photo photo;
	ShareResultListener(PhotoViewActivity activity,Photo photo){
		this.activity = activity;
		this.photo = photo;
	}
	
	public void onShared(ModifyPhotoInfoResponse s) {
		PhotoDao.update(photo);
        activity.photoFragment.replacePhoto(photo);
	}

	@Override
	public void onResponse(Object response) {
		onShared((ModifyPhotoInfoResponse)response);
	}
	
}

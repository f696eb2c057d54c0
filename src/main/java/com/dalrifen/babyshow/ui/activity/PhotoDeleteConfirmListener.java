/*
 * Confirm-button handler that deletes one photo by submitting a SavePhotosTask, keyed by the
 * photo's id, to the app runtime. It then closes the more menu and shows progress; the task gets
 * the fragment's handler for reporting back.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.DialogInterface;

import com.dalrifen.babyshow.app.GalleryAppImpl;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.task.SavePhotosTask;

import java.util.HashMap;

/* package */ class PhotoDeleteConfirmListener implements DialogInterface.OnClickListener {
	final PhotoDetailFragment fragment;
	private final Photo photo;

	PhotoDeleteConfirmListener(PhotoDetailFragment photoDetailFragment, Photo photo) {
		this.fragment = photoDetailFragment;
		this.photo = photo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		HashMap photos = new HashMap();
		photos.put(photo.getId(), photo);

		SavePhotosTask task = new SavePhotosTask(fragment.getActivity(), fragment.handler, fragment.album, photos);
		((GalleryAppImpl)GalleryAppImpl.getAppContext()).getAppRuntime().submit(task, task);

		fragment.moreMenuDialog.dismiss();
		
		fragment.showProgressDialog();
	}
}

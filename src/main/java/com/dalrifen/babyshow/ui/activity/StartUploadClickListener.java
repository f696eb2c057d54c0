package com.dalrifen.babyshow.ui.activity;

import android.view.View;

import com.dalrifen.babyshow.data.info.AlbumRepository;
import com.dalrifen.babyshow.util.AccountUtils;

class StartUploadClickListener implements View.OnClickListener {

    final UpLoadActivity owner;

    StartUploadClickListener(UpLoadActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Reloads the pending photos and current user on every click and resets the adapter before
        // uploadPhotos gets the same list.
        owner.photoList = AlbumRepository.getPhotoService().listAllPhotos();
        owner.currentUser = AccountUtils.getCurrentUser(owner);
        owner.uploadAdapter.setData(owner.photoList);
        owner.uploadAdapter.setUploadEnabled(true);
        owner.uploadAdapter.notifyDataSetChanged();
        owner.uploadPhotos(owner.currentUser, owner.photoList);
    }
}

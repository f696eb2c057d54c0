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
        // zeroScanAllowUpload gets the same list.
        owner.photoList = AlbumRepository.getPhotoService().listAllPhotos();
        owner.currentUser = AccountUtils.getCurrentUser(owner);
        owner.uploadAdapter.setItems(owner.photoList);
        owner.uploadAdapter.setUploadFinished(false);
        owner.uploadAdapter.notifyDataSetChanged();
        owner.zeroScanAllowUpload(owner.currentUser, owner.photoList);
    }
}

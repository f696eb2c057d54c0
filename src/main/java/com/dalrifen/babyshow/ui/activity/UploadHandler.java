/*
 * Handler that applies upload results posted by UploadStatusListener to the upload activity.
 * Message 1 is a success, 2 a cancel and 3 a failure, each carrying the photo under the key
 * "photo". Successes and cancels remove the photo from the activity's list and animate its row
 * away, while failures keep it and refresh its row. After each message, the empty layout or empty
 * image is shown based on the adapter's item count and the upload manager's pending count.
 */
package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.upload.UploadManager;
import com.dalrifen.babyshow.util.AppLog;

class UploadHandler extends Handler {

    final UpLoadActivity owner;

    /**
     * Starts at the list size when the handler is built and drops by one on each success or
     * cancel.
     */
    public int pendingCount;


    UploadHandler(UpLoadActivity owner) {
        this.owner = owner;
        pendingCount = owner.photoList.size();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1: //succ
            {
                // Only successes advance the activity's state counter.
                owner.state++;
                Bundle bundle = msg.getData();
                Photo p = (Photo) bundle.getParcelable("photo");
                // The index is read before removal so notifyItemRemoved gets the row the photo
                // occupied; -1 means the photo is not in the list, and the notification is
                // skipped.
                int i = owner.photoList.indexOf(p);
                owner.photoList.remove(p);
                pendingCount--;
                owner.uploadAdapter.setData(owner.photoList);
                AppLog.logInfo("UploadActivity:callback", "succ:"
                        + p.getLocalPath() + "::item:" + i);
                if (i >= 0) {
                    owner.uploadAdapter.notifyItemRemoved(i);
                }
                break;
            }
            case 2: //cancel
            {
                Bundle bundle = msg.getData();
                Photo p = (Photo) bundle.getParcelable("photo");
                int i = owner.photoList.indexOf(p);
                owner.photoList.remove(p);
                pendingCount--;
                owner.uploadAdapter.setData(owner.photoList);
                AppLog.logInfo("UploadActivity:callback", "cancel:"
                        + p.getLocalPath() + "::item:" + i);
                if (i >= 0) {
                    owner.uploadAdapter.notifyItemRemoved(i);
                }
                break;
            }
            case 3: //failed
            {
                Bundle bundle = msg.getData();
                Photo p = (Photo) bundle.getParcelable("photo");
                int i = owner.photoList.indexOf(p);
                owner.uploadAdapter.setData(owner.photoList);
                AppLog.logInfo("UploadActivity:callback", "failed:"
                        + p.getLocalPath() + "::item:" + i);
                if (i >= 0) {
                    owner.uploadAdapter.notifyItemChanged(i);
                }
                break;
            }
        }
        //更新状态显示
        if (owner.uploadAdapter.getItemCount() > 0) {
            if (UploadManager.getInstance()
                    .getPendingCount() <= 0) {
                //全部上传或失败完毕
                owner.emptyLayout.setVisibility(View.VISIBLE);
                owner.emptyImage.setVisibility(View.GONE);
            } else {
                owner.emptyLayout.setVisibility(View.GONE);
                owner.emptyImage.setVisibility(View.GONE);
            }
        } else {
            owner.emptyLayout.setVisibility(View.GONE);
            owner.emptyImage.setVisibility(View.VISIBLE);
        }
    }
}

package com.dalrifen.babyshow.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.util.ToastHelper;

class PhotoManagerHandler extends Handler {
    final PhotoManagerActivity activity;

    PhotoManagerHandler(PhotoManagerActivity activity) {
        this.activity = activity;
    }

    /**
     * Drives the delete flow. -1 arrives before the task starts, then either 0 for failure, with
     * its code in arg1, or 1 for success.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
                activity.progressDialog.show();
                break;
            case 0:
                UmengReporter.reportEventWithParam("album_manage_delPhoto_over", "album_manage_delPhoto_over", "fail");
                activity.progressDialog.dismiss();
                int code = msg.arg1;
                switch (code) {
                    case 200000:
                        ToastHelper.getInstance().show(R.string.album_delete_exception);
                        break;
                    // Besides the toast, this restarts at WelcomeActivity in a new, cleared task.
                    case 300000:
                        ToastHelper.getInstance().show(R.string.network_breaked);
                        Intent intent = new Intent(activity, WelcomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                        break;
                    default:
                        ToastHelper.getInstance().show(R.string.photo_manager_del_fail);
                        break;
                }
                break;

            case 1:
                UmengReporter.reportEvent(380022);
                UmengReporter.reportEventWithParam("album_manage_delPhoto_over", "album_manage_delPhoto_over", "succ");
                // The selection is cleared only on success, so a failure keeps it for another try.
                activity.selectedPhotos.clear();
                activity.progressDialog.dismiss();
                ToastHelper.getInstance().show(R.string.photo_manager_del_success);
                AlbumEventDispatcher.notifyAlbumPhotosChanged(activity.album, 3, null);
                // isSelecting was set at confirm time when every photo was selected. In that case
                // the screen closes instead of reloading.
                if (activity.isSelecting) {
                    activity.finish();
                } else {
                    activity.albumFragment.reload();
                }
                break;
            default:
                break;
        }
    }
}

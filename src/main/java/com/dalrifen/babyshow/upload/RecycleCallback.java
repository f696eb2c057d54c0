/*
 * Receives each photo upload's final outcome: success, failure with its reason, or cancellation.
 */
package com.dalrifen.babyshow.upload;

import com.dalrifen.babyshow.model.Photo;

public  interface RecycleCallback {
    public void onRecycled(Photo photo, String albumId);
    public void onRecycleFailed(TaskKey task, Photo photo, FailureInfo reason,
            String albumId);
    public void onRecycleCancelled(TaskKey task, Photo photo, String albumId);
}

/*
 * Looks in the background for a camera photo taken after a given time and reports it to
 * PhotoGroupManager. doInBackground passes its Integer argument to findRecentCameraPhoto, which
 * scans MediaStore images newest first for the first path under DCIM/Camera that exists on disk.
 * onPostExecute dispatches a type 4 PhotoGroup holding that one photo. If no photo qualifies, it
 * removes 4 from the owner's pendingTypes instead.
 */
package com.dalrifen.babyshow.data.cache;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.dalrifen.babyshow.dao.LocalPhotoDao;
import com.dalrifen.babyshow.data.PhotoGroup;
import com.dalrifen.babyshow.model.LocalPhoto;
import com.dalrifen.babyshow.model.Photo;

import java.io.File;
import java.util.regex.Pattern;

class RecentPhotoTask extends AsyncTask {
        final PhotoGroupManager owner;

        RecentPhotoTask(PhotoGroupManager manager) {
            owner = manager;
        }

        // Returns the newest camera photo if it was taken after the given time in seconds
        protected LocalPhoto findRecentCameraPhoto(Integer ainteger[]) {
            LocalPhoto localphoto2 = null;
            // The threshold in seconds, taken from the first argument passed to execute.
            int i = ainteger[0].intValue();
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Cursor cursor = owner.context.getContentResolver().query(uri, null, null, null, "datetaken DESC");
            if(cursor != null) {
                try {
                    if(cursor.getCount() > 0) {
                        Pattern pattern = Pattern.compile(".*/DCIM/Camera.*");
                        int j = 0;
                        LocalPhoto localphoto = null;
                        // j caps matches at one, so the loop stops at the newest existing camera
                        // photo. Older photos are never considered, even when the newest one is
                        // too old.
                        while(cursor.moveToNext() && j < 1) {
                            String s = cursor.getString(cursor.getColumnIndex("_data"));
                            if(pattern.matcher(s).matches() && new File(s).exists()) {
                                localphoto = LocalPhotoDao.fromCursor(cursor);
                                j++;
                            }
                        }
                        // dateTaken is divided by 1000 before the comparison. Example: a dateTaken
                        // of 1700000500000 becomes 1700000500, and the photo is kept only if the
                        // threshold is below that.
                        if(localphoto != null && localphoto.dateTaken / 1000L > (long)i)
                            localphoto2 = localphoto;
                    }
                } finally {
                    // Closed in finally, so the cursor is released even when reading throws.
                    cursor.close();
                }
            }
            return localphoto2;
        }

        protected void onPhotoFound(LocalPhoto localphoto) {
            super.onPostExecute(localphoto);
            if(localphoto != null) {
                PhotoGroup photogroup = new PhotoGroup();
                Photo photo = new Photo();
                photo.setLocalPath(localphoto.data);
                photogroup.getPhotos().add(photo);
                photogroup.setType(4);
                PhotoGroupManager.dispatchGroup(owner, photogroup);
            } else {
                // With no qualifying photo, no group is dispatched and type 4 is no longer marked
                // as pending on the owner.
                owner.pendingTypes.remove(Integer.valueOf(4));
            }
        }

        @Override
        protected Object doInBackground(Object aobj[]) {
            return findRecentCameraPhoto((Integer[])aobj);
        }

        @Override
        protected void onPostExecute(Object obj) {
            onPhotoFound((LocalPhoto)obj);
        }
    }

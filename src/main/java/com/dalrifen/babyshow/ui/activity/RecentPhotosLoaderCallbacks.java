/*
 * Loads up to four recent images from the shared image store, newest first. It shows them in the
 * take-photo screen's four thumbnails, storing each path as the view's tag. Camera-folder photos
 * are preferred; only if none of them exist on disk does a second pass take any existing image.
 */
package com.dalrifen.babyshow.ui.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import com.dalrifen.babyshow.util.ImageLoaderUtils;

/**
 * 最近照片的列表获取
 */
class RecentPhotosLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

    final TakePhotoActivity owner;

    RecentPhotosLoaderCallbacks(TakePhotoActivity activity) {
        this.owner = activity;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // A null projection returns every column, and ordering by date added descending makes the
        // first rows the newest.
        return new CursorLoader(owner.context,
        		MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor) {


        final List<String> photos = new ArrayList<String>();

        // Matches any path containing /DCIM/Camera, such as /storage/emulated/0/DCIM/Camera/a.jpg,
        // as a camera shot.
        Pattern path = Pattern.compile(".*/DCIM/Camera.*");
        int count = 0;
        // Rows whose file is gone are skipped, and count grows only on accepted paths, so the loop
        // stops at four accepted photos or at the cursor end.
        while (cursor != null && cursor.moveToNext() && count < 4) {  //首先获取相机里的照片
            String pt = cursor.getString(cursor.getColumnIndex("_data"));                       
            if (path.matcher(pt).matches() && new File(pt).exists()) {
                photos.add(pt);
                count++;
            }
        }

        //找不到相机路径的照片兼容模式。列出最近的四张图片
        if (cursor != null && photos.size() == 0) {
            // Rewinds to before the first row because the first pass consumed the cursor; count is
            // still zero here, since no photo was accepted.
            cursor.moveToPosition(-1);
            while (cursor != null && cursor.moveToNext() && count < 4) {
                String pt = cursor.getString(cursor.getColumnIndex("_data"));
                if (new File(pt).exists()) {
                    photos.add(pt);
                    count++;
                }
            }
        }

        // Cases fall through, so a size of three fills thumbnails 3, 2 and 1. Zero matches no case
        // and leaves every thumbnail as it was.
        switch (photos.size()) {
        // down through
            case 4:
                ImageLoaderUtils.displayLocalFile(photos.get(3),
                		owner.photoThumb4);
                owner.photoThumb4.setTag(photos.get(3));
            case 3:
            	owner.photoThumb3.setTag(photos.get(2));
                ImageLoaderUtils.displayLocalFile(photos.get(2),
                		owner.photoThumb3);
            case 2:
                ImageLoaderUtils.displayLocalFile(photos.get(1),
                		owner.photoThumb2);
                owner.photoThumb2.setTag(photos.get(1));
            case 1:
                ImageLoaderUtils.displayLocalFile(photos.get(0),
                		owner.photoThumb1);
                owner.photoThumb1.setTag(photos.get(0));
                break;
        }
    }

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		onCursorLoaded(loader, cursor);
	}

}

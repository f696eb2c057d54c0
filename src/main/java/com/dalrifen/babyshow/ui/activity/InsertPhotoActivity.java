/*
 * Hosts a stack of gallery states, starting with SelectPage for the album passed as "album_obj",
 * and also turns a camera picture into an upload. A camera result is written as a JPEG in external
 * storage and queued as an UploadPhotoTask on the app runtime, and then the album list opens. Back
 * and destroy are forwarded to the activity helper while the root view is locked.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;

import com.umeng.analytics.MobclickAgent;
import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.app.AbstractGalleryActivity;
import com.dalrifen.babyshow.createalbum.SelectPage;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.common.Check;
import com.dalrifen.babyshow.task.UploadPhotoTask;
import com.dalrifen.babyshow.ui.ActivityTrace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class InsertPhotoActivity extends AbstractGalleryActivity {

	public Album album;

	private Context context;

	/**
	 * Submits the upload task and immediately opens AlbumListActivity with scroll2top set.
	 * CLEAR_TOP closes any screens above an album list that is already in the task.
	 */
	private void saveBitmapPaths(ArrayList phths) {
		UploadPhotoTask uploadTask = new UploadPhotoTask(null, album, phths);
		getAppRuntime().submit(uploadTask, uploadTask);
		Intent intent = new Intent(context, AlbumListActivity.class);
		intent.putExtra("scroll2top", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * Names files by local time to the second, following the pattern IMG_yyyyMMdd_HHmmss.jpg, so
	 * two pictures taken in the same second get the same name.
	 */
	public static String createFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	/**
	 * Any failure, such as missing extras, is printed and leaves no state started.
	 */
	public void loadAlbumFromIntent() {
		try {
			Bundle extras = getIntent().getExtras();
			album = (Album) extras.getParcelable("album_obj");
			getActivityHelper().startState(SelectPage.class, extras);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			Bundle extras = data.getExtras();
			// Reads the Bitmap held in the result's "data" extra.
			Bitmap bitmap = (Bitmap) extras.get("data");
			File bitmapFile = new File(Environment.getExternalStorageDirectory(), createFileName());
			try {
				// createNewFile returns false when the file already exists; the stream below then
				// overwrites it.
				bitmapFile.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(bitmapFile.getAbsolutePath());
				// Written at quality 100. On a write failure the stream is still closed in the
				// finally block, the method returns, and nothing is uploaded.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
			} catch (Exception e) {
			e.printStackTrace();
				return;
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e2) {
						e2.printStackTrace();
					}
				}
			}
			ArrayList pathList = new ArrayList();
			pathList.add(bitmapFile.getAbsolutePath());
			saveBitmapPaths(pathList);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onResume() {
		// Checked before super.onResume: the state stack must hold an entry.
		Check.assertTrue(getActivityHelper().getStackSize() > 0);
		super.onResume();
		MobclickAgent.onResume(this);

	}

	/**
	 * The state stack handles back. The finally block ensures trace.unlock always pairs with lock.
	 */
	@Override
	public void onBackPressed() {
		final ActivityTrace trace = getRootView();
		trace.lock();
		try {
			getActivityHelper().onBackPressed();
		} finally {
			trace.unlock();
		}
	}

	@Override
	public void onDestroy() {
		// super.onDestroy runs first, and then the helper tears down its states under the lock.
		super.onDestroy();
		final ActivityTrace trace = getRootView();
		trace.lock();
		try {
			getActivityHelper().onDestroy();
		} finally {
			trace.unlock();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.album_main_activity);
		context = this;
		// A saved stack is restored as is; otherwise loadAlbumFromIntent starts the first state.
		if (savedInstanceState != null) {
			getActivityHelper().restoreState(savedInstanceState);
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				album = (Album) extras.getParcelable("album_obj");
			}
		} else {
			loadAlbumFromIntent();
		}

	}
}

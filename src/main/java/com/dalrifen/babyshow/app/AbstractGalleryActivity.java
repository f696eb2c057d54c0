/*
 * Base activity that exposes the application's shared services through ActivityHost and drives an
 * ActivityHelper and the GL root view through the Android lifecycle. Activity results, pause,
 * resume and state saving each run while rootView is locked, and a finally block unlocks it even
 * if a call throws. rootView is assigned only in setContentView, so the layout passed there must
 * contain gl_root_view before those lifecycle methods run. onStart also warns when external
 * storage is low; cancelling that warning finishes the activity.
 */
package com.dalrifen.babyshow.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v7.app.ActionBarActivity;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.data.DataManager;
import com.dalrifen.babyshow.ui.ActivityTrace;
import com.dalrifen.babyshow.ui.GLRootView;
import com.dalrifen.babyshow.ui.GlLock;
import com.dalrifen.babyshow.ui.widget.ActionBarAnimator;
import com.dalrifen.babyshow.util.TaskExecutor;
import com.dalrifen.babyshow.util.ToolbarStyler;

import java.io.File;

public class AbstractGalleryActivity extends ActionBarActivity implements
		ActivityHost {
	/**
	 * The helper is created lazily by getActivityHelper, which is synchronized so two threads
	 * cannot each create one.
	 */
	private ActivityHelper activityHelper;
	private GLRootView rootView;
	private GlLock glLock = new GlLock();
	/**
	 * This is non-null only from the moment the low-storage dialog is shown until onStop dismisses
	 * and clears it.
	 */
	private AlertDialog storageDialog = null;

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public DataManager getDataManager() {
		// This cast requires the Application object to implement AppProvider, as GalleryAppImpl
		// does; otherwise it throws ClassCastException.
		return ((AppProvider) getApplication()).getDataManager();
	}

	@Override
	public TaskExecutor getAppRuntime() {
		return ((AppProvider) getApplication()).getAppRuntime();
	}

	@Override
	public AppProvider getGalleryApp() {
		return (AppProvider) getApplication();
	}

	@Override
	synchronized public ActivityHelper getActivityHelper() {
		if (activityHelper == null) {
			activityHelper = new ActivityHelper(this);
		}
		return activityHelper;
	}

	@Override
	public ActivityTrace getRootView() {
		return rootView;
	}

	@Override
	public GlLock getGlLock() {
		return glLock;
	}

	/**
	 * Returns free space in whole megabytes, truncated. For example, 5,000 available blocks of
	 * 4,096 bytes is 20,480,000 bytes; divided by 1024 that is 20,000, and divided again gives 19.
	 */
	public long getAvailableSpaceMb() {
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();

		return availableBlocks * blockSize / 1024L / 1024L;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		rootView.lock();
		try {
			// Results are handed to the helper while the root view is locked.
			getActivityHelper().onActivityResult(requestCode, resultCode, data);
		} finally {
			rootView.unlock();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		activityHelper.onConfigurationChanged(config);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBarAnimator.release();
		ToolbarStyler.applyStatusBarStyle(this);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActionBarAnimator.release();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ActionBarAnimator.release();
		// The GL view is paused before the lock is taken. onResume mirrors this order by resuming
		// the view only after the lock is released.
		rootView.onPause();
		rootView.lock();
		try {
			getActivityHelper().pause();
			getDataManager().pause();
		} finally {
			rootView.unlock();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		rootView.lock();
		try {
			getActivityHelper().resume();
			getDataManager().resume();
		} finally {
			rootView.unlock();
		}
		rootView.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		rootView.lock();
		try {
			super.onSaveInstanceState(outState);
			getActivityHelper().saveState(outState);
		} finally {
			rootView.unlock();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// getExternalCacheDir returns null when external storage is not available, and in that
		// case the space check is skipped entirely.
		if (getExternalCacheDir() == null)
			return;

		// warn when less than 10 MB of external storage is left
		long size = getAvailableSpaceMb();
		if (size < 10) {
			// The Cancel button calls dialog.cancel(), which fires this cancel listener. As a
			// result, both the button and the back key finish the activity.
			DialogInterface.OnCancelListener onCancel = new FinishOnCancelListener(
					this);
			DialogInterface.OnClickListener onClick = new CancelClickListener(
					this);
			storageDialog = new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(getResources().getString(R.string.os_low_title))
					.setMessage(getResources().getString(R.string.os_low_tips))
					.setNegativeButton(android.R.string.cancel, onClick)
					.setOnCancelListener(onCancel).show();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The dialog is dismissed so it does not outlive the visible activity. If space is still
		// below 10 MB, the next onStart shows a new dialog.
		if (storageDialog != null) {
			storageDialog.dismiss();
			storageDialog = null;
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		rootView = (GLRootView) findViewById(R.id.gl_root_view);
	}
}

/*
 * Opens a CreateAlbumPage state in the activity helper with the launching intent's extras. Back,
 * menu-item and destroy events are forwarded to the helper, each while holding the root trace
 * lock. After recreation the helper's state is restored from the saved bundle, and pauses and
 * resumes are reported to MobclickAgent.
 */
package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.umeng.analytics.MobclickAgent;
import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.app.AbstractGalleryActivity;
import com.dalrifen.babyshow.createalbum.CreateAlbumPage;
import com.dalrifen.babyshow.ui.ActivityTrace;

public final class PreviewAlbumActivity extends AbstractGalleryActivity {
	public void openPreviewFragment() {
		// Exceptions from startState are only printed, not rethrown.
		try {
			Bundle bundle = getIntent().getExtras();
			getActivityHelper().startState(
					CreateAlbumPage.class,
					bundle);
			
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// Each helper call runs between trace lock and unlock, and finally makes sure unlock runs
		// even when the helper throws.
		ActivityTrace trace = getRootView();
		trace.lock();
		try {
			getActivityHelper().onBackPressed();
		} finally {
			trace.unlock();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_activity_layout);
		// A restore rebuilds the helper's state from the bundle; only a fresh start pushes the
		// preview page, so it is not added twice.
		if (savedInstanceState != null) {
			getActivityHelper().restoreState(savedInstanceState);
			return;
		} else {
			openPreviewFragment();
			return;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		// super.onDestroy runs first, then the helper's onDestroy under the lock.
		super.onDestroy();
		ActivityTrace trace = getRootView();
		trace.lock();
		try {
			getActivityHelper().onDestroy();
		} finally {
			trace.unlock();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuitem) {
		ActivityTrace trace = getRootView();
		trace.lock();
		try {
			// The helper's result is returned only after the finally block has unlocked the trace.
			return getActivityHelper().onOptionsItemSelected(menuitem);
		} finally {
			trace.unlock();
		}
	}
    
	@Override
	protected void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
  
	@Override
	protected void onResume() {
	    // Checked before super.onResume: the helper's stack must not be empty.
	    com.dalrifen.babyshow.common.Check.assertTrue(getActivityHelper().getStackSize()>0);
	    super.onResume();
		MobclickAgent.onResume(this);  
	}
}

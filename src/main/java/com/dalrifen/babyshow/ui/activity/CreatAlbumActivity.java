/*
 * Hosts the picture-selection flow for creating an album on top of AbstractGalleryActivity's state
 * stack, with a guide overlay above it. A fresh start pushes CreatePage with the current media
 * path, while a recreated activity restores the saved stack instead. Menu, back and destroy are
 * forwarded to the activity helper between lock and unlock of the root ActivityTrace. Back first
 * closes the guide if it is showing. The static instance field points at the live activity and is
 * cleared only by that same instance on destroy.
 */
package com.dalrifen.babyshow.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.app.AbstractGalleryActivity;
import com.dalrifen.babyshow.createalbum.CreatePage;
import com.dalrifen.babyshow.common.Check;
import com.dalrifen.babyshow.media.MediaPathHelper;
import com.dalrifen.babyshow.ui.ActivityTrace;
import com.dalrifen.babyshow.util.AppPrefs;

/**
 * 选择图片创建相册
 */
public final class CreatAlbumActivity extends AbstractGalleryActivity {

	public static Activity instance;

	public View guideView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance=this;
		setContentView(R.layout.creat_album_main);

		if (savedInstanceState != null) {
			getActivityHelper().restoreState(savedInstanceState);
		} else {
			openMediaPicker();
		}

		guideView = findViewById(R.id.create_guide_page);
		guideView.setOnClickListener(new GuideClickListener(this));
	}

	/**
	 * Hides the overlay, drops its background drawable and records the select_pic_guide key
	 * through AppPrefs.markRemoteAlbumRead.
	 */
	final void hideGuide() {
		guideView.setVisibility(View.GONE);
		guideView.setBackgroundDrawable(null);
		AppPrefs.markRemoteAlbumRead(this, "select_pic_guide");
	}

	private boolean isGuideVisible() {
		return (guideView != null && guideView.getVisibility() == View.VISIBLE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// lock and unlock bracket the helper call; finally makes unlock run even if the helper throws.
		ActivityTrace trace = getRootView();
		trace.lock();
		try {
			return getActivityHelper().onOptionsItemSelected(item);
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
		// Runs before super.onResume: a page must be on the helper's stack.
		Check.assertTrue(getActivityHelper().getStackSize() > 0);
        MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		if (isGuideVisible()) {
			hideGuide();
		} else {
			ActivityTrace trace = getRootView();
			trace.lock();
			try {
				getActivityHelper().onBackPressed();
			} finally {
				trace.unlock();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears instance only while it still points here, so a newer instance created before this
		// one is destroyed stays reachable.
		if (instance == this) {
			instance = null;
		}

		ActivityTrace trace = getRootView();
		trace.lock();
		try {
			getActivityHelper().onDestroy();
		} finally {
			trace.unlock();
		}
	}

	/**
	 * Any exception while starting CreatePage is printed and swallowed.
	 */
	public void openMediaPicker() {
		try {
			Bundle data = new Bundle();
			data.putString("media-path", MediaPathHelper.getMediaPath());
			getActivityHelper().startState(CreatePage.class, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

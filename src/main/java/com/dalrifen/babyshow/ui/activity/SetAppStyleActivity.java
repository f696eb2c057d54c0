/*
 * Lets the user choose between two app editions and then moves on to the next screen. A tap on
 * either option stores the choice and sends it to the server through modifyUserInfo. proceed()
 * then picks the next step: an invited user starts a save through SaveServiceStarter, with a
 * SaveReceiver reporting to saveListener. In offline mode the user goes straight to
 * HomePageActivity, and everyone else runs CreateAlbumTask. loadInviteArgs runs in onCreate before
 * any click can happen, because proceed() branches on the invited flag it sets.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.api.ApiRequests;
import com.dalrifen.babyshow.app.GalleryAppImpl;
import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.service.SaveReceiver;
import com.dalrifen.babyshow.service.SaveServiceStarter;
import com.dalrifen.babyshow.service.ServiceCallback;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.AppPrefs;
import com.dalrifen.babyshow.request.RequestHelper;

public class SetAppStyleActivity extends XActionBarActivity implements
		View.OnClickListener {

	/**
	 * Built once around this activity and handed to every SaveReceiver that proceed() creates.
	 */
	private ServiceCallback saveListener = new AppStyleServiceCallback(this);

	private boolean invited;
	String remoteAlbumId;
	String albumTitle;

	/**
	 * Reads the "bundle" extra, with keys used exactly as spelled. The album id and title are
	 * filled in only for an invited launch and stay null otherwise.
	 */
	private void loadInviteArgs() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		invited = bundle.getBoolean("invate");
		if (invited) {
			remoteAlbumId = bundle.getString("remotAblumId");
			albumTitle = bundle.getString("ablumTitle");
		}
	}

	private void switchEdition(boolean elderEdition) {
		AppPrefs.setAppType(this, elderEdition);
		// The app type sent is 2 when GlobalSettings reports offline mode and 1 otherwise.
		int appType = (GlobalSettings.isOfflineMode() ? 2 : 1);
		Request request = ApiRequests.modifyUserInfo(
				AccountUtils.getCurrentUser(this), null, null, appType,
				new EditionChoiceCallback(this, elderEdition), null);
		// 15-second timeout with up to 3 retries; a backoff multiplier of 0 keeps every retry at
		// 15 seconds.
		request.setRetryPolicy(new DefaultRetryPolicy(15000, 3, 0f));
		RequestHelper.addRequestWithTag(request, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choice_app);
		toolbar.setVisibility(View.GONE);
		loadInviteArgs();

		initViews();
	}

	LinearLayout standardOption, oldManOption;

	private void initViews() {
		standardOption = (LinearLayout) findViewById(R.id.layout_normal);
		oldManOption = (LinearLayout) findViewById(R.id.layout_normal1);
		standardOption.setOnClickListener(this);
		oldManOption.setOnClickListener(this);
	}

	private void proceed() {
		if (invited) {
			// The Handler binds to the calling thread's looper, which is the main thread for a
			// click, so the receiver's results are delivered there.
			Handler handler = new Handler();
			SaveReceiver receiver = new SaveReceiver(handler);
			receiver.setCallback(saveListener);
			SaveServiceStarter.startSave(this,
					AccountUtils.getCurrentUser(GalleryAppImpl.getAppContext()),
					receiver);
		} else {
			if (GlobalSettings.isOfflineMode()) {
				Intent intent = new Intent(this, HomePageActivity.class);
				this.startActivity(intent);
				finish();
			} else {
				new CreateAlbumTask(this, this).execute();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_normal:
			switchEdition(false);
			proceed();
			break;
		case R.id.layout_normal1:
			switchEdition(true);
			// Only the elder option also turns on the new-photo popup preference before moving on.
			AppPrefs.setNewPhotoPopup(this, true);
			proceed();
			break;
		}
	}

}
